/*
 * Applies a server patch to the local greenDAO database, then tells the UI over the app event bus.
 * handlePatch either removes a whole conversation (action 1 with a conversation) or removes the
 * messages named in the patch. In both cases attachments are deleted before messages, a
 * ReloadConversationsEvent is posted, and the inbox progress dialog is dismissed. markMessagesRead
 * sets the named messages to READ and posts a reload.
 */
package com.renrofen.textme3.util;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.AttachmentDao;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.events.ReloadConversationsEvent;
import com.renrofen.textme3.data.remote.retrofit.patch.response.PatchResponse;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

/**
 * Handle update conversations, messages and their attachments
 * */
public class PatchEventHelper {

    /**
     * Sent as the source of every ReloadConversationsEvent posted here.
     */
    private static String TAG = "PatchEventUtil";

    /**
     * Any action other than 1, or action 1 without a conversation, falls through to the
     * per-message deletion path. Only the keys of getMessages() are used, matched against message
     * uuids. The map values are ignored.
     */
    public static void handlePatch(PatchResponse resource) {
        if (resource.getAction() == 1 && resource.getConversation() != null) {
            // The conversation row is deleted first. Its messages are read afterwards through
            // getMessages() and removed with their attachments.
            resource.getConversation().delete();

            // Also delete all attachments that may left behind when conversation is deleted
            MessageDao messageDao = DatabaseManager.getDefaultInstance().getMessageDao();
            AttachmentDao attachmentDao = DatabaseManager.getDefaultInstance().getAttachmentDao();
            // Clean all messages and attachments
            List<Message> messages = resource.getConversation().getMessages();
            for (Message message : messages) {
                if (message.getAttachments() != null && message.getAttachments().size() > 0) {
                    // Each message's attachments are deleted in one transaction per message.
                    // Messages with a null or empty list are skipped.
                    attachmentDao.deleteInTx(message.getAttachments());
                }
            }
            // All messages of the conversation are removed in a single transaction, after their
            // attachments.
            messageDao.deleteInTx(messages);

            TextMe.getBus().post(new ReloadConversationsEvent(TAG).setConversation(resource.getConversation()));
        } else {

            MessageDao messageDao = DatabaseManager.getDefaultInstance().getMessageDao();
            AttachmentDao attachmentDao = DatabaseManager.getDefaultInstance().getAttachmentDao();
            // Looks up local messages by an IN condition on uuid. Uuids with no local row simply
            // produce no result.
            List<Message> messages = messageDao.queryBuilder().where(MessageDao.Properties.Uuid.in(resource.getMessages().keySet()), new WhereCondition[0]).list();
            for (Message message : messages) {
                if (message.getAttachments() != null && message.getAttachments().size() > 0) {
                    attachmentDao.deleteInTx(message.getAttachments());
                }
            }
            messageDao.deleteInTx(messages);

            // The last message may have just been deleted, so the conversation recomputes it when
            // one is attached to the patch.
            if (resource.getConversation() != null) {
                // Update conversation ( last message )
                resource.getConversation().updateLastMessage(true);
            }

            // Carries the deleted entities and the patch action, so listeners can tell which rows
            // disappeared.
            TextMe.getBus().post(new ReloadConversationsEvent(TAG).setMessages(messages).setAction(resource.getAction()));
        }
        // Posted on both paths, addressed by the inbox fragment's tag, so the dialog closes
        // whichever branch ran.
        TextMe.getBus().post(new ProgressDialogConfiguration(InboxFragment2.Companion.getTag()).dismiss());
    }


    /**
     * Does nothing for a null or empty message map. The status is changed on the loaded entities,
     * and the whole list is then handed to messageDao.updateInTx in one call.
     */
    public static void markMessagesRead(PatchResponse resource){
        if (resource.getMessages() != null && resource.getMessages().size() > 0) {
            MessageDao messageDao = DatabaseManager.getDefaultInstance().getMessageDao();

            // These are static QueryBuilder flags. Once set, SQL and bound values are logged for
            // every later query in the process, not only this one.
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
            List <Message> messages = messageDao.queryBuilder().where(MessageDao.Properties.Uuid.in(resource.getMessages().keySet()), new WhereCondition[0]).list();
            for (Message message : messages) {
                // updateStatus changes only the in-memory entity. Nothing is stored until
                // updateInTx below.
                message.updateStatus(Message.MessageStatus.READ);
            }

            messageDao.updateInTx(messages);

            // Unlike handlePatch, no action is set on this event.
            TextMe.getBus().post(new ReloadConversationsEvent(TAG).setMessages(messages));

        }
    }
}
