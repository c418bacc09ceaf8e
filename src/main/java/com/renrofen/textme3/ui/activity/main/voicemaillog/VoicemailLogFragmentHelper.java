package com.renrofen.textme3.ui.activity.main.voicemaillog;

import androidx.lifecycle.ViewModelProvider;

public final class VoicemailLogFragmentHelper {

    /**
     * Writes the factory straight into the fragment's vmFactory field, replacing any
     * earlier one.
     */
    public static void injectFactory(VoicemailLogFragment fragment, ViewModelProvider.Factory factory) {
        fragment.vmFactory = factory;
    }
}
