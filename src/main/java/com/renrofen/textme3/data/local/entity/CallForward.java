package com.renrofen.textme3.data.local.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

/**
 * Call forwarding of one of the user's phone numbers: whether calls to it ring another number,
 * which one, and the store product that unlocks forwarding when the user does not have it yet.
 */
public class CallForward {

    @SerializedName("enabled")
    @Expose
    private boolean enabled;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("required_product")
    @Expose
    private StoreLayoutResponse requiredProduct;

    public CallForward(boolean enabled, String phoneNumber) {
        this.enabled = enabled;
        this.phoneNumber = phoneNumber;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The product to buy before forwarding can be turned on; null when it is already unlocked. */
    public StoreLayoutResponse getRequiredProduct() {
        return requiredProduct;
    }
}
