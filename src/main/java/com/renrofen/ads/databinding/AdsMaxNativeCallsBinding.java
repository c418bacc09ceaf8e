/*
 * Wraps an inflated ads_max_native_calls layout. It holds typed references to the root
 * LinearLayout and nine required descendants, so callers need no repeated findViewById calls. Both
 * inflate overloads end in bind, which resolves every child once. Bind then either builds the
 * instance or throws, naming the first id it could not find. All fields are final and set only by
 * the private constructor, so a returned binding is always complete.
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

public final class AdsMaxNativeCallsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adChoicesContainer;

  @NonNull
  public final ConstraintLayout globalLayout;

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
   * A Barrier is a ConstraintLayout helper that sits at the outer edge of the views it references.
   * Here it is looked up and required like any visible child, so a layout without title_barrier
   * cannot be bound.
   */
  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final ConstraintLayout topContainer;

  private AdsMaxNativeCallsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adChoicesContainer, @NonNull ConstraintLayout globalLayout,
      @NonNull TextView nativeAdvertiser, @NonNull Button nativeCta,
      @NonNull FrameLayout nativeMediaView, @NonNull TextView nativeText,
      @NonNull TextView nativeTitle, @NonNull Barrier titleBarrier,
      @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.globalLayout = globalLayout;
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

  /**
   * Passes a null parent. The root is therefore not attached, and any layout params declared on
   * the root tag are dropped. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static AdsMaxNativeCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsMaxNativeCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent, which is the view bind expects. The parent is still passed so the inflater can build
    // layout params suited to it.
    View root = inflater.inflate(R.layout.ads_max_native_calls, parent, false);
    // Requires a non-null parent whenever attachToParent is true; with a null parent, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsMaxNativeCallsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Any failed lookup leaves the labeled block by break, which skips the return. At that point
    // id still holds the resource being looked up, and the code after the block reports it.
    missingId: {
      id = R.id.ad_choices_container;
      // findChildViewById searches below rootView and yields null when no descendant has the id,
      // which is what each null check relies on.
      FrameLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.global_layout;
      ConstraintLayout globalLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalLayout == null) {
        break missingId;
      }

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

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Succeeds only after all nine lookups pass. The cast still requires the layout root to be a
      // LinearLayout, and any other root type throws ClassCastException here.
      return new AdsMaxNativeCallsBinding((LinearLayout) rootView, adChoicesContainer, globalLayout,
          nativeAdvertiser, nativeCta, nativeMediaView, nativeText, nativeTitle, titleBarrier,
          topContainer);
    }
    // getResourceName returns the package:type/entry form, so a missing native_cta gives a message
    // ending in id/native_cta. No binding is produced on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
