package com.renrofen.textme3.data.local.events;

import android.app.Activity;

/**
 * Like AdOrigin but without an origin string; the activity and ad unit id may be null.
 */
public class AdRequestContext {

    private static final String TAG = "com.renrofen.textme3.data.local.a.ax";

    private Activity activity;

    private final String adUnitId;

    public String getAdUnitId() {
        return this.adUnitId;
    }

    /**
     * Construct an origin for an ad
     */
    public AdRequestContext() {
        // The activity is left null as well.
        this.adUnitId = null;
    }

    /**
     * Construct an origin for an ad with an activity
     *
     * @param activity
     * @param adUnitId
     */
    public AdRequestContext(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public AdRequestContext(Activity activity) {
        this.adUnitId = null;
        this.activity = activity;
    }

    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public String toString() {
        return TAG + ": adunitId: " + adUnitId + " / activity:" + activity;
    }
}
