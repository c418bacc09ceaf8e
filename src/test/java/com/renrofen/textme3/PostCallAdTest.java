package com.renrofen.textme3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.events.UriRequest;
import com.renrofen.textme3.data.local.events.ValueWithFlag;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneStateManager;
import com.renrofen.textme3.data.repository.settings.SettingsRepository;
import com.renrofen.textme3.di.app.AppModule;
import com.renrofen.textme3.di.manager.ManagerModule;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.linphone.core.Address;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 26: when a call ends, the app asks for the post-call interstitial if the server's
 * interstitial_load deep link set a minimum call length the call reached; a shorter call gets none.
 * A link that names a non-native unit loads it from AdMob (no fill).
 * The main shell that the app comes back to opens the kept request as soon as its inbox is attached.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCallAdTest {

    private ActivityController<NewMainActivity2> shell;

    /** The requests the bus carries once the shell opens the kept link. */
    private final List<Object> asked = new ArrayList<>();

    private final Object requests = new Object() {
        @Subscribe
        public void onInCallAdAsked(ValueWithFlag inCallAd) {
            asked.add(inCallAd);
        }

        @Subscribe
        public void onActivityAsked(UriRequest request) {
            asked.add(request);
        }
    };

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Before
    public void startProcess() throws Exception {
        ProcessStart.start(TextMe.getShared());
    }

    @After
    public void endProcess() throws Exception {
        if (shell != null) shell.stop().destroy();
        ProcessStart.end();
        LocalServerAccount.signOut();
    }

    @Test
    public void callEndAsksForThePostCallAdOnlyWhenTheCallLastedTheServersMinimum() {
        TextMe app = TextMe.getShared();
        LocalServerAccount.signIn();
        // No screen of the app is shown: the app is in the background
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Core core = coreWithAds(app);

        // The call ends unanswered (0 s): shorter than the 30 s the server asks for
        new DeepLink(activity, "?action=interstitial_load&call_min_length=30").openDeepLink(activity);
        placeAndEndCall(core);
        assertFalse(app.isInterstitialShowPending());

        // A link naming a non-native unit loads that interstitial from AdMob, which has none to give
        new DeepLink(activity, "?action=interstitial_load&call_min_length=0&adunit_id=post-call&nonnat=1").openDeepLink(activity);
        List<String> units = MobileAds.requestedAdUnits();
        assertEquals("post-call", units.get(units.size() - 1));
        placeAndEndCall(core);
        assertTrue(app.isInterstitialShowPending());

        // The app comes to the front and the main shell starts: as soon as its inbox is attached,
        // the shell opens the kept link itself. The link names no ad unit, so the in-call
        // interstitial (the app's default unit) is asked for; no activity to open the link is.
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        TextMe.getBus().register(requests);
        try {
            shell = Robolectric.buildActivity(NewMainActivity2.class).create().start();
        } finally {
            TextMe.getBus().unregister(requests);
        }
        assertFalse(app.isInterstitialShowPending());
        assertEquals(1, asked.size());
        assertTrue(asked.get(0) instanceof ValueWithFlag);
    }

    /** A call core whose calls the app's state manager follows, for a user who gets ads (AdMob). */
    private static Core coreWithAds(TextMe app) {
        app.getSettingsRepository().onSettingsReceived(app, SettingsRepository.Companion.decode(
                "{\"no_ads\":false,\"admob_enabled\":true,\"adunit_id\":{\"interstitial\":\"test-interstitial\"}}"), null);
        AppModule appModule = new AppModule();
        LinphoneStateManager stateManager = new ManagerModule().provideLinphoneStateManager(app,
                appModule.provideContactRepository(), appModule.provideMyPhoneNumberRepository());
        Core core = Factory.instance().createCoreWithConfig(null, app);
        core.addListener(stateManager.getCoreListener());
        return core;
    }

    private static void placeAndEndCall(Core core) {
        Address address = Factory.instance().createAddress("sip:+15551234567@sip.example.org");
        address.setDisplayName("+15551234567");
        core.inviteAddress(address).terminate();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
