package com.renrofen.textme3.ui.activity.app_lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job 21 (app lock): the lock screen, as the app injects it, checks the keypad entry
 * against the PIN its lock manager stored and, on a match, unlocks into the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {

    @Test
    public void storedPinUnlocksAndWrongPinDoesNot() {
        // Injected by the app's AppInjector as the activity is created
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();

        AppLockManager2 manager = AppLockActivity.getViewModel(activity).getAppLockManager2();
        assertTrue(manager.setPinCode("2580"));
        assertTrue(manager.isAppLockEnabled());

        press(activity, R.id.button1, R.id.button1, R.id.button1, R.id.button1);
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The keypad clears when the shake ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        press(activity, R.id.button2, R.id.button5, R.id.button8, R.id.button0);
        assertTrue(activity.isFinishing());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMainActivity2.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("KEY_EXTRA_SKIP_LOCK", false));
        assertFalse(manager.isAppLockActive());
    }

    private static void press(AppLockActivity activity, int... keys) {
        for (int key : keys) {
            assertTrue(activity.findViewById(key).isEnabled());
            activity.findViewById(key).performClick();
        }
    }
}
