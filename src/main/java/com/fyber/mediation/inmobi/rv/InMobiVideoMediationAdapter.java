/*
 * Adapts an IMInterstitial to rewarded-video mediation. One ad object is created and loaded on the
 * main looper at construction, and again after each dismissal. Its listener callbacks become
 * validation, start, close and reward events for the base adapter. Failed loads are retried
 * through precacheAttempt, which shares a try counter with videosAvailable and
 * onShowInterstitialScreen; both of those reset the counter to zero.
 */
package com.fyber.mediation.inmobi.rv;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.TPNVideoValidationResult;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.inmobi.InMobiMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMIncentivisedListener;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.HashMap;
import java.util.Map;

public class InMobiVideoMediationAdapter extends RewardedVideoMediationAdapter<InMobiMediationAdapter> implements IMInterstitialListener, IMIncentivisedListener {

    private static final String TAG = InMobiVideoMediationAdapter.class.getSimpleName();
    /**
     * Failure is reported once mPrecacheTries reaches this value: the constructor's load makes it
     * 1, the first failure retries and makes it 2, and the second failure sends the validation
     * event.
     */
    private static final int MAX_PRECACHE_TRIES = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private int mPrecacheTries = 0;
    private IMInterstitial mRewardedAd;

    private final Map<String, Object> configs;

    public InMobiVideoMediationAdapter(InMobiMediationAdapter mediationAdapter, Activity context, Map<String, Object> config) {
        super(mediationAdapter);
        this.mActivity = context;
        this.configs = config;

        // Posted so that creation and the first load happen on the main thread whatever thread
        // builds the adapter.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                initVideo();
                precacheAttempt();
            }
        });
    }

    @Override
    public void startVideo(Activity activity) {
        if (mRewardedAd.getState() == IMInterstitial.State.READY) {
            mRewardedAd.show();
        }
    }

    @Override
    public void startPrecaching() {
    }

    @Override
    public void videosAvailable(Context context) {
        // The load started here does not count toward the limit, so after this reset up to three
        // loads can run before a failure is reported: this one, then two retries from
        // onInterstitialFailed.
        mPrecacheTries = 0;
        // READY answers Success at once; LOADING starts nothing because a callback is already due;
        // any other state loads, and the result arrives through onInterstitialLoaded or
        // onInterstitialFailed.
        if (mRewardedAd.getState() == IMInterstitial.State.READY) {
            sendValidationEvent(TPNVideoValidationResult.Success);
        } else if (mRewardedAd.getState() != IMInterstitial.State.LOADING) {
            mRewardedAd.loadInterstitial();
        }
    }

    @Override
    public void onDismissInterstitialScreen(IMInterstitial imInterstitial) {
        notifyCloseEngagement();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                initVideo();
                precacheAttempt();
            }
        });
    }

    @Override
    public void onInterstitialFailed(IMInterstitial imInterstitial, IMErrorCode imErrorCode) {

        // Each branch first tries another load and sends its mapped result only when
        // precacheAttempt refuses, that is when the limit is reached or the ad is already LOADING
        // or READY.
        switch (imErrorCode) {
            case NETWORK_ERROR:
                if (!precacheAttempt()) {
                    sendValidationEvent(TPNVideoValidationResult.NetworkError);
                }
                break;
            case NO_FILL:
                if (!precacheAttempt()) {
                    sendValidationEvent(TPNVideoValidationResult.NoVideoAvailable);
                }
                break;
            default:
                if (!precacheAttempt()) {
                    sendValidationEvent(TPNVideoValidationResult.Error);
                }
                break;
        }
    }

    @Override
    public void onInterstitialInteraction(IMInterstitial imInterstitial, Map<String, String> map) {
    }

    @Override
    public void onInterstitialLoaded(IMInterstitial imInterstitial) {
        sendValidationEvent(TPNVideoValidationResult.Success);
    }

    @Override
    public void onLeaveApplication(IMInterstitial imInterstitial) {
    }

    @Override
    public void onShowInterstitialScreen(IMInterstitial ad) {
        notifyVideoStarted();
        mPrecacheTries = 0;
    }

    @Override
    public void onIncentCompleted(IMInterstitial imInterstitial, Map<Object, Object> map) {
        setVideoPlayed();
    }

    // Starts a new load unless the retry limit is reached or an ad is already loading or ready
    private boolean precacheAttempt() {
        boolean validating = false;
        final IMInterstitial.State state = mRewardedAd.getState();

        // LOADING and READY are skipped, so this method never starts a load over a pending one or
        // reloads a ready ad; the counter rises only when a load actually starts.
        if (mPrecacheTries < MAX_PRECACHE_TRIES && state != IMInterstitial.State.LOADING &&
                state != IMInterstitial.State.READY) {
            ++mPrecacheTries;
            validating = true;
            mRewardedAd.loadInterstitial();
        }
        // true means a load callback will report the outcome; false leaves reporting to the
        // caller.
        return validating;
    }

    private void initVideo() {
        FyberLogger.i(TAG, "Creating new RV instance...");
        mRewardedAd = new IMInterstitial(mActivity, MediationAdapter.getConfiguration(configs, "propertyId-rv", String.class));
        mRewardedAd.setIMInterstitialListener(this);
        // Third-party identification parameters sent with each request
        Map<String, String> params = new HashMap<String, String>();
        params.put("tp", "c_sponsorpay");
        params.put("tp-ver", Fyber.RELEASE_VERSION_STRING);
        mRewardedAd.setRequestParams(params);
        mRewardedAd.setIMIncentivisedListener(this);
    }
}
