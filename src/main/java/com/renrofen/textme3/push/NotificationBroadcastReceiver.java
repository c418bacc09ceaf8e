/*
 * Handles a reply typed directly into a message notification. onReceive reads the reply text and
 * conversation id from the intent, loads the matching Conversation from the database and sends the
 * text through it. The two @Subscribe handlers run later on bus events and read the context and
 * conversation fields stored by onReceive, so they only act correctly after onReceive has got past
 * its lookup. When a received conversation matches the stored one, its notification is refreshed
 * and it is marked as read.
 */
package com.renrofen.textme3.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.ConversationNotifier;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.api.event.message.MessageSentEvent;
import com.renrofen.textme3.event.ConversationReceivedEvent;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;

import java.util.List;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = NotificationBroadcastReceiver.class.getName();

    /**
     * Set by onReceive and read by the event handlers; it is null when the lookup finds no row.
     */
    private Conversation conversation;
    private Context context;
    private int notificationId;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);

        // A null bundle means the intent carries no inline-reply results, so the intent is
        // ignored.
        if (remoteInput != null) {

            CharSequence message = remoteInput.getCharSequence("key_text_reply");

            // A missing key and a zero-length reply both stop here, so an empty message is never
            // sent.
            if (message == null || message.length() == 0) {
                Log.e(TAG, "Message is empty, aborting...");
                return;
            }

            // Lookup the related conversation :
            String conversationRowId = intent.getStringExtra("EXTRA_CONVERSATION_ID");

            if (conversationRowId == null) {
                Log.e(TAG, "Conversation Id is null, aborting...");
                return;
            }

            // Defaults to 0 when the intent has no EXTRA_NOTIFICATION_ID.
            notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0);
            List<Conversation> conversations = AppDatabase.getDatabase(context).getConversationDao()
                    .e()
                    .where(ConversationDao.Properties.ConversationId.eq(conversationRowId))
                    .list();

            // If several rows share the id, only the first one in the list is used.
            if (conversations.size() > 0) {
                conversation = conversations.get(0);
            } else {
                conversation = null;
            }
            if (conversation == null) {
                Log.e(TAG, "Conversation " + conversationRowId + " not found");
                return;
            }

            // Listen for the bus events, then send the reply
            TextMe.getBus().a(this);
            // The CharSequence is turned into a plain String before it is sent.
            conversation.sendMessage(context, String.valueOf(message), null);
        }
    }

    @Subscribe
    public void onMessageSent(final MessageSentEvent messageEvent) {
        messageEvent.handle(context);
    }


    @Subscribe
    public void onMessageSent(final ConversationReceivedEvent messageReceivedEvent) {

        Log.d(TAG, "Conversation received " + messageReceivedEvent.getConversation());

        // Row ids are compared, so events for other conversations leave this receiver unchanged.
        if (messageReceivedEvent.getConversation().getRowId().equals(conversation.getRowId())) {

            // Refresh the notification of this conversation
            ConversationNotifier.updateNotification(context, conversation, null);

            // Remove the listener
            TextMe.getBus().b(this);

            // Mark the conversation as read
            conversation.markAsRead(context);
        }

    }
}
