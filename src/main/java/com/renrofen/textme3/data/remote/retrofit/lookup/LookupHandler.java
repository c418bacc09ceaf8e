/*
 * Looks up a conversation on the lookup API and reports the outcome on the app-wide event bus, not
 * on a per-request bus. A non-empty list of layouts becomes a LookupSuccessEvent. A 204 reply, or
 * a null or empty list, becomes a LookupEmptyEvent. A 412 error becomes a LookupErrorEvent built
 * from the parsed error body. Other failures post nothing, and with no network nothing is sent.
 */
package com.renrofen.textme3.data.remote.retrofit.lookup;

import android.content.Context;
import android.util.Log;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.lookup.event.LookupEmptyEvent;
import com.renrofen.textme3.data.remote.retrofit.lookup.event.LookupErrorEvent;
import com.renrofen.textme3.data.remote.retrofit.lookup.event.LookupSuccessEvent;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LookupHandler {

    private final static String TAG = "com.renrofen.textme3.data.remote.retrofit.j.c";

    static String getTag() {
        return TAG;
    }

    /**
     * Returns at once, and results arrive later on the event bus. The success and empty events
     * carry conversationId so listeners can match them to this lookup.
     */
    public static void lookupConversation(final Context context, final String conversationId) {
        if (NetworkUtils.isNetworkAvailable(context)) {

            getService(context).lookup(getAuthorization(context), conversationId, new Callback<ArrayList<StoreLayoutResponse>>() {
                @Override
                public void success(ArrayList<StoreLayoutResponse> layouts, Response httpResponse) {
                    handleResponse(layouts, httpResponse);
                }

                public void handleResponse(ArrayList<StoreLayoutResponse> layouts, Response httpResponse) {
                    Log.d(getTag(), "Success");

                    // Status 204, a null list or a zero-size list all count as empty. For example,
                    // status 200 with 3 layouts posts a success event, while status 200 with []
                    // posts an empty event.
                    if (httpResponse.getStatus() != 204 && layouts != null && layouts.size() != 0) {
                        TextMeUp.getEventBus().post(new LookupSuccessEvent(conversationId, layouts));
                    } else {
                        TextMeUp.getEventBus().post(new LookupEmptyEvent(conversationId));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(getTag(), error.getMessage());
                    if (error != null && error.getResponse() != null) {
                        int status = error.getResponse().getStatus();

                        // Only 412 is handled; every other status falls through and posts nothing.
                        switch (status) {
                            case 412:
                                // Parses the error body into LookupErrorBody; the event then keeps
                                // only its deeplink.
                                LookupErrorBody body = (LookupErrorBody) error.getBodyAs(LookupErrorBody.class);
                                TextMeUp.getEventBus().post(new LookupErrorEvent(body));
                                break;
                        }
                    }
                }

            });
        }
    }

    /**
     * Get the api service
     *
     * @param context for ApiClient and Retrofit
     * @return the service
     */
    public static LookupService getService(Context context) {
        // Public, and built again on every call from the current base URL and the user-agent
        // interceptor.
        return LookupServiceFactory.createService(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context));
    }

    /**
     * Create the authorization header
     *
     * @param context context algo needed to build the JWT header
     * @return the authorization JWT header
     */
    private static String getAuthorization(Context context) {
        return ApiClient.getJwtHeader(context);
    }
}
