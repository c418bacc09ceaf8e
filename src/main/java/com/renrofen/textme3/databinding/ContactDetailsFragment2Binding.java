/*
 * Binds the contact_details_fragment2 layout, whose root is a CoordinatorLayout, to typed fields:
 * company and title texts, app bar, collapsing toolbar, avatar, list and toolbar. The inflate
 * overloads funnel into bind. bind casts the root first, then finds seven views under it by ID,
 * stopping at the first absent one and throwing with its resource name. rootView and c both
 * receive the same root object.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renrofen.features.contacts.ui.view.ContactAvatarView;
import com.renrofen.freetone.R;

public final class ContactDetailsFragment2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout c;

  @NonNull
  public final TextView contactDetailCompany;

  @NonNull
  public final AppBarLayout contactDetailsAppBarLayout;

  @NonNull
  public final ContactAvatarView contactDetailsAvatar;

  @NonNull
  public final CollapsingToolbarLayout contactDetailsCollapsingToolbar;

  @NonNull
  public final RecyclerView contactDetailsRv;

  @NonNull
  public final TextView contactDetailsTitle;

  @NonNull
  public final Toolbar contactDetailsToolbar;

  private ContactDetailsFragment2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout c, @NonNull TextView contactDetailCompany,
      @NonNull AppBarLayout contactDetailsAppBarLayout,
      @NonNull ContactAvatarView contactDetailsAvatar,
      @NonNull CollapsingToolbarLayout contactDetailsCollapsingToolbar,
      @NonNull RecyclerView contactDetailsRv, @NonNull TextView contactDetailsTitle,
      @NonNull Toolbar contactDetailsToolbar) {
    this.rootView = rootView;
    this.c = c;
    this.contactDetailCompany = contactDetailCompany;
    this.contactDetailsAppBarLayout = contactDetailsAppBarLayout;
    this.contactDetailsAvatar = contactDetailsAvatar;
    this.contactDetailsCollapsingToolbar = contactDetailsCollapsingToolbar;
    this.contactDetailsRv = contactDetailsRv;
    this.contactDetailsTitle = contactDetailsTitle;
    this.contactDetailsToolbar = contactDetailsToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailsFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers without a parent; the root then gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailsFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation only borrows the parent for layout params. The explicit
    // addView follows only when attachToParent is true, and a null parent with true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.contact_details_fragment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailsFragment2Binding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type throws ClassCastException
    // before any ID is checked. This same object is passed as both rootView and c.
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
    int id;
    // Every lookup sets id first, so a break leaves the ID of the failed search for the message
    // below.
    missingId: {
      id = R.id.contact_detail_company;
      TextView contactDetailCompany = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailCompany == null) {
        break missingId;
      }

      id = R.id.contact_details_appBarLayout;
      AppBarLayout contactDetailsAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsAppBarLayout == null) {
        break missingId;
      }

      id = R.id.contact_details_avatar;
      ContactAvatarView contactDetailsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsAvatar == null) {
        break missingId;
      }

      id = R.id.contact_details_collapsingToolbar;
      // The collapsing toolbar and the app bar are each searched from the root, not from each
      // other, so their nesting under the root does not change the result.
      CollapsingToolbarLayout contactDetailsCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.contact_details_rv;
      RecyclerView contactDetailsRv = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsRv == null) {
        break missingId;
      }

      id = R.id.contact_details_title;
      TextView contactDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsTitle == null) {
        break missingId;
      }

      id = R.id.contact_details_toolbar;
      // The toolbar is checked last. If only the toolbar is missing, all six earlier views were
      // found and the error names contact_details_toolbar.
      Toolbar contactDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsToolbar == null) {
        break missingId;
      }

      return new ContactDetailsFragment2Binding((CoordinatorLayout) rootView, coordinatorLayout,
          contactDetailCompany, contactDetailsAppBarLayout, contactDetailsAvatar,
          contactDetailsCollapsingToolbar, contactDetailsRv, contactDetailsTitle,
          contactDetailsToolbar);
    }
    // Converts the numeric ID to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
