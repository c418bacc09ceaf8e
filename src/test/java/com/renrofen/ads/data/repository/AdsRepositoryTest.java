package com.renrofen.ads.data.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.repository.settings.SettingsRepo;
import com.renrofen.textme3.data.repository.settings.SettingsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ads: settings from the server that say "no_ads" make the user ad-free, and the app then builds
 * no interstitial controller.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsRepositoryTest {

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
}
