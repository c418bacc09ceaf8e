/*
 * Gson-mapped counter holding a text description, an integer value and a text color. Only the
 * value has a getter, and it stays null when absent because it is an Integer; toString prints all
 * three fields.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;

public final class CounterResponse {

    @SerializedName("description")
    @Expose
    private StoreTextResponse description;

    @SerializedName("value")
    @Expose
    private Integer value;

    @SerializedName("text_color")
    @Expose
    private String textColor;

    public final Integer getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "CounterResponse(description=" + description + ", value=" + value + ", textColor=" + textColor + ")";
    }
}
