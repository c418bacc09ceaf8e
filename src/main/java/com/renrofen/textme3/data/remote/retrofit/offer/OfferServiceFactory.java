/*
 * Builds an OfferService rooted at the offer API path under the given base URL.
 */
package com.renrofen.textme3.data.remote.retrofit.offer;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class OfferServiceFactory {

    public static OfferService createService(Context context, String baseURL, RequestInterceptor requestInterceptor) {
        // Both offer calls go to the base URL followed by /api/offer/, differing only by method.
        RestAdapter userAgentAdapter = ApiClient.createRestAdapter(context, baseURL + "/api/offer", requestInterceptor);
        return userAgentAdapter.create(OfferService.class);
    }

}
