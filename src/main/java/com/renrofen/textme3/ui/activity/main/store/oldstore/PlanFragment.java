/*
 * Provides the plan and product page of the store on top of AbstractInAppStoreFragment. Its Otto
 * @Subscribe handlers hand billing, receipt, product-list and refresh events to the base class,
 * and only purchase results are filtered here first. The factory fixes storeType before the
 * fragment is shown.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.events.RefreshProductsEvent;
import com.renrofen.textme3.data.local.events.purchase.RenewalFlag;
import com.renrofen.textme3.data.local.events.purchase.ReceiptStub;
import com.renrofen.textme3.data.local.events.purchase.PurchaseResult;
import com.renrofen.textme3.data.local.events.purchase.SkuTokenPair;

/**
 * A simple {@link Fragment} subclass.
 */
public class PlanFragment extends AbstractInAppStoreFragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PlanFragment.
     */
    public static PlanFragment newInstance(boolean showAllProductsInStore) {
        PlanFragment fragment = new PlanFragment();
        // storeType is 3 when every product is to be shown and 2 otherwise.
        fragment.storeType = showAllProductsInStore ? 3 : 2;
        return fragment;
    }

    @Override
    protected int getColumnCount() {
        // Supplies the base class with the picture-style product row layout through this method.
        return R.layout.inapp_product_item_picture;
    }

    public PlanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe
    @Override
    public void onBillingInitialized(RenewalFlag event) {
        super.onBillingInitialized(event);
    }

    @Subscribe
    @Override
    public void onProductPurchased(PurchaseResult event) {

        // A null event, a null purchase id, or an id absent from products stops here. Only
        // purchases of products this page holds reach the base handler.
        if(event == null || event.getPurchaseId() == null || products.get(event.getPurchaseId()) == null) {
            // Product is not in list, discard
            return;
        }
        super.onProductPurchased(event);
    }

    @Subscribe
    @Override
    public void onReceiptSaved(SkuTokenPair event) {
        super.onReceiptSaved(event);
    }

    @Subscribe
    @Override
    public void onProductListLoadedEvent(ReceiptStub event) {
        super.onProductListLoadedEvent(event);
    }

    @Subscribe
    @Override
    public void refreshProducts(RefreshProductsEvent event) {
        super.refreshProducts(event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
