/*
 * Binds the item_appaccount layout, whose RelativeLayout root holds a checkbox image and an
 * account name text, to typed fields. inflate creates the view and optionally attaches it, then
 * passes it to bind, which resolves each child by id and either returns the binding or throws
 * naming the first missing id.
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

public final class ItemAppaccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView checkbox;

  /**
   * Same object as the root view, not a separate child; bind fills it by casting rootView.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView textViewAccountName;

  private ItemAppaccountBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView checkbox, @NonNull RelativeLayout container,
      @NonNull TextView textViewAccountName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.container = container;
    this.textViewAccountName = textViewAccountName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppaccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attachment happens below through addView, so
    // the inflated view itself is what bind receives.
    View root = inflater.inflate(com.renrofen.freetone.R.layout.item_appaccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppaccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The checkbox id comes from com.renrofen.freetone.R while the other ids come from the app's R, so
      // both resource tables must resolve to the ids used in the layout.
      id = R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // No lookup is done for container, so it cannot trigger the missing-id exception; it shares
      // the root cast and fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = com.renrofen.freetone.R.id.textViewAccountName;
      TextView textViewAccountName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountName == null) {
        break missingId;
      }

      return new ItemAppaccountBinding((RelativeLayout) rootView, checkbox, container,
          textViewAccountName);
    }
    // If checkbox is absent, id still holds R.id.checkbox here, so the message names that view; if
    // only the account name is absent, it names textViewAccountName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
