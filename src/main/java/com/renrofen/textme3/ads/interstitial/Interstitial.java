/*
 * Loads and shows a full-screen MoPub interstitial for one ad unit, first asking the Amazon bidder
 * for a bid when a slot is configured and adding the bid's keywords to the MoPub request. load()
 * starts a fetch and reports a request; show() either displays a ready ad or starts a fetch and
 * sets _autoShow so that onInterstitialLoaded displays the ad when it arrives. The loading flag is
 * shared by these paths and the listener callbacks, so show() does not start a second fetch while
 * one is running. The listener callbacks clear that flag and post impression and click events to
 * the app event bus.
 */
package com.renrofen.textme3.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import logging.Logger;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdViewController;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.non_native.BaseNonNativeBannerView;
import com.renrofen.textme3.data.local.events.AdEvent;
import com.renrofen.textme3.data.local.events.MoPubInterstitialHolder;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.request.AdRequest;
import com.renrofen.textme3.data.remote.retrofit.reporting.ReportingSender;
import com.renrofen.textme3.util.AppLogger;

import kotlin.text.StringsKt;

/**
 * Provides control of an interstitial created with the MoPub mediation layer.
 */
public final class Interstitial implements MoPubInterstitial.InterstitialAdListener {

    private final String adUnitId;
    private MoPubInterstitial moPubInterstitial;
    /**
     * Set by show() when the ad is not ready and cleared by load(); while set,
     * onInterstitialLoaded displays the ad as soon as it arrives.
     */
    private boolean _autoShow;
    /**
     * True from the start of a fetch until the ad is loaded, fails, is shown, or the bid request
     * throws; show() checks it to avoid starting a second fetch.
     */
    private boolean loading;
    private String defaultAdUnitId;
    private final User user;
    private final SettingsResponse userSettings;
    /**
     * Starts empty and is replaced in the constructor by this unit's configured keywords, if there
     * are any.
     */
    private String keywords = "";

    /**
     * The shared User and its settings are read once here and kept for the life of this object.
     */
    public Interstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
        user = User.getShared();
        userSettings = user != null ? user.getSettings() : null;

        // With no activity or a blank id, the method returns before the MoPubInterstitial exists,
        // so the field stays null and every later step that needs it is skipped by its null check.
        if (activity == null || adUnitId == null || StringsKt.isBlank(adUnitId)) {
            return;
        }

        moPubInterstitial = new MoPubInterstitial(activity, adUnitId);
        final MoPubInterstitial moPubInterstitialInstance = moPubInterstitial;
        if (moPubInterstitialInstance != null) {
            moPubInterstitialInstance.setInterstitialAdListener(this);
        }

        if(userSettings != null) {
            // A missing keyword entry becomes "", so the blank check below decides whether any
            // keywords are set.
            keywords = userSettings.getAdUnitKeywords(adUnitId) != null ?  userSettings.getAdUnitKeywords(adUnitId) : "";

            if(!StringsKt.isBlank(keywords)) {
                final MoPubInterstitial moPubInterstitialUpdated = moPubInterstitial;
                if(moPubInterstitialUpdated != null) {
                    moPubInterstitialUpdated.setKeywords(keywords);
                }
            }
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void destroy() {
        if (moPubInterstitial != null)
            moPubInterstitial.destroy();
    }

    /**
     * Clears _autoShow so an ad fetched by load() is kept until show() is called, rather than
     * displayed on arrival.
     */
    public void load() {
        Logger.LOGGER.d("loading interstitial " + adUnitId);
        _autoShow = false;
        loading = true;

        loadAd();

        ReportingSender.sendAdRequest(new AdRequest(adUnitId));
        TextMeUp.getEventBus().post(new AdEvent("request", "fullscreen.nonnative").setAdUnitId(adUnitId));

    }

    private void loadAd() {

        // A non-blank slot id for this unit picks the bid path; otherwise MoPub loads directly
        // with only the configured keywords.
        if(isAmazonAPSAvailable()) {

            // Register with Amazon ads on first use
            if (!AdRegistration.isInitialized()) {
                Logger.LOGGER.d(new StringBuilder()
                        .append("AdRegistration init for ")
                        .append(adUnitId)
                        .append("  / ")
                        .append(getUser() != null && getUser().getSettings() != null
                                && getUser().getSettings().getMonetizationAppIdResponse() != null
                                && getUser().getSettings().getMonetizationAppIdResponse().getAmazonAppId() != null
                                ? getUser().getSettings().getMonetizationAppIdResponse().getAmazonAppId().getAppId() : null)
                        .toString());

                if (getUser() != null && getUser().getSettings() != null &&
                        getUser().getSettings().getMonetizationAppIdResponse() != null &&
                        getUser().getSettings().getMonetizationAppIdResponse().getAmazonAppId() != null &&
                        getUser().getSettings().getMonetizationAppIdResponse().getAmazonAppId().getAppId() != null) {
                    // Registration with the app id is skipped when any part of the settings chain
                    // is null, but the remaining AdRegistration setup still runs.
                    AdRegistration.getInstance(getUser().getSettings().getMonetizationAppIdResponse().getAmazonAppId().getAppId(), TextMeUp.getAppContext());
                }

                // These setup calls sit inside the isInitialized check, so they run only while
                // registration is not yet reported as initialized.
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.MOPUB);

                AdRegistration.useGeoLocation(true);
                AdRegistration.enableLogging(false);
                AdRegistration.enableTesting(false);
            }

            Logger.LOGGER.debug(BaseNonNativeBannerView.Companion.getTAG(), "Slot uuid found: " + getAmazonSlotId());
            sendAmazonBidRequest();

        } else {
            if (moPubInterstitial != null) {
                moPubInterstitial.setKeywords(getAdUnitKeywords());
            }
            if (moPubInterstitial != null) {
                moPubInterstitial.load();
            }
        }
    }

    private boolean isAmazonAPSAvailable() {
        String amazonSlotId = getAmazonSlotId();
        // True only for a slot id that is neither null nor blank.
        return !(amazonSlotId == null || StringsKt.isBlank(amazonSlotId));
    }

    /**
     * Looks up the slot in the amazonSlots map keyed by the MoPub ad unit id, e.g. {"unitA":
     * "slot1"} with adUnitId "unitA" gives "slot1"; any null link in the settings chain gives
     * null.
     */
    private String getAmazonSlotId() {
        return getUser() != null && getUser().getSettings() != null &&
                getUser().getSettings().getMonetizationAppIdResponse() != null &&
                getUser().getSettings().getMonetizationAppIdResponse().getAmazonAppId() != null &&
                getUser().getSettings().getMonetizationAppIdResponse().getAmazonAppId().getAmazonSlots() != null ?
                getUser().getSettings().getMonetizationAppIdResponse().getAmazonAppId().getAmazonSlots().get(adUnitId) : null;
    }

    /**
     * Gives "" when there are no settings or no keywords for this unit, so callers can always pass
     * the result to setKeywords.
     */
    private String getAdUnitKeywords() {
        return userSettings != null && userSettings.getAdUnitKeywords(adUnitId) != null ?
                userSettings.getAdUnitKeywords(adUnitId) : "";
    }

    private void sendAmazonBidRequest() {
        // The slot is read again here; if it is empty, MoPub is loaded at once with the configured
        // keywords and no bid is sent.
        String slotId = getAmazonSlotId();
        if (TextUtils.isEmpty(slotId)) {
            if (moPubInterstitial != null) {
                moPubInterstitial.setKeywords(getAdUnitKeywords());
            }
            if (moPubInterstitial != null) {
                moPubInterstitial.loadAd();
            }
            return;
        }

        DTBAdCallback listener = new DTBAdCallback() {
            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                Logger.LOGGER.d("keywords " + dtbAdResponse.getMoPubKeywords());
                if (moPubInterstitial != null) {
                    // Bid keywords are appended to the configured keywords with a comma, e.g. "a:1"
                    // plus bid "b:2" gives "a:1,b:2".
                    String configuredKeywords = getAdUnitKeywords();
                    moPubInterstitial.setKeywords(TextUtils.isEmpty(configuredKeywords)
                            ? dtbAdResponse.getMoPubKeywords()
                            : configuredKeywords + "," + dtbAdResponse.getMoPubKeywords());
                }
                if (moPubInterstitial != null) {
                    moPubInterstitial.load();
                }
            }

            // A failed bid still leads to a MoPub load with the configured keywords only, so the
            // ad can still be filled without the bid.
            @Override
            public void onFailure(AdError adError) {
                Logger.LOGGER.error("Failed to load the ad " + Interstitial.this.getAdUnitId() + ": " + adError.getMessage());
                if (moPubInterstitial != null) {
                    moPubInterstitial.setKeywords(getAdUnitKeywords());
                }
                if (moPubInterstitial != null) {
                    moPubInterstitial.load();
                }
            }
        };

        DTBAdRequest dtbAdRequest = new DTBAdRequest();
        // Requests an interstitial-sized bid for this slot id.
        dtbAdRequest.setSizes(new DTBAdSize.DTBInterstitialAdSize(slotId));
        // An exception from starting the bid is only logged; no MoPub load follows, and loading
        // is cleared so a later load or show can request again.
        try {
            dtbAdRequest.loadAd(listener);
        } catch (Exception e) {
            loading = false;
            AppLogger.INSTANCE.logException(e);
        }
    }

    public void show(String adUnitId) {
        show(adUnitId, true);
    }

    /**
     * Returns true only when an ad was already ready and has just been shown. Otherwise, with
     * autoFetch, it starts a fetch unless one is running and arms _autoShow. For example, two
     * calls before the ad loads start one fetch but post two request events. Without autoFetch, a
     * not-ready ad returns false and nothing is fetched.
     */
    public boolean show(String adUnitId, boolean autoFetch) {

        Logger.LOGGER.d("showing interstitial " + this.adUnitId);
        defaultAdUnitId = adUnitId;
        MoPubInterstitial moPubInterstitial = this.moPubInterstitial;

        if (moPubInterstitial != null && moPubInterstitial.isReady()) {
            // Showing a ready ad ends any pending fetch state.
            loading = false;
            show(moPubInterstitial);
            return true;
        } else if (autoFetch) {
            Logger.LOGGER.d("interstitial " + this.adUnitId + " not ready");
            if (!loading) {
                loading = true;
                loadAd();
            }
            _autoShow = true;
            TextMeUp.getEventBus().post(new AdEvent("request", "fullscreen.nonnative").setAdUnitId(this.adUnitId));
        }

        return false;
    }

    /**
     * Posts the interstitial wrapped in a MoPubInterstitialHolder on the event bus after asking it
     * to show.
     */
    private void show(MoPubInterstitial moPubInterstitial) {
        if (moPubInterstitial != null) {
            moPubInterstitial.show();
        }
        TextMeUp.getEventBus().post(new MoPubInterstitialHolder(moPubInterstitial));
        showProvider(moPubInterstitial);
    }

    /**
     * Runs only when logs are enabled in the user's settings, and toasts the class name of the
     * adapter serving the ad. Any exception is printed and swallowed, so this step never stops the
     * ad from being shown.
     */
    private void showProvider(final MoPubInterstitial moPubInterstitial) {
        try {
            if (getUser() != null && getUser().getSettings() != null && getUser().getSettings().areLogsEnabled()) {
                if (moPubInterstitial != null) {
                    final AdViewController adViewController = moPubInterstitial.getAdViewController();
                    if (adViewController != null) {

                        AdAdapter adAdapter = adViewController.getAdAdapter();
                        if (adAdapter != null) {
                            Toast.makeText(
                                    moPubInterstitial.getActivity(),
                                    adAdapter.getBaseAdClassName(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached after a fetch from load(), show() or a bid callback; the ad is displayed here only
     * if show() armed _autoShow.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Logger.LOGGER.d("interstitial " + adUnitId + " loaded");

        if (_autoShow) {
            show(interstitial);
        }

        loading = false;
    }

    private User getUser() {
        return user;
    }

    @Override

    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // Only clears loading; nothing is retried, so the next show() or load() starts a new
        // fetch.
        Logger.LOGGER.d("Failed to load Interstitial " + adUnitId);
        loading = false;
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        // Clears loading in case the ad was shown through onInterstitialLoaded, and reports the
        // impression for this unit.
        loading = false;
        TextMeUp.getEventBus().post(new AdEvent("impression", "fullscreen.nonnative").setAdUnitId(adUnitId));
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        // Each click posts one click event for this unit.
        TextMeUp.getEventBus().post(new AdEvent("click", "fullscreen.nonnative").setAdUnitId(adUnitId));
    }

    /**
     * Dismissal changes no state, so _autoShow and loading keep their values after the ad closes.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

    }

}
