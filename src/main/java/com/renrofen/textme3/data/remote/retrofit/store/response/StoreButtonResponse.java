/*
 * Adds a subtitle and a product reference, given as a product ID or as a product template, to the
 * fields ProductButton already holds. Gson fills all three from the store layout JSON.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.store.response.section.ProductButton;

public final class StoreButtonResponse extends ProductButton {

    @Expose
    @SerializedName("subtitle")
    private StoreTextResponse subtitle;
    @Expose
    @SerializedName("product_template")
    private String productTemplate;
    @Expose
    @SerializedName("product_id")
    private String productId;

    /**
     * The subtitle, which may be null.
     */
    public final StoreTextResponse getSubtitle() {
        return subtitle;
    }

    public final String getProductTemplate() {
        return productTemplate;
    }

    public final String getProductId() {
        return productId;
    }

}
