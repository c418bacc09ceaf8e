/*
 * Gson model of a country offering phone numbers, adding trial and free flags to Country.
 */
package com.renrofen.textme3.api.phoneNumber.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.sdk.model.Country;

/**
 * Country in which a phone number can be chosen
 *
 */
public class NumberCountry extends Country {

    @Expose
    @SerializedName("trial")
    private boolean trial;

    @Expose
    @SerializedName("free")
    private boolean free;

    /**
     * Gson can use this no-argument constructor and then fill trial and free from JSON.
     */
    protected NumberCountry() {
        super(null);
    }

    public boolean isFree() {
        return free;
    }

    public boolean isTrial() {
        return trial;
    }

}
