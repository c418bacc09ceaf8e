/*
 * Connects SponsoredDataTransactionStatusFragment's five view fields to its layout and sends
 * close-button clicks to onCloseButtonClicked. Each view is found by id in the source view, and
 * the lookup fails when an id is missing or its type does not match. The close button is found
 * once, cast for the field, and reused as the click target. unbind clears the fields, removes the
 * click listener and drops the target, so a second call throws.
 */
package com.renrofen.textme3.ui.activity.main.sponsoredData;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class SponsoredDataTransactionStatusFragment_ViewBinding implements Unbinder {
  private SponsoredDataTransactionStatusFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View closeButtonView;

  @UiThread
  public SponsoredDataTransactionStatusFragment_ViewBinding(
      final SponsoredDataTransactionStatusFragment target, View source) {
    this.target = target;

    View view;
    target.statusImageView = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImageView'", ImageView.class);
    target.transactionStatusTextView = Utils.findRequiredViewAsType(source, R.id.transaction_status, "field 'transactionStatusTextView'", TextView.class);
    target.furtherInstructionsTextView = Utils.findRequiredViewAsType(source, R.id.further_instructions, "field 'furtherInstructionsTextView'", TextView.class);
    target.balanceStatusTextView = Utils.findRequiredViewAsType(source, R.id.balance_status, "field 'balanceStatusTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onCloseButtonClicked'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", Button.class);
    closeButtonView = view;
    // The debouncing listener ignores clicks that come right after an accepted one, so a quick
    // double tap calls onCloseButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SponsoredDataTransactionStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusImageView = null;
    target.transactionStatusTextView = null;
    target.furtherInstructionsTextView = null;
    target.balanceStatusTextView = null;
    target.closeButton = null;

    // Clearing the listener stops a late click from reaching a fragment whose fields are already
    // null.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
