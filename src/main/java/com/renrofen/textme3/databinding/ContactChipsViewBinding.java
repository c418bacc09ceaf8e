/*
 * Holds typed references to the views of the contact_chips_view layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and pass the root to bind. bind looks
 * up the flexbox, the details frame, the divider and the input field by ID. It builds the object
 * only when all four are found; otherwise it throws, naming the first missing ID.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.renrofen.freetone.R;

public final class ContactChipsViewBinding implements ViewBinding {
  /**
   * The view that getRoot returns. bind casts the passed view to LinearLayout, so a root of
   * another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout chipsFlexbox;

  @NonNull
  public final FrameLayout contactChipsDetails;

  @NonNull
  public final View contactChipsDivider;

  @NonNull
  public final EditText contactChipsInputView;

  private ContactChipsViewBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout chipsFlexbox, @NonNull FrameLayout contactChipsDetails,
      @NonNull View contactChipsDivider, @NonNull EditText contactChipsInputView) {
    this.rootView = rootView;
    this.chipsFlexbox = chipsFlexbox;
    this.contactChipsDetails = contactChipsDetails;
    this.contactChipsDivider = contactChipsDivider;
    this.contactChipsInputView = contactChipsInputView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactChipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactChipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view; the view is added only when attachToParent is true. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.contact_chips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactChipsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this labeled block
    // therefore leaves id set to the first view not found, in the order checked.
    missingId: {
      id = R.id.chips_flexbox;
      FlexboxLayout chipsFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (chipsFlexbox == null) {
        break missingId;
      }

      id = R.id.contact_chips_details;
      FrameLayout contactChipsDetails = ViewBindings.findChildViewById(rootView, id);
      if (contactChipsDetails == null) {
        break missingId;
      }

      id = R.id.contact_chips_divider;
      View contactChipsDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactChipsDivider == null) {
        break missingId;
      }

      id = R.id.contact_chips_input_view;
      EditText contactChipsInputView = ViewBindings.findChildViewById(rootView, id);
      if (contactChipsInputView == null) {
        break missingId;
      }

      return new ContactChipsViewBinding((LinearLayout) rootView, chipsFlexbox, contactChipsDetails,
          contactChipsDivider, contactChipsInputView);
    }
    // Example: if chips_flexbox is found but contact_chips_details is not, id holds
    // contact_chips_details, and the message ends with its full resource name in
    // package:id/contact_chips_details form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
