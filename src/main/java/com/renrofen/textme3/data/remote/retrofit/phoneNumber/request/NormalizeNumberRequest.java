/*
 * Request that holds a phone number with every plus sign removed. The stripping happens once in
 * the constructor, so getNormalizedNumber returns the cleaned form: "+12345" becomes "12345", and
 * a null number stays null.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class NormalizeNumberRequest extends AbstractApiRequest {

    private String normalizedNumber;

    public NormalizeNumberRequest(Context context, Bus client, String phoneNumber) {
        super(context, client);

        // Must cleanup the phone number
        this.normalizedNumber = phoneNumber == null ? null : phoneNumber.replace("+", "");
    }

    public String getNormalizedNumber() {
        return normalizedNumber;
    }

}
