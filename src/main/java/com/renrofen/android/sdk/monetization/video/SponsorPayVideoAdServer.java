/*
 * Adapts Fyber's rewarded video requester to VideoAdServer, with two pieces of state: fyberIntent
 * holds the intent for a ready video, and requestInProgress marks an outstanding request. onResume
 * requests a video when neither is set, and posts availability again when an intent is already
 * held. The RequestCallback methods store or clear the intent, reset the flag and post an
 * available, not-available or error event on the monetization bus. playVideo launches the intent
 * for a result, and videoPlayed clears the state so that the next onResume fetches a new video.
 */
package com.renrofen.android.sdk.monetization.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.fyber.ads.AdFormat;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.utils.FyberLogger;
import com.renrofen.android.sdk.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoAvailableEvent;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoErrorEvent;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoNotAvailableEvent;

public class SponsorPayVideoAdServer extends VideoAdServer implements RequestCallback, VirtualCurrencyCallback {

    private static final String TAG = SponsorPayVideoAdServer.class.getSimpleName();

    public static String APP_ID = null;
    public static String TOKEN = null;

    Intent fyberIntent = null;
    boolean requestInProgress = false;

    /**
     * APP_ID and TOKEN are static and are filled from string resources only while still null, so
     * values set earlier are kept across instances.
     */
    public SponsorPayVideoAdServer(Context context, String uid, Integer maxWeight, final boolean isDebug) {
        super(uid, maxWeight);
        if (APP_ID == null) APP_ID = context.getString(R.string.sponsorpay_video_appid);
        if (TOKEN == null) TOKEN = context.getString(R.string.sponsorpay_video_token);
        FyberLogger.enableLogging(isDebug);
    }

    public SponsorPayVideoAdServer(Context context, String uid, Integer maxweight) {
        this(context, uid, maxweight, false);
    }

    @Override
    public void onStart(Activity activity, ViewGroup layoutHolder) {
        // Nothing to do before resume...
        Log.d(TAG, "onStart (doing nothing)");
        // Clearing the flag here lets the next onResume send a request even if an earlier one
        // never called back.
        requestInProgress = false;
    }

    @Override
    public void onStop(Activity activity) {
        // Nothing to do here
        Log.d(TAG, "onStop (doing nothing)");
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");

    }

    @Override
    public void onResume(Activity activity, ViewGroup layoutHolder) {
        Log.d(TAG, "onResume");

        // preload content

        if (fyberIntent == null && !requestInProgress) {
            requestInProgress = true;
            // onAdAvailable, onAdNotAvailable and onRequestError each reset requestInProgress when
            // Fyber answers.
            RewardedVideoRequester.create(this).request(activity);
        } else if (fyberIntent != null && !requestInProgress) {
            TextMeUp.getMonetizationBus().post(new MonetizationVideoAvailableEvent());
        }
    }

    @Override
    public boolean playVideo(Activity activity, ViewGroup layoutHolder) {
        boolean playing = false;
        Log.d(TAG, "playVideo");
        if (fyberIntent != null) {
            try {
                // 4321 is the request code the host activity receives in onActivityResult. If the
                // launch throws, the intent is dropped so that a fresh one will be requested.
                activity.startActivityForResult(fyberIntent, 4321);
                playing = true;
            } catch (Exception e) {
                fyberIntent = null;
            }

        }
        return playing;
    }

    @Override
    public void videoPlayed() {
        // Video done! reset the request - video
        Log.d(TAG, "videoPlayed");
        // Clearing fyberIntent here means the next onResume requests a new video instead of
        // announcing the one just played.
        requestInProgress = false;
        fyberIntent = null;
    }

    @Override
    public void onAdAvailable(Intent intent) {
        Log.d(TAG, "onAdAvailable");
        fyberIntent = intent;
        requestInProgress = false;
        TextMeUp.getMonetizationBus().post(new MonetizationVideoAvailableEvent());
    }

    @Override
    public void onAdNotAvailable(AdFormat adFormat) {
        Log.d(TAG, "onAdNotAvailable");
        requestInProgress = false;
        fyberIntent = null;
        TextMeUp.getMonetizationBus().post(new MonetizationVideoNotAvailableEvent());
    }

    @Override
    public void onRequestError(RequestError requestError) {
        requestInProgress = false;
        fyberIntent = null;
        Log.d(TAG, "onRequestError");
        Log.e(TAG, "Something went wrong with the request: " + requestError.getDescription());
        TextMeUp.getMonetizationBus().post(new MonetizationVideoErrorEvent());
    }


    /***
     * VIRTUAL CURRENCY CALLBACK Not used directly
     */
    @Override
    public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
        Log.d(TAG, "VCS error received - " + virtualCurrencyErrorResponse.getErrorMessage());
    }

    @Override
    public void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse) {
        Log.d(TAG, "VCS coins received - " + virtualCurrencyResponse.getDeltaOfCoins());

    }


}
