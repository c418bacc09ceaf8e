/*
 * Listens to Android activity lifecycle callbacks and keeps a map from each activity's local class
 * name to its most recent state, logging the whole map on every event. After each update it checks
 * whether any entry is still RESUMED, CREATED or STARTED and, if none is, counts the PAUSED
 * entries. enable must run first: it creates the listener lists and the map and attaches this
 * instance to the Application. Listener registration follows the same rules as
 * ApplicationLifeCycleManager.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApplicationLifeCycleManager2 implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = ApplicationLifeCycleManager2.class.getSimpleName();
    List<ApplicationLifeCycleListener> mApplicationLifeCycleListeners;
    List<ActivityLifeCycleListener> mActivityLifeCycleListeners;
    List<ActivityStateListener> mActivityStateListeners;
    private Application mApplication;
    ApplicationState mCurrentAppState;
    private Class currentActivityClass;
    private Class previousActivityClass;
    /**
     * Keyed by getLocalClassName, so two live instances of one class share an entry and the later
     * event wins; entries are only added or overwritten, so a destroyed activity stays with
     * DESTROYED.
     */
    HashMap<String, ActivityState> activities;

    public ApplicationLifeCycleManager2(Application application) {
        // Starts as BACKGROUND; onApplicationStateChanged is the only other place that assigns it.
        mCurrentAppState = ApplicationState.BACKGROUND;
        this.mApplication = application;
    }

    public void enable() {
        mApplicationLifeCycleListeners = new ArrayList<ApplicationLifeCycleListener>();
        mActivityLifeCycleListeners = new ArrayList<ActivityLifeCycleListener>();
        mActivityStateListeners = new ArrayList<ActivityStateListener>();

        mApplication.unregisterActivityLifecycleCallbacks(this);
        mApplication.registerActivityLifecycleCallbacks(this);

        // The map is rebuilt here too, so enabling again forgets every tracked activity as well as
        // every listener.
        activities = new HashMap<>();
    }

    public void disable() {
        // Detaching leaves the map and lists in place, so their contents survive until the next
        // enable.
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

        Log.d(TAG, "onActivitiesStateChanged " + activity + " " + state );

        // Needs enable to have run, since activities is null until then; put overwrites the
        // previous state stored under the same name.
        String activityName = activity.getLocalClassName();
        activities.put(activityName, state);

        // The entry set is a view of the map, so the second loop below sees the same entries,
        // including the one just written.
        Set set = activities.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()) {
            Map.Entry me = (Map.Entry)iterator.next();
            Log.d(TAG, me.getKey().toString()+ " " + me.getValue());
        }

        // Example: with A PAUSED and B PAUSED nothing is active and count ends at 2; with A
        // STOPPED and B PAUSED count is 1; a map holding only STOPPED or DESTROYED entries gives
        // 0.
        if (!(activities.containsValue(ActivityState.RESUMED) || activities.containsValue(ActivityState.CREATED) || activities.containsValue(ActivityState.STARTED))) {
            // No Activity is resumed, created or started: the application may be in background
            int count = 0;
            iterator = set.iterator();
            while(iterator.hasNext()) {
                Map.Entry me = (Map.Entry) iterator.next();
                if (me.getValue().equals(ActivityState.PAUSED)) {
                    count++;
                }
            }

            if (activities.size() <= 1 || count != 2) {
            }
            // Else, it means activity are being replaced, which means GUI is still shown
        }
    }

    private void onApplicationStateChanged(ApplicationState nState) {
        mCurrentAppState = nState;

        if (mApplicationLifeCycleListeners != null) {
            for (ApplicationLifeCycleListener listener: mApplicationLifeCycleListeners) {
            }
        }
    }

    /**
     * Forwards an activity switch to each activity listener in registration order.
     */
    private void onActivityChanged(Activity activity) {
        if (mActivityLifeCycleListeners != null) {
            for (ActivityLifeCycleListener listener : mActivityLifeCycleListeners) {
                listener.onActivityChanged(activity);
            }
        }
    }

    /**
     * Forwards a restart of the same activity to each activity listener in registration order.
     */
    private void onActivityRestarted(Activity activity) {
        if (mActivityLifeCycleListeners != null) {
            for (ActivityLifeCycleListener listener : mActivityLifeCycleListeners) {
                listener.onActivityRestarted(activity);
            }
        }
    }

    private void onActivityStateChanged(ActivityState activityState, Date changeDate, Activity activity) {
        if (mActivityStateListeners != null) {
            for (ActivityStateListener listener : mActivityStateListeners) {
            }
        }
    }

    /**
     * Before enable the list is null and the listener is only logged as rejected; duplicates are
     * kept, each as a separate entry.
     */
    public void registerApplicationLifeCycleListener (ApplicationLifeCycleListener applicationLifeCycleListener) {
        if (mApplicationLifeCycleListeners != null) {
            mApplicationLifeCycleListeners.add(applicationLifeCycleListener);
        } else {
            Log.e(TAG, "You must call enable before registering a listener");
        }
    }

    public void unregisterApplicationLifeCycleListener(ApplicationLifeCycleListener applicationLifeCycleListener) {
        if (mApplicationLifeCycleListeners != null) {
            // Removes a single occurrence, found by equals.
            if (mApplicationLifeCycleListeners.contains(applicationLifeCycleListener)) {
                mApplicationLifeCycleListeners.remove(applicationLifeCycleListener);
            }
        } else {
            Log.e(TAG, "Your LifeCycle Manager isn't enabled");
        }
    }

    /**
     * Ignored before enable; otherwise appended, duplicates included.
     */
    public void registerActivityLifeCycleListener (ActivityLifeCycleListener activityLifeCycleListener) {
        if (mActivityLifeCycleListeners != null) {
            mActivityLifeCycleListeners.add(activityLifeCycleListener);
        } else {
            Log.e(TAG, "You must call enable before registering a listener");
        }
    }

    public void unregisterActivityLifeCycleListener(ActivityLifeCycleListener activityLifeCycleListener) {
        if (mActivityLifeCycleListeners != null) {
            if (mActivityLifeCycleListeners.contains(activityLifeCycleListener)) {
                mActivityLifeCycleListeners.remove(activityLifeCycleListener);
            }
        } else {
            Log.e(TAG, "Your LifeCycle Manager isn't enabled");
        }
    }

    /**
     * Ignored with a log line before enable; otherwise appended.
     */
    public void registerActivityStateListener (ActivityStateListener activityStateListener) {
        if (mActivityStateListeners != null) {
            mActivityStateListeners.add(activityStateListener);
        } else {
            Log.e(TAG, "You must call enable before registering a listener");
        }
    }

    public void unregisterActivityStateListener(ActivityStateListener activityStateListener) {
        if (mActivityStateListeners != null) {
            if (mActivityStateListeners.contains(activityStateListener)) {
                mActivityStateListeners.remove(activityStateListener);
            }
        } else {
            Log.e(TAG, "Your LifeCycle Manager isn't enabled");
        }
    }

    /**
     * Separate from ApplicationLifeCycleManager.ApplicationState, so values of the two enums
     * cannot be mixed.
     */
    public enum ApplicationState {
        FOREGROUND, BACKGROUND
    }

    public enum ActivityState {
        CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

}
