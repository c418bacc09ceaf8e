/*
 * Carries an optional map of shared-element views keyed by string, the MyPhoneNumberListFragment
 * being left, and a phone number count. The no-argument constructor sets the map to null, so
 * readers must check getSharedElements.
 */
package com.renrofen.textme3.event;

import android.view.View;

import com.renrofen.textme3.fragment.phone.MyPhoneNumberListFragment;

import java.util.HashMap;

/**
 * Selected a number to use
 */
public class GetNewPhoneNumberSelectedEvent {

    /**
     * -1 means no count has been set; setCurrentPhoneNumberCount overwrites it.
     */
    private int mCurrentPhoneNumberCount = -1;

    private HashMap<String,View> mSharedElements;
    private MyPhoneNumberListFragment mExitingFragment;

    public GetNewPhoneNumberSelectedEvent(HashMap<String,View> shareElements){
        mSharedElements = shareElements;
    }

    public GetNewPhoneNumberSelectedEvent(){
        mSharedElements = null;
    }

    public HashMap<String,View> getSharedElements(){return mSharedElements;}

    public int getCurrentPhoneNumberCount(){
        return mCurrentPhoneNumberCount;
    }
    public void setCurrentPhoneNumberCount(int count){
        mCurrentPhoneNumberCount = count;
    }

    public MyPhoneNumberListFragment getExitingFragment(){
        return mExitingFragment;
    }
    public void setExitingFragment(MyPhoneNumberListFragment fragment){
        mExitingFragment = fragment;
    }
}
