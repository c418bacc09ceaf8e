/*
 * Each method writes one field of an InboxFragment2 directly, so viewModelFactory and
 * interstitialManager must be visible within this package; neither method checks its argument.
 */
package com.renrofen.textme3.ui.activity.main.inbox;

import androidx.lifecycle.ViewModelProvider;

import com.renrofen.textme3.ads.interstitial.InterstitialManager;

public final class InboxMembersInjector {

    public static void injectViewModelFactory(InboxFragment2 instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectInterstitialManager(InboxFragment2 instance, InterstitialManager interstitialManager) {
        instance.interstitialManager = interstitialManager;
    }
}
