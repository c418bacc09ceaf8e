/*
 * Robolectric tests of the chat's messages stored on the device, run with user 5 signed in.
 * Several tests inject a ChatFragment2, create a ChatViewModel2 through its factory and use the
 * view model's repositories: some save messages and read them back as a list or as pages, one asks
 * for a peer's avatar and one for a location thumbnail URL. The other two write to the database
 * directly and check that a server status batch and a synced message update stored rows as
 * expected.
 */
package com.renrofen.textme3.data.repository.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.TextMe;
import androidx.paging.PagingSource;

import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.DaoSession;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.remote.retrofit.sync.MessageResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.MessageStatusBatchResponse;
import com.renrofen.textme3.data.repository.message.datasource.ChatMessageDataSource;
import com.renrofen.textme3.ui.activity.main.chat2.ChatFragment2;
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2;
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2LoadPictureAvatarKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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
        // The cast throws ClassCastException if the Robolectric application is not a TextMe.
        app = (TextMe) RuntimeEnvironment.getApplication();
        // Every test starts with user 5 signed in, and closeDatabase signs the user out after each
        // test, so tests share no signed-in state.
        SignedInUser.signIn(5L);
    }

    @After
    public void closeDatabase() {
        SignedInUser.signOut();
    }

    @Test
    public void savedMessagesShowNewestFirstWithoutDeletedOnes() {
        ChatFragment2 fragment = new ChatFragment2();
        // Injection fills defaultViewModelFactory, so the repository below is built with the same
        // dependencies the screen would get.
        app.androidInjector().inject(fragment);
        MessageRepository repository = fragment.defaultViewModelFactory.create(ChatViewModel2.class).getMessageRepository();

        Conversation conversation = new Conversation();
        conversation.setConversationId("chat-5");
        // The insert gives the conversation its row id, which message() copies into each message,
        // so the conversation must be inserted before any message is built.
        DatabaseManager.getDefaultInstance().getConversationDao().insert(conversation);

        long now = System.currentTimeMillis();
        // The dates are two seconds before now, one second before now and now, so the expected
        // order does not depend on insertion order alone.
        repository.saveMessage(app, message(conversation, "first", now - 2_000L, Message.MessageStatus.SENT));
        repository.saveMessage(app, message(conversation, "gone", now - 1_000L, Message.MessageStatus.DELETED));
        repository.saveMessage(app, message(conversation, "second", now, Message.MessageStatus.SENDING));

        List<String> bodies = new ArrayList<>();
        for (Message shown : repository.getMessagesByConversation(conversation.getId())) bodies.add(shown.getBody());
        // Newest first with the DELETED one dropped: "second" (now) comes before "first" (now
        // minus 2000 ms), and "gone" does not appear.
        assertEquals(List.of("second", "first"), bodies);
    }

    @Test
    public void chatPagesFollowOneAnotherWithoutRepeats() throws Exception {
        ChatFragment2 fragment = new ChatFragment2();
        app.androidInjector().inject(fragment);
        MessageRepository repository = fragment.defaultViewModelFactory.create(ChatViewModel2.class).getMessageRepository();

        Conversation conversation = new Conversation();
        conversation.setConversationId("chat-7");
        DatabaseManager.getDefaultInstance().getConversationDao().insert(conversation);
        long now = System.currentTimeMillis();
        // Seven messages dated now+1 to now+7 ms, so m1 is the oldest and m7 the newest.
        for (int i = 1; i <= 7; i++) repository.saveMessage(app, message(conversation, "m" + i, now + i, Message.MessageStatus.SENT));

        ChatMessageDataSource source = new ChatMessageDataSource(conversation.getId(), repository, null, false, null);
        // The first page is a Refresh with no key and a load size of 5. The second page appends
        // from the first page's next key.
        PagingSource.LoadResult.Page<Integer, Message> first = load(source, new PagingSource.LoadParams.Refresh<>(null, 5, false));
        PagingSource.LoadResult.Page<Integer, Message> second = load(source, new PagingSource.LoadParams.Append<>(first.getNextKey(), 5, false));

        List<String> bodies = new ArrayList<>();
        for (Message shown : first.getData()) bodies.add(shown.getBody());
        for (Message shown : second.getData()) bodies.add(shown.getBody());
        // Together the two pages must give all seven bodies oldest first, each exactly once. This
        // is the reverse of the newest-first list that getMessagesByConversation returns.
        assertEquals(List.of("m1", "m2", "m3", "m4", "m5", "m6", "m7"), bodies);
    }

    @Test
    public void chatAvatarOfAPeerWithAnEmptyFirstNameIsItsPlaceholder() throws Exception {
        ChatFragment2 fragment = new ChatFragment2();
        app.androidInjector().inject(fragment);
        ChatViewModel2 viewModel = fragment.defaultViewModelFactory.create(ChatViewModel2.class);
        Contact peer = new Contact(null, null, "43", null, null, null, "", null, null);

        // runBlocking runs the suspending getAvatarBitmap to completion on this thread, passing
        // the lambda's continuation as its last argument. The test only requires a bitmap that is
        // not null.
        assertNotNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ChatViewModel2LoadPictureAvatarKt.getAvatarBitmap(viewModel, peer, continuation)));
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void chatLocationThumbnailOnALowDensityScreenAsksForScaleOne() {
        ChatFragment2 fragment = new ChatFragment2();
        app.androidInjector().inject(fragment);
        ChatViewModel2 viewModel = fragment.defaultViewModelFactory.create(ChatViewModel2.class);
        HashMap<String, String> place = new HashMap<>();
        // The lat and long values appear unchanged, in that order, in the URL's ll parameter.
        place.put("lat", "48.85");
        place.put("long", "2.35");

        String url = viewModel.getAttachmentRepository().getLinkRepository().getLocationThumbnailEndpoint(app, place, null);
        // The URL is passed as the assertion message, so a failure shows the whole URL.
        assertTrue(url, url.endsWith("?scale=1&ll=48.85,2.35&width=48&height=48"));
    }

    @SuppressWarnings("unchecked")
    private static PagingSource.LoadResult.Page<Integer, Message> load(ChatMessageDataSource source, PagingSource.LoadParams<Integer> params) throws Exception {
        // The cast throws ClassCastException if load returns any result other than a Page, such as
        // an error result, and that fails the test.
        return (PagingSource.LoadResult.Page<Integer, Message>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> source.load(params, continuation));
    }

    /** A too-long reply marks the stored messages too long, also when one it lists was deleted meanwhile. */
    @Test
    public void tooLongReplyMarksTheStoredMessagesWhenOneIsGone() {
        Conversation conversation = new Conversation();
        conversation.setConversationId("chat-6");
        DatabaseManager.getDefaultInstance().getConversationDao().insert(conversation);
        Message kept = message(conversation, "long", System.currentTimeMillis(), Message.MessageStatus.SENDING);
        // The message is inserted through the DAO, not the repository, with status SENDING.
        DatabaseManager.getDefaultInstance().getMessageDao().insert(kept);

        // The first uuid listed under "unused" matches no stored row. The test expects the batch
        // to still mark the second uuid, the kept message, as TOO_LONG.
        new Gson().fromJson("{\"rc\":\"MAX_BODY_LENGTH\",\"unused\":[\"deleted-meanwhile\",\"" + kept.getUuid() + "\"]}",
                MessageStatusBatchResponse.class).applyToDatabase(app);

        Message stored = DatabaseManager.getDefaultInstance().getMessageDao().load(kept.getId());
        // Status is stored as the enum's ordinal, so it is compared as an int.
        assertEquals(Message.MessageStatus.TOO_LONG.ordinal(), (int) stored.getStatus());
    }

    /** A received message with a picture, synced again from the server, keeps its one attachment. */
    @Test
    public void receivedMessageSyncedTwiceKeepsOneAttachment() {
        Conversation conversation = new Conversation();
        conversation.setConversationId("chat-5");
        DatabaseManager.getDefaultInstance().getConversationDao().insert(conversation);

        MessageResponse response = new Gson().fromJson("{\"message_id\":\"" + UUID.randomUUID() + "\",\"timestamp\":\"2024-01-02T03:04:05.000Z\","
                + "\"remote\":{\"user_id\":\"77\",\"username\":\"friend\"},"
                + "\"content\":{\"body\":\"look\",\"attachments\":[{\"type\":\"image\",\"name\":\"photo.jpg\"}]}}", MessageResponse.class);
        DaoSession session = DatabaseManager.getDefaultInstance().getDaoSession();
        Message.getOrCreate(app, response, session, conversation);
        // The same response goes through getOrCreate twice with the same session; the id comes
        // from the second call.
        long id = Message.getOrCreate(app, response, session, conversation).getId();

        // Clearing the session drops its cached entities, so load reads the message and its
        // attachments from the database rather than returning the cached object.
        session.clear();
        assertEquals(1, DatabaseManager.getDefaultInstance().getMessageDao().load(id).getAttachments().size());
    }

    /**
     * Each message gets a random uuid and its conversation's row id, and its status is stored as
     * the enum ordinal.
     */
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
