/*
 * Collects the resource ids, header user and item list that describe a navigation drawer through
 * chained setters that each return the same instance, and exposes them through plain getters.
 * Every id starts at -1, so a reader can tell an unset part from a set one. The user and the item
 * list stay null until their setters run.
 */
package com.renrofen.android.sdk.base.feature.drawer;

import com.renrofen.android.sdk.model.AbstractUser;

import java.util.List;

/**
 * Retain drawer information and behaviors
 */
public class DrawerDeclaration {

    /**
     * All ids default to -1 as the not-configured marker; only the drawer layout id is set by the
     * constructor.
     */
    private int mDrawerLayoutResourceId = -1, mNavigationViewResourceId = -1, mMiniDrawerLayoutId = -1,
            mContentContainerId = -1, mDrawerHeaderId = -1,
            mPreSelectedMenuItemId = -1, mHeaderMenuItemId = -1;
    AbstractUser mUser;
    /**
     * The caller's list is kept by reference, so later changes to it show through getDrawerItems.
     */
    List<DrawerItem> mDrawerItems;

    public DrawerDeclaration(int pDrawerLayoutResourceId) {
        this.mDrawerLayoutResourceId = pDrawerLayoutResourceId;
    }

    public DrawerDeclaration withNavigationView(int navigationViewResourceId) {
        this.mNavigationViewResourceId = navigationViewResourceId;
        return this;
    }

    /**
     * The mini drawer layout and its content container are set together, so either both stay -1 or
     * both are given.
     */
    public DrawerDeclaration withMiniDrawerLayout(int miniDrawerLayoutResourceId, int pContentContainerId) {
        this.mMiniDrawerLayoutId = miniDrawerLayoutResourceId;
        this.mContentContainerId = pContentContainerId;
        return this;
    }

    public DrawerDeclaration withHeader(AbstractUser user, int drawerHeaderResourceId) {
        this.mDrawerHeaderId = drawerHeaderResourceId;
        this.mUser = user;
        return this;
    }

    public DrawerDeclaration withDrawerItems(List<DrawerItem> drawerItems) {
        this.mDrawerItems = drawerItems;
        return this;
    }

    public DrawerDeclaration withSelectedItem(int drawerItemResourceId) {
        this.mPreSelectedMenuItemId = drawerItemResourceId;
        return this;
    }

    public DrawerDeclaration withHeaderMenuItemId(int headerMenuItemId) {
        this.mHeaderMenuItemId = headerMenuItemId;
        return this;
    }


    public int getDrawerLayoutId() {
        return mDrawerLayoutResourceId;
    }

    public int getNavigationViewId() {
        return mNavigationViewResourceId;
    }

    public int getMiniDrawerLayoutId() {
        return mMiniDrawerLayoutId;
    }

    public int getContentContainerId() {
        return mContentContainerId;
    }

    public AbstractUser getUser() {
        return mUser;
    }


    public int getDrawerHeaderId() {
        return mDrawerHeaderId;
    }

    public List<DrawerItem> getDrawerItems() {
        return mDrawerItems;
    }

    public int getPreSelectedMenuItemId() {
        return mPreSelectedMenuItemId;
    }

    public int getHeaderMenuItemId() {
        return mHeaderMenuItemId;
    }
}
