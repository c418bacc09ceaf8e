/*
 * Retrofit interface for the offer endpoint: GET returns an offer, and POST to the same path
 * returns its details.
 */
package com.renrofen.textme3.data.remote.retrofit.offer;

import com.renrofen.textme3.data.remote.retrofit.offer.request.GetOfferDetailsRequest;
import com.renrofen.textme3.data.remote.retrofit.offer.response.GetOfferResponse;
import com.renrofen.textme3.data.remote.retrofit.offer.response.OfferDetails;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;

public interface OfferService {

    @GET("/")
    void getOffer(@Header("Authorization") String jwtAuthorization, Callback<GetOfferResponse> callback);

    /**
     * The payload is serialized as the request body by the adapter's converter.
     */
    @POST("/")
    void getOfferDetails(@Header("Authorization") String jwtAuthorization, @Body GetOfferDetailsRequest.OfferDetailsPayload payload, Callback<OfferDetails> callback);

}
