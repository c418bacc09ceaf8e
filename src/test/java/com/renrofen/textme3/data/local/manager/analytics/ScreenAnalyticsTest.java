package com.renrofen.textme3.data.local.manager.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Job 27 (analytics): a screen opened in the main shell posts its analytics event, which the shell
 * sends on to Mixpanel because the user's settings from the server list it; Mixpanel queues it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAnalyticsTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void openedEarnCreditsScreenReachesMixpanel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The Mixpanel that an earlier test class started writes under that test's application: start anew.
        Field mixpanel = LegacyMixpanelHelper.class.getDeclaredField("instance");
        mixpanel.setAccessible(true);
        mixpanel.set(null, null);
        shell.startProcess();
        LocalServerAccount.signIn();
        // The bottom bar's store opens on its earn tab, which posts start.credits
        shell.fromLauncher(null).getBinding().bottomNavigation.setSelectedItemId(113);
        shadowOf(Looper.getMainLooper()).idle();
        LocalServerAccount.await(() -> mixpanelQueue(context).contains("\"event\":\"start.credits\""));
    }

    /** The events Mixpanel has queued for upload (its database), or "" before it has any. */
    private static String mixpanelQueue(Context context) {
        StringBuilder events = new StringBuilder();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("mixpanel").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("SELECT data FROM events", null)) {
            while (rows.moveToNext()) events.append(rows.getString(0));
        } catch (RuntimeException notYet) {
            // no database or table yet
        }
        return events.toString();
    }
}
