/*
 * Holds the parsed "order" list and "onnet" flag for conversation ads. getOrder returns the list
 * itself, which is null when the key is absent, and isOnNet defaults to false.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsConversationSettings {

    @SerializedName("order")
    @Expose
    ArrayList<String> order;

    @SerializedName("onnet")
    @Expose
    boolean onNet;

    public ArrayList<String> getOrder() {
        return order;
    }

    public boolean isOnNet() {
        return onNet;
    }
}
