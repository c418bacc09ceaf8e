/*
 * Serves rewarded videos through the MoPub SDK for the single ad unit id in its settings, and
 * reports availability on the UI bus. onStart initializes the rewarded-video manager and registers
 * this object as the listener, which lets the SDK's load callbacks reach it. onResume then either
 * starts a load or, when a video is already cached, posts an available event at once. Load
 * callbacks clear the base class's requestInProgress flag and post an available or not-available
 * event, and closing a video starts the next load. playVideo shows the cached video with a
 * provider name found by reflection.
 */
package com.renrofen.textme3.ads.monetization.video;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.MediationSettings;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoAvailableEvent;
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoNotAvailableEvent;
import com.renrofen.textme3.ads.monetization.settings.MopubVideoAdServerSettings;
import com.renrofen.textme3.data.local.events.AdEvent;
import com.renrofen.textme3.data.local.entity.user.User;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class MoPubVideoAdServer extends VideoAdServer implements MoPubRewardedVideoListener {

    /**
     * Besides logging, TAG is the source name passed in every availability event this class posts.
     */
    private String TAG = MoPubVideoAdServer.class.getSimpleName();
    private MopubVideoAdServerSettings settings;

    /**
     * The base constructor reads the weight from settings, so settings must be non-null; the same
     * object supplies the ad unit id later.
     */
    public MoPubVideoAdServer(Context context, User user, boolean debugMode, MopubVideoAdServerSettings settings) {
        super(user, settings);
        this.settings = settings;
    }

    @Override
    public void onStart(Activity activity, ViewGroup rootView) {

        // Resets the flag that isRequestInProgress exposes, so a fresh start begins with no load
        // marked as pending.
        requestInProgress = false;

        MoPubRewardedVideoManager.init(activity, new MediationSettings[]{
                null // TODO Check if mediation settings has to be set for rewarded videos
        });
        // Routes the SDK's rewarded-video callbacks to the listener methods below.
        MoPubRewardedVideos.setRewardedVideoListener(this);
    }

    @Override
    public void onStop(Activity activity) {
        requestInProgress = false;
    }

    @Override
    public void onResume(Activity activity) {

        // Load video for this ad server
        if (settings.getAdUnitId() != null) {
            // With a null ad unit id the enclosing branch is skipped and no event is posted;
            // otherwise a cached video skips the load and is reported as available right away.
            if (!MoPubRewardedVideos.hasRewardedVideo(settings.getAdUnitId())) {
                loadVideo(settings.getAdUnitId());
            } else {
                // Dont request another load is a ready is received
                requestInProgress = false;
                // A video has already loaded, notify the monetization manager via an event
                TextMeUp.getUiBus().post(new MonetizationVideoAvailableEvent(TAG));
            }
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    private void loadVideo(String adUnitId) {
        // Set before the request, and cleared again by the success or failure callback, by onStart
        // or onStop, or when onResume finds a cached video.
        requestInProgress = true;

        // getUserId dereferences the base class's user, so this needs a non-null user; the id is
        // the last request parameter.
        String userId = getUserId();

        MoPubRewardedVideos.loadRewardedVideo(adUnitId, new MoPubRewardedVideoManager.RequestParameters(
                null, null, null, userId
        ));
    }


    @Override
    public boolean playVideo(Activity activity) {

        if (settings.getAdUnitId() == null) {
            Log.e(TAG, "Ad unit id is null! Can't play a video via mopub");
            return false;
        }

        // Shows only a cached video; when none is ready it returns false without starting a load,
        // which is left to onResume and onRewardedVideoClosed.
        if (MoPubRewardedVideos.hasRewardedVideo(settings.getAdUnitId())) {
            // The second argument is the provider name from getExtraData, or null if the
            // reflection failed.
            MoPubRewardedVideos.showRewardedVideo(settings.getAdUnitId(), getExtraData());
            Log.d(TAG, "video Played");
            return true;
        }
        return false;
    }

    /**
     * Calls getRewardedAdData by reflection, then getCustomEvent for this ad unit on the object it
     * returns, and normalizes the simple class name of that custom event. Any exception, including
     * one from a null custom event, is printed and yields null.
     */
    @Nullable
    private String getExtraData() {
        // Uses reflection to find the class name of the custom event serving this ad unit
        String lastProviderName = null;
        try {
            Method method = MoPubRewardedVideoManager.class
                    .getDeclaredMethod("getRewardedAdData");
            method.setAccessible(true);
            Class<?> rewardedDataClass = Class.forName("com.mopub.mobileads.RewardedAdData");
            Object rewardedDataObject = method.invoke(MoPubRewardedVideoManager.class);
            method = rewardedDataClass.getDeclaredMethod("getCustomEvent", String.class);
            method.setAccessible(true);
            lastProviderName = AdEvent.normalizeProvider((method.invoke(rewardedDataObject, settings.getAdUnitId()).getClass().getSimpleName()));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastProviderName;
    }

    @Override
    public void videoPlayed() {
    }

    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        // The flag is cleared before posting, so anything that handles the event sees no request
        // in progress.
        requestInProgress = false;
        // A video has been received, notify the monetization manager
        TextMeUp.getUiBus().post(new MonetizationVideoAvailableEvent(TAG));
    }

    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {

    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode moPubErrorCode) {

    }

    /**
     * Starts the next load at once so a later playVideo can find a cached video; this sets
     * requestInProgress again.
     */
    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        // Preload another one
        loadVideo(adUnitId);
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward moPubReward) {

    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode moPubErrorCode) {
        // Failures clear the flag as well; nothing here retries, so the next attempt comes from
        // onResume or from a close.
        requestInProgress = false;
        // Video didn't load, notif the video monetization manager
        TextMeUp.getUiBus().post(new MonetizationVideoNotAvailableEvent(TAG));
    }

    @Override
    public void onRewardedVideoClicked(@NonNull String adUnitId) {

    }

    @Override
    public String getPartnerName() {
        return "mopub";
    }
}
