package com.renrofen.textme3.ads.monetization.video;

import android.app.Activity;
import android.view.ViewGroup;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.monetization.settings.BaseVideoAdServerSettings;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.entity.user.User;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base for video ad partners; the natural order puts higher weights first.
 */
public abstract class VideoAdServer implements Comparable<VideoAdServer> {

    /**
     * The weight defines the preference order when requesting videos
     */
    int _weight = 1;
    /**
     * Set while a load request is pending, and cleared by subclasses when the result arrives.
     */
    boolean requestInProgress = false;

    User mUser;


    @Deprecated
    public VideoAdServer(User user, Integer weight) {
        // A null user leaves mUser unset, and getUserId then throws.
        if (user != null)
            mUser = user;
        if (weight != null)
            _weight = weight;
    }

    public VideoAdServer(User user, BaseVideoAdServerSettings videoAdServerSettings) {
        if (user != null)
            mUser = user;
        // The settings must not be null, and their weight replaces the default of 1.
        _weight = videoAdServerSettings.getWeight();
    }


    /**
     * <p>
     * The activity and root view can be used for lifecycle control on the ad server.
     * For example it is required to set the listener fot MoPub rewarded videos.
     * </p>
     *
     * @param activity
     * @param rootView
     */
    public abstract void onStart(Activity activity, ViewGroup rootView);

    /**
     * <p>
     * Receives the activity stop event.
     * </p>
     *
     * @param activity
     */
    public abstract void onStop(Activity activity);

    /**
     * <p>
     * Receives the activity resume event, used to load a new video.
     * If the adserver is not available then it should trigger the event:
     * MonetizationVideoNotAvailableEvent.class
     * If the adserver is available then it should trigger the event:
     * MonetizationVideoAvailableEvent.class
     * </p>
     *
     * @param activity
     */
    public abstract void onResume(Activity activity);

    /**
     * <p>
     * Receives the activity pause event.
     * </p>
     *
     * @param activity
     */
    public abstract void onPause(Activity activity);


    /**
     * <p>
     * If the video is loaded, plays the video and returns true.
     * Otherwise it return false.
     * </p>
     *
     * @param activity
     */
    public abstract boolean playVideo(Activity activity);

    /**
     * Called once a video has been played.
     */
    public abstract void videoPlayed();

    // Should return the partner name
    public abstract String getPartnerName();

    public int getWeight() {
        return _weight;
    }

    public String getUserId() {
        // Throws NullPointerException if no user was given.
        return mUser.getUserIdAsString();
    }

    public User getUser() {
        return mUser;
    }

    public boolean isRequestInProgress() {
        return requestInProgress;
    }


    /**
     * <p>
     * Posts an analytics event of type action.video named after the partner.
     * </p>
     */
    public void sendAnalytics() {

        ArrayList<String> videoTypes = new ArrayList<>(Arrays.asList(new String[]{"credit"}));
        AnalyticsEvent event = new AnalyticsEvent("action.video", videoTypes);
        TextMeUp.getUiBus().post(event.setName(getPartnerName()));
    }

    @Override
    public int compareTo(VideoAdServer videoAdServer) {
        // Descending order: a server with weight 5 sorts before one with weight 2, and equal
        // weights compare as 0.
        if (_weight > videoAdServer.getWeight()) {
            return -1;
        } else if (_weight < videoAdServer.getWeight()) {
            return 1;
        } else {
            return 0;
        }
    }
}
