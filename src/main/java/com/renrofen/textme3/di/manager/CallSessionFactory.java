/*
 * Assembles the LinphoneCoreManager, the factory with the most inputs in this package.
 * ManagerModule.provideLinphoneCoreManager receives a Context, a SettingsRepository and values of
 * the types that seven other factories here return: CallAudioRouter, LinphoneNetworkManager,
 * LinphoneAssets, LinphoneStateManager, LinphoneDeviceManager, LinphonePrefs and
 * LinphoneLogManager. Each get() resolves all nine providers in constructor order and hands them
 * to the static proxy, which throws NullPointerException if the module returns null. Every
 * dependency is resolved before the module runs, so a failure in any lower provider shows up
 * during this call.
 */
package com.renrofen.textme3.di.manager;

import android.content.Context;

import com.renrofen.textme3.data.local.manager.linphone.CallAudioRouter;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneAssets;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneLogManager;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneNetworkManager;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneStateManager;
import com.renrofen.textme3.data.local.manager.phone.LinphoneDeviceManager;
import com.renrofen.textme3.data.local.preferences.LinphonePrefs;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallSessionFactory implements Factory {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> sessionRepositoryProvider;

  /**
   * Supplies a CallAudioRouter, the type CallControllerFactory returns. That router already takes
   * LinphoneAssets, LinphonePrefs and LinphoneLogManager, and this factory also asks for those
   * three separately.
   */
  private final Provider<CallAudioRouter> callControllerProvider;

  /**
   * Supplies a LinphoneNetworkManager, the type SyncManagerFactory returns.
   */
  private final Provider<LinphoneNetworkManager> syncManagerProvider;

  private final Provider<LinphoneAssets> callManagerProvider;

  /**
   * Supplies a LinphoneStateManager, the type ContactManagerFactory returns.
   */
  private final Provider<LinphoneStateManager> contactManagerProvider;

  /**
   * Supplies a LinphoneDeviceManager, the type PhoneStateManagerFactory returns.
   */
  private final Provider<LinphoneDeviceManager> phoneStateManagerProvider;

  private final Provider<LinphonePrefs> callStateProvider;

  private final Provider<LinphoneLogManager> qualityManagerProvider;

  public CallSessionFactory(ManagerModule module, Provider<Context> contextProvider,
      Provider<SettingsRepository> sessionRepositoryProvider,
      Provider<CallAudioRouter> callControllerProvider,
      Provider<LinphoneNetworkManager> syncManagerProvider,
      Provider<LinphoneAssets> callManagerProvider,
      Provider<LinphoneStateManager> contactManagerProvider,
      Provider<LinphoneDeviceManager> phoneStateManagerProvider,
      Provider<LinphonePrefs> callStateProvider,
      Provider<LinphoneLogManager> qualityManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.callControllerProvider = callControllerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.callManagerProvider = callManagerProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.phoneStateManagerProvider = phoneStateManagerProvider;
    this.callStateProvider = callStateProvider;
    this.qualityManagerProvider = qualityManagerProvider;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public LinphoneCoreManager provideInstance() {
    // Each of the nine providers is asked once per call, from left to right. Nothing here keeps
    // values between calls, and a throw from one provider skips the providers after it as well as
    // the module method.
    return proxyProvideCallSession(module, contextProvider.get(), sessionRepositoryProvider.get(), callControllerProvider.get(), syncManagerProvider.get(), callManagerProvider.get(), contactManagerProvider.get(), phoneStateManagerProvider.get(), callStateProvider.get(), qualityManagerProvider.get());
  }

  public static CallSessionFactory create(ManagerModule module, Provider<Context> contextProvider,
      Provider<SettingsRepository> sessionRepositoryProvider,
      Provider<CallAudioRouter> callControllerProvider,
      Provider<LinphoneNetworkManager> syncManagerProvider,
      Provider<LinphoneAssets> callManagerProvider,
      Provider<LinphoneStateManager> contactManagerProvider,
      Provider<LinphoneDeviceManager> phoneStateManagerProvider,
      Provider<LinphonePrefs> callStateProvider,
      Provider<LinphoneLogManager> qualityManagerProvider) {
    return new CallSessionFactory(module, contextProvider, sessionRepositoryProvider, callControllerProvider, syncManagerProvider, callManagerProvider, contactManagerProvider, phoneStateManagerProvider, callStateProvider, qualityManagerProvider);
  }

  /**
   * Lets a caller that already holds all nine dependencies build the core manager directly. A null
   * module instance throws on the method call itself, before checkNotNull is reached.
   */
  public static LinphoneCoreManager proxyProvideCallSession(ManagerModule instance, Context context, SettingsRepository settingsRepository, CallAudioRouter callAudioRouter, LinphoneNetworkManager linphoneNetworkManager, LinphoneAssets linphoneAssets, LinphoneStateManager linphoneStateManager, LinphoneDeviceManager linphoneDeviceManager, LinphonePrefs linphonePrefs, LinphoneLogManager linphoneLogManager) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideLinphoneCoreManager(context, settingsRepository, callAudioRouter, linphoneNetworkManager, linphoneAssets, linphoneStateManager, linphoneDeviceManager, linphonePrefs, linphoneLogManager));
  }
}
