/*
 * Retrofit service posting ad reports, sendAdRequest to /ad/request and sendILRD to /ad/ilrd. Both
 * put the caller's string in the Authorization header, send the request object as the body and
 * report back asynchronously through the callback.
 */
package com.renrofen.textme3.data.remote.retrofit.reporting;

import com.renrofen.textme3.data.remote.retrofit.request.AdImpressionRequest;
import com.renrofen.textme3.data.remote.retrofit.request.AdRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.ReportingDataResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

public interface ReportingApi {

	@POST("/ad/request")
	public void sendAdRequest(
			@Header("Authorization") String basicAuth,
			@Body AdRequest adRequest,
			Callback<ReportingDataResponse> callback
	);

	@POST("/ad/ilrd")
	public void sendILRD(
			@Header("Authorization") String basicAuth,
			@Body AdImpressionRequest adImpression,
			Callback<ReportingDataResponse> callback
	);
}
