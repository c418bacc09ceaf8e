package com.renrofen.textme3.ui.activity.main.conversationinfo;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets the injected members of ConversationInfoFragment2 (viewModelFactory) from the app's graph; runs from the fragment's
 * injector before the fragment is created.
 */
public final class ConversationInfoFragment2Injector {

    public static void injectViewModelFactory(ConversationInfoFragment2 instance, ViewModelProvider.Factory value) {
        instance.viewModelFactory = value;
    }
}
