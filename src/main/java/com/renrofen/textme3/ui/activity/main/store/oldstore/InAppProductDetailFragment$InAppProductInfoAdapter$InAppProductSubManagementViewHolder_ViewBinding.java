/*
 * Binds the subscription-management row's button to its holder and sends taps to
 * manageSubscriptionClicked through a debouncing listener, which drops taps that come too close
 * together. unbind clears the holder's field and removes the listener from the stored view. Like
 * the other bindings in this package, it throws IllegalStateException if run twice.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder_ViewBinding implements Unbinder {
  private InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductSubManagementViewHolder target;

  private View manageSubscriptionView;

  public InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder_ViewBinding(final InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductSubManagementViewHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click target, so the layout must contain
    // R.id.manage_subscription; if it does not, construction fails.
    view = Utils.findRequiredView(source, R.id.manage_subscription, "field 'manageSubscriptionButton' and method 'manageSubscriptionClicked'");
    target.manageSubscriptionButton = Utils.castView(view, R.id.manage_subscription, "field 'manageSubscriptionButton'", TextView.class);
    manageSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.manageSubscriptionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductSubManagementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manageSubscriptionButton = null;

    manageSubscriptionView.setOnClickListener(null);
    manageSubscriptionView = null;
  }
}
