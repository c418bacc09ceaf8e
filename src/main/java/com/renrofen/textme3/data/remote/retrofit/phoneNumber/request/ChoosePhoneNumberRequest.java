/*
 * Request for choosing a number that stores the country code, the number and its order, and passes
 * the context and event bus to the base request. The getters return the stored values unchanged,
 * and no field is checked, so null strings pass through.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class ChoosePhoneNumberRequest extends AbstractApiRequest {

    private String mCountryCode;

    private String mPhoneNumber;

    private long mPhoneNumberOrder;

    public ChoosePhoneNumberRequest(Context context, Bus bus, String countryIso, String phoneNumber, long order) {
        super(context, bus);
        // The constructor takes this value as countryIso, but getCountryCode returns it.
        this.mCountryCode = countryIso;
        this.mPhoneNumber = phoneNumber;
        this.mPhoneNumberOrder = order;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public long getOrder() {
        return mPhoneNumberOrder;
    }

}
