/*
 * Stores the given ViewModelProvider.Factory into a UsernamePreferenceFragment's viewModelFactory
 * field, replacing any value already there.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile;

import androidx.lifecycle.ViewModelProvider;

public final class UsernamePreferenceFragmentHelper {
  public static void injectViewModelFactory(UsernamePreferenceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
