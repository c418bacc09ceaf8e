/*
 * Plays Flurry interstitial-format video ads as rewarded videos inside Fyber mediation. The
 * constructor builds targeting that holds the test-ads setting and a user_id cookie, then starts a
 * fetch. Flurry callbacks are mapped to validation results and to start, completion, close and
 * error notifications on the base adapter. One FlurryAdInterstitial is held at a time, and
 * mAdIsBeingFetched is set in initVideo and cleared in onFetched or onError, so only one fetch
 * runs at once. Closing an ad immediately fetches the next one.
 */
package com.fyber.mediation.flurry.rv;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.flurry.android.ads.FlurryAdTargeting;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.TPNVideoValidationResult;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.flurry.FlurryMediationAdapter;
import com.fyber.utils.FyberLogger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class FlurryVideoMediationAdapter extends RewardedVideoMediationAdapter<FlurryMediationAdapter> implements FlurryAdInterstitialListener {

    private static final String TAG = FlurryVideoMediationAdapter.class.getSimpleName();
    private final Map<String,Object> configs;
    private FlurryAdInterstitial mAd;
    private SoftReference<Context> mActContext;
    private int mRequestOrientation;
    /**
     * Shared by every ad created in initVideo, carrying the test-ads switch and the user cookie.
     */
    private FlurryAdTargeting adTargeting = new FlurryAdTargeting();
    private boolean mAdIsBeingFetched = false;

    /**
     * Public constructor
     *
     * @param adapter {@link com.fyber.mediation.MediationAdapter} instance
     * @param context the activity requesting the video
     * @param configs the adapter configurations
     * @param userId the user id passed to Flurry as a user cookie
     */
    public FlurryVideoMediationAdapter(FlurryMediationAdapter adapter, Context context, Map<String, Object> configs, String userId) {
        super(adapter);
        this.configs = configs;
        mActContext = new SoftReference<>(context);
        // The map holds a single entry, the given userId under the key "user_id".
        HashMap<String, String> cookies = new HashMap<String, String>();
        cookies.put("user_id", userId);
        adTargeting.setEnableTestAds(adapter.shouldEnabledTestAds());
        adTargeting.setUserCookies(cookies);
        initVideo();
    }

    @Override
    public void videosAvailable(Context context) {
        // A ready ad yields Success at once. Otherwise the result comes later from onFetched or
        // onError, after a fetch is started here if none is pending.
        if (mAd.isReady()){
            sendValidationEvent(TPNVideoValidationResult.Success);
        } else {
            if (!mAdIsBeingFetched) {
                initVideo();
            }
        }
    }

    @Override
    public void startVideo(Activity parentActivity) {
        // If the ad is not ready, nothing is shown and no event is sent.
        if (mAd.isReady()){
            // A landscape orientation at fetch time locks the activity to landscape, and any other
            // value locks it to portrait.
            parentActivity.setRequestedOrientation((mRequestOrientation == Configuration.ORIENTATION_LANDSCAPE) ?
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mAd.displayAd();
        }
    }

    /**
     * Fetching already happens in the constructor and after each close.
     */
    @Override
    public void startPrecaching() {
        // NO-OP
    }

    /**
     * Helper method to retrieve the ad space name from our configs map.
     * @return The ad space name for the ad
     */
    private String getAdSpaceFromConfig() {
        return MediationAdapter.getConfiguration(configs, "ad.name.space", String.class);
    }

    @Override
    public void onAppExit(FlurryAdInterstitial adInterstitial) {
        // NO-OP
    }

    @Override
    public void onClicked(FlurryAdInterstitial adInterstitial) {
        // NO-OP
    }

    @Override
    public void onClose(FlurryAdInterstitial adInterstitial) {
        // The close is reported first, then the next ad is fetched right away.
        notifyCloseEngagement();
        initVideo();
    }

    @Override
    public void onDisplay(FlurryAdInterstitial adInterstitial) {
        // A display is reported as the start of the video.
        notifyVideoStarted();
    }

    @Override
    public void onError(FlurryAdInterstitial adInterstitial, FlurryAdErrorType adErrorType, int errorCode) {
        FyberLogger.w(TAG, "Got error from Flurry: " + adErrorType.toString());
        FyberLogger.w(TAG, "Error code: " + errorCode);
        // A fetch error means no video can be offered. Any other error type is reported as a video
        // error.
        if (adErrorType.equals(FlurryAdErrorType.FETCH)){
            sendValidationEvent(TPNVideoValidationResult.NoVideoAvailable);
        } else {
           notifyVideoError();
        }
        // Cleared for every error type, so that videosAvailable can start a new fetch.
        mAdIsBeingFetched = false;
    }

    @Override
    public void onFetched(FlurryAdInterstitial adInterstitial) {
        sendValidationEvent(TPNVideoValidationResult.Success);
        mAdIsBeingFetched = false;
    }

    @Override
    public void onRendered(FlurryAdInterstitial adInterstitial) {
        // NO-OP
    }

    @Override
    public void onVideoCompleted(FlurryAdInterstitial adInterstitial) {
        // Completion marks the video as played, separately from the later close.
        setVideoPlayed();
    }

    private void initVideo() {
        // If the context has been reclaimed, no new ad is made and mAd keeps its previous ad.
        Context context = mActContext.get();

        if (!mAdIsBeingFetched && context != null) {
            mAd = new FlurryAdInterstitial(context, getAdSpaceFromConfig());
            mAd.setTargeting(adTargeting);
            mAd.setListener(this);
            mAd.fetchAd();
            // Read after the fetch is issued, and used by startVideo to pick the screen
            // orientation.
            mRequestOrientation = context.getResources().getConfiguration().orientation;
            mAdIsBeingFetched = true;
        }
    }
}
