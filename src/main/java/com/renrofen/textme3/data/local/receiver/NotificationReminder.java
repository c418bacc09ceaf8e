/*
 * On its broadcast, shows a notification for the conversation named by the "CONVERSATION_ID"
 * extra. It does this through NotificationHelper3 with the flag set to false. Nothing happens when
 * User.getShared returns null or the extra is missing.
 */
package com.renrofen.textme3.data.local.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper3;

public class NotificationReminder extends BroadcastReceiver {
    public NotificationReminder() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean signedIn = User.getShared(context) != null;
        if (!signedIn) {
            return;
        }

        String conversationId = intent.getStringExtra("CONVERSATION_ID");
        if (conversationId == null) {
            return;
        }

        // The lookup result goes straight to the helper without any check here.
        Conversation conversation = Conversation.get(context, conversationId);

        NotificationHelper3.showConversationWithFlag(context, conversation, false);

    }
}
