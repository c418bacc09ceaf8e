package com.renrofen.textme3.data.repository.message;

import static org.junit.Assert.assertEquals;

import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.ui.activity.main.chat2.ChatFragment2;
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2;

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
 * The chat's messages kept on the device: saved and read back through the message repository of
 * the chat screen's view model, as the app's graph makes it for ChatFragment2.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {

    private TextMe app;

    @Before
    public void openDatabase() {
        app = (TextMe) RuntimeEnvironment.getApplication();
        SignedInUser.signIn(5L);
    }

    @After
    public void closeDatabase() {
        SignedInUser.signOut();
    }

    @Test
    public void savedMessagesShowNewestFirstWithoutDeletedOnes() {
        ChatFragment2 fragment = new ChatFragment2();
        app.androidInjector().inject(fragment);
        MessageRepository repository = fragment.defaultViewModelFactory.create(ChatViewModel2.class).getMessageRepository();

        Conversation conversation = new Conversation();
        conversation.setConversationId("chat-5");
        DatabaseManager.getDefaultInstance().getConversationDao().insert(conversation);

        long now = System.currentTimeMillis();
        repository.saveMessage(app, message(conversation, "first", now - 2_000L, Message.MessageStatus.SENT));
        repository.saveMessage(app, message(conversation, "gone", now - 1_000L, Message.MessageStatus.DELETED));
        repository.saveMessage(app, message(conversation, "second", now, Message.MessageStatus.SENDING));

        List<String> bodies = new ArrayList<>();
        for (Message shown : repository.getMessagesByConversation(conversation.getId())) bodies.add(shown.getBody());
        assertEquals(List.of("second", "first"), bodies);
    }

    private static Message message(Conversation conversation, String body, long date, Message.MessageStatus status) {
        Message message = new Message();
        message.setUuid(UUID.randomUUID().toString());
        message.setConversationId(conversation.getId());
        message.setBody(body);
        message.setDate(new Date(date));
        message.setStatus(status.ordinal());
        return message;
    }
}
