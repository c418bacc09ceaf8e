/*
 * Builds a StoreApi from a Retrofit adapter whose base URL is the given url with "/api/store"
 * appended.
 */
package com.renrofen.textme3.data.remote.retrofit.store;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;

public class StoreService {

	private static final String TAG = "com.renrofen.textme3.data.remote.retrofit.store.b";

	public static StoreApi buildApi(final Context context, final String url, RequestInterceptor requestInterceptor) {
		// Appends "/api/store" with no check for a trailing slash, so a url that ends in "/"
		// produces a double slash.
		return ApiClient.createRestAdapter(context, url + "/api/store", requestInterceptor).create(StoreApi.class);
	}

}
