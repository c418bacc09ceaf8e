/*
 * Gets the chat view model by injecting a ChatFragment2 through the application's injector and
 * creating the model from the fragment's factory. Its message, attachment and sticker repositories
 * then work on the database of the user signed in for the test. The first test saves a message and
 * its sticker attachment and reloads them from the database. It then resolves the sticker from the
 * attachment's name. The other two tests check that a sticker without its package row and a plain
 * text body are handled without errors.
 */
package com.renrofen.textme3.data.repository.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.ui.activity.main.chat2.ChatFragment2;
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * A sticker sent in a chat: the message and its attachment saved through the chat view model's
 * repositories (as the app's graph makes them for ChatFragment2), read back from the database.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerAttachmentTest {

    /**
     * Set before the sign-in in each test and used as the injector and as the Context passed to
     * the repositories.
     */
    private TextMe app;

    @Before
    public void openDatabase() {
        app = (TextMe) RuntimeEnvironment.getApplication();
        SignedInUser.signIn(6L);
    }

    @After
    public void closeDatabase() {
        SignedInUser.signOut();
    }

    @Test
    public void stickerAttachmentSavedWithItsMessageReadsBackAsTheSticker() {
        ChatFragment2 fragment = new ChatFragment2();
        // Unlike the dialpad chain, this fragment is injected straight from the application's
        // injector, with no activity in between.
        app.androidInjector().inject(fragment);
        ChatViewModel2 viewModel = fragment.defaultViewModelFactory.create(ChatViewModel2.class);

        Stickers sticker = new Stickers();
        sticker.setStickerId("smile_01");
        // The sticker row is stored first, so the lookup by name at the end has something to find.
        DatabaseManager.getDefaultInstance().getStickersDao().insert(sticker);

        Conversation conversation = new Conversation();
        conversation.setConversationId("chat-6");
        // Inserted so the conversation has a row id before the message refers to it.
        DatabaseManager.getDefaultInstance().getConversationDao().insert(conversation);
        Message message = new Message();
        message.setUuid(UUID.randomUUID().toString());
        message.setConversationId(conversation.getId());
        message.setDate(new Date());
        message.setStatus(Message.MessageStatus.SENDING.ordinal());
        // The id returned here is the message's row id, and the attachment below uses it to link
        // to this message.
        long messageId = viewModel.getMessageRepository().saveMessage(app, message);

        Attachment attachment = new Attachment();
        attachment.setType(Attachment.TYPE_STICKER);
        // The name carries the sticker id, which is the key getSticker uses at the end.
        attachment.setName("smile_01");
        attachment.setMessageId(messageId);
        viewModel.getMessageRepository().saveAttachment(attachment);

        // Clearing the session's cached entities forces load to read the message and its
        // attachments from the database instead of returning objects already held in memory.
        DatabaseManager.getDefaultInstance().getDaoSession().clear();
        List<Attachment> saved = DatabaseManager.getDefaultInstance().getMessageDao().load(messageId).getAttachments();
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).isSticker());
        // The ids must match, so the attachment's name led back to the same stored sticker row.
        assertEquals(sticker.getId(), viewModel.getAttachmentRepository().getSticker(saved.get(0).getName()).getId());
    }

    /** A sticker message whose package row is not stored yet: asking for its full-size picture does not crash the chat. */
    @Test
    public void stickerWithoutItsPackageRowLoadsWithoutCrashing() {
        ChatFragment2 fragment = new ChatFragment2();
        app.androidInjector().inject(fragment);
        ChatViewModel2 viewModel = fragment.defaultViewModelFactory.create(ChatViewModel2.class);

        Stickers sticker = new Stickers();
        sticker.setStickerId("wave_02");
        // Only the sticker row is stored; the attachment below is never saved and has no message.
        DatabaseManager.getDefaultInstance().getStickersDao().insert(sticker);

        Attachment attachment = new Attachment();
        attachment.setType(Attachment.TYPE_STICKER);
        attachment.setName("wave_02");
        assertNotNull(viewModel.getStickerRepository().getStickerLiveData(app, attachment));
    }

    /** A received text with no link and no place in it: the chat's attachment repository finds no remote link for it. */
    @Test
    public void textWithoutLinkOrPlaceHasNoRemoteLink() {
        ChatFragment2 fragment = new ChatFragment2();
        app.androidInjector().inject(fragment);
        ChatViewModel2 viewModel = fragment.defaultViewModelFactory.create(ChatViewModel2.class);

        Message message = new Message();
        message.setBody("see you at noon");
        // A body with neither a link nor a place must give null rather than an empty or made-up
        // link.
        assertNull(viewModel.getAttachmentRepository().getRemoteLocationLink(app, message));
    }
}
