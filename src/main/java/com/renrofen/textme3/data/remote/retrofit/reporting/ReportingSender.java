/*
 * Sends ad-request and ILRD reports, received as Otto events, to the events reporting endpoint in
 * the shared user's settings. Each handler first checks that endpoint and silently drops the event
 * when the user, settings or endpoint is null. It then builds a new ReportingApi for that endpoint
 * and posts the body with the JWT authorization header. The outcome is only logged; nothing is
 * retried or returned to the caller.
 */
package com.renrofen.textme3.data.remote.retrofit.reporting;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.request.AdImpressionRequest;
import com.renrofen.textme3.data.remote.retrofit.request.AdRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.ReportingDataResponse;
import com.renrofen.textme3.util.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportingSender {

	private static final String TAG = "com.renrofen.textme3.data.remote.retrofit.g.b";

	static String getTag() {
		return TAG;
	}

	@Subscribe
	public static void sendILRD(final AdImpressionRequest adImpression) {

		final Context context = adImpression.getContext();
		// The reporting endpoint comes from the user settings
		String endPointUrl = getEndpoint(context);
		if (endPointUrl == null) {
			// No endpoint so don't send it.
			return;
		}

		// createApi reads the endpoint again through getEndpoint, so the null check above guards
		// the URL the adapter is built on.
		ReportingApi api = createApi(context);

		// The call returns at once; success or failure only writes a log line.
		api.sendILRD(ApiClient.getJwtHeader(context), adImpression, new Callback<ReportingDataResponse>() {

			@Override
			public void success(ReportingDataResponse reportingDataResponse, Response response) {
				handleSuccess(reportingDataResponse, response);
			}

			public void handleSuccess(ReportingDataResponse response, Response httpResponse) {

				Log.d(getTag(), "SUCCESS");
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				Log.e(getTag(), "ERROR");
			}
		});
	}

	@Subscribe
	public static void sendAdRequest(AdRequest adRequest) {

		final Context context = adRequest.getContext();
		// The reporting endpoint comes from the user settings
		String endPointUrl = getEndpoint(context);
		if (endPointUrl == null) {
			// No endpoint so don't send it.
			return;
		}

		ReportingApi api = createApi(context);

		// Same flow as sendILRD, with its own log messages so the two reports can be told apart.
		api.sendAdRequest(ApiClient.getJwtHeader(context), adRequest, new Callback<ReportingDataResponse>() {

			@Override
			public void success(ReportingDataResponse reportingDataResponse, Response response) {
				handleSuccess(reportingDataResponse, response);
			}

			public void handleSuccess(ReportingDataResponse response, Response httpResponse) {

				Log.d(getTag(), "ADREQUEST SUCCESS");
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				Log.e(getTag(), "ADREQUEST ERROR");
			}
		});
	}

	private static ReportingApi createApi(Context context) {
		return ReportingApiFactory.createReportingApi(context, getEndpoint(context), ApiClient.createUserAgentInterceptor(context));
	}

	
	/**
	 * Walks user, settings and endpoint in turn and returns null as soon as any of them is
	 * missing.
	 */
	public static String getEndpoint(Context context) {
		if(User.getShared() == null
				|| User.getShared().getSettings() == null
				|| User.getShared().getSettings().getEventsReportingEndpoint() == null) {
			return null;
		}
		return User.getShared().getSettings().getEventsReportingEndpoint();
	}
}
