/*
 * Holds a loader's message, the id of the loader to run and an error text, all read by Gson.
 * LoaderId maps the strings offerwall, video and demo to its three constants, and Gson leaves
 * loaderId null for a string it does not know. Only message and loaderId have getters, while
 * toString prints all three fields.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreLoaderResponse {

    @Expose
    @SerializedName("message")
    StoreTextResponse message;

    @Expose
    @SerializedName("loader_id")
    LoaderId loaderId;

    @Expose
    @SerializedName("error")
    StoreTextResponse error;

    public StoreTextResponse getMessage() {
        return message;
    }

    public LoaderId getLoaderId() {
        return loaderId;
    }

    @Override
    public String toString() {
        return "StoreLoaderResponse{" +
                "message=" + message +
                ", loaderId=" + loaderId +
                ", error=" + error +
                '}';
    }

    public enum LoaderId {
        @Expose
        @SerializedName("offerwall")
        LOADER_ID_OFFERWALL, @Expose
        @SerializedName("video")
        LOADER_ID_VIDEO, @Expose
        @SerializedName("demo")
        LOADER_ID_DEMO
    }
}
