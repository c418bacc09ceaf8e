/*
 * Holds the in-app product catalogue read by Gson, on top of the error fields it inherits:
 * products keyed by string, a list of purchase strings, and data rewards keyed by string. Only
 * products and purchases have getters, and any of the three is null when its key is missing from
 * the JSON.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.DataReward;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;

import java.util.List;
import java.util.Map;

public class InAppProductsResponse extends EmptyErrorHolder {

    @Expose
    @SerializedName("products")
    Map<String, InAppProduct> products;

    @Expose
    @SerializedName("purchases")
    List<String> purchases = null;

    @Expose
    @SerializedName("data_rewards")
    Map<String, DataReward> dataRewards = null;

    public Map<String, InAppProduct> getProducts() {
        return products;
    }

    public List<String> getPurchases() {
        return purchases;
    }
}
