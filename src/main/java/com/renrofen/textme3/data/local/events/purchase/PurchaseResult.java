/*
 * Pairs a purchase id with the billing library's TransactionDetails; getProductId and
 * getPurchaseToken read their values directly from those details.
 */
package com.renrofen.textme3.data.local.events.purchase;

import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Container for a purchase result.
 */
public class PurchaseResult {
    private final String purchaseId;
    private final TransactionDetails details;

    public String getPurchaseId() {
        return purchaseId;
    }

    public TransactionDetails getDetails() {
        return details;
    }

    public PurchaseResult(String purchaseId, TransactionDetails details) {
        this.purchaseId = purchaseId;
        this.details = details;
    }

    /**
     * Dereferences details, so a result built with null details throws NullPointerException here
     * and in getPurchaseToken.
     */
    public String getProductId(){
        return getDetails().productId;
    }

    public String getPurchaseToken(){
        return getDetails().purchaseToken;
    }


}
