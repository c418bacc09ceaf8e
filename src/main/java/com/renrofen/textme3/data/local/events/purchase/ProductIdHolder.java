/*
 * Carries one product identifier that cannot change after construction.
 */
package com.renrofen.textme3.data.local.events.purchase;

public class ProductIdHolder {

    private final String productId;

    public ProductIdHolder(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
