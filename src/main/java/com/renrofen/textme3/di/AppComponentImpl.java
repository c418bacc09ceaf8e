package com.renrofen.textme3.di;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.ApplicationMembersInjector;
import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.ads.refactor.NativeAdPreloader;
import com.renrofen.textme3.data.local.db.CallState;
import com.renrofen.textme3.data.local.db.DatabaseConfig;
import com.renrofen.textme3.data.local.db.LocalDatabase;
import com.renrofen.textme3.data.local.entity.di.AppVersion;
import com.renrofen.textme3.data.local.entity.giphy.GiphyPagedDataFactory;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.analytics.AnalyticsManager;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.local.manager.call.AppVersionManager;
import com.renrofen.textme3.data.local.manager.call.CallController;
import com.renrofen.textme3.data.local.manager.call.CallQualityManager;
import com.renrofen.textme3.data.local.manager.call.CallSession;
import com.renrofen.textme3.data.local.manager.call.ContactManager;
import com.renrofen.textme3.data.local.manager.call.SyncManager;
import com.renrofen.textme3.data.local.manager.connectivity.ConnectivityStore;
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver;
import com.renrofen.textme3.data.local.manager.lifecycle.LifecycleTracker;
import com.renrofen.textme3.data.local.manager.network.NetworkManager2;
import com.renrofen.textme3.data.local.manager.phone.InCallManager;
import com.renrofen.textme3.data.local.manager.phone.PhoneStateManager;
import com.renrofen.textme3.data.local.manager.thirdparty.AppThirdPartyManager;
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter;
import com.renrofen.textme3.data.remote.repository.callreport.CallReportRepository;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.repository.core.CoreRepository;
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;
import com.renrofen.textme3.data.remote.repository.phonebook.PhonebookRepository;
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;
import com.renrofen.textme3.data.remote.repository.push.PushRepository;
import com.renrofen.textme3.data.remote.repository.sync.SyncRepository;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyApiService;
import com.renrofen.textme3.data.remote.repository.pushtest.PushTestRepository;
import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestService;
import com.renrofen.textme3.di.app.AppModule;
import com.renrofen.textme3.di.module.AppModule_AnalyticsManagerFactory;
import com.renrofen.textme3.di.module.AppModule_AppLifecycleObserverFactory;
import com.renrofen.textme3.di.module.AppModule_AppLockManagerFactory;
import com.renrofen.textme3.di.module.AppModule_AppThirdPartyManagerFactory;
import com.renrofen.textme3.di.module.AppModule_AppVersionFactory;
import com.renrofen.textme3.di.module.AppModule_CallReportRepositoryFactory;
import com.renrofen.textme3.di.module.AppModule_ConnectivityManagerFactory;
import com.renrofen.textme3.di.module.AppModule_ContactRepositoryFactory;
import com.renrofen.textme3.di.module.AppModule_ContextFactory;
import com.renrofen.textme3.di.module.AppModule_CoreApiServiceFactory;
import com.renrofen.textme3.di.module.AppModule_CoreRepositoryFactory;
import com.renrofen.textme3.di.module.AppModule_DatabaseConfigFactory;
import com.renrofen.textme3.di.module.AppModule_InCallManagerFactory;
import com.renrofen.textme3.di.module.AppModule_InterstitialManagerFactory;
import com.renrofen.textme3.di.module.AppModule_LifecycleManagerFactory;
import com.renrofen.textme3.di.module.AppModule_LocalDatabaseFactory;
import com.renrofen.textme3.di.module.AppModule_NativeAdPreloaderFactory;
import com.renrofen.textme3.di.module.AppModule_NetworkManagerFactory;
import com.renrofen.textme3.di.module.AppModule_PhoneNumberRepositoryFactory;
import com.renrofen.textme3.di.module.AppModule_PhonebookRepositoryFactory;
import com.renrofen.textme3.di.module.AppModule_PushRepositoryFactory;
import com.renrofen.textme3.di.module.AppModule_SyncRepositoryFactory;
import com.renrofen.textme3.di.module.AppModule_UserFactory;
import com.renrofen.textme3.di.module.AppModule_WifiManagerFactory;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.NewInCallActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivity2Module;
import com.renrofen.textme3.di.dependency.NewMainActivityModule;
import com.renrofen.textme3.di.dependency.SplashScreenActivityModule;
import com.renrofen.textme3.di.dependency.TestWithDaggerActivityModule;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.module.activity.fragment.AppLockSettingsModule;
import com.renrofen.textme3.di.module.activity.fragment.CallForwardModule;
import com.renrofen.textme3.di.module.activity.fragment.CallHistoryModule;
import com.renrofen.textme3.di.module.activity.fragment.ContactListModule;
import com.renrofen.textme3.di.module.activity.fragment.ConversationListModule;
import com.renrofen.textme3.di.ui.binding.DebugWidgetModule;
import com.renrofen.textme3.di.module.activity.fragment.GiphyPickerModule;
import com.renrofen.textme3.di.ui.binding.ProfileModule;
import com.renrofen.textme3.di.module.activity.fragment.QrCodeScannerModule;
import com.renrofen.textme3.di.ui.binding.RateFinderModule;
import com.renrofen.textme3.di.module.activity.fragment.SecurityPreferencesModule;
import com.renrofen.textme3.di.module.activity.fragment.SettingsModule;
import com.renrofen.textme3.di.module.activity.fragment.VoicemailLogModule;
import com.renrofen.textme3.di.manager.ManagerModule;
import com.renrofen.textme3.di.module.manager.ManagerModule_AppVersionManagerFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_AudioManagerFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_BluetoothManagerFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_CallControllerFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_CallQualityManagerFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_CallQualityReporterFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_CallSessionFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_CallStateFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_ConnectivityStoreFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_ContactManagerFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_PhoneBluetoothManagerFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_PhoneStateManagerFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_PowerManagerFactory;
import com.renrofen.textme3.di.module.manager.ManagerModule_SyncManagerFactory;
import com.renrofen.textme3.di.network.PushTestModule;
import com.renrofen.textme3.di.module.pushtest.PushTestModule_PushTestApiFactory;
import com.renrofen.textme3.di.module.pushtest.PushTestModule_PushTestRepositoryFactory;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.service.LinphoneServiceModule;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;
import com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentViewModel;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesViewModel;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeViewModel;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderViewModel;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogViewModel;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity_MembersInjector;
import com.renrofen.textme3.ui.activity.splash.SplashViewModelFactory;
import com.renrofen.textme3.ui.activity.test.TestWithDaggerActivity;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

// Dagger component wiring the application's modules, injectors and subcomponents.
public final class AppComponentImpl implements AppComponent{
  private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Factory> linphoneServiceSubcomponentBuilderProvider;

  private Provider<FcmServiceModule.FcmServiceSubcomponent.Factory> fCMServiceSubcomponentBuilderProvider;

  private Provider<AppLockActivityModule.AppLockActivitySubcomponent.Factory> appLockActivitySubcomponentFactoryProvider;

  private Provider<AuthenticationActivityModule.AuthenticationActivitySubcomponent.Factory> authenticationActivitySubcomponentFactoryProvider;

  private Provider<SplashScreenActivityModule.SplashScreenActivitySubcomponent.Factory> splashScreenActivitySubcomponentFactoryProvider;

  private Provider<TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.Factory> testWithDaggerActivitySubcomponentFactoryProvider;

  private Provider<NewInCallActivityModule.NewInCallActivitySubcomponent.Factory> newInCallActivitySubcomponentFactoryProvider;

  private Provider<NewMainActivity2Module.NewMainActivity2Subcomponent.Factory> newMainActivity2SubcomponentFactoryProvider;

  private Provider<NewMainActivityModule.NewMainActivitySubcomponent.Factory> newMainActivitySubcomponentFactoryProvider;

  private Provider<Application> applicationProvider;

  private Provider<CoreRepository> coreRepositoryProvider;

  private Provider<CoreApiService> coreApiServiceProvider;

  private Provider<AppLockManager2> appLockManager2Provider;

  private Provider<Context> contextProvider;

  private Provider<DatabaseConfig> databaseConfigProvider;

  private Provider<LocalDatabase> localDatabaseProvider;

  private Provider<InterstitialManager> interstitialManagerProvider;

  private Provider<AppThirdPartyManager> appThirdPartyManagerProvider;

  private Provider<AppLifecycleObserver> appLifecycleObserverProvider;

  private Provider<LifecycleTracker> lifecycleTrackerProvider;

  private Provider<NativeAdPreloader> nativeAdPreloaderProvider;

  private Provider<User> userProvider;

  private Provider<BluetoothManager> bluetoothManagerProvider;

  private Provider<AudioManager> audioManagerProvider;

  private Provider<com.renrofen.textme3.data.local.manager.phone.BluetoothManager> phoneBluetoothManagerProvider;

  private Provider<AppVersion> appVersionProvider;

  private Provider<AppVersionManager> appVersionManagerProvider;

  private Provider<CallState> callStateProvider;

  private Provider<CallReportRepository> callReportRepositoryProvider;

  private Provider<CallQualityReporter> callQualityReporterProvider;

  private Provider<CallQualityManager> callQualityManagerProvider;

  private Provider<CallController> callControllerProvider;

  private Provider<SyncRepository> syncRepositoryProvider;

  private Provider<ConnectivityManager> connectivityManagerProvider;

  private Provider<NetworkManager2> networkManager2Provider;

  private Provider<SyncManager> syncManagerProvider;

  private Provider<ContactRepository> contactRepositoryProvider;

  private Provider<PhonebookRepository> phonebookRepositoryProvider;

  private Provider<ContactManager> contactManagerProvider;

  private Provider<ConnectivityStore> connectivityStoreProvider;

  private Provider<PowerManager> powerManagerProvider;

  private Provider<WifiManager> wifiManagerProvider;

  private Provider<PhoneStateManager> phoneStateManagerProvider;

  private Provider<CallSession> callSessionProvider;

  private Provider<InCallManager> inCallManagerProvider;

  private Provider<PhoneNumberRepository> phoneNumberRepositoryProvider;

  private Provider<PushTestService> pushTestServiceProvider;

  private Provider<PushTestRepository> pushTestRepositoryProvider;

  private Provider<PushRepository> pushRepositoryProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<QrCodeViewModel> qrCodeViewModelProvider;

  private Provider<RateFinderViewModel> rateFinderViewModelProvider;

  private final Application application;

  private AppComponentImpl(AppModule appModuleParam, ManagerModule managerModuleParam, PushTestModule pushTestModuleParam, Application applicationParam) {
    this.application = applicationParam;
    initialize(appModuleParam, managerModuleParam, pushTestModuleParam, applicationParam);
  }

  /**
   * Entry point for building the component; the returned builder must be given an application
   * before build() is called.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Maps each service or activity class to the provider of its subcomponent factory, so the
   * dispatching injector can find the right factory by the runtime class of the object being
   * injected. The initial capacity of 9 matches the nine entries put below; adding a subcomponent
   * means adding both a put and one to this number. The raw Provider casts are needed because each
   * provider is typed to its own Factory interface, and Java generics do not let
   * Provider<X.Factory> be used where Provider<AndroidInjector.Factory<?>> is expected.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(9).put(LinphoneService.class, ((Provider) linphoneServiceSubcomponentBuilderProvider)).put(FCMService.class, ((Provider) fCMServiceSubcomponentBuilderProvider)).put(AppLockActivity.class, ((Provider) appLockActivitySubcomponentFactoryProvider)).put(AuthenticationActivity.class, ((Provider) authenticationActivitySubcomponentFactoryProvider)).put(SplashScreenActivity.class, ((Provider) splashScreenActivitySubcomponentFactoryProvider)).put(TestWithDaggerActivity.class, ((Provider) testWithDaggerActivitySubcomponentFactoryProvider)).put(NewInCallActivity.class, ((Provider) newInCallActivitySubcomponentFactoryProvider)).put(NewMainActivity2.class, ((Provider) newMainActivity2SubcomponentFactoryProvider)).put(NewMainActivity.class, ((Provider) newMainActivitySubcomponentFactoryProvider)).build();
  }

  /**
   * A new dispatching injector and a new map are built on every call; nothing here caches them.
   * The second map, keyed by class name strings, is always empty, so lookups go only through the
   * class-keyed map.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Assignment order matters here: each factory captures the provider fields passed to it at the
   * moment it is created. A provider used as an argument must already be assigned above that line,
   * or the dependent factory holds null and fails on its first get(). When adding a binding, place
   * it after everything it depends on.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ManagerModule managerModuleParam, final PushTestModule pushTestModuleParam, final Application applicationParam) {
    // These subcomponent factory providers are plain anonymous providers, not DoubleCheck, so
    // every get() returns a new, stateless factory object.
    this.linphoneServiceSubcomponentBuilderProvider = new Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Factory>() {
      @Override
      public LinphoneServiceModule.LinphoneServiceSubcomponent.Factory get() {
        return new LinphoneServiceSubcomponentBuilder();
      }
    };
    this.fCMServiceSubcomponentBuilderProvider = new Provider<FcmServiceModule.FcmServiceSubcomponent.Factory>() {
      @Override
      public FcmServiceModule.FcmServiceSubcomponent.Factory get() {
        return new FCMServiceSubcomponentBuilder();
      }
    };
    this.appLockActivitySubcomponentFactoryProvider = new Provider<AppLockActivityModule.AppLockActivitySubcomponent.Factory>() {
      @Override
      public AppLockActivityModule.AppLockActivitySubcomponent.Factory get() {
        return new AppLockActivitySubcomponentBuilder();
      }
    };
    this.authenticationActivitySubcomponentFactoryProvider = new Provider<AuthenticationActivityModule.AuthenticationActivitySubcomponent.Factory>() {
      @Override
      public AuthenticationActivityModule.AuthenticationActivitySubcomponent.Factory get() {
        return new AuthenticationActivitySubcomponentBuilder();
      }
    };
    this.splashScreenActivitySubcomponentFactoryProvider = new Provider<SplashScreenActivityModule.SplashScreenActivitySubcomponent.Factory>() {
      @Override
      public SplashScreenActivityModule.SplashScreenActivitySubcomponent.Factory get() {
        return new SplashScreenActivitySubcomponentBuilder();
      }
    };
    this.testWithDaggerActivitySubcomponentFactoryProvider = new Provider<TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.Factory>() {
      @Override
      public TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.Factory get() {
        return new TestWithDaggerActivitySubcomponentBuilder();
      }
    };
    this.newInCallActivitySubcomponentFactoryProvider = new Provider<NewInCallActivityModule.NewInCallActivitySubcomponent.Factory>() {
      @Override
      public NewInCallActivityModule.NewInCallActivitySubcomponent.Factory get() {
        return new NewInCallActivitySubcomponentBuilder();
      }
    };
    this.newMainActivity2SubcomponentFactoryProvider = new Provider<NewMainActivity2Module.NewMainActivity2Subcomponent.Factory>() {
      @Override
      public NewMainActivity2Module.NewMainActivity2Subcomponent.Factory get() {
        return new NewMainActivity2SubcomponentBuilder();
      }
    };
    this.newMainActivitySubcomponentFactoryProvider = new Provider<NewMainActivityModule.NewMainActivitySubcomponent.Factory>() {
      @Override
      public NewMainActivityModule.NewMainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    // The application instance given to the builder is wrapped as-is, so every consumer of
    // applicationProvider sees that same object.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // DoubleCheck makes each binding below a lazy singleton for the life of this component: the
    // module method runs on the first get() only, and later calls return that same instance, also
    // across threads.
    this.coreApiServiceProvider = DoubleCheck.provider(AppModule_CoreApiServiceFactory.create(appModuleParam));
    this.coreRepositoryProvider = DoubleCheck.provider(AppModule_CoreRepositoryFactory.create(appModuleParam, coreApiServiceProvider));
    // Getting the app lock manager first creates the core repository, which in turn creates the
    // core API service, since the singletons are built on demand along their dependency chain.
    this.appLockManager2Provider = DoubleCheck.provider(AppModule_AppLockManagerFactory.create(appModuleParam, applicationProvider, coreRepositoryProvider));
    this.contextProvider = DoubleCheck.provider(AppModule_ContextFactory.create(appModuleParam, applicationProvider));
    this.databaseConfigProvider = DoubleCheck.provider(AppModule_DatabaseConfigFactory.create(appModuleParam));
    // The database is opened from both the context and the database config; both providers must be
    // assigned above this line.
    this.localDatabaseProvider = DoubleCheck.provider(AppModule_LocalDatabaseFactory.create(appModuleParam, contextProvider, databaseConfigProvider));
    // The interstitial manager depends on both the app lock manager and the local database, so its
    // first get() also builds those two singletons if they do not exist yet.
    this.interstitialManagerProvider = DoubleCheck.provider(AppModule_InterstitialManagerFactory.create(appModuleParam, appLockManager2Provider, localDatabaseProvider));
    this.appThirdPartyManagerProvider = DoubleCheck.provider(AppModule_AppThirdPartyManagerFactory.create(appModuleParam, applicationProvider, coreRepositoryProvider));
    this.appLifecycleObserverProvider = DoubleCheck.provider(AppModule_AppLifecycleObserverFactory.create(appModuleParam, contextProvider, appThirdPartyManagerProvider));
    this.lifecycleTrackerProvider = DoubleCheck.provider(AppModule_LifecycleManagerFactory.create(appModuleParam, applicationProvider));
    this.nativeAdPreloaderProvider = DoubleCheck.provider(AppModule_NativeAdPreloaderFactory.create(appModuleParam, contextProvider));
    this.userProvider = DoubleCheck.provider(AppModule_UserFactory.create(appModuleParam));
    this.bluetoothManagerProvider = DoubleCheck.provider(ManagerModule_BluetoothManagerFactory.create(managerModuleParam, contextProvider));
    this.audioManagerProvider = DoubleCheck.provider(ManagerModule_AudioManagerFactory.create(managerModuleParam, contextProvider));
    // Two different BluetoothManager types meet here: bluetoothManagerProvider is the platform
    // android.bluetooth service, while this provider yields the app's own phone BluetoothManager
    // built on top of it and the audio manager.
    this.phoneBluetoothManagerProvider = DoubleCheck.provider(ManagerModule_PhoneBluetoothManagerFactory.create(managerModuleParam, contextProvider, bluetoothManagerProvider, audioManagerProvider));
    this.appVersionProvider = DoubleCheck.provider(AppModule_AppVersionFactory.create(appModuleParam, contextProvider));
    this.appVersionManagerProvider = DoubleCheck.provider(ManagerModule_AppVersionManagerFactory.create(managerModuleParam, contextProvider, appVersionProvider));
    this.callStateProvider = DoubleCheck.provider(ManagerModule_CallStateFactory.create(managerModuleParam, databaseConfigProvider));
    this.callReportRepositoryProvider = DoubleCheck.provider(AppModule_CallReportRepositoryFactory.create(appModuleParam));
    this.callQualityReporterProvider = DoubleCheck.provider(ManagerModule_CallQualityReporterFactory.create(managerModuleParam, callReportRepositoryProvider, coreRepositoryProvider));
    this.callQualityManagerProvider = DoubleCheck.provider(ManagerModule_CallQualityManagerFactory.create(managerModuleParam, callQualityReporterProvider));
    // The call controller has the widest dependency list at this point; all seven providers it
    // receives must be assigned above, which is why it comes after user, Bluetooth, audio, app
    // version, call state and call quality bindings.
    this.callControllerProvider = DoubleCheck.provider(ManagerModule_CallControllerFactory.create(managerModuleParam, contextProvider, userProvider, phoneBluetoothManagerProvider, audioManagerProvider, appVersionManagerProvider, callStateProvider, callQualityManagerProvider));
    this.syncRepositoryProvider = DoubleCheck.provider(AppModule_SyncRepositoryFactory.create(appModuleParam));
    this.connectivityManagerProvider = DoubleCheck.provider(AppModule_ConnectivityManagerFactory.create(appModuleParam, contextProvider));
    this.networkManager2Provider = DoubleCheck.provider(AppModule_NetworkManagerFactory.create(appModuleParam, contextProvider, connectivityManagerProvider));
    // The sync manager shares the single call quality manager instance with the call controller,
    // because both receive the same DoubleCheck provider.
    this.syncManagerProvider = DoubleCheck.provider(ManagerModule_SyncManagerFactory.create(managerModuleParam, contextProvider, userProvider, syncRepositoryProvider, callQualityManagerProvider, networkManager2Provider));
    this.contactRepositoryProvider = DoubleCheck.provider(AppModule_ContactRepositoryFactory.create(appModuleParam));
    this.phonebookRepositoryProvider = DoubleCheck.provider(AppModule_PhonebookRepositoryFactory.create(appModuleParam));
    this.contactManagerProvider = DoubleCheck.provider(ManagerModule_ContactManagerFactory.create(managerModuleParam, contextProvider, contactRepositoryProvider, phonebookRepositoryProvider));
    this.connectivityStoreProvider = DoubleCheck.provider(ManagerModule_ConnectivityStoreFactory.create(managerModuleParam, contextProvider));
    this.powerManagerProvider = DoubleCheck.provider(ManagerModule_PowerManagerFactory.create(managerModuleParam, contextProvider));
    this.wifiManagerProvider = DoubleCheck.provider(AppModule_WifiManagerFactory.create(appModuleParam, contextProvider));
    // The phone state manager pulls in the power and Wi-Fi system services, the connectivity store
    // and the network manager; each of these must be assigned before this line.
    this.phoneStateManagerProvider = DoubleCheck.provider(ManagerModule_PhoneStateManagerFactory.create(managerModuleParam, contextProvider, userProvider, connectivityStoreProvider, powerManagerProvider, wifiManagerProvider, networkManager2Provider));
    // The call session is built last among the call bindings because it depends on nine earlier
    // providers, including the call controller, sync manager, contact manager and phone state
    // manager.
    this.callSessionProvider = DoubleCheck.provider(ManagerModule_CallSessionFactory.create(managerModuleParam, contextProvider, coreRepositoryProvider, callControllerProvider, syncManagerProvider, appVersionManagerProvider, contactManagerProvider, phoneStateManagerProvider, callStateProvider, callQualityManagerProvider));
    // The in-call manager receives the call session provider, so requesting it first time also
    // builds the whole call graph above.
    this.inCallManagerProvider = DoubleCheck.provider(AppModule_InCallManagerFactory.create(appModuleParam, contextProvider, callSessionProvider));
    this.phoneNumberRepositoryProvider = DoubleCheck.provider(AppModule_PhoneNumberRepositoryFactory.create(appModuleParam, applicationProvider));
    // Unlike its neighbours this provider is not wrapped in DoubleCheck, so each get() may produce
    // a new push test service. The push test repository below is a singleton, so it requests the
    // service only once.
    this.pushTestServiceProvider = PushTestModule_PushTestApiFactory.create(pushTestModuleParam, contextProvider);
    this.pushTestRepositoryProvider = DoubleCheck.provider(PushTestModule_PushTestRepositoryFactory.create(pushTestModuleParam, pushTestServiceProvider, contextProvider));
    // The push repository takes the push test repository as its only dependency besides the
    // module.
    this.pushRepositoryProvider = DoubleCheck.provider(AppModule_PushRepositoryFactory.create(appModuleParam, pushTestRepositoryProvider));
    this.analyticsManagerProvider = DoubleCheck.provider(AppModule_AnalyticsManagerFactory.create(appModuleParam));
    // These view model providers are singletons of the whole application component, so every
    // screen that asks for them receives the same instance rather than one per screen.
    this.qrCodeViewModelProvider = DoubleCheck.provider(QrCodeViewModel_Factory.create(applicationProvider));
    this.rateFinderViewModelProvider = DoubleCheck.provider(RateFinderViewModel_Factory.create(applicationProvider, phoneNumberRepositoryProvider));
  }

  @Override
  public void inject(AbstractBaseApplication abstractBaseApplication) {
    injectApplication(abstractBaseApplication);
  }

  /**
   * Each get() here forces creation of the matching singleton and, through it, every singleton it
   * depends on, so this method does noticeable work the first time it runs. The dispatching
   * injector is injected first so Android injection is available once the members are set.
   */
  private AbstractBaseApplication injectApplication(AbstractBaseApplication abstractBaseApplication) {
    DaggerApplication_MembersInjector.injectAndroidInjector(abstractBaseApplication, dispatchingAndroidInjector());
    ApplicationMembersInjector.injectAppLockManager(abstractBaseApplication, appLockManager2Provider.get());
    ApplicationMembersInjector.injectInterstitialManager(abstractBaseApplication, interstitialManagerProvider.get());
    ApplicationMembersInjector.injectAppLifecycleObserver(abstractBaseApplication, appLifecycleObserverProvider.get());
    ApplicationMembersInjector.injectCoreApiService(abstractBaseApplication, coreApiServiceProvider.get());
    ApplicationMembersInjector.injectLifecycleTracker(abstractBaseApplication, lifecycleTrackerProvider.get());
    ApplicationMembersInjector.injectNativeAdPreloader(abstractBaseApplication, nativeAdPreloaderProvider.get());
    return abstractBaseApplication;
  }

  /**
   * Builder holds the single required input; the three modules have no arguments and are created
   * fresh in build().
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null application is rejected right away instead of failing later at build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Fails with an exception if application() was never called, so a component is never built
      // without its application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new AppComponentImpl(new AppModule(), new ManagerModule(), new PushTestModule(), application);
    }
  }

  /**
   * Each call creates a new subcomponent with fresh repository and contacts data modules, so
   * module state is not shared between activity instances.
   */
  private final class NewMainActivity2SubcomponentBuilder implements NewMainActivity2Module.NewMainActivity2Subcomponent.Factory {
    @Override
    public NewMainActivity2Module.NewMainActivity2Subcomponent create(NewMainActivity2 activity) {
      // A null activity is rejected before the subcomponent is created; the same check is repeated
      // in every factory below.
      Preconditions.checkNotNull(activity);
      return new NewMainActivity2SubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), activity);
    }
  }

  /**
   * Subcomponent for NewMainActivity2; it holds the providers for its fragment subcomponents and
   * for the view models those fragments use.
   */
  private final class NewMainActivity2SubcomponentImpl implements NewMainActivity2Module.NewMainActivity2Subcomponent {
    private Provider<DebugWidgetModule.DebugWidgetSubcomponent.Factory> debugWidgetSubcomponentFactoryProvider;

    private final ContactsDataModule contactsDataModule;

    private Provider<VoicemailLogModule.VoicemailLogSubcomponent.Factory> voicemailLogSubcomponentFactoryProvider;

    private Provider<SecurityPreferencesModule.SecurityPreferencesSubcomponent.Factory> securityPreferencesSubcomponentFactoryProvider;

    private Provider<CallForwardModule.CallForwardSubcomponent.Factory> callForwardSubcomponentFactoryProvider;

    private Provider<AppLockSettingsModule.AppLockSettingsSubcomponent.Factory> appLockSettingsSubcomponentFactoryProvider;

    private Provider<GiphyPickerModule.GiphyPickerSubcomponent.Factory> giphyPickerSubcomponentFactoryProvider;

    private Provider<QrCodeScannerModule.QrCodeScannerSubcomponent.Factory> qrCodeScannerSubcomponentFactoryProvider;

    private Provider<RateFinderModule.RateFinderSubcomponent.Factory> rateFinderSubcomponentFactoryProvider;

    private Provider<SettingsModule.SettingsSubcomponent.Factory> settingsSubcomponentFactoryProvider;

    private Provider<ConversationListModule.ConversationListSubcomponent.Factory> conversationListSubcomponentFactoryProvider;

    private Provider<ProfileModule.ProfileSubcomponent.Factory> profileSubcomponentFactoryProvider;

    private Provider<ContactListModule.ContactListSubcomponent.Factory> contactListSubcomponentFactoryProvider;

    private Provider<CallHistoryModule.CallHistorySubcomponent.Factory> callHistorySubcomponentFactoryProvider;

    private Provider<DevToolsViewModel> devToolsViewModelProvider;

    private Provider<VoicemailLogViewModel> voicemailLogViewModelProvider;

    private Provider<GiphyApiService> giphyApiServiceProvider;

    private Provider<GiphyRepository> giphyRepositoryProvider;

    private Provider<GiphyPagedDataFactory> giphyPagedDataFactoryProvider;

    private Provider<AttachmentViewModel> attachmentViewModelProvider;

    private Provider<SecurityPreferencesViewModel> securityPreferencesViewModelProvider;

    private Provider<CallForwardViewModel> callForwardViewModelProvider;

    private Provider<AppLockViewModel> appLockViewModelProvider;
  }

  /**
   * The activity argument is not kept, and inject() sets no members, so this subcomponent leaves
   * the activity as it is.
   */
  private final class NewMainActivitySubcomponentImpl implements NewMainActivityModule.NewMainActivitySubcomponent {
    private NewMainActivitySubcomponentImpl(NewMainActivity activity) {
    }

    @Override
    public void inject(NewMainActivity newMainActivity) {
    }
  }

  /**
   * Factory registered in the map for NewMainActivity, even though its name omits "New".
   */
  private final class MainActivitySubcomponentBuilder implements NewMainActivityModule.NewMainActivitySubcomponent.Factory {
    @Override
    public NewMainActivityModule.NewMainActivitySubcomponent create(NewMainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NewMainActivitySubcomponentImpl(activity);
    }
  }

  private final class NewInCallActivitySubcomponentBuilder implements NewInCallActivityModule.NewInCallActivitySubcomponent.Factory {
    @Override
    public NewInCallActivityModule.NewInCallActivitySubcomponent create(NewInCallActivity activity) {
      Preconditions.checkNotNull(activity);
      // The in-call activity gets its own repository and contacts data modules for each created
      // subcomponent.
      return new InCallSubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), activity);
    }
  }

  /**
   * Like the main activity subcomponent, this one stores nothing and inject() does nothing.
   */
  private final class TestWithDaggerActivitySubcomponentImpl implements TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent {
    private TestWithDaggerActivitySubcomponentImpl(TestWithDaggerActivity activity) {
    }

    @Override
    public void inject(TestWithDaggerActivity testWithDaggerActivity) {
    }
  }

  private final class TestWithDaggerActivitySubcomponentBuilder implements TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.Factory {
    @Override
    public TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent create(TestWithDaggerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TestWithDaggerActivitySubcomponentImpl(activity);
    }
  }

  private final class SplashScreenActivitySubcomponentImpl implements SplashScreenActivityModule.SplashScreenActivitySubcomponent {
    private SplashScreenActivitySubcomponentImpl(SplashScreenActivity activity) {
    }

    /**
     * A new view model factory is made for every injection, built from the component's application
     * instance rather than from the activity.
     */
    private SplashViewModelFactory createSplashViewModelFactory() {
      return new SplashViewModelFactory(AppComponentImpl.this.application);
    }

    @Override
    public void inject(SplashScreenActivity splashScreenActivity) {
      injectSplashScreenActivity(splashScreenActivity);
    }

    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      // The splash screen's only injected member is its view model factory.
      SplashScreenActivity_MembersInjector.injectViewModelFactory(instance, createSplashViewModelFactory());
      return instance;
    }
  }

  private final class SplashScreenActivitySubcomponentBuilder implements SplashScreenActivityModule.SplashScreenActivitySubcomponent.Factory {
    @Override
    public SplashScreenActivityModule.SplashScreenActivitySubcomponent create(SplashScreenActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashScreenActivitySubcomponentImpl(activity);
    }
  }

  private final class AuthenticationActivitySubcomponentBuilder implements AuthenticationActivityModule.AuthenticationActivitySubcomponent.Factory {
    @Override
    public AuthenticationActivityModule.AuthenticationActivitySubcomponent create(AuthenticationActivity activity) {
      Preconditions.checkNotNull(activity);
      // Authentication and app lock subcomponents each receive new repository and contacts data
      // modules per activity instance.
      return new AuthenticationActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), activity);
    }
  }

  private final class AppLockActivitySubcomponentBuilder implements AppLockActivityModule.AppLockActivitySubcomponent.Factory {
    @Override
    public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AppLockActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), activity);
    }
  }

  /**
   * The service argument is ignored and inject() sets no members on the service.
   */
  private final class FCMServiceSubcomponentImpl implements FcmServiceModule.FcmServiceSubcomponent {
    private FCMServiceSubcomponentImpl(FCMService service) {
    }

    @Override
    public void inject(FCMService fCMService) {
    }
  }

  private final class FCMServiceSubcomponentBuilder implements FcmServiceModule.FcmServiceSubcomponent.Factory {
    @Override
    public FcmServiceModule.FcmServiceSubcomponent create(FCMService service) {
      // A null service is rejected before the subcomponent is created.
      Preconditions.checkNotNull(service);
      return new FCMServiceSubcomponentImpl(service);
    }
  }
}
