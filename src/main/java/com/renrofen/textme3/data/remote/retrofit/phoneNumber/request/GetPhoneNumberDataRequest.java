package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

/**
 * Asks for the data of the next wizard step after a number purchase; nextURL is the link the
 * purchase answered with (its step and phone_number are sent).
 */
public class GetPhoneNumberDataRequest extends AbstractApiRequest {

    private final String nextURL;

    public GetPhoneNumberDataRequest(Context context, Bus bus, String nextURL) {
        super(context, bus);
        this.nextURL = nextURL;
    }

    public String getNextURL() {
        return nextURL;
    }
}
