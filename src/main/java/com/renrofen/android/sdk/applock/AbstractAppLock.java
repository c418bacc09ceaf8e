/*
 * Base contract for an app lock driven by AppLockManager. Subclasses implement PIN checking,
 * enabling, activation, unlocking and skipping the next resumed activity. The timeout in
 * milliseconds is kept here and starts at DEFAULT_TIMEOUT.
 */
package com.renrofen.android.sdk.applock;

import android.support.v4.app.FragmentActivity;

public abstract class AbstractAppLock {

    public static final int DEFAULT_TIMEOUT = 0;
    protected int mLockTimeOut = DEFAULT_TIMEOUT;

    public abstract boolean verifyPinCode(final String digitCode);
    public abstract void enable();
    public abstract void disable();
    public abstract void activate(final String pinCode);
    public abstract void deactivate();
    public abstract void unLock(FragmentActivity currentEnabledActivity);
    public abstract boolean isActivated();
    /**
     * Ignore the next activity from locking
     */
    public abstract void ignoreNextActivityResumed();

    /**
     * set the time out
     */
    public void setTimeOut(final int ms){
        // The value is stored as given, with no range check.
        mLockTimeOut = ms;
    }
    public int getTimeOut(){
        return mLockTimeOut;
    }

}
