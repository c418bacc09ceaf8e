/*
 * Declares the single GET call to the data reward pixel path. The user and account ids are sent as
 * the userIdentifier and advertiserId query parameters, and the Void callback ignores any body.
 */
package com.renrofen.textme3.data.remote.retrofit.datareward;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface IDataRewardApi {

    /**
     * Identifies the user to the data reward service
     *
     * @param userId
     * @param accountId
     */
    @GET("/api/campaign/datarewards/pixel")
    void identifyUser(@Query("userIdentifier") String userId,
                      @Query("advertiserId") String accountId,
                      Callback<Void> callback);

}
