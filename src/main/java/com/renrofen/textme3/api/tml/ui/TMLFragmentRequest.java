/*
 * Carries the display options for one TML screen (title, subtitle, URL and four flags) across an
 * Android Parcel. writeToParcel writes the fields in a fixed order, with strings as strings and
 * each boolean as a single byte of 1 or 0. The Parcel constructor reads them back in exactly that
 * order, so the two must always change together. The static CREATOR builds instances and arrays by
 * delegating to the Parcel constructor.
 */
package com.renrofen.textme3.api.tml.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TMLFragmentRequest implements Parcelable {

  /**
   * Android finds this field by the name CREATOR when unparcelling. The null argument selects the
   * public marker constructor, which only forwards to the private no-argument one.
   */
  public static final RequestCreator CREATOR = new RequestCreator(null);

  @Nullable
  private String title;
  private boolean animated;
  private boolean showBackButton;
  private boolean modal;
  @Nullable
  private String subtitle;
  @Nullable
  private String url;
  /**
   * The six-argument constructor sets this to false, and no setter exists, so it is fixed once the
   * object is built.
   */
  private boolean cacheable;

  public TMLFragmentRequest(@Nullable String title, boolean animated, boolean showBackButton, boolean modal,
                            @Nullable String subtitle, @Nullable String url, boolean cacheable) {
    this.title = title;
    this.animated = animated;
    this.showBackButton = showBackButton;
    this.modal = modal;
    this.subtitle = subtitle;
    this.url = url;
    this.cacheable = cacheable;
  }

  @Nullable
  public final String getTitle() {
    return this.title;
  }

  /**
   * animated is the only field with a setter, so it is the only value that can change after
   * construction and before parcelling.
   */
  public final void setAnimated(boolean animated) {
    this.animated = animated;
  }

  public final boolean isAnimated() {
    return this.animated;
  }

  public final boolean isShowBackButton() {
    return this.showBackButton;
  }

  public final boolean isModal() {
    return this.modal;
  }

  @Nullable
  public final String getSubtitle() {
    return this.subtitle;
  }

  @Nullable
  public final String getUrl() {
    return this.url;
  }

  public final boolean isCacheable() {
    return this.cacheable;
  }

  /**
   * The read order must match writeToParcel: title, animated, showBackButton, modal, subtitle,
   * url, cacheable. Any nonzero byte reads as true, so a byte of 1 gives animated = true and a
   * byte of 0 gives false.
   */
  public TMLFragmentRequest(@NotNull Parcel parcel) {
    this(
        parcel.readString(),
        parcel.readByte() != (byte) 0,
        parcel.readByte() != (byte) 0,
        parcel.readByte() != (byte) 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != (byte) 0
    );
  }

  public TMLFragmentRequest(@Nullable String title, boolean animated, boolean showBackButton, boolean modal,
                            @Nullable String subtitle, @Nullable String url) {
    this(title, animated, showBackButton, modal, subtitle, url, false);
  }

  @Override
  public void writeToParcel(@NotNull Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeString(this.title);
    // Each boolean becomes one byte. For example, animated = true writes 1 and modal = false
    // writes 0, taking four bytes in total across the four flags.
    int flag = this.animated ? 1 : 0;
    parcel.writeByte((byte) flag);
    flag = this.showBackButton ? 1 : 0;
    parcel.writeByte((byte) flag);
    flag = this.modal ? 1 : 0;
    parcel.writeByte((byte) flag);
    parcel.writeString(this.subtitle);
    parcel.writeString(this.url);
    flag = this.cacheable ? 1 : 0;
    parcel.writeByte((byte) flag);
  }

  @Override
  public int describeContents() {
    // Returns 0 because only strings and bytes are written, with no special objects such as file
    // descriptors.
    return 0;
  }

  /**
   * createFromParcel and newArray are the untyped Parcelable.Creator entry points, and they
   * forward to the typed fromParcel and createArray.
   */
  public static final class RequestCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
      return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
      return createArray(size);
    }

    @NotNull
    public TMLFragmentRequest fromParcel(@NotNull Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new TMLFragmentRequest(parcel);
    }

    @NotNull
    public TMLFragmentRequest[] createArray(int size) {
      return new TMLFragmentRequest[size];
    }

    private RequestCreator() {
    }

    public RequestCreator(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
