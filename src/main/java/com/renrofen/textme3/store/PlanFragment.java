/*
 * A store page for a single product type. Billing and product-list handling come from
 * AbstractInAppStoreFragment, and its bus handlers are declared again here with Otto's @Subscribe
 * and Hugo's @DebugLog, which logs each call's arguments and timing.
 */
package com.renrofen.textme3.store;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.R;
import com.renrofen.textme3.billing.event.BillingInitializedEvent;
import com.renrofen.textme3.billing.event.ProductListLoadedEvent;
import com.renrofen.textme3.billing.event.ProductPurchasedEvent;
import com.renrofen.textme3.billing.event.PurchaseReceiptSavedEvent;

import hugo.weaving.DebugLog;

public class PlanFragment extends AbstractInAppStoreFragment {

    public static PlanFragment newInstance() {
        PlanFragment planFragment = new PlanFragment();
        // The product type is set on the new instance before it is attached; withListener likewise
        // sets mListener and returns this, so the calls can be chained.
        planFragment.inAppProductType = 2;
        return planFragment;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.inapp_product_item_picture;
    }

    public PlanFragment withListener(InAppStoreFragmentListener listener) {
        mListener = listener;
        return this;
    }

    @Subscribe
    @DebugLog
    @Override
    public void onBillingInitialized(BillingInitializedEvent event) {
        super.onBillingInitialized(event);
    }

    @Subscribe
    @DebugLog
    @Override
    public void onProductPurchased(ProductPurchasedEvent event) {
        // Only purchases whose product id is in this fragment's inAppProducts reach the base
        // handler; null events, null ids and products from other lists are ignored.
        if (event != null && event.getProductId() != null && inAppProducts.get(event.getProductId()) != null) {
            super.onProductPurchased(event);
        }
    }


    @Subscribe
    @DebugLog
    @Override
    public void onReceiptSaved(PurchaseReceiptSavedEvent event) {
        super.onReceiptSaved(event);
    }


    @Subscribe
    @DebugLog
    @Override
    public void onProductListLoadedEvent(ProductListLoadedEvent event) {
        super.onProductListLoadedEvent(event);
    }
}
