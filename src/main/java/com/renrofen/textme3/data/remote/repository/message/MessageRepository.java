/*
 * Loads the messages of one conversation from the local greenDAO database, leaves out deleted ones
 * and sorts the rest newest first. Every lookup along the way is null-checked. A null step, like a
 * null conversation id, returns a new empty list instead of an exception.
 */
package com.renrofen.textme3.data.remote.repository.message;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.entity.Message;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class MessageRepository {

    public final List<Message> getMessages(Long conversationId) {
        if (conversationId == null) return new ArrayList<Message>();

        DatabaseManager databaseManager = DatabaseManager.getInstance(TextMeUp.getGlobalContext());
        if (databaseManager != null) {
            MessageDao messageDao = databaseManager.getMessageDao();
            if (messageDao != null) {
                QueryBuilder<Message> query = messageDao.queryBuilder();
                if (query != null) {
                    QueryBuilder<Message> filteredQuery = query.where(
                            MessageDao.Properties.ConversationId.eq(conversationId),
                            MessageDao.Properties.Status.notEq(Message.MessageStatus.DELETED.ordinal()));
                    if (filteredQuery != null) {
                        // Messages with the same date are ordered by id: two messages with equal
                        // dates and ids 5 and 7 come back as 7, then 5.
                        QueryBuilder<Message> orderedQuery = filteredQuery.orderRaw(
                                MessageDao.Properties.Date.columnName + " DESC, " + MessageDao.Properties.Id.columnName + " DESC");
                        if (orderedQuery != null) {
                            List<Message> results = orderedQuery.list();
                            if (results != null) {
                                // Copies the query result into a mutable list so callers can
                                // change it.
                                List<Message> messages = CollectionsKt.toMutableList(results);
                                if (messages != null) {
                                    return messages;
                                }
                            }
                        }
                    }
                }
            }
        }

        return new ArrayList<Message>();
    }

}
