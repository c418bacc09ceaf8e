package com.renrofen.textme3.data.remote.retrofit.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.renrofen.textme3.data.remote.retrofit.event.response.VoicemailResponse;

import java.util.List;

/**
 * Payload of a synced message; which of body, voicemail, attachments or call is set depends on the
 * message, and absent ones are null.
 */
public class MessageContent {
    
    @SerializedName("body")
    @Expose
    private String body;
    
    @SerializedName("voicemail")
    @Expose
    private VoicemailResponse voicemail;
    
    @SerializedName("attachments")
    @Expose
    private List<AttachmentResponse> attachments = null;
    
    @SerializedName("call")
    @Expose
    private CallResponse call;
    
    /**
     * Read only within this package, since it has no getter.
     */
    @SerializedName("tm_price")
    @Expose
    int tmPrice;

    public String getBody() {
        return body;
    }

    public VoicemailResponse getVoicemail() {
        return voicemail;
    }

    public List<AttachmentResponse> getAttachments() {
        return attachments;
    }

    public CallResponse getCall() {
        return call;
    }
}
