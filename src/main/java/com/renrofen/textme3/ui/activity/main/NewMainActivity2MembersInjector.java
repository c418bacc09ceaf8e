/*
 * Static helpers that assign Dagger-supplied dependencies straight into NewMainActivity2's fields:
 * the Android injector, the ViewModel factory and the app lock manager. Each only stores its
 * argument, so it must run before the activity first reads that field.
 */
package com.renrofen.textme3.ui.activity.main;

import androidx.lifecycle.ViewModelProvider;

import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;

import dagger.android.DispatchingAndroidInjector;

public final class NewMainActivity2MembersInjector {
  public static void injectDispatchingAndroidInjector(
      NewMainActivity2 instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.androidInjector = dispatchingAndroidInjector;
  }

  public static void injectViewModelFactory(
      NewMainActivity2 instance, ViewModelProvider.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }

  public static void injectAppLockManager(NewMainActivity2 instance, AppLockManager2 appLockManager) {
    instance.appLockManager = appLockManager;
  }
}
