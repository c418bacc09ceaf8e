/*
 * Stores the given ViewModelProvider.Factory into a DisplayNamePreferenceFragment's
 * viewModelFactory field, replacing any value already there.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile;

import androidx.lifecycle.ViewModelProvider;

public final class DisplayNamePreferenceFragmentHelper {
  public static void injectViewModelFactory(DisplayNamePreferenceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
