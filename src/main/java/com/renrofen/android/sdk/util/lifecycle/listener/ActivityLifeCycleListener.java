package com.renrofen.android.sdk.util.lifecycle.listener;

import android.app.Activity;

/**
 * Told when another activity class comes to the front, or the current one resumes again.
 */
public interface ActivityLifeCycleListener {

    void onActivityChanged(Activity activity);

    void onActivityRestarted(Activity activity);
}
