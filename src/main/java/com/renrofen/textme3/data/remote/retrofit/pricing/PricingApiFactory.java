/*
 * Builds a PricingApi client from ApiClient.createRestAdapter, rooted at the base URL plus
 * /api/pricing; each call makes a new adapter.
 */
package com.renrofen.textme3.data.remote.retrofit.pricing;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class PricingApiFactory {

    private final static String TAG = "com.renrofen.textme3.data.remote.retrofit.l.b";

    /**
     * Create an instance of the PricingApi.
     *
     * @return an instance of {@link PricingApi}
     */
    public static PricingApi create2(Context ctx, String baseUrl, RequestInterceptor r) {
        // Plain concatenation, so a baseUrl ending in / would give a path with //api/pricing.
        RestAdapter adapter = ApiClient.createRestAdapter(ctx, baseUrl + "/api/pricing", r);

        return adapter.create(PricingApi.class);
    }
}
