/*
 * Turns MoPub extras into AdSettings and validates the placement id. buildSettings picks one of
 * two readers. When the local extras carry the "melsadex_ad_network_extras" key,
 * settingsFromExtras reads fixed keys one by one; otherwise AdSettings.fromMap gets the whole map.
 * Either result is then tagged with the mediation name and version before it is returned.
 */
package tv.melsadex.adapter.mopub;

import java.util.HashMap;
import java.util.Map;

import tv.melsadex.sdk.android.AdSettings;
import tv.melsadex.sdk.android.engine.web.UserConsent;

public class MopubUtils {

    /**
     * Server extras key holding the numeric placement id, read by MelsadexNativeAdapter as well as
     * by isValidPlacementId.
     */
    protected static String publisherIdKey = "PID";

    /**
     * Extras carrying "melsadex_ad_network_extras" are read key by key; other extras go through
     * AdSettings.fromMap, and if that fails the defaults are kept.
     */
    protected static AdSettings buildSettings(Map<String, Object> localExtras) {
        AdSettings adSettings = new AdSettings.Builder().build();

        // Null extras return the plain defaults, without the mediation tags that the other paths
        // add.
        if (localExtras == null) {
            return adSettings;
        }

        if (localExtras.containsKey("melsadex_ad_network_extras")) {
            adSettings = settingsFromExtras(localExtras);
        } else {
            // If fromMap fails, the builder defaults stay in place, so a bad map still yields
            // settings.
            try {
                adSettings = AdSettings.fromMap(localExtras);
            } catch (Throwable error) {}
        }

        // Runs on both paths, so every settings object built from non-null extras carries
        // "mediation" and "version" entries.
        addMediationExtras(adSettings);

        return adSettings;
    }

    private static void addMediationExtras(AdSettings settings) {
        if (settings.extras == null) {
            settings.extras = new HashMap<>();
        }
        settings.extras.put("mediation", "mopub");
        settings.extras.put("version", "5.0.0");
    }

    /**
     * A missing "PID" key passes null to parseInt, which throws NumberFormatException, so that
     * case also returns false; "12" is valid, "12a" is not.
     */
    protected static boolean isValidPlacementId(Map<String, String> serverExtras) {
        try {
            Integer.parseInt(serverExtras.get(MopubUtils.publisherIdKey));
        } catch (NumberFormatException error) {
            return false;
        }

        return true;
    }

    /**
     * Each key is applied only when present. Values are cast directly, so a value of another type
     * throws ClassCastException, and a null Boolean or Integer throws NullPointerException on
     * unboxing; either error leaves buildSettings. The "_disabled" keys are inverted: true for
     * "melsadex_location_disabled" sets locationEnabled to false.
     */
    private static AdSettings settingsFromExtras(final Map<String, Object> localExtras) {
        AdSettings adSettings = new AdSettings.Builder().build();

        if (localExtras.containsKey("melsadex_debug")) {
            adSettings.debugModeEnabled = (Boolean) localExtras.get("melsadex_debug");
        }

        if (localExtras.containsKey("melsadex_browser_url_hidden")) {
            adSettings.browserUrlHidden = (Boolean) localExtras.get("melsadex_browser_url_hidden");
        }

        if (localExtras.containsKey("melsadex_location_disabled")) {
            adSettings.locationEnabled = !(Boolean) localExtras.get("melsadex_location_disabled");
        }

        if (localExtras.containsKey("melsadex_media_preload_disabled")) {
            adSettings.mediaPreloadEnabled = !(Boolean) localExtras.get("melsadex_media_preload_disabled");
        }

        if (localExtras.containsKey("melsadex_publisher_slot_url")) {
            adSettings.publisherSlotUrl = (String) localExtras.get("melsadex_publisher_slot_url");
        }

        if (localExtras.containsKey("melsadex_toolbar_background_color")) {
            adSettings.browserToolbarBackgroundColor = (Integer) localExtras.get("melsadex_toolbar_background_color");
        }

        if (localExtras.containsKey("melsadex_subject_to_gdpr")) {
            adSettings.subjectToGDPR = (String) localExtras.get("melsadex_subject_to_gdpr");
        }

        if (localExtras.containsKey("melsadex_consent")) {
            adSettings.consent = (String) localExtras.get("melsadex_consent");
        }

        if (localExtras.containsKey("tcfVersion")) {
            adSettings.tcfVersion = UserConsent.TCFVersion.fromKey((int) (Integer) localExtras.get("tcfVersion"));
        }

        if (localExtras.containsKey("cmpSdkID")) {
            adSettings.cmpSdkID = (Integer) localExtras.get("cmpSdkID");
        }

        if (localExtras.containsKey("melsadex_us_privacy")) {
            adSettings.usPrivacy = (String) localExtras.get("melsadex_us_privacy");
        }

        // Only the presence of the key counts; even a value of false turns validation mode on.
        if (localExtras.containsKey("validation_mode_enable")) {
            adSettings.validationModeEnabled = true;
        }

        if (localExtras.containsKey("crash_monitoring_disabled")) {
            adSettings.crashReporterEnabled = !(Boolean) localExtras.get("crash_monitoring_disabled");
        }

        return adSettings;
    }

}
