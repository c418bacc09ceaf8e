/*
 * Sends a pricing request over the network and delivers the result on the request's own bus.
 * getPricing reads the context, phone number lists and rate flags from a GetPricingRequest. It
 * builds an IPricingApi through PricingApi using the logged-in endpoint and interceptor, and
 * passes the authorisation header explicitly. The call is asynchronous: only a successful
 * GetPricingResponse is posted back, a missing connection produces nothing, and failures are only
 * logged.
 */
package com.renrofen.textme3.data.remote.retrofit.pricing;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.util.api.ApiUtil;
import com.renrofen.android.sdk.util.network.Network;
import com.renrofen.textme3.data.remote.retrofit.pricing.request.GetPricingRequest;
import com.renrofen.textme3.data.remote.retrofit.pricing.response.GetPricingResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pricing API service
 *
 */
public class PricingApiService {

    private static final String TAG = PricingApiService.class.getSimpleName();

    @Subscribe
    public static void getPricing(final GetPricingRequest request) {

        Context context = request.getContext();

        if (context != null) {

            // With no connection the method returns without posting or logging anything, so
            // callers waiting on the response bus receive no event.
            if(Network.isConnected(context)) {
                getPricingApi(context).getPricing(getAuthorisationHeader(context),
                        request.getTextMePhoneNumbers(),
                        request.getPhoneNumbers(),
                        request.getTextRate(),
                        request.getVoiceRate(),
                        new Callback<GetPricingResponse>() {
                            @Override
                            public void success(GetPricingResponse getPricingResponse, Response response) {
                                // The parsed response is posted as-is to the bus carried by the
                                // request, so only subscribers on that bus see it.
                                request.getResponseBus().post(getPricingResponse);

                                Log.d(TAG, "Success");
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Nothing is posted on failure, and the error's details are not
                                // logged either; subscribers simply never hear back.
                                Log.d(TAG, "failure");
                            }
                        });

            }
        } else {
            Log.e(TAG, "Unable to get pricing, context is null");
        }
    }

    /**
     * The same pricing request, with the result handed to the caller's callback (the pricing
     * repository's live data) instead of the request's bus.
     */
    public static void getPricingLiveData(GetPricingRequest request, Callback<GetPricingResponse> callback) {
        Context context = request.getContext();
        getPricingApi(context).getPricing(getAuthorisationHeader(context),
                request.getTextMePhoneNumbers(),
                request.getPhoneNumbers(),
                request.getTextRate(),
                request.getVoiceRate(),
                callback);
    }

    /**
     * Request an instance of the pricing API
     *
     * @param context app Context
     * @return the pricing API
     */
    private static IPricingApi getPricingApi(Context context) {
        return PricingApi.getInterface(
                context,
                ApiUtil.getBaseUrl(context, null),
                ApiUtil.createAppHeadersInterceptor(context));
    }

    private static String getAuthorisationHeader(Context context) {
        return ApiUtil.getAuthorizationHeader(context);
    }

}
