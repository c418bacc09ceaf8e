package com.renrofen.textme3.ui.activity.main.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.chat2.ChatFragment2;
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2;
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ChatMessage;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Messaging job: the shell opens a stored conversation as an inbox row tap does (ChatFragment), and
 * as a notification or chat head hands it over (ChatFragment2); each shows its composer.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationScreenTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void shellOpensTheConversationWithItsComposer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalServerAccount.signIn();
        Conversation conversation = new Conversation();
        conversation.setConversationId("chat-1");
        DatabaseManager.getDefaultInstance().getConversationDao().insert(conversation);
        NewMainActivity2 main = shell.start(new Intent(context, NewMainActivity2.class));

        main.showChatFragment(new ChatFragmentRequest().withType(2).withMessage("chat-1"));
        shadowOf(Looper.getMainLooper()).idle();
        ChatFragment chat = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getSimpleName());
        assertTrue(chat.requireView().findViewById(R.id.composerSelectorSmartphone).isShown());

        ChatMessage request = new ChatMessage();
        request.setConversationID("chat-1");
        request.setType(ChatViewModel2.ChatType.OLD);
        shell.newIntent(new Intent(context, NewMainActivity2.class).putExtra(ChatMessage.EXTRA_CHAT_MESSAGE_KEY, request));
        shadowOf(Looper.getMainLooper()).idle();
        ChatFragment2 chat2 = (ChatFragment2) main.getSupportFragmentManager().findFragmentByTag(ChatFragment2.TAG);
        assertTrue(chat2.requireView().findViewById(R.id.chat_composer).isShown());
    }
}
