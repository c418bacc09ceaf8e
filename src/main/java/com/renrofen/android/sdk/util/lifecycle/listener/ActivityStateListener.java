package com.renrofen.android.sdk.util.lifecycle.listener;

import android.app.Activity;

import com.renrofen.android.sdk.util.lifecycle.ApplicationLifeCycleManager;

import java.util.Date;

/**
 * Told of every lifecycle callback of every activity, with the time it was received.
 */
public interface ActivityStateListener {

    void onActivityStateChanged(ApplicationLifeCycleManager.ActivityState state, Date changeDate, Activity activity);
}
