/*
 * Gathers a store receipt and its product details through setters that each return the same
 * request, so calls can be chained. build() copies those values, plus userId and the sandbox flag,
 * into a new SaveReceiptBody, which Gson writes under the snake_case names given by
 * SerializedName. Call the setters before build(): the body is a snapshot, so later setter calls
 * do not reach a body already built, though the product data map is the same object in both.
 */
package com.renrofen.textme3.data.remote.retrofit.store.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import java.util.HashMap;

public class SaveReceiptRequest extends AbstractApiRequest {

    /**
     * Package-visible and copied into the body as user_id by build(); none of the setters here
     * assign it.
     */
    String userId;

    /**
     * False unless changed, and copied into the body's sandbox flag.
     */
    boolean sandbox = false;

    @Expose
    @SerializedName("signature")
    private String signature;

    @Expose
    @SerializedName("receipt_data")
    private String receiptData;


    @Expose
    @SerializedName("product_id")
    private String productId;


    @Expose
    @SerializedName("product_data")
    private HashMap<String, String> productData;

    @Expose
    @SerializedName("bundle_id")
    private String bundleId;

    public SaveReceiptRequest(Context context, Bus bus) {
        super(context, bus);
    }

    public SaveReceiptRequest setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public SaveReceiptRequest setReceiptData(String receipt) {
        this.receiptData = receipt;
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

    public SaveReceiptRequest setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    /**
     * Creates a new body on every call from the current field values, in the constructor's
     * positional order.
     */
    public SaveReceiptBody build() {
        return new SaveReceiptBody(userId, sandbox, this.signature, this.receiptData, this.productId, this.productData, this.bundleId);
    }

    /**
     * Leaves out userId and sandbox, so logs show only the receipt and product fields.
     */
    @Override
    public String toString() {
        return "SaveReceiptRequest{" +
                "signature='" + signature + '\'' +
                ", receipt='" + receiptData + '\'' +
                ", productId='" + productId + '\'' +
                ", productData=" + productData +
                ", bundleId='" + bundleId + '\'' +
                '}';
    }

    /**
     * A non-static inner class, so each body keeps a reference to the request that built it and
     * can only be created through a request instance.
     */
    public class SaveReceiptBody {

        @Expose
        @SerializedName("user_id")
        String userId;

        @Expose
        @SerializedName("sandbox")
        boolean sandbox;

        @Expose
        @SerializedName("signature")
        private String signature;

        @Expose
        @SerializedName("receipt_data")
        private String receiptData;


        @Expose
        @SerializedName("product_id")
        private String productId;


        @Expose
        @SerializedName("product_data")
        private HashMap<String, String> productData;

        @Expose
        @SerializedName("bundle_id")
        private String bundleId;


        /**
         * All seven arguments are positional and five of them are Strings, so swapping two here
         * would send values under the wrong keys without any error.
         */
        public SaveReceiptBody(String userId, boolean sandbox, String signature, String receipt, String productId, HashMap<String, String> productData, String bundleId) {
            this.userId = userId;
            this.sandbox = sandbox;
            this.signature = signature;
            this.receiptData = receipt;
            this.productId = productId;
            this.productData = productData;
            this.bundleId = bundleId;

        }
    }

}
