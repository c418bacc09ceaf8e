/*
 * Base type for video ad sources: each holds a user and an integer play-priority weight, and
 * subclasses supply playback, the played marker and lifecycle handling. Servers order themselves
 * by descending weight through compareTo, so sorting a list of them puts the highest-weight server
 * first.
 */
package com.renrofen.android.sdk.monetization.video;

import android.app.Activity;
import android.view.ViewGroup;

import com.renrofen.android.sdk.monetization.MonetizationUser;

/**
 *
 * Video Ad Servers should implement this to work with TextMe SDK. Implements Comparable to give play priority depending on weight
 *
 */
public abstract class VideoAdServer implements Comparable<VideoAdServer> {

    /**
     * Play priority of this ad server
     */
    int _weight = 1;


    /**
     * Source of getUserId. The String constructor always fills it; the other constructor fills it
     * only when handed a non-null user.
     */
    MonetizationUser mUser;

    /**
     * Builds the VideoAdServer
     * @param withUser
     */
    public VideoAdServer(MonetizationUser withUser, Integer weight) {
        // A null weight keeps the default of 1.
        if (weight != null)
            _weight = weight;

        // A null user leaves mUser null, and getUserId then throws NullPointerException.
        if (withUser != null) {
            mUser = withUser;
        }
    }

    /**
     * Builds the VideoAdServer
     * @param userId
     * @param weight
     */
    public VideoAdServer(String userId, Integer weight) {
        // A null weight keeps the default of 1.
        if (weight != null)
            _weight = weight;

        mUser = new MonetizationUser();
        mUser.setUserId(userId);
    }

    /**
     * Returns the Ad server weight
     * @return
     */
    public int getWeight() {
        return _weight;
    }

    /**
     * Returns the user id associated with this ad server
     * @return
     */
    public String getUserId() {
        return mUser.getUserId();
    }

    /**
     * Compare current VideoAdServer to another one. Negative if its weight is higher, 0 if equal, positive if lower.
     * @param another
     * @return
     */
    @Override
    public int compareTo(VideoAdServer another) {
        // Comparing instead of subtracting avoids int overflow. Weights 5 and 2 give -1, which
        // places the weight-5 server before the weight-2 one.
        return _weight > another.getWeight() ? -1 : _weight < another.getWeight() ? 1 : 0;
    }

    /**
     * Plays the video if available
     * @param activity
     * @param container
     * @return
     */
    public abstract boolean playVideo(Activity activity, ViewGroup container);

    /**
     * Video played, to prevent from playing again if not set otherwise
     */
    public abstract void videoPlayed();


    // Lifecycle events

    public abstract void onStart(Activity activity, ViewGroup container);

    public abstract void onStop(Activity activity);

    public abstract void onResume(Activity activity, ViewGroup container);

    public abstract void onPause();


}
