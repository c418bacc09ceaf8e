/*
 * Derives a foreground or background state for the whole app from per-activity lifecycle
 * callbacks, once register has hooked the tracker into the Application. Every callback goes
 * through dispatchActivityEvent, which first forwards the raw event to the event listeners. It
 * then updates two fields, the current and previous resumed activity classes, to decide which
 * change and state listeners to call. Activities are told apart only by class, so two instances of
 * one class count as the same activity.
 */
package com.renrofen.textme3.data.local.manager.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.renrofen.textme3.data.local.manager.lifecycle.listener.ActivityChangeListener;
import com.renrofen.textme3.data.local.manager.lifecycle.listener.ActivityEventListener;
import com.renrofen.textme3.data.local.manager.lifecycle.listener.AppStateListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Follows the activity lifecycle callbacks to tell whether the application
 * is in foreground or background and notifies the registered listeners.
 */

public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private final static String TAG = "a";

    public enum ActivityState {
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
        DESTROYED
    }


    public enum AppVisibility {
        FOREGROUND,
        BACKGROUND
    }


    /**
     * These lists are filled by other code and stay null until register runs.
     */
    List<AppStateListener> appStateListeners;
    List<ActivityEventListener> activityEventListeners;
    List<ActivityChangeListener> activityChangeListeners;
    /**
     * Written only by notifyAppState; starting as BACKGROUND matches having no resumed activity
     * yet.
     */
    AppVisibility appState = AppVisibility.BACKGROUND;

    // Track currently resumed activity class
    private Class currentActivityClass;

    /**
     * Set when a different class is resumed over the current one, so that resuming this class
     * again is treated as a return.
     */
    private Class previousActivityClass;

    private Application application;


    public LifecycleTracker(Application application) {
        this.application = application;

    }

    /**
     * Builds fresh listener lists on each call, so calling it a second time drops every listener
     * already added.
     */
    public void register() {
        appStateListeners = new ArrayList<>();
        activityChangeListeners = new ArrayList<>();
        activityEventListeners = new ArrayList<>();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Only stops the callbacks; the listener lists and tracked classes are kept.
     */
    public void unregister() {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    /*
    ==============================
    ActivityLifecycleCallbacks
    ==============================
     */

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatchActivityEvent(ActivityState.CREATED, new Date(), activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatchActivityEvent(ActivityState.STARTED, new Date(), activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatchActivityEvent(ActivityState.RESUMED, new Date(), activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatchActivityEvent(ActivityState.PAUSED, new Date(), activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatchActivityEvent(ActivityState.STOPPED, new Date(), activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatchActivityEvent(ActivityState.DESTROYED, new Date(), activity);

    }

    /**
     * Notify interested objects of activity events, activity changes and app state changes.
     */
    private void dispatchActivityEvent(ActivityState state, Date dateOfEvent, Activity activity) {
        // Event listeners see every callback, including ones that change no state, before any
        // state logic runs, stamped with the time the tracker received it.
        notifyActivityEvent(state, dateOfEvent, activity);
        switch (state) {
            case RESUMED: {
                // No tracked class means a fresh start or a stack emptied while in background, so
                // FOREGROUND is sent without checking appState.
                if (currentActivityClass == null) {
                    // First activity
                    notifyActivityResumed(activity);
                    notifyAppState(AppVisibility.FOREGROUND);
                } else if (previousActivityClass != null && activity.getClass().equals(previousActivityClass)
                        && !activity.getClass().equals(currentActivityClass)) {
                    // The previous activity is resumed again
                    notifyActivityResumed(activity);

                    // Returning to the previous class from background only restores the state;
                    // previous is kept and current is overwritten below, so both then hold this
                    // class.
                    if (appState == AppVisibility.BACKGROUND) {
                        notifyAppState(AppVisibility.FOREGROUND);
                    } else {
                        // App is already in foreground: the previous activity becomes the current one again
                        currentActivityClass = previousActivityClass;

                        previousActivityClass = null;
                    }
                } else {
                    if (activity.getClass().equals(currentActivityClass)) {
                        // The same activity is resumed again,
                        // currentActivityClass does not have to be updated here
                        // since the activity class hasn't changed

                        notifySameActivityResumed(activity);

                        if (appState == AppVisibility.BACKGROUND) {
                            notifyAppState(AppVisibility.FOREGROUND);
                        }
                    } else {
                        // Another activity is resumed: the current one becomes the previous one
                        previousActivityClass = currentActivityClass;

                        // For example, with A current, resuming B makes previous A and current B;
                        // resuming A next takes the return branch above.
                        currentActivityClass = activity.getClass();

                        notifyActivityResumed(activity);

                        if (appState == AppVisibility.BACKGROUND) {
                            notifyAppState(AppVisibility.FOREGROUND);
                        }


                    }
                }

                // Mark current activity
                this.currentActivityClass = activity.getClass();
                break;
            }
            case PAUSED:
            case STOPPED: {

                // Only the current class can send the app to background. Example: launching B from
                // A pauses A while A is still current, so BACKGROUND is sent, and B's resume then
                // sends FOREGROUND again. The stop that follows a pause finds appState already
                // BACKGROUND and sends nothing, and a pause during a configuration change is
                // ignored.
                if (this.currentActivityClass != null && this.currentActivityClass == activity.getClass()) {
                    // Is the activity causing the pause/stop an activity recreated due to configuration changes?
                    if (!activity.isChangingConfigurations() && appState != AppVisibility.BACKGROUND) {
                        // Activity was not recreated by configuration change so we let the UI know the app paused.
                        notifyAppState(AppVisibility.BACKGROUND);
                    }

                }
                break;
            }
            // Clearing current makes the next resume take the first-activity branch; a destroy
            // while in foreground, or of a class that isn't current, leaves tracking unchanged.
            case DESTROYED:

                // Activity was destroyed
                if (appState == AppVisibility.BACKGROUND
                        && activity.getClass() == currentActivityClass) {
                    // current activity went into background and is being destroyed.
                    notifyActivityStackEmpty();
                    currentActivityClass = null;
                }
                break;
        }
    }

    /**
     * The notify methods lock on the tracker, so listener callbacks run while that lock is held.
     */
    private synchronized void notifyAppState(AppVisibility appVisibility) {
        appState = appVisibility;

        if (appStateListeners != null) {
            for (AppStateListener listener : appStateListeners) {
                listener.onAppStateChanged(appVisibility);
            }
        }
    }

    private synchronized void notifyActivityResumed(Activity activity) {
        Log.d(TAG, "onActivityChanged :" + activity.getClass().getSimpleName());
        if (activityChangeListeners != null) {
            for (ActivityChangeListener listener : activityChangeListeners) {
                listener.onActivityResumed(activity);
            }
        }
    }

    private synchronized void notifySameActivityResumed(Activity activity) {
        if (activityChangeListeners != null) {
            for (ActivityChangeListener listener : activityChangeListeners) {
                listener.onSameActivityResumed(activity);
            }
        }
    }

    private synchronized void notifyActivityEvent(ActivityState state, Date dateOfEvent, Activity activity) {
        if (activityEventListeners != null) {
            for (ActivityEventListener listener : activityEventListeners) {
                listener.onActivityEvent(state, dateOfEvent, activity);
            }
        }
    }

    private synchronized void notifyActivityStackEmpty() {
        if (activityEventListeners != null) {
            for (ActivityChangeListener listener : activityChangeListeners) {
                listener.onActivityStackEmpty();
            }
        }
    }
}
