package com.renrofen.ads.data.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mopub.common.MoPub;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.repository.settings.SettingsRepo;
import com.renrofen.textme3.data.repository.settings.SettingsRepository;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.proxy.ProxyActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Ads: settings from the server that say "no_ads" make the user ad-free, and the app then builds
 * no interstitial controller; for a user who gets ads, the main shell the launcher opens starts
 * MoPub, which finishes initializing with its served AdMob adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsRepositoryTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Test
    public void noAdsSettingsMakeUserAdFree() {
        TextMe app = TextMe.getShared();
        SettingsRepo settings = app.getSettingsRepository();

        settings.onSettingsReceived(app, SettingsRepository.Companion.decode("{\"no_ads\":false}"), null);
        assertFalse(app.getAdRepository().isAdFree());

        settings.onSettingsReceived(app, SettingsRepository.Companion.decode("{\"no_ads\":true}"), null);
        assertTrue(app.getAdRepository().isAdFree());
        assertNull(app.getInterstitialController());
    }

    @After
    public void endProcess() throws Exception {
        ProcessStart.end();
    }

    @Test
    public void mainShellInitializesMoPubForAUserWhoGetsAds() throws Exception {
        LocalServerAccount.signIn();
        ProcessStart.start(RuntimeEnvironment.getApplication());
        ActivityController<NewMainActivity2> shell = null;
        try {
            Robolectric.buildActivity(ProxyActivity.class).setup();
            shell = Robolectric.buildActivity(NewMainActivity2.class).setup();
            LocalServerAccount.await(MoPub::isSdkInitialized);
        } finally {
            if (shell != null) shell.pause().stop().destroy();
            LocalServerAccount.signOut();
        }
    }
}
