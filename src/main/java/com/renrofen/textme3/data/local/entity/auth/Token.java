package com.renrofen.textme3.data.local.entity.auth;

import com.google.gson.annotations.SerializedName;

/** A token value as the auth server sends it. */
public class Token {

    @SerializedName("token")
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
