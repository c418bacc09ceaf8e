/*
 * Wraps a list of billing SkuDetails; the list reference is stored and returned as given.
 */
package com.renrofen.textme3.data.remote.retrofit.request.billing;

import com.anjlab.android.iab.v3.SkuDetails;

import java.util.List;

public class SkuDetailsList {
    private final List<SkuDetails> skuDetails;

    public SkuDetailsList(List<SkuDetails> skuDetails) {
        this.skuDetails = skuDetails;
    }

    public List<SkuDetails> getSkuDetails() {
        return skuDetails;
    }
}
