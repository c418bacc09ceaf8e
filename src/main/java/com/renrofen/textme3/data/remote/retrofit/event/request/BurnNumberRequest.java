/*
 * Request object holding one number, built with a context and an Otto Bus that go to
 * AbstractApiRequest.
 */
package com.renrofen.textme3.data.remote.retrofit.event.request;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class BurnNumberRequest extends AbstractApiRequest {

    private String mNumber;

    public BurnNumberRequest(final Activity context, final Bus bus) {
        super(context, bus);
    }

    public BurnNumberRequest(final Context context, final Bus bus) {
        super(context, bus);
    }

    /**
     * Returns this, so construction and setNumber can be chained in one expression; the number
     * stays null until set.
     */
    public BurnNumberRequest setNumber(final String number) {
        mNumber = number;
        return this;
    }

    public String getNumber() {
        return mNumber;
    }

}
