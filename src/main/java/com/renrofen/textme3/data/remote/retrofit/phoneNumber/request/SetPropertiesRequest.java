/*
 * Request that holds one phone number both before and after an edit. Both objects are stored as
 * given and returned by getters, so handlers can see the earlier and the updated values together.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class SetPropertiesRequest extends AbstractApiRequest {

    private PhoneNumber mOriginalPhoneNumber;

    private PhoneNumber mUpdatedPhoneNumber;

    public SetPropertiesRequest(Context context, Bus bus, PhoneNumber original, PhoneNumber updated) {
        super(context, bus);
        this.mOriginalPhoneNumber = original;
        this.mUpdatedPhoneNumber = updated;
    }

    public PhoneNumber getOriginalPhoneNumber() {
        return mOriginalPhoneNumber;
    }

    public PhoneNumber getUpdatedPhoneNumber() {
        return mUpdatedPhoneNumber;
    }
}
