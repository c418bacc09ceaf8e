/*
 * Event wrapping one selected Country, set at construction and only read afterwards, since no
 * setter exists.
 */
package com.renrofen.android.sdk.navigation.event;

import com.renrofen.android.sdk.model.Country;

public class CountrySelectedEvent {

    private Country mCountry;

    public CountrySelectedEvent(Country country) {
        mCountry = country;
    }

    public Country getCountry() {
        return mCountry;
    }

}
