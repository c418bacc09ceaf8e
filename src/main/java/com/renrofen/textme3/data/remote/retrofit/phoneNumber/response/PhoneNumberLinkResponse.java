package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.PhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;

import java.util.List;

/**
 * Deserialized only; every field can be null when its key is absent.
 */
public class PhoneNumberLinkResponse {

    @Expose
    @SerializedName("phone_number")
    private PhoneNumberResponse phoneNumber;

    @Expose
    @SerializedName("layout")
    private List<StorePageResponse> layout;

    @Expose
    @SerializedName("deeplink")
    private String deeplink;


    public final PhoneNumberResponse getPhoneNumber() {
        return phoneNumber;
    }

    public final String getDeeplink() {
        return deeplink;
    }


    /**
     * Utility method to get the first page from the layout.
     *
     * @return the first layout, or null if there is none
     */
    public StorePageResponse getFirstLayout() {
        // Null and an empty list both give null.
        return layout != null && !layout.isEmpty() ? layout.get(0) : null;
    }

}
