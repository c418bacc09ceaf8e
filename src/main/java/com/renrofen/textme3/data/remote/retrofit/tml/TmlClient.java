/*
 * Fetches a phone number link response from an arbitrary full URL. The URL is split into a base
 * (scheme, host, path and fragment), which becomes the Retrofit endpoint, and its query
 * parameters, which are sent back as a query map on a GET to the root path. The request is signed
 * with a JWT Authorization header whenever a token is stored.
 */
package com.renrofen.textme3.data.remote.retrofit.tml;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberLinkResponse;
import com.renrofen.textme3.data.remote.retrofit.tml.request.FullUrlRequest;
import com.renrofen.textme3.util.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class TmlClient {

    private static final String TAG = "com.renrofen.textme3.data.remote.retrofit.tml.b";

    /**
     * Builds a new service for every call, because each URL may point at a different endpoint; the
     * adapter adds the app's user agent interceptor.
     */
    private static TmlService createService(String url) {
        TmlService api = ApiClient.createRestAdapter(TextMeUp.getAppContext(), url, ApiClient.createUserAgentInterceptor(TextMeUp.getAppContext()))
                .create(TmlService.class);
        return api;
    }

    /**
     * Copies each parameter name with its first value only, so a repeated key such as a=1&a=2 is
     * sent as a=1.
     */
    private static Map<String, String> getQueryParams(Uri uri) {
        Map<String, String> queryParams = new HashMap<>(uri.getQueryParameterNames().size());

        for (String key : uri.getQueryParameterNames()) {
            queryParams.put(key, uri.getQueryParameter(key));
        }

        return queryParams;
    }

    /**
     * The normalized URL drops the query, and the query map re-adds it, so the request still
     * carries every parameter name from the original URL.
     */
    public static Observable<PhoneNumberLinkResponse> fetchTml(FullUrlRequest request) {
        TmlService tmlService = createService(request.getNormalizedUrl());
        Uri uri = request.getUri();
        Observable<PhoneNumberLinkResponse> observable = tmlService.getTML(getAuthHeader(TextMeUp.getAppContext()), getQueryParams(uri));
        return observable;
    }

    /**
     * Returns an empty header value when no token is stored, rather than sending "JWT " with
     * nothing after it.
     */
    private static String getAuthHeader(Context context) {
        String token = ApiClient.getAuthToken(context);
        if(TextUtils.isEmpty(token)) return "";
        return "JWT " + token;
    }
}
