/*
 * Wraps the link preview chat item layout: a LinearLayout root with a preview image, a domain text
 * and a description text. bind looks up the three in that order and builds the binding only when
 * all exist; otherwise it throws with the name of the first missing id. inflate passes a newly
 * inflated root to bind.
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

/** View binding for the chat_item_url layout. */
public final class ChatItemUrlBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView chatUrlFancyImage;

  @NonNull
  public final android.widget.TextView chatUrlDomain;

  @NonNull
  public final android.widget.TextView chatUrlDescription;

  /**
   * Private, so instances only come from bind, with all three views non-null.
   */
  private ChatItemUrlBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageView chatUrlFancyImage,
      @NonNull android.widget.TextView chatUrlDomain,
      @NonNull android.widget.TextView chatUrlDescription) {
    this.rootView = rootView;
    this.chatUrlFancyImage = chatUrlFancyImage;
    this.chatUrlDomain = chatUrlDomain;
    this.chatUrlDescription = chatUrlDescription;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached by the inflater; addView below
    // does that and requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_item_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemUrlBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.chat_url_fancy_image;
      android.widget.ImageView chatUrlFancyImage = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlFancyImage == null) {
        break missingId;
      }

      id = R.id.chat_url_domain;
      android.widget.TextView chatUrlDomain = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlDomain == null) {
        break missingId;
      }

      // For example, if the domain view is absent, the break happens at the domain lookup, the
      // description is never looked up, and the message names chat_url_domain.
      id = R.id.chat_url_description;
      android.widget.TextView chatUrlDescription = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ChatItemUrlBinding((android.widget.LinearLayout) rootView, chatUrlFancyImage, chatUrlDomain, chatUrlDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so a returned binding always has every view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
