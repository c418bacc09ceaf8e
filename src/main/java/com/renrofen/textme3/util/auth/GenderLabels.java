/*
 * Maps the fixed gender keys, such as "non_binary", to their localized display labels from the
 * string resources.
 */
package com.renrofen.textme3.util.auth;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;

import java.util.Map;

public class GenderLabels {

    Map<String, String> labels = new ArrayMap<>();

    public GenderLabels() {
        Context context = TextMe.getShared().getApplicationContext();
        labels.put("male", context.getString(R.string.male));
        labels.put("female", context.getString(R.string.female));
        labels.put("non_binary", context.getString(R.string.third_gender));
        labels.put("decline_to_state", context.getString(R.string.decline_to_state));
    }

    public String getLabel(String key) {
        // Keys are case-sensitive. Any other key, null included, returns null rather than
        // throwing.
        return labels.get(key);
    }
}
