/*
 * Holds direct references to the views of a screen whose RelativeLayout root contains an app bar
 * with a toolbar, an autocomplete list, rate and callee text, a flag button, a DialerView, a
 * phone-number entry area and a "more" row with text and an arrow. inflate builds the tree and
 * passes its root to bind. bind looks up each required view by id in a fixed order and builds the
 * immutable binding only if every lookup succeeds; otherwise it throws with the name of the first
 * id not found. Callers then use the public final fields, and getRoot returns the root view.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.main.shared.AdvancedRecyclerView;
import com.renrofen.textme3.ui.custom.view.DialerView;
import com.renrofen.textme3.ui.custom.view.PhoneComposerTextView;

public final class FragmentDialpadBinding implements ViewBinding {
  /**
   * The same object as container, because bind passes the root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AdvancedRecyclerView autocompleteRecyclerView;

  @NonNull
  public final TextView callRate;

  @NonNull
  public final TextView calleeName;

  /**
   * Not found by id: bind uses the root itself, so container and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageButton destinationFlag;

  @NonNull
  public final DialerView dialerView;

  @NonNull
  public final AppCompatImageView moreArrow;

  @NonNull
  public final TextView moreEntries;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final ConstraintLayout phoneNumberLayout;

  /**
   * A PhoneComposerTextView; any other class under this id makes bind fail with ClassCastException
   * instead of a missing-view error.
   */
  @NonNull
  public final PhoneComposerTextView phoneSearchview;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDialpadBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AdvancedRecyclerView autocompleteRecyclerView,
      @NonNull TextView callRate, @NonNull TextView calleeName, @NonNull RelativeLayout container,
      @NonNull AppCompatImageButton destinationFlag, @NonNull DialerView dialerView,
      @NonNull AppCompatImageView moreArrow, @NonNull TextView moreEntries,
      @NonNull LinearLayout moreLayout, @NonNull ConstraintLayout phoneNumberLayout,
      @NonNull PhoneComposerTextView phoneSearchview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.autocompleteRecyclerView = autocompleteRecyclerView;
    this.callRate = callRate;
    this.calleeName = calleeName;
    this.container = container;
    this.destinationFlag = destinationFlag;
    this.dialerView = dialerView;
    this.moreArrow = moreArrow;
    this.moreEntries = moreEntries;
    this.moreLayout = moreLayout;
    this.phoneNumberLayout = phoneNumberLayout;
    this.phoneSearchview = phoneSearchview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialpadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; attachment is done
    // by addView below, and bind still gets the inflated root. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.fragment_dialpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialpadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The twelve lookups run in a fixed order, and the first null breaks out here with id left on
    // that view, so only one missing view is ever reported even if several are absent.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches beneath rootView and returns null rather than throwing when no
      // view has the id; its result is cast to the declared variable type.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.autocompleteRecyclerView;
      AdvancedRecyclerView autocompleteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteRecyclerView == null) {
        break missingId;
      }

      id = R.id.call_rate;
      TextView callRate = ViewBindings.findChildViewById(rootView, id);
      if (callRate == null) {
        break missingId;
      }

      id = R.id.callee_name;
      TextView calleeName = ViewBindings.findChildViewById(rootView, id);
      if (calleeName == null) {
        break missingId;
      }

      // This cast happens before the remaining lookups, so a root that is not a RelativeLayout
      // throws ClassCastException here. id is not updated because the root needs no search.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.destination_flag;
      AppCompatImageButton destinationFlag = ViewBindings.findChildViewById(rootView, id);
      if (destinationFlag == null) {
        break missingId;
      }

      id = R.id.dialer_view;
      DialerView dialerView = ViewBindings.findChildViewById(rootView, id);
      if (dialerView == null) {
        break missingId;
      }

      id = R.id.more_arrow;
      AppCompatImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      id = R.id.more_entries;
      TextView moreEntries = ViewBindings.findChildViewById(rootView, id);
      if (moreEntries == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberLayout;
      ConstraintLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.phone_searchview;
      PhoneComposerTextView phoneSearchview = ViewBindings.findChildViewById(rootView, id);
      if (phoneSearchview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the root is passed twice, once as
      // rootView and once as container.
      return new FragmentDialpadBinding((RelativeLayout) rootView, appBarLayout,
          autocompleteRecyclerView, callRate, calleeName, container, destinationFlag, dialerView,
          moreArrow, moreEntries, moreLayout, phoneNumberLayout, phoneSearchview, toolbar);
    }
    // Example: if the layout lacks the more_arrow view, id still holds that id from the last
    // assignment, and the message ends with its full name, such as package:id/more_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
