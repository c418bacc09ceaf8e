/*
 * Turns a list of PhoneNumber entities into the body of a number-order update. getBody builds a
 * map keyed by each number's string, whose values carry that number's label, its order as "rank",
 * and its color code, wrapped under "phone_numbers".
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import java.util.HashMap;
import java.util.List;

public class SetNumberOrderRequest extends AbstractApiRequest {

    private List<PhoneNumber> numbers;

    public SetNumberOrderRequest(Context context, Bus client, List<PhoneNumber> numbers) {
        super(context, client);
        this.numbers = numbers;
    }

    public List<PhoneNumber> getNumbers() {
        return numbers;
    }

    public class NumberOrderEntry {

        @Expose
        @SerializedName("label")
        private String label;

        @Expose
        @SerializedName("rank")
        private Long rank;

        @Expose
        @SerializedName("color")
        private String color;

        public NumberOrderEntry(String label, Long rank, String color) {
            this.label = label;
            this.rank = rank;
            this.color = color;
        }
    }

    public class NumberOrderBody {

        @Expose
        @SerializedName("phone_numbers")
        private HashMap<String, NumberOrderEntry> phoneNumbers;

        /**
         * Stores the given map as is and returns this, so creating and filling the body fit in one
         * expression.
         */
        public NumberOrderBody withPhoneNumbers(HashMap<String, NumberOrderEntry> numbers) {
            this.phoneNumbers = numbers;
            return this;
        }

    }

    /**
     * Builds a fresh map on each call. Numbers with the same getNumber() value collapse to one
     * key, and the later list entry replaces the earlier one: two entries for "100" with orders 1
     * and 2 leave a single entry with rank 2. A null list throws NullPointerException in the loop.
     */
    public NumberOrderBody getBody() {
        HashMap<String, NumberOrderEntry> phoneNumbers = new HashMap<String, NumberOrderEntry>();
        for (PhoneNumber number : numbers) {
            NumberOrderEntry entry = new NumberOrderEntry(number.getLabel(), number.getOrder(), number.getColorCode());
            phoneNumbers.put(number.getNumber(), entry);
        }
        return new NumberOrderBody().withPhoneNumbers(phoneNumbers);
    }
}
