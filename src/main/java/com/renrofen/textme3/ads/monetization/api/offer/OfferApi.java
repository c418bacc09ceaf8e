/*
 * Builds a Retrofit proxy for IOfferApi rooted at the given base URL plus /api/offer, so
 * offerCallback posts to baseUrl/api/offer/callback/; each call creates a fresh RestAdapter
 * through ApiClient.
 */
package com.renrofen.textme3.ads.monetization.api.offer;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class OfferApi {

    private static final String TAG = OfferApi.class.getCanonicalName();

    public static IOfferApi getInterface(Context context, String baseUrl, RequestInterceptor headerInterceptor) {
        String offerBaseUrl = baseUrl + "/api/offer";
        RestAdapter adapter = ApiClient.createRestAdapter(context, offerBaseUrl, headerInterceptor);
        return adapter.create(IOfferApi.class);
    }
}
