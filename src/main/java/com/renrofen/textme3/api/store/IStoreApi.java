package com.renrofen.textme3.api.store;

import com.renrofen.textme3.api.store.request.SaveReceiptRequest;
import com.renrofen.textme3.api.store.response.GetProductsResponse;
import com.renrofen.textme3.api.store.response.SaveReceiptResponse;
import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.data.local.entity.StickersPackage;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Store API interface
 *
 */
public interface IStoreApi {

    /**
     * Get the store products for the given bundle
     */
    @GET("/products/")
    void getProducts(
            @Header("Authorization") String authorization,
            @Query("bundle_id") String bundleId,
            Callback<GetProductsResponse> callback);

    /**
     * Make API service to save the given Play Store receipt
     */
    @POST("/receipts/android/")
    void saveReceipt(
            @Header("Authorization") String authorization, @Body SaveReceiptRequest.SaveReceiptRequestJsonBody body,
            Callback<SaveReceiptResponse> callback);

    /**
     * Get the stickers packages
     */
    @GET("/stickers/packages/")
    void getStickersPackages(
            @Header("Authorization") String authorization,
            Callback<List<StickersPackage>> callback);

    /**
     * Get the stickers in a package
     */
    @GET("/stickers/")
    void getStickers(
            @Header("Authorization") String authorization,
            @Query("package_id") String packageId,
            Callback<List<Stickers>> callback);

}
