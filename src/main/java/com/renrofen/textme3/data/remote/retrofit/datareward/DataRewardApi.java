/*
 * Builds a Retrofit client for the data reward service. It creates a rest adapter at the endpoint
 * the caller gives, with an optional interceptor, and turns it into an IDataRewardApi proxy.
 */
package com.renrofen.textme3.data.remote.retrofit.datareward;

import android.content.Context;
import android.support.annotation.Nullable;

import com.renrofen.textme3.util.api.ApiUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class DataRewardApi {

    public static IDataRewardApi getInterface(final Context context, final String aquto_endpoint, @Nullable final RequestInterceptor requestInterceptor) {
        RestAdapter restAdapter = ApiUtil.createDefaultRestAdapter(context, aquto_endpoint, requestInterceptor, false);
        return restAdapter.create(IDataRewardApi.class);
    }

}
