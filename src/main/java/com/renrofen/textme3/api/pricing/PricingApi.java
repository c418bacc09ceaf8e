/*
 * Builds the pricing API client: getInterface appends "/api/pricing" to the given endpoint and
 * passes it, with the context and an optional request interceptor, to ApiUtil. It then returns an
 * IPricingApi proxy from the resulting RestAdapter, so the interface's "/" route resolves to that
 * pricing path.
 */
package com.renrofen.textme3.api.pricing;

import com.renrofen.textme3.data.remote.retrofit.pricing.IPricingApi;

import android.content.Context;
import android.support.annotation.Nullable;

import com.renrofen.android.sdk.api.util.ApiUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Pricing API
 *
 */
public class PricingApi {

    static final private String TAG = PricingApi.class.getName();

    /**
     * Implements the pricing API
     */
    public static IPricingApi getInterface(Context context, String endPoint, @Nullable RequestInterceptor requestInterceptor) {
        RestAdapter restAdapter = ApiUtil.getRestAdapter(context, endPoint+"/api/pricing", requestInterceptor, false);
        return restAdapter.create(IPricingApi.class);
    }

}
