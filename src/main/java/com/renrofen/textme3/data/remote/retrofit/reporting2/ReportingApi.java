package com.renrofen.textme3.data.remote.retrofit.reporting2;

import com.renrofen.textme3.data.remote.retrofit.reporting.response.ReportingUrlResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

/**
 * This api is used to get reporting upload urls.
 */
public interface ReportingApi {

    /**
     * Get an upload url for a log file
     */
    @GET("/call-logs/get-upload-url/")
    void getUserReportingUrl(@Header("Authorization") String token, @Query("name") String logFileName, @Query("content_type")String contentType, Callback<ReportingUrlResponse> response);

}
