/*
 * Contract for the main SDK helper: it shows an offer in an activity, reports the device's Android
 * identifier and free internal storage, requests offers through a response listener, and accepts
 * the rewards that can be granted.
 */
package com.draratix.android.sdk;

import android.app.Activity;

import com.draratix.android.sdk.api.data.Offer;
import com.draratix.android.sdk.utility.OnOffersAvailableResponseListener;

/**
 * DraraTixHelper implements it, asserting the main thread in displayOffer and getOffers; its
 * getAndroidId falls back to an empty string instead of null.
 */
public interface DraraTixHelperInterface {
    /**
     * This function will display an offer.
     *
     * @param activity    The context for the presentation activity.
     * @param offer       The offer object to be displayed.
     */
    void displayOffer(Activity activity, Offer offer);

    /**
     * This function will return the unique ID for the device, as defined by the Android system.
     *
     * @return The Android identifier
     */
    String getAndroidId();

    /**
     * Estimates the number of bytes available for storage in the application's internal
     * storage directory.
     *
     * @return The number of bytes available for the app to use in its storage directory.
     */
    long getInternalStorageFreeSpace();

    /**
     * Requests the available offers and reports the response to the given listener.
     *
     * @param listener The listener notified when the offers response is received
     */
    void getOffers(OnOffersAvailableResponseListener listener);

    /**
     * Sets the rewards that can be given
     *
     * @param rewards The rewards that can be given
     */
    void setRewards(DraraTixReward[] rewards);
}
