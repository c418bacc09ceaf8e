/*
 * Wires the app's object graph. An application-level component holds providers for shared
 * services, and a nested per-activity subcomponent builds providers for repositories, view models
 * and fragment-level subcomponent factories on top of them. Data flows one way. While its
 * initialize runs, the nested class reads the outer providers through AppComponentImpl.this. It
 * wraps some new providers with DoubleCheck so they yield one instance per subcomponent, and
 * leaves the rest creating a fresh object on each get(). The view-model providers end in a
 * 24-entry map keyed by view-model class, which feeds one ViewModelFactory per subcomponent. Call
 * order matters throughout, because each factory captures the provider references it is handed at
 * the moment it is created.
 */
package com.renrofen.textme3.di;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import androidx.lifecycle.ViewModel;
import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.ads.refactor.NativeAdPreloader;
import com.renrofen.textme3.data.local.entity.di.AppVersion;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver;
import com.renrofen.textme3.data.local.manager.network.NetworkManager2;
import com.renrofen.textme3.data.local.manager.phone.InCallManager;
import com.renrofen.textme3.data.local.manager.thirdparty.AppThirdPartyManager;
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModel;
import com.renrofen.textme3.ui.activity.incall.InCallViewModel;
import com.renrofen.textme3.ui.activity.main.MainViewModel;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentViewModel;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogViewModel;
import com.renrofen.textme3.ui.activity.main.camera.CameraViewModel;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel;
import com.renrofen.textme3.ui.activity.main.contact.ContactViewModel;
import com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel;
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel;
import com.renrofen.textme3.ui.activity.main.preference.PreferenceViewModel;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountViewModel;
import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutViewModel;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileViewModel;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesViewModel;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeViewModel;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderViewModel;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModel;
import com.renrofen.textme3.ui.activity.main.store.newstore.StoreViewModel;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogViewModel;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import com.renrofen.textme3.data.local.manager.linphone.CallAudioRouter;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneAssets;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneLogManager;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneNetworkManager;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneStateManager;
import com.renrofen.textme3.data.local.preferences.DevToolsPrefs;
import com.renrofen.textme3.data.local.preferences.DraftStore;
import com.renrofen.textme3.data.local.preferences.DraftStoreFactory;
import com.renrofen.textme3.data.local.preferences.LinphonePrefs;
import com.renrofen.textme3.data.local.preferences.PrefsHelper;
import com.renrofen.textme3.data.local.manager.device.ProximityWakeLock;
import com.renrofen.textme3.data.local.manager.phone.LinphoneDeviceManager;
import com.renrofen.textme3.data.local.manager.analytics.CallSurveyManager;
import com.renrofen.textme3.data.local.manager.analytics.MixpanelMgrFactory;
import com.renrofen.textme3.data.local.manager.lifecycle.LifecycleTracker;
import com.renrofen.textme3.data.remote.repository.logupload.LogUploadRepository;
import com.renrofen.textme3.data.remote.repository.incall.InCallRepository;
import com.renrofen.textme3.data.remote.repository.phonenumberstream.PhoneNumberStreamRepository;
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.repository.pushtest.PushTestRepository;
import com.renrofen.textme3.data.remote.repository.attachment.MediaRepository;
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository;
import com.renrofen.textme3.data.remote.repository.video.VideoRepository;
import com.renrofen.textme3.data.remote.repository.conversation.store.ConversationStoreRepository;
import com.renrofen.textme3.data.remote.repository.country.CountryFlagLoader;
import com.renrofen.textme3.data.remote.repository.message.MessageRepository;
import com.renrofen.textme3.data.remote.retrofit.pushtest.IPushTestApi;
import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestService;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentViewModelFactory;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModelFactory;
import com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.contact.ContactViewModelFactory;
import com.renrofen.textme3.ui.activity.shared.tml.TmlViewModelFactory;
import com.renrofen.textme3.ui.activity.main.preference.PreferenceViewModelFactory;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountViewModelFactory;
import com.renrofen.textme3.ui.activity.main.MainViewModelFactory;
import com.renrofen.textme3.ui.activity.main.camera.CameraViewModelFactory;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModelFactory;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoViewModel_Factory;
import com.renrofen.textme3.ui.activity.incall.InCallViewModelFactory;
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModelFactory;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogViewModelCreator;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModelFactory;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModelFactory;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.store.newstore.StoreViewModel_Factory;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.SplashScreenActivityModule;
import com.renrofen.textme3.di.dependency.TestWithDaggerActivityModule;
import com.renrofen.textme3.di.dependency.NewInCallActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivity2Module;
import com.renrofen.textme3.di.dependency.NewMainActivityModule;
import com.renrofen.textme3.di.dependency.GiphyApiFactory;
import com.renrofen.textme3.di.dependency.GiphyRepositoryFactory;
import com.renrofen.textme3.di.dependency.GiphyPagedDataFactoryProvider;
import com.renrofen.textme3.di.dependency.AvatarImageRepositoryFactory;
import com.renrofen.textme3.di.binding.dependency.AuthRepositoryFactory;
import com.renrofen.textme3.di.dependency.TextRepositoryFactory;
import com.renrofen.textme3.di.dependency.ConversationRepositoryFactory;
import com.renrofen.textme3.di.dependency.AudioRepositoryFactory;
import com.renrofen.textme3.di.dependency.StickerRepositoryFactory;
import com.renrofen.textme3.di.dependency.ImageRepositoryFactory;
import com.renrofen.textme3.di.dependency.VideoRepositoryFactory;
import com.renrofen.textme3.di.dependency.MediaRepositoryFactory;
import com.renrofen.textme3.di.dependency.ConversationStoreRepositoryFactory;
import com.renrofen.textme3.di.binding.dependency.CountryFlagLoaderFactory;
import com.renrofen.textme3.di.binding.dependency.MessageRepositoryFactory;
import com.renrofen.textme3.di.dependency.AvatarSelectorFactory;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.service.LinphoneServiceModule;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.viewmodel.ViewModelFactory;
import com.renrofen.textme3.di.viewmodel.ViewModelFactoryFactory;

/**
 * Root of the graph: implements AppComponent and owns the application-wide providers. Every
 * Provider field below starts null after the constructor. AuthenticationActivitySubcomponentImpl
 * copies their current references when it initializes, so an outer provider must already be
 * assigned before such a subcomponent is built. Otherwise the inner factories capture null, and
 * the failure only surfaces later, when a view model or repository is first requested.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Providers for app-wide dependencies. The nested subcomponent reads these fields once, inside
   * its initialize, and keeps the references it saw at that moment; reassigning a field afterwards
   * does not reach factories already built.
   */
  private Provider<AppVersion> appVersionProvider;

  private Provider<CallAudioRouter> callAudioRouterProvider;

  private Provider<LinphonePrefs> linphonePrefsProvider;

  private Provider<LogUploadRepository> logUploadRepositoryProvider;

  private Provider<CallQualityReporter> callQualityReporterProvider;

  private Provider<LinphoneLogManager> linphoneLogManagerProvider;

  private Provider<LinphoneAssets> linphoneAssetsProvider;

  private Provider<InCallRepository> inCallRepositoryProvider;

  /**
   * Holds a Provider despite lacking the Provider suffix that most neighbours carry; the service
   * itself comes from get(). The same naming applies to networkManager, contactRepository,
   * wifiManager, inCallManager, qrCodeViewModel and bluetoothManager.
   */
  private Provider<ConnectivityManager> connectivityManager;

  private Provider<NetworkManager2> networkManager;

  private Provider<LinphoneNetworkManager> linphoneNetworkManagerProvider;

  /**
   * Passed by the subcomponent to the inbox, dialpad and in-call view-model factories, so all
   * three draw contacts through this single outer provider.
   */
  private Provider<ContactRepository> contactRepository;

  private Provider<PhoneNumberStreamRepository> phoneNumberStreamRepositoryProvider;

  private Provider<LinphoneStateManager> linphoneStateManagerProvider;

  private Provider<ProximityWakeLock> proximityWakeLockProvider;

  private Provider<PowerManager> powerManagerProvider;

  private Provider<WifiManager> wifiManager;

  private Provider<LinphoneDeviceManager> deviceManagerProvider;

  private Provider<LinphoneCoreManager> linphoneCoreManagerProvider;

  private Provider<InCallManager> inCallManager;

  private Provider<PhoneNumberRepository> phoneNumberRepositoryProvider;

  private Provider<IPushTestApi> pushTestApiProvider;

  private Provider<PushTestService> pushTestServiceProvider;

  private Provider<PushTestRepository> pushTestRepositoryProvider;

  /**
   * The subcomponent passes this to MainViewModelFactory, alongside its own avatar repository and
   * analytics providers.
   */
  private Provider<CallSurveyManager> callSurveyManagerProvider;

  /**
   * An outer-level provider that the subcomponent puts straight into its view-model map under
   * QrCodeViewModel.class. This view model is therefore built from the app graph, not from the
   * subcomponent's own repositories.
   */
  private Provider<QrCodeViewModel> qrCodeViewModel;

  /**
   * Like qrCodeViewModel, inserted directly into the subcomponent's map under
   * RateFinderViewModel.class rather than built inside the subcomponent.
   */
  private Provider<RateFinderViewModel> rateFinderViewModelProvider;

  /**
   * Builders for the two service subcomponents. Each get() supplies a builder through which a
   * service obtains its own graph.
   */
  private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Builder> linphoneServiceSubcomponentBuilderProvider;

  private Provider<FcmServiceModule.FcmServiceSubcomponent.Builder> fcmServiceSubcomponentBuilderProvider;

  /**
   * One subcomponent factory provider per activity module. The authentication one corresponds to
   * the AuthenticationActivitySubcomponentImpl class defined below.
   */
  private Provider<AppLockActivityModule.AppLockActivitySubcomponent.AppLockActivitySubcomponentFactory> appLockActivitySubcomponentFactoryProvider;

  private Provider<AuthenticationActivityModule.AuthenticationActivitySubcomponent.AuthenticationActivitySubcomponentFactory> authenticationActivitySubcomponentFactoryProvider;

  private Provider<SplashScreenActivityModule.SplashScreenActivitySubcomponent.SplashScreenActivitySubcomponentFactory> splashScreenActivitySubcomponentFactoryProvider;

  private Provider<TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.TestWithDaggerActivitySubcomponentFactory> testWithDaggerActivitySubcomponentFactoryProvider;

  private Provider<NewInCallActivityModule.NewInCallActivitySubcomponent.NewInCallActivitySubcomponentFactory> newInCallActivitySubcomponentFactoryProvider;

  private Provider<NewMainActivity2Module.NewMainActivity2Subcomponent.NewMainActivity2SubcomponentFactory> newMainActivity2SubcomponentFactoryProvider;

  private Provider<NewMainActivityModule.NewMainActivitySubcomponent.NewMainActivitySubcomponentFactory> newMainActivitySubcomponentFactoryProvider;

  /**
   * The form of the Application that factories receive. The plain application field holds the
   * instance given to the constructor.
   */
  private Provider<Application> applicationProvider;

  private Provider<CoreApiService> coreApiServiceProvider;

  /**
   * The most widely shared outer provider: 19 factory calls in the subcomponent's initialize take
   * it, one more than applicationProvider.
   */
  private Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Handed to both the security-preferences and the app-lock view-model factories. Whether they
   * share one AppLockManager2 depends on how this provider itself was built.
   */
  private Provider<AppLockManager2> appLockManagerProvider;

  /**
   * Kept apart from applicationProvider. Only the repository, paged-data, analytics and
   * draft-store factories in the subcomponent take a Context.
   */
  private Provider<Context> contextProvider;

  /**
   * In the subcomponent, only DraftStoreFactory takes this provider.
   */
  private Provider<PrefsHelper> prefsHelperProvider;

  private Provider<DevToolsPrefs> devToolsPrefsProvider;

  private Provider<InterstitialManager> interstitialManagerProvider;

  private Provider<AppThirdPartyManager> appThirdPartyManagerProvider;

  private Provider<AppLifecycleObserver> appLifecycleObserverProvider;

  private Provider<LifecycleTracker> lifecycleTrackerProvider;

  private Provider<NativeAdPreloader> nativeAdPreloaderProvider;

  private Provider<User> userProvider;

  /**
   * Platform android.bluetooth.BluetoothManager. The next field uses the app's own class of the
   * same simple name, so that one is written fully qualified to avoid the clash.
   */
  private Provider<BluetoothManager> bluetoothManagerProvider;

  private Provider<com.renrofen.textme3.data.local.manager.phone.BluetoothManager> bluetoothManager;

  /**
   * The raw instance passed at construction. Final, so it is fixed for the component's life.
   */
  private final Application application;

  /**
   * Package-private, so only code in this package can create the component. It stores the
   * Application and creates no provider, so every Provider field is still null when it returns.
   */
  AppComponentImpl(Application application) {
    this.application = application;
  }

  /**
   * Per-activity graph for AuthenticationActivity. As an inner class it reaches the enclosing
   * component's providers through AppComponentImpl.this. DoubleCheck-wrapped providers here hold
   * one instance for the life of this subcomponent object, so two subcomponents never share those
   * instances with each other.
   */
  private final class AuthenticationActivitySubcomponentImpl implements AuthenticationActivityModule.AuthenticationActivitySubcomponent {
    /**
     * Repository providers, each wrapped in DoubleCheck during initialize. The image and sticker
     * wrappers are passed both to the media repository and to ChatViewModelFactory, so both
     * receive the same instances within this subcomponent.
     */
    private Provider<StickerRepository> stickerRepositoryProvider;

    private Provider<ImageRepository> imageRepositoryProvider;

    private Provider<VideoRepository> videoRepositoryProvider;

    private Provider<MediaRepository> mediaRepositoryProvider;

    private Provider<ConversationStoreRepository> conversationStoreRepositoryProvider;

    /**
     * Not wrapped in DoubleCheck, so any reuse of a DraftStore must come from DraftStoreFactory
     * itself. Inbox and chat view models both pull from this one provider.
     */
    private Provider<DraftStore> draftStoreProvider;

    /**
     * View-model providers are plain factories: each get() calls the factory and builds a new view
     * model from whatever the captured providers return.
     */
    private Provider<InboxViewModel> inboxViewModelProvider;

    private Provider<CallLogViewModel> callLogViewModelProvider;

    private Provider<CountryFlagLoader> countryFlagLoaderProvider;

    private Provider<DialpadViewModel> dialpadViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<InCallViewModel> inCallViewModelProvider;

    private Provider<MessageRepository> messageRepositoryProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    /**
     * Assigned inline inside the ViewModelFactory expression, so it and the factory hold the same
     * map provider.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersMapProvider;

    /**
     * DoubleCheck-wrapped, so all callers of this subcomponent receive one ViewModelFactory backed
     * by the 24-entry map.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * An anonymous Provider whose get() allocates a new factory on every call; no instance is
     * cached.
     */
    private Provider<com.renrofen.textme3.di.binding.dependency.fragment.contact.ContactSubcomponent.Factory> contactSubcomponentFactoryProvider;

    /**
     * Assigned as the very last step of initialize, after the avatar image repository it depends
     * on.
     */
    private Provider<AvatarSelector> avatarSelectorProvider;

    /**
     * Private, so only code inside AppComponentImpl can create it. The modules and the activity
     * arrive together, and initialize runs at once.
     */
    private AuthenticationActivitySubcomponentImpl(AppRepositoryModule repositoryModule, ContactsDataModule contactsDataModule,
        AuthenticationActivity activity) {
      // Runs inside the constructor, so no caller can see this subcomponent while its provider
      // fields are still null.
      initialize(repositoryModule, contactsDataModule, activity);
    }

    // Builds the view-model and fragment-injector providers of this subcomponent.
    private void initialize(AppRepositoryModule repositoryModule, ContactsDataModule contactsDataModule,
        AuthenticationActivity activity) {
      // The first two view-model factories take only outer providers, so they have no ordering
      // dependency on anything assigned in this method.
      devToolsViewModelProvider = DevToolsViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.devToolsPrefsProvider);
      voicemailLogViewModelProvider = VoicemailLogViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider);
      // DoubleCheck makes get() build the value once and return that same object on later calls
      // through this wrapper. The API provider is assigned first because the repository line reads
      // the field immediately.
      giphyApiProvider = DoubleCheck.provider(GiphyApiFactory.create(repositoryModule));
      // Captures the giphyApiProvider wrapper just created. Swapping these two lines would hand
      // the repository factory a null provider.
      giphyRepositoryProvider = DoubleCheck.provider(GiphyRepositoryFactory.create(repositoryModule, AppComponentImpl.this.contextProvider, AppComponentImpl.this.settingsRepositoryProvider, giphyApiProvider));
      // Depends on the repository wrapper from the line above, so the paged-data source and any
      // consumer of that wrapper get one repository instance.
      giphyPagedDataFactoryProvider = DoubleCheck.provider(GiphyPagedDataFactoryProvider.create(repositoryModule, AppComponentImpl.this.contextProvider, giphyRepositoryProvider));
      // Takes the two memoized giphy-related wrappers, so every AttachmentViewModel built from
      // this subcomponent sees the same repository and paged-data source.
      attachmentViewModelProvider = AttachmentViewModelFactory.create(AppComponentImpl.this.applicationProvider, giphyRepositoryProvider, giphyPagedDataFactoryProvider);
      // The security-preferences and app-lock view models below share the same outer
      // appLockManagerProvider reference.
      securityPreferencesViewModelProvider = SecurityPreferencesViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManagerProvider);
      callForwardViewModelProvider = CallForwardViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.phoneNumberRepositoryProvider);
      appLockViewModelProvider = AppLockViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManagerProvider, AppComponentImpl.this.settingsRepositoryProvider);
      contactViewModelProvider = ContactViewModelFactory.create(AppComponentImpl.this.settingsRepositoryProvider);
      tmlViewModelProvider = TmlViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider);
      // Combines four outer providers; pushTestRepositoryProvider and linphonePrefsProvider must
      // already be set on the enclosing component.
      preferenceViewModelProvider = PreferenceViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider, AppComponentImpl.this.pushTestRepositoryProvider,
          AppComponentImpl.this.linphonePrefsProvider);
      accountViewModelProvider = AccountViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider);
      // Assigned here because MainViewModelFactory on the next lines and AvatarSelectorFactory at
      // the end both read it. One memoized avatar image repository then serves both.
      avatarImageRepositoryProvider = DoubleCheck.provider(AvatarImageRepositoryFactory.create(repositoryModule));
      // Not memoized, so each MainViewModel construction calls mixpanelMgrProvider.get() afresh.
      mixpanelMgrProvider = MixpanelMgrFactory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.settingsRepositoryProvider);
      mainViewModelProvider = MainViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider, avatarImageRepositoryProvider, AppComponentImpl.this.callSurveyManagerProvider, mixpanelMgrProvider);
      cameraViewModelProvider = CameraViewModelFactory.create(AppComponentImpl.this.applicationProvider);
      // The assignment inside the argument list runs before create is called, so
      // authRepositoryProvider and the argument are the same DoubleCheck wrapper.
      authenticationViewModelProvider = AuthenticationViewModelFactory.create(authRepositoryProvider = DoubleCheck.provider(AuthRepositoryFactory.create(repositoryModule)),
          AppComponentImpl.this.settingsRepositoryProvider);
      logoutViewModelProvider = LogoutViewModel_Factory.create(AppComponentImpl.this.settingsRepositoryProvider);
      newConversationInfoViewModelProvider = ConversationInfoViewModel_Factory.create(AppComponentImpl.this.applicationProvider);
      // The conversation wrapper made here is later passed to the store repository, inbox,
      // dialpad, in-call and chat factories, so all of them share one conversation repository per
      // subcomponent.
      textRepositoryProvider = DoubleCheck.provider(TextRepositoryFactory.create(repositoryModule));
      conversationRepositoryProvider = DoubleCheck.provider(ConversationRepositoryFactory.create(repositoryModule));
      audioRepositoryProvider = DoubleCheck.provider(AudioRepositoryFactory.create(repositoryModule));
      stickerRepositoryProvider = DoubleCheck.provider(StickerRepositoryFactory.create(repositoryModule));
      imageRepositoryProvider = DoubleCheck.provider(ImageRepositoryFactory.create(repositoryModule));
      // Chained assignment: the raw local and the field refer to the same wrapper. The raw type
      // lets it pass into the next call without a generic check.
      Provider provider = videoRepositoryProvider = DoubleCheck.provider(VideoRepositoryFactory.create(repositoryModule));
      // Built from the audio, sticker, image and video wrappers, so all four must be assigned
      // before this line. The media repository then shares those exact instances with any other
      // consumer.
      mediaRepositoryProvider = DoubleCheck.provider(MediaRepositoryFactory.create(repositoryModule, audioRepositoryProvider, stickerRepositoryProvider, imageRepositoryProvider, provider));
      // Needs conversationRepositoryProvider from above plus two outer providers.
      conversationStoreRepositoryProvider = DoubleCheck.provider(ConversationStoreRepositoryFactory.create(repositoryModule, AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.settingsRepositoryProvider));
      // Plain factory; the inbox and chat view models built below each call get() on it
      // independently.
      draftStoreProvider = DraftStoreFactory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.prefsHelperProvider);
      // Takes nine providers; every one of the subcomponent-level ones used here has already been
      // assigned on an earlier line.
      inboxViewModelProvider = InboxViewModelFactory.create(AppComponentImpl.this.applicationProvider, textRepositoryProvider, conversationRepositoryProvider, AppComponentImpl.this.settingsRepositoryProvider, mediaRepositoryProvider, AppComponentImpl.this.contactRepository, conversationStoreRepositoryProvider,
          giphyRepositoryProvider, draftStoreProvider);
      callLogViewModelProvider = CallLogViewModelCreator.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider);
      // Memoized, and only the dialpad view model on the next line reads it.
      countryFlagLoaderProvider = DoubleCheck.provider(CountryFlagLoaderFactory.create(repositoryModule));
      dialpadViewModelProvider = DialpadViewModelFactory.create(AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.contactRepository, countryFlagLoaderProvider, AppComponentImpl.this.phoneNumberRepositoryProvider,
          AppComponentImpl.this.settingsRepositoryProvider);
      profileViewModelProvider = ProfileViewModel_Factory.create(AppComponentImpl.this.settingsRepositoryProvider);
      // Mixes outer providers with the subcomponent's shared conversation wrapper.
      inCallViewModelProvider = InCallViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.inCallRepositoryProvider, AppComponentImpl.this.settingsRepositoryProvider, AppComponentImpl.this.contactRepository, conversationRepositoryProvider,
          AppComponentImpl.this.linphonePrefsProvider);
      // Assigned just before ChatViewModelFactory, its only reader in this method.
      messageRepositoryProvider = DoubleCheck.provider(MessageRepositoryFactory.create(repositoryModule));
      // Shares the image, sticker, giphy and draft-store providers with the attachment, media and
      // inbox wiring above.
      chatViewModelProvider = ChatViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider, conversationRepositoryProvider, messageRepositoryProvider, imageRepositoryProvider, AppComponentImpl.this.phoneNumberRepositoryProvider, stickerRepositoryProvider,
          giphyRepositoryProvider, draftStoreProvider);
      // Builds a map of providers sized for exactly 24 entries, matching the 24 put calls. The map
      // holds providers, not instances, so lookup builds nothing until an entry's get() runs. For
      // example, asking for ChatViewModel.class calls chatViewModelProvider.get(), which builds a
      // ChatViewModel around the memoized conversation repository. Each put captures the current
      // field value, so this must come after every view-model provider above. The raw Provider
      // casts widen each typed provider to Provider<ViewModel>; StoreViewModel's provider is
      // created inline and nowhere else.
      viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryFactory.create(viewModelProvidersMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(24).put(DevToolsViewModel.class, (Provider) devToolsViewModelProvider)
          .put(VoicemailLogViewModel.class, (Provider) voicemailLogViewModelProvider).put(AttachmentViewModel.class, (Provider) attachmentViewModelProvider)
          .put(SecurityPreferencesViewModel.class, (Provider) securityPreferencesViewModelProvider).put(CallForwardViewModel.class, (Provider) callForwardViewModelProvider)
          .put(AppLockViewModel.class, (Provider) appLockViewModelProvider).put(ContactViewModel.class, (Provider) contactViewModelProvider).put(TMLViewModel.class, (Provider) tmlViewModelProvider)
          .put(PreferenceViewModel.class, (Provider) preferenceViewModelProvider).put(AccountViewModel.class, (Provider) accountViewModelProvider).put(MainViewModel.class, (Provider) mainViewModelProvider)
          .put(CameraViewModel.class, (Provider) cameraViewModelProvider).put(AuthenticationViewModel.class, (Provider) authenticationViewModelProvider).put(LogoutViewModel.class, (Provider) logoutViewModelProvider)
          .put(NewConversationInfoViewModel.class, (Provider) newConversationInfoViewModelProvider).put(InboxViewModel.class, (Provider) inboxViewModelProvider).put(CallLogViewModel.class, (Provider) callLogViewModelProvider)
          .put(DialpadViewModel.class, (Provider) dialpadViewModelProvider).put(QrCodeViewModel.class, (Provider) AppComponentImpl.this.qrCodeViewModel)
          .put(RateFinderViewModel.class, (Provider) AppComponentImpl.this.rateFinderViewModelProvider)
          .put(StoreViewModel.class, (Provider) StoreViewModel_Factory.create())
          .put(ProfileViewModel.class, (Provider) profileViewModelProvider).put(InCallViewModel.class, (Provider) inCallViewModelProvider).put(ChatViewModel.class, (Provider) chatViewModelProvider).build()));
      // Every fragment subcomponent factory below follows this pattern: a raw anonymous Provider
      // whose get() delegates to provide().
      contactSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          // Through the field's Provider type this is the only reachable method; provide() exists
          // on the anonymous class but cannot be called via the field.
          return provide();
        }

        // Typed return for readability; callers still receive it as Object through get().
        public com.renrofen.textme3.di.binding.dependency.fragment.contact.ContactSubcomponent.Factory provide() {
          // A new factory object per get(), with no caching.
          return new ContactSubcomponentFactory();
        }
      };
      callForwardSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.callforward.CallForwardSubcomponent.Factory provide() {
          return new CallForwardSubcomponentFactory();
        }
      };
      attachmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.attachment.AttachmentSubcomponent.Factory provide() {
          return new AttachmentSubcomponentFactory();
        }
      };
      // Same delegating pattern; a new TmlSubcomponentFactory is made on each request.
      tmlSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.tml.TmlSubcomponent.Factory provide() {
          return new TmlSubcomponentFactory();
        }
      };
      authenticationSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.authentication.AuthenticationSubcomponent.Factory provide() {
          return new AuthenticationSubcomponentFactory();
        }
      };
      sharedSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.shared.SharedSubcomponent.Factory provide() {
          return new SharedSubcomponentFactory();
        }
      };
      notificationPreferencesSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.notificationpreferences.NotificationPreferencesSubcomponent.Factory provide() {
          return new NotificationPreferencesSubcomponentFactory();
        }
      };
      // The camera fragment factory follows the same uncached pattern.
      cameraSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.camera.CameraSubcomponent.Factory provide() {
          return new CameraSubcomponentFactory();
        }
      };
      securityPreferencesSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.securitypreferences.SecurityPreferencesSubcomponent.Factory provide() {
          return new SecurityPreferencesSubcomponentFactory();
        }
      };
      profileInfoSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.profileinfo.ProfileInfoSubcomponent.Factory provide() {
          return new ProfileInfoSubcomponentFactory();
        }
      };
      logoutSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.logout.LogoutSubcomponent.Factory provide() {
          return new LogoutSubcomponentFactory();
        }
      };
      profileEditorSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.profileeditor.ProfileEditorSubcomponent.Factory provide() {
          return new ProfileEditorSubcomponentFactory();
        }
      };
      profileOverviewSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.profileoverview.ProfileOverviewSubcomponent.Factory provide() {
          return new ProfileOverviewSubcomponentFactory();
        }
      };
      profileManagementSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.profilemanagement.ProfileManagementSubcomponent.Factory provide() {
          return new ProfileManagementSubcomponentFactory();
        }
      };
      accountPreferenceSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.accountpreference.AccountPreferenceSubcomponent.Factory provide() {
          // Qualified with the enclosing class name, showing that
          // AccountPreferenceSubcomponentFactory is a nested member of
          // AuthenticationActivitySubcomponentImpl.
          return new AuthenticationActivitySubcomponentImpl.AccountPreferenceSubcomponentFactory();
        }
      };
      callLogSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.calllog.CallLogSubcomponent.Factory provide() {
          return new CallLogSubcomponentFactory();
        }
      };
      voicemailLogSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.voicemaillog.VoicemailLogSubcomponent.Factory provide() {
          return new VoicemailLogSubcomponentFactory();
        }
      };
      debugWidgetSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.debugwidget.DebugWidgetSubcomponent.Factory provide() {
          return new DebugWidgetSubcomponentFactory();
        }
      };
      inboxListSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.inboxlist.InboxListSubcomponent.Factory provide() {
          return new InboxListSubcomponentFactory();
        }
      };
      // A new chat fragment factory per request; the ChatViewModel itself comes through the
      // view-model map, not from here.
      chatSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.chat.ChatSubcomponent.Factory provide() {
          return new ChatSubcomponentFactory();
        }
      };
      preferenceDetailSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.preferencedetail.PreferenceDetailSubcomponent.Factory provide() {
          return new PreferenceDetailSubcomponentFactory();
        }
      };
      authenticationFirstSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.authenticationfirst.AuthenticationFirstSubcomponent.Factory provide() {
          return new AuthenticationFirstSubcomponentFactory();
        }
      };
      authenticationCodeSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.authenticationcode.AuthenticationCodeSubcomponent.Factory provide() {
          return new AuthenticationCodeSubcomponentFactory();
        }
      };
      conversationInfoSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.conversationinfo.ConversationInfoSubcomponent.Factory provide() {
          return new ConversationInfoSubcomponentFactory();
        }
      };
      // The fragment factory is local to this subcomponent, while the QrCodeViewModel in the map
      // comes from the enclosing component's provider.
      qrCodeSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.qrcode.QrCodeSubcomponent.Factory provide() {
          return new QrCodeSubcomponentFactory();
        }
      };
      // As with the QR-code factory, the matching view model comes from the enclosing component,
      // not from this subcomponent.
      rateFinderSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.ratefinder.RateFinderSubcomponent.Factory provide() {
          return new RateFinderSubcomponentFactory();
        }
      };
      preferencesCategoriesSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.preferencescategories.PreferencesCategoriesSubcomponent.Factory provide() {
          return new PreferencesCategoriesSubcomponentFactory();
        }
      };
      preferenceListSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.preferencelist.PreferenceListSubcomponent.Factory provide() {
          return new PreferenceListSubcomponentFactory();
        }
      };
      callLogDetailSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.calllogdetail.CallLogDetailSubcomponent.Factory provide() {
          return new CallLogDetailSubcomponentFactory();
        }
      };
      inboxSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.inbox.InboxSubcomponent.Factory provide() {
          return new InboxSubcomponentFactory();
        }
      };
      // A new in-call fragment factory per get(), built by the same delegating pattern.
      inCallSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.incall.InCallSubcomponent.Factory provide() {
          return new InCallSubcomponentFactory();
        }
      };
      // The store fragment factory is created here; StoreViewModel was created inline in the map
      // with no dependencies.
      storeSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.store.StoreSubcomponent.Factory provide() {
          return new StoreSubcomponentFactory();
        }
      };
      profileEditSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.profileedit.ProfileEditSubcomponent.Factory provide() {
          return new ProfileEditSubcomponentFactory();
        }
      };
      conversationInfoDialogSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.conversationinfodialog.ConversationInfoDialogSubcomponent.Factory provide() {
          return new ConversationInfoDialogSubcomponentFactory();
        }
      };
      dialpadSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.dialpad.DialpadSubcomponent.Factory provide() {
          return new DialpadSubcomponentFactory();
        }
      };
      profileSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public com.renrofen.textme3.di.binding.dependency.fragment.profile.ProfileSubcomponent.Factory provide() {
          return new ProfileSubcomponentFactory();
        }
      };
      // Last step: reuses the avatarImageRepositoryProvider wrapper made earlier, so
      // AvatarSelector and MainViewModel share one avatar image repository within this
      // subcomponent.
      avatarSelectorProvider = DoubleCheck.provider(AvatarSelectorFactory.create(repositoryModule, avatarImageRepositoryProvider, AppComponentImpl.this.settingsRepositoryProvider));
    }
  }
}
