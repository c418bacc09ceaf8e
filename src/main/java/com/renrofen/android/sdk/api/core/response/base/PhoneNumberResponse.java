/*
 * Gson model for one phone number, as listed under phones in UserProfileResponse. Each field is
 * filled from the JSON key named in its @SerializedName and read through a getter. Only the mute
 * date can be changed afterwards. A key missing from the payload leaves its field at the
 * initializer, so texting and calling default to allowed and MMS to off.
 */
package com.renrofen.android.sdk.api.core.response.base;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PhoneNumberResponse {

    @SerializedName("phone_number")
    String mPhoneNumber;

    @SerializedName("color")
    String mColor;

    @SerializedName("label")
    String mLabel;

    /**
     * Like expirationDate, this is parsed by whatever Date adapter the Gson instance holds, such
     * as VariableDateDeserializer. It is null when the key is absent or the adapter returns null.
     */
    @SerializedName("muted_until")
    Date mutedUntil;

    @SerializedName("sms_enabled")
    boolean mCanText = true;

    @SerializedName(value = "call_enable", alternate = {"call_enabled"})
    boolean mCanCall = true;

    @SerializedName("mms_enabled")
    boolean mCanMMS = false;

    @SerializedName("iso_country")
    String mCountry;

    /**
     * Zero when the payload has no rank, the int default.
     */
    @SerializedName("rank")
    int rank;

    @SerializedName("expiration_date")
    Date expirationDate;

    /**
     * Get the phone number
     *
     * @return
     */
    public String getNumber() {
        return mPhoneNumber;
    }

    /**
     * Get the Label
     *
     * @return
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * Get the Color
     *
     * @return
     */
    public String getColor() {
        return mColor;
    }

    /**
     * Say if we can send text with this number
     *
     * @return
     */
    public Boolean canText() {
        // Autoboxes the primitive field, so canText, canCall and canMMS never return null.
        return mCanText;
    }

    /**
     * Say if we can make call with this number
     *
     * @return
     */
    public Boolean canCall() {
        return mCanCall;
    }

    /**
     * Say if we canMMS with this number
     *
     * @return
     */
    public Boolean canMMS() {
        return mCanMMS;
    }

    /**
     * ISO Country Number
     *
     * @return
     */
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

    /**
     * The only setter in this class, so the mute date is the one value that can change after
     * parsing.
     */
    public void setMutedUntil(Date mutedUntil) {
        this.mutedUntil = mutedUntil;
    }
}
