/*
 * Detail reply for one phone number, filled by Gson: label, color, rank, expiration date, country,
 * store layout and in-app products, physical address data, call forwarding and capability flags.
 * voiceEnabled and smsEnabled start true and numberType starts at 0, and those values remain when
 * the JSON omits the keys. Getters return the parsed fields directly, except getInAppProducts,
 * which also writes each map key into its product's SKU.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.CallForward;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PhoneNumberDetailResponse extends EmptyErrorHolder {

    @Expose
    @SerializedName("phone_number")
    String phoneNumber; //"phone_number": <string>,

    @Expose
    @SerializedName("color")
    String color; // "color": <string>,

    @Expose
    @SerializedName("expiration_date")
    Date expirationDate;

    /**
     * Unlike in ChoosePhoneNumberResponse, rank here comes from the JSON and is an int.
     */
    @Expose
    @SerializedName("rank")
    int rank;

    @Expose
    @SerializedName("label")
    String label; //"label": <string>,

    @Expose
    @SerializedName("iso_country")
    String isoCountry; //"iso_country": <API reference>

    @SerializedName("in_app_products_layout")
    @Expose
    List<StoreLayoutResponse> inAppProductsLayout;

    @Expose
    @SerializedName("in_app_products")
    HashMap<String, InAppProduct> inAppProducts;
    @Expose
    @SerializedName("physical_address_link")
    String physicalAddressLink;
    @Expose
    @SerializedName("physical_address")
    String physicalAddress;
    @Expose
    @SerializedName("call_forward")
    CallForward callForward;
    @Expose
    @SerializedName("voice_enabled")
    boolean voiceEnabled = true;
    @Expose
    @SerializedName("sms_enabled")
    boolean smsEnabled = true;
    @Expose
    @SerializedName("number_type")
    int numberType = 0;

    /**
     * Gives Gson a no-arg constructor to instantiate through, so the field initializers above take
     * effect.
     */
    public PhoneNumberDetailResponse() {
    }

    public List<StoreLayoutResponse> getInAppProductsLayout() {
        return inAppProductsLayout;
    }

    public int getNumberType() {
        return numberType;
    }

    public String getPhysicalAddressLink() {
        return physicalAddressLink;
    }

    public CallForward getCallForward() {
        return callForward;
    }

    public String getColor() {
        return color;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public int getRank() {
        return rank;
    }

    public String getLabel() {
        return label;
    }

    /**
     * On every call, sets each product's SKU to its key and returns the live map. A null value in
     * the map would throw NullPointerException.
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

    /**
     * Labels its output GetPropertiesResponse and leaves out the expiration date, the layout, the
     * physical address fields and numberType.
     */
    @Override
    public String toString() {
        return "GetPropertiesResponse{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", voiceEnabled=" + voiceEnabled +
                ", smsEnabled=" + smsEnabled +
                ", color='" + color + '\'' +
                ", rank=" + rank +
                ", label='" + label + '\'' +
                ", isoCountry='" + isoCountry + '\'' +
                ", inappProducts=" + inAppProducts +
                ", callForward=" + callForward +
                '}';
    }

}
