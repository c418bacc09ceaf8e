/*
 * Reply to a property update. Gson fills the number, the hidden and blocked flags, the mute end
 * time and two layout lists, while updatedNumber, a local PhoneNumber entity, is attached
 * afterwards through setUpdatedNumber.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;

import java.util.List;

public class SetPropertiesResponse extends EmptyErrorHolder {

    @Expose
    @SerializedName("phone_number")
    String phoneNumber;

    @Expose
    @SerializedName("hidden")
    boolean hidden;

    @Expose
    @SerializedName("blocked")
    boolean blocked;

    @Expose
    @SerializedName("muted_until")
    private String mutedUntil;

    @Expose
    @SerializedName("number_list_layout")
    List<StorePageResponse> numberListLayout;

    @Expose
    @SerializedName("layout")
    List<StorePageResponse> layout;

    /**
     * Has no JSON annotations; it is set through setUpdatedNumber and stays null until then.
     */
    PhoneNumber updatedNumber;

    public PhoneNumber getUpdatedNumber() {
        return updatedNumber;
    }

    public void setUpdatedNumber(PhoneNumber updatedNumber) {
        this.updatedNumber = updatedNumber;
    }

    /**
     * Prints only updatedNumber, with an empty value when it is null, for example
     * SetPropertiesResponse{UpdatedNumber=}.
     */
    @Override
    public String toString() {
        return "SetPropertiesResponse{" +
                "UpdatedNumber=" + (updatedNumber != null ? updatedNumber.toString() : "") +

                '}';
    }

    /**
     * Returned as the raw string from the server, not parsed into a date.
     */
    public String getMutedUntil() {
        return mutedUntil;
    }

    public List<StorePageResponse> getNumberListLayout() {
        return numberListLayout;
    }

    public List<StorePageResponse> getLayout() {
        return layout;
    }
}
