/*
 * Resolves the ten required children of the emergency_calling_preferences_fragment layout and
 * keeps them with its root LinearLayout. The children run from the address field and its clear
 * button to the dialer switch and the toolbar. Both inflate overloads inflate without attaching,
 * add the root to the parent only when asked, and then call bind. So every path checks the same
 * ids in the same order and throws NullPointerException naming the first one not found.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/**
 * Holds the views of the emergency_calling_preferences_fragment layout (the emergency address
 * and the emergency dialer settings); bind() fails when one of them is missing.
 */
public final class EmergencyCallingPreferencesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addressClearButton;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextView addressFooterText;

  /**
   * Typed as EditText, so the view with this id in the layout must be an EditText or a subclass of
   * it.
   */
  @NonNull
  public final EditText addressText;

  @NonNull
  public final TextView emergencyDialerDescription;

  @NonNull
  public final TextView emergencyDialerFooterLearnMore;

  @NonNull
  public final TextView emergencyDialerFooterText;

  /**
   * The appcompat SwitchCompat, not the platform Switch; the layout must use a matching class for
   * the lookup to succeed.
   */
  @NonNull
  public final SwitchCompat emergencyDialerSwitch;

  @NonNull
  public final LinearLayout emergencyDialerToggleContainer;

  /**
   * The appcompat Toolbar, not android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private EmergencyCallingPreferencesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addressClearButton,
      @NonNull LinearLayout addressContainer,
      @NonNull TextView addressFooterText,
      @NonNull EditText addressText,
      @NonNull TextView emergencyDialerDescription,
      @NonNull TextView emergencyDialerFooterLearnMore,
      @NonNull TextView emergencyDialerFooterText,
      @NonNull SwitchCompat emergencyDialerSwitch,
      @NonNull LinearLayout emergencyDialerToggleContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addressClearButton = addressClearButton;
    this.addressContainer = addressContainer;
    this.addressFooterText = addressFooterText;
    this.addressText = addressText;
    this.emergencyDialerDescription = emergencyDialerDescription;
    this.emergencyDialerFooterLearnMore = emergencyDialerFooterLearnMore;
    this.emergencyDialerFooterText = emergencyDialerFooterText;
    this.emergencyDialerSwitch = emergencyDialerSwitch;
    this.emergencyDialerToggleContainer = emergencyDialerToggleContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmergencyCallingPreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmergencyCallingPreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.emergency_calling_preferences_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmergencyCallingPreferencesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block by break skips the constructor call and goes straight to the
    // exception. id is written before each lookup, so it holds the failing id.
    missingId: {
      id = R.id.address_clear_button;
      // findChildViewById searches rootView's subtree; the result type comes from the variable.
      ImageView addressClearButton = ViewBindings.findChildViewById(rootView, id);
      if (addressClearButton == null) {
        break missingId;
      }

      id = R.id.address_container;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.address_footer_text;
      TextView addressFooterText = ViewBindings.findChildViewById(rootView, id);
      if (addressFooterText == null) {
        break missingId;
      }

      id = R.id.address_text;
      EditText addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.emergency_dialer_description;
      TextView emergencyDialerDescription = ViewBindings.findChildViewById(rootView, id);
      if (emergencyDialerDescription == null) {
        break missingId;
      }

      id = R.id.emergency_dialer_footer_learn_more;
      TextView emergencyDialerFooterLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (emergencyDialerFooterLearnMore == null) {
        break missingId;
      }

      id = R.id.emergency_dialer_footer_text;
      TextView emergencyDialerFooterText = ViewBindings.findChildViewById(rootView, id);
      if (emergencyDialerFooterText == null) {
        break missingId;
      }

      id = R.id.emergency_dialer_switch;
      SwitchCompat emergencyDialerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emergencyDialerSwitch == null) {
        break missingId;
      }

      id = R.id.emergency_dialer_toggle_container;
      LinearLayout emergencyDialerToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (emergencyDialerToggleContainer == null) {
        break missingId;
      }

      // Other layouts use the toolbar id as well, but the search stays inside this root's subtree.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new EmergencyCallingPreferencesFragmentBinding((LinearLayout) rootView, addressClearButton, addressContainer, addressFooterText, addressText, emergencyDialerDescription, emergencyDialerFooterLearnMore, emergencyDialerFooterText, emergencyDialerSwitch, emergencyDialerToggleContainer, toolbar);
    }
    // If, for example, the switch is missing, every earlier lookup has already passed and id holds
    // emergency_dialer_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
