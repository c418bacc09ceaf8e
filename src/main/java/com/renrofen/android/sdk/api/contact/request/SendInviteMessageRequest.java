/*
 * Collects an invitation text and a recipient list through chainable setters, then copies both
 * into a JsonBody whose fields Gson names invitation_text and recipients.
 */
package com.renrofen.android.sdk.api.contact.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Request sending an invitation message to a list of recipients.
 */
public class SendInviteMessageRequest extends AbstractApiRequest {

    private String message;
    private ArrayList<String> recipients;

    public SendInviteMessageRequest(Context context, Bus bus) {
        super(context, bus);
    }

    /**
     * Setters return this, so calls chain, as in new SendInviteMessageRequest(c,
     * b).setMessage(m).setRecipients(r).
     */
    public SendInviteMessageRequest setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return this.message;
    }

    public SendInviteMessageRequest setRecipients(ArrayList<String> recipients) {
        this.recipients = recipients;
        return this;
    }

    public List<String> getRecipients() {
        return this.recipients;
    }

    /**
     * Builds a new body on each call that shares the recipients list rather than copying it.
     * Fields that were never set stay null, and by default Gson leaves null fields out of the
     * JSON.
     */
    public JsonBody getBody() {
        JsonBody re = new JsonBody();
        re.message = this.message;
        re.recipients = this.recipients;
        return re;
    }

    /**
     * Json Body container: the invitation text and its recipients.
     */
    public class JsonBody {
        @SerializedName("invitation_text")
        private String message;
        @SerializedName("recipients")
        private ArrayList<String> recipients;

    }
}
