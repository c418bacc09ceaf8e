/*
 * Wraps the image chat item layout, a FrameLayout root that holds one ImageView. inflate creates
 * the layout and passes the root to bind, which finds the image view by id and builds the binding,
 * or throws with the name of the id if the view is absent.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/** View binding for the chat_item_image layout. */
public final class ChatItemImageBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView chatImageView;

  private ChatItemImageBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull android.widget.ImageView chatImageView) {
    this.rootView = rootView;
    this.chatImageView = chatImageView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; the root is attached below through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemImageBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, the break reaches the exception with id still set to
    // R.id.chat_image_view.
    missingId: {
      id = R.id.chat_image_view;
      android.widget.ImageView chatImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ChatItemImageBinding((android.widget.FrameLayout) rootView, chatImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
