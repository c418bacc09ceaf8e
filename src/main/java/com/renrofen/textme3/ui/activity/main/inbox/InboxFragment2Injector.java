package com.renrofen.textme3.ui.activity.main.inbox;

import androidx.lifecycle.ViewModelProvider;
import com.renrofen.textme3.ads.interstitial.InterstitialManager;

/**
 * Sets the injected members of InboxFragment2 (interstitialManager, viewModelFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class InboxFragment2Injector {

    public static void injectViewModelFactory(InboxFragment2 instance, ViewModelProvider.Factory value) {
        instance.viewModelFactory = value;
    }

    public static void injectInterstitialManager(InboxFragment2 instance, InterstitialManager value) {
        instance.interstitialManager = value;
    }
}
