/*
 * Applies the server's answer to a batch send to the local database and notifies listeners.
 * applyToDatabase branches on the "rc" code. For "s" it marks each sent message SENT, moves it and
 * its conversation to the server ids from "eid", stores the ads settings and returns. For
 * "MAX_BODY_LENGTH" it first marks the pending UUIDs TOO_LONG. Every code but "s" then marks the
 * messages keyed in "rid" FAILED and posts a failure analytics event. Messages are found by local
 * UUID, and changes reach listeners as conversation-message pairs on the message bus.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.ConversationMessagePair;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.data.remote.retrofit.core.response.AdsConversationSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MessageStatusBatchResponse extends EmptyErrorHolder {

    @SerializedName("rc")
    @Expose
    String resultCode;

    @SerializedName("ts")
    @Expose
    String timestamp;

    /**
     * Maps a local message UUID to the server ids that replace it on success.
     */
    @SerializedName("eid")
    @Expose
    Map<String, MessageIdentifier> eventIds;

    /**
     * Only the keys are used: on success they choose the messages to update, and on failure the
     * messages to mark FAILED.
     */
    @SerializedName("rid")
    @Expose
    Map<String, String> recipientIds; // keyed by message UUID

    @SerializedName("error")
    @Expose
    String error;

    /**
     * Local UUIDs of messages rejected as too long; applyToDatabase reads them only for
     * MAX_BODY_LENGTH, and setPendingIds can also set them.
     */
    @SerializedName("unused")
    @Expose
    private List<String> pendingIds;

    @SerializedName("discussion_ads")
    @Expose
    private AdsConversationSettings adsSettings;

    /**
     * Not filled from JSON; it holds only what setLastError stores.
     */
    private String lastError = null;

    public MessageStatusBatchResponse() {
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public void applyToDatabase(Context context) {

        MessageDao md = DatabaseManager.getInstance(context).getMessageDao();
        ConversationDao cd = DatabaseManager.getInstance(context).getConversationDao();

        // Codes other than these two skip the switch and go straight to the failure handling
        // below.
        switch (this.resultCode) {
            case "MAX_BODY_LENGTH":
                // These UUID messages are marked as too long
                if (this.pendingIds != null) {

                    Message p = null;
                    Conversation tc = null;

                    // Get conversation from first message
                    for (String ms : this.pendingIds) {
                        // Retrieve the message using the old message UUID
                        Message qb = md.queryBuilder().where(MessageDao.Properties.Uuid.eq(ms)).unique();
                        // Pending UUIDs that match no stored message are skipped.
                        if (qb == null) {
                            continue;
                        }
                        qb.setStatus(Message.MessageStatus.TOO_LONG.ordinal());
                        md.insertOrReplace(qb);

                        // The conversation is looked up once, from the first message found, and
                        // reused for every later message.
                        if (tc == null) {
                            tc = cd.queryBuilder().where(ConversationDao.Properties.Id.eq(qb.getConversationId())).unique();
                        }

                        p = qb;

                        // Unlike the failure path, a pair is posted for each message, but none
                        // while the conversation lookup has found nothing.
                        if (p != null && tc != null) {
                            // Create pair and post to event bus
                            ConversationMessagePair conversationMessagePair = new ConversationMessagePair(tc, p);
                            TextMeUp.getMessageBus().post(conversationMessagePair);
                        }
                    }
                }

                // Break, not return: the rid failure handling and the analytics event below still
                // run for this code.
                break;
            case "s":
                // Server timestamps are parsed as GMT in the form year-month-day
                // hour:minute:second.
                SimpleDateFormat dateFormatOut = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateFormatOut.setTimeZone(TimeZone.getTimeZone("GMT"));

                // A key with no eid entry or no stored message is skipped.
                for (String uu : this.recipientIds.keySet()) {

                    MessageIdentifier mi = this.eventIds.get(uu);

                    if (mi != null) {
                        // Retrieve the message using the old message UUID
                        Message qb = md.queryBuilder().where(MessageDao.Properties.Uuid.eq(uu)).unique();

                        if (qb != null) {
                            qb.setStatus(Message.MessageStatus.SENT.ordinal());
                            // The local UUID is replaced by the server message id, so later
                            // lookups by the old UUID find nothing.
                            qb.setUuid(mi.messageId);

                            // If ts cannot be parsed, the date stays unchanged and the message is
                            // still saved as SENT.
                            try {
                                qb.setDate(dateFormatOut.parse(this.timestamp));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            md.insertOrReplace(qb);

                            // Retrieve the conversation using the old conversation id
                            Conversation tc = cd.queryBuilder().where(ConversationDao.Properties.Id.eq(qb.getConversationId())).unique();
                            // The conversation takes the server conversation id before its last
                            // message is recomputed and it is saved.
                            tc.setConversationId(mi.conversationId);
                            tc.updateLastMessage();
                            cd.insertOrReplace(tc);

                            // Create pair and post to event bus
                            ConversationMessagePair conversationMessagePair = new ConversationMessagePair(tc, qb);
                            TextMeUp.getMessageBus().post(conversationMessagePair);
                        }
                    }
                }

                // The ads settings are stored only on success, and the return then skips the
                // failure event.
                User.getShared().getSettings().setAdsConversationSettings(adsSettings);

                return;
        }

        if (this.recipientIds != null) {

            Message p = null;
            Conversation tc = null;

            // Mark every message listed in the rid map as failed
            for (String uu : this.recipientIds.keySet()) {
                // Retrieve the message using the old message UUID
                Message qb = md.queryBuilder().where(MessageDao.Properties.Uuid.eq(uu)).unique();
                if (qb == null) {
                    continue;
                }
                qb.setStatus(Message.MessageStatus.FAILED.ordinal());
                md.insertOrReplace(qb);

                if (tc == null) {
                    tc = cd.queryBuilder().where(ConversationDao.Properties.Id.eq(qb.getConversationId())).unique();
                }

                p = qb;

            }

            if (p != null && tc != null) {
                // Create pair and post to event bus
                ConversationMessagePair conversationMessagePair = new ConversationMessagePair(tc, p);
                TextMeUp.getMessageBus().post(conversationMessagePair);
            }
        }

        // Send analytics event for failed message
        AnalyticsEvent event
                = new AnalyticsEvent("failed_msg", new ArrayList<>(Arrays.asList("message", "batch")));

        // The event name and its "error" parameter are both the result code, e.g.
        // "MAX_BODY_LENGTH" for a too-long batch.
        TextMeUp.getEventBus().post(event.setName(this.resultCode).putParam("error", this.resultCode));

    }

    public String getError() {
        return error;
    }

    public void setPendingIds(List<String> pendingIds) {
        this.pendingIds = pendingIds;
    }

    public String getLastError() {
        return lastError;
    }
}
