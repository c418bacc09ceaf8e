/*
 * Sends the text of a notification reply to its conversation, then waits on the app's Otto bus for
 * the outcome. onReceive saves the context and conversation in fields, registers this instance and
 * sends; the subscriber methods read those fields, so they rely on onReceive having run first.
 * When a chat update for the same conversation arrives, the notification is refreshed on Android N
 * and later, the receiver unregisters and the conversation is marked read.
 */
package com.renrofen.textme3.auto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.RemoteInput;
import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.ConversationNotifier;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.api.event.response.MessageSentEvent;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.model.ChatUpdateEvent;

public class MessageReplyReceiver extends BroadcastReceiver {

    private static final String TAG = "MessageReplyReceiver";

    private Context context;

    private Conversation conversation;

    private int notificationId;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.renrofen.textme3.auto.ACTION_MESSAGE_REPLY".equals(intent.getAction())) {
            // Collect text
            CharSequence text = getReplyText(intent);

            // Find related conversation
            String conversationId = intent.getStringExtra("conversation_id");
            notificationId = intent.getIntExtra("conversation_notification_id", -1);
            if (conversationId != null) {
                conversation = Conversation.findByConversationId(context, conversationId);
                if (conversation != null) {
                    this.context = context;

                    // Register on event to know when message has been sent
                    TextMe.getBus().register(this);

                    // Forward message to the right conversation
                    conversation.sendMessage(context, String.valueOf(text), null);
                }
            }
        }
    }

    private CharSequence getReplyText(Intent intent) {
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            // Returns the reply under this key, or null when the intent carries no RemoteInput
            // results.
            return remoteInput.getCharSequence("extra_voice_reply");
        }

        return null;
    }

    @Subscribe
    public void onMessageSent(MessageSentEvent event) {
        // This handler does not unregister, so the instance stays on the bus until a matching chat
        // update arrives.
        event.handle(context);
    }

    @Subscribe
    public void onMessageSent(ChatUpdateEvent chatUpdateEvent) {
        Log.d(TAG, "Conversation received "  + chatUpdateEvent.getConversation());
        // Updates for other conversations are ignored and leave the receiver registered.
        if (chatUpdateEvent.getConversation().getConversationId().equals(conversation.getConversationId())) {

            NotificationManagerCompat.from(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Update the notification
                ConversationNotifier.showNotification(context, conversation, null, true);
            }

            Bus bus = TextMe.getBus();
            // After this, further updates for the same conversation no longer refresh or mark
            // anything.
            bus.unregister(this);

            conversation.markAsRead(context);
        }
    }
}
