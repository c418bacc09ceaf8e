/*
 * Field-injection helpers for NewInCallActivity: each static method writes one dependency straight
 * into a field of the activity, so both must run before the activity reads androidInjector or
 * viewModelFactory.
 */
package com.renrofen.textme3.ui.activity.incall;

import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;

public final class NewInCallActivityInjector {
  public static void injectAndroidInjector(NewInCallActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectViewModelFactory(NewInCallActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
