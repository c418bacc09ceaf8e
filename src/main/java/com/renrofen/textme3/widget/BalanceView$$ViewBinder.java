/*
 * Wires BalanceView's views and click handler once its layout is inflated. bind looks up the
 * container and balance text as required views and the credit label and offer badge as optional
 * ones, and stores each in the target's fields. Container clicks are routed to target.onClick.
 * unbind clears the same four fields.
 */
package com.renrofen.textme3.widget;

import android.support.design.R;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BalanceView$$ViewBinder<T extends BalanceView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The container id comes from the design support library's R, not the app's; as a required
    // view, its absence makes binding fail.
    view = finder.findRequiredView(source, R.id.container, "method 'onClick'");
    target.containerLayout = finder.castView(view, R.id.container, "field 'containerLayout'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, com.renrofen.textme3.R.id.balance_view_balance_value, "field 'balanceTextView'");
    target.balanceTextView = finder.castView(view, com.renrofen.textme3.R.id.balance_view_balance_value, "field 'balanceTextView'");
    // Optional lookups leave the field null when the layout lacks the view, so code using the
    // credit label or offer badge must allow for null.
    view = finder.findOptionalView(source, com.renrofen.textme3.R.id.credit_label, null);
    target.crediLabelTextView = finder.castView(view, com.renrofen.textme3.R.id.credit_label, "field 'crediLabelTextView'");
    view = finder.findOptionalView(source, com.renrofen.textme3.R.id.offer_badge, null);
    target.offerBadgeImageView = finder.castView(view, com.renrofen.textme3.R.id.offer_badge, "field 'offerBadgeImageView'");
  }

  @Override public void unbind(T target) {
    target.containerLayout = null;
    target.balanceTextView = null;
    target.crediLabelTextView = null;
    target.offerBadgeImageView = null;
  }
}
