/*
 * Gson holder for the content of one message, which may carry text, a voicemail, attachments or a
 * call record, plus a price. Any part absent from the reply stays null, so readers must check each
 * part before use.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import com.renrofen.textme3.data.remote.retrofit.sync.AttachmentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Message Content
 */
public class MessageContentResponse {

    @Expose
    @SerializedName("body")
    private String mBody;

    @Expose
    @SerializedName("voicemail")
    private VoicemailResponse mVoicemail;

    @Expose
    @SerializedName("attachments")
    private List<AttachmentResponse> mAttachments;

    @Expose
    @SerializedName("call")
    private CallResponse mCall;

    /**
     * Has no getter in this class and stays 0 when the key is missing.
     */
    @Expose
    @SerializedName("tm_price")
    int mPrice;

    public String getBody() {
        return mBody;
    }

    public void setBody(String mBody) {
        this.mBody = mBody;
    }

    public VoicemailResponse getVoicemail() {
        return mVoicemail;
    }

    public void setVoicemail(VoicemailResponse mVoicemail) {
        this.mVoicemail = mVoicemail;
    }

    public List<AttachmentResponse> getAttachments() {
        return mAttachments;
    }

    public void setAttachments(List<AttachmentResponse> mAttachments) {
        this.mAttachments = mAttachments;
    }

    public CallResponse getCall() {
        return mCall;
    }

    public void setCall(CallResponse mCall) {
        this.mCall = mCall;
    }
}
