/*
 * Builds a ContactService on the given endpoint with "/api" appended, using ApiClient's
 * RestAdapter setup and the given request interceptor.
 */
package com.renrofen.textme3.data.remote.retrofit.contact;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class ContactServiceFactory
{
    private static final String TAG = "com.renrofen.textme3.data.remote.retrofit.d.a";

    public static ContactService createContactService(Context context, String endpoint, RequestInterceptor interceptor)
    {

        // The service paths begin with "/", so endpoint B yields calls such as
        // B/api/contact/invite/.
        endpoint += "/api";

        RestAdapter restAdapter = ApiClient.createRestAdapter(context, endpoint, interceptor);
        ContactService service = restAdapter.create(ContactService.class);
        return service;
    }
}
