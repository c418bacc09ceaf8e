/*
 * Collects navigation drawer requests as independent boolean flags and an optional listener, set
 * by chained methods and read back by a receiver through the isRequesting getters. Flags are only
 * ever set to true, never cleared, and none excludes another. One instance may therefore ask for
 * several actions at once, and the receiver decides how to combine them.
 */
package com.renrofen.android.sdk.navigation.request;

import android.support.v4.widget.DrawerLayout;

public class DrawerConfiguration {

    /**
     * One slot shared by add and remove requests: whichever of addDrawerListener or
     * removeDrawerListener runs last decides the listener returned.
     */
    private DrawerLayout.DrawerListener mDrawerListener;

    private boolean mIsAddingListener = false;

    /**
     * Set by {@link #removeDrawerListener(DrawerLayout.DrawerListener)}
     */
    private boolean mIsRemovingListener = false;

    private boolean mIsRequestClosing = false;

    private boolean mIsRequestHiding = false;

    private boolean mIsRequestShowing = false;

    private boolean mIsRequestOpening = false;

    /**
     * The lock and unlock flags are also set by hideDrawer and showDrawer respectively, so
     * isRequestingLockDrawer is true after either lockDrawer or hideDrawer.
     */
    private boolean mIsRequestingLockDrawer = false;

    private boolean mIsRequestingUnlockDrawer = false;

    /**
     * Locks the navigation drawer
     * @return
     */
    public DrawerConfiguration lockDrawer() {
        mIsRequestingLockDrawer = true;
        return this;
    }

    /**
     * Unlocks the navigation drawer
     * @return
     */
    public DrawerConfiguration unlockDrawer() {
        mIsRequestingUnlockDrawer = true;
        return this;
    }

    public DrawerConfiguration closeDrawer() {
        mIsRequestClosing = true;
        return this;
    }

    public DrawerConfiguration openDrawer() {
        mIsRequestOpening = true;
        return this;
    }

    public DrawerConfiguration hideDrawer() {
        mIsRequestHiding = true;
        mIsRequestingLockDrawer = true; // we need to lock the navigation drawer too : otherwise it can still be swiped
        return this;
    }

    /**
     * Example: hideDrawer().showDrawer() leaves the hide, show, lock and unlock flags all true.
     */
    public DrawerConfiguration showDrawer() {
        mIsRequestShowing = true;
        mIsRequestingUnlockDrawer = true; // same we need to unlock the navigation drawer
        return this;
    }

    public DrawerConfiguration addDrawerListener(DrawerLayout.DrawerListener listener) {
        mDrawerListener = listener;
        mIsAddingListener = true;
        return this;
    }

    /**
     * Example: addDrawerListener(a).removeDrawerListener(b) leaves getDrawerListener returning b
     * while both isRequestingAddListener and isRequestingRemoveListener return true.
     */
    public DrawerConfiguration removeDrawerListener(DrawerLayout.DrawerListener listener) {
        mDrawerListener = listener;
        mIsRemovingListener = true;
        return this;
    }

    public DrawerLayout.DrawerListener getDrawerListener() {
        return mDrawerListener;
    }

    public boolean isRequestingAddListener() {
        return mIsAddingListener;
    }

    public boolean isRequestingToCloseDrawer() {
        return mIsRequestClosing;
    }

    public boolean isRequestingToOpenDrawer() {
        return mIsRequestOpening;
    }

    public boolean isRequestingToHideDrawer() {
        return mIsRequestHiding;
    }

    public boolean isRequestingToShowDrawer() {
        return mIsRequestShowing;
    }

    public boolean isRequestingLockDrawer() {
        return mIsRequestingLockDrawer;
    }

    public boolean isRequestingUnlockDrawer() {
        return mIsRequestingUnlockDrawer;
    }

    public boolean isRequestingRemoveListener() {
        return mIsRemovingListener;
    }

}
