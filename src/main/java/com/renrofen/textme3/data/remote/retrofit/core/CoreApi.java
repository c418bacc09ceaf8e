/*
 * Builds ICoreApi proxies for Retrofit by asking ApiClient for a RestAdapter rooted at the given
 * base plus "/api", so an endpoint E and the interface path "/settings/" reach E/api/settings/.
 * Every call makes a new adapter, and the overloads differ only in the RxJava flag and the read
 * timeout they pass on.
 */
package com.renrofen.textme3.data.remote.retrofit.core;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class CoreApi {

    public static ICoreApi getInterface(Context context, String apiEndpoint, final RequestInterceptor interceptor) {
        return getInterface(context, apiEndpoint, interceptor, true);
    }

    public static ICoreApi getInterface(Context context, String apiEndpoint, final RequestInterceptor interceptor, boolean useRxJava) {
        final RestAdapter restAdapter = ApiClient.createRestAdapter(context, apiEndpoint + "/api", useRxJava, interceptor);
        return restAdapter.create(ICoreApi.class);
    }

    public static ICoreApi getInterface(Context context, String serverUrl, boolean useRxJava, final RequestInterceptor interceptor, int readTimeout) {
        return ApiClient.createRestAdapter(context, serverUrl + "/api", useRxJava, interceptor, readTimeout).create(ICoreApi.class);
    }
}
