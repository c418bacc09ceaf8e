package com.renrofen.textme3.ads;

import logging.Logger;

import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.textme3.util.AppLogger;

import kotlin.text.StringsKt;

/**
 * AdsMonitor is in charge of logging how many ads are being requested, loaded and impressed.
 * The adUnitId is optional and used for debugging.
 */
public final class AdsMonitor {
    private final BaseAdUnitId.AdUnitType adUnitType;
    private final String adUnitId;
    private int loadedAds;
    private int impressions;
    private int requests;
    private int failures;
    private boolean isEnabled;

    public AdsMonitor(BaseAdUnitId.AdUnitType adUnitType, String adUnitId) {
        this.adUnitType = adUnitType;
        this.adUnitId = adUnitId;
    }

    private String getAdUnitId() {
        return adUnitId == null || StringsKt.isBlank(adUnitId) ? "null" : adUnitId;
    }

    /**
     * Reset all values to restart monitoring ads.
     */
    public void startSession() {
        // The adUnitId is logged before validation, so a missing id still produces a "Starting
        // session" line and then the error line below.
        Logger.LOGGER.d(adUnitType + ": Starting session: " + getAdUnitId());
        AppLogger.INSTANCE.log(adUnitType + ": Starting session: " + getAdUnitId());
        // Counters are cleared before the id check, so a session that ends up disabled also starts
        // from zero.
        reset();
        // A null or empty adUnitId (as judged by StringsKt.isBlank) leaves the monitor disabled, so every add*
        // call is ignored until a later startSession with a usable id.
        if (adUnitId == null || StringsKt.isBlank(adUnitId)) {
            Logger.LOGGER.error(adUnitType + ": Can't start session with an invalid adUnitID");
            AppLogger.INSTANCE.log(adUnitType + ": Can't start session with an invalid adUnitID");

            disable();
        } else {
            enable();
        }
    }

    /**
     * Ends the monitoring and disables counters.
     */
    public void endSession() {
        // Final values are read before disable(), otherwise the summary would always print
        // "Session was disabled." instead of the totals.
        Logger.LOGGER.d(adUnitType + ": " + getFinalValues());
        AppLogger.INSTANCE.log(adUnitType + ": " + getFinalValues());

        // Disable before reset so no add* call can count into the cleared fields as an active
        // session.
        disable();
        reset();
    }

    /**
     * Returns a string with the current state of its values.
     */
    public String getCurrentValues() {
        // When disabled only a notice is returned, even though the getters below still expose
        // whatever the counters hold.
        return isEnabled ?
                "Session is active with: " + getAdUnitId() +
                        ",\n Current Loads: " + loadedAds +
                        ", \n Current Impressions: " + impressions +
                        ", \n Current Requests: " + requests +
                        ", \n Current Failures: " + failures :
                "Session is currently disabled.";
    }

    /**
     * Returns a summary of the session's totals, or a disabled notice if the session is not active.
     */
    public String getFinalValues() {
        return isEnabled ?
                "Session ended with: : " + getAdUnitId() +
                        ",\n Total Loads: " + loadedAds +
                        ", \n Total Impressions: " + impressions +
                        ", \n Total Requests: " + requests +
                        ", \n Total Failures: " + failures :
                "Session was disabled.";
    }

    private void enable() {
        isEnabled = true;
    }

    private void disable() {
        isEnabled = false;
    }

    /**
     * Whether counters are currently applied.
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Set all values to 0.
     */
    public void reset() {
        // This does not change isEnabled; callers that reset mid-session keep counting from zero.
        loadedAds = 0;
        impressions = 0;
        requests = 0;
        failures = 0;
    }

    /**
     * Used to log number of failures.
     */
    public void addFailure() {
        // Counts only while enabled; before startSession or after endSession the call has no
        // effect.
        if (isEnabled) {
            this.failures++;
        }
    }

    public int getFailures() {
        return failures;
    }

    /**
     * Used to log number of successful loads.
     */
    public void addLoaded() {
        if (isEnabled) {
            this.loadedAds++;
        }
    }

    public int getLoadedAds() {
        return loadedAds;
    }

    /**
     * Used to log number of actual impressions.
     */
    public void addImpression() {
        if (isEnabled) {
            this.impressions++;
        }
    }

    public int getImpressions() {
        return impressions;
    }

    /**
     * Used to log number of ad requests.
     */
    public void addRequest() {
        if (isEnabled) {
            this.requests++;
        }
    }

    public int getRequests() {
        return requests;
    }
}
