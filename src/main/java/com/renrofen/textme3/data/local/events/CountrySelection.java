/*
 * Describes a chosen country with a display label and a sort order. The fields are public and can
 * also be set through chained setters that return this.
 */
package com.renrofen.textme3.data.local.events;

import com.renrofen.textme3.data.local.entity.Country;

public class CountrySelection {

    public Country country;
    public String label;
    /**
     * Stays 0 unless setSortOrder is called.
     */
    public int sortOrder = 0;

    public CountrySelection setCountry(Country item) {
        this.country = item;
        return this;
    }

    public CountrySelection setLabel(String label) {
        this.label = label;
        return this;
    }

    public CountrySelection setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

}
