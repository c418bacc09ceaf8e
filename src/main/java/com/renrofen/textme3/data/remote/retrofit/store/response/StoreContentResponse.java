/*
 * Pairs a title and a description, each a StoreTextResponse, as the content block of a store
 * layout; either is null when the JSON leaves it out, and toString prints each through its own
 * toString.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreContentResponse {

    @Expose
    @SerializedName("title")
    StoreTextResponse title;

    @Expose
    @SerializedName("description")
    StoreTextResponse description;

    public StoreTextResponse getTitle() {
        return title;
    }

    public StoreTextResponse getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "StoreContentResponse{" +
                "title=" + title +
                ", description=" + description +
                '}';
    }
}
