/*
 * Builds a LookupService rooted at the lookup API path under the given base URL.
 */
package com.renrofen.textme3.data.remote.retrofit.lookup;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class LookupServiceFactory {

    private static final String CLASS_NAME = "com.renrofen.textme3.data.remote.retrofit.j.b";

    public static LookupService createService(Context context, String baseURL, RequestInterceptor requestInterceptor) {
        // For conversation id abc, the lookup request goes to the base URL followed by
        // /api/lookup/abc/.
        RestAdapter userAgentAdapter = ApiClient.createRestAdapter(context, baseURL + "/api/lookup", requestInterceptor);
        return userAgentAdapter.create(LookupService.class);
    }

}
