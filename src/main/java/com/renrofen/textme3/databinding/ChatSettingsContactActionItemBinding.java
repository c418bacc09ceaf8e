/*
 * Inflates chat_settings_contact_action_item, or wraps a view already inflated from it. It looks
 * up the one required child, contact_action_container, and keeps it together with the root
 * LinearLayout. If the child is missing, bind throws NullPointerException naming its resource id.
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

/** View binding for the chat_settings_contact_action_item layout. */
public final class ChatSettingsContactActionItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout contactActionContainer;

  private ChatSettingsContactActionItemBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout contactActionContainer) {
    this.rootView = rootView;
    this.contactActionContainer = contactActionContainer;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingsContactActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSettingsContactActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so bind receives the layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.chat_settings_contact_action_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSettingsContactActionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup, so after a break it still names the view that was not found.
      id = R.id.contact_action_container;
      android.widget.LinearLayout contactActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactActionContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ChatSettingsContactActionItemBinding((android.widget.LinearLayout) rootView, contactActionContainer);
    }
    // Reached only through the break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
