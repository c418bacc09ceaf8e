/*
 * Country list reply split into one local NumberCountry and a list of international ones, both
 * read straight from the JSON. Either getter returns null when the server omits that key.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

import java.util.List;

public class CountryListResponse extends EmptyErrorHolder {

    @Expose
    @SerializedName("local")
    NumberCountry local = null;

    @Expose
    @SerializedName("international")
    List<NumberCountry> international;

    public List<NumberCountry> getInternational() {
        return international;
    }

    public NumberCountry getLocal() {
        return this.local;
    }

}
