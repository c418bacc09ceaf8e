/*
 * Parses a settings JSON with Gson and checks a few derived values. It then writes the settings to
 * a Parcel, reads a copy back through CREATOR and asserts that each field survives. Two smaller
 * tests check the short endpoint name and the default when re_captcha is absent.
 */
package com.renrofen.settings.model.response.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app settings as the server sends them and as they travel between screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSettingsResponseTest {

    private static final String JSON = "{\"nearest_npa\":\"415\",\"reverse_sign_up\":true,"
            + "\"re_captcha\":{\"use_safetynet\":true},\"minimum_age\":16,\"endpoint_type\":\"qa\","
            + "\"ccpa\":true,\"url\":{\"gdpr\":\"https://example.org/gdpr\"}}";

    @Test
    public void serverSettingsSurviveAParcel() {
        AppSettingsResponse settings = new Gson().fromJson(JSON, AppSettingsResponse.class);
        assertTrue(settings.isRecaptchaEnabled());
        // The parsed "qa" is expected to win over the DEV passed as the second argument.
        assertEquals(AppSettingsResponse.EndPointType.QA, settings.endPointType(false, AppSettingsResponse.EndPointType.DEV));

        Parcel parcel = Parcel.obtain();
        settings.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without rewinding to 0, the read would start
        // past the data.
        parcel.setDataPosition(0);
        AppSettingsResponse copy = AppSettingsResponse.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("415", copy.getNearestNPA());
        assertTrue(copy.isReverseSignUp());
        assertTrue(copy.isRecaptchaEnabled());
        assertEquals(16, copy.getMinimumAge());
        assertTrue(copy.isCCPA());
        assertEquals("https://example.org/gdpr", copy.getUrls().get("gdpr"));
    }

    @Test
    public void serverShortNameResolvesItsEndpoint() {
        // The short name "prod" is expected to map to PRODUCTION, whose constant name differs.
        AppSettingsResponse settings = new Gson().fromJson("{\"endpoint_type\":\"prod\"}", AppSettingsResponse.class);
        assertEquals(AppSettingsResponse.EndPointType.PRODUCTION, settings.endPointType(false, AppSettingsResponse.EndPointType.DEV));
    }

    @Test
    public void missingRecaptchaMeansDisabled() {
        // An empty object leaves re_captcha unset, which reads as disabled.
        AppSettingsResponse settings = new Gson().fromJson("{}", AppSettingsResponse.class);
        assertFalse(settings.isRecaptchaEnabled());
    }
}
