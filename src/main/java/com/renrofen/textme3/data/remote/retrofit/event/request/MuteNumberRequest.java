/*
 * Request carrying a phone number and a timestamp, both set through chained setters and null until
 * set, passed with a context and an Otto Bus to AbstractApiRequest.
 */
package com.renrofen.textme3.data.remote.retrofit.event.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class MuteNumberRequest extends AbstractApiRequest {

    private String phoneNumber;

    /**
     * Kept as a String, so no parsing or format check happens here.
     */
    private String timestamp;

    public MuteNumberRequest(final Context context, final Bus bus) {
        super(context, bus);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public MuteNumberRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public MuteNumberRequest setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

}
