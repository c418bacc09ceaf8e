package com.renrofen.textme3.data.remote.retrofit.identify;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Retrofit service for user identification
 */
public interface IdentifyService
{
	/**
	 * Identify the user at Aquto
	 *
	 * @param tmUID        user identifier
	 * @param advertiserId Aquto advertiser ID
	 * @param callback     called when the request completes
	 */
	@GET("/api/campaign/datarewards/pixel")
	public void identifyUser(
		@Query("userIdentifier") String tmUID, @Query("advertiserId") String advertiserId, Callback<Void> callback);
}
