package com.renrofen.textme3.data.local.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Push notifications: a data push with a message, handled by the app's FCM service, shows a
 * message notification.
 */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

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

    private static List<Notification> receiveMessagePush() {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("message", "Hello from a friend")
                .build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
