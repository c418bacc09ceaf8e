/*
 * A string map holding one country's fields. toString shows Country and adds " (+code)" when a
 * CountryCode key exists.
 */
package com.renrofen.android.sdk.util;

import java.util.HashMap;

/**
 * Country codes map
 *
 */
public class CountryCode extends HashMap<String, String> {

    @Override
    public String toString() {
        if(containsKey("CountryCode")){
            return get("Country") + " (+" + get("CountryCode") + ")";
        } else {
            return get("Country");
        }
    }

}
