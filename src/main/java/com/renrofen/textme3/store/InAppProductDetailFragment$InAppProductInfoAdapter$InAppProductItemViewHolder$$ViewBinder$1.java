/*
 * Click listener for a product item's call-to-action view: it keeps the view holder passed to its
 * constructor and, for each click the debouncing base class lets through, calls that holder's
 * ctaClicked.
 */
package com.renrofen.textme3.store;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder$1 extends DebouncingOnClickListener {
    final InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder this$0;
    final InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductItemViewHolder val$holder;

    InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder$1(InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder this$0, InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductItemViewHolder inAppProductItemViewHolder) {
        this.this$0 = this$0;
        this.val$holder = inAppProductItemViewHolder;
    }

    @Override
    public void doClick(View view) {
        // This is reached only through the base class's onClick, which drops taps that come too
        // soon after another.
        this.val$holder.ctaClicked();
    }
}
