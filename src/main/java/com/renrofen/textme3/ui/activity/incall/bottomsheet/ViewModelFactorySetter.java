/*
 * Writes the supplied ViewModelProvider.Factory into the viewModelFactory field of InCallFragment;
 * it must run before the fragment reads that field.
 */
package com.renrofen.textme3.ui.activity.incall.bottomsheet;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactorySetter {
  public static void injectViewModelFactory(InCallFragment instance2,
      ViewModelProvider.Factory viewModelFactory) {
    instance2.viewModelFactory = viewModelFactory;
  }
}
