/*
 * Declares the offer endpoints relative to the /api/offer base set by OfferApi. A GET of the root
 * returns the current offer, and a POST of a JSON body returns its details. Both send the
 * Authorization header and reply through a Callback.
 */
package com.renrofen.textme3.api.offer;

import com.renrofen.textme3.api.offer.request.GetOfferDetailsRequest;
import com.renrofen.textme3.data.remote.retrofit.offer.response.OfferDetails;
import com.renrofen.textme3.api.offer.response.GetOfferResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;

public interface IOfferApi {

    /**
     * Get offer
     * @param authorization
     * @param callback
     */
    @GET("/")
    void getOffer(@Header("Authorization") String authorization, Callback<GetOfferResponse> callback);

    /**
     * Get offer details
     * @param authorization
     * @param callback
     */
    @POST("/")
    void getOfferDetails(@Header("Authorization") String authorization, @Body GetOfferDetailsRequest.JsonBody jsonBody, Callback<OfferDetails> callback);


}
