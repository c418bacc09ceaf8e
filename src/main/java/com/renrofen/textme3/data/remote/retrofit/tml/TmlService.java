/*
 * Retrofit interface for the single GET whose endpoint is set per call by the client, with auth
 * header and query parameters supplied by the caller.
 */
package com.renrofen.textme3.data.remote.retrofit.tml;

import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberLinkResponse;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.QueryMap;

import rx.Observable;

public interface TmlService {

    @GET("/")
    Observable<PhoneNumberLinkResponse> getTML(@Header("Authorization") String authorizationHeader, @QueryMap Map<String, String> params);

}
