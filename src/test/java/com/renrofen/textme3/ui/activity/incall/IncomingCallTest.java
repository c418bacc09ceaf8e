package com.renrofen.textme3.ui.activity.incall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;

import localserver.ApiServer;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.linphone.core.Reason;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * Job 3 (incoming calls): another account calls the user through the server; the server's push
 * starts the phone service, whose SIP core registers with the push's transaction id and receives
 * the INVITE it announced. The incoming-call screen shows; its answer button connects the call,
 * and on a second call its decline button declines it.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    private ActivityController<NewInCallActivity> screen;
    private ServiceController<LinphoneService> service;

    @Test
    public void aCallFromAnotherAccountRingsIsAnsweredThenDeclined() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shell.startProcess();
        long userId = LocalServerAccount.signIn().getUserId();
        // From the launcher: the splash fetches the user's settings, then the shell
        shell.fromLauncher(null);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        OtherAccount caller = new OtherAccount();
        String callerNumber = caller.takeNumber("US");

        Call first = ring(app, caller, callerNumber, userId);
        // The callee's screen names the caller found by the number its call shows (its account), not by its account id
        TextView[] name = new TextView[1];
        LocalServerAccount.await(() -> idled() && (name[0] = screen.get().getWindow().getDecorView().findViewById(R.id.textView_participant_name)) != null
                && name[0].getText().length() > 0);
        assertEquals(caller.username, name[0].getText().toString());
        tapWhenShown(R.id.accept_call_button);
        LocalServerAccount.await(() -> idled() && first.getState() == Call.State.StreamsRunning);
        tapWhenShown(R.id.call_ending_imageButton);
        LocalServerAccount.await(() -> idled() && first.getState() == Call.State.Released);
        endCall();

        Call second = ring(app, caller, callerNumber, userId);
        tapWhenShown(R.id.reject_call_button);
        LocalServerAccount.await(() -> idled() && second.getState() == Call.State.Released);
        assertEquals(Reason.Declined, second.getReason());
    }

    @Test
    public void backDuringAnAnsweredCallKeepsTheCallScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shell.startProcess();
        long userId = LocalServerAccount.signIn().getUserId();
        shell.fromLauncher(null);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        OtherAccount caller = new OtherAccount();
        Call call = ring(app, caller, caller.takeNumber("US"), userId);
        tapWhenShown(R.id.accept_call_button);
        LocalServerAccount.await(() -> idled() && call.getState() == Call.State.StreamsRunning);

        screen.get().onBackPressed();
        idled();
        // The call screen only goes to the back; the call goes on
        assertFalse(screen.get().isFinishing());
        assertEquals(Call.State.StreamsRunning, call.getState());
    }

    @Test
    public void aCallRingingWithoutTheMicrophoneCanBeAnsweredOnceTheSettingsGrantIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shell.startProcess();
        long userId = LocalServerAccount.signIn().getUserId();
        shell.fromLauncher(null);
        OtherAccount caller = new OtherAccount();
        Call call = ring(app, caller, caller.takeNumber("US"), userId, true);

        // The user denies the microphone, opens the app's settings from the dialog, grants it there and comes back
        screen.get().onRequestPermissionsResult(106, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idled();
        Intent settings = shadowOf(screen.get()).getNextStartedActivity();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(screen.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);

        tapWhenShown(R.id.accept_call_button);
        LocalServerAccount.await(() -> idled() && call.getState() == Call.State.StreamsRunning);
    }

    /**
     * The caller's app places the call (its SIP core's INVITE reaches the server's SIP proxy); the
     * user's device gets the server's push, starts the phone service as the push asks, and the call
     * screen it opens shows the ringing call; gives the user's side of the call.
     */
    private Call ring(Application app, OtherAccount caller, String callerNumber, long userId) throws Exception {
        return ring(app, caller, callerNumber, userId, false);
    }

    private Call ring(Application app, OtherAccount caller, String callerNumber, long userId, boolean asksForTheMicrophone) throws Exception {
        Core callerCore = Factory.instance().createCoreWithConfig(null, app);
        CallParams params = callerCore.createCallParams(null);
        params.addCustomHeader("X-TextMe-Auth", caller.token);
        params.addCustomHeader("X-display_number", callerNumber);
        Call placed = callerCore.inviteAddressWithParams(Factory.instance().createAddress("sip:%23" + userId + "@sip.localhost:5061"), params);
        assertEquals(Call.State.OutgoingProgress, placed.getState());

        List<Map<String, String>> pushes = ApiServer.start(ApiServer.DEFAULT_PORT).pushesTo(userId);
        assertEquals(1, pushes.size());
        RemoteMessage.Builder push = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        pushes.get(0).forEach(push::addData);
        while (shadowOf(app).getNextStartedService() != null) {
            // services started before the call
        }
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(push.build());
        Intent start = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(LinphoneService.class, start).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LinphoneService.class), service.get().onBind(start));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens started before the call
        }
        service.get().onStartCommand(start, 0, 1);

        Intent[] callScreen = new Intent[1];
        LocalServerAccount.await(() -> idled() && (callScreen[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(NewInCallActivity.class.getName(), callScreen[0].getComponent().getClassName());
        assertTrue(callScreen[0].getBooleanExtra("KEY_EXTRA_INBOUND_CALL", false));
        // The screen asks the keyguard to step aside, which Robolectric's keyguard answers only while locked
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        screen = Robolectric.buildActivity(NewInCallActivity.class, callScreen[0]).setup();
        shadowOf(keyguard).setKeyguardLocked(false);
        // The user's numbers, read after the screen opened, do not open it a second time
        idled();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (asksForTheMicrophone) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next.getAction());
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNull(next);
        Call call = service.get().callManager.getLinphoneCoreManager().getCall();
        assertEquals(Call.State.IncomingReceived, call.getState());
        return call;
    }

    private void tapWhenShown(int id) {
        View decor = screen.get().getWindow().getDecorView();
        LocalServerAccount.await(() -> idled() && decor.findViewById(id) != null && decor.findViewById(id).isShown());
        decor.findViewById(id).performClick();
    }

    @After
    public void endCall() {
        if (screen != null) screen.pause().stop().destroy();
        if (service != null) service.destroy();
        screen = null;
        service = null;
    }

    private static boolean idled() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }
}
