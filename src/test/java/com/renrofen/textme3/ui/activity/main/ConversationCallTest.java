/*
 * Robolectric tests that check how the signed-in shell starts calls, against a local API server
 * that is shared by the whole class. The first test has another account message the user, so that
 * the inbox shows a conversation row. It then drains the activities launched so far. Next it taps
 * Call in the row's option sheet, and then taps Call in the chat's settings. After each tap,
 * assertCallScreen polls for the next started activity and checks its class and destination. The
 * second test sends the outgoing-call broadcast twice, expecting a placed call the first time and
 * nothing the second time.
 */
package com.renrofen.textme3.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.chat2.component.settings.ChatSettingsFragment;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ConversationViewHolder;
import com.renrofen.textme3.util.auth.TokenUtils;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Call from a conversation: another account has written to the user; from the launcher, Call in the
 * inbox row's options sheet and Call in the conversation's settings (the chat's toolbar opens them)
 * open the call screen for that account, as the shell places calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationCallTest {

    /**
     * One local server serves every test in the class; the per-test shell rule runs inside it.
     */
    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void callFromTheInboxSheetAndTheSettingsOpensTheCallScreen() throws Exception {
        // The process starts before signing in, and the shell opens only after the other account's
        // message exists.
        shell.startProcess();
        long userId = LocalServerAccount.signIn().getUserId();
        OtherAccount other = new OtherAccount();
        // A message addressed as "#" plus the user's id gives the inbox a conversation row with
        // this account.
        other.send("#" + userId, "hi");
        // The expected destination uses the same "#" plus id form, built from the other account's
        // token.
        String callee = "#" + TokenUtils.parseToken(other.token).getUserId();
        NewMainActivity2 main = shell.fromLauncher(null);
        // inboxRow returns null until a conversation row is bound, so this waits for the inbox to
        // load.
        LocalServerAccount.await(() -> inboxRow(main) != null);
        // Every intent started so far is consumed, so assertCallScreen sees only the one the call
        // tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens started before the call
        }

        inboxRow(main).findViewById(R.id.overflow_menu_button).performClick();
        // Idling commits the bottom sheet's transaction, so the lookup by tag below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment options = main.getSupportFragmentManager().findFragmentByTag("InboxItemOptionBottomSheetDialogFragment");
        options.requireView().findViewById(R.id.inbox_item_menu_call).performClick();
        assertCallScreen(main, callee);

        inboxRow(main).findViewById(R.id.global_layout).performClick();
        // A bare idle() would not run delayed main-looper work, so the looper advances 100 ms
        // before the chat fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getSimpleName());
        // performIdentifierAction returns false when no item with that id handled the action, so
        // the assert fails early if the info item is absent.
        assertTrue(((Toolbar) chat.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_chat_info, 0));
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag(ChatSettingsFragment.TAG).requireView().findViewById(R.id.chat_action_call).performClick();
        assertCallScreen(main, callee);
    }

    /** A number the device dials goes through the app's outgoing-call receiver, which places it again once: the call it places is let through. */
    @Test
    public void aDialledNumberIsPlacedAgainOnce() throws Exception {
        shell.startProcess();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the start opened
        }
        // The intent carries the dialled number as the system's outgoing-call broadcast does.
        Intent dialled = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+14155550123");
        app.sendOrderedBroadcast(dialled, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent placed = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, placed.getAction());
        // The scheme-specific part of the data URI is the bare number, e.g. "+14155550123" in a
        // "tel:" URI.
        assertEquals("+14155550123", placed.getData().getSchemeSpecificPart());

        // the call placed again sends the same broadcast
        app.sendOrderedBroadcast(new Intent(dialled), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void assertCallScreen(NewMainActivity2 main, String callee) {
        // A one-slot array lets the polling lambda keep the intent it dequeued, since
        // getNextStartedActivity removes it.
        Intent[] started = new Intent[1];
        LocalServerAccount.await(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(NewInCallActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(callee, started[0].getStringExtra("EXTRA_DESTINATION"));
    }

    private static View inboxRow(NewMainActivity2 main) {
        RecyclerView list = main.findViewById(R.id.recycler_view_inbox);
        // The null check covers a layout without the inbox list yet, and rows of other view holder
        // types are skipped.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof ConversationViewHolder) return list.getChildAt(i);
        }
        return null;
    }
}
