/*
 * Binds the ads_max_native_inbox_2 layout, with a LinearLayout root, to typed references for its
 * ad views. The inflate overloads pass the view tree to bind. Bind resolves six descendants,
 * reuses the root as nativeAdViewGroup, and throws naming the first absent id. Unlike inbox_1,
 * this layout binds no ad choices container and no top container.
 */
package com.renrofen.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.ads.R;

public final class AdsMaxNativeInbox2Binding implements ViewBinding {
  /**
   * Exposed only through getRoot; it holds the same view as nativeAdViewGroup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout globalLayout;

  /**
   * Filled by casting the root, not by an id lookup, so it never appears in a missing-view error.
   */
  @NonNull
  public final LinearLayout nativeAdViewGroup;

  @NonNull
  public final TextView nativeAdvertiser;

  @NonNull
  public final Button nativeCta;

  @NonNull
  public final FrameLayout nativeMediaView;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView nativeTitle;

  /**
   * Required by bind even though a Barrier only positions other ConstraintLayout children; a
   * layout without title_barrier cannot be bound.
   */
  @NonNull
  public final Barrier titleBarrier;

  private AdsMaxNativeInbox2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout globalLayout, @NonNull LinearLayout nativeAdViewGroup,
      @NonNull TextView nativeAdvertiser, @NonNull Button nativeCta,
      @NonNull FrameLayout nativeMediaView, @NonNull TextView nativeText,
      @NonNull TextView nativeTitle, @NonNull Barrier titleBarrier) {
    this.rootView = rootView;
    this.globalLayout = globalLayout;
    this.nativeAdViewGroup = nativeAdViewGroup;
    this.nativeAdvertiser = nativeAdvertiser;
    this.nativeCta = nativeCta;
    this.nativeMediaView = nativeMediaView;
    this.nativeText = nativeText;
    this.nativeTitle = nativeTitle;
    this.titleBarrier = titleBarrier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsMaxNativeInbox2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, leaving the caller to insert getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsMaxNativeInbox2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout root, which bind casts to
    // LinearLayout. The parent is used only for the root's layout params.
    View root = inflater.inflate(R.layout.ads_max_native_inbox_2, parent, false);
    // When attaching, parent must be non-null; otherwise addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsMaxNativeInbox2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // global_layout is checked first, so it is the id reported when it is missing, whatever else
    // is absent.
    missingId: {
      id = R.id.global_layout;
      ConstraintLayout globalLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalLayout == null) {
        break missingId;
      }

      // Comes after the global_layout check. A root that is not a LinearLayout therefore throws
      // ClassCastException only when global_layout exists, and otherwise the missing-view error is
      // thrown first.
      LinearLayout nativeAdViewGroup = (LinearLayout) rootView;

      id = R.id.native_advertiser;
      TextView nativeAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdvertiser == null) {
        break missingId;
      }

      id = R.id.native_cta;
      Button nativeCta = ViewBindings.findChildViewById(rootView, id);
      if (nativeCta == null) {
        break missingId;
      }

      id = R.id.native_media_view;
      FrameLayout nativeMediaView = ViewBindings.findChildViewById(rootView, id);
      if (nativeMediaView == null) {
        break missingId;
      }

      id = R.id.native_text;
      TextView nativeText = ViewBindings.findChildViewById(rootView, id);
      if (nativeText == null) {
        break missingId;
      }

      id = R.id.native_title;
      TextView nativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeTitle == null) {
        break missingId;
      }

      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      // Runs only after all six lookups pass. rootView and nativeAdViewGroup receive the same
      // object.
      return new AdsMaxNativeInbox2Binding((LinearLayout) rootView, globalLayout, nativeAdViewGroup,
          nativeAdvertiser, nativeCta, nativeMediaView, nativeText, nativeTitle, titleBarrier);
    }
    // Only a break reaches this line. id still names the failed lookup, and getResourceName turns
    // it into a package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
