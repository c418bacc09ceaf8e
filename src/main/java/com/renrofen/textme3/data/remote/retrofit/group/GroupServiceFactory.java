/*
 * Builds a GroupService rooted at the group API path under the given base URL.
 */
package com.renrofen.textme3.data.remote.retrofit.group;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class GroupServiceFactory {

    private static final String CLASS_NAME = "com.renrofen.textme3.data.remote.retrofit.i.a";

    public static GroupService createService(Context context, String baseURL, RequestInterceptor requestInterceptor) {
        // Endpoint paths are appended to baseURL plus /api/group, so for group id 7 the leave call
        // goes to the base URL followed by /api/group/7/leave/.
        RestAdapter userAgentAdapter = ApiClient.createRestAdapter(context, baseURL + "/api/group", requestInterceptor);
        return userAgentAdapter.create(GroupService.class);
    }

}
