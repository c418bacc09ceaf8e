/*
 * Gson wrapper for the "products" array returned by the product list call.
 */
package com.renrofen.textme3.data.remote.retrofit.sponsoredData.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SponsoredDataProductResponse {

	@SerializedName("products")
	@Expose
	ArrayList<SponsoredDataProduct> products;

	public ArrayList<SponsoredDataProduct> getProducts() {
		return products;
	}

	/**
	 * Returns false for both a missing array and an empty one.
	 */
	public boolean hasProducts() {
		return products != null && products.size() > 0;
	}
}
