/*
 * Response giving one phone number's properties: the number, voice and SMS flags, color,
 * expiration date, rank, label, ISO country and in-app products. Each value maps from one JSON
 * field and has a getter. Primitive fields read false or 0 when the payload leaves them out.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;

import java.util.Date;
import java.util.HashMap;

public class GetPropertiesResponse extends AbstractApiResponse {

    @SerializedName("phone_number")
    String phoneNumber;

    @SerializedName("voice_enabled")
    boolean voiceEnabled;

    @SerializedName("sms_enabled")
    boolean smsEnabled;

    @SerializedName("color")
    String color;

    @SerializedName("expiration_date")
    Date expirationDate;

    /**
     * Rank arrives here as an int, while SetMultiplePropertiesRequest sends rank as a Long.
     */
    @SerializedName("rank")
    int rank;

    @SerializedName("label")
    String label;

    @SerializedName("iso_country")
    String isoCountry;

    @SerializedName("in_app_products")
    HashMap<String, InAppProduct> inappProducts;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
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

    public String getIsoCountry() {
        return isoCountry;
    }

    /**
     * Writes each map key into its product's SKU in place before returning the same map; a missing
     * field gives null and skips the loop.
     */
    public HashMap<String, InAppProduct> getInAppProducts() {
        if (inappProducts != null) {
            // The map keys are the product SKUs
            for(String k: inappProducts.keySet()) {
                inappProducts.get(k).setSku(k);
            }
        }

        return inappProducts;
    }

    @Override
    public String toString() {
        // Each value is followed by a newline, so the text spans several lines; the product map
        // prints through its own toString.
        return "GetPropertiesResponse{" +
                "PhoneNumber='" + phoneNumber + '\n' +
                "VoiceEnabled=" + voiceEnabled + '\n' +
                "SmsEnabled=" + smsEnabled + '\n' +
                "Color='" + color + '\n' +
                "ExpirationDate=" + expirationDate + '\n' +
                "Rank=" + rank + '\n' +
                "Label='" + label + '\n' +
                "IsoCountry='" + isoCountry + '\n' +
                "InappProducts=" + inappProducts +
                '}';
    }

}
