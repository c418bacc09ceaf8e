/*
 * Each of two new accounts sends the signed-in user one message whose body names the sender, and
 * the pending pushes are delivered so the app posts a notification per conversation. Each
 * notification's content intent is then opened through the launcher, and the chat it shows must
 * hold that sender's message. Last, the server must report each sender's message as read.
 */
package com.renrofen.textme3.data.local.manager.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Looper;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Two accounts write to the user in the background: each conversation's notification opens its own chat from the launcher, which reads it. */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationsTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void eachConversationsNotificationOpensItsOwnChat() throws Exception {
        shell.startProcess();
        long userId = LocalServerAccount.signIn().getUserId();
        Context context = RuntimeEnvironment.getApplication();
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<OtherAccount> senders = List.of(new OtherAccount(), new OtherAccount());
        for (OtherAccount sender : senders) {
            // The body carries the sender's username so that each notification can later be
            // matched to the chat it opens.
            sender.send("#" + userId, "from " + sender.username);
            // Pushes are delivered and the main looper idled after each send, so every message is
            // handled before the next one arrives.
            LocalServerAccount.deliverPushes(userId);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly two: one per conversation, with none merged or repeated.
        assertEquals(2, shown.size());

        for (Notification notification : shown) {
            // The extras are rendered as a string, so the later check is a substring match against
            // any of them.
            String sender = String.valueOf(notification.extras);
            // The saved intent is the one the pending intent wraps, so this opens it as a tap on
            // the notification would.
            NewMainActivity2 main = shell.fromLauncher(shadowOf(notification.contentIntent).getSavedIntent());
            // A one-element array lets the lambda below store the fragment it finds.
            ChatFragment[] chat = new ChatFragment[1];
            // The conversation may still be null while the chat loads, so the wait needs both the
            // fragment and its conversation.
            LocalServerAccount.await(() -> (chat[0] = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag(ChatFragment.TAG)) != null
                    && chat[0].getViewModel().getConv() != null);
            String text = chat[0].getViewModel().getConv().getLastMessage().getBody();
            assertTrue(sender, sender.contains(text));
        }
        // each chat opened read its conversation: both senders' syncs on the server report their message read
        LocalServerAccount.await(() -> senders.stream().allMatch(sender -> sender.readMessages() == 1));
    }
}
