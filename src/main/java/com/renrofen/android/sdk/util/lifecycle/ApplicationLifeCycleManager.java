/*
 * Turns Android activity lifecycle callbacks into three kinds of listener events: raw per-activity
 * state changes, activity switches or restarts, and foreground/background transitions of the whole
 * application. Every callback funnels into onActivitiesStateChanged, which always notifies the
 * state listeners first and then updates the current and previous activity classes to decide which
 * other events to send. enable must run before any register call, since it creates the listener
 * lists and attaches this instance to the Application; disable only detaches it. Activities are
 * told apart by class, not by instance.
 */
package com.renrofen.android.sdk.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.renrofen.android.sdk.util.lifecycle.listener.ActivityLifeCycleListener;
import com.renrofen.android.sdk.util.lifecycle.listener.ActivityStateListener;
import com.renrofen.android.sdk.util.lifecycle.listener.ApplicationLifeCycleListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class that manage Activity changes and application state.
 *
 */
public class ApplicationLifeCycleManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = ApplicationLifeCycleManager.class.getSimpleName();
    /**
     * All three lists stay null until enable, and the register and notify methods check for that.
     */
    List<ApplicationLifeCycleListener> mApplicationLifeCycleListeners;
    List<ActivityLifeCycleListener> mActivityLifeCycleListeners;
    List<ActivityStateListener> mActivityStateListeners;
    private Application mApplication;
    /**
     * Starts as BACKGROUND, so the first resumed activity produces a FOREGROUND event.
     */
    ApplicationState mCurrentAppState;
    /**
     * Class of the most recently resumed activity; null before the first resume and after that
     * class is destroyed while the application is in background.
     */
    private Class currentActivityClass;
    /**
     * Class that was current before the last switch to a new class, used to recognise a return to
     * the former activity; cleared once that return is seen in foreground.
     */
    private Class previousActivityClass;

    public ApplicationLifeCycleManager(Application application) {
        mCurrentAppState = ApplicationState.BACKGROUND;
        this.mApplication = application;
    }

    /**
     * Enable the lifecycle manager
     */
    public void enable() {
        // Fresh lists replace any earlier ones, so calling enable again drops every listener
        // registered before.
        mApplicationLifeCycleListeners = new ArrayList<ApplicationLifeCycleListener>();
        mActivityLifeCycleListeners = new ArrayList<ActivityLifeCycleListener>();
        mActivityStateListeners = new ArrayList<ActivityStateListener>();

        mApplication.unregisterActivityLifecycleCallbacks(this);
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    public void disable() {
        // Only detaches from the Application; the listener lists, the tracked classes and the last
        // reported state are kept as they are.
        mApplication.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        onActivitiesStateChanged(ActivityState.CREATED, new Date(), activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        onActivitiesStateChanged(ActivityState.STARTED, new Date(), activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onActivitiesStateChanged(ActivityState.RESUMED, new Date(), activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onActivitiesStateChanged(ActivityState.PAUSED, new Date(), activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        onActivitiesStateChanged(ActivityState.STOPPED, new Date(), activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        onActivitiesStateChanged(ActivityState.DESTROYED, new Date(), activity);
    }

    private void onActivitiesStateChanged(ActivityState state, Date changeDate, Activity activity) {
        // State listeners hear every event, including those the switch below ignores, before any
        // activity or application event derived from it.
        onActivityStateChanged(state, changeDate, activity);
        switch (state) {
            case CREATED:
                break;
            case RESUMED:
                // Trace: A resumes with no current class, so A counts as changed, the app goes
                // FOREGROUND and current becomes A; A then opens B, and B, matching neither
                // tracked class, moves A to previous and B to current.
                if (currentActivityClass == null) {
                    onActivityChanged(activity);
                    onApplicationStateChanged(ApplicationState.FOREGROUND);
                } else
                    if (previousActivityClass != null && activity.getClass() == previousActivityClass) {
                        onActivityChanged(activity);
                        if (mCurrentAppState == ApplicationState.BACKGROUND) {
                            onApplicationStateChanged(ApplicationState.FOREGROUND);
                        } else {
                            currentActivityClass = previousActivityClass;
                            previousActivityClass = null;
                        }
                    } else
                        if (activity.getClass() == currentActivityClass) {
                            onActivityRestarted(activity);
                            if (mCurrentAppState == ApplicationState.BACKGROUND) {
                                onApplicationStateChanged(ApplicationState.FOREGROUND);
                            }
                        } else {
                            previousActivityClass = currentActivityClass;
                            currentActivityClass = activity.getClass();
                            onActivityChanged(activity);
                        }

                // Every branch ends with the resumed class as current, the value the STOPPED and
                // DESTROYED cases compare against.
                currentActivityClass = activity.getClass();
                break;
            case STOPPED:
                // Trace: once B has replaced A, A's stop is ignored because current is B; only a
                // stop of B itself that is not part of a configuration change reports BACKGROUND.
                if (currentActivityClass == activity.getClass() && (!activity.isChangingConfigurations())) {
                    onApplicationStateChanged(ApplicationState.BACKGROUND);
                }
                // Check that Activity is the same and isn't rotating the screen or switching to a new activity of the same Application
                break;
            case PAUSED:
                break;
            case STARTED:
                break;
            case DESTROYED:
                // Only while in background: clearing current lets the next resume of any class
                // take the first RESUMED branch and report a fresh FOREGROUND.
                if (mCurrentAppState == ApplicationState.BACKGROUND) {
                    if (activity.getClass() == currentActivityClass) {
                        currentActivityClass = null;
                    }
                }
                break;
        }
    }

    /**
     * Stores the new state before notifying, so code reading mCurrentAppState from a listener
     * already sees it; no comparison with the old value is made here.
     */
    private synchronized void onApplicationStateChanged(ApplicationState nState) {
        mCurrentAppState = nState;

        if (mApplicationLifeCycleListeners != null) {
            for (ApplicationLifeCycleListener listener: new ArrayList<ApplicationLifeCycleListener>(mApplicationLifeCycleListeners)) {
                listener.onApplicationStateChanged(nState);
            }
        }
    }

    /**
     * Called only from the RESUMED case when a different class came to the front.
     */
    private synchronized void onActivityChanged(Activity activity) {

        Log.d(TAG, "onActivityChanged :" + activity.getClass().getSimpleName());

        if (mActivityLifeCycleListeners != null) {
            for (ActivityLifeCycleListener listener : mActivityLifeCycleListeners) {
                listener.onActivityChanged(activity);
            }
        }
    }

    private synchronized void onActivityRestarted(Activity activity) {
        if (mActivityLifeCycleListeners != null) {
            for (ActivityLifeCycleListener listener : mActivityLifeCycleListeners) {
                listener.onActivityRestarted(activity);
            }
        }
    }

    /**
     * Passes every raw lifecycle event, with the time it was received, to the state listeners.
     */
    private synchronized void onActivityStateChanged(ActivityState activityState, Date changeDate, Activity activity) {
        if (mActivityStateListeners != null) {
            for (ActivityStateListener listener : mActivityStateListeners) {
                listener.onActivityStateChanged(activityState, changeDate, activity);
            }
        }
    }

    /**
     * Add an Application state listener
     * @param applicationLifeCycleListener
     */
    public synchronized void registerApplicationLifeCycleListener (ApplicationLifeCycleListener applicationLifeCycleListener) {
        // Before enable the list is null, so the listener is dropped with only a log line; the
        // same listener added twice is notified twice.
        if (mApplicationLifeCycleListeners != null) {
            mApplicationLifeCycleListeners.add(applicationLifeCycleListener);
        } else {
            Log.e(TAG, "You must call enable before registering a listener");
        }
    }

    /**
     * Remove an Application state listener
     * @param applicationLifeCycleListener
     */
    public synchronized void unregisterApplicationLifeCycleListener(ApplicationLifeCycleListener applicationLifeCycleListener) {
        if (mApplicationLifeCycleListeners != null) {
            // Removes one occurrence only, so a listener added twice stays registered once.
            if (mApplicationLifeCycleListeners.contains(applicationLifeCycleListener)) {
                mApplicationLifeCycleListeners.remove(applicationLifeCycleListener);
            }
        } else {
            Log.e(TAG, "Your LifeCycle Manager isn't enabled");
        }
    }

    /**
     * Add an Activity state listener.
     * Can be use to track different state in one Activity or
     * track the same state on multiple Activities
     * @param activityLifeCycleListener : The listener implementation that will handle state changes
     */
    public synchronized void registerActivityLifeCycleListener (ActivityLifeCycleListener activityLifeCycleListener) {
        // Same rules as the application listener list: ignored before enable, duplicates allowed.
        if (mActivityLifeCycleListeners != null) {
            mActivityLifeCycleListeners.add(activityLifeCycleListener);
        } else {
            Log.e(TAG, "You must call enable before registering a listener");
        }
    }

    public synchronized void unregisterActivityLifeCycleListener(ActivityLifeCycleListener activityLifeCycleListener) {
        if (mActivityLifeCycleListeners != null) {
            if (mActivityLifeCycleListeners.contains(activityLifeCycleListener)) {
                mActivityLifeCycleListeners.remove(activityLifeCycleListener);
            }
        } else {
            Log.e(TAG, "Your LifeCycle Manager isn't enabled");
        }
    }

    /**
     * State listeners receive every callback, including CREATED, STARTED and PAUSED, which the
     * manager otherwise ignores.
     */
    public synchronized void registerActivityStateListener (ActivityStateListener activityStateListener) {
        if (mActivityStateListeners != null) {
            mActivityStateListeners.add(activityStateListener);
        } else {
            Log.e(TAG, "You must call enable before registering a listener");
        }
    }

    public synchronized void unregisterActivityStateListener(ActivityStateListener activityStateListener) {
        if (mActivityStateListeners != null) {
            if (mActivityStateListeners.contains(activityStateListener)) {
                mActivityStateListeners.remove(activityStateListener);
            }
        } else {
            Log.e(TAG, "Your LifeCycle Manager isn't enabled");
        }
    }

    /**
     * Application states
     */
    public enum ApplicationState {
        FOREGROUND, BACKGROUND
    }

    /**
     * Activity states
     */
    public enum ActivityState {
        CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

}
