/*
 * Builds Retrofit proxies for ICoreApi rooted at the given URL with "/api" appended, so a base of
 * "host" becomes "host/api". The optional interceptor is passed on to ApiUtil.
 */
package com.renrofen.android.sdk.api.core;

import android.content.Context;
import android.support.annotation.Nullable;

import com.renrofen.android.sdk.api.util.ApiUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class CoreApi {

    /**
     * Builds exactly as the three-argument overload does, with the same suffix and the same
     * interceptor.
     */
    public static ICoreApi getInterface(Context context, String apiBaseUrl, @Nullable RequestInterceptor authInterceptor, String authTokenType) {
        RestAdapter restAdapter = ApiUtil.getRestAdapter(context, apiBaseUrl + "/api", authInterceptor);
        return restAdapter.create(ICoreApi.class);
    }

    public static ICoreApi getInterface(Context context, String apiUrl, @Nullable RequestInterceptor authInterceptor) {
        RestAdapter restAdapter = ApiUtil.getRestAdapter(context, apiUrl + "/api", authInterceptor);
        return restAdapter.create(ICoreApi.class);
    }
}
