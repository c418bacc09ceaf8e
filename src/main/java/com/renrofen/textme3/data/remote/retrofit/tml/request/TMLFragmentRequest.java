/*
 * Parcelable description of one page to show: URL, title, subtitle and display flags for primary,
 * selected, hidden, animated and cancelable. Instances are built through the constructors and
 * passed between Android components as parcels. The parcel constructor reads fields in exactly the
 * order that writeToParcel writes them, so the two must change together.
 */
package com.renrofen.textme3.data.remote.retrofit.tml.request;

import android.os.Parcel;
import android.os.Parcelable;

public final class TMLFragmentRequest implements Parcelable {

    private String url;

    public final String getUrl() {
        return url;
    }

    private boolean primary;

    public final void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public final boolean isPrimary() {
        return primary;
    }

    private boolean selected;

    public final boolean isSelected() {
        return selected;
    }

    private boolean hidden;

    public final boolean isHidden() {
        return hidden;
    }

    private String title;

    public final String getTitle() {
        return title;
    }

    private String subtitle;

    public final String getSubtitle() {
        return subtitle;
    }

    private boolean animated;

    public final boolean isAnimated() {
        return animated;
    }

    /**
     * False when the screen showing the page must not be left by cancelling it (the sign-up flow).
     */
    private boolean cancelable = true;

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public final boolean isCancelable() {
        return cancelable;
    }

    /**
     * Each boolean travels as a byte, where any nonzero value reads as true.
     */
    public TMLFragmentRequest(Parcel in) {
        this(in.readString(),
                in.readByte() != 0,
                in.readByte() != 0,
                in.readByte() != 0,
                in.readString(),
                in.readString(),
                in.readByte() != 0);
        // Read after the other constructor has run, because no constructor takes this flag; this
        // restores it last, matching the write order.
        this.cancelable = in.readByte() != 0;
    }

    /**
     * Leaves animated false; cancelable keeps its true default.
     */
    public TMLFragmentRequest(String url, boolean primary, boolean selected, boolean hidden, String title, String subtitle) {
        this(url, primary, selected, hidden, title, subtitle, false);
    }

    public TMLFragmentRequest(String url, boolean primary, boolean selected, boolean hidden, String title, String subtitle, boolean animated) {
        this.url = url;
        this.primary = primary;
        this.selected = selected;
        this.hidden = hidden;
        this.title = title;
        this.subtitle = subtitle;
        this.animated = animated;
    }

    /**
     * Android looks up this public static field by name to recreate instances from a parcel.
     */
    public static final FragmentRequestCreator CREATOR = new FragmentRequestCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.url);
        parcel.writeByte((byte) (this.primary ? 1 : 0));
        parcel.writeByte((byte) (this.selected ? 1 : 0));
        parcel.writeByte((byte) (this.hidden ? 1 : 0));
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeByte((byte) (this.animated ? 1 : 0));
        // Written last, and must stay last to match the read in the parcel constructor.
        parcel.writeByte((byte) (this.cancelable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    public static final class FragmentRequestCreator implements Parcelable.Creator {
        @Override
        public TMLFragmentRequest createFromParcel(Parcel parcel) {
            return new TMLFragmentRequest(parcel);
        }

        @Override
        public TMLFragmentRequest[] newArray(int n) {
            return new TMLFragmentRequest[n];
        }

        /**
         * Private so that the only instance is the CREATOR field.
         */
        private FragmentRequestCreator() {
        }
    }
}
