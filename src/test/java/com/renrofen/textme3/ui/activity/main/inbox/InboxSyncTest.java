package com.renrofen.textme3.ui.activity.main.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ConversationViewHolder;
import com.renrofen.textme3.util.auth.TokenUtils;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Inbox job: two other accounts send the user messages through the server; from the launcher the
 * shell's inbox syncs and lists their conversations with the last messages; a row tap opens its
 * conversation, a long press selects rows for the selection menu, whose mark-read and delete show in
 * the list at once and reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxSyncTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    /** The user's account and the third one, as the server sees them. */
    private OtherAccount user;
    private OtherAccount third;

    /** The inbox lists the two conversations with their last messages; a row's options sheet and its conversation open. */
    @Test
    public void inboxListsTheServersConversationsAndARowOpensOne() throws Exception {
        NewMainActivity2 main = startWithMessages();
        RecyclerView list = main.findViewById(R.id.recycler_view_inbox);

        List<String> rows = rowTexts(list);
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), rows.contains("Are you there?"));
        assertTrue(rows.toString(), rows.contains("Hello from the third"));
        // The sync sends no title back: the participants' names don't become the conversations' custom titles on the server.
        for (int i = 0; i < 20; i++, Thread.sleep(100)) shadowOf(Looper.getMainLooper()).idle();
        for (JsonElement conversation : user.events().getAsJsonArray("conversations")) {
            assertFalse(conversation.toString(), conversation.getAsJsonObject().has("custom_title"));
        }

        // The row's options button opens its options sheet; a tap on the row opens the conversation.
        rowWith(list, "Are you there?").itemView.findViewById(R.id.overflow_menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InboxItemOptionBottomSheet options = (InboxItemOptionBottomSheet) main.getSupportFragmentManager().findFragmentByTag("InboxItemOptionBottomSheetDialogFragment");
        assertTrue(options.getDialog().isShowing());
        options.dismiss();

        rowWith(list, "Are you there?").itemView.findViewById(R.id.global_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getSimpleName()));
    }

    /** Long press selects a row; the selection menu marks its conversation read, then deletes the other one, in the list at once and on the server. */
    @Test
    public void longPressSelectsRowsThatTheMenuMarksReadAndDeletes() throws Exception {
        NewMainActivity2 main = startWithMessages();
        RecyclerView list = main.findViewById(R.id.recycler_view_inbox);
        InboxFragment2 inbox = (InboxFragment2) main.getSupportFragmentManager().findFragmentByTag(InboxFragment2.class.getSimpleName());
        assertTrue(rowWith(list, "Hello from the third").itemView.findViewById(R.id.unread_marker).isShown());

        rowWith(list, "Hello from the third").itemView.findViewById(R.id.global_layout).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        inbox.viewModel.getActionMode().getMenu().performIdentifierAction(R.id.inbox_action_mode_mark_as_read, 0);
        LocalServerAccount.await(() -> !rowWith(list, "Hello from the third").itemView.findViewById(R.id.unread_marker).isShown());
        LocalServerAccount.await(() -> third.events().getAsJsonArray("statuses").toString().contains("read"));

        rowWith(list, "Are you there?").itemView.findViewById(R.id.global_layout).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        inbox.viewModel.getActionMode().getMenu().performIdentifierAction(R.id.inbox_action_mode_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalServerAccount.await(() -> rowTexts(list).equals(List.of("Hello from the third")));
        LocalServerAccount.await(() -> user.events().getAsJsonArray("conversations").size() == 1);
    }

    /** The user signs in, two other accounts send three messages; the launcher opens the shell, whose inbox lists two rows. */
    private NewMainActivity2 startWithMessages() throws Exception {
        LoginState login = shell.newUser();
        String recipient = "#" + TokenUtils.parseToken(login.getToken()).getUserId();
        user = new OtherAccount(login.getToken());

        OtherAccount second = new OtherAccount();
        second.send(recipient, "Hi");
        second.send(recipient, "Are you there?");
        third = new OtherAccount();
        third.send(recipient, "Hello from the third");

        NewMainActivity2 main = shell.signInFromLauncher(login);
        RecyclerView list = main.findViewById(R.id.recycler_view_inbox);
        LocalServerAccount.await(() -> rowTexts(list).size() == 2);
        return main;
    }

    private static List<String> rowTexts(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof ConversationViewHolder) {
                texts.add(((TextView) holder.itemView.findViewById(R.id.message_content)).getText().toString());
            }
        }
        return texts;
    }

    private static ConversationViewHolder rowWith(RecyclerView list, String lastMessage) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof ConversationViewHolder
                    && lastMessage.equals(((TextView) holder.itemView.findViewById(R.id.message_content)).getText().toString())) {
                return (ConversationViewHolder) holder;
            }
        }
        throw new AssertionError("no row " + lastMessage);
    }
}
