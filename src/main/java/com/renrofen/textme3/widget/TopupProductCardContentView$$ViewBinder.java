/*
 * Binds three child views of a TopupProductCardContentView to its fields by resource id in bind,
 * and clears the same fields in unbind.
 */
package com.renrofen.textme3.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class TopupProductCardContentView$$ViewBinder<T extends TopupProductCardContentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout without one of these ids makes binding fail.
    // The quoted field name only labels that failure.
    view = finder.findRequiredView(source, R.id.localAmount, "field 'mLocalAmountView'");
    target.mLocalAmountView = finder.castView(view, R.id.localAmount, "field 'mLocalAmountView'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPriceView'");
    target.mPriceView = finder.castView(view, R.id.price, "field 'mPriceView'");
    view = finder.findRequiredView(source, R.id.promo_original_bundled_price, "field 'mOriginalBundledPrice'");
    target.mOriginalBundledPrice = finder.castView(view, R.id.promo_original_bundled_price, "field 'mOriginalBundledPrice'");
  }

  /**
   * Nulls the three bound fields so the target keeps no view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mLocalAmountView = null;
    target.mPriceView = null;
    target.mOriginalBundledPrice = null;
  }
}
