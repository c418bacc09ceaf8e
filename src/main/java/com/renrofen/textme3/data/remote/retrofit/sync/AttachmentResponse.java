/*
 * Holds one attachment entry of a synced message's content, mapping the JSON "type" and "name"
 * keys to strings that the getters return.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttachmentResponse {

    @SerializedName("type")
    @Expose
    String type;
    @SerializedName("name")
    @Expose
    String name;

    public AttachmentResponse() {
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }


}
