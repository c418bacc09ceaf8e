/*
 * Connects the three annotated fields of TopupProductCardContentView to their child views by id,
 * and each lookup fails if the view is absent or of another type. unbind sets the fields back to
 * null.
 */
package com.renrofen.textme3.ui.custom.view.topup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class TopupProductCardContentView_ViewBinding implements Unbinder {
  private TopupProductCardContentView target;

  public TopupProductCardContentView_ViewBinding(TopupProductCardContentView target, View source) {
    this.target = target;

    target.mLocalAmountView = Utils.findRequiredViewAsType(source, R.id.localAmount, "field 'mLocalAmountView'", TopupProductValueView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    target.mOriginalBundledPrice = Utils.findRequiredViewAsType(source, R.id.promo_original_bundled_price, "field 'mOriginalBundledPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target once and then setting it to null makes a second unbind throw rather than
    // clear the fields twice.
    TopupProductCardContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocalAmountView = null;
    target.mPriceView = null;
    target.mOriginalBundledPrice = null;
  }
}
