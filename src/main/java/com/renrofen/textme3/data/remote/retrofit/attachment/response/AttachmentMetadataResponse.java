/*
 * Holds attachment metadata that Gson fills from the JSON keys lat, lng, address, name and type.
 * It also holds a Message and an Attachment that callers attach through setters. The coordinates
 * are stored as floats but handed out as strings.
 */
package com.renrofen.textme3.data.remote.retrofit.attachment.response;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Message;

/**
 *
 * Attachment response from TEXTME API
 *
 */
public class AttachmentMetadataResponse extends AbstractApiResponse {

    /**
     * A primitive float has no null, so a missing lat or lng key leaves 0.0 here.
     */
    @SerializedName("lat")
    float mLatitude;
    @SerializedName("lng")
    float mLongitude;
    @SerializedName("address")
    String mAddress;
    @SerializedName("name")
    String mName;
    @SerializedName("type")
    String mType;

    private Message mMessage;
    private Attachment mAttachment;

    public AttachmentMetadataResponse() {}

    public void setMessage(Message message) {
        mMessage = message;
    }

    public void setAttachment(Attachment attachment) {
        mAttachment = attachment;
    }

    public Attachment getAttachment() {
        return mAttachment;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public Message getMessage() {
        return mMessage;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    /**
     * String.valueOf turns the float into text: 2.5f gives "2.5", and a missing key gives "0.0".
     */
    public String getLongitude() {
        return String.valueOf(mLongitude);
    }

    public String getLatitude() {
        return String.valueOf(mLatitude);
    }
}
