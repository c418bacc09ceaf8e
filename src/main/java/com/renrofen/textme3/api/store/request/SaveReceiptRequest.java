/*
 * Store API request carrying a purchase receipt, its signature, the product id, product data and a
 * bundle id. Callers fill it through the chained setters, each of which returns this. getJsonBody
 * then copies the five values into a separate body object whose fields serialize under the same
 * JSON names. toString prints every value, including the receipt and the signature.
 */
package com.renrofen.textme3.api.store.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

import java.util.HashMap;

/**
 * Request model used to send a purchase receipt to the store API.
 */
public class SaveReceiptRequest extends AbstractApiRequest {

    @SerializedName("signature")
    private String signature;

    @SerializedName("receipt_data")
    private String receipt;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("product_data")
    private HashMap<String, String> productData;

    @SerializedName("bundle_id")
    private String bundleId;

    public SaveReceiptRequest(Context context, Bus storeApiBus) {
        super(context, storeApiBus);
    }

    public String getSignature() {
        return signature;
    }

    public SaveReceiptRequest setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getReceipt() {
        return receipt;
    }

    public SaveReceiptRequest setReceipt(String receipt) {
        this.receipt = receipt;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public SaveReceiptRequest setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public SaveReceiptRequest setProductData(HashMap<String, String> productData) {
        this.productData = productData;
        return this;
    }

    public HashMap<String, String> getProductData() {
        return productData;
    }

    /**
     * No getter exists for the bundle id, so it leaves this object only through getJsonBody and
     * toString.
     */
    public SaveReceiptRequest setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    /**
     * Mirrors the outer request's five fields under identical serialized names, so the body holds
     * just the payload values. Being a non-static inner class, each instance can only be created
     * through an existing request.
     */
    public class SaveReceiptRequestJsonBody {

        @SerializedName("signature")
        private String signature;

        @SerializedName("receipt_data")
        private String receipt;

        @SerializedName("product_id")
        private String productId;

        @SerializedName("product_data")
        private HashMap<String, String> productData;

        @SerializedName("bundle_id")
        private String bundleId;

        public SaveReceiptRequestJsonBody(String signature, String receipt, String productId, HashMap<String, String> productData, String bundleId) {
            this.signature = signature;
            this.receipt  = receipt;
            this.productId = productId;
            this.productData = productData;
            this.bundleId = bundleId;
        }

    }

    /**
     * Copies the values current at call time, so setters called afterwards don't change a body
     * already built. The product data map is the same instance, though, so later edits to that map
     * still show through.
     */
    public SaveReceiptRequestJsonBody getJsonBody() {
        return new SaveReceiptRequestJsonBody(this.signature, this.receipt, this.productId, this.productData, this.bundleId);
    }

    @Override
    public String toString() {
        return "SaveReceiptRequest{" +
                "signature='" + signature + '\'' +
                ", receipt='" + receipt + '\'' +
                ", productId='" + productId + '\'' +
                ", productData=" + productData +
                ", bundleId='" + bundleId + '\'' +
                '}';
    }
}
