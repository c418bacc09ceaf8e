/*
 * Builds a Retrofit proxy for the contact endpoints.
 */
package com.renrofen.android.sdk.api.contact;

import android.content.Context;
import android.support.annotation.Nullable;

import com.renrofen.android.sdk.api.util.ApiUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class ContactApi {

    private final static String TAG = ContactApi.class.getName();

    /**
     * Returns a valid Rest Adapter with which the API can be executed.
     *
     * @param context
     * @param endpointUrl
     * @param interceptor
     * @return IContactApi An instance of IContactApi for the given end-point
     */
    public static IContactApi getInterface(Context context, String endpointUrl, @Nullable RequestInterceptor interceptor) {
        // Interface paths are relative to the endpoint plus "/api", so endpoint "base" and path
        // "/user-info/{user_id}/" give "base/api/user-info/42/" for user 42. A new adapter and
        // proxy are built on every call, and nothing is cached.
        RestAdapter restAdapter = ApiUtil.getRestAdapter(context, endpointUrl + "/api", interceptor);
        IContactApi contactInterface = restAdapter.create(IContactApi.class);
        return contactInterface;
    }
}
