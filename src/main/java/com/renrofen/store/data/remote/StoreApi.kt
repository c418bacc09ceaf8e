/*
 * Retrofit declaration of the store backend's calls: it uploads purchase receipts for each
 * platform and lists products. Every call sends an Authorization header, returns nothing and hands
 * its result to the Callback.
 */
package com.renrofen.store.data.remote

import retrofit.Callback
import retrofit.http.Body
import retrofit.http.GET
import retrofit.http.Header
import retrofit.http.POST
import retrofit.http.Query
import storedata.ProductsResponse
import storedata.Receipt.ReceiptRequest
import storedata.Receipt.ReceiptResponse

interface StoreApi {

    /**
     * Save a receipt on Gplay shops
     */
    @POST("/receipts/android/")
    fun saveGoogleReceipt(@Header("Authorization") bearer: String?, @Body request: ReceiptRequest?, callback: Callback<ReceiptResponse>?)

    /**
     * Save an Amazon Receipt on kindle platform
     */
    @POST("/receipts/kindle/")
    fun saveAmazonReceipt(@Header("Authorization") bearer: String?, @Body token: ReceiptRequest?, callback: Callback<ReceiptResponse>?)


    /**
     * Products are filtered by bundleId, which is sent as the bundle_id query parameter, and
     * ProductsResponse arrives through the callback.
     */
    @GET("/products/")
    fun getProducts(@Header("Authorization") authorization: String?, @Query("bundle_id") bundleId: String?, callback: Callback<ProductsResponse>?)

}
