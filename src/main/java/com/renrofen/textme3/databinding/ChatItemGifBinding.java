/*
 * Wraps the GIF chat item layout, a FrameLayout root that holds one ImageView for the GIF. inflate
 * creates the layout and passes the root to bind, which finds the image view by id or throws with
 * the name of the id it could not find.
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

/** View binding for the chat_item_gif layout. */
public final class ChatItemGifBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView chatGifView;

  private ChatItemGifBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull android.widget.ImageView chatGifView) {
    this.rootView = rootView;
    this.chatGifView = chatGifView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemGifBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes the parent for layout parameters only; addView below attaches the root
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.chat_item_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemGifBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the exception with id still set to R.id.chat_gif_view.
    missingId: {
      id = R.id.chat_gif_view;
      android.widget.ImageView chatGifView = ViewBindings.findChildViewById(rootView, id);
      if (chatGifView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ChatItemGifBinding((android.widget.FrameLayout) rootView, chatGifView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
