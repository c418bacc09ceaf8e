/*
 * Assigns the view-model factory into LogoutFragment's public field so it is set before the
 * fragment's onCreate uses it.
 */
package com.renrofen.textme3.ui.activity.main.preference.logout;

import androidx.lifecycle.ViewModelProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogoutFragment_MembersInjector {
  public static void injectViewModelFactory(LogoutFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
