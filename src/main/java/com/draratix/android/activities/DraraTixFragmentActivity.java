/*
 * FragmentActivity base that only stubs the deprecated listener callbacks. It forwards no activity
 * results, so subclasses must call DraraTixHelper.processActivityResult themselves to receive offer
 * outcomes.
 */
package com.draratix.android.activities;

import android.support.v4.app.FragmentActivity;

import com.draratix.android.sdk.DraraTixHelper;

/**
 * Base class to make it easier to integrate DraraTix into parent applications. If you wish to implement
 * multiple inheritance, you should manually integrate DraraTix into your parent application.
 */

public abstract class DraraTixFragmentActivity extends FragmentActivity implements DraraTixHelper.DraraTixListener {

    @Override
    @Deprecated
    public void onNoContentAvailable() {}

    @Override
    @Deprecated
    public void onUserOptedOut() {}

}
