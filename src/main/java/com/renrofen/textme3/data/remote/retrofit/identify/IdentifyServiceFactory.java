/*
 * Creates an IdentifyService on the given endpoint through ApiClient.createRestAdapter; unlike
 * ContactServiceFactory, it uses the endpoint unchanged, with no "/api" suffix.
 */
package com.renrofen.textme3.data.remote.retrofit.identify;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class IdentifyServiceFactory
{
	public static IdentifyService createService(
		Context context, String endpoint, RequestInterceptor requestInterceptor)
	{
		RestAdapter restAdapter =
			ApiClient.createRestAdapter(context, endpoint, requestInterceptor);

		return restAdapter.create(IdentifyService.class);
	}
}
