/*
 * Binds the item_action_panel layout, a RelativeLayout root holding an icon and a label, to typed
 * fields. Both inflate overloads inflate the layout, optionally add it to the parent, and hand the
 * new view to bind, which looks up each child by id and either builds the binding or throws.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class ItemActionPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final TextView actionLabel;

  private ItemActionPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView actionIcon, @NonNull TextView actionLabel) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.actionLabel = actionLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while still
    // returning the inflated view, which bind needs as its root; attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_action_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, and id is set before each one so a break reports exactly the
    // missing view; e.g. if actionIcon is found but actionLabel is not, id holds R.id.actionLabel
    // at the throw.
    missingId: {
      id = R.id.actionIcon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.actionLabel;
      TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      return new ItemActionPanelBinding((RelativeLayout) rootView, actionIcon, actionLabel);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
