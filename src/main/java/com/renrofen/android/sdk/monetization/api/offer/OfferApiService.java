/*
 * Sends an offer callback request to the server and relays the outcome on the bus carried by the
 * request. offerCallback gets the client, endpoint, interceptor and authorization header from
 * ApiUtil through the two helpers, and takes the form fields and the signature from the request.
 * On completion it posts either the parsed OfferCallbackResponse or the RetrofitError to the
 * request's response bus, so subscribers need to listen for both types.
 */
package com.renrofen.android.sdk.monetization.api.offer;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.api.util.ApiUtil;
import com.renrofen.android.sdk.monetization.api.offer.request.OfferCallbackRequest;
import com.renrofen.android.sdk.monetization.api.offer.response.OfferCallbackResponse;
import com.renrofen.android.sdk.util.network.Network;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OfferApiService {
    private static final String TAG = OfferApiService.class.getName();

    @Subscribe
    public static void offerCallback(final OfferCallbackRequest request) {
        Log.d(TAG, "getContact");

        final Context context = request.getContext();
        // With no connection nothing is sent and nothing is posted, so a subscriber waiting on the
        // response bus gets no event for this request.
        if(Network.isConnected(context)) {
            IOfferApi offerApi = getOfferApi(context);
            offerApi.offerCallback(getAuthorisationHeader(context), request.getAppId(), request.getProvider(), request.getType(), request.getTransactionId(), request.getSignature(), new Callback<OfferCallbackResponse>() {
                @Override
                public void success(OfferCallbackResponse offerCallbackResponse, Response response) {
                    request.getResponseBus().post(offerCallbackResponse);
                    Log.d(TAG, "Success");
                }

                @Override
                public void failure(RetrofitError error) {
                    request.getResponseBus().post(error);
                    Log.d(TAG, "failure");
                }
            });
        }
    }

    private static IOfferApi getOfferApi(Context context) {
        return OfferApi.getInterface(context, ApiUtil.getEndPoint(context), ApiUtil.getLoggedInRequestInterceptor(context));
    }

    private static String getAuthorisationHeader(Context context) {
        return ApiUtil.getAuthorisationHeader(context);
    }
}
