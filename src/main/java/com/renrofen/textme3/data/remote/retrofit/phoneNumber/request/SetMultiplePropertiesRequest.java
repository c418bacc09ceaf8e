/*
 * Request that updates the label, rank and color of several phone numbers at once. It keeps the
 * list given to the constructor, and getJsonRequest turns that list into a map keyed by number.
 * The map sits inside a wrapper whose annotated field serializes as phone_numbers, so the body is
 * one object holding one entry per number.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.local.entity.PhoneNumber;

import java.util.HashMap;
import java.util.List;

public class SetMultiplePropertiesRequest extends AbstractApiRequest {

    private List<PhoneNumber> mPhoneNumbers;

    public SetMultiplePropertiesRequest(Context context, Bus bus, List<PhoneNumber> phoneNumbers) {
        super(context, bus);
        this.mPhoneNumbers = phoneNumbers;
    }

    public List<PhoneNumber> getUpdatedPhoneNumbers() {
        return mPhoneNumbers;
    }

    /**
     * Builds a new map on every call, so later changes to the list show up in the next body. Each
     * entry holds the label, order and color, keyed by getNumber(); if two numbers are equal, the
     * last one wins. A null list throws here.
     */
    public JSonPhoneNumberUpdateRequest getJsonRequest() {
        HashMap<String, PhoneNumberUpdate> updates = new HashMap<>();
        for (PhoneNumber updatedPhoneNumber : mPhoneNumbers) {
            PhoneNumberUpdate phoneNumberUpdate = new PhoneNumberUpdate(updatedPhoneNumber.getLabel(), updatedPhoneNumber.getOrder(), updatedPhoneNumber.getColorCode());
            updates.put(updatedPhoneNumber.getNumber(), phoneNumberUpdate);
        }
        return new JSonPhoneNumberUpdateRequest().setUpdates(updates);
    }

    /**
     * Wrapper whose single field serializes as phone_numbers; setUpdates returns this so it can be
     * chained after the constructor.
     */
    public class JSonPhoneNumberUpdateRequest {

        @SerializedName("phone_numbers")
        private HashMap<String,PhoneNumberUpdate> mUpdates;

        public JSonPhoneNumberUpdateRequest setUpdates(HashMap<String, PhoneNumberUpdate> updates) {
            this.mUpdates = updates;
            return this;
        }
    }

    public class PhoneNumberUpdate {

        @SerializedName("label")
        private String label;

        /**
         * The local order value goes out under the JSON name rank.
         */
        @SerializedName("rank")
        private Long order;

        @SerializedName("color")
        private String color;

        public PhoneNumberUpdate(String label, Long order, String colorCode) {
            this.label = label;
            this.order = order;
            this.color = colorCode;
        }
    }
}
