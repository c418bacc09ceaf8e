/*
 * Gson-mapped reply pairing a list of phone numbers with a list of store layout pages. Both
 * getters return the parsed lists directly and give null for a missing key.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.PhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;

import java.util.List;

public class PhoneNumberLayoutResponse extends EmptyErrorHolder {

    @Expose
    @SerializedName("numbers")
    List<PhoneNumberResponse> numbers;

    @Expose
    @SerializedName("layout")
    List<StorePageResponse> layout;

    public List<PhoneNumberResponse> getNumbers() {
        return numbers;
    }

    public List<StorePageResponse> getLayout() {
        return layout;
    }

}
