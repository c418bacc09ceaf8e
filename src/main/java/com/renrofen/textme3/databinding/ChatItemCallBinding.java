/*
 * Wraps the call chat item layout: a LinearLayout root with an icon and two text views. bind looks
 * up the three in order (icon, message, time), builds the binding only when all are found, and
 * otherwise throws with the name of the first missing id. inflate passes a newly inflated root to
 * bind.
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

/** View binding for the chat_item_call layout. */
public final class ChatItemCallBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView chatCallIcon;

  @NonNull
  public final android.widget.TextView chatCallMsg;

  @NonNull
  public final android.widget.TextView chatCallTime;

  /**
   * Private, so every instance comes from bind with all three views present.
   */
  private ChatItemCallBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageView chatCallIcon,
      @NonNull android.widget.TextView chatCallMsg,
      @NonNull android.widget.TextView chatCallTime) {
    this.rootView = rootView;
    this.chatCallIcon = chatCallIcon;
    this.chatCallMsg = chatCallMsg;
    this.chatCallTime = chatCallTime;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; addView below attaches the root and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_item_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemCallBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the exception can name the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.chat_call_icon;
      android.widget.ImageView chatCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatCallIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_msg;
      android.widget.TextView chatCallMsg = ViewBindings.findChildViewById(rootView, id);
      if (chatCallMsg == null) {
        break missingId;
      }

      // If only the time view is absent, id is R.id.chat_call_time when the break runs, so the
      // message names that view.
      id = R.id.chat_call_time;
      android.widget.TextView chatCallTime = ViewBindings.findChildViewById(rootView, id);
      if (chatCallTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ChatItemCallBinding((android.widget.LinearLayout) rootView, chatCallIcon, chatCallMsg, chatCallTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name from getResourceName makes the message readable instead of a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
