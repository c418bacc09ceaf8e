/*
 * Declares the Retrofit 1 endpoints for sponsored data products: listing them, reading one, and
 * buying one. Each method returns void and hands its result to the Callback, so callers must act
 * inside the callback and not after the call. Each method also takes the Authorization header
 * value as its first argument. Paths are relative to the URL the service passes when it builds the
 * adapter.
 */
package com.renrofen.textme3.data.remote.retrofit.sponsoredData;

import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataCreditsResponse;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataProduct;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataProductResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Sponsored data endpoints: product list, product details and purchase.
 */
public interface SponsoredDataApi {


    /**
     * Fetches a single product; productId replaces {product_id}, the same path that purchase posts
     * to.
     */
    @GET("/product/{product_id}/")
    void getProductInfo(
            @Header("Authorization") String authorization,
            @Path("product_id") String productId,
            Callback<SponsoredDataProduct> callback
    );


    /**
     * Returns every product, wrapped in a response whose list can be null or empty.
     */
    @GET("/products/")
    void listProduct(
            @Header("Authorization") String authorization,
            Callback<SponsoredDataProductResponse> callback
    );


    /**
     * The form-encoded POST sends bundle_id, device_uid and app_version in the body, and the reply
     * reports a credit count.
     */
    @FormUrlEncoded
    @POST("/product/{product_id}/")
    void purchase(
            @Header("Authorization") String authorization,
            @Path("product_id") String product_id,
            @Field("bundle_id") String bundle_id,
            @Field("device_uid") String device_uid,
            @Field("app_version") String app_version,
            Callback<SponsoredDataCreditsResponse> sponsoredDataCreditsResponseCallback
    );
}
