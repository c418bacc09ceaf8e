package com.renrofen.textme3.ui.activity.main.conversationinfo;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of ConversationInfoFragment (vmFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class ConversationInfoFragmentInjector {

    public static void injectViewModelFactory(ConversationInfoFragment instance, ViewModelProvider.Factory value) {
        instance.vmFactory = value;
    }

    public static void setViewModelFactory(ConversationInfoFragment instance, ViewModelProvider.Factory value) {
        instance.vmFactory = value;
    }
}
