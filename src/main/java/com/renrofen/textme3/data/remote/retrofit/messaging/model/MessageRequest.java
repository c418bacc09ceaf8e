/*
 * Models an outgoing send request. Its Gson-annotated fields map to the JSON keys token,
 * from_phone, uuid, recipients, conversation_id, device_uid, content, latin1 and displayed_ad.
 * toBuilder copies those fields into a Builder, which is the type ConversationApi.sendMessage
 * accepts as its body. A PhoneNumber and an explicit recipient count also travel with the request
 * but carry no serialization annotations. The setters here return void, while the Builder's with
 * methods chain.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import java.util.List;

public class MessageRequest extends AbstractApiRequest {

    @SerializedName("token")
    @Expose
    List<String> tokens;

    @SerializedName("from_phone")
    @Expose
    String fromPhone;

    @SerializedName("uuid")
    @Expose
    List<String> uuids;

    @SerializedName("recipients")
    @Expose
    List<String> recipients;

    @SerializedName("conversation_id")
    @Expose
    List<String> conversationIds;

    @SerializedName("device_uid")
    @Expose
    String deviceUid;

    @SerializedName("content")
    @Expose
    MessageContent content;

    @SerializedName("latin1")
    @Expose
    boolean latin1;

    @SerializedName("displayed_ad")
    @Expose
    String displayedAd;

    /**
     * This is the local sender entity. setPhoneNumber keeps fromPhone in step with it, but calling
     * setFromPhone alone leaves this field unchanged.
     */
    PhoneNumber phoneNumber;

    /**
     * A negative value means no explicit count was given, so getCount falls back to the size of
     * the recipient list.
     */
    private int explicitCount = -1;

    public MessageRequest(Context context, Bus responseBus) {
        super(context, responseBus);
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
        // Copies the number into fromPhone so the serialized from_phone matches the entity;
        // passing null throws a NullPointerException when getNumber is called.
        setFromPhone(phoneNumber.getNumber());
    }

    public String getFromPhone() {
        return fromPhone;
    }

    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }


    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public List<String> getConversationIds() {
        return conversationIds;
    }

    public void setConversationIds(List<String> conversationIds) {
        this.conversationIds = conversationIds;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public void setRecipients(List<String> recipients) {
        this.recipients = recipients;
    }

    public List<String> getUuids() {
        return uuids;
    }

    public void setUuids(List<String> uuids) {
        this.uuids = uuids;
    }

    public void setDisplayedAd(String displayedAd) {
        this.displayedAd = displayedAd;
    }

    public void setTokens(List<String> tokens) {
        this.tokens = tokens;
    }

    /**
     * Copies every annotated field into a new Builder. Lists and content are passed by reference,
     * so later changes to them show through both objects. phoneNumber and explicitCount are not
     * carried over. A setter called on this request afterwards does not update a Builder that was
     * already made.
     */
    public Builder toBuilder() {
        return new Builder()
                .withContent(content)
                .withLatin1(latin1)
                .withDeviceUid(deviceUid)
                .withConversationIds(conversationIds)
                .withRecipients(recipients)
                .withUuids(uuids)
                .withTokens(tokens)
                .withDisplayedAd(displayedAd)
                .withFromPhone(fromPhone);
    }

    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing MessageRequest.
     * It repeats the request's annotated fields under the same serialized names, so a Builder sent
     * as a body produces the same keys.
     */
    public class Builder {

        @SerializedName("token")
        @Expose
        private List<String> tokens;

        @SerializedName("from_phone")
        @Expose
        private String fromPhone;

        @SerializedName("uuid")
        @Expose
        private List<String> uuids;

        @SerializedName("recipients")
        @Expose
        private List<String> recipients;

        @SerializedName("conversation_id")
        @Expose
        private List<String> conversationIds;

        @SerializedName("device_uid")
        @Expose
        private String deviceUid;

        @SerializedName("content")
        @Expose
        private MessageContent content;

        @SerializedName("latin1")
        @Expose
        private boolean latin1;

        @SerializedName("displayed_ad")
        @Expose
        private String displayedAd;

        public Builder() {
        }

        public Builder withContent(MessageContent content) {
            this.content = content;
            return this;
        }

        public Builder withLatin1(boolean latin1) {
            this.latin1 = latin1;
            return this;
        }


        public Builder withDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
            return this;
        }

        public Builder withConversationIds(List<String> conversationIds) {
            this.conversationIds = conversationIds;
            return this;
        }

        public Builder withRecipients(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public Builder withUuids(List<String> uuids) {
            this.uuids = uuids;
            return this;
        }

        public Builder withTokens(List<String> tokens) {
            this.tokens = tokens;
            return this;
        }

        public Builder withFromPhone(String fromPhone) {
            this.fromPhone = fromPhone;
            return this;
        }

        public Builder withDisplayedAd(String displayedAd) {
            this.displayedAd = displayedAd;
            return this;
        }
    }

    public void setExplicitCount(int explicitCount) {
        this.explicitCount = explicitCount;
    }

    public int getCount() {
        // A non-negative explicit count wins, even zero. Otherwise the recipient count is used, or
        // 0 when recipients is null. For example, explicitCount -1 with three recipients gives 3,
        // and explicitCount 5 gives 5 whatever the list holds.
        return explicitCount < 0 ? getRecipients() != null ? getRecipients().size() : 0 : explicitCount;
    }

}
