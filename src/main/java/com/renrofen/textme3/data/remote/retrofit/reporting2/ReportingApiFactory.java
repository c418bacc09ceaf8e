/*
 * Builds ReportingApi on the endpoint with "/api/reporting" appended, so its
 * "/call-logs/get-upload-url/" path resolves to endPoint +
 * "/api/reporting/call-logs/get-upload-url/".
 */
package com.renrofen.textme3.data.remote.retrofit.reporting2;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;

/**
 * Factory that creates a Reporting Api
 */
public class ReportingApiFactory {

    static final private String TAG = "com.renrofen.textme3.data.remote.retrofit.n.b";

    public static ReportingApi createApi(final Context context, final String endPoint, final RequestInterceptor interceptor) {
        return ApiClient.createRestAdapter(context, endPoint + "/api/reporting", interceptor).create(ReportingApi.class);
    }

}
