/*
 * Holds an immutable sku and token pair set at construction; only the sku has a getter.
 */
package com.renrofen.textme3.data.local.events.purchase;

/**
 * Container for a pair of purchase
 */
public class SkuTokenPair {

    private final String sku;
    private final String token;

    public String getSku() {
        return sku;
    }

    public SkuTokenPair(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }
}
