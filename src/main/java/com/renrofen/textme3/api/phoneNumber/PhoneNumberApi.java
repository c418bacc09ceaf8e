/*
 * Builds a Retrofit proxy for IPhoneNumberApi whose base URL is the endpoint with
 * /api/phone-number appended. A new adapter is created on every call, and nothing is cached.
 */
package com.renrofen.textme3.api.phoneNumber;

import com.renrofen.textme3.data.remote.retrofit.phoneNumber.IPhoneNumberApi;

import android.content.Context;

import com.renrofen.android.sdk.api.util.ApiUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class PhoneNumberApi {

	private static final String TAG = PhoneNumberApi.class.getName();

	/**
	 * Get a retrofit Interface
	 * 
	 * @return the interface
	 */
	public static IPhoneNumberApi getInterface(Context context, String endPoint,
			RequestInterceptor requestInterceptor){

        // For endpoint E, getProperties on 15551234567 resolves to
        // E/api/phone-number/15551234567/.
        RestAdapter restAdapter = ApiUtil.getRestAdapter(context, endPoint + "/api/phone-number",
                requestInterceptor, false);

        IPhoneNumberApi phoneNumberApi = restAdapter.create(IPhoneNumberApi.class);
		
		return phoneNumberApi;
	}
}
