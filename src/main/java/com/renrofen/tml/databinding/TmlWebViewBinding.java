/*
 * Holds typed references to the views of the tml_web_view layout: a WebView, a footer
 * LinearLayout, a footer button inside a CardView container, and a LoadingDots progress indicator.
 * The root ConstraintLayout is exposed both as getRoot() and as tmlWebViewContainer. inflate
 * builds the view tree and calls bind; bind looks up each child by id in a fixed order and throws
 * naming the first one it cannot find.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eyalbira.loadingdots.LoadingDots;
import com.renrofen.tml.R;

public final class TmlWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView tmlWebView;

  @NonNull
  public final ConstraintLayout tmlWebViewContainer;

  @NonNull
  public final AppCompatButton tmlWebViewFooterButton;

  @NonNull
  public final CardView tmlWebViewFooterButtonContainer;

  @NonNull
  public final LinearLayout tmlWebViewFooterLayout;

  @NonNull
  public final LoadingDots tmlWebViewProgressBar;

  /**
   * Private, so instances come only from bind once all five children have been found.
   */
  private TmlWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView tmlWebView,
      @NonNull ConstraintLayout tmlWebViewContainer,
      @NonNull AppCompatButton tmlWebViewFooterButton,
      @NonNull CardView tmlWebViewFooterButtonContainer,
      @NonNull LinearLayout tmlWebViewFooterLayout, @NonNull LoadingDots tmlWebViewProgressBar) {
    this.rootView = rootView;
    this.tmlWebView = tmlWebView;
    this.tmlWebViewContainer = tmlWebViewContainer;
    this.tmlWebViewFooterButton = tmlWebViewFooterButton;
    this.tmlWebViewFooterButtonContainer = tmlWebViewFooterButtonContainer;
    this.tmlWebViewFooterLayout = tmlWebViewFooterLayout;
    this.tmlWebViewProgressBar = tmlWebViewProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmlWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmlWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params without attaching the
    // view; attaching happens by hand below.
    View root = inflater.inflate(R.layout.tml_web_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmlWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which missing id is reported when several are absent; id is
      // updated before each one.
      id = R.id.tml_web_view;
      // findChildViewById searches the root's descendants, not the root itself.
      WebView tmlWebView = ViewBindings.findChildViewById(rootView, id);
      if (tmlWebView == null) {
        break missingId;
      }

      // The root is taken as the container without a lookup; a root that is not a ConstraintLayout
      // fails with a ClassCastException.
      ConstraintLayout tmlWebViewContainer = (ConstraintLayout) rootView;

      id = R.id.tml_web_view_footer_button;
      AppCompatButton tmlWebViewFooterButton = ViewBindings.findChildViewById(rootView, id);
      if (tmlWebViewFooterButton == null) {
        break missingId;
      }

      id = R.id.tml_web_view_footer_button_container;
      CardView tmlWebViewFooterButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (tmlWebViewFooterButtonContainer == null) {
        break missingId;
      }

      id = R.id.tml_web_view_footer_layout;
      LinearLayout tmlWebViewFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (tmlWebViewFooterLayout == null) {
        break missingId;
      }

      id = R.id.tml_web_view_progress_bar;
      LoadingDots tmlWebViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tmlWebViewProgressBar == null) {
        break missingId;
      }

      // rootView is passed twice, so rootView and tmlWebViewContainer are the same object.
      return new TmlWebViewBinding((ConstraintLayout) rootView, tmlWebView, tmlWebViewContainer,
          tmlWebViewFooterButton, tmlWebViewFooterButtonContainer, tmlWebViewFooterLayout,
          tmlWebViewProgressBar);
    }
    // Reached only through a break, with id naming the lookup that failed; the id is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
