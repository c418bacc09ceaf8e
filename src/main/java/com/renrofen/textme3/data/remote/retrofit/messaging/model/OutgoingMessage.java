/*
 * Keeps the local view of a message to send: its kind, body, attachment, sender PhoneNumber,
 * recipients, a client id, a tag, display and silent flags, and an optional explicit count. The
 * copy constructor reuses the source's context and response bus and takes every field. getCount
 * supplies the recipient count when no explicit count was set.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging.model;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import java.util.ArrayList;

/**
 * An outgoing message as handled internally, before it is
 * converted into an API payload.
 */
public class OutgoingMessage extends AbstractApiRequest {

    private MessageKind kind;
    private Attachment attachment;
    private String body;

    private boolean displayed;
    private PhoneNumber phoneNumber;
    ArrayList<String> recipients;

    private String clientId;
    private String tag;

    /**
     * -1 means unset; any negative value makes getCount use the size of the recipient list.
     */
    private int count = -1;

    private boolean silent = false;

    /**
     * Known kind of outgoing message
     */
    public enum MessageKind {
        TEXT, CALL, VIDEO
    }

    public OutgoingMessage(Context context, Bus responseBus) {
        super(context, responseBus);
    }

    /**
     * Copy constructor
     */
    public OutgoingMessage(final OutgoingMessage outgoingMessage) {
        // Delegates to the two-argument constructor so the copy reports to the same context and
        // bus as the source.
        this(outgoingMessage.getContext(), outgoingMessage.getResponseBus());

        // This is a shallow copy. The recipients list, PhoneNumber and Attachment are shared with
        // the source, so changing the list through either object affects both.
        this.recipients = outgoingMessage.getRecipients();
        this.phoneNumber = outgoingMessage.getPhoneNumber();
        this.displayed = outgoingMessage.isDisplayed();
        this.kind = outgoingMessage.getKind();
        this.clientId = outgoingMessage.getClientId();
        // Copies through getCount, which resolves an unset count to the current recipient size, so
        // the copy holds a fixed number. A source with count -1 and three recipients yields a copy
        // with count 3, even if recipients change later. With an unset count, the source must
        // already have recipients, or this call throws.
        this.count = outgoingMessage.getCount();
        this.setAttachment(outgoingMessage.getAttachment());
        this.setBody(outgoingMessage.getBody());
        this.tag = outgoingMessage.getTag();
        this.silent = outgoingMessage.isSilent();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        // With no explicit count, recipients must be non-null here, unlike
        // MessageRequest.getCount, which returns 0 for null recipients.
        return count < 0 ? getRecipients().size() : count;
    }

    public boolean isSilent() {
        return this.silent;
    }

    public OutgoingMessage.MessageKind getKind() {
        return kind;
    }

    public OutgoingMessage setKind(OutgoingMessage.MessageKind kind) {
        this.kind = kind;
        return this;
    }

    public OutgoingMessage setRecipients(ArrayList<String> recipients) {
        this.recipients = recipients;
        return this;
    }

    public OutgoingMessage setTag(String tag) {
        this.tag = tag;
        return this;
    }


    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public String getTag() {
        return tag;
    }

    public ArrayList<String> getRecipients() {
        return recipients;
    }

    public OutgoingMessage setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public OutgoingMessage setDisplayed(boolean displayed) {
        this.displayed = displayed;
        return this;
    }

    public OutgoingMessage setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public String getBody() {
        return body;
    }

    public Attachment getAttachment() {
        return attachment;
    }
}
