/*
 * Declares a Retrofit 1 form-encoded POST that reports an offer callback. It sends an
 * authorization header plus app, provider, status, transaction and signature fields, and delivers
 * an OfferCallbackResponse asynchronously.
 */
package com.renrofen.ads.data.remote.offer;

import com.renrofen.textme3.ads.monetization.api.offer.response.OfferCallbackResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

@Deprecated
public interface IOfferApi {

    /**
     * Returns void because the result arrives through Callback; the status argument is sent under
     * the form field name type.
     */
    @POST("/callback/")
    @FormUrlEncoded
    void offerCallback(@Header("Authorization") String authorizationKey, @Field("app_id") String appId, @Field("provider") String provider, @Field("type") String status, @Field("transaction_id") String transactionId, @Field("signature") String signature, Callback<OfferCallbackResponse> callback);
}
