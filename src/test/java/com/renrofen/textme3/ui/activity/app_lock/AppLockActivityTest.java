/*
 * Robolectric tests of the app lock. The first test stores a PIN through the lock activity's
 * manager and checks the keypad: a wrong entry changes nothing, and the right one finishes the
 * lock screen and starts MainActivity. The second test signs in, sets a PIN through the security
 * settings' keypad, stops and restarts the main screen, waits for the lock screen to be started
 * and unlocks it. Only the second test sets shell, so only it is torn down in endProcess.
 */
package com.renrofen.textme3.ui.activity.app_lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.ui.activity.main.MainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragment;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Job 21 (app lock): the lock screen, as the app injects it, checks the keypad entry
 * against the PIN its lock manager stored and, on a match, unlocks into the main screen; the lock
 * manager opens it when the app comes back to the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    /**
     * Null unless the settings test ran; endProcess skips all teardown when it is null.
     */
    private ActivityController<NewMainActivity2> shell;

    @Test
    public void storedPinUnlocksAndWrongPinDoesNot() {
        // Injected by the app's AppInjector as the activity is created
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();

        AppLockManager2 manager = AppLockActivity.getViewModel(activity).getAppLockManager2();
        // setPinCode must report success and also turn the lock on.
        assertTrue(manager.setPinCode("2580"));
        assertTrue(manager.isAppLockEnabled());

        // 1111 does not match 2580, so the lock screen must stay open and start nothing.
        press(activity, R.id.button1, R.id.button1, R.id.button1, R.id.button1);
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The keypad clears when the shake ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The stored PIN finishes the lock screen, starts MainActivity with KEY_EXTRA_SKIP_LOCK
        // set, and clears the active lock.
        press(activity, R.id.button2, R.id.button5, R.id.button8, R.id.button0);
        assertTrue(activity.isFinishing());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("KEY_EXTRA_SKIP_LOCK", false));
        assertFalse(manager.isAppLockActive());
    }

    /**
     * A PIN set in the settings' security screen (typed twice on its keypad) locks the app: leaving
     * it and coming back opens the lock screen, where the PIN opens the app again.
     */
    @Test
    public void pinSetInSettingsLocksTheAppOnItsReturn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalServerAccount.signIn();
        ProcessStart.start(context);
        // The edit_account deep link opens the shell on the settings categories; setClass routes
        // it explicitly to NewMainActivity2.
        Intent settings = new Intent(Intent.ACTION_VIEW, Uri.parse("textme://?action=edit_account")).setClass(context, NewMainActivity2.class);
        shell = Robolectric.buildActivity(NewMainActivity2.class, settings).setup();
        NewMainActivity2 main = shell.get();
        // Idling runs the posted work that attaches the categories fragment before it is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView categories = main.getSupportFragmentManager().findFragmentByTag(PreferencesCategoriesFragment.TAG).requireView().findViewById(R.id.recycler_view);
        // Only rows the list has laid out are searched, so the Security row must be on screen; the
        // row whose title matches the Security string gets its container clicked.
        for (int i = 0; i < categories.getChildCount(); i++) {
            View row = categories.getChildAt(i);
            if (main.getString(R.string.preference_category_title_security).contentEquals(((TextView) row.findViewById(R.id.title)).getText())) row.findViewById(R.id.container).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView security = main.getSupportFragmentManager().findFragmentById(R.id.master_container).requireView().findViewById(R.id.recycler_view);
        // The first row of the security list holds the switch that turns the lock on and opens the
        // PIN keypad.
        security.getChildAt(0).findViewById(R.id.enableSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View keypad = main.getSupportFragmentManager().findFragmentById(R.id.master_container).requireView();
        // The PIN is typed twice, as entry then confirmation, with a second of looper time after
        // each.
        for (int twice = 0; twice < 2; twice++) {
            press(keypad, R.id.button2, R.id.button4, R.id.button6, R.id.button8);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // After the confirmation the master pane must show the security settings again.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.master_container) instanceof SecurityPreferencesFragment);

        // The user leaves the app (the process stops once its last screen has stopped) and comes back.
        shell.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shell.restart().resume();
        // The array lets the lambda keep the intent. Each poll consumes the application's next
        // started intent, so intents for other activities are skipped until AppLockActivity's
        // arrives.
        Intent[] lock = new Intent[1];
        LocalServerAccount.await(() -> (lock[0] = shadowOf((Application) context).getNextStartedActivity()) != null
                && AppLockActivity.class.getName().equals(lock[0].getComponent().getClassName()));

        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class, lock[0]).setup().get();
        // The View overload clicks without checking whether the keys are enabled.
        press(activity.getWindow().getDecorView(), R.id.button2, R.id.button4, R.id.button6, R.id.button8);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void endProcess() throws Exception {
        // The first test starts no shell or process, so there is nothing to end.
        if (shell == null) return;
        // The activity is destroyed before the process ends, and the account is signed out last.
        shell.pause().stop().destroy();
        ProcessStart.end();
        LocalServerAccount.signOut();
    }

    private static void press(View keypad, int... keys) {
        for (int key : keys) keypad.findViewById(key).performClick();
    }

    private static void press(AppLockActivity activity, int... keys) {
        // Unlike the View overload, each key must be enabled before it is clicked, so a disabled
        // keypad fails the test.
        for (int key : keys) {
            assertTrue(activity.findViewById(key).isEnabled());
            activity.findViewById(key).performClick();
        }
    }
}
