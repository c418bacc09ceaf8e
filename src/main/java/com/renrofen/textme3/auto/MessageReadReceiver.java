/*
 * Cancels the notification of the conversation named in the broadcast and marks that conversation
 * read; an intent without a conversation id is ignored.
 */
package com.renrofen.textme3.auto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.renrofen.textme3.data.local.entity.Conversation;

public class MessageReadReceiver extends BroadcastReceiver {

    private static final String TAG = "MessageReadReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // Cancel the notification of the related conversation
        String conversationId = intent.getStringExtra("conversation_id");
        // The conversation id is also the notification tag, so only a notification posted with
        // that tag and numeric id is cancelled; a missing numeric extra becomes 0.
        if (conversationId != null) {
            int conversationNotificationId = intent.getIntExtra("conversation_notification_id", 0);
            notificationManager.cancel(conversationId, conversationNotificationId);

        } else {
            // Don't do anything
            return;
        }

        // The lookup runs after the cancel, so the notification goes away even when no stored
        // conversation matches.
        Conversation conversation = Conversation.findByConversationId(context, conversationId);
        if (conversation != null) {
            conversation.markAsRead(context);
        }
    }
}
