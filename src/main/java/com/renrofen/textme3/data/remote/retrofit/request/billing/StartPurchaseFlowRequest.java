/*
 * Immutable carrier of the product id that starts a purchase flow. For productId "abc", toString
 * gives "StartPurchaseFlowRequest { productId = abc }".
 */
package com.renrofen.textme3.data.remote.retrofit.request.billing;

public class StartPurchaseFlowRequest {

    private final String productId;

    public StartPurchaseFlowRequest(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "StartPurchaseFlowRequest { productId = " +productId+ " }";
    }
}
