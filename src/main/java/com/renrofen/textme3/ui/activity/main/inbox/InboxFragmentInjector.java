/*
 * Assigns an InterstitialManager straight into an InboxFragment's field, so that field must be
 * visible within this package.
 */
package com.renrofen.textme3.ui.activity.main.inbox;

import com.renrofen.textme3.ads.interstitial.InterstitialManager;

public final class InboxFragmentInjector {

    public static void injectInterstitialManager(InboxFragment instance, InterstitialManager interstitialManager) {
        instance.interstitialManager = interstitialManager;
    }
}
