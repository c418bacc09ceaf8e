/*
 * Applies a failed send to local data. Every message id from the original request is marked
 * failed, and an update event is posted for each message with its conversation. If an expired
 * phone number was set beforehand, the matching stored number is looked up. When it is found, the
 * keyboard is closed and that number's details screen opens modally, so setExpiredPhone must be
 * called before updateMessages to trigger this step.
 */
package com.renrofen.textme3.data.remote.retrofit.event.response;

import android.content.Context;

import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.event.request.SendMessageRequest;
import com.renrofen.textme3.data.local.db.Database;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.event.ConversationUpdated;
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberDetailsFragment;

import java.util.List;

/**
 * Handles a failed send message request and updates all the messages of that original request accordingly.
 */
public class SendMessageResponseError {

    public static final String ERROR_EXPIRED_FROM_PHONE = "EXPIRED_FROM_PHONE";

    private static final String TAG = SendMessageResponseError.class.getName();

    /**
     * Null unless setExpiredPhone was called; it gates the navigation step in updateMessages.
     */
    private String expiredPhone;

    private String extraErrorCode;

    private final SendMessageRequest mOriginalRequest;

    public SendMessageResponseError(SendMessageRequest originalRequest) {
        mOriginalRequest = originalRequest;
    }

    /**
     * Update all messages related to this request
     * @param context
     */
    public void updateMessages(Context context) {

        MessageDao messageDao = Database.getShared(context).getMessageDao();
        ConversationDao conversationDao = Database.getShared(context).getConversationDao();
        for (String messageUid : mOriginalRequest.getMessageIds()) {
            // An id of the request may no longer name a stored message; such ids are skipped.
            Message m = messageDao.queryBuilder().where(MessageDao.Properties.Uuid.eq(messageUid)).unique();
            if (m == null) {
                continue;
            }
            m.setStatus(Message.MessageStatus.FAILED.ordinal());
            messageDao.insertOrReplace(m);
            Conversation conversation = conversationDao.queryBuilder().where(ConversationDao.Properties.Id.eq(m.getConversationId())).uniqueOrThrow();
            // Posts one event per message, unlike the failure path of PostEventResponse, which
            // posts a single event.
            TextMeUp.getEventApiBus().post(new ConversationUpdated(conversation, m));
        }

        if (expiredPhone != null) {
            List<PhoneNumber> phoneNumbers = Database.getShared(context).getPhoneNumberDao().queryBuilder()
                    .where(PhoneNumberDao.Properties.Number.eq(expiredPhone)).limit(1).list();
            if (phoneNumbers != null && phoneNumbers.size() == 1) {

                // Close the keyboard
                TextMeUp.getActivityBus().post(new KeyboardConfiguration().withKeyboardClosed());

                // Open the target fragment with this number selected
                TextMeUp.getActivityBus().post(new SwitchToFragmentRequest(TAG, PhoneNumberDetailsFragment.TAG)
                        .setIsModal(true)
                        .withFragment(PhoneNumberDetailsFragment.newInstance(phoneNumbers.get(0))));
            }
        }

    }

    public boolean isError() {
        return extraErrorCode != null;
    }

    public void setExpiredPhone(String expiredPhone) {
        this.expiredPhone = expiredPhone;
    }

}
