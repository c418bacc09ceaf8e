/*
 * Bundles a chosen region for delivery: the phone-number type as a string, the local Country and
 * the list of available countries. All three are set once in the constructor and are only read
 * afterwards. Nulls are stored as given.
 */
package com.renrofen.textme3.event;

import com.renrofen.android.sdk.model.Country;

import java.util.List;

/**
 * An event to send the selected region
 */
public class RegionSelectedEvent {

    // PhoneNumber type
    private String mPhoneNumberType;

    // Country
    private Country mLocalCountry;

    // Available countries
    private List<Country> mAvailableCountries;

    public RegionSelectedEvent(String phoneNumberType, Country localCountry, List<Country> availableCountries) {
        this.mPhoneNumberType = phoneNumberType;
        this.mLocalCountry = localCountry;
        this.mAvailableCountries = availableCountries;
    }

    public String getPhoneNumberType() {
        return mPhoneNumberType;
    }

    public Country getLocalCountry() {
        return mLocalCountry;
    }

    public List<Country> getAvailableCountries() {
        return mAvailableCountries;
    }
}
