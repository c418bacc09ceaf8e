/*
 * Holds a single app lock for the process and forwards each call to it. A lock is installed only
 * by the enable overloads, and only on API 14 and up. While no lock is installed, every other
 * method does nothing or returns a default: false, or DEFAULT_TIMEOUT for the timeout.
 */
package com.renrofen.android.sdk.applock;

import android.app.Application;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.renrofen.textme3.AbstractBaseApplication;

import java.util.List;

public class AppLockManager {

    private static final String TAG = AppLockManager.class.getSimpleName();
    private static AppLockManager mThis;
    private AbstractAppLock mCurrentAppLock;

    /**
     * Created on the first call and then kept in a static field for the rest of the process.
     */
    public static AppLockManager get() {
        if (mThis == null) {
            mThis = new AppLockManager();
        }
        return mThis;
    }

    /**
     * A null appLock keeps the current lock and calls enable on it again. Below API 14 this method
     * does nothing at all.
     */
    public void enable(AbstractAppLock appLock) {
        if (Build.VERSION.SDK_INT >= 14) {
            if (appLock != null) {
                mCurrentAppLock = appLock;
            }
            mCurrentAppLock.enable();
        }
    }

    public void enable(Application application, final long time, List<Class> activityClassesToIgnore, int customPatternLockLayoutId) {
        if (Build.VERSION.SDK_INT >= 14) {
            // The application must be an AbstractBaseApplication, or the cast throws
            // ClassCastException. Any lock installed earlier is disabled and replaced.
            if (mCurrentAppLock != null) {
                mCurrentAppLock.disable();
            }
            mCurrentAppLock = new BasicAppLock((AbstractBaseApplication) application, time, activityClassesToIgnore, customPatternLockLayoutId);
            mCurrentAppLock.enable();
        }

    }

    public void disable() {
        if (mCurrentAppLock != null) {
            mCurrentAppLock.disable();
        }
    }

    public boolean isEnabled() {
        // A BasicAppLock is only enabled from API 14 on
        if (mCurrentAppLock != null && (!(mCurrentAppLock instanceof BasicAppLock) || (Build.VERSION.SDK_INT >= 14))) {
            return true;
        }
        return false;
    }

    public void activate(final String pPinCode) {
        if (mCurrentAppLock != null) {
            mCurrentAppLock.activate(pPinCode);
        }
    }

    public void deactivate() {
        if (mCurrentAppLock != null) {
            mCurrentAppLock.deactivate();
        }
    }

    public boolean isAppLockActivated() {
        if (mCurrentAppLock != null) {
            return mCurrentAppLock.isActivated();
        } else {
            // Log.wtf marks this as a case that should not happen; the lock then reports itself as
            // not activated.
            Log.wtf(TAG, "AppLock is null");
        }
        return false;
    }

    public boolean verifyPinCode(String pPinCode) {
        if (mCurrentAppLock != null) {
            // Without a lock, every PIN is rejected.
            return mCurrentAppLock.verifyPinCode(pPinCode);
        }
        return false;
    }

    public void unlock(FragmentActivity currentActivity) {
        if (mCurrentAppLock != null) {
            mCurrentAppLock.unLock(currentActivity);
        }
    }

    /**
     * set the time out
     */
    public void setTimeOut(final int ms){
        if(mCurrentAppLock != null){
            mCurrentAppLock.setTimeOut(ms);
        }
    }

    /**
     * @return the time out, or the default one when there is no app lock
     */
    public int getTimeOut(){
        return mCurrentAppLock != null ? mCurrentAppLock.getTimeOut() : AbstractAppLock.DEFAULT_TIMEOUT;
    }

    /**
     * Ignore the next activity from locking
     */
    public void skipNextActivityResumed() {
        if (mCurrentAppLock != null) {
            mCurrentAppLock.ignoreNextActivityResumed();
        }
    }
}
