/*
 * Location payload, extending EmptyErrorHolder, whose lat, lng, type, address and name fields are
 * bound by Gson to the JSON keys of the same names. The Message and Attachment it relates to are
 * set in code, and the coordinates are handed out as text.
 */
package com.renrofen.textme3.data.remote.retrofit.message.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

public class LocationPayload extends EmptyErrorHolder {

    /**
     * Not tied to any JSON key by annotation; these are set through the setters below.
     */
    private Message message;
    private Attachment attachment;

    public void setMessage(Message message) {
        this.message = message;
    }

    @Expose()
    @SerializedName("lat")
    float lat;

    @Expose()
    @SerializedName("lng")
    float lng;

    @Expose()
    @SerializedName("type")
    String type;

    @Expose()
    @SerializedName("address")
    String address;

    @Expose()
    @SerializedName("name")
    String name;

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public Message getMessage() {
        return message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Formats the stored float with String.valueOf, so 2.35f gives "2.35" and a value absent from
     * the JSON gives "0.0".
     */
    public String getLng() {
        return String.valueOf(lng);
    }

    public String getLat() {
        return String.valueOf(lat);
    }
}
