/*
 * A Robolectric test stores a conversation and its property row in the database, then builds the
 * settings view model through the app's injector and checks that it reads back the mute, block and
 * background colour. A user is signed in before each test and signed out after it.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.DaoSession;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.ConversationProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * The conversation's settings screen: mute, block and colour kept on the conversation's properties
 * in the database, as the screen's view model (made by the app's graph for ChatSettingsFragment)
 * reads them for the conversation id it is opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsConversationTest {

    private TextMe app;

    @Before
    public void openDatabase() {
        app = (TextMe) RuntimeEnvironment.getApplication();
        SignedInUser.signIn(7L);
    }

    @After
    public void closeDatabase() {
        SignedInUser.signOut();
    }

    @Test
    public void settingsShowTheStoredMuteBlockAndColour() {
        DaoSession session = DatabaseManager.getDefaultInstance().getDaoSession();
        ConversationProperty properties = new ConversationProperty();
        // The mute ends one day (86,400,000 ms) after now, so the assertion below expects the
        // conversation to read as muted.
        properties.setMutedUntil(new Date(System.currentTimeMillis() + 86_400_000L));
        properties.setBlocked(false);
        properties.setHidden(false);
        properties.setBackgroundColor("blue");
        // The property row is inserted first, because the conversation below is set to point at
        // it.
        session.getConversationPropertyDao().insert(properties);
        Conversation conversation = new Conversation();
        conversation.setConversationId("chat-7");
        conversation.setProperties(properties);
        session.getConversationDao().insert(conversation);
        // Clearing the session drops its cached entities, so the view model loads the rows from
        // the database and not the objects built above.
        session.clear();

        ChatSettingsFragment fragment = new ChatSettingsFragment();
        // Injection fills the fragment's defaultViewModelFactory, so the view model is built the
        // way the app's graph builds it.
        app.androidInjector().inject(fragment);
        ChatSettingsViewModel viewModel = fragment.defaultViewModelFactory.create(ChatSettingsViewModel.class);
        // Only the conversation id is given, and it must match the "chat-7" stored above, or the
        // view model finds no conversation.
        viewModel.setChatSettingsBundle(new ChatSettingsBundle("chat-7", null, null, false, null, null));

        assertTrue(viewModel.getConversation().isMuted());
        assertFalse(viewModel.isBlocked());
        assertEquals("blue", viewModel.getBackgroundColorSetting());
    }
}
