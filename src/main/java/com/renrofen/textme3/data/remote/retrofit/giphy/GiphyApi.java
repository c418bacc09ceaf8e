/*
 * Retrofit service for Giphy GIF listing, search and single lookup; every call passes the key as
 * the api_key query parameter and delivers its result asynchronously through the Callback rather
 * than a return value.
 */
package com.renrofen.textme3.data.remote.retrofit.giphy;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface GiphyApi {
    @GET("/trending")
    void getTrending(@Query("api_key") String secret, @Query("limit") int limit, @Query("offset") int offset, Callback<GiphyListResponse> callback);

    @GET("/search")
    void getQuery(@Query("api_key") String secret, @Query("q") String query, @Query("limit") int limit, @Query("offset") int offset, Callback<GiphyListResponse> callback);

    @GET("/{gif_id}")
    void getGiphy(@Query("api_key") String secret, @Path("gif_id") String gif_id, Callback<GiphyResponse> callback);
}
