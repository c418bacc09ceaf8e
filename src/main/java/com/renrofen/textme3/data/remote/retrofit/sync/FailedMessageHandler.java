/*
 * Marks the messages of a failed send as failed, tells listeners, and can then open the phone
 * number editor. The constructor takes the send request whose UUIDs name the local messages.
 * handleFailures looks each one up, stores the FAILED status, loads its conversation and posts the
 * pair on the message bus. If setNumber was called first with a number that is stored locally, it
 * also closes the keyboard and opens an edit deep link for that number.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.textme3.data.local.events.ConversationMessagePair;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.MessageRequest;

import java.util.List;

public class FailedMessageHandler {

    private static final String TAG = FailedMessageHandler.class.getCanonicalName();
    private final MessageRequest queue;
    /**
     * Stays null unless setNumber is called before handleFailures; while it is null the editor
     * step is skipped.
     */
    private       String         number;

    public FailedMessageHandler(MessageRequest queue) {
        this.queue = queue;
    }

    public void handleFailures(Context context) {

        MessageDao md = DatabaseManager.getInstance(context).getMessageDao();
        ConversationDao cd = DatabaseManager.getInstance(context).getConversationDao();

        Message m;

        for (String uuid : queue.getUuids()) {
            // Retrieve the message using the old message UUID
            m = md.queryBuilder().where(MessageDao.Properties.Uuid.eq(uuid)).unique();

            // A UUID that matches no stored message is skipped without notice.
            if (m != null) {
                // The status is stored as the enum ordinal, so the order of the
                // Message.MessageStatus values is part of the stored data.
                m.setStatus(Message.MessageStatus.FAILED.ordinal());

                md.update(m);

                // If no conversation row matches, the pair is still posted, with a null
                // conversation.
                Conversation conversation = cd.queryBuilder().where(ConversationDao.Properties.Id.eq(m.getConversationId()))
                        .unique();

                // Create pair and post to event bus
                ConversationMessagePair conversationMessagePair = new ConversationMessagePair(conversation, m);
                TextMeUp.getMessageBus().post(conversationMessagePair);
            }

        }

        if (this.number != null) {
            // Open the phone number editor if exactly one local number matches
            List<PhoneNumber> numbers = DatabaseManager.getInstance(context).getPhoneNumberDao().queryBuilder()
                    .where(PhoneNumberDao.Properties.Number.eq(this.number)).limit(1).list();

            // With limit(1) the list holds at most one row, so this check passes whenever any
            // stored number equals this.number.
            if (numbers != null && numbers.size() == 1) {

                // The context is cast to FragmentActivity, so it must be one whenever this branch
                // runs.
                TextMeUp.getEventBus()
                        .post(new KeyboardConfiguration((FragmentActivity) context).withKeyboardClosed());

                DeepLink.openHelper(context, "?action=edit_phonenumber&phone_number=" + numbers.get(0).getNumber());
            }
        }


    }

    public void setNumber(String number) {
        this.number = number;
    }

}
