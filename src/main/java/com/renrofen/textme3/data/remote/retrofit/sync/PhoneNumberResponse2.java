/*
 * Holds the server settings of one phone number: hidden and blocked flags, a mute-until string and
 * two lists of store page layouts. Only the number and the mute time have getters. The flags and
 * layout lists are package-private fields, false or null when the JSON leaves them out.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;

import java.util.List;

public class PhoneNumberResponse2 {

    @SerializedName("phone_number")
    @Expose
    String phoneNumber;

    @SerializedName("hidden")
    @Expose
    boolean hidden;

    @SerializedName(value = "muted_until")
    @Expose
    private String mutedUntil;

    @SerializedName("blocked")
    @Expose
    boolean blocked;

    @SerializedName("number_list_layout")
    @Expose
    List<StorePageResponse> numberListLayout;

    @SerializedName("layout")
    @Expose
    List<StorePageResponse> layout;

    public PhoneNumberResponse2() {
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getMutedUntil() {
        return mutedUntil;
    }
}
