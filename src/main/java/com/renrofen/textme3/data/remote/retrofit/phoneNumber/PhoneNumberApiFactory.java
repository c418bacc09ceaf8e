/*
 * Builds the PhoneNumberApi client by giving ApiClient's rest adapter the caller's endpoint with
 * "/api/phone-number" appended, so interface paths resolve below it.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;

public class PhoneNumberApiFactory {

    final static private String TAG = "com.renrofen.textme3.data.remote.retrofit.phoneNumber.b";

    public static PhoneNumberApi createApi(final Context context, final String endPoint, final RequestInterceptor interceptor) {
        return ApiClient.createRestAdapter(context, endPoint + "/api/phone-number", interceptor).create(PhoneNumberApi.class);
    }

}
