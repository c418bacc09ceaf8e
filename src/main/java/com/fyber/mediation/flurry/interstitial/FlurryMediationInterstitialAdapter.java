/*
 * Connects Flurry interstitial ads to the Fyber interstitial mediation flow. The constructor
 * starts a fetch, and Flurry listener callbacks report availability, impressions, clicks and
 * closes back to the base adapter. Each close starts a fresh fetch so the next ad is already
 * loading. Only one FlurryAdInterstitial is held at a time, and mAdIsBeingFetched is set in
 * initInterstitial and cleared in onFetched or onError, so at most one fetch runs at once. The
 * device orientation recorded when a fetch starts is reapplied to the showing activity in show.
 */
package com.fyber.mediation.flurry.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.flurry.android.ads.FlurryAdTargeting;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.flurry.FlurryMediationAdapter;
import com.fyber.mediation.flurry.utils.NetworkHelper;
import com.fyber.utils.FyberLogger;

import java.lang.ref.SoftReference;
import java.util.Map;

public class FlurryMediationInterstitialAdapter extends InterstitialMediationAdapter<FlurryMediationAdapter> implements FlurryAdInterstitialListener {

    private static final String NO_INTERNET = "NO_INTERNET_CONNECTION";
    private static final String FILL_FAILED = "FILL_FAILED";
    private static final String TAG = FlurryMediationInterstitialAdapter.class.getSimpleName();
    private final Map<String,Object> configs;
    private FlurryAdInterstitial mAd;
    /**
     * Once the context is reclaimed, initInterstitial does nothing, so no further ads are created
     * or fetched.
     */
    private SoftReference<Context> mActContext;
    /**
     * Orientation value read from the Configuration at fetch time, such as ORIENTATION_LANDSCAPE;
     * any other value makes show lock the activity to portrait.
     */
    private int mRequestOrientation;
    /**
     * One targeting object is attached to every ad this adapter creates; only its test-ads switch
     * is set, from the parent adapter.
     */
    private FlurryAdTargeting mTestAdTargeting = new FlurryAdTargeting();

    /**
     * Lets onClicked report only the first click of each display; onClose resets it.
     */
    private boolean mAdHasBeenClicked = false;

    /**
     * True from fetchAd until onFetched or onError, so a second fetch cannot replace mAd while one
     * is pending.
     */
    private boolean mAdIsBeingFetched = false;

    /**
     * Public constructor
     * @param adapter  {@link MediationAdapter} object
     * @param context  the requesting {@link Context} object
     * @param configs the adapter configurations
     */
    public FlurryMediationInterstitialAdapter(FlurryMediationAdapter adapter, Context context, Map<String, Object> configs) {
        super(adapter);
        this.configs = configs;
        // Soft reference to the requesting context, so it can be reclaimed under memory pressure.
        this.mActContext = new SoftReference<>(context);
        // Targeting has to be configured before initInterstitial, which attaches it to the ad it
        // creates.
        mTestAdTargeting.setEnableTestAds(adapter.shouldEnabledTestAds());
        initInterstitial();
    }

    @Override
    protected boolean show(Activity parentActivity) {
        // When the device is offline, NO_INTERNET is reported, false is returned and the ad is
        // left untouched.
        if (NetworkHelper.isDeviceOnline(parentActivity)) {
            // Restores the orientation the ad was fetched in, so a landscape fetch forces
            // SCREEN_ORIENTATION_LANDSCAPE, and portrait or undefined both give portrait.
            parentActivity.setRequestedOrientation((mRequestOrientation == Configuration.ORIENTATION_LANDSCAPE) ? ActivityInfo
                    .SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mAd.displayAd();
            return true;
        } else {
            fireShowErrorEvent(NO_INTERNET);
            return false;
        }
    }

    /**
     * Reports an available ad if the current one is ready, otherwise starts a new fetch
     * unless one is already in progress.
     */
    @Override
    protected void checkForAds(Context context) {
        if (mAd.isReady()) {
            setAdAvailable();
        } else {
            // While a fetch is pending, availability is reported later by onFetched instead.
            if (!mAdIsBeingFetched) {
                initInterstitial();
            }
        }
    }

    /**
     * Helper method to retrieve the ad space name from our configs map.
     * @return The ad space name for the ad
     */
    private String getAdSpaceFromConfig() {
        return MediationAdapter.getConfiguration(configs, "interstitial.ad.name.space", String.class);
    }

    @Override
    public void onAppExit(FlurryAdInterstitial adInterstitial) {
        // NO-OP
    }

    @Override
    public void onClicked(FlurryAdInterstitial adInterstitial) {
        // Two clicks on one display give one click event, because the flag is already true on the
        // second.
        if (!mAdHasBeenClicked){
            fireClickEvent();
        }
        mAdHasBeenClicked = true;
    }

    @Override
    public void onClose(FlurryAdInterstitial adInterstitial) {
        fireCloseEvent();
        // The next fetch starts right after the close. The click flag is cleared afterwards so the
        // next display can report its own click.
        initInterstitial();
        mAdHasBeenClicked = false;
    }

    @Override
    public void onDisplay(FlurryAdInterstitial adInterstitial) {
        fireImpressionEvent();
    }

    @Override
    public void onError(FlurryAdInterstitial adInterstitial, FlurryAdErrorType adErrorType, int errorCode) {
        FyberLogger.w(TAG, "Got error from Flurry: " + adErrorType.toString());
        FyberLogger.w(TAG, "Error code: " + errorCode);

        // Only render and click errors become validation errors, and other types are only logged.
        // In every case the fetch flag is cleared so checkForAds can retry.
        switch (adErrorType) {
            case RENDER:
            case CLICK:
                fireValidationErrorEvent(adErrorType.toString());
                break;
            default:
                break;
        }
        mAdIsBeingFetched = false;
    }

    @Override
    public void onFetched(FlurryAdInterstitial adInterstitial) {
        setAdAvailable();
        mAdIsBeingFetched = false;

    }

    @Override
    public void onRendered(FlurryAdInterstitial adInterstitial) {
        // NO-OP
    }

    @Override
    public void onVideoCompleted(FlurryAdInterstitial adInterstitial) {
        // NO-OP
    }

    private void initInterstitial() {
        // If the context has been reclaimed, nothing is created and mAd keeps its previous ad.
        Context context = mActContext.get();

        if (!mAdIsBeingFetched && context != null) {
            // A new ad object is built for each fetch, with this adapter as listener so the
            // callbacks above receive its events.
            mAd = new FlurryAdInterstitial(context, getAdSpaceFromConfig());
            mAd.setTargeting(mTestAdTargeting);
            mAd.setListener(this);
            mRequestOrientation = context.getResources().getConfiguration().orientation;
            mAd.fetchAd();
            // Set only after the fetch is issued, and stays true until a callback clears it.
            mAdIsBeingFetched = true;
        }
    }
}
