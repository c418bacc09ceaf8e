/*
 * This task is posted to the main thread when the splash image fails to load, and running it
 * changes nothing.
 */
package com.draratix.android.sdk.activity;

class DraraTixOfferViewerActivity$1$2 implements Runnable {
    final DraraTixOfferViewerActivity$1 parent;

    DraraTixOfferViewerActivity$1$2(DraraTixOfferViewerActivity$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // do nothing for now
    }
}
