/*
 * Otto subscriber that answers a PricingRequest. It checks the request's context and the network,
 * then calls the pricing API with a JWT Authorization header and an auth-token interceptor. The
 * result is posted to the request's own response bus. With a context present, a PricingResponse is
 * posted on every path: the server's on success, an empty one on failure or with no network. A
 * null context only logs an error. A new API client is built for each request.
 */
package com.renrofen.textme3.data.remote.retrofit.pricing;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.data.remote.retrofit.pricing.request.PricingRequest;
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PricingService {

    private static final String TAG = "c";

    static String getTag() {return TAG;}

    @Subscribe
    public static void getPricing(final PricingRequest request) {
        final Context ctx = request.getContext();
        if (ctx != null) {
            // With no network an empty pricing is posted, so subscribers waiting on the bus still
            // receive a response.
            if (NetworkUtils.isNetworkAvailable(ctx)) {
                // The Authorization header carries ApiClient.getJwtHeader's value; the interceptor
                // from createApi is applied on top of it.
                createApi(ctx).getPricing(getAuthorizationHeader(ctx),
                        request.getTextmeNumbers(),
                        request.getPhoneNumbers(),
                        request.getTextRate(),
                        request.getVoiceRate(),
                        new Callback<PricingResponse>() {
                            @Override
                            public void success(PricingResponse response, Response httpResponse) {
                                handleSuccess(response, httpResponse);
                            }

                            public void handleSuccess(PricingResponse response, Response httpResponse) {
                                // The server's response is posted as is, so some of its rate maps
                                // may be null.
                                request.getResponseBus().post(response);
                                Log.d(getTag(), "Success");
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Post an empty pricing, but not null
                                request.getResponseBus().post(new PricingResponse());
                                Log.d(getTag(), "failure");
                            }
                        });
            } else {
                // Post an empty pricing, but not null
                request.getResponseBus().post(new PricingResponse());
            }
        } else {
            // Nothing is posted on this path, so a subscriber waiting for pricing gets no reply.
            Log.e(TAG, "Unable to get pricing, context is null");
        }
    }

    /**
     * Create an authenticated pricing api.
     */
    private static PricingApi createApi(Context ctx) {
        return PricingApiFactory.create2(
                ctx, ApiClient.getBaseUrl(ctx),
                ApiClient.authTokenInterceptor(ctx));
    }

    private static String getAuthorizationHeader(Context ctx) {
        return ApiClient.getJwtHeader(ctx);
    }

}
