/*
 * Binds a layout with a LinearLayout root and nine required descendant views used for a native ad.
 * inflate always inflates detached, optionally adds the root to the parent, then delegates to
 * bind. bind resolves each child by id in a fixed order and builds the binding only when all nine
 * are found. If any child is missing, it throws a NullPointerException that names that view's
 * resource.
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

public final class AdsMaxNativeVoicemailsBinding implements ViewBinding {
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
   * A ConstraintLayout helper that positions views against the farthest edge of the views it
   * references.
   */
  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Private, so instances come only from bind, which guarantees every field is non-null.
   */
  private AdsMaxNativeVoicemailsBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  public static AdsMaxNativeVoicemailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsMaxNativeVoicemailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in every ViewBinding, the parent is passed only so the root gets its layout params.
    // Attaching is done separately when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.ads_max_native_voicemails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsMaxNativeVoicemailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by resource name.
    int id;
    // Each null result breaks out of this block and skips the constructor, so only the lookup
    // order decides which id is reported. For example, if both native_cta and top_container are
    // absent, native_cta is the one named.
    missingId: {
      id = R.id.ad_choices_container;
      // ViewBindings.findChildViewById searches the descendants of rootView by id. The result is
      // assigned to the declared type, so a view of another class fails with ClassCastException
      // rather than a null.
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

      // The root cast assumes the layout's top element is a LinearLayout.
      return new AdsMaxNativeVoicemailsBinding((LinearLayout) rootView, adChoicesContainer,
          globalLayout, nativeAdvertiser, nativeCta, nativeMediaView, nativeText, nativeTitle,
          titleBarrier, topContainer);
    }
    // id still holds the id of the lookup that failed. getResourceName turns it into a readable
    // name in the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
