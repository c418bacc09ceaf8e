/*
 * Wraps one Country. The field is package-visible and not final, so code in the same package can
 * replace it after construction.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.Country;

public class CountryHolder {

    Country country;

    public CountryHolder(Country country) {
        this.country = country;
    }

    public Country getCountry() {
        return country;
    }
}
