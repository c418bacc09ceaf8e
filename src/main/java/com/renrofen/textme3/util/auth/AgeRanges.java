/*
 * Maps each localized age-range label from the string resources to one representative age, for
 * example the under-thirteen label to 10, built once per instance from the application context.
 */
package com.renrofen.textme3.util.auth;

import android.content.Context;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;

import java.util.HashMap;
import java.util.Map;

public class AgeRanges {

    Map<String, Integer> ranges = new HashMap<>();

    public AgeRanges() {
        Context context = TextMe.getShared().getApplicationContext();
        ranges.put(context.getString(R.string.under_thirteen), 10);
        ranges.put(context.getString(R.string.under_sixteen), 14);
        ranges.put(context.getString(R.string.thirteen_to_seventeen),15);
        ranges.put(context.getString(R.string.sixteen_to_seventeen), 17);
        ranges.put(context.getString(R.string.eighteen_to_twenty), 20);
        ranges.put(context.getString(R.string.twentyone_to_thirtyfour), 30);
        ranges.put(context.getString(R.string.thirtyfive_to_fourtyfour), 40);
        ranges.put(context.getString(R.string.fourtyfive_to_fiftyfour), 50);
        ranges.put(context.getString(R.string.fiftyfive_to_sixtyfour), 60);
        ranges.put(context.getString(R.string.sixtyfive_plus), 70);
    }

    public int toAge(String key) {
        // The key must be the exact localized label text. An unknown key makes get return null,
        // and unboxing that to int throws NullPointerException.
        return ranges.get(key);
    }

}
