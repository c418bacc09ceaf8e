/*
 * Request holding the list of SkuDetails to restore purchase history for; the list reference is
 * stored as given and returned by getSkus.
 */
package com.renrofen.textme3.billing.request;

import com.anjlab.android.iab.v3.SkuDetails;

import java.util.List;

public class RestorePurchaseHistoryRequest {
    private final List<SkuDetails> skus;

    public RestorePurchaseHistoryRequest(List<SkuDetails> skus) {
        this.skus = skus;
    }

    public List<SkuDetails> getSkus() {
        return skus;
    }
}
