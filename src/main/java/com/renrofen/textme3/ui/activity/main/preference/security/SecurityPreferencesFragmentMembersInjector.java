/*
 * Assigns the view-model factory that the fragment's onCreate needs before it can build its view
 * model.
 */
package com.renrofen.textme3.ui.activity.main.preference.security;

import androidx.lifecycle.ViewModelProvider;

public final class SecurityPreferencesFragmentMembersInjector {

    public static void injectViewModelFactory(SecurityPreferencesFragment securityPreferencesFragment, ViewModelProvider.Factory factory) {
        securityPreferencesFragment.vmFactory = factory;
    }
}
