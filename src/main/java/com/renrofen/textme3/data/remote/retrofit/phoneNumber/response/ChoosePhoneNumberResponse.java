/*
 * Server reply after choosing a number. Gson fills the annotated fields, while rank, sku and
 * displayName are filled in afterwards through setters. toPhoneNumber turns the reply into the
 * local PhoneNumber entity, and getInAppProducts stamps each product with its map key as SKU. The
 * Parcelable part writes seven values and the Parcel constructor reads them back in the same
 * order, so the two must change together.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;

import java.util.Date;
import java.util.HashMap;

/**
 * Only some fields survive parceling: the expiration date and products are not written and come
 * back null.
 */
public class ChoosePhoneNumberResponse extends EmptyErrorHolder implements Parcelable {

    @Expose
    @SerializedName("phone_number")
    String phoneNumber;

    @Expose
    @SerializedName("color")
    String color;

    @Expose
    @SerializedName("label")
    String label;

    @Expose
    @SerializedName("iso_country")
    String isoCountry;

    @Expose
    @SerializedName("expiration_date")
    Date expirationDate;

    @Expose
    @SerializedName("tc_url")
    String tcUrl;

    /**
     * The TML page to load next, when the server sends one; like the products it is not written
     * to the parcel.
     */
    @Expose
    @SerializedName("tml")
    String tml;

    long rank;

    @Expose
    @SerializedName("in_app_products")
    HashMap<String, InAppProduct> inAppProducts;

    /**
     * Not present in the json, set manually.
     */
    private String sku;

    /**
     * Uses the current field values, so call setRank first or the entity gets rank 0. On an
     * instance rebuilt from a parcel, expirationDate is null.
     */
    public PhoneNumber toPhoneNumber() {
        return new PhoneNumber(phoneNumber, label, color, expirationDate, rank);
    }


    public void setRank(long rank) {
        this.rank = rank;
    }

    /**
     * Name the user gave the number while choosing it; set from the request, not sent by the
     * server.
     */
    private String displayName;

    /**
     * displayName is not written to the parcel, so it is null on an instance rebuilt from one.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * On every call, sets each stored product's SKU to its map key (key "premium" leads to
     * setSku("premium")) and returns the same map, not a copy. A null value in the map would throw
     * NullPointerException.
     */
    public HashMap<String, InAppProduct> getInAppProducts() {
        if (inAppProducts != null) {
            for (String key : inAppProducts.keySet()) {
                InAppProduct product = inAppProducts.get(key);
                product.setSku(key);
            }
        }
        return inAppProducts;
    }

    public String getTcUrl() {
        return tcUrl;
    }

    public String getTml() {
        return tml;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor: five strings, then the long rank, then
     * sku.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(color);
        dest.writeString(label);
        dest.writeString(isoCountry);
        dest.writeString(tcUrl);
        dest.writeLong(rank);
        dest.writeString(sku);
    }

    /**
     * Reads back in the write order. Fields that were not written stay at their defaults, null for
     * object fields.
     */
    protected ChoosePhoneNumberResponse(Parcel in) {
        phoneNumber = in.readString();
        color = in.readString();
        label = in.readString();
        isoCountry = in.readString();
        tcUrl = in.readString();
        rank = in.readLong();
        sku = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a parcel through the protected constructor.
     */
    public static final Creator<ChoosePhoneNumberResponse> CREATOR = new Creator<ChoosePhoneNumberResponse>() {
        @Override
        public ChoosePhoneNumberResponse createFromParcel(Parcel in) {
            return new ChoosePhoneNumberResponse(in);
        }

        @Override
        public ChoosePhoneNumberResponse[] newArray(int size) {
            return new ChoosePhoneNumberResponse[size];
        }
    };

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

}
