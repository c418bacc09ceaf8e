/*
 * Reports a chosen PhoneNumber together with a map of named views for shared-element transitions.
 * The number and map are set at construction. The exiting list fragment is optional and is
 * attached afterwards through setExitingFragment.
 */
package com.renrofen.textme3.event;

import android.view.View;

import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.fragment.phone.MyPhoneNumberListFragment;

import java.util.HashMap;

public class PhoneNumberSelectedEvent {

    private PhoneNumber mPhoneNumber;

    /**
     * The map reference passed in is stored as is, not copied.
     */
    private HashMap<String, View> mSharedElements;

    /**
     * Null until setExitingFragment is called.
     */
    private MyPhoneNumberListFragment mExitingFragment;

    public PhoneNumberSelectedEvent(PhoneNumber phoneNumber, HashMap<String, View> sharedElements) {
        this.mPhoneNumber = phoneNumber;
        this.mSharedElements = sharedElements;
    }

    public PhoneNumber getPhoneNumber() {
        return mPhoneNumber;
    }

    public HashMap<String, View> getSharedElements() {
        return mSharedElements;
    }

    public MyPhoneNumberListFragment getExitingFragment() {
        return mExitingFragment;
    }

    public void setExitingFragment(MyPhoneNumberListFragment exitingFragment) {
        this.mExitingFragment = exitingFragment;
    }
}
