/*
 * Builds three conversations directly through the DAO session, each with its properties row and
 * one received message. It then loads the inbox through the repository that AppRepositoryModule
 * provides. The test checks the order and filtering: pinned first, then newest, with hidden
 * conversations dropped. It also checks the header, last-message and mute values on the loaded
 * entities. store() keeps the insert order that the row ids require.
 */
package com.renrofen.textme3.data.remote.repository.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.DaoSession;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.ConversationProperty;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The inbox's list of conversations: rows stored in the user's database as DatabaseManager opens
 * it, read through the conversation repository the app's module makes (what InboxViewModel loads).
 */
@RunWith(RobolectricTestRunner.class)
public class InboxConversationsTest {

    /**
     * store() writes every row through this session, which belongs to the database of the user
     * signed in before it was taken.
     */
    private DaoSession session;

    @Before
    public void openDatabase() {
        SignedInUser.signIn(4L);
        // Taken after the sign-in, so the session works on user 4's database.
        session = DatabaseManager.getDefaultInstance().getDaoSession();
    }

    @After
    public void closeDatabase() {
        SignedInUser.signOut();
    }

    @Test
    public void inboxListsPinnedFirstThenNewestAndLeavesHiddenOut() {
        // The pinned conversation is the oldest (3,600,000 ms, one hour back), so its first place
        // can only come from pinning. The hidden one is one minute old (60,000 ms), so it would
        // sort ahead of the pinned one by date alone.
        long now = System.currentTimeMillis();
        store("old-pinned", now - 3_600_000L, true, false);
        store("new", now, false, false);
        store("hidden", now - 60_000L, false, true);

        List<Conversation> inbox = new AppRepositoryModule().provideConversationRepository()
                .loadConversations(RuntimeEnvironment.getApplication());

        List<String> ids = new ArrayList<>();
        for (Conversation conversation : inbox) ids.add(conversation.getConversationId());
        // "hidden" is missing even though it is newer than "old-pinned", so the filter acts before
        // the date order.
        assertEquals(List.of("old-pinned", "new"), ids);
        // store() uses the conversation id as the message body, so "new" here means the loaded
        // last message is that conversation's own message.
        assertEquals("new", inbox.get(1).getLastMessage().getBody());
        assertTrue(inbox.get(0).getIsHeaderVisible());
        assertTrue(inbox.get(1).getIsHeaderVisible());
        assertFalse(inbox.get(1).isMuted());
    }

    private void store(String conversationId, long date, boolean pinned, boolean hidden) {
        Conversation conversation = new Conversation();
        conversation.setConversationId(conversationId);
        conversation.setPinned(pinned);
        // The conversation is inserted first so it gets the row id that the message below stores
        // as its conversation id.
        session.getConversationDao().insert(conversation);

        ConversationProperty properties = new ConversationProperty();
        properties.setHidden(hidden);
        properties.setBlocked(false);
        // The properties row is inserted before it is attached, so the link refers to a saved row.
        session.getConversationPropertyDao().insert(properties);
        conversation.setProperties(properties);

        Message message = new Message();
        message.setUuid(UUID.randomUUID().toString());
        message.setBody(conversationId);
        message.setDate(new Date(date));
        // The status is stored as the enum's ordinal.
        message.setStatus(Message.MessageStatus.RECEIVED.ordinal());
        message.setConversationId(conversation.getId());
        session.getMessageDao().insert(message);
        conversation.setLastMessage(message);
        // The properties and last-message links are set after the first insert, so this update is
        // what writes them to the row.
        session.getConversationDao().update(conversation);
    }
}
