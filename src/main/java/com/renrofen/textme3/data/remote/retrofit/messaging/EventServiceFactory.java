/*
 * Builds the event API client by appending the event path to the given base URL; each call creates
 * a new REST adapter with the given interceptor, without caching.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;

public class EventServiceFactory {

    /**
     * Creates the event API at {@code baseUrl + "/event"}.
     */
    public static ConversationApi createEventApi(Context context, String baseUrl, RequestInterceptor requestInterceptor) {
        return ApiClient.createRestAdapter(context, baseUrl + "/event", requestInterceptor).create(ConversationApi.class);
    }

}
