/*
 * Builds a Retrofit client for the offer endpoints, rooted at endpoint plus /api/offer, so
 * IOfferApi's root path maps to endpoint/api/offer/ with the given interceptor, if any.
 */
package com.renrofen.textme3.api.offer;

import android.content.Context;
import android.support.annotation.Nullable;

import com.renrofen.android.sdk.api.util.ApiUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Used to get an interface build with retrofit for calling my api services
 *
 */
public class OfferApi {

    /*
     * Get our home brewed interface for offer api
     */
    public static IOfferApi getInterface(Context context, String endpoint, @Nullable RequestInterceptor requestInterceptor) {
        RestAdapter restAdapter = ApiUtil.getRestAdapter(context, endpoint + "/api/offer", requestInterceptor, false);
        return restAdapter.create(IOfferApi.class);
    }
}
