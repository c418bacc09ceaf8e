/*
 * Builds the store API client: getInterface appends "/api/store" to the given endpoint and passes
 * it, with the context and optional interceptor, to ApiUtil. It returns an IStoreApi proxy from
 * the resulting RestAdapter, so paths such as "/products/" resolve under that prefix.
 */
package com.renrofen.textme3.api.store;

import android.content.Context;
import android.support.annotation.Nullable;

import com.renrofen.android.sdk.api.util.ApiUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Store API
 *
 */
public class StoreApi {

    static final private String TAG = StoreApi.class.getName();

    /**
     * Implements the store product API
     */
    public static IStoreApi getInterface(Context context, String endPoint, @Nullable RequestInterceptor requestInterceptor) {
        RestAdapter restAdapter = ApiUtil.getRestAdapter(context, endPoint+"/api/store", requestInterceptor, false);
        return restAdapter.create(IStoreApi.class);
    }
}
