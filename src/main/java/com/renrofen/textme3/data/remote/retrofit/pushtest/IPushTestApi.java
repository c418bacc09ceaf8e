/*
 * Retrofit 1 interface for the push test. It offers an authorized form POST that sends a timestamp
 * field and an authorized GET with no parameters. Both are asynchronous and report through
 * callbacks.
 */
package com.renrofen.textme3.data.remote.retrofit.pushtest;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;

public interface IPushTestApi {

    @FormUrlEncoded
    @POST("/")
    void sendResponse(@Header("Authorization") String header, @Field("timestamp") String timeTone, Callback<PushTestResponse> callback);

    @GET("/")
    void requestPushTest(@Header("Authorization") String header, Callback<PushTestResponse> callback);
}
