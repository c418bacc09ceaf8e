/*
 * Package-added receiver that the activity registers only while it is resumed. Every broadcast
 * makes the activity check whether the app it is waiting on is now installed.
 */
package com.draratix.android.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DraraTixOfferViewerActivity$4 extends BroadcastReceiver {
    final DraraTixOfferViewerActivity activity;

    DraraTixOfferViewerActivity$4(DraraTixOfferViewerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.installPendingHolder();
    }

}
