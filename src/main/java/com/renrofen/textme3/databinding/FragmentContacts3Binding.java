/*
 * Binds the fragment_contacts3 layout to typed fields. inflate creates the views, and bind looks
 * each one up by id beneath the root, failing at once if any is absent. The CoordinatorLayout root
 * holds a toolbar, a text input layout with its edit text, tabs, a ViewPager2 and a floating
 * action button. The private constructor is called only by bind, and only after all six lookups
 * succeed, so a returned binding never holds a null view.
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

/** View binding for the fragment_contacts3 layout. */
public final class FragmentContacts3Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as CoordinatorLayout because bind
   * casts the passed view to that class.
   */
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar contactsToolbar;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout contactsTil;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText contactsEt;

  @NonNull
  public final com.google.android.material.tabs.TabLayout contactsTabs;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 contactsViewpager;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton contacts2Fab;

  private FragmentContacts3Binding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
      @NonNull androidx.appcompat.widget.Toolbar contactsToolbar,
      @NonNull com.google.android.material.textfield.TextInputLayout contactsTil,
      @NonNull com.google.android.material.textfield.TextInputEditText contactsEt,
      @NonNull com.google.android.material.tabs.TabLayout contactsTabs,
      @NonNull androidx.viewpager2.widget.ViewPager2 contactsViewpager,
      @NonNull com.google.android.material.floatingactionbutton.FloatingActionButton contacts2Fab) {
    this.rootView = rootView;
    this.contactsToolbar = contactsToolbar;
    this.contactsTil = contactsTil;
    this.contactsEt = contactsEt;
    this.contactsTabs = contactsTabs;
    this.contactsViewpager = contactsViewpager;
    this.contacts2Fab = contacts2Fab;
  }

  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContacts3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the views are inflated detached and get no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContacts3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root instead of parent, while a non-null parent
    // still supplies layout parameters. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_contacts3, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContacts3Binding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup fails and control leaves the block, it
    // still holds the id of the missing view.
    int id;
    // A null lookup breaks out of this labeled block straight to the exception below. The return
    // inside runs only if all six views are found. Lookups run in field order, so the first absent
    // view is the one reported.
    missingId: {
      id = R.id.contacts_toolbar;
      androidx.appcompat.widget.Toolbar contactsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contactsToolbar == null) {
        break missingId;
      }

      id = R.id.contacts_til;
      com.google.android.material.textfield.TextInputLayout contactsTil = ViewBindings.findChildViewById(rootView, id);
      if (contactsTil == null) {
        break missingId;
      }

      id = R.id.contacts_et;
      com.google.android.material.textfield.TextInputEditText contactsEt = ViewBindings.findChildViewById(rootView, id);
      if (contactsEt == null) {
        break missingId;
      }

      id = R.id.contacts_tabs;
      com.google.android.material.tabs.TabLayout contactsTabs = ViewBindings.findChildViewById(rootView, id);
      if (contactsTabs == null) {
        break missingId;
      }

      id = R.id.contacts_viewpager;
      androidx.viewpager2.widget.ViewPager2 contactsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (contactsViewpager == null) {
        break missingId;
      }

      id = R.id.contacts2_fab;
      com.google.android.material.floatingactionbutton.FloatingActionButton contacts2Fab = ViewBindings.findChildViewById(rootView, id);
      if (contacts2Fab == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout.
      return new FragmentContacts3Binding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, contactsToolbar, contactsTil, contactsEt, contactsTabs, contactsViewpager, contacts2Fab);
    }
    // getResourceName turns the missing id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
