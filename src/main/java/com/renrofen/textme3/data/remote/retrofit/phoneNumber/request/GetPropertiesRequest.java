/*
 * Request that names one phone number whose properties are queried, cleaning up the number once
 * when the request is built.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class GetPropertiesRequest extends AbstractApiRequest {

    private String mPhoneNumber;

    public GetPropertiesRequest(Context context, Bus bus, String phoneNumber) {
        super(context, bus);
        // Removes every plus sign, so "+123" is stored as "123". A null number stays null instead
        // of throwing.
        this.mPhoneNumber = phoneNumber != null ? phoneNumber.replace("+", "") : null;
    }

    public String getPhoneNumberId() {
        return mPhoneNumber;
    }

}
