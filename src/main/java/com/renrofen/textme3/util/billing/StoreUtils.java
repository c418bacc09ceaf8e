package com.renrofen.textme3.util.billing;

import com.anjlab.android.iab.v3.SkuDetails;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.remote.retrofit.store.StoreManager;
import com.renrofen.textme3.data.remote.retrofit.store.request.PurchaseRequest;

public class StoreUtils {

    /**
     * Returns the title of the given {@link com.anjlab.android.iab.v3.SkuDetails} without its suffix between parentheses
     */
    public static String getSkuTitle(SkuDetails data) {
        // A null SKU yields a null title rather than an exception, so callers must handle null.
        if (data == null) {
            return null;
        }

        // Remove the suffix between parentheses, if any
        return data.title.indexOf("(") > 0 ? data.title.substring(0, data.title.indexOf("(")-1) : data.title; // Minus one to get the white space away after the title
    }

    /**
     * Fetch the store products details
     */
    public static void initStoreCache() {
        // Fetches products through a request bound to the application context, so it does not hold
        // onto an activity.
        StoreManager.fetchProducts(new PurchaseRequest(TextMe.getShared().getApplicationContext(), TextMe.getBus()));
    }

}
