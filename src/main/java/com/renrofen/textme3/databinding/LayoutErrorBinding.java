/*
 * Wraps a relative-layout view tree holding two text views, an image and a button, and gives
 * direct typed access to each of them. Both inflate overloads end in bind, which looks the
 * children up by id in a fixed order and builds the holder only when all four are found. If any
 * child is absent, bind throws a NullPointerException naming the id of the first child that was
 * missing.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class LayoutErrorBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorDesc;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final AppCompatImageView imageErrorType;

  @NonNull
  public final AppCompatButton retryButton;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private LayoutErrorBinding(@NonNull RelativeLayout rootView, @NonNull TextView errorDesc,
      @NonNull TextView errorTitle, @NonNull AppCompatImageView imageErrorType,
      @NonNull AppCompatButton retryButton) {
    this.rootView = rootView;
    this.errorDesc = errorDesc;
    this.errorTitle = errorTitle;
    this.imageErrorType = imageErrorType;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params; attaching is done separately below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Any failed lookup breaks out, skipping the lookups after it and the constructor; the first
    // one that fails decides the message.
    missingId: {
      id = R.id.error_desc;
      TextView errorDesc = ViewBindings.findChildViewById(rootView, id);
      if (errorDesc == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.image_error_type;
      AppCompatImageView imageErrorType = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorType == null) {
        break missingId;
      }

      id = R.id.retry_button;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if the root is another kind
      // of view.
      return new LayoutErrorBinding((RelativeLayout) rootView, errorDesc, errorTitle,
          imageErrorType, retryButton);
    }
    // Example: if error_desc is found but error_title is not, id still holds R.id.error_title
    // here, and its resource name ends up in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
