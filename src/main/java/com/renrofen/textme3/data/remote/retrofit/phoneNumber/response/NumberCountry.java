package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.Country;

/**
 * The flags default to false when they are missing from the JSON.
 */
public class NumberCountry  extends Country {

    @Expose
    @SerializedName("paid")
    private boolean paid;

    @Expose
    @SerializedName("free")
    private boolean free;

    @Expose
    @SerializedName("trial")
    private boolean trial;

    @Expose
    @SerializedName("show_message")
    private boolean showMessage;

    public boolean isFree() {
        return free;
    }

    public boolean isTrial() {
        return trial;
    }

    /**
     * Whether the number picker shows its information message for this country.
     */
    public boolean shouldShowMessage() {
        return showMessage;
    }

    /**
     * Passes a null ISO code and name to the parent, leaving the inherited fields for Gson to fill.
     */
    protected NumberCountry() {
        super(null, (String) null);
    }

}
