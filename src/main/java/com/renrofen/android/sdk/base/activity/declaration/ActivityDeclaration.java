/*
 * Describes how an activity is to be built. The layout resource comes from the constructor, and
 * the window type, flags, fragment container, drawer layout, nested fragment tag, buses and
 * permission request are each set by a chained with* call that returns this same object. Getters
 * hand the stored values back unchanged. Numeric ids left unset read as -1, and object fields left
 * unset read as null.
 */
package com.renrofen.android.sdk.base.activity.declaration;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.base.Declaration;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;

import java.util.Arrays;

/**
 * A Declaration Object
 */
public class ActivityDeclaration extends Declaration {

    /**
     * The -1 default marks each id as not set. The one-argument constructor overwrites only the
     * layout id, so the others stay -1 until their with* call or the two-argument constructor sets
     * them.
     */
    private int mLayoutResourceId = -1;
    private int mWindowsType = -1;
    private int mFlags = -1;
    private int mDefaultFragmentContainerId = -1;
    private int mDrawerLayoutId = -1;

    // Fragment tag to nest with activity.
    private String mNestedFragmentTag;

    // The Buses declared for this activity.
    private Bus[] mBuses;

    // Permissions managed by this activity
    private String[] mPermissions;
    // Listener on permissions
    private PermissionManager.PermissionListener mPermissionsListener;

    // Code associated to the requested permissions
    private int mPermissionRequestCode;

    /*
    **************************************************
     * Constructor
    **************************************************
     */
    public ActivityDeclaration(int pLayoutResourceId) {
        super();
        mLayoutResourceId = pLayoutResourceId;
    }

    public ActivityDeclaration(int pLayoutResourceId, int pDrawerLayoutId) {
        // Chains to the one-argument constructor first so the layout id is stored, then records
        // the drawer layout id.
        this(pLayoutResourceId);
        mDrawerLayoutId = pDrawerLayoutId;
    }

    public ActivityDeclaration withWindowsType(int pWindowsType) {
        mWindowsType = pWindowsType;
        return this;
    }

    public ActivityDeclaration withFlags(int pFlags) {
        mFlags = pFlags;
        return this;
    }

    public ActivityDeclaration withDefaultFragmentContainerId(int pDefaultFragmentContainerId) {
        mDefaultFragmentContainerId = pDefaultFragmentContainerId;
        return this;
    }

    public ActivityDeclaration withNestedFragment(String mNestedFragmentTag) {
        this.mNestedFragmentTag = mNestedFragmentTag;
        return this;
    }

    /**
     * Stores the listener, request code and permissions together. The varargs array reference is
     * kept as given, so a call with no permissions stores an empty array. Never calling this
     * leaves the array and listener null and the request code 0.
     */
    public ActivityDeclaration withPermissions(PermissionManager.PermissionListener pListener, int pRequestCode, String... pPermissions) {
        mPermissionsListener = pListener;
        mPermissionRequestCode = pRequestCode;
        mPermissions = pPermissions;
        return this;
    }

    /**
     * Keeps the varargs array itself, so a later call replaces the whole set of buses rather than
     * adding to it.
     */
    public ActivityDeclaration withBus(Bus... pBuses) {
        mBuses = pBuses;
        return this;
    }


    /*
    **************************************************
     * Getter / Setter
    **************************************************
     */
    public int getLayoutResourceId() {
        return mLayoutResourceId;
    }

    public int getWindowsType() {
        return mWindowsType;
    }

    public int getFlags() {
        return mFlags;
    }

    /**
     * Returns the value set by withDefaultFragmentContainerId, or -1 if it was never set.
     */
    public int getContentContainerId() {
        return mDefaultFragmentContainerId;
    }

    public int getDrawerLayoutId() {
        return mDrawerLayoutId;
    }

    public String getNestedFragmentTag() {
        return mNestedFragmentTag;
    }

    public Bus[] getBuses() {
        return mBuses;
    }

    public String[] getPermissions() {
        return mPermissions;
    }

    public PermissionManager.PermissionListener getPermissionsListener() {
        return mPermissionsListener;
    }

    public int getPermissionsRequestCode() {
        return mPermissionRequestCode;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bus and permission arrays element by element, and prints
        // "null" when they were never set.
        return "ActivityDeclaration{" +
                " LayoutResourceId = " + mLayoutResourceId +
                "WindowsType = " + mWindowsType +
                "Flags = " + mFlags +
                "DefaultFragmentContainerId = " + mDefaultFragmentContainerId +
                "DrawerLayoutId = " + mDrawerLayoutId +
                "NestedFragmentTag = " + mNestedFragmentTag +
                "'Buses = " + Arrays.toString(mBuses) +
                "Permissions = " + Arrays.toString(mPermissions) +
                "PermissionRequestCode = " + mPermissionRequestCode +
                '}';
    }
}
