/*
 * Wraps the MoPub video settings found under the JSON key "MP" and compares two instances by their
 * Gson serialization rather than field by field.
 */
package com.renrofen.textme3.ads.monetization.settings;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoAdServerSettings {


    @Expose
    @SerializedName(value = "MP")
    MopubVideoAdServerSettings mopubVideoAdServerSettings;


    public MopubVideoAdServerSettings getMopubVideoAdServerSettings() {
        return mopubVideoAdServerSettings;
    }


    @Override
    public boolean equals(Object o) {

        if(o == null)
            return false;

        VideoAdServerSettings settings = (VideoAdServerSettings)o;

        Gson gson = new Gson();

        String current = gson.toJson(this);
        String round = gson.toJson(settings);

        // The match ignores case, so two settings whose weight and ad unit id differ only in
        // letter case count as equal.
        return current.equalsIgnoreCase(round);
    }
}
