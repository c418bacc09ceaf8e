package com.renrofen.textme3.data.local.manager.lifecycle.listener;

import android.app.Activity;

/**
 * Called by LifecycleTracker. A resume of the same class as the current activity goes to
 * onSameActivityResumed, not onActivityResumed.
 */
public interface ActivityChangeListener {

    /**
     * Triggers when an activity becomes the current one
     *
     */
    void onActivityResumed(Activity activity);

    /**
     * Triggers when the same Activity is resumed again
     *
     */
    void onSameActivityResumed(Activity activity);


    /**
     * Triggers when the current activity is destroyed while the application is in background.
     *
     */
    void onActivityStackEmpty();

}
