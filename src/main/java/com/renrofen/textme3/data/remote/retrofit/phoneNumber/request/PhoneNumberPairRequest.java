/*
 * Request pairing two PhoneNumber entities, an old one and a new one. Both are fixed at
 * construction and read back through getters, and nothing here checks that either is non-null or
 * that the two differ.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class PhoneNumberPairRequest extends AbstractApiRequest {
    private PhoneNumber oldNumber;
    private PhoneNumber newNumber;

    public PhoneNumberPairRequest(Context context, Bus client, PhoneNumber oldNumber, PhoneNumber newNumber) {
        super(context, client);

        this.oldNumber = oldNumber;
        this.newNumber = newNumber;
    }

    public PhoneNumber getOldNumber() {
        return oldNumber;
    }

    public PhoneNumber getNewNumber() {
        return newNumber;
    }
}
