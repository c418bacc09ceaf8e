/*
 * Adapts the Facebook rewarded video SDK to VideoAdServer. onStart and onResume lazily create a
 * single RewardedVideoAd on the application context and start a load unless one is pending or an
 * ad is already loaded. The SDK's listener callbacks clear the loading flag and post an available
 * or not-available event on the monetization bus. playVideo shows a loaded ad, and when the SDK
 * reports a completed video, a reward request with a fresh transaction id goes to
 * OfferApiService.offerCallback. PLACEMENT_ID, APP_ID and SECRET_KEY are static and are read when
 * the ad is created and when a reward is sent, so they need to be set first.
 */
package com.renrofen.android.sdk.monetization.video;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.squareup.otto.Bus;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.monetization.MonetizationUser;
import com.renrofen.textme3.ads.monetization.api.offer.OfferApiService;
import com.renrofen.android.sdk.monetization.api.offer.request.OfferCallbackRequest;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoAvailableEvent;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoNotAvailableEvent;

import java.util.UUID;

public class FacebookVideoAdServer extends VideoAdServer implements RewardedVideoAdListener {

    public static String PLACEMENT_ID = null;
    public static String APP_ID = null;
    public static String SECRET_KEY = null;

    private Context currentContext;

    private RewardedVideoAd rewardedVideoAd = null;
    /**
     * Keeps a second load from starting while one is pending; onAdLoaded and onError clear it.
     */
    private Boolean _loading = false;

    public FacebookVideoAdServer(Context context, MonetizationUser user, Integer maxWeight, final boolean isDebug) {
        super(user, maxWeight);
        if (isDebug) {
            // Register this device as a test device
            AdSettings.addTestDevice("de096c0647dfe15c8735c5e5cce2970f");
        }
    }


    @Override
    public void onStart(Activity activity, ViewGroup layoutHolder) {
        preloadContent(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume(Activity activity, ViewGroup layoutHolder) {
        preloadContent(activity);
    }

    private void preloadContent(Context context) {
        if (rewardedVideoAd == null) {
            // The application context is kept rather than the activity, so the ad and the later
            // reward request do not hold on to an activity.
            this.currentContext = context.getApplicationContext();
            rewardedVideoAd = new RewardedVideoAd(currentContext, PLACEMENT_ID);
            rewardedVideoAd.setAdListener(this);
        }

        if (!_loading && !rewardedVideoAd.isAdLoaded()) {
            _loading = true;
            rewardedVideoAd.loadAd();
        }

    }

    @Override
    public boolean playVideo(Activity activity, ViewGroup layoutHolder) {
        boolean playing = false;
        // Requires onStart or onResume to have run first, because rewardedVideoAd is only created
        // there.
        if (rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
            playing = true;
        }
        return playing;
    }

    @Override
    public void videoPlayed() {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onRewardedVideoClosed() {

    }

    @Override
    public void onRewardedVideoCompleted() {
        // A random UUID gives each completed view its own transaction id, and that id also goes
        // into the request's signature.
        String transactionId = UUID.randomUUID().toString();

        Bus bus = TextMeUp.getFragmentBus();
        OfferApiService.offerCallback(new OfferCallbackRequest("facebook", APP_ID, SECRET_KEY, "video", mUser.getUserId(), transactionId, currentContext, bus));
    }

    @Override
    public void onError(Ad ad, AdError error) {
        _loading = false;
        // Ad error callback
        TextMeUp.getMonetizationBus().post(new MonetizationVideoNotAvailableEvent());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        _loading = false;
        // Ad has loaded
        TextMeUp.getMonetizationBus().post(new MonetizationVideoAvailableEvent());
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }
}
