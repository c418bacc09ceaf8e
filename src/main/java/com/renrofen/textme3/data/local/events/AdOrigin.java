/*
 * Records where an ad request came from, with an optional activity and ad unit id. Every shorter
 * constructor delegates to the three-argument one, so each instance logs its origin at debug level
 * once. toString prints the tag and all three values, with null values shown as "null" by string
 * concatenation.
 */
package com.renrofen.textme3.data.local.events;

import android.app.Activity;
import android.util.Log;

public class AdOrigin {

    private static final String TAG = "aw";

    private String origin;
    private Activity activity;

    private final String adUnitId;

    public String getAdUnitId() {
        return this.adUnitId;
    }

    /**
     * Construct an origin for an ad
     */
    public AdOrigin(String origin) {
        this(origin, null, null);
    }

    /**
     * Construct an origin for an ad with an activity
     */
    public AdOrigin(String origin, Activity activity, String adUnitId) {
        this.origin = origin;
        this.adUnitId = adUnitId;
        this.activity = activity;

        Log.d(TAG, "Called by " + origin);
    }

    public AdOrigin(String origin, String adUnitId) {
        this(origin, null, adUnitId);
    }

    public AdOrigin(String origin, Activity activity) {
        this(origin, activity, null);
    }

    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public String toString() {
        return TAG + ": Origin: " + origin + " adunitId: " + adUnitId + " / activity:" + activity;
    }
}
