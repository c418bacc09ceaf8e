/*
 * Receives every raw activity lifecycle callback the tracker forwards, with its state and receive
 * time.
 */
package com.renrofen.textme3.data.local.manager.lifecycle.listener;

import android.app.Activity;

import com.renrofen.textme3.data.local.manager.lifecycle.LifecycleTracker;

import java.util.Date;

public interface ActivityEventListener {
    void onActivityEvent(LifecycleTracker.ActivityState state, Date dateOfEvent, Activity activity);
}
