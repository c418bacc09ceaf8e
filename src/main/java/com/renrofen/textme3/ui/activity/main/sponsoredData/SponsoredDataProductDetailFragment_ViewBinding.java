/*
 * Binds the fragment's thirteen view fields from the inflated layout and routes checkout clicks,
 * through a debouncing listener, to onCheckoutButtonClicked. unbind nulls every field and detaches
 * that listener, and it can run only once per binding.
 */
package com.renrofen.textme3.ui.activity.main.sponsoredData;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class SponsoredDataProductDetailFragment_ViewBinding implements Unbinder {
  private SponsoredDataProductDetailFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the fragment's
   * checkoutButton field has been nulled.
   */
  private View checkoutButtonView;

  public SponsoredDataProductDetailFragment_ViewBinding(
      final SponsoredDataProductDetailFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dataSizeTextView = Utils.findRequiredViewAsType(source, R.id.data_size_textview, "field 'dataSizeTextView'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'productPrice'", TextView.class);
    target.amoutContainer = Utils.findRequiredView(source, R.id.amount_container, "field 'amoutContainer'");
    target.productLayout = Utils.findRequiredView(source, R.id.product_layout, "field 'productLayout'");
    target.carrierTextView = Utils.findRequiredViewAsType(source, R.id.carrier_textview, "field 'carrierTextView'", TextView.class);
    target.requirementsTextView = Utils.findRequiredViewAsType(source, R.id.requirements_textview, "field 'requirementsTextView'", TextView.class);
    target.giftImageView = Utils.findRequiredViewAsType(source, R.id.gift_imageview, "field 'giftImageView'", ImageView.class);
    target.termsConditionsTextview = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_textview, "field 'termsConditionsTextview'", TextView.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", RelativeLayout.class);
    // The button is looked up once as a plain View because it serves both the field and the click
    // method, which is why the error text names both; it is then cast for the field.
    View view = Utils.findRequiredView(source, R.id.checkout_button, "field 'checkoutButton' and method 'onCheckoutButtonClicked'");
    target.checkoutButton = Utils.castView(view, R.id.checkout_button, "field 'checkoutButton'", Button.class);
    checkoutButtonView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onCheckoutButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckoutButtonClicked();
      }
    });
    // This id comes from a different R class than the others, but it must still resolve to a view
    // in the inflated layout.
    target.progressBar = Utils.findRequiredViewAsType(source, com.renrofen.textme3.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.unitTextView = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unitTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SponsoredDataProductDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above instead of nulling
    // fields again.
    this.target = null;

    target.toolbar = null;
    target.dataSizeTextView = null;
    target.productPrice = null;
    target.amoutContainer = null;
    target.productLayout = null;
    target.carrierTextView = null;
    target.requirementsTextView = null;
    target.giftImageView = null;
    target.termsConditionsTextview = null;
    target.buttonContainer = null;
    target.checkoutButton = null;
    target.progressBar = null;
    target.unitTextView = null;

    // Removing the listener drops the closure that holds the fragment, so the button no longer
    // references it after unbinding.
    checkoutButtonView.setOnClickListener(null);
    checkoutButtonView = null;
  }
}
