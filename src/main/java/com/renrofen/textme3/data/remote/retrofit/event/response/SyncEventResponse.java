/*
 * Saves a sync reply on the device. It first stores the credit balance and the last and next
 * message uuids on the shared User. Then, in one database transaction, it creates or updates each
 * conversation and applies each message status, collecting the touched messages per local
 * conversation id. The User is saved afterwards, a mismatch is thrown as
 * MismatchingConversationException, and otherwise the last conversation handled is returned.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.textme3.MismatchingConversationException;
import com.renrofen.textme3.data.local.db.Database;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.MessageStatusResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyncEventResponse extends AbstractApiResponse {

    /**
     * Starts at -1, so a reply without credits leaves the stored balance unchanged; a received 0
     * is a real balance and is saved.
     */
    @Expose
    @SerializedName("credits")
    private int mBalance = -1;

    @Expose
    @SerializedName("events")
    private EventResponse mEvents;

    private boolean mLazyLoading;

    /**
     * Filled by saveToDatabase and handed out by reference. It is never cleared, so a second save
     * adds to the same map.
     */
    private HashMap<Long, List<Message>> mMessagesByConversations = new HashMap<>();

    public int getBalance() {
        return mBalance;
    }

    public EventResponse getEvents() {
        return mEvents;
    }

    /**
     * Defaults to true and changes only through setSuccess; saveToDatabase never touches it.
     */
    boolean success = true;

    @Nullable
    public Conversation saveToDatabase(Context context, boolean ignoreMessage, boolean saveNextTokenUuid) throws MismatchingConversationException {
        // One-element arrays, because the anonymous Runnable can capture only effectively final
        // locals yet must report its results back.
        final Conversation[] lastConversation = {null};
        final boolean[] mismatch = new boolean[1]; // Holders the transaction runnable can write to
        // Update Balance
        if (mBalance >= 0) {
            User.getShared(context).setCredits(mBalance);
        }

        if (mEvents != null) {

            String lastMessageUUID = getLastMessageUUID();
            // Each uuid is stored only when present, so a reply lacking one keeps the previous
            // value.
            if (lastMessageUUID != null) {
                User.getShared(context).setLastMessageUUID(lastMessageUUID);
            }
            String nextMessageUUID = getNextMessageUUID();
            if (nextMessageUUID != null) {
                User.getShared(context).setNextMessageUUID(nextMessageUUID);
            }

            // runInTx runs the Runnable inside one transaction on this thread, and an exception
            // thrown within it rolls back every write.
            Database.getShared(context).getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {

                    for (ConversationResponse conversationResponse : mEvents.getConversations()) {
                        Conversation.CreateOrUpdateResponse r = Conversation.createOrUpdatewithResponse(context, Database.getShared(context).getDaoSession(), conversationResponse, ignoreMessage, saveNextTokenUuid);
                        // A null result raises the mismatch flag and skips the rest of the batch,
                        // statuses included. Writes made before this return are still committed,
                        // since no exception leaves the transaction.
                        if (r == null) {
                            // Exit
                            lastConversation[0] = null;
                            mismatch[0] = true;
                            return;
                        }

                        mMessagesByConversations.put(r.getConversation().getId(), r.getMessages());
                        lastConversation[0] = r.getConversation();

                    }

                    for (StatusResponse status : mEvents.getStatuses()) {
                        for (MessageStatusResponse messageStatus : status.getMessages()) {
                            Message updatedMessage = Message.updateStatus(Database.getShared(context).getDaoSession(), messageStatus.getMessageId(), messageStatus.getStatus());
                            if (updatedMessage != null) {
                                // Example: a status for a message of conversation 7 with no map
                                // entry, or with a null list, stores a new list holding that
                                // message; if 7 already maps to a list, the message is appended to
                                // it.
                                if (mMessagesByConversations.containsKey(updatedMessage.getConversationId())) {
                                    // Conversation already tracked
                                    if (mMessagesByConversations.get(updatedMessage.getConversationId()) == null) {
                                        List<Message> updatedMessages = new ArrayList<>(1);
                                        updatedMessages.add(updatedMessage);
                                        mMessagesByConversations.put(updatedMessage.getConversationId(), updatedMessages);
                                    } else {
                                        // Add to the existing list of messages
                                        mMessagesByConversations.get(updatedMessage.getConversationId()).add(updatedMessage);
                                    }
                                } else {
                                    // Create a new array of messages
                                    List<Message> updatedMessages = new ArrayList<>(1);
                                    updatedMessages.add(updatedMessage);
                                    mMessagesByConversations.put(updatedMessage.getConversationId(), updatedMessages);
                                }
                            }
                        }
                    }

                }
            });
        }

        // Runs whether or not events were present, so the balance and uuids persist even when the
        // transaction stopped early.
        User.getShared(context).save(context);

        // Thrown only after the User save, so credits and uuids survive a mismatch.
        if (mismatch != null && mismatch.length == 1 && mismatch[0] == true) {
            throw new MismatchingConversationException();
        }

        // Null when there were no events or the events held no conversations.
        return lastConversation != null && lastConversation.length > 0 ? lastConversation[0] : null;
    }

    @Nullable
    public String getNextMessageUUID() {
        return mEvents != null && mEvents.getTimeUUIDs() != null ? mEvents.getTimeUUIDs().getNextMessageUUID() : null;
    }

    @Nullable
    public String getLastMessageUUID() {
        return mEvents != null && mEvents.getTimeUUIDs() != null ? mEvents.getTimeUUIDs().getLastMessageUUID() : null;
    }

    public void setLazyLoading(boolean mLazyLoading) {
        this.mLazyLoading = mLazyLoading;
    }

    public boolean isLazyLoading() {
        return mLazyLoading;
    }

    /**
     * Sets the event response directly
     * @param response event response from server
     */
    public void setEventResponse(EventResponse response) {
        mEvents = response;
    }

    public HashMap<Long, List<Message>> getMessagesByConversations() {
        return mMessagesByConversations;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
