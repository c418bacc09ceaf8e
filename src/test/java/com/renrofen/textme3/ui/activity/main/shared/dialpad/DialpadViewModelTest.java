/*
 * Checks that the dialer's redial picks the last outgoing call, not simply the newest call. Before
 * each test it signs in a user, and after each test it signs out. The test writes three call
 * records through the call helper: each one gets its own contact, conversation, participant link,
 * call row and message dated at the given time. It then builds the DialpadViewModel through the
 * main activity's injector, as the dialer receives it.
 */
package com.renrofen.textme3.ui.activity.main.shared.dialpad;

import static org.junit.Assert.assertEquals;

import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Call;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.ConversationParticipant;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * Job 9: the dialer's redial offers the contact of the last call placed, not of a later incoming
 * one. The view model is the one the app's graph gives DialpadFragment in the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DialpadViewModelTest {

    @Before
    public void signIn() {
        SignedInUser.signIn(13L);
    }

    @After
    public void signOut() {
        SignedInUser.signOut();
    }

    @Test
    public void redialOffersTheContactOfTheLastCallPlaced() {
        DatabaseManager db = DatabaseManager.getDefaultInstance();
        long now = System.currentTimeMillis();
        // Dated 3 s, 2 s and 1 s before now. Bob's is the latest outgoing call, and Ann's incoming
        // call is newer, so the expected redial is +15551230012.
        call(db, "Jane", "+15551230011", now - 3_000, Call.TYPE_OUT);
        call(db, "Bob", "+15551230012", now - 2_000, Call.TYPE_OUT);
        call(db, "Ann", "+15551230013", now - 1_000, Call.TYPE_IN);

        NewMainActivity2 mainActivity = new NewMainActivity2();
        ((TextMe) RuntimeEnvironment.getApplication()).androidInjector().inject(mainActivity);
        DialpadFragment dialpad = new DialpadFragment();
        mainActivity.androidInjector().inject(dialpad);
        DialpadViewModel viewModel = dialpad.viewModelFactory.create(DialpadViewModel.class);

        assertEquals("+15551230012", viewModel.getLastCalledContact().getPhoneNumber());
    }

    /**
     * The message ties the call to its conversation and to the call row through conversationId and
     * callId. Each call gets a fresh contact and conversation, so the contact can only be reached
     * through the participant row. The message UUID is unique because callId comes from the
     * insert.
     */
    private static void call(DatabaseManager db, String name, String number, long at, String type) {
        long contactId = db.getContactDao().insert(new Contact(null, null, null, null, number, null, name, null, null));
        long conversationId = db.getConversationDao().insert(new Conversation(null, "conv-" + name, null, name, null, null, null, false));
        db.getConversationParticipantDao().insert(new ConversationParticipant(null, conversationId, contactId));
        long callId = db.getCallDao().insert(new Call(null, 30, type));
        db.getMessageDao().insert(new Message(null, "uuid-" + callId, "", new Date(at),
                Message.MessageStatus.READ.ordinal(), null, conversationId, null, callId));
    }
}
