/*
 * Handles notification actions for a conversation on IntentService's worker thread, one intent at
 * a time. The conversation is looked up from the conversation_id extra before the action is
 * checked. A reply action marks the conversation read, sends the text typed into the notification,
 * then shows the conversation notification again. A read action only marks the conversation read.
 */
package com.renrofen.textme3.data.local.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.RemoteInput;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper3;
import com.renrofen.textme3.util.AppLogger;

public final class MessageService extends IntentService {

    @Override
    protected void onHandleIntent(Intent intent) {
        String conversationId = intent != null ? intent.getStringExtra("conversation_id") : null;
        // Defaults to -1 when the extra is absent; it is null only when there is no intent at all.
        Integer notificationId = intent != null ? intent.getIntExtra("conversation_notification_id", -1) : null;
        Log.d("Notification", "convoID: " + conversationId + ", notifID: " + notificationId);
        // Looked up even when the action matches nothing, and may be null; each step below checks
        // it before use.
        Conversation conversation = Conversation.get(this.getApplicationContext(), conversationId);
        String actionToPerform = intent != null ? intent.getAction() : null;
        if (actionToPerform != null) {
            // Each case matches the action's hash first, then equals confirms the exact string.
            switch (actionToPerform.hashCode()) {
                case 121112382:
                    if (actionToPerform.equals("com.renrofen.textme3.auto.ACTION_MESSAGE_REPLY")) {
                        AppLogger.Companion.logWithTag(Log.DEBUG, "Notification", "Message was replied to.");


                        // The typed reply is read from the RemoteInput results under the
                        // voice-reply key.
                        Bundle bundle = RemoteInput.getResultsFromIntent(intent);
                        String reply = bundle.getString("com.renrofen.textme3.extra_voice_reply");
                        if (conversation != null) {
                            // The conversation is marked read before the reply is sent.
                            conversation.markAsRead(this.getApplicationContext());
                        }

                        if (conversation != null) {
                            conversation.sendMessage(this.getApplicationContext(), reply, null);
                        }

                        if (notificationId != null) {
                            notificationId.intValue();
                            // Rebuilds the conversation's notification after the reply has been
                            // sent, passing no avatar and true.
                            NotificationHelper3.showConversationMessage(this.getApplicationContext(), conversation, null, true);
                        }
                    }
                    break;
                case -1243019614:
                    if (actionToPerform.equals("com.renrofen.textme3.auto.ACTION_MESSAGE_READ")) {
                        AppLogger.Companion.logWithTag(Log.DEBUG, "Notification", "Message was marked as read.");
                        if (conversation != null) {
                            conversation.markAsRead(this.getApplicationContext());
                        }
                    }
            }
        }

    }

    public static final Companion Companion1 = new Companion();

    public MessageService() {
        // The name labels the worker thread IntentService creates.
        super("MessageService");
    }

    public static final class Companion {
        private Companion() {}
    }
}
