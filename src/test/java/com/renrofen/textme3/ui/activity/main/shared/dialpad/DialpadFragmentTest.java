package com.renrofen.textme3.ui.activity.main.shared.dialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.common.IntentDataHandler;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.databinding.IncallDialpadLayout2Binding;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.linphone.core.Core;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 9 (dialer) and job 8 (in-call screen): the shell's dialer prices the typed number from the
 * user's number, as the server answers, and its call button opens the in-call screen (a number the
 * field doesn't validate is not called), which places the call through the phone service and its
 * SIP core (registered with the server's VoIP token); mute, speaker, keypad and hang-up act on the
 * call. The server's push to the caller brings the post-call ad: AdMob is asked for the
 * interstitial unit it names (no fill), and once the call is hung up the shell has it pending.
 */
@RunWith(RobolectricTestRunner.class)
public class DialpadFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void typedNumbersArePricedAndTheCallShowsTheInCallScreenAndThePostCallAd() throws Exception {
        shell.startProcess();
        User user = LocalServerAccount.signInWithNumber();
        Application app = RuntimeEnvironment.getApplication();
        // the settings the splash fetches (the ad network and its units), then the drawer's dialer
        shell.fromLauncher(null);
        shell.tapDrawerRow(123);
        View dialer = shell.get().getSupportFragmentManager().findFragmentByTag(DialpadFragment.TAG).requireView();
        TextView rate = dialer.findViewById(R.id.call_rate);

        tap(dialer, 4, 1, 5, 5, 5, 5, 0, 1, 2, 3);
        LocalServerAccount.await(() -> rate.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.call_price_minutes_per_credit, 100), rate.getText().toString());
        // A second number: the field cleared with the erase key, then typed
        for (int i = 0; i < 10; i++) erase(dialer);
        assertEquals(View.GONE, rate.getVisibility());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started before the call
        }
        // "123", a short number, is not called
        tap(dialer, 1, 2, 3);
        dialer.findViewById(R.id.button_validate).performClick();
        for (int i = 0; i < 3; i++) erase(dialer);
        tap(dialer, 6, 4, 6, 5, 5, 5, 0, 1, 9, 9);
        LocalServerAccount.await(() -> rate.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.call_price_minutes_per_credit, 100), rate.getText().toString());
        dialer.findViewById(R.id.button_validate).performClick();
        Intent callScreen = awaitStartedActivity(app);
        assertEquals(NewInCallActivity.class.getName(), callScreen.getComponent().getClassName());
        assertEquals("+16465550199", callScreen.getStringExtra("EXTRA_DESTINATION"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The device: the microphone may be used, the phone service binds and starts
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Intent serviceIntent = new Intent(app, LinphoneService.class).setAction("ACTION_START_SERVICE");
        ServiceController<LinphoneService> service = Robolectric.buildService(LinphoneService.class, serviceIntent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LinphoneService.class), service.get().onBind(serviceIntent));
        ActivityController<NewInCallActivity> call = Robolectric.buildActivity(NewInCallActivity.class, callScreen).setup();
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        View screen = call.get().getWindow().getDecorView();
        LocalServerAccount.await(() -> screen.findViewById(R.id.incall_action_panel_mic_iv) != null);
        // The minutes left that the user's credits buy at the voice rate to the called number
        TextView minutesLeft = screen.findViewById(R.id.voice_call_duration_left_unit_textView);
        LocalServerAccount.await(() -> app.getString(R.string.min_left).equals(minutesLeft.getText().toString()));
        Core core = service.get().callManager.getLinphoneCoreManager().getCore();
        assertEquals(1, core.getCallsNb());
        int asked = MobileAds.requestedAdUnits().size();
        LocalServerAccount.deliverPushes(user.getUserId());
        LocalServerAccount.await(() -> MobileAds.requestedAdUnits().subList(asked, MobileAds.requestedAdUnits().size()).contains("test-interstitial"));

        screen.findViewById(R.id.incall_action_panel_mic_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(core.micEnabled());
        screen.findViewById(R.id.incall_action_panel_volume_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        screen.findViewById(R.id.incall_action_panel_dialpad_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View keypad = (View) screen.findViewById(R.id.editTextPhoneNumber).getParent();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(keypad).getState());
        // Two keys of the in-call keypad: their digits go to the call
        IncallDialpadLayout2Binding pad = DataBindingUtil.getBinding(keypad);
        pad.button1.performClick();
        pad.button2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", pad.editTextPhoneNumber.getText().toString());
        screen.findViewById(R.id.call_ending_imageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, core.getCallsNb());
        assertTrue(TextMe.getShared().isInterstitialShowPending());
        call.pause().stop().destroy();
        service.destroy();
    }

    /** 911 where the user's country has no emergency calling: the dialog says the app can't call it and its button hands 911 to the system dialer. */
    @Test
    public void emergencyNumberOffersTheSystemDialer() throws Exception {
        shell.startProcess();
        LocalServerAccount.signIn();
        NewMainActivity2 main = shell.fromLauncher(null);
        shell.tapDrawerRow(123);
        View dialer = main.getSupportFragmentManager().findFragmentByTag(DialpadFragment.TAG).requireView();
        tap(dialer, 9, 1, 1);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens started before the call
        }
        dialer.findViewById(R.id.button_validate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.app_name) + " can't call emergency services. \"Call 911\" opens your phone's own dialer with 911.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Call 911", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:911", dial.getDataString());
    }

    @Test
    public void aForeignNumberTypedAfterThePlusKeyIsPricedAndCalled() throws Exception {
        shell.startProcess();
        LocalServerAccount.signInWithNumber();
        Application app = RuntimeEnvironment.getApplication();
        shell.fromLauncher(null);
        shell.tapDrawerRow(123);
        View dialer = shell.get().getSupportFragmentManager().findFragmentByTag(DialpadFragment.TAG).requireView();
        TextView rate = dialer.findViewById(R.id.call_rate);

        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started before the call
        }
        // "+" is the long press on 0; "+99912" names no country and is not called; the typed code names the country
        dialer.findViewById(R.id.button0).performLongClick();
        tap(dialer, 9, 9, 9, 1, 2);
        dialer.findViewById(R.id.button_validate).performClick();
        for (int i = 0; i < 5; i++) erase(dialer);
        tap(dialer, 4, 4, 7, 4, 0, 0, 1, 2, 3, 4, 5, 6);
        assertEquals("+44 7400 123456", ((TextView) dialer.findViewById(R.id.phone_searchview)).getText().toString());
        LocalServerAccount.await(() -> rate.getVisibility() == View.VISIBLE);
        assertEquals(app.getResources().getQuantityString(R.plurals.call_price_credit_per_minute, 2, 2), rate.getText().toString());
        dialer.findViewById(R.id.button_validate).performClick();
        assertEquals("+447400123456", awaitStartedActivity(app).getStringExtra("EXTRA_DESTINATION"));
        // time for a call of "+99912" to have reached its call screen
        for (int i = 0; i < 20; i++, Thread.sleep(100)) shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLinkedNumberOfNoRegionStaysInTheDialer() throws Exception {
        LocalServerAccount.signInWithNumber();
        NewMainActivity2 main = shell.startInForeground();
        IntentDataHandler.openDeepLink(main, new DeepLink(main, "textme://?action=call&phone_number=%2B15551234567"), true);
        shadowOf(Looper.getMainLooper()).idle();
        View dialer = main.getSupportFragmentManager().findFragmentByTag(DialpadFragment.TAG).requireView();
        assertEquals("+1 555-123-4567", ((TextView) dialer.findViewById(R.id.phone_searchview)).getText().toString());
        assertFalse(main.isFinishing());
    }

    /** An Italian number keeps the leading zero of its national part, on screen and in the call. */
    @Test
    public void aLinkedItalianNumberKeepsItsLeadingZero() throws Exception {
        LocalServerAccount.signInWithNumber();
        NewMainActivity2 main = shell.startInForeground();
        IntentDataHandler.openDeepLink(main, new DeepLink(main, "textme://?action=call&phone_number=%2B390612345678"), true);
        shadowOf(Looper.getMainLooper()).idle();
        View dialer = main.getSupportFragmentManager().findFragmentByTag(DialpadFragment.TAG).requireView();
        assertEquals("+39 06 1234 5678", ((TextView) dialer.findViewById(R.id.phone_searchview)).getText().toString());
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
            // the screens started before the call
        }
        dialer.findViewById(R.id.button_validate).performClick();
        assertEquals("+390612345678", awaitStartedActivity(main.getApplication()).getStringExtra("EXTRA_DESTINATION"));
    }

    private static void tap(View dialer, int... digits) {
        for (int digit : digits) {
            dialer.findViewById(dialer.getResources().getIdentifier("button" + digit, "id", "com.renrofen.freetone")).performClick();
        }
    }

    private static void erase(View dialer) {
        View erase = dialer.findViewById(R.id.button_erase);
        long now = android.os.SystemClock.uptimeMillis();
        erase.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        erase.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static Intent awaitStartedActivity(Application app) {
        Intent[] started = new Intent[1];
        LocalServerAccount.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }
}
