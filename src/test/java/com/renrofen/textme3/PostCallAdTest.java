package com.renrofen.textme3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneStateManager;
import com.renrofen.textme3.data.repository.settings.SettingsRepository;
import com.renrofen.textme3.di.app.AppModule;
import com.renrofen.textme3.di.manager.ManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Address;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 26: when a call ends, the app asks for the post-call interstitial if the server's
 * interstitial_load deep link set a minimum call length the call reached; a shorter call gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCallAdTest {

    @Test
    public void callEndAsksForThePostCallAdOnlyWhenTheCallLastedTheServersMinimum() {
        TextMe app = TextMe.getShared();
        app.getSettingsRepository().onSettingsReceived(app,
                SettingsRepository.Companion.decode("{\"no_ads\":false,\"max_enabled\":true}"), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppModule appModule = new AppModule();
        LinphoneStateManager stateManager = new ManagerModule().provideLinphoneStateManager(app,
                appModule.provideContactRepository(), appModule.provideMyPhoneNumberRepository());
        Core core = Factory.instance().createCoreWithConfig(null, app);
        core.addListener(stateManager.getCoreListener());

        // The call ends unanswered (0 s): shorter than the 30 s the server asks for
        new DeepLink(activity, "?action=interstitial_load&call_min_length=30").openDeepLink(activity);
        placeAndEndCall(core);
        assertFalse(app.isInterstitialShowPending());

        new DeepLink(activity, "?action=interstitial_load&call_min_length=0").openDeepLink(activity);
        placeAndEndCall(core);
        assertTrue(app.isInterstitialShowPending());
    }

    private static void placeAndEndCall(Core core) {
        Address address = Factory.instance().createAddress("sip:+15551234567@sip.example.org");
        address.setDisplayName("+15551234567");
        core.inviteAddress(address).terminate();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
