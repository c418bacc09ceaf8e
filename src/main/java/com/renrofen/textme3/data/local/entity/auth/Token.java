package com.renrofen.textme3.data.local.entity.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The auth token that a token refresh answers with.
 */
public class Token {

    @Expose
    @SerializedName("token")
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
