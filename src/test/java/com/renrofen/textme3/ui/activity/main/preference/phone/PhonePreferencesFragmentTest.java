package com.renrofen.textme3.ui.activity.main.preference.phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 20 (settings): a calls setting turned on in the settings is on when the calls settings open
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePreferencesFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void inboundCallsTurnedOnAreOnAfterReopening() throws Exception {
        shell.startProcess();
        LocalServerAccount.signIn();
        // From the launcher (the splash fetches the user's settings), then the drawer's settings row
        shell.fromLauncher(null);
        shell.tapDrawerRow(120);

        CompoundButton inbound = inboundSwitch();
        assertFalse(inbound.isChecked());
        inbound.performClick();
        // Reopened until the server has taken the change: then the row reads it back.
        LocalServerAccount.await(() -> {
            shell.get().getSupportFragmentManager().popBackStackImmediate();
            shadowOf(Looper.getMainLooper()).idle();
            return inboundSwitch().isChecked();
        });
    }

    /** Silent, once picked in the ringtone picker, is what the picker marks when the ringtone row opens it again. */
    @Test
    public void silentRingtoneIsMarkedWhenThePickerOpensAgain() throws Exception {
        shell.startProcess();
        LocalServerAccount.signIn();
        shell.fromLauncher(null);
        shell.tapDrawerRow(120);
        NewMainActivity2 main = shell.get();

        // the calls settings' ringtone row opens the picker; the user picks silent (no ringtone)
        Intent picker = openRingtonePicker(main);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        // back to the settings' list, then the calls settings' ringtone row again
        main.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = openRingtonePicker(main);
        assertNull(again.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
    }

    /** Without premium, spam blocking turned on in the calls settings shows off again (the upsell is offered instead). */
    @Test
    public void spamBlockingTurnedOnWithoutPremiumShowsOff() throws Exception {
        shell.startProcess();
        LocalServerAccount.signIn();
        shell.fromLauncher(null);
        shell.tapDrawerRow(120);
        NewMainActivity2 main = shell.get();

        inboundSwitch();
        RecyclerView rows = main.getSupportFragmentManager().findFragmentById(R.id.master_container).requireView().findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.title);
            if (title != null && main.getString(R.string.preferences_phone_block_spam_calls).contentEquals(title.getText())) {
                CompoundButton spam = rows.getChildAt(i).findViewById(R.id.enableSwitch);
                spam.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(spam.isChecked());
                return;
            }
        }
        throw new AssertionError("no block spam calls row");
    }

    /** Taps the calls settings' ringtone row (opening the calls settings first); gives the picker it starts. */
    private Intent openRingtonePicker(NewMainActivity2 main) {
        inboundSwitch();
        RecyclerView rows = main.getSupportFragmentManager().findFragmentById(R.id.master_container).requireView().findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.title);
            if (title != null && main.getString(R.string.preferences_notification_custom_ringtone_title).contentEquals(title.getText())) {
                rows.getChildAt(i).findViewById(R.id.root).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (RingtoneManager.ACTION_RINGTONE_PICKER.equals(started.intent.getAction())) return started.intent;
        }
        throw new AssertionError("no ringtone picker");
    }

    /** Opens the calls settings from the settings' list; gives the inbound calls row's switch. */
    private CompoundButton inboundSwitch() {
        NewMainActivity2 main = shell.get();
        RecyclerView categories = main.getSupportFragmentManager().findFragmentByTag(PreferencesCategoriesFragment.TAG).requireView().findViewById(R.id.recycler_view);
        for (int i = 0; i < categories.getChildCount(); i++) {
            View row = categories.getChildAt(i);
            if (main.getString(R.string.calls).contentEquals(((TextView) row.findViewById(R.id.title)).getText())) row.findViewById(R.id.container).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Fragment calls = main.getSupportFragmentManager().findFragmentById(R.id.master_container);
        RecyclerView rows = calls.requireView().findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.title);
            if (main.getString(R.string.preferences_phone_inbound_title).contentEquals(title.getText())) {
                return rows.getChildAt(i).findViewById(R.id.enableSwitch);
            }
        }
        throw new AssertionError("no inbound calls row");
    }
}
