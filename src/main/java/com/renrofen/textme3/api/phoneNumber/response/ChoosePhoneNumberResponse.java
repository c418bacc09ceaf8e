/*
 * Gson model of the choose-phone-number reply, built on Device, that can become a local
 * PhoneNumber entity through toPhoneNumber. The parcel carries only phoneNumber, color, label,
 * isoCountry, tcUrl, expiryTime and sku, in that order. A copy rebuilt from a parcel therefore has
 * null expirationDate and inAppProducts.
 */
package com.renrofen.textme3.api.phoneNumber.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.sdk.api.model.Device;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.data.local.entity.PhoneNumber;

import java.util.Date;
import java.util.HashMap;

/**
 * Parse the Choose Phone Number response
 *
 */
public class ChoosePhoneNumberResponse extends Device implements Parcelable {

    @Expose
    @SerializedName("label")
    String label;

    @Expose
    @SerializedName("phone_number")
    String phoneNumber;

    @Expose
    @SerializedName("color")
    String color;

    @Expose
    @SerializedName("expiration_date")
    Date expirationDate;

    @Expose
    @SerializedName("iso_country")
    String isoCountry;

    @Expose
    @SerializedName("in_app_products")
    HashMap<String, InAppProduct> inAppProducts;

    @Expose
    @SerializedName("tc_url")
    String tcUrl;

    /**
     * This field has no JSON mapping. It is filled through setExpiryTime and travels in the
     * parcel.
     */
    long expiryTime;

    private String sku;

    public static final Parcelable.Creator<ChoosePhoneNumberResponse> CREATOR
            = new Parcelable.Creator<ChoosePhoneNumberResponse>() {
        @Override
        public ChoosePhoneNumberResponse createFromParcel(Parcel in) {
            return new ChoosePhoneNumberResponse(in);
        }

        @Override
        public ChoosePhoneNumberResponse[] newArray(int size) {
            return new ChoosePhoneNumberResponse[size];
        }
    };

    /**
     * The reads must follow the exact order of writeToParcel; swapping any two string reads would
     * silently exchange those fields.
     */
    protected ChoosePhoneNumberResponse(Parcel in) {
        phoneNumber = in.readString();
        color = in.readString();
        label = in.readString();
        isoCountry = in.readString();
        tcUrl = in.readString();
        expiryTime = in.readLong();
        sku = in.readString();
    }

    public PhoneNumber toPhoneNumber() {
        // Passes expirationDate as parsed from JSON. On an instance read from a parcel, that value
        // is null.
        return new PhoneNumber(phoneNumber, label, color, expirationDate, expiryTime);
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    ///
    /// InApp Products
    ///

    public HashMap<String, InAppProduct> getInAppProducts() {
        // Each product's sku is set to its map key, which getQuantity, getMonths and the color
        // helpers of InAppProduct parse. The method returns null when the reply had no products.
        if (inAppProducts != null) {
            for (String key : inAppProducts.keySet()) {
                inAppProducts.get(key).setSku(key);
            }
        }
        return inAppProducts;
    }

    public String getTcUrl() {
        return tcUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the parcel constructor.
        dest.writeString(phoneNumber);
        dest.writeString(color);
        dest.writeString(label);
        dest.writeString(isoCountry);
        dest.writeString(tcUrl);
        dest.writeLong(expiryTime);
        dest.writeString(sku);
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
