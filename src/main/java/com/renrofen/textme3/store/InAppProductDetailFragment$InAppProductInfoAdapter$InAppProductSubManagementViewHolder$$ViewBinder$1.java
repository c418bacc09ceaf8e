/*
 * Click listener for the subscription-management view: it keeps the view holder passed to its
 * constructor and, for each click the debouncing base class passes on, calls that holder's
 * manageSubscriptionClicked.
 */
package com.renrofen.textme3.store;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder$1 extends DebouncingOnClickListener {
    final InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder this$0;
    final InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductSubManagementViewHolder val$holder;

    InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder$1(InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder this$0, InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductSubManagementViewHolder inAppProductSubManagementViewHolder) {
        this.this$0 = this$0;
        this.val$holder = inAppProductSubManagementViewHolder;
    }

    @Override
    public void doClick(View view) {
        // This is reached only through the base class's onClick, which filters out taps arriving
        // too soon after another.
        this.val$holder.manageSubscriptionClicked();
    }
}
