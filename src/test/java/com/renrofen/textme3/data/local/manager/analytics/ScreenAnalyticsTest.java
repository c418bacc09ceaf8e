package com.renrofen.textme3.data.local.manager.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.util.auth.LoginHelper;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.proxy.ProxyActivity;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Job 27 (analytics): a screen opened in the main shell posts its analytics event, which the shell
 * sends on to Mixpanel because the user's settings from the server list it; Mixpanel queues it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAnalyticsTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    private ActivityController<? extends NewMainActivity2> shell;

    @After
    public void endProcess() throws Exception {
        if (shell != null) shell.pause().stop().destroy();
        ProcessStart.end();
        LocalServerAccount.signOut();
    }

    @Test
    public void openedEarnCreditsScreenReachesMixpanel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The Mixpanel that an earlier test class started writes under that test's application: start anew.
        Field mixpanel = LegacyMixpanelHelper.class.getDeclaredField("instance");
        mixpanel.setAccessible(true);
        mixpanel.set(null, null);
        ProcessStart.start(context);
        LoginHelper.INSTANCE.refreshAuthState(context);
        LocalServerAccount.signIn();
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, shadowOf(proxy).getNextStartedActivity()).setup().get();
        Intent[] toMain = new Intent[1];
        LocalServerAccount.await(() -> (toMain[0] = shadowOf(splash).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        Class<? extends NewMainActivity2> main = (Class<? extends NewMainActivity2>) Class.forName(toMain[0].getComponent().getClassName());
        shell = Robolectric.buildActivity(main, toMain[0]).setup();

        // The bottom bar's store opens on its earn tab, which posts start.credits
        shell.get().getBinding().bottomNavigation.setSelectedItemId(113);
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
