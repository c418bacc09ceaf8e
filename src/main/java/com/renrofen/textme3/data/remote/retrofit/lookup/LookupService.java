/*
 * Retrofit interface for the lookup endpoint, which answers with a list of store layouts.
 */
package com.renrofen.textme3.data.remote.retrofit.lookup;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;

public interface LookupService {
    /**
     * A GET with the conversation id as the single path segment under the factory's base path.
     */
    @GET("/{conversation_id}/")
    void lookup(@Header("Authorization") String jwtAuthorization, @Path("conversation_id") String identifier, Callback<ArrayList<StoreLayoutResponse>> callback);
}
