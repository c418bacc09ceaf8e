/*
 * Wires the app's object graph with Dagger. The outer component keeps app-wide providers for
 * calling, network, settings, push tests, ads, lifecycle and device services, and a nested
 * app-lock activity subcomponent builds on them. The subcomponent's initialize method combines
 * those outer providers with an AppRepositoryModule to make repository providers, wrapping the
 * shared ones in DoubleCheck. It feeds them into view model factories and collects the factories
 * in a class-keyed map behind one ViewModelFactory, then creates a Provider for each fragment
 * subcomponent factory. Providers are built in dependency order, because each factory call
 * receives the provider field values as they stand at that moment.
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
import com.renrofen.textme3.data.local.manager.analytics.CallSurveyManager;
import com.renrofen.textme3.data.local.manager.analytics.MixpanelMgrFactory;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.local.manager.device.ProximityWakeLock;
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver;
import com.renrofen.textme3.data.local.manager.lifecycle.LifecycleTracker;
import com.renrofen.textme3.data.local.manager.linphone.CallAudioRouter;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneAssets;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneLogManager;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneNetworkManager;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneStateManager;
import com.renrofen.textme3.data.local.manager.network.NetworkManager2;
import com.renrofen.textme3.data.local.manager.phone.InCallManager;
import com.renrofen.textme3.data.local.manager.phone.LinphoneDeviceManager;
import com.renrofen.textme3.data.local.manager.thirdparty.AppThirdPartyManager;
import com.renrofen.textme3.data.local.preferences.DevToolsPrefs;
import com.renrofen.textme3.data.local.preferences.DraftStore;
import com.renrofen.textme3.data.local.preferences.DraftStoreFactory;
import com.renrofen.textme3.data.local.preferences.LinphonePrefs;
import com.renrofen.textme3.data.local.preferences.PrefsHelper;
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.repository.conversation.store.ConversationStoreRepository;
import com.renrofen.textme3.data.remote.repository.country.CountryFlagLoader;
import com.renrofen.textme3.data.remote.repository.incall.InCallRepository;
import com.renrofen.textme3.data.remote.repository.logupload.LogUploadRepository;
import com.renrofen.textme3.data.remote.repository.media.MediaRepository;
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository;
import com.renrofen.textme3.data.remote.repository.video.VideoRepository;
import com.renrofen.textme3.data.remote.repository.message.MessageRepository;
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;
import com.renrofen.textme3.data.remote.repository.phonenumberstream.PhoneNumberStreamRepository;
import com.renrofen.textme3.data.remote.repository.pushtest.PushTestRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.pushtest.IPushTestApi;
import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestService;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.dependency.AudioRepositoryFactory;
import com.renrofen.textme3.di.binding.activity.AuthRepositoryFactory;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.AvatarImageRepositoryFactory;
import com.renrofen.textme3.di.dependency.AvatarSelectorFactory;
import com.renrofen.textme3.di.dependency.CallRepositoryFactory;
import com.renrofen.textme3.di.dependency.ConversationRepositoryFactory;
import com.renrofen.textme3.di.dependency.ConversationStoreRepositoryFactory;
import com.renrofen.textme3.di.binding.activity.CountryFlagLoaderFactory;
import com.renrofen.textme3.di.dependency.GiphyApiFactory;
import com.renrofen.textme3.di.binding.activity.GiphyPagedDataFactory;
import com.renrofen.textme3.di.dependency.GiphyRepositoryFactory;
import com.renrofen.textme3.di.dependency.ImageRepositoryFactory;
import com.renrofen.textme3.di.dependency.MediaRepositoryFactory;
import com.renrofen.textme3.di.binding.activity.MessageRepositoryFactory;
import com.renrofen.textme3.di.dependency.NewInCallActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivity2Module;
import com.renrofen.textme3.di.dependency.NewMainActivityModule;
import com.renrofen.textme3.di.dependency.SplashScreenActivityModule;
import com.renrofen.textme3.di.dependency.StickerRepositoryFactory;
import com.renrofen.textme3.di.dependency.TestWithDaggerActivityModule;
import com.renrofen.textme3.di.dependency.VideoRepositoryFactory;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.binding.activity.fragment.AccountPreferenceFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.AttachmentFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.AuthenticationCodeFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.AuthenticationFirstFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.AuthenticationFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.CallForwardFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.CallLogDetailFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.CallLogFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.CameraFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.ChatFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.ContactFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.ConversationInfoDialogFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.ConversationInfoFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.DebugWidgetFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.DialpadFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.InCallFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.InboxFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.InboxListFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.LogoutFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.NotificationPreferencesFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.PreferenceDetailFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.PreferenceListFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.PreferencesCategoriesFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.ProfileDetailsFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.ProfileEditFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.ProfileEditorFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.ProfileFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.ProfileManagementFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.ProfileOverviewFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.QrCodeFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.RateFinderFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.SecurityPreferencesFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.SharedFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.StoreFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.TmlFragmentModule;
import com.renrofen.textme3.di.binding.activity.fragment.VoicemailLogFragmentModule;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.service.LinphoneServiceModule;
import com.renrofen.textme3.di.viewmodel.ViewModelFactory;
import com.renrofen.textme3.di.viewmodel.factory.ViewModelFactory_Factory;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;
import com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel;
import com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel_Factory;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModel;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModel_Factory;
import com.renrofen.textme3.ui.activity.incall.InCallViewModel;
import com.renrofen.textme3.ui.activity.incall.InCallViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.MainViewModel;
import com.renrofen.textme3.ui.activity.main.MainViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentViewModel;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogViewModel;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.camera.CameraViewModel;
import com.renrofen.textme3.ui.activity.main.camera.CameraViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.contact.ContactViewModel;
import com.renrofen.textme3.ui.activity.main.contact.ContactViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel;
import com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel;
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.preference.PreferenceViewModel;
import com.renrofen.textme3.ui.activity.main.preference.PreferenceViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountViewModel;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutViewModel;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileViewModel;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesViewModel;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeViewModel;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderViewModel;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModel;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.store.newstore.StoreViewModel;
import com.renrofen.textme3.ui.activity.main.store.newstore.StoreViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogViewModel;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogViewModel_Factory;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel_Factory;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import java.util.Map;

import javax.inject.Provider;

/**
 * Implements AppComponent by keeping one Provider field per app-wide binding. Nested subcomponents
 * read these fields through AppComponentImpl.this and pass them straight into their own factories.
 * A field that is still null when a subcomponent's initialize runs is therefore handed on as null,
 * so these fields must be assigned before any subcomponent is built.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * App-wide providers follow. The activity subcomponent reuses the same objects, so a binding
   * declared here is shared by all of its view models and repositories instead of being rebuilt
   * per activity.
   */
  private Provider<AppVersion> appVersionProvider;

  private Provider<CallAudioRouter> callAudioRouterProvider;

  /**
   * Passed into both PreferenceViewModel and InCallViewModel in the subcomponent, so both read the
   * same preferences binding.
   */
  private Provider<LinphonePrefs> linphonePrefsProvider;

  private Provider<LogUploadRepository> logUploadRepositoryProvider;

  private Provider<CallQualityReporter> callQualityReporterProvider;

  private Provider<LinphoneLogManager> linphoneLogManagerProvider;

  private Provider<LinphoneAssets> linphoneAssetsProvider;

  /**
   * The only consumer shown is InCallViewModel, which gets it next to the settings, contact and
   * conversation providers.
   */
  private Provider<InCallRepository> inCallRepositoryProvider;

  private Provider<ConnectivityManager> connectivityManagerProvider;

  private Provider<NetworkManager2> networkManager2Provider;

  private Provider<LinphoneNetworkManager> linphoneNetworkManagerProvider;

  /**
   * Shared by the inbox, dialpad and in-call view models in the subcomponent, so all three see one
   * contact binding.
   */
  private Provider<ContactRepository> contactRepositoryProvider;

  private Provider<PhoneNumberStreamRepository> phoneNumberStreamRepositoryProvider;

  private Provider<LinphoneStateManager> linphoneStateManagerProvider;

  private Provider<ProximityWakeLock> proximityWakeLockProvider;

  private Provider<PowerManager> powerManagerProvider;

  private Provider<WifiManager> wifiManagerProvider;

  private Provider<LinphoneDeviceManager> linphoneDeviceManagerProvider;

  private Provider<LinphoneCoreManager> linphoneCoreManagerProvider;

  private Provider<InCallManager> inCallManagerProvider;

  /**
   * Passed into the call-forward, dialpad and chat view models.
   */
  private Provider<PhoneNumberRepository> phoneNumberRepositoryProvider;

  private Provider<IPushTestApi> pushTestApiProvider;

  private Provider<PushTestService> pushTestServiceProvider;

  /**
   * The push-test chain (API, service, repository) ends here, and PreferenceViewModel is the only
   * consumer shown.
   */
  private Provider<PushTestRepository> pushTestRepositoryProvider;

  /**
   * Handed to MainViewModel together with the Mixpanel manager provider.
   */
  private Provider<CallSurveyManager> callSurveyManagerProvider;

  /**
   * Held by the outer component rather than the subcomponent, and placed unchanged into the
   * subcomponent's view model map under QrCodeViewModel.class.
   */
  private Provider<QrCodeViewModel> qrCodeViewModelProvider;

  /**
   * Like the QR code provider, this is put into the subcomponent's map as is, so its lifetime
   * follows the outer component.
   */
  private Provider<RateFinderViewModel> rateFinderViewModelProvider;

  /**
   * These fields supply factories for the nested service and activity subcomponents. For example,
   * the app-lock entry hands out a factory whose product is an AppLockActivitySubcomponent, the
   * interface that AppLockActivitySubcomponentImpl implements.
   */
  private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Factory> linphoneServiceSubcomponentFactoryProvider;

  private Provider<FcmServiceModule.FcmServiceSubcomponent.Factory> fcmServiceSubcomponentFactoryProvider;

  private Provider<AppLockActivityModule.AppLockActivitySubcomponent.Factory> appLockActivitySubcomponentFactoryProvider;

  private Provider<AuthenticationActivityModule.AuthenticationActivitySubcomponent.Factory> authenticationActivitySubcomponentFactoryProvider;

  private Provider<SplashScreenActivityModule.SplashScreenActivitySubcomponent.Factory> splashScreenActivitySubcomponentFactoryProvider;

  private Provider<TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.Factory> testWithDaggerActivitySubcomponentFactoryProvider;

  private Provider<NewInCallActivityModule.NewInCallActivitySubcomponent.Factory> newInCallActivitySubcomponentFactoryProvider;

  private Provider<NewMainActivityModule.NewMainActivitySubcomponent.Factory> newMainActivitySubcomponentFactoryProvider;

  private Provider<NewMainActivity2Module.NewMainActivity2Subcomponent.Factory> newMainActivity2SubcomponentFactoryProvider;

  /**
   * Nearly every view model factory in the subcomponent takes this provider as its first argument.
   */
  private Provider<Application> applicationProvider;

  private Provider<CoreApiService> coreApiServiceProvider;

  /**
   * The most widely shared binding. Almost every view model, the Giphy and conversation store
   * repositories, the Mixpanel manager and the avatar selector all receive this same provider.
   */
  private Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Shared by SecurityPreferencesViewModel and AppLockViewModel, so both work against one lock
   * manager binding.
   */
  private Provider<AppLockManager2> appLockManagerProvider;

  /**
   * Used for Context-dependent parts of the subcomponent: the Giphy repository, the Giphy paged
   * data, the Mixpanel manager and the draft store.
   */
  private Provider<Context> contextProvider;

  /**
   * Feeds DraftStoreFactory in the subcomponent together with the context provider.
   */
  private Provider<PrefsHelper> prefsHelperProvider;

  /**
   * Consumed by DevToolsViewModel, the first view model built in the subcomponent.
   */
  private Provider<DevToolsPrefs> devToolsPrefsProvider;

  private Provider<InterstitialManager> interstitialManagerProvider;

  private Provider<AppThirdPartyManager> appThirdPartyManagerProvider;

  private Provider<AppLifecycleObserver> appLifecycleObserverProvider;

  private Provider<LifecycleTracker> lifecycleTrackerProvider;

  private Provider<NativeAdPreloader> nativeAdPreloaderProvider;

  private Provider<User> userProvider;

  /**
   * This is the Android system service type imported at the top of the file.
   */
  private Provider<BluetoothManager> bluetoothManagerProvider;

  /**
   * Fully qualified because the app has its own BluetoothManager class in the phone manager
   * package, and its simple name clashes with the imported Android type.
   */
  private Provider<com.renrofen.textme3.data.local.manager.phone.BluetoothManager> phoneBluetoothManagerProvider;

  /**
   * Held as a plain final reference rather than a provider, so it cannot be reassigned once the
   * component exists.
   */
  private final Application application;

  /**
   * Declared as an inner, non-static class, so it reaches the outer providers through
   * AppComponentImpl.this. Its own providers live as long as this subcomponent object, which means
   * a DoubleCheck-wrapped repository here is single per subcomponent instance, not per app.
   */
  private final class AppLockActivitySubcomponentImpl implements AppLockActivityModule.AppLockActivitySubcomponent {
    private Provider<ImageRepository> imageRepositoryProvider;

    private Provider<StickerRepository> stickerRepositoryProvider;

    private Provider<VideoRepository> videoRepositoryProvider;

    /**
     * Built from the audio, image, sticker and video repository providers, so those four must be
     * assigned before it.
     */
    private Provider<MediaRepository> mediaRepositoryProvider;

    /**
     * Depends on the conversation repository provider, which is assigned before it in initialize.
     */
    private Provider<ConversationStoreRepository> conversationStoreRepositoryProvider;

    /**
     * Not wrapped in DoubleCheck, so this component does not cache what its get() returns. Inbox
     * and chat receive the same provider object, not a shared cached instance.
     */
    private Provider<DraftStore> draftStoreProvider;

    private Provider<InboxViewModel> inboxViewModelProvider;

    private Provider<CallLogViewModel> callLogViewModelProvider;

    private Provider<CountryFlagLoader> countryFlagLoaderProvider;

    private Provider<DialpadViewModel> dialpadViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<InCallViewModel> inCallViewModelProvider;

    private Provider<MessageRepository> messageRepositoryProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    /**
     * Maps each ViewModel class to the provider that builds it. The casts used in initialize let
     * providers of concrete subclasses sit under the common Provider<ViewModel> value type, since
     * Java generics are invariant.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    /**
     * Wrapped in DoubleCheck, so within one subcomponent every request gets the same
     * ViewModelFactory backed by the map above.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Unlike the view model providers, the fragment factory providers are anonymous classes that
     * create their factory directly in get().
     */
    private Provider<ContactFragmentModule.ContactFragmentSubcomponent.Factory> contactFragmentSubcomponentFactoryProvider;

    /**
     * Assigned last in initialize and built on the same memoized avatar image repository that
     * MainViewModel uses.
     */
    private Provider<AvatarSelector> avatarSelectorProvider;

    // Builds the view model, repository and fragment-injector providers of the app-lock activity scope.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(final AppRepositoryModule appRepositoryModuleParam, final ContactsDataModule contactsDataModuleParam, final AppLockActivity appLockActivityParam) {
      // View model providers made by a *_Factory.create call are not wrapped in DoubleCheck, so
      // each get() builds a new view model from the providers captured here.
      devToolsViewModelProvider = DevToolsViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.devToolsPrefsProvider);
      voicemailLogViewModelProvider = VoicemailLogViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider);
      // Must come before the next line. GiphyRepositoryFactory.create receives the current field
      // value, so swapping the two lines would give it null.
      giphyApiProvider = DoubleCheck.provider(GiphyApiFactory.create(appRepositoryModuleParam));
      // DoubleCheck makes this repository single within the subcomponent, so the attachment, inbox
      // and chat view models all share one Giphy repository instance.
      giphyRepositoryProvider = DoubleCheck.provider(GiphyRepositoryFactory.create(appRepositoryModuleParam, AppComponentImpl.this.contextProvider, AppComponentImpl.this.settingsRepositoryProvider, giphyApiProvider));
      // Needs the memoized Giphy repository provider from the line above, so paged data and the
      // view models draw on the same repository.
      giphyPagedDataProvider = DoubleCheck.provider(GiphyPagedDataFactory.create(appRepositoryModuleParam, AppComponentImpl.this.contextProvider, giphyRepositoryProvider));
      // Takes both the repository and the paged data providers, so it can only be created after
      // both are assigned.
      attachmentViewModelProvider = AttachmentViewModel_Factory.create(AppComponentImpl.this.applicationProvider, giphyRepositoryProvider, giphyPagedDataProvider);
      // Shares the outer appLockManagerProvider with AppLockViewModel two lines below.
      securityPreferencesViewModelProvider = SecurityPreferencesViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManagerProvider);
      callForwardViewModelProvider = CallForwardViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.phoneNumberRepositoryProvider);
      // Combines the lock manager with settings. Only the application, lock manager and settings
      // providers are needed, all from the outer component.
      appLockViewModelProvider = AppLockViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManagerProvider, AppComponentImpl.this.settingsRepositoryProvider);
      // The only view model here whose factory takes just the settings provider without the
      // application provider, apart from logout and profile.
      contactViewModelProvider = ContactViewModel_Factory.create(AppComponentImpl.this.settingsRepositoryProvider);
      tmlViewModelProvider = TMLViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider);
      // Pulls in the push test repository and the calling preferences as well as settings, so it
      // depends on the outer push-test chain being set up.
      preferenceViewModelProvider = PreferenceViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider, AppComponentImpl.this.pushTestRepositoryProvider,
          AppComponentImpl.this.linphonePrefsProvider);
      accountViewModelProvider = AccountViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider);
      // Memoized because two consumers use it: MainViewModel below and the avatar selector at the
      // end of the method. Both get the same repository instance.
      avatarImageRepositoryProvider = DoubleCheck.provider(AvatarImageRepositoryFactory.create(appRepositoryModuleParam));
      // Not wrapped in DoubleCheck, so this provider is not cached by the subcomponent.
      // MainViewModel receives the provider object itself.
      mixpanelMgrProvider = MixpanelMgrFactory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.settingsRepositoryProvider);
      // Needs the avatar repository and Mixpanel providers from the two lines above, plus the
      // outer call survey provider.
      mainViewModelProvider = MainViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider, avatarImageRepositoryProvider, AppComponentImpl.this.callSurveyManagerProvider, mixpanelMgrProvider);
      cameraViewModelProvider = CameraViewModel_Factory.create(AppComponentImpl.this.applicationProvider);
      // One auth repository per subcomponent. The authentication view model is its only user in
      // this method.
      authRepositoryProvider = DoubleCheck.provider(AuthRepositoryFactory.create(appRepositoryModuleParam));
      authenticationViewModelProvider = AuthenticationViewModel_Factory.create(authRepositoryProvider, AppComponentImpl.this.settingsRepositoryProvider);
      logoutViewModelProvider = LogoutViewModel_Factory.create(AppComponentImpl.this.settingsRepositoryProvider);
      newConversationInfoViewModelProvider = NewConversationInfoViewModel_Factory.create(AppComponentImpl.this.applicationProvider);
      // The call repository is used only by InboxViewModel in the shown wiring.
      callRepositoryProvider = DoubleCheck.provider(CallRepositoryFactory.create(appRepositoryModuleParam));
      // Memoized and shared widely. The conversation store repository, inbox, dialpad, in-call and
      // chat view models all use this one conversation repository instance.
      conversationRepositoryProvider = DoubleCheck.provider(ConversationRepositoryFactory.create(appRepositoryModuleParam));
      // Audio is only consumed through MediaRepositoryFactory, so it has no direct view model
      // user.
      audioRepositoryProvider = DoubleCheck.provider(AudioRepositoryFactory.create(appRepositoryModuleParam));
      imageRepositoryProvider = DoubleCheck.provider(ImageRepositoryFactory.create(appRepositoryModuleParam));
      stickerRepositoryProvider = DoubleCheck.provider(StickerRepositoryFactory.create(appRepositoryModuleParam));
      videoRepositoryProvider = DoubleCheck.provider(VideoRepositoryFactory.create(appRepositoryModuleParam));
      // Assigned only after the audio, image, sticker and video providers exist, since all four
      // are passed in here. Inbox is the view model that receives it.
      mediaRepositoryProvider = DoubleCheck.provider(MediaRepositoryFactory.create(appRepositoryModuleParam, audioRepositoryProvider, imageRepositoryProvider, stickerRepositoryProvider, videoRepositoryProvider));
      conversationStoreRepositoryProvider = DoubleCheck.provider(ConversationStoreRepositoryFactory.create(appRepositoryModuleParam, AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.settingsRepositoryProvider));
      // Each get() on this provider is uncached here. The same provider object is handed to both
      // InboxViewModel and ChatViewModel.
      draftStoreProvider = DraftStoreFactory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.prefsHelperProvider);
      // Takes nine providers, and each of them is assigned on an earlier line. New dependencies
      // for the inbox must also be created above this point.
      inboxViewModelProvider = InboxViewModel_Factory.create(AppComponentImpl.this.applicationProvider, callRepositoryProvider, conversationRepositoryProvider, AppComponentImpl.this.settingsRepositoryProvider, mediaRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, conversationStoreRepositoryProvider,
          giphyRepositoryProvider, draftStoreProvider);
      callLogViewModelProvider = CallLogViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider);
      // Memoized flag loader, used only by DialpadViewModel in this method.
      countryFlagLoaderProvider = DoubleCheck.provider(CountryFlagLoaderFactory.create(appRepositoryModuleParam));
      // Mixes subcomponent providers (conversation repository, flag loader) with outer ones
      // (contacts, phone numbers, settings).
      dialpadViewModelProvider = DialpadViewModel_Factory.create(AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, countryFlagLoaderProvider, AppComponentImpl.this.phoneNumberRepositoryProvider,
          AppComponentImpl.this.settingsRepositoryProvider);
      profileViewModelProvider = ProfileViewModel_Factory.create(AppComponentImpl.this.settingsRepositoryProvider);
      // Uses the outer in-call repository and calling preferences along with the subcomponent's
      // conversation repository.
      inCallViewModelProvider = InCallViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.inCallRepositoryProvider, AppComponentImpl.this.settingsRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, conversationRepositoryProvider,
          AppComponentImpl.this.linphonePrefsProvider);
      // Created just before ChatViewModel, which is its only consumer here.
      messageRepositoryProvider = DoubleCheck.provider(MessageRepositoryFactory.create(appRepositoryModuleParam));
      // Shares the sticker and image repositories with the media repository, and the Giphy
      // repository and draft store provider with the inbox.
      chatViewModelProvider = ChatViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.settingsRepositoryProvider, conversationRepositoryProvider, messageRepositoryProvider, stickerRepositoryProvider, AppComponentImpl.this.phoneNumberRepositoryProvider, imageRepositoryProvider,
          giphyRepositoryProvider, draftStoreProvider);
      // The builder is sized 24, which equals the 24 put calls chained below. When adding a view
      // model, add its put and raise the count so the size hint stays equal to the number of
      // entries. QrCode and RateFinder use outer providers, and StoreViewModel's factory is
      // created inline with no arguments.
      viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(24).put(DevToolsViewModel.class, (Provider) devToolsViewModelProvider)
          .put(VoicemailLogViewModel.class, (Provider) voicemailLogViewModelProvider).put(AttachmentViewModel.class, (Provider) attachmentViewModelProvider)
          .put(SecurityPreferencesViewModel.class, (Provider) securityPreferencesViewModelProvider).put(CallForwardViewModel.class, (Provider) callForwardViewModelProvider)
          .put(AppLockViewModel.class, (Provider) appLockViewModelProvider).put(ContactViewModel.class, (Provider) contactViewModelProvider).put(TMLViewModel.class, (Provider) tmlViewModelProvider)
          .put(PreferenceViewModel.class, (Provider) preferenceViewModelProvider).put(AccountViewModel.class, (Provider) accountViewModelProvider).put(MainViewModel.class, (Provider) mainViewModelProvider)
          .put(CameraViewModel.class, (Provider) cameraViewModelProvider).put(AuthenticationViewModel.class, (Provider) authenticationViewModelProvider).put(LogoutViewModel.class, (Provider) logoutViewModelProvider)
          .put(NewConversationInfoViewModel.class, (Provider) newConversationInfoViewModelProvider).put(InboxViewModel.class, (Provider) inboxViewModelProvider).put(CallLogViewModel.class, (Provider) callLogViewModelProvider)
          .put(DialpadViewModel.class, (Provider) dialpadViewModelProvider).put(QrCodeViewModel.class, (Provider) AppComponentImpl.this.qrCodeViewModelProvider)
          .put(RateFinderViewModel.class, (Provider) AppComponentImpl.this.rateFinderViewModelProvider)
          .put(StoreViewModel.class, (Provider) StoreViewModel_Factory.create())
          .put(ProfileViewModel.class, (Provider) profileViewModelProvider).put(InCallViewModel.class, (Provider) inCallViewModelProvider).put(ChatViewModel.class, (Provider) chatViewModelProvider).build();
      // Must follow the map, because ViewModelFactory_Factory.create receives
      // viewModelMapProvider's current value. DoubleCheck keeps one factory per subcomponent.
      viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(viewModelMapProvider));
      // Fragment injector factories, one provider per fragment subcomponent.
      contactFragmentSubcomponentFactoryProvider = new Provider<ContactFragmentModule.ContactFragmentSubcomponent.Factory>() {
        // get() runs each time a factory is requested, and it creates a new factory object on each
        // call. Nothing is kept between calls, unlike the DoubleCheck providers above.
        @Override
        public ContactFragmentModule.ContactFragmentSubcomponent.Factory get() {
          // The factory is an object made with new and takes no arguments, so it can reach this
          // subcomponent's state only through its enclosing instance.
          return new ContactFragmentSubcomponentFactory();
        }
      };
      callForwardFragmentSubcomponentFactoryProvider = new Provider<CallForwardFragmentModule.CallForwardFragmentSubcomponent.Factory>() {
        @Override
        public CallForwardFragmentModule.CallForwardFragmentSubcomponent.Factory get() {
          return new CallForwardFragmentSubcomponentFactory();
        }
      };
      authenticationCodeFragmentSubcomponentFactoryProvider = new Provider<AuthenticationCodeFragmentModule.AuthenticationCodeFragmentSubcomponent.Factory>() {
        @Override
        public AuthenticationCodeFragmentModule.AuthenticationCodeFragmentSubcomponent.Factory get() {
          return new AuthenticationCodeFragmentSubcomponentFactory();
        }
      };
      tmlFragmentSubcomponentFactoryProvider = new Provider<TmlFragmentModule.TmlFragmentSubcomponent.Factory>() {
        @Override
        public TmlFragmentModule.TmlFragmentSubcomponent.Factory get() {
          return new TmlFragmentSubcomponentFactory();
        }
      };
      authenticationFirstFragmentSubcomponentFactoryProvider = new Provider<AuthenticationFirstFragmentModule.AuthenticationFirstFragmentSubcomponent.Factory>() {
        @Override
        public AuthenticationFirstFragmentModule.AuthenticationFirstFragmentSubcomponent.Factory get() {
          return new AuthenticationFirstFragmentSubcomponentFactory();
        }
      };
      sharedFragmentSubcomponentFactoryProvider = new Provider<SharedFragmentModule.SharedFragmentSubcomponent.Factory>() {
        @Override
        public SharedFragmentModule.SharedFragmentSubcomponent.Factory get() {
          return new SharedFragmentSubcomponentFactory();
        }
      };
      notificationPreferencesFragmentSubcomponentFactoryProvider = new Provider<NotificationPreferencesFragmentModule.NotificationPreferencesFragmentSubcomponent.Factory>() {
        @Override
        public NotificationPreferencesFragmentModule.NotificationPreferencesFragmentSubcomponent.Factory get() {
          return new NotificationPreferencesFragmentSubcomponentFactory();
        }
      };
      cameraFragmentSubcomponentFactoryProvider = new Provider<CameraFragmentModule.CameraFragmentSubcomponent.Factory>() {
        @Override
        public CameraFragmentModule.CameraFragmentSubcomponent.Factory get() {
          return new CameraFragmentSubcomponentFactory();
        }
      };
      securityPreferencesFragmentSubcomponentFactoryProvider = new Provider<SecurityPreferencesFragmentModule.SecurityPreferencesFragmentSubcomponent.Factory>() {
        @Override
        public SecurityPreferencesFragmentModule.SecurityPreferencesFragmentSubcomponent.Factory get() {
          return new SecurityPreferencesFragmentSubcomponentFactory();
        }
      };
      profileManagementFragmentSubcomponentFactoryProvider = new Provider<ProfileManagementFragmentModule.ProfileManagementFragmentSubcomponent.Factory>() {
        @Override
        public ProfileManagementFragmentModule.ProfileManagementFragmentSubcomponent.Factory get() {
          return new ProfileManagementFragmentSubcomponentFactory();
        }
      };
      logoutFragmentSubcomponentFactoryProvider = new Provider<LogoutFragmentModule.LogoutFragmentSubcomponent.Factory>() {
        @Override
        public LogoutFragmentModule.LogoutFragmentSubcomponent.Factory get() {
          return new LogoutFragmentSubcomponentFactory();
        }
      };
      profileDetailsFragmentSubcomponentFactoryProvider = new Provider<ProfileDetailsFragmentModule.ProfileDetailsFragmentSubcomponent.Factory>() {
        @Override
        public ProfileDetailsFragmentModule.ProfileDetailsFragmentSubcomponent.Factory get() {
          return new ProfileDetailsFragmentSubcomponentFactory();
        }
      };
      profileOverviewFragmentSubcomponentFactoryProvider = new Provider<ProfileOverviewFragmentModule.ProfileOverviewFragmentSubcomponent.Factory>() {
        @Override
        public ProfileOverviewFragmentModule.ProfileOverviewFragmentSubcomponent.Factory get() {
          return new ProfileOverviewFragmentSubcomponentFactory();
        }
      };
      profileFragmentSubcomponentFactoryProvider = new Provider<ProfileFragmentModule.ProfileFragmentSubcomponent.Factory>() {
        @Override
        public ProfileFragmentModule.ProfileFragmentSubcomponent.Factory get() {
          return new ProfileFragmentSubcomponentFactory();
        }
      };
      accountPreferenceFragmentSubcomponentFactoryProvider = new Provider<AccountPreferenceFragmentModule.AccountPreferenceFragmentSubcomponent.Factory>() {
        @Override
        public AccountPreferenceFragmentModule.AccountPreferenceFragmentSubcomponent.Factory get() {
          // The class name is qualified with AppLockActivitySubcomponentImpl, so the factory comes
          // from the class nested in this subcomponent.
          return new AppLockActivitySubcomponentImpl.AccountPreferenceFragmentSubcomponentFactory();
        }
      };
      callLogDetailFragmentSubcomponentFactoryProvider = new Provider<CallLogDetailFragmentModule.CallLogDetailFragmentSubcomponent.Factory>() {
        @Override
        public CallLogDetailFragmentModule.CallLogDetailFragmentSubcomponent.Factory get() {
          return new CallLogDetailFragmentSubcomponentFactory();
        }
      };
      voicemailLogFragmentSubcomponentFactoryProvider = new Provider<VoicemailLogFragmentModule.VoicemailLogFragmentSubcomponent.Factory>() {
        @Override
        public VoicemailLogFragmentModule.VoicemailLogFragmentSubcomponent.Factory get() {
          return new VoicemailLogFragmentSubcomponentFactory();
        }
      };
      debugWidgetFragmentSubcomponentFactoryProvider = new Provider<DebugWidgetFragmentModule.DebugWidgetFragmentSubcomponent.Factory>() {
        @Override
        public DebugWidgetFragmentModule.DebugWidgetFragmentSubcomponent.Factory get() {
          return new DebugWidgetFragmentSubcomponentFactory();
        }
      };
      inboxFragmentSubcomponentFactoryProvider = new Provider<InboxFragmentModule.InboxFragmentSubcomponent.Factory>() {
        @Override
        public InboxFragmentModule.InboxFragmentSubcomponent.Factory get() {
          return new InboxFragmentSubcomponentFactory();
        }
      };
      chatFragmentSubcomponentFactoryProvider = new Provider<ChatFragmentModule.ChatFragmentSubcomponent.Factory>() {
        @Override
        public ChatFragmentModule.ChatFragmentSubcomponent.Factory get() {
          return new ChatFragmentSubcomponentFactory();
        }
      };
      preferenceDetailFragmentSubcomponentFactoryProvider = new Provider<PreferenceDetailFragmentModule.PreferenceDetailFragmentSubcomponent.Factory>() {
        @Override
        public PreferenceDetailFragmentModule.PreferenceDetailFragmentSubcomponent.Factory get() {
          return new PreferenceDetailFragmentSubcomponentFactory();
        }
      };
      attachmentFragmentSubcomponentFactoryProvider = new Provider<AttachmentFragmentModule.AttachmentFragmentSubcomponent.Factory>() {
        @Override
        public AttachmentFragmentModule.AttachmentFragmentSubcomponent.Factory get() {
          return new AttachmentFragmentSubcomponentFactory();
        }
      };
      authenticationFragmentSubcomponentFactoryProvider = new Provider<AuthenticationFragmentModule.AuthenticationFragmentSubcomponent.Factory>() {
        @Override
        public AuthenticationFragmentModule.AuthenticationFragmentSubcomponent.Factory get() {
          return new AuthenticationFragmentSubcomponentFactory();
        }
      };
      conversationInfoDialogFragmentSubcomponentFactoryProvider = new Provider<ConversationInfoDialogFragmentModule.ConversationInfoDialogFragmentSubcomponent.Factory>() {
        @Override
        public ConversationInfoDialogFragmentModule.ConversationInfoDialogFragmentSubcomponent.Factory get() {
          return new ConversationInfoDialogFragmentSubcomponentFactory();
        }
      };
      qrCodeFragmentSubcomponentFactoryProvider = new Provider<QrCodeFragmentModule.QrCodeFragmentSubcomponent.Factory>() {
        @Override
        public QrCodeFragmentModule.QrCodeFragmentSubcomponent.Factory get() {
          return new QrCodeFragmentSubcomponentFactory();
        }
      };
      rateFinderFragmentSubcomponentFactoryProvider = new Provider<RateFinderFragmentModule.RateFinderFragmentSubcomponent.Factory>() {
        @Override
        public RateFinderFragmentModule.RateFinderFragmentSubcomponent.Factory get() {
          return new RateFinderFragmentSubcomponentFactory();
        }
      };
      preferencesCategoriesFragmentSubcomponentFactoryProvider = new Provider<PreferencesCategoriesFragmentModule.PreferencesCategoriesFragmentSubcomponent.Factory>() {
        @Override
        public PreferencesCategoriesFragmentModule.PreferencesCategoriesFragmentSubcomponent.Factory get() {
          return new PreferencesCategoriesFragmentSubcomponentFactory();
        }
      };
      preferenceListFragmentSubcomponentFactoryProvider = new Provider<PreferenceListFragmentModule.PreferenceListFragmentSubcomponent.Factory>() {
        @Override
        public PreferenceListFragmentModule.PreferenceListFragmentSubcomponent.Factory get() {
          return new PreferenceListFragmentSubcomponentFactory();
        }
      };
      callLogFragmentSubcomponentFactoryProvider = new Provider<CallLogFragmentModule.CallLogFragmentSubcomponent.Factory>() {
        @Override
        public CallLogFragmentModule.CallLogFragmentSubcomponent.Factory get() {
          return new CallLogFragmentSubcomponentFactory();
        }
      };
      inboxListFragmentSubcomponentFactoryProvider = new Provider<InboxListFragmentModule.InboxListFragmentSubcomponent.Factory>() {
        @Override
        public InboxListFragmentModule.InboxListFragmentSubcomponent.Factory get() {
          return new InboxListFragmentSubcomponentFactory();
        }
      };
      inCallFragmentSubcomponentFactoryProvider = new Provider<InCallFragmentModule.InCallFragmentSubcomponent.Factory>() {
        @Override
        public InCallFragmentModule.InCallFragmentSubcomponent.Factory get() {
          return new InCallFragmentSubcomponentFactory();
        }
      };
      storeFragmentSubcomponentFactoryProvider = new Provider<StoreFragmentModule.StoreFragmentSubcomponent.Factory>() {
        @Override
        public StoreFragmentModule.StoreFragmentSubcomponent.Factory get() {
          return new StoreFragmentSubcomponentFactory();
        }
      };
      profileEditorFragmentSubcomponentFactoryProvider = new Provider<ProfileEditorFragmentModule.ProfileEditorFragmentSubcomponent.Factory>() {
        @Override
        public ProfileEditorFragmentModule.ProfileEditorFragmentSubcomponent.Factory get() {
          return new ProfileEditorFragmentSubcomponentFactory();
        }
      };
      conversationInfoFragmentSubcomponentFactoryProvider = new Provider<ConversationInfoFragmentModule.ConversationInfoFragmentSubcomponent.Factory>() {
        @Override
        public ConversationInfoFragmentModule.ConversationInfoFragmentSubcomponent.Factory get() {
          return new ConversationInfoFragmentSubcomponentFactory();
        }
      };
      dialpadFragmentSubcomponentFactoryProvider = new Provider<DialpadFragmentModule.DialpadFragmentSubcomponent.Factory>() {
        @Override
        public DialpadFragmentModule.DialpadFragmentSubcomponent.Factory get() {
          return new DialpadFragmentSubcomponentFactory();
        }
      };
      // Follows the same pattern as the other fragment factory providers. Adding a fragment means
      // adding another field and another anonymous Provider of this shape.
      profileEditFragmentSubcomponentFactoryProvider = new Provider<ProfileEditFragmentModule.ProfileEditFragmentSubcomponent.Factory>() {
        @Override
        public ProfileEditFragmentModule.ProfileEditFragmentSubcomponent.Factory get() {
          return new ProfileEditFragmentSubcomponentFactory();
        }
      };
      avatarSelectorProvider = DoubleCheck.provider(AvatarSelectorFactory.create(appRepositoryModuleParam, avatarImageRepositoryProvider, AppComponentImpl.this.settingsRepositoryProvider));
    }
  }
}
