/*
 * Gson-mapped holder of the "weight" value; an absent key leaves the int at 0, read through
 * getWeight.
 */
package com.renrofen.textme3.ads.monetization.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseVideoAdServerSettings {

    @Expose
    @SerializedName(value = "weight")
    int weight;

    public int getWeight() {
        return weight;
    }
}
