/*
 * Drives the whole app against the local server for an existing conversation. Every test first
 * runs startWithAMessage, directly or through chatFromTheInboxRow. That method starts the shell's
 * process, signs in, has a second account send "hi", opens the app from the launcher, waits for
 * the inbox row, and lets the server push to the user. It also sets userId, other and main, which
 * later steps read. Results are checked in views and also on the server, where ownConversation
 * reads the user's own sync with the app's stored auth token.
 */
package com.renrofen.textme3.ui.activity.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.chat.adapter.MessageAdapter;
import com.renrofen.textme3.ui.activity.main.chat2.component.settings.ChatSettingsFragment;
import com.renrofen.textme3.ui.activity.main.inbox.InboxItemOptionBottomSheet;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ConversationViewHolder;
import com.renrofen.textme3.ui.activity.main.shared.MuteDialogFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import localserver.ApiServer;

/**
 * Messaging with the default settings: another account writes to the user; from the launcher the
 * inbox row opens ChatFragment, which shows the replies the server pushes, and whose toolbar opens
 * the conversation's settings, blocks and mutes it; the row's options sheet reads its words.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagingTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    /**
     * The signed-in user's id. The other account uses it as "#" plus the id to address messages to
     * this user.
     */
    private long userId;
    /**
     * The second account that wrote "hi"; later tests send replies from it and count what it has
     * read.
     */
    private OtherAccount other;
    /**
     * The activity from the launcher, used for view lookups, the fragment manager and as a
     * Context.
     */
    private NewMainActivity2 main;

    @Test
    public void chatShowsAndReadsTheRepliesThatArrive() throws Exception {
        ChatFragment chat = (ChatFragment) chatFromTheInboxRow();
        RecyclerView rows = chat.requireView().findViewById(R.id.recyclerView);
        // The test waits for the single "hi" row before the replies are sent, so the later count
        // of three comes from exactly those two replies.
        LocalServerAccount.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        other.send("#" + userId, "first reply");
        other.send("#" + userId, "second reply");
        // Pushes for this user are delivered now, which is how the open chat learns of the
        // replies.
        LocalServerAccount.deliverPushes(userId);

        List<String> shown = new ArrayList<>();
        // The list is cleared on each poll, so it always holds the adapter's current messages
        // rather than an accumulation of earlier polls.
        LocalServerAccount.await(() -> {
            shown.clear();
            ((MessageAdapter) rows.getAdapter()).getMessages().forEach(message -> shown.add(message.getBody()));
            return shown.size() == 3;
        });
        // containsAll checks content only, not order; the list's text is the failure message.
        assertTrue(shown.toString(), shown.containsAll(List.of("hi", "first reply", "second reply")));

        // the open chat read the message it showed and the two replies: on the server, in the database, in the inbox row
        LocalServerAccount.await(() -> other.readMessages() == 3);
        LocalServerAccount.await(() -> chat.getViewModel().getConv().getUnreadMessages(main).isEmpty());
        // Back leaves the chat for the inbox, where the row's unread marker can be checked.
        main.getOnBackPressedDispatcher().onBackPressed();
        LocalServerAccount.await(() -> inboxRow() != null && inboxRow().findViewById(R.id.unread_marker).getVisibility() == View.GONE);
    }

    @Test
    public void chatMenuOpensTheSettingsAndBlocksTheConversation() throws Exception {
        Fragment chat = chatFromTheInboxRow();
        Menu menu = ((Toolbar) chat.requireView().findViewById(R.id.toolbar)).getMenu();
        // On an existing conversation the info item shows, while the continue item and the debug
        // item stay hidden.
        assertTrue(menu.findItem(R.id.menu_chat_info).isVisible());
        assertFalse(menu.findItem(R.id.menu_continue).isVisible());
        assertFalse(menu.findItem(R.id.menu_chat_debug).isVisible());

        assertTrue(menu.performIdentifierAction(R.id.menu_chat_info, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(ChatSettingsFragment.TAG));
        // Popping the settings brings the chat back so its toolbar can be used again.
        main.getSupportFragmentManager().popBackStackImmediate();

        // The menu is fetched again after returning from settings rather than reusing the earlier
        // reference.
        menu = ((Toolbar) chat.requireView().findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.menu_chat_block, 0));
        AlertDialog block = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's report-as-spam option is ticked before confirming the block.
        block.findViewById(R.id.report_call_as_spam).performClick();
        block.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test passes only once the server's copy of the conversation says blocked.
        LocalServerAccount.await(() -> ownConversation().get("blocked").getAsBoolean());
    }

    @Test
    public void muteForFourHoursMutesFourHoursThenUnmutes() throws Exception {
        Fragment chat = chatFromTheInboxRow();
        Menu menu = ((Toolbar) chat.requireView().findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.menu_chat_mute, 0));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment mute = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(MuteDialogFragment.CLASS_NAME);
        ListView durations = ((androidx.appcompat.app.AlertDialog) mute.getDialog()).getListView();
        // Index 2 of the dialog's duration list must read "4 hours".
        assertEquals("4 hours", durations.getAdapter().getItem(2).toString());
        // The current time is taken just before the click, so the server's end time minus now
        // should be about four hours.
        long now = System.currentTimeMillis();
        durations.performItemClick(durations.getChildAt(2), 2, 2);

        LocalServerAccount.await(() -> ownConversation().has("muted_until") && !ownConversation().get("muted_until").isJsonNull());
        // Parses the server's timestamp text in this pattern as GMT, giving an absolute instant in
        // milliseconds.
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        server.setTimeZone(TimeZone.getTimeZone("GMT"));
        long mutedFor = server.parse(ownConversation().get("muted_until").getAsString()).getTime() - now;
        // Allows one minute of slack either way. For example, an end time 4 h 20 s after now gives
        // mutedFor - 4 h = 20 000 ms, which passes.
        assertTrue(String.valueOf(mutedFor), Math.abs(mutedFor - Duration.ofHours(4).toMillis()) < 60_000);

        // the server's answer is kept: the menu offers Unmute, which unmutes
        LocalServerAccount.await(() -> "Unmute".contentEquals(menu.findItem(R.id.menu_chat_mute).getTitle()));
        // The same menu item, now titled Unmute, undoes the mute.
        assertTrue(menu.performIdentifierAction(R.id.menu_chat_mute, 0));
        LocalServerAccount.await(() -> "Mute".contentEquals(menu.findItem(R.id.menu_chat_mute).getTitle()));
        // the server keeps an unmute as a mute that has ended
        assertTrue(server.parse(ownConversation().get("muted_until").getAsString()).getTime() < System.currentTimeMillis());
    }

    @Test
    public void inboxRowOptionsReadTheirWords() throws Exception {
        startWithAMessage();
        inboxRow().findViewById(R.id.overflow_menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The options sheet is found by its fragment tag, and its view holds the four labelled
        // items.
        InboxItemOptionBottomSheet options = (InboxItemOptionBottomSheet) main.getSupportFragmentManager().findFragmentByTag("InboxItemOptionBottomSheetDialogFragment");
        View sheet = options.requireView();
        assertEquals(main.getString(R.string.call), ((TextView) sheet.findViewById(R.id.inbox_item_menu_call)).getText().toString());
        assertEquals(main.getString(R.string.inbox_item_mark_as_read), ((TextView) sheet.findViewById(R.id.inbox_item_menu_mark_as_read)).getText().toString());
        // Delete and Pin are checked against literal English words, while call and mark-as-read
        // are compared with string resources.
        assertEquals("Delete", ((TextView) sheet.findViewById(R.id.menu_delete)).getText().toString());
        assertEquals("Pin", ((TextView) sheet.findViewById(R.id.inbox_item_menu_pin)).getText().toString());
    }

    /** Another account has written to the signed-in user; from the launcher the shell's inbox lists the conversation. */
    private void startWithAMessage() throws Exception {
        shell.startProcess();
        // signIn returns the login whose user id the other account needs in order to address the
        // user.
        userId = LocalServerAccount.signIn().getUserId();
        other = new OtherAccount();
        other.send("#" + userId, "hi");
        main = shell.fromLauncher(null);
        // The test blocks until the inbox shows a conversation row, so every test starts with the
        // chat reachable.
        LocalServerAccount.await(() -> inboxRow() != null);
        // Sets the server on its default port to push to this user.
        // chatShowsAndReadsTheRepliesThatArrive relies on this when it calls deliverPushes.
        ApiServer.start(ApiServer.DEFAULT_PORT).pushesTo(userId);
    }

    /** As startWithAMessage, then the inbox row opens the conversation in ChatFragment. */
    private Fragment chatFromTheInboxRow() throws Exception {
        startWithAMessage();
        // A click on the row's global layout is what opens the conversation.
        inboxRow().findViewById(R.id.global_layout).performClick();
        // Advancing the looper 100 ms lets the transaction run, so the fragment can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getSimpleName());
    }

    /** The user's conversation as the user's own sync on the server gives it. */
    private static JsonObject ownConversation() {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // The token of the first account of the app's account type, which is the signed-in user's.
        String token = accounts.peekAuthToken(accounts.getAccountsByType(TextMe.getAccountType())[0], TextMe.getAuthTokenType());
        // Built from the user's own token, this OtherAccount reads the user's sync. Index 0 is the
        // single conversation these tests create.
        return new OtherAccount(token).events().getAsJsonArray("conversations").get(0).getAsJsonObject();
    }

    private View inboxRow() {
        RecyclerView list = main.findViewById(R.id.recycler_view_inbox);
        // A null list means the inbox has not inflated yet. Only children whose holder is a
        // ConversationViewHolder count as rows; other view types are skipped.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof ConversationViewHolder) return list.getChildAt(i);
        }
        return null;
    }
}
