/*
 * Store API response for the product listing, filled by Gson from the products, purchases and
 * data_rewards keys. Any key absent from the JSON leaves its field null, so callers of each getter
 * must handle null.
 */
package com.renrofen.textme3.api.store.response;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.DataReward;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;

import java.util.List;
import java.util.Map;

public class GetProductsResponse extends AbstractApiResponse {

    @SerializedName("products")
    Map<String, InAppProduct> mAvailableProducts;

    @SerializedName("purchases")
    List<String> mExistingPurchases = null;

    public Map<String, InAppProduct> getAvailableProducts() {
        return mAvailableProducts;
    }

    public GetProductsResponse() {

    }

    public List<String> getExistingPurchases() {
        return mExistingPurchases;
    }

    @SerializedName("data_rewards")
    Map<String, DataReward> mDataRewardProducts = null;

    public Map<String, DataReward> getDataRewardProducts() {
        return mDataRewardProducts;
    }
}
