/*
 * Handles OfferCallbackRequest events from an Otto bus by posting the offer callback to the server
 * and reporting the outcome on the request's own response bus. Each request builds a new IOfferApi
 * from ApiClient's base URL and user agent interceptor, sends the JWT header, and takes the
 * signature from the request.
 */
package com.renrofen.textme3.ads.monetization.api.offer;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.ads.monetization.api.offer.request.OfferCallbackRequest;
import com.renrofen.textme3.ads.monetization.api.offer.response.OfferCallbackResponse;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Offer Walls API Service
 */
public class OfferApiService {

    private static final String TAG = OfferApiService.class.getCanonicalName();

    @Subscribe
    public static void offerCallback(final OfferCallbackRequest request) {
        Log.d(TAG, "getContact");
        Context context = request.getContext();
        // Without a network connection the request is dropped silently: no call is made and
        // nothing is posted to the response bus.
        if (NetworkUtils.isNetworkAvailable(context)) {
            getOfferApi(context).offerCallback(getAuthorisationHeader(context), request.getAppId(), request.getProvider(), request.getType(), request.getTransactionId(), request.getSignature(), new Callback<OfferCallbackResponse>() {
                @Override
                public void success(OfferCallbackResponse offerCallbackResponse, Response response) {
                    request.getResponseBus().post(offerCallbackResponse);
                    Log.d(TAG, "Success");
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // Failures are posted as the raw RetrofitError, so listeners must subscribe to
                    // that type as well as to OfferCallbackResponse.
                    request.getResponseBus().post(retrofitError);
                    Log.d(TAG, "failure");
                }
            });
        }
    }

    /**
     * Generate the IOfferApi
     */
    private static IOfferApi getOfferApi(Context context) {
        return OfferApi.getInterface(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context));
    }

    /**
     * Get the authorisation header
     */
    private static String getAuthorisationHeader(Context context) {
        return ApiClient.getJwtHeader(context);
    }
}
