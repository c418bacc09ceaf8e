/*
 * Holds one phone number entry as Gson reads it from JSON: the number, its label and color,
 * whether SMS, voice and MMS are allowed, country, rank, expiration and mute dates, a number type
 * and a list of store page layouts. Getters return the parsed values, and only the mute date and
 * number type can be changed afterwards. getTmlCacheKey derives a string key from the number.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;

import java.util.Date;
import java.util.List;

public class PhoneNumberResponse {

    @Expose
    @SerializedName("phone_number")
    String mPhoneNumber;

    @Expose
    @SerializedName("label")
    String mLabel;

    @Expose
    @SerializedName("color")
    String mColor;

    /**
     * These initial values stay when the JSON lacks the key, because Gson builds the object
     * through the implicit no-argument constructor: text and calls default to allowed, MMS to not
     * allowed, and the number type below to 0.
     */
    @Expose
    @SerializedName("sms_enabled")
    boolean mCanText = true;

    @Expose
    @SerializedName("voice_enabled")
    boolean mCanCall = true;

    @Expose
    @SerializedName("mms_enabled")
    boolean mCanMMS = false;

    @Expose
    @SerializedName("iso_country")
    String mCountry;

    @Expose
    @SerializedName("layout")
    List<StorePageResponse> tmlLayout;

    @Expose
    @SerializedName("rank")
    int rank;

    @Expose
    @SerializedName("expiration_date")
    Date expirationDate;

    @Expose
    @SerializedName("muted_until")
    Date mutedUntil;

    @Expose
    @SerializedName("number_type")
    int numberType = 0;

    public List<StorePageResponse> getTmlLayout() {
        return tmlLayout;
    }

    public String getNumber() {
        return mPhoneNumber;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getColor() {
        return mColor;
    }

    public Boolean canText() {
        return mCanText;
    }

    public Boolean canCall() {
        return mCanCall;
    }

    public Boolean canMMS() {
        return mCanMMS;
    }

    public String getIsoCountry() {
        return mCountry;
    }

    public int getRank() {
        return rank;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public Date getMutedUntil() {
        return mutedUntil;
    }

    public void setMutedUntil(Date mutedUntil) {
        this.mutedUntil = mutedUntil;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    /**
     * Strips every plus sign, so "+15551234567" gives "phone_number_15551234567"; a null number
     * throws NullPointerException.
     */
    public String getTmlCacheKey() {
        return "phone_number_" + mPhoneNumber.replace("+", "");
    }

}
