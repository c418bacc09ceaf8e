/*
 * ListActivity base that passes every activity result, whatever its request code, to
 * DraraTixHelper.processActivityResult with itself as listener. It stubs the deprecated callbacks,
 * so subclasses only implement onOfferCancelled and onOfferCompleted.
 */
package com.draratix.android.activities;

import android.app.ListActivity;
import android.content.Intent;

import com.draratix.android.sdk.DraraTixHelper;

/**
 * Base class to make it easier to integrate DraraTix into parent applications. If you wish to implement
 * multiple inheritance, you should manually integrate DraraTix into your parent application.
 */

public abstract class DraraTixListActivity extends ListActivity implements DraraTixHelper.DraraTixListener {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DraraTixHelper.processActivityResult(this, requestCode, resultCode, data, this);
    }

    @Override
    @Deprecated
    public void onNoContentAvailable() {}

    @Override
    @Deprecated
    public void onUserOptedOut() {}

}
