/*
 * Wraps a single string in a BaseAuthResponse so it can be passed where that type is expected. The
 * value is set once, by the constructor.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.response;

import com.renrofen.textme3.data.remote.retrofit.authentication.response.base.BaseAuthResponse;

/**
 * Simple string holder
 */
public class StringValue extends BaseAuthResponse {

    String value;

    public StringValue(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
