package com.renrofen.textme3.data.remote.retrofit.authentication;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiUtil;

import retrofit.RequestInterceptor;

/**
 * Builds the authentication API client: every path of IAuthenticationApi is resolved under the
 * base URL plus "/api", so "/signup/" becomes baseUrl + "/api/signup/".
 */
public class AuthenticationApi {

    /**
     * isWithAuthorization makes the client renew an expiring token before a request. The client
     * itself does not change with withLazyUpdate.
     */
    public static IAuthenticationApi getInterface(Context context, String baseUrl, RequestInterceptor requestInterceptor, boolean isWithAuthorization, boolean withLazyUpdate) {
        return ApiUtil.createRestAdapter(context, baseUrl + "/api", isWithAuthorization, requestInterceptor, false).create(IAuthenticationApi.class);
    }

    public static IAuthenticationApi getInterface(Context context, String baseUrl, RequestInterceptor requestInterceptor, boolean isWithAuthorization) {
        return getInterface(context, baseUrl, requestInterceptor, isWithAuthorization, false);
    }
}
