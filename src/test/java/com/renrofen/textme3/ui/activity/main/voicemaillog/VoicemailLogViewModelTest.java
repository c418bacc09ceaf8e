/*
 * Checks the voicemail log's view model as the app's injection graph builds it for
 * VoicemailLogFragment. One test stores messages straight into the database and reads the listed
 * rows. The other receives a real message from another account through the local server and checks
 * that listing it reports it read there. Each test builds NewMainActivity2 without starting it,
 * injects it from the application's injector, then injects the fragment from the activity, so
 * vmFactory is the factory the main screen would get.
 */
package com.renrofen.textme3.ui.activity.main.voicemaillog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

/**
 * Job 10: the voicemail log lists the stored voicemails newest first under a day header, and
 * no other attachments. The view model is the one the app's graph gives
 * VoicemailLogFragment in the main screen (NewMainActivity2).
 */
@RunWith(RobolectricTestRunner.class)
public class VoicemailLogViewModelTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Before
    public void signIn() {
        SignedInUser.signIn(15L);
    }

    @After
    public void signOut() {
        SignedInUser.signOut();
    }

    @Test
    public void storedVoicemailsAreListedNewestFirstUnderADayHeader() {
        DatabaseManager db = DatabaseManager.getDefaultInstance();
        long jane = db.getConversationDao().insert(new Conversation(null, "conv-jane", null, "Jane", null, null, null, false));
        // The messages are three, two and one seconds old, so vm-new is the newest and the image
        // falls between the two voicemails in time.
        long now = System.currentTimeMillis();
        attach(db, jane, now - 3_000, "voicemail", "vm-old.mp3");
        attach(db, jane, now - 2_000, "image", "photo.jpg");
        attach(db, jane, now - 1_000, "voicemail", "vm-new.mp3");

        NewMainActivity2 mainActivity = new NewMainActivity2();
        ((TextMe) RuntimeEnvironment.getApplication()).androidInjector().inject(mainActivity);
        VoicemailLogFragment fragment = new VoicemailLogFragment();
        mainActivity.androidInjector().inject(fragment);
        List<VoicemailLogViewModel.VoicemailItem> rows = fragment.vmFactory.create(VoicemailLogViewModel.class).getVoicemails();

        // Three rows: a day header first (it carries the section date), then the two voicemails;
        // the image's attachment is left out.
        assertEquals(3, rows.size());
        assertNotNull(rows.get(0).getSectionDate());
        assertNull(rows.get(1).getSectionDate());
        // Newest first: vm-new at now minus 1000 ms comes before vm-old at now minus 3000 ms, and
        // each row carries the conversation its message belongs to.
        assertEquals("vm-new.mp3", rows.get(1).getAttachment().getName());
        assertEquals("vm-old.mp3", rows.get(2).getAttachment().getName());
        assertEquals("conv-jane", rows.get(2).getConversation().getConversationId());
    }

    /** A voicemail not yet read is read once the log lists it: the caller's sync on the server reports it read. */
    @Test
    public void anUnreadVoicemailIsReadOnceListed() throws Exception {
        ProcessStart.start(RuntimeEnvironment.getApplication());
        try {
            long userId = LocalServerAccount.signIn().getUserId();
            OtherAccount caller = new OtherAccount();
            caller.send("#" + userId, "voicemail");
            LocalServerAccount.deliverPushes(userId);
            DatabaseManager db = DatabaseManager.getDefaultInstance();
            // The pushed message is stored asynchronously, so the test polls until it is in the
            // database before attaching the voicemail to it.
            LocalServerAccount.await(() -> db.getMessageDao().count() == 1);
            db.getAttachmentDao().insert(new Attachment(null, "voicemail", "vm.mp3", null, db.getMessageDao().loadAll().get(0).getId()));

            NewMainActivity2 mainActivity = new NewMainActivity2();
            ((TextMe) RuntimeEnvironment.getApplication()).androidInjector().inject(mainActivity);
            VoicemailLogFragment fragment = new VoicemailLogFragment();
            mainActivity.androidInjector().inject(fragment);
            // Two rows, the day header and the one voicemail; listing them is what marks the
            // message read.
            assertEquals(2, fragment.vmFactory.create(VoicemailLogViewModel.class).getVoicemails().size());

            // The read reaches the server asynchronously; the caller's side then sees one message
            // read.
            LocalServerAccount.await(() -> caller.readMessages() == 1);
        } finally {
            // Ending the process start in finally keeps it from outliving a failed assertion.
            ProcessStart.end();
        }
    }

    /**
     * Stores one message in the conversation at the given time, already READ, with a uuid built
     * from the attachment name so the calls here get distinct uuids, then links one attachment of
     * the given type to it.
     */
    private static void attach(DatabaseManager db, long conversationId, long at, String type, String name) {
        long messageId = db.getMessageDao().insert(new Message(null, "uuid-" + name, "", new Date(at),
                Message.MessageStatus.READ.ordinal(), null, conversationId, null, null));
        db.getAttachmentDao().insert(new Attachment(null, type, name, null, messageId));
    }
}
