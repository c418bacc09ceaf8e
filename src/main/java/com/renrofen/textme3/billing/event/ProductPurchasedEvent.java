/*
 * Immutable event that carries the id of a purchased product together with the TransactionDetails
 * for that purchase; both values are set once in the constructor and are only read through the
 * getters.
 */
package com.renrofen.textme3.billing.event;

import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Event fired when a product is purchased
 *
 */
public class ProductPurchasedEvent {

    private final String productId;

    private final TransactionDetails transactionDetails;

    public String getProductId() {
        return productId;
    }

    public TransactionDetails getTransactionDetails() {
        return transactionDetails;
    }

    public ProductPurchasedEvent(String productId, TransactionDetails transactionDetails) {
        this.productId = productId;
        this.transactionDetails = transactionDetails;
    }
}
