package com.renrofen.textme3.ui.activity.main.shared.dialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.RemoteMessage;
import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.EventPoster;
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;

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

import java.util.List;
import java.util.Map;

import localserver.ApiServer;

/**
 * The post-call ad: a call placed from the shell's dialer gets the server's post-call link (its push
 * to the caller), which the call screen opens: AdMob is asked for the interstitial unit it names
 * (no fill), and once the call is hung up the shell has the interstitial to show pending.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCallAdFromDialerTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void callFromTheDialerAsksForThePostCallUnit() throws Exception {
        User user = LocalServerAccount.signInWithNumber();
        Application app = RuntimeEnvironment.getApplication();
        shell.startInForeground();
        // the settings the shell fetches (the ad network and its units), then the shell's dialer
        LocalServerAccount.await(() -> User.getShared(app).getSettings(app) != null);
        shell.get().onEventPoster(new EventPoster(123));
        shadowOf(Looper.getMainLooper()).idle();
        View dialer = shell.get().getSupportFragmentManager().findFragmentByTag(DialpadFragment.TAG).requireView();
        for (int digit : new int[] {6, 4, 6, 5, 5, 5, 0, 1, 9, 9}) {
            dialer.findViewById(dialer.getResources().getIdentifier("button" + digit, "id", "com.renrofen.freetone")).performClick();
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started before the call
        }
        dialer.findViewById(R.id.button_validate).performClick();
        Intent[] callScreen = new Intent[1];
        LocalServerAccount.await(() -> (callScreen[0] = shadowOf(app).getNextStartedActivity()) != null);

        // the device (the microphone may be used), then the phone service places the call; the call screen is up
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Intent serviceIntent = new Intent(app, LinphoneService.class).setAction("ACTION_START_SERVICE");
        ServiceController<LinphoneService> service = Robolectric.buildService(LinphoneService.class, serviceIntent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LinphoneService.class), service.get().onBind(serviceIntent));
        ActivityController<NewInCallActivity> call = Robolectric.buildActivity(NewInCallActivity.class, callScreen[0]).setup();
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        View screen = call.get().getWindow().getDecorView();
        LocalServerAccount.await(() -> screen.findViewById(R.id.incall_action_panel_mic_iv) != null);
        Core core = service.get().callManager.getLinphoneCoreManager().getCore();
        assertEquals(1, core.getCallsNb());

        // the server's push to the caller: the post-call link, which AdMob's interstitial answers with no fill
        int asked = MobileAds.requestedAdUnits().size();
        List<Map<String, String>> pushes = ApiServer.start(ApiServer.DEFAULT_PORT).pushesTo(user.getUserId());
        for (Map<String, String> sent : pushes) {
            RemoteMessage.Builder push = new RemoteMessage.Builder("sender@fcm.googleapis.com");
            sent.forEach(push::addData);
            Robolectric.buildService(FCMService.class).create().get().onMessageReceived(push.build());
        }
        LocalServerAccount.await(() -> MobileAds.requestedAdUnits().subList(asked, MobileAds.requestedAdUnits().size()).contains("test-interstitial"));

        // hung up: the post-call interstitial is pending for the shell
        screen.findViewById(R.id.call_ending_imageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, core.getCallsNb());
        assertTrue(TextMe.getShared().isInterstitialShowPending());
        call.pause().stop().destroy();
        service.destroy();
    }
}
