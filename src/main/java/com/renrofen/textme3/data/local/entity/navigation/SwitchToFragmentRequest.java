/*
 * Request to a receiver (the host screen or a container fragment) to show another fragment: named
 * by its tag and optionally given as an instance, tagged with the sender. An optional action tells
 * the receiver how to handle the stack (e.g. "action_clear_back_stack").
 */
package com.renrofen.textme3.data.local.entity.navigation;

import androidx.fragment.app.Fragment;

public class SwitchToFragmentRequest {

    private final String mSenderTag;

    private final String mFragmentTag;

    private Fragment mFragment;

    private String mAction;

    public SwitchToFragmentRequest(String senderTag, String fragmentTag) {
        mSenderTag = senderTag;
        mFragmentTag = fragmentTag;
    }

    public SwitchToFragmentRequest(String senderTag, Fragment fragment, String fragmentTag) {
        this(senderTag, fragmentTag);
        mFragment = fragment;
    }

    public SwitchToFragmentRequest withFragment(Fragment fragment) {
        mFragment = fragment;
        return this;
    }

    public SwitchToFragmentRequest withAction(String action) {
        mAction = action;
        return this;
    }

    public String getSenderTag() {
        return mSenderTag;
    }

    public String getFragmentTag() {
        return mFragmentTag;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public String getAction() {
        return mAction;
    }

    @Override
    public String toString() {
        return "SwitchToFragmentRequest{" +
                "SenderTag='" + mSenderTag + '\'' +
                ", FragmentTag='" + mFragmentTag + '\'' +
                ", Fragment=" + mFragment +
                ", Action='" + mAction + '\'' +
                '}';
    }
}
