/*
 * Builds the Retrofit client for event calls. Every path in IEventApi is resolved under the given
 * endpoint plus "/event", so "/conversation/" becomes endPoint + "/event/conversation/".
 */
package com.renrofen.textme3.data.remote.retrofit.event;

import android.content.Context;
import android.support.annotation.Nullable;

import com.renrofen.textme3.util.api.ApiUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * 
 * Event api
 * TEXTME app extension
 *
 */
public class EventApi {

	static public IEventApi getInterface(Context context, String endPoint, @Nullable RequestInterceptor requestInterceptor) {
		RestAdapter restAdapter = ApiUtil.createDefaultRestAdapter(context, endPoint + "/event", requestInterceptor, false);
		return restAdapter.create(IEventApi.class);
	}

}
