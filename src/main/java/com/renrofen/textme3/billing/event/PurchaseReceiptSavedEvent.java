/*
 * Immutable event naming the product whose purchase receipt has been saved.
 */
package com.renrofen.textme3.billing.event;

public class PurchaseReceiptSavedEvent {

    public String getProductId() {
        return productId;
    }

    private final String productId;

    public PurchaseReceiptSavedEvent(String productId) {
        this.productId = productId;
    }

}
