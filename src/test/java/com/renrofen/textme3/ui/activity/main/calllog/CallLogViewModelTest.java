/*
 * Checks the call log view model against calls written straight into the default database, with no
 * server involved. Each stored call is a Call row plus a Message that ties it to a conversation at
 * a chosen time. The before and after hooks sign a user in and out around every test. viewModel()
 * builds the view model through the app's own injection chain: the application's injector fills
 * the main activity first, and the activity's injector then fills a CallLogFragment, whose factory
 * creates the view model under test.
 */
package com.renrofen.textme3.ui.activity.main.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.renrofen.textme3.SignedInUser;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Call;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.call_log.CallLogItem;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

/**
 * Job 10: the call log lists stored calls newest first under a day header, with consecutive calls
 * of one conversation grouped into one row. The view model is the one the app's graph gives
 * CallLogFragment in the main screen's injector (NewMainActivity2).
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogViewModelTest {

    @Before
    public void signIn() {
        // Every test runs as user 10. signOut in the after hook clears that state before the next
        // test.
        SignedInUser.signIn(10L);
    }

    @After
    public void signOut() {
        SignedInUser.signOut();
    }

    @Test
    public void storedCallsAreListedUnderADayHeaderAndGroupedByConversation() {
        DatabaseManager db = DatabaseManager.getDefaultInstance();
        // insert returns the new row's id. addCall then uses that id to link each call's message
        // to this conversation.
        long jane = db.getConversationDao().insert(new Conversation(null, "conv-jane", null, "Jane", null, null, null, false));
        long bob = db.getConversationDao().insert(new Conversation(null, "conv-bob", null, "Bob", null, null, null, false));
        // Times are offsets from now, so all three calls fall on today and share one day header.
        long now = System.currentTimeMillis();
        // The order is Bob oldest (now - 3 s), then Jane at now - 2 s and now - 1 s. Newest first,
        // Jane's two calls are consecutive and group into one row, and Bob's call comes after it.
        addCall(db, bob, now - 3_000, 30, Call.TYPE_IN);
        addCall(db, jane, now - 2_000, 60, Call.TYPE_OUT);
        addCall(db, jane, now - 1_000, 90, Call.TYPE_OUT);

        CallLogViewModel viewModel = viewModel();

        List<CallLogItem> rows = viewModel.getCallLogs();
        // Three rows: index 0 is the day header, index 1 is Jane's group of two calls, and index 2
        // is Bob's single call.
        assertEquals(3, rows.size());
        assertNotNull(rows.get(0).getSectionTitle());
        assertNull(rows.get(1).getSectionTitle());
        assertEquals("conv-jane", rows.get(1).getConversation().getConversationId());
        assertEquals(2, rows.get(1).getCalls().size());
        // The group's shown call is its newest one, the 90-second call made at now - 1 s, not the
        // 60-second call before it.
        assertEquals(Integer.valueOf(90), rows.get(1).getCall().getDuration());
        assertEquals("conv-bob", rows.get(2).getConversation().getConversationId());
    }

    @Test
    public void missedCallsTabListsOnlyMissedCalls() {
        DatabaseManager db = DatabaseManager.getDefaultInstance();
        long jane = db.getConversationDao().insert(new Conversation(null, "conv-jane", null, "Jane", null, null, null, false));
        long now = System.currentTimeMillis();
        // The missed call is the older one, so the newer incoming call would come first if the
        // filter were off.
        addCall(db, jane, now - 3_000, 0, Call.TYPE_MISSED);
        addCall(db, jane, now - 2_000, 60, Call.TYPE_IN);

        // As CallLogTabsContainerFragment's missed tab: CallLogFragment.newInstance(Call.TYPE_MISSED)
        CallLogViewModel viewModel = viewModel();
        // This is set before getCallLogs so the list it builds already holds missed calls only.
        viewModel.setCallType(Call.TYPE_MISSED);

        List<CallLogItem> rows = viewModel.getCallLogs();
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(1).getCalls().size());
        assertEquals(Call.TYPE_MISSED, rows.get(1).getCall().getType());
    }

    private static CallLogViewModel viewModel() {
        // The activity is constructed but never launched. Injection alone gives it the injector
        // that the fragment needs on the next step.
        NewMainActivity2 mainActivity = new NewMainActivity2();
        ((TextMe) RuntimeEnvironment.getApplication()).androidInjector().inject(mainActivity);
        CallLogFragment fragment = new CallLogFragment();
        // The fragment is injected through the activity, not the application, because the test
        // needs the factory the main screen's graph gives CallLogFragment.
        mainActivity.androidInjector().inject(fragment);
        return fragment.vmFactory.create(CallLogViewModel.class);
    }

    private static void addCall(DatabaseManager db, long conversationId, long at, int duration, String type) {
        // The Call row is inserted first, because the message has to carry the call's generated
        // id.
        long callId = db.getCallDao().insert(new Call(null, duration, type));
        // The uuid is built from the call id, so each call's message gets a distinct uuid. The
        // date is what places the call in time and under a day header.
        db.getMessageDao().insert(new Message(null, "uuid-" + callId, "", new Date(at),
                Message.MessageStatus.READ.ordinal(), null, conversationId, null, callId));
    }
}
