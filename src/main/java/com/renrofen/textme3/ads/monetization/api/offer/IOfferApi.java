/*
 * Declares the offer callback endpoint for Retrofit: a form-encoded POST to /callback/ that
 * carries the Authorization header and five form fields, answered asynchronously through the
 * supplied Callback.
 */
package com.renrofen.textme3.ads.monetization.api.offer;

import com.renrofen.textme3.ads.monetization.api.offer.response.OfferCallbackResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

/**
 * Offer Walls Callback API
 */
public interface IOfferApi {

    @FormUrlEncoded
    @POST("/callback/")
    void offerCallback(@Header("Authorization") String accessToken, @Field("app_id") String appId, @Field("provider") String provider, @Field("type") String type, @Field("transaction_id") String transactionId, @Field("signature") String signature, Callback<OfferCallbackResponse> callback);

}
