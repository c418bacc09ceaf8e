package com.renrofen.textme3.data.remote.retrofit.reporting;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;

/**
 * Builds reporting clients on the shared rest adapter setup.
 */
public class ReportingApiFactory {

	/**
	 * Create the reporting api for the given endpoint
	 *
	 * @param context to process on
	 * @param baseUrl for the api
	 * @param userAgentInterceptor for managing header in an interceptor
	 * @return instance of the reporting api
	 */
	public static ReportingApi createReportingApi(Context context, final String baseUrl, final RequestInterceptor userAgentInterceptor) {

		// Create the rest adapter for the given url
		return ApiClient.createRestAdapter(context, baseUrl, userAgentInterceptor).create(ReportingApi.class);
	}

}
