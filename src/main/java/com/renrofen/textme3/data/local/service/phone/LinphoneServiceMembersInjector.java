/*
 * Writes the call manager and the Android injector straight into a LinphoneService's fields, so
 * those fields must be visible from this package.
 */
package com.renrofen.textme3.data.local.service.phone;

import com.renrofen.textme3.data.local.manager.phone.InCallManager;

import dagger.android.DispatchingAndroidInjector;

public final class LinphoneServiceMembersInjector {

  public static void injectInCallManager(LinphoneService instance, InCallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectDispatchingAndroidInjector(LinphoneService instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.serviceInjector = dispatchingAndroidInjector;
  }
}
