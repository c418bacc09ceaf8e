/*
 * Declares the Retrofit 1 store endpoints, which sit under the "/api/store" prefix that
 * StoreService appends. Each call takes the Authorization header value and returns its result
 * through a Callback. There are calls for sticker packages, the stickers in one package, the
 * in-app products for a bundle, and receipt uploads. The Android and Kindle receipt calls share
 * one body type and one response type.
 */
package com.renrofen.textme3.data.remote.retrofit.store;

import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.data.local.entity.StickersPackage;
import com.renrofen.textme3.data.remote.retrofit.store.request.SaveReceiptRequest;
import com.renrofen.textme3.data.remote.retrofit.store.response.DeeplinkResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProductsResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Store endpoints: stickers, products and purchase receipts.
 */
public interface StoreApi {


	/**
	 * package_id is sent as a query parameter and chooses which package's stickers come back.
	 */
	@GET("/stickers/")
	void getStickers(
			@Header("Authorization") String auth_token,
			@Query("package_id") String packageId,
			Callback<List<Stickers>> callback
	);

	@GET("/stickers/packages/")
	void getStickersPackages(
			@Header("Authorization") String auth_token,
			Callback<List<StickersPackage>> callback);

	/**
	 * bundle_id limits the result to the products for that app bundle.
	 */
	@GET("/products/")
	void getProducts(
			@Header("Authorization") String auth_token,
			@Query("bundle_id") String bundle_id,
			Callback<InAppProductsResponse> callback
	);

	/**
	 * Sends the receipt body as JSON; the reply may carry a deeplink to open.
	 */
	@POST("/receipts/android/")
	void saveReceipt(
			@Header("Authorization") String auth_token,
			@Body SaveReceiptRequest.SaveReceiptBody body,
			Callback<DeeplinkResponse> callback
	);

	/**
	 * Same body and reply as saveReceipt, sent to the Kindle receipt path.
	 */
	@POST("/receipts/kindle/")
	void saveKindleReceipt(
			@Header("Authorization") String auth_token,
			@Body SaveReceiptRequest.SaveReceiptBody body,
			Callback<DeeplinkResponse> callback
	);
}
