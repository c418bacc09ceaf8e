/*
 * Binds the views of the tablet contact details layout to typed fields, so callers reach them
 * without repeated lookups. inflate creates the view tree and passes its root to bind. bind finds
 * each required child by id, stops at the first one missing and throws, and otherwise builds one
 * holder whose fields never change afterwards. The root itself is also exposed as
 * coordinatorLayout, so that field and rootView point at the same RelativeLayout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.CircularImageView;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null by
 * the time a caller sees it.
 */
public final class FragmentTabletContactDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as coordinatorLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardViewPhoneNumbers;

  @NonNull
  public final CardView cardViewPhoneRecent;

  @NonNull
  public final CardView cardViewTextme;

  @NonNull
  public final CardView cardViewUnlink;

  @NonNull
  public final LinearLayout contactInfo;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final CircularImageView contactPicture;

  /**
   * Not found by id: bind sets it to the root view cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout coordinatorLayout;

  @NonNull
  public final LinearLayout layoutPhoneNumbers;

  @NonNull
  public final LinearLayout layoutRecent;

  @NonNull
  public final LinearLayout layoutTextme;

  @NonNull
  public final LinearLayout layoutUnlink;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup has returned non-null.
   */
  private FragmentTabletContactDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cardViewPhoneNumbers,
      @NonNull CardView cardViewPhoneRecent, @NonNull CardView cardViewTextme,
      @NonNull CardView cardViewUnlink, @NonNull LinearLayout contactInfo,
      @NonNull TextView contactName, @NonNull CircularImageView contactPicture,
      @NonNull RelativeLayout coordinatorLayout, @NonNull LinearLayout layoutPhoneNumbers,
      @NonNull LinearLayout layoutRecent, @NonNull LinearLayout layoutTextme,
      @NonNull LinearLayout layoutUnlink, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardViewPhoneNumbers = cardViewPhoneNumbers;
    this.cardViewPhoneRecent = cardViewPhoneRecent;
    this.cardViewTextme = cardViewTextme;
    this.cardViewUnlink = cardViewUnlink;
    this.contactInfo = contactInfo;
    this.contactName = contactName;
    this.contactPicture = contactPicture;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutPhoneNumbers = layoutPhoneNumbers;
    this.layoutRecent = layoutRecent;
    this.layoutTextme = layoutTextme;
    this.layoutUnlink = layoutUnlink;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabletContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-based LayoutParams and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabletContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build LayoutParams
    // for the root from the parent's type, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_tablet_contact_details, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs the id checks, so inflate fails in the same way bind does when the layout
    // lacks a required view.
    return bind(root);
  }

  @NonNull
  public static FragmentTabletContactDetailsBinding bind(@NonNull View rootView) {
    // Each step stores the id before its lookup, so after a break id still names the view that was
    // missing.
    int id;
    // Any null lookup leaves this block early and falls through to the throw. Reaching the return
    // means all fourteen looked-up children were found.
    missingId: {
      id = R.id.app_bar_layout;
      // Lookups run in this order, so when several views are missing only the first in the
      // sequence is reported. For example, if both card_view_textme and toolbar are absent, the
      // message names card_view_textme.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.card_view_phone_numbers;
      CardView cardViewPhoneNumbers = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPhoneNumbers == null) {
        break missingId;
      }

      id = R.id.card_view_phone_recent;
      CardView cardViewPhoneRecent = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPhoneRecent == null) {
        break missingId;
      }

      id = R.id.card_view_textme;
      CardView cardViewTextme = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTextme == null) {
        break missingId;
      }

      id = R.id.card_view_unlink;
      CardView cardViewUnlink = ViewBindings.findChildViewById(rootView, id);
      if (cardViewUnlink == null) {
        break missingId;
      }

      id = R.id.contact_info;
      LinearLayout contactInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_picture;
      CircularImageView contactPicture = ViewBindings.findChildViewById(rootView, id);
      if (contactPicture == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      RelativeLayout coordinatorLayout = (RelativeLayout) rootView;

      id = R.id.layout_phone_numbers;
      LinearLayout layoutPhoneNumbers = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneNumbers == null) {
        break missingId;
      }

      id = R.id.layout_recent;
      LinearLayout layoutRecent = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecent == null) {
        break missingId;
      }

      id = R.id.layout_textme;
      LinearLayout layoutTextme = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextme == null) {
        break missingId;
      }

      id = R.id.layout_unlink;
      LinearLayout layoutUnlink = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnlink == null) {
        break missingId;
      }

      // This id is taken from com.renrofen.freetone.R rather than the app's ViewIds. The layout's scroll
      // view must carry that same id value, or bind fails here.
      id = com.renrofen.freetone.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and coordinatorLayout hold the same
      // object.
      return new FragmentTabletContactDetailsBinding((RelativeLayout) rootView, appBarLayout,
          cardViewPhoneNumbers, cardViewPhoneRecent, cardViewTextme, cardViewUnlink, contactInfo,
          contactName, contactPicture, coordinatorLayout, layoutPhoneNumbers, layoutRecent,
          layoutTextme, layoutUnlink, scrollView, toolbar);
    }
    // getResourceName turns the stored int into its package-qualified name, such as one ending in
    // id/contact_name, so the message is readable instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only for the first absent id, and it means the inflated layout does not match these
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
