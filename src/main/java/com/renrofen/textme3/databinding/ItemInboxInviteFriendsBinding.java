/*
 * Binds the item_inbox_invite_friends layout, a LinearLayout root holding four text views, to
 * typed fields. inflate builds the view and optionally attaches it to the parent, then bind checks
 * each of the four children by id and either returns the binding or throws with the name of the
 * first one missing.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class ItemInboxInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; getRoot returns it too.
   */
  @NonNull
  public final LinearLayout globalLayout;

  @NonNull
  public final TextView inviteFriendsButton;

  @NonNull
  public final TextView inviteFriendsDismiss;

  @NonNull
  public final TextView inviteYourFriendsDescription;

  @NonNull
  public final TextView inviteYourFriendsTitle;

  /**
   * Private so bind is the only way in, after each child has been checked for null.
   */
  private ItemInboxInviteFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout globalLayout, @NonNull TextView inviteFriendsButton,
      @NonNull TextView inviteFriendsDismiss, @NonNull TextView inviteYourFriendsDescription,
      @NonNull TextView inviteYourFriendsTitle) {
    this.rootView = rootView;
    this.globalLayout = globalLayout;
    this.inviteFriendsButton = inviteFriendsButton;
    this.inviteFriendsDismiss = inviteFriendsDismiss;
    this.inviteYourFriendsDescription = inviteYourFriendsDescription;
    this.inviteYourFriendsTitle = inviteYourFriendsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; with attachToParent true the view is added
    // afterwards, and the inflated root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.item_inbox_invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxInviteFriendsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Obtained by cast rather than lookup, so it never causes the missing-id exception; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout globalLayout = (LinearLayout) rootView;

      // Lookup order decides which id is reported when several are missing: with both the button
      // and the title absent, the button's id is named because its check runs first.
      id = R.id.invite_friends_button;
      TextView inviteFriendsButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsButton == null) {
        break missingId;
      }

      id = R.id.invite_friends_dismiss;
      TextView inviteFriendsDismiss = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsDismiss == null) {
        break missingId;
      }

      id = R.id.invite_your_friends_description;
      TextView inviteYourFriendsDescription = ViewBindings.findChildViewById(rootView, id);
      if (inviteYourFriendsDescription == null) {
        break missingId;
      }

      id = R.id.invite_your_friends_title;
      TextView inviteYourFriendsTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteYourFriendsTitle == null) {
        break missingId;
      }

      return new ItemInboxInviteFriendsBinding((LinearLayout) rootView, globalLayout,
          inviteFriendsButton, inviteFriendsDismiss, inviteYourFriendsDescription,
          inviteYourFriendsTitle);
    }
    // Reached only on the failure path, with id left at the last lookup attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
