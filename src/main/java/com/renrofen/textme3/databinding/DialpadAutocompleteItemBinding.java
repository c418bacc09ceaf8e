/*
 * Wraps one dialpad autocomplete row, a RelativeLayout root holding a contact info container,
 * destination and display name texts, a header separator and a HeadView profile picture. inflate
 * turns the row layout into views, and bind resolves the five children in a fixed order, building
 * the binding only when every one is present. The binding stores plain final references and adds
 * nothing beyond exposing them and the root.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public final class DialpadAutocompleteItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contactInfo;

  @NonNull
  public final TextView destination;

  @NonNull
  public final TextView displayName;

  /**
   * Held as a plain View, so any view class under this id satisfies the field.
   */
  @NonNull
  public final View headerSeparator;

  /**
   * The layout must use HeadView or a subclass under this id; any other class fails the assignment
   * in bind.
   */
  @NonNull
  public final HeadView profilePicture;

  private DialpadAutocompleteItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contactInfo, @NonNull TextView destination,
      @NonNull TextView displayName, @NonNull View headerSeparator,
      @NonNull HeadView profilePicture) {
    this.rootView = rootView;
    this.contactInfo = contactInfo;
    this.destination = destination;
    this.displayName = displayName;
    this.headerSeparator = headerSeparator;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialpadAutocompleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialpadAutocompleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though inflation does not attach; an attachToParent
    // of true adds the root to parent directly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialpad_autocomplete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialpadAutocompleteItemBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups share one id variable that each overwrites before searching, so a break
    // leaves the missing view's id, for example R.id.header_separator if only the separator is
    // absent.
    missingId: {
      id = R.id.contact_info;
      LinearLayout contactInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.display_name;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.header_separator;
      View headerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparator == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      HeadView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the root must be a RelativeLayout
      // for this cast.
      return new DialpadAutocompleteItemBinding((RelativeLayout) rootView, contactInfo, destination,
          displayName, headerSeparator, profilePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
