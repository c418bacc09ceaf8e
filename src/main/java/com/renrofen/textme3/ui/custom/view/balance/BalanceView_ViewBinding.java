/*
 * Connects a BalanceView to the views under a source view: it assigns the four view fields and
 * routes taps on the container to the target's onClick. Required lookups fail when their view is
 * missing, while credit_label and offer_badge may come back null. unbind clears every field and
 * the listener, and it can run only once.
 */
package com.renrofen.textme3.ui.custom.view.balance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.batch.android.R;

public class BalanceView_ViewBinding implements Unbinder {
  private BalanceView target;

  private View containerView;

  public BalanceView_ViewBinding(final BalanceView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    target.containerLayout = Utils.castView(view, R.id.container, "field 'containerLayout'", ViewGroup.class);
    containerView = view;
    // The debouncing listener drops further clicks until it is re-enabled, so a quick double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.balanceTextView = Utils.findRequiredViewAsType(source, com.renrofen.freetone.R.id.balance_view_balance_value, "field 'balanceTextView'", TextView.class);
    target.crediLabelTextView = Utils.findOptionalViewAsType(source, com.renrofen.freetone.R.id.credit_label, "field 'crediLabelTextView'", TextView.class);
    target.offerBadgeImageView = Utils.findOptionalViewAsType(source, com.renrofen.freetone.R.id.offer_badge, "field 'offerBadgeImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BalanceView target = this.target;
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.balanceTextView = null;
    target.crediLabelTextView = null;
    target.offerBadgeImageView = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
