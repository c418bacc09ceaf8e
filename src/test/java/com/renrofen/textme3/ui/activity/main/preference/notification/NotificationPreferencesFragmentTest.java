/*
 * Checks the push test in the notification settings end to end against the local API server. The
 * test signs in, opens the settings from the drawer, then taps the notification category and the
 * push-test row with tapRow. It reads the push the server recorded for the user, replays that push
 * into the app's FCM service, and expects the success dialog. The class-rule server and the
 * per-test shell are shared as in the other screen tests.
 */
package com.renrofen.textme3.ui.activity.main.preference.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.ApiServer;

/**
 * Job 20 (settings): the notifications settings' push test asks the server for a test push; the
 * push the device gets is answered, and the screen shows the test passed.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPreferencesFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void pushTestSucceedsWhenTheTestPushArrives() throws Exception {
        shell.startProcess();
        User user = LocalServerAccount.signIn();
        // From the launcher (the splash fetches the settings the drawer lists), then the drawer's settings row
        shell.fromLauncher(null);
        // Opens the drawer row with id 120 and returns the main activity.
        NewMainActivity2 main = shell.tapDrawerRow(120);
        // First the notification row in the category list, clicked on its container view, then the
        // push-test row, clicked on its root view.
        tapRow(main.getSupportFragmentManager().findFragmentByTag(PreferencesCategoriesFragment.TAG), R.id.recycler_view, R.string.preference_category_title_notification, R.id.container);
        tapRow(main.getSupportFragmentManager().findFragmentById(R.id.master_container), R.id.notification_recycler_view, R.string.preferences_notification_push_test_title, R.id.root);

        // The server's test push, delivered to the app's FCM service as its other pushes are
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        List<Map<String, String>> pushes = new ArrayList<>();
        // addAll returns true only when the server has recorded at least one push for the user,
        // which ends the wait; the list then holds that first batch.
        LocalServerAccount.await(() -> pushes.addAll(server.pushesTo(user.getUserId())));
        // Rebuilds the recorded push as a RemoteMessage, copying each data entry of the first
        // push.
        RemoteMessage.Builder push = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        pushes.get(0).forEach(push::addData);
        // The service is created through Robolectric and its onMessageReceived is called directly,
        // as a delivered push would reach it.
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(push.build());
        // Lets the app handle the push on the main looper, so the result dialog is shown before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(main.getString(R.string.dialog_push_test_successful), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    /**
     * Only the rows currently laid out as RecyclerView children are searched, so an off-screen row
     * is not found.
     */
    private void tapRow(Fragment fragment, int list, int title, int clicked) {
        RecyclerView rows = fragment.requireView().findViewById(list);
        String wanted = fragment.getString(title);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // contentEquals compares the wanted string with the row title's CharSequence, whatever
            // its concrete type.
            if (wanted.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                row.findViewById(clicked).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no laid-out row has the wanted title.
        throw new AssertionError("no row " + wanted);
    }
}
