/*
 * One country's string fields keyed by name. Its text form is the "Country" value, with " (+code)"
 * appended when a CountryCode key exists.
 */
package com.renrofen.textme.model;

import java.util.HashMap;

public class CountryCode extends HashMap<String, String> {

    public static final String KEY_COUNTRY_CODE = "CountryCode";

    @Override
    public String toString() {
        if (containsKey(KEY_COUNTRY_CODE)) {
            return get("Country") + " (+" + get(KEY_COUNTRY_CODE) + ")";
        }
        return get("Country");
    }
}
