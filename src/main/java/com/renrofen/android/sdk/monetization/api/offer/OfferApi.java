/*
 * Builds an IOfferApi client from ApiUtil's adapter, with the offer API path appended to the given
 * endpoint as the base URL so that IOfferApi's callback path resolves beneath it.
 */
package com.renrofen.android.sdk.monetization.api.offer;

import android.content.Context;

import com.renrofen.android.sdk.api.util.ApiUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class OfferApi {
    private static final String TAG = OfferApi.class.getName();

    public static IOfferApi getInterface(final Context context, String endPoint, RequestInterceptor requestInterceptor) {
        RestAdapter restAdapter = ApiUtil.getRestAdapter(context, endPoint+"/api/offer", requestInterceptor, false);
        return restAdapter.create(IOfferApi.class);
    }
}
