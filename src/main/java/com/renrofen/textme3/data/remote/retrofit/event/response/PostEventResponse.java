/*
 * Applies the server's reply to a posted batch of messages. On the s return code, each local uuid
 * in rid that also has an eid entry is handled in turn: it is marked sent, rekeyed to the server
 * message id and dated from ts. Its conversation then takes the server conversation id and
 * refreshes its last message, and an update event is posted. On any other code, every message in
 * rid is marked failed and a single update event is posted.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.Database;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.event.ConversationUpdated;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class PostEventResponse extends AbstractApiResponse {

    @Expose
    @SerializedName("rc")
    String mReturnCode;

    @Expose
    @SerializedName("ts")
    String mTimestamp;


    @Expose
    @SerializedName("rid")
    Map<String, String> remoteId;

    @Expose
    @SerializedName("eid")
    Map<String, EventIdResponse> eventId;

    @Expose
    @SerializedName("error")
    String mErrorCode;

    /**
     * The recipient the server could not reach, as in GetConversationResponse.
     */
    @Expose
    @SerializedName("recipient")
    String mUnknownRecipient;

    /**
     * Set from the request that was sent, not read from the server.
     */
    private List<String> mMessageIds;
    private String mConversationId;

    public PostEventResponse() {
    }

    public void saveToDatabase(Context context) {

        MessageDao messageDao = Database.getShared(context).getMessageDao();
        ConversationDao conversationDao = Database.getShared(context).getConversationDao();

        // Case is ignored, so S also counts as success; a null return code falls to the failure
        // branch.
        if ("s".equalsIgnoreCase(mReturnCode)) {
            Message m;
            Conversation conversation;
            // A fresh formatter is built on each call, which matters because SimpleDateFormat
            // instances are not thread safe; ts is read as GMT wall time.
            SimpleDateFormat ISO_STANDARD =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ISO_STANDARD.setTimeZone(TimeZone.getTimeZone("GMT"));
            // The rid keys are the local uuids. A key with no matching eid entry is skipped and
            // keeps its current status.
            for (String uuid : remoteId.keySet()) {
                EventIdResponse eid = eventId.get(uuid);
                if (eid != null) {
                    // uniqueOrThrow throws if no row or several rows carry this uuid, which stops
                    // the remaining entries.
                    m = messageDao.queryBuilder().where(MessageDao.Properties.Uuid.eq(uuid)).uniqueOrThrow();
                    m.setStatus(Message.MessageStatus.SENT.ordinal());
                    // From here on the message is keyed by the server id, so replaying the same
                    // reply would no longer find it by the local uuid.
                    m.setUuid(eid.messageId);
                    try {
                        // On an unparseable ts the old date is kept, and the message is still
                        // saved as sent.
                        m.setDate(ISO_STANDARD.parse(mTimestamp));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    messageDao.insertOrReplace(m);
                    conversation = conversationDao.queryBuilder().where(ConversationDao.Properties.Id.eq(m.getConversationId())).uniqueOrThrow();
                    conversation.setConversationId(eid.conversationId);
                    conversation.updateLastMessage();
                    conversationDao.insertOrReplace(conversation);
                    TextMeUp.getEventApiBus().post(new ConversationUpdated(conversation, m));
                }
            }
        } else {
            // Error: mark every message of the request as failed
            if (remoteId != null) {
                Message m = null;
                Conversation conversation = null;

                for (String remoteUid : remoteId.keySet()) {
                    m = messageDao.queryBuilder().where(MessageDao.Properties.Uuid.eq(remoteUid)).uniqueOrThrow();
                    m.setStatus(Message.MessageStatus.FAILED.ordinal());
                    messageDao.insertOrReplace(m);

                    // Fetched once, from the first message of the loop; later messages do not
                    // change it.
                    if (conversation == null) {
                        conversation = conversationDao.queryBuilder().where(ConversationDao.Properties.Id.eq(m.getConversationId())).uniqueOrThrow();
                    }

                }

                // Covers an empty rid, where no message was touched and nothing is posted.
                if (m != null && conversation != null) {
                    TextMeUp.getEventApiBus().post(new ConversationUpdated(conversation, m));
                }

            }

        }

    }

    public String getError() {
        return mErrorCode;
    }

    public void setError(String error) {
        this.mErrorCode = error;
    }

    public String getUnknownRecipient() {
        return mUnknownRecipient;
    }

    public void setUnknownRecipient(String unknownRecipient) {
        this.mUnknownRecipient = unknownRecipient;
    }

    public List<String> getMessageIds() {
        return mMessageIds;
    }

    public void setMessageIds(List<String> messageIds) {
        this.mMessageIds = messageIds;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        this.mConversationId = conversationId;
    }

    public String getReturnCode() {
        return mReturnCode;
    }

    public Map<String, String> getRemoteId() {
        return remoteId;
    }

    public Map<String, EventIdResponse> getEventId() {
        return eventId;
    }
}
