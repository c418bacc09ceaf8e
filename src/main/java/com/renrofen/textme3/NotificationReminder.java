package com.renrofen.textme3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrofen.sdk.authentication.SessionManager;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.ConversationDao;

import de.greenrobot.dao.query.WhereCondition;

/**
 * Posts the notification again for the conversation named by the CONVERSATION_ID extra.
 */
public class NotificationReminder extends BroadcastReceiver {
    public NotificationReminder() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Does nothing when no session exists, for example after sign-out.
        boolean signedIn = SessionManager.getSession(context) != null;
        if (!signedIn) {
            return;
        }

        // A broadcast without the extra is ignored.
        String conversationId = intent.getStringExtra("CONVERSATION_ID");
        if (conversationId == null) {
            return;
        }

        AppDatabase db = AppDatabase.getInstance(context);
        ConversationDao conversationDao = db.getConversationDao();
        Conversation conversation = (Conversation) conversationDao.queryBuilder()
                .where(ConversationDao.Properties.conversationId.a(conversationId), new WhereCondition[0]).d();

        ConversationNotifier.notifyConversation(context, conversation, false);

    }
}
