package com.renrofen.textme3.data.remote.retrofit.authentication;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;

public class AuthServiceFactory {

    private static final String CLASS_NAME = "com.renrofen.textme3.data.remote.retrofit.authentication.a";

    /**
     * Forwards disableGson to ApiClient, so the caller chooses whether the adapter uses its Gson
     * conversion.
     */
    public static AuthService createService(Context context, String baseUrl, RequestInterceptor authenticator, boolean disableGson) {
        return ApiClient.createRestAdapter(context, baseUrl + "/api", disableGson, authenticator).create(AuthService.class);
    }

    /**
     * Overload without the flag, which leaves conversion to ApiClient's default.
     */
    public static AuthService createService(Context context, String baseUrl, RequestInterceptor authenticator) {
        return ApiClient.createRestAdapter(context, baseUrl + "/api", authenticator).create(AuthService.class);
    }

}
