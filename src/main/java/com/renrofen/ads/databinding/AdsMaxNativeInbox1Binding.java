/*
 * Binds the ads_max_native_inbox_1 layout, whose root is a LinearLayout, to typed references for
 * its ad views. Both inflate overloads end in bind. Bind looks up eight descendants in a fixed
 * order and reuses the root as nativeAdViewGroup. The first id that cannot be found stops the
 * lookups and is named in a thrown exception. The child set matches the calls layout, plus the
 * extra root alias.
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

public final class AdsMaxNativeInbox1Binding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same LinearLayout also stored in
   * nativeAdViewGroup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adChoicesContainer;

  @NonNull
  public final ConstraintLayout globalLayout;

  /**
   * Holds the root itself, not a child, so it is never the subject of a missing-view error.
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
   * A ConstraintLayout helper positioned from the views it references. It draws nothing, yet bind
   * still requires title_barrier to exist.
   */
  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final ConstraintLayout topContainer;

  private AdsMaxNativeInbox1Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adChoicesContainer, @NonNull ConstraintLayout globalLayout,
      @NonNull LinearLayout nativeAdViewGroup, @NonNull TextView nativeAdvertiser,
      @NonNull Button nativeCta, @NonNull FrameLayout nativeMediaView, @NonNull TextView nativeText,
      @NonNull TextView nativeTitle, @NonNull Barrier titleBarrier,
      @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.globalLayout = globalLayout;
    this.nativeAdViewGroup = nativeAdViewGroup;
    this.nativeAdvertiser = nativeAdvertiser;
    this.nativeCta = nativeCta;
    this.nativeMediaView = nativeMediaView;
    this.nativeText = nativeText;
    this.nativeTitle = nativeTitle;
    this.titleBarrier = titleBarrier;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsMaxNativeInbox1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the returned binding's root is free-standing
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsMaxNativeInbox1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns this layout's root; attaching is left to the
    // explicit addView below. The parent only informs the root's layout params.
    View root = inflater.inflate(R.layout.ads_max_native_inbox_1, parent, false);
    // attachToParent true with a null parent calls addView on null and throws, so a parent is
    // required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsMaxNativeInbox1Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Checks run in the order below. With both global_layout and top_container absent, the error
    // names global_layout, since the block exits at the second check.
    missingId: {
      id = R.id.ad_choices_container;
      FrameLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.global_layout;
      ConstraintLayout globalLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalLayout == null) {
        break missingId;
      }

      // Placed between lookups. A root that is not a LinearLayout throws ClassCastException only
      // after ad_choices_container and global_layout have been found.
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

      // A Barrier is a ConstraintLayout helper, not a visible widget, yet it is checked like the
      // others.
      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is cast once more for rootView, the
      // same reference held by nativeAdViewGroup.
      return new AdsMaxNativeInbox1Binding((LinearLayout) rootView, adChoicesContainer, globalLayout,
          nativeAdViewGroup, nativeAdvertiser, nativeCta, nativeMediaView, nativeText, nativeTitle,
          titleBarrier, topContainer);
    }
    // id still holds the failed lookup, and getResourceName expands it to package:id/name for the
    // message. No partial binding escapes this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
