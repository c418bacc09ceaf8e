/*
 * Stores the given ViewModelProvider.Factory into an EmailPreferenceFragment's viewModelFactory
 * field, replacing any value already there.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile;

import androidx.lifecycle.ViewModelProvider;

public final class EmailPreferenceFragmentHelper {
  public static void injectViewModelFactory(EmailPreferenceFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
