/*
 * Assigns NewPhoneNumberConfirmationFragment's bound fields from views found in the inflated root
 * and routes confirm-button taps to onConfirmClicked through a debouncing listener. unbind sets
 * every bound field to null, detaches the click listener and throws if called twice. Each required
 * lookup throws when its id is missing or the view has the wrong type.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.CircularImageView;

public class NewPhoneNumberConfirmationFragment_ViewBinding implements Unbinder {
  private NewPhoneNumberConfirmationFragment target;

  private View confirmButton;

  public NewPhoneNumberConfirmationFragment_ViewBinding(final NewPhoneNumberConfirmationFragment target,
      View source) {
    this.target = target;

    target.mProfilePicture = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'mProfilePicture'", CircularImageView.class);
    target.mFlag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mFlag'", ImageView.class);
    target.mPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.number, "field 'mPhoneNumberTextView'", TextView.class);
    target.mCongratulationTextView = Utils.findRequiredViewAsType(source, R.id.congratulation, "field 'mCongratulationTextView'", TextView.class);
    target.mConfirmationUSCA = Utils.findRequiredView(source, R.id.confirmation_US_CA, "field 'mConfirmationUSCA'");
    // The button is kept here so unbind can remove its listener, since the fragment has no field
    // for it.
    View view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onConfirmClicked'");
    confirmButton = view;
    // The debouncing listener suppresses a rapid second tap, so a quick double tap calls
    // onConfirmClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    // listFilteringNull drops null entries, but every lookup is required, so all six views are
    // present. Two of them, congratulation and number, are the same views bound to single fields
    // above.
    target.mViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.congratulation, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.message, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.number, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.recap1, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.recap2, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.recap3, "field 'mViews'"));
  }

  @Override
  public void unbind() {
    NewPhoneNumberConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePicture = null;
    target.mFlag = null;
    target.mPhoneNumberTextView = null;
    target.mCongratulationTextView = null;
    target.mConfirmationUSCA = null;
    target.mViews = null;

    // Clearing the listener drops the anonymous listener's reference to target.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
