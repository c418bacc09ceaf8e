/*
 * Builds a Retrofit client for the group endpoints, based at endPoint plus /api/group. An
 * IGroupApi path such as /{group_id}/leave/ then resolves to endPoint/api/group/{id}/leave/.
 */
package com.renrofen.textme3.data.remote.retrofit.group;

import android.content.Context;
import android.support.annotation.Nullable;

import com.renrofen.textme3.util.api.ApiUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Used to get an interface build with retrofit for calling my api services
 *
 */
public class GroupApi {
    private static final String TAG = GroupApi.class.getName();

    /*
     * Get our home brewed interface for group api
     */
    public static IGroupApi getInterface(Context context, String endPoint, @Nullable RequestInterceptor requestInterceptor) {
        RestAdapter restAdapter = ApiUtil.createDefaultRestAdapter(context, endPoint + "/api/group", requestInterceptor,false);
        return restAdapter.create(IGroupApi.class);
    }

}
