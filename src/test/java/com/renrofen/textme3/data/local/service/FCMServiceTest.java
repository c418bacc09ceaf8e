package com.renrofen.textme3.data.local.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.app.RemoteInput;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.renrofen.android.sdk.widget.CircularCounter;
import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper3;
import com.renrofen.textme3.ui.custom.widget.chathead.ChatHeadConversationView;
import com.renrofen.textme3.ui.custom.widget.chathead.ChatHeadManager;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Push notifications: a data push with a message, handled by the app's FCM service, shows a
 * message notification; the server's push of another account's message stores it and posts the
 * conversation's notification, whose reply and mark-read actions reach the server, or with chat
 * heads on and the app in the background shows the conversation's chat head.
 */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    private long userId;

    @Before
    public void firstNotificationOfTheProcess() throws ReflectiveOperationException {
        // Each test's new database numbers its messages from 1 again, while the process remembers
        // the last message it notified, which a new message with that row id would match.
        Field last = NotificationHelper3.class.getDeclaredField("lastMessageId");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    @Test
    public void messagePushShowsNotification() {
        List<Notification> notifications = receiveMessagePush();

        assertEquals(1, notifications.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                String.valueOf(notifications.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    /** Preferences: with notifications turned off in the settings, a push shows nothing. */
    @Test
    public void notificationsTurnedOffShowNothing() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.preferences_key_notification_enable_disable), false).commit();

        assertTrue(receiveMessagePush().isEmpty());
    }

    /** The server's push of another account's message stores it unread and notifies it; the notification's reply reaches the sender. */
    @Test
    public void messageEventPushPostsTheConversationWhoseReplyReachesTheServer() throws Exception {
        OtherAccount sender = messageFromAnotherAccount("Are you free tonight?");
        Conversation conversation = Conversation.get(RuntimeEnvironment.getApplication(), receivePush(sender));
        assertEquals(1, conversation.getUnreadMessagesCount(RuntimeEnvironment.getApplication()));

        Notification notification = onlyNotification();
        assertTrue(String.valueOf(notification.extras), String.valueOf(notification.extras).contains("Are you free tonight?"));
        Intent reply = actionIntent(notification, Notification.Action.SEMANTIC_ACTION_REPLY);
        Bundle typed = new Bundle();
        typed.putString("com.renrofen.textme3.extra_voice_reply", "Yes, at eight");
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("com.renrofen.textme3.extra_voice_reply").build()}, reply, typed);
        handle(reply);

        LocalServerAccount.await(() -> sender.events().getAsJsonArray("conversations").toString().contains("Yes, at eight"));
    }

    /** The notification's mark-read reaches the server. */
    @Test
    public void markReadFromTheNotificationReachesTheServer() throws Exception {
        OtherAccount sender = messageFromAnotherAccount("Call me back");
        receivePush(sender);

        handle(actionIntent(onlyNotification(), Notification.Action.SEMANTIC_ACTION_MARK_AS_READ));

        LocalServerAccount.await(() -> sender.events().getAsJsonArray("statuses").toString().contains("read"));
    }

    /** With chat heads on and the app in the background, a message push shows the conversation's chat head. */
    @Test
    public void withChatHeadsOnAPushInTheBackgroundShowsTheChatHead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.preferences_key_notification_enable_disable_chatheads), true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        String conversationId = receivePush(messageFromAnotherAccount("Chat head hello"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ChatHeadManager.getInstance().contains(conversationId));
    }

    /** A chat head's unread counter over 99 shows 99, not the count cut to its first two digits. */
    @Test
    public void chatHeadCounterOverNinetyNineShowsNinetyNine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.preferences_key_notification_enable_disable_chatheads), true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        String conversationId = receivePush(messageFromAnotherAccount("Chat head hello"));
        shadowOf(Looper.getMainLooper()).idle();

        ChatHeadConversationView chatHead = ChatHeadManager.getInstance().get(conversationId);
        chatHead.setUnreadCount(123);
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < chatHead.getHead().getChildCount(); i++) {
            if (chatHead.getHead().getChildAt(i) instanceof CircularCounter) {
                assertEquals("99", ((TextView) ((CircularCounter) chatHead.getHead().getChildAt(i)).getChildAt(1)).getText().toString());
                return;
            }
        }
        throw new AssertionError("no counter on the chat head");
    }

    /** The process starts and the user signs in; another account sends them a text through the server. */
    private OtherAccount messageFromAnotherAccount(String text) throws Exception {
        shell.startProcess();
        userId = LocalServerAccount.signIn().getUserId();
        OtherAccount sender = new OtherAccount();
        sender.send("#" + userId, text);
        return sender;
    }

    /** The server's pushes to the user's devices, handed to the app's FCM service; gives the id of the conversation with the sender. */
    private String receivePush(OtherAccount sender) throws Exception {
        LocalServerAccount.deliverPushes(userId);
        return sender.events().getAsJsonArray("conversations").get(0).getAsJsonObject().get("conversation_id").getAsString();
    }

    private static List<Notification> receiveMessagePush() {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("message", "Hello from a friend")
                .build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Notification onlyNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }

    private static Intent actionIntent(Notification notification, int semanticAction) {
        for (Notification.Action action : notification.actions) {
            if (action.getSemanticAction() == semanticAction) return shadowOf(action.actionIntent).getSavedIntent();
        }
        throw new AssertionError("no action " + semanticAction);
    }

    /** The notification's action reaches the service its pending intent names. */
    private static void handle(Intent action) {
        MessageService service = Robolectric.buildService(MessageService.class, action).create().get();
        service.onHandleIntent(action);
    }
}
