/*
 * Declares one Retrofit call that reports a completed offer as a form-encoded POST to the callback
 * path, sending the token as the Authorization header and answering asynchronously through the
 * callback.
 */
package com.renrofen.android.sdk.monetization.api.offer;

import com.renrofen.android.sdk.monetization.api.offer.response.OfferCallbackResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

public interface IOfferApi {

    @POST("/callback/")
    @FormUrlEncoded
    public void offerCallback(@Header("Authorization") String authToken, @Field("app_id") String appId, @Field("provider") String provider, @Field("type") String type, @Field("transaction_id") String transactionId, @Field("signature") String signature, Callback<OfferCallbackResponse> callback);

}
