/*
 * Builds the application's dependency graph by hand-wiring `javax.inject.Provider` objects. The
 * outer class keeps application-wide providers in fields, such as repositories, VoIP managers,
 * Android system services and per-activity or per-service subcomponent factories. The nested
 * main-activity subcomponent reads those fields through `AppComponentImpl.this` while its
 * `initialize` runs. `initialize` registers one factory provider per fragment screen, then chains
 * repository providers into view-model providers. It finishes by collecting 24 view-model
 * providers, keyed by class, into one map that feeds the view-model factory. Order matters: each
 * provider must exist before the line that passes it on.
 */
package com.renrofen.textme3.di;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.ads.refactor.NativeAdPreloader;
import com.renrofen.textme3.data.local.entity.di.AppVersion;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.analytics.AnalyticsManager;
import com.renrofen.textme3.data.local.manager.analytics.AnalyticsReporter_Factory;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.local.manager.device.DeviceManager;
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver;
import com.renrofen.textme3.data.local.manager.lifecycle.AppVisibilityManager;
import com.renrofen.textme3.data.local.manager.network.NetworkManager2;
import com.renrofen.textme3.data.local.manager.phone.AudioRouteManager;
import com.renrofen.textme3.data.local.manager.phone.InCallManager;
import com.renrofen.textme3.data.local.manager.thirdparty.AppThirdPartyManager;
import com.renrofen.textme3.data.local.manager.voip.VoipAccountManager;
import com.renrofen.textme3.data.local.manager.voip.VoipAudioManager;
import com.renrofen.textme3.data.local.manager.voip.VoipCallManager;
import com.renrofen.textme3.data.local.manager.voip.VoipConnectionManager;
import com.renrofen.textme3.data.local.manager.voip.VoipCoreManager;
import com.renrofen.textme3.data.local.manager.voip.VoipRegistrationManager;
import com.renrofen.textme3.data.local.preferences.AnalyticsTracker;
import com.renrofen.textme3.data.local.preferences.ConfigStore;
import com.renrofen.textme3.data.local.preferences.DraftStore_Factory;
import com.renrofen.textme3.data.local.preferences.UserPreferences;
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter;
import com.renrofen.textme3.data.remote.repository.account.AccountRepository;
import com.renrofen.textme3.data.remote.repository.billing.BillingRepository;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.repository.incall.InCallRepository;
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;
import com.renrofen.textme3.data.remote.repository.preference.PreferenceRepository;
import com.renrofen.textme3.data.remote.repository.voicemail.VoicemailRepository;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.media.MediaApiService;
import com.renrofen.textme3.data.remote.retrofit.media.MediaUploader;
import com.renrofen.textme3.di.module.activity.AppLockActivityBinding;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.module.activity.AttachmentRepositoryFactory;
import com.renrofen.textme3.di.module.activity.AudioDataSourceFactory;
import com.renrofen.textme3.di.dependency.AudioRepositoryFactory;
import com.renrofen.textme3.di.module.activity.AuthenticationActivityBinding;
import com.renrofen.textme3.di.module.activity.AuthenticationRepositoryFactory;
import com.renrofen.textme3.di.dependency.AvatarSelectorFactory;
import com.renrofen.textme3.di.dependency.CallRepositoryFactory;
import com.renrofen.textme3.di.dependency.ConversationRepositoryFactory;
import com.renrofen.textme3.di.dependency.ConversationStoreRepositoryFactory;
import com.renrofen.textme3.di.module.activity.GifRepositoryFactory;
import com.renrofen.textme3.di.dependency.ImageRepositoryFactory;
import com.renrofen.textme3.di.module.activity.InCallActivityBinding;
import com.renrofen.textme3.di.module.activity.MainRepositoryFactory;
import com.renrofen.textme3.di.dependency.MediaRepositoryFactory;
import com.renrofen.textme3.di.module.activity.NewMainActivity2Binding;
import com.renrofen.textme3.di.dependency.SettingsRepositoryFactory;
import com.renrofen.textme3.di.module.activity.SplashActivityBinding;
import com.renrofen.textme3.di.dependency.StickerRepositoryFactory;
import com.renrofen.textme3.di.module.activity.StoreActivityBinding;
import com.renrofen.textme3.di.module.activity.TMLActivityBinding;
import com.renrofen.textme3.di.dependency.TextRepositoryFactory;
import com.renrofen.textme3.di.dependency.VideoRepositoryFactory;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.module.activity.fragment.AboutFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.AccountFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.AppLockFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.AttachmentFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.AuthenticationFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.BlockedContactsFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.CallForwardFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.CallLogFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.CameraFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.ContactsFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.ConversationFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.ConversationInfoFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.CreditsFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.DevToolsFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.DialpadFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.HelpFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.InCallFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.InboxFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.LogoutFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.NotificationPreferencesFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.PhoneNumbersFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.PreferenceFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.PrivacyFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.ProfileEditFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.ProfileFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.QrCodeFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.RateFinderFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.RingtoneFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.SecurityPreferencesFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.SignatureFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.StoreFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.StoreItemFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.ThemeFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.TmlFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.VoicemailGreetingFragmentBinding;
import com.renrofen.textme3.di.module.activity.fragment.VoicemailLogFragmentBinding;
import com.renrofen.textme3.di.module.service.CallServiceBinding;
import com.renrofen.textme3.di.module.service.MessagingServiceBinding;
import com.renrofen.textme3.di.viewmodel.ViewModelFactoryFactory;
import com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel;
import com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel_Factory;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModel;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModel_Factory;
import com.renrofen.textme3.ui.activity.incall.InCallViewModel;
import com.renrofen.textme3.ui.activity.incall.InCallViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.MainViewModel;
import com.renrofen.textme3.ui.activity.main.MainViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentViewModel;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogViewModel;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogViewModelCreator;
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
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutViewModel;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileViewModel;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesViewModel;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeViewModel;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderViewModel;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModel;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModelFactory;
import com.renrofen.textme3.ui.activity.main.store.newstore.StoreViewModel;
import com.renrofen.textme3.ui.activity.main.store.newstore.StoreViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogViewModel;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogViewModel_Factory;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;
import com.renrofen.textme3.ui.activity.shared.tml.TmlViewModel_Factory;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel_Factory;

import javax.inject.Provider;

/**
 * Root component: every provider field below is filled on this instance, and nested subcomponents
 * reach them by qualified `this`. A field still unset when a subcomponent initializes would be
 * captured as null.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Application-wide providers. Their current values are read, not re-read later, when
     * `NewMainActivity2SubcomponentImpl.initialize` passes them into view-model and repository
     * factories. They must therefore be assigned before any main-activity subcomponent is
     * initialized.
     */
    private Provider<AppVersion> appVersionProvider;
    private Provider<VoipAccountManager> voipAccountManagerProvider;
    private Provider<UserPreferences> userPreferencesProvider;
    private Provider<BillingRepository> billingRepositoryProvider;
    private Provider<CallQualityReporter> callQualityReporterProvider;
    /**
     * VoIP call, audio, core, registration and connection managers live at application scope.
     * Activity subcomponents get the same provider objects rather than building their own chains.
     */
    private Provider<VoipCallManager> voipCallManagerProvider;
    private Provider<VoipAudioManager> voipAudioManagerProvider;
    private Provider<InCallRepository> inCallRepositoryProvider;
    /**
     * Typed with Android's framework service classes, like the power, Wi-Fi and Bluetooth
     * providers below. The app's own managers sit beside them under similar names.
     */
    private Provider<ConnectivityManager> connectivityManagerProvider;
    private Provider<NetworkManager2> networkManagerProvider;
    private Provider<VoipCoreManager> voipCoreManagerProvider;
    private Provider<ContactRepository> contactRepositoryProvider;
    private Provider<VoicemailRepository> voicemailRepositoryProvider;
    private Provider<VoipRegistrationManager> voipRegistrationManagerProvider;
    private Provider<DeviceManager> deviceManagerProvider;
    private Provider<PowerManager> powerManagerProvider;
    private Provider<WifiManager> wifiManagerProvider;
    private Provider<AudioRouteManager> audioRouteManagerProvider;
    private Provider<VoipConnectionManager> voipConnectionManagerProvider;
    private Provider<InCallManager> inCallManagerProvider;
    private Provider<PhoneNumberRepository> phoneNumberRepositoryProvider;
    private Provider<MediaApiService> mediaApiServiceProvider;
    private Provider<MediaUploader> mediaUploaderProvider;
    private Provider<PreferenceRepository> preferenceRepositoryProvider;
    private Provider<AnalyticsManager> analyticsManagerProvider;
    /**
     * Built at application level. The main activity's view-model map uses this provider as is
     * instead of creating a QR code view-model factory of its own.
     */
    private Provider<QrCodeViewModel> qrCodeViewModelProvider;
    /**
     * Same arrangement as the QR code provider: the main activity's map takes this provider
     * straight from the outer component.
     */
    private Provider<RateFinderViewModel> rateFinderViewModelProvider;
    /**
     * Factory providers for the two service subcomponents. Each produces the injector factory for
     * its service binding.
     */
    private Provider<CallServiceBinding.CallServiceSubcomponent.Factory> callServiceFactoryProvider;
    private Provider<MessagingServiceBinding.MessagingServiceSubcomponent.Factory> messagingServiceFactoryProvider;
    /**
     * One factory provider per activity binding. The main-activity entry creates subcomponents
     * whose wiring is done by `NewMainActivity2SubcomponentImpl.initialize` below.
     */
    private Provider<AuthenticationActivityBinding.AuthenticationActivitySubcomponent.Factory> authenticationActivityFactoryProvider;
    private Provider<AppLockActivityBinding.AppLockActivitySubcomponent.Factory> appLockActivityFactoryProvider;
    private Provider<TMLActivityBinding.TMLActivitySubcomponent.Factory> tmlActivityFactoryProvider;
    private Provider<StoreActivityBinding.StoreActivitySubcomponent.Factory> storeActivityFactoryProvider;
    private Provider<InCallActivityBinding.InCallActivitySubcomponent.Factory> inCallActivityFactoryProvider;
    private Provider<NewMainActivity2Binding.NewMainActivity2Subcomponent.Factory> newMainActivity2FactoryProvider;
    private Provider<SplashActivityBinding.SplashActivitySubcomponent.Factory> splashActivityFactoryProvider;
    /**
     * Passed as the first argument to most view-model factories in `initialize`, so it must be set
     * before any of them is created.
     */
    private Provider<Application> applicationProvider;
    /**
     * Core API service provider, held next to the account repository provider declared on the next
     * field.
     */
    private Provider<CoreApiService> coreApiServiceProvider;
    /**
     * The most shared dependency in the main-activity graph. It goes to the audio,
     * conversation-store and avatar-selector providers, the analytics reporter, and most
     * view-model factories.
     */
    private Provider<AccountRepository> accountRepositoryProvider;
    private Provider<AppLockManager2> appLockManagerProvider;
    /**
     * Context provider handed to the audio and attachment repositories, the analytics reporter and
     * the draft store. The application provider goes to view models instead.
     */
    private Provider<Context> contextProvider;
    /**
     * Analytics tracker provider. In the main activity graph only the draft store takes it.
     */
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    /**
     * Config store provider. In the main activity graph only the dev-tools view model takes it.
     */
    private Provider<ConfigStore> configStoreProvider;
    private Provider<InterstitialManager> interstitialManagerProvider;
    private Provider<AppThirdPartyManager> appThirdPartyManagerProvider;
    private Provider<AppLifecycleObserver> appLifecycleObserverProvider;
    private Provider<AppVisibilityManager> appVisibilityManagerProvider;
    private Provider<NativeAdPreloader> nativeAdPreloaderProvider;
    /**
     * Provider of the `User` entity kept at application scope; the main-activity wiring shown does
     * not read it.
     */
    private Provider<User> userProvider;
    /**
     * Android's framework `BluetoothManager`. The next field holds the app's own phone
     * `BluetoothManager` under its fully qualified name, because both simple names are the same.
     */
    private Provider<BluetoothManager> bluetoothManagerProvider;
    private Provider<com.renrofen.textme3.data.local.manager.phone.BluetoothManager> phoneBluetoothManagerProvider;
    /**
     * The `Application` instance itself, held directly next to the provider that hands it out.
     */
    private final Application application;

    /**
     * Main-activity subcomponent. Its fields hold fragment-injector factory providers, repository
     * providers and view-model providers. All are assigned in `initialize` from the given modules
     * and the outer component's providers.
     */
    private final class NewMainActivity2SubcomponentImpl implements NewMainActivity2Binding.NewMainActivity2Subcomponent {
        /**
         * One provider per fragment binding. Each yields a factory that builds that fragment's
         * subcomponent. The declaration order differs from the assignment order in `initialize`,
         * which does not matter because these providers do not read each other.
         */
        private Provider<AuthenticationFragmentBinding.AuthenticationFragmentSubcomponent.Factory> authenticationFragmentFactoryProvider;

        private Provider<BlockedContactsFragmentBinding.BlockedContactsFragmentSubcomponent.Factory> blockedContactsFragmentFactoryProvider;

        private Provider<PhoneNumbersFragmentBinding.PhoneNumbersFragmentSubcomponent.Factory> phoneNumbersFragmentFactoryProvider;

        private Provider<CreditsFragmentBinding.CreditsFragmentSubcomponent.Factory> creditsFragmentFactoryProvider;

        private Provider<SignatureFragmentBinding.SignatureFragmentSubcomponent.Factory> signatureFragmentFactoryProvider;

        private Provider<ProfileEditFragmentBinding.ProfileEditFragmentSubcomponent.Factory> profileEditFragmentFactoryProvider;

        private Provider<PrivacyFragmentBinding.PrivacyFragmentSubcomponent.Factory> privacyFragmentFactoryProvider;

        private Provider<HelpFragmentBinding.HelpFragmentSubcomponent.Factory> helpFragmentFactoryProvider;

        private Provider<AboutFragmentBinding.AboutFragmentSubcomponent.Factory> aboutFragmentFactoryProvider;

        private Provider<VoicemailGreetingFragmentBinding.VoicemailGreetingFragmentSubcomponent.Factory> voicemailGreetingFragmentFactoryProvider;

        private Provider<RingtoneFragmentBinding.RingtoneFragmentSubcomponent.Factory> ringtoneFragmentFactoryProvider;

        private Provider<ThemeFragmentBinding.ThemeFragmentSubcomponent.Factory> themeFragmentFactoryProvider;

        private Provider<ProfileFragmentBinding.ProfileFragmentSubcomponent.Factory> profileFragmentFactoryProvider;

        private Provider<VoicemailLogFragmentBinding.VoicemailLogFragmentSubcomponent.Factory> voicemailLogFragmentFactoryProvider;

        private Provider<StoreFragmentBinding.StoreFragmentSubcomponent.Factory> storeFragmentFactoryProvider;

        private Provider<CallForwardFragmentBinding.CallForwardFragmentSubcomponent.Factory> callForwardFragmentFactoryProvider;

        private Provider<InboxFragmentBinding.InboxFragmentSubcomponent.Factory> inboxFragmentFactoryProvider;

        private Provider<StoreItemFragmentBinding.StoreItemFragmentSubcomponent.Factory> storeItemFragmentFactoryProvider;

        private Provider<InCallFragmentBinding.InCallFragmentSubcomponent.Factory> inCallFragmentFactoryProvider;

        private Provider<SecurityPreferencesFragmentBinding.SecurityPreferencesFragmentSubcomponent.Factory> securityPreferencesFragmentFactoryProvider;

        private Provider<ContactsFragmentBinding.ContactsFragmentSubcomponent.Factory> contactsFragmentFactoryProvider;

        private Provider<NotificationPreferencesFragmentBinding.NotificationPreferencesFragmentSubcomponent.Factory> notificationPreferencesFragmentFactoryProvider;

        private Provider<ConversationFragmentBinding.ConversationFragmentSubcomponent.Factory> conversationFragmentFactoryProvider;

        private Provider<AppLockFragmentBinding.AppLockFragmentSubcomponent.Factory> appLockFragmentFactoryProvider;

        private Provider<AttachmentFragmentBinding.AttachmentFragmentSubcomponent.Factory> attachmentFragmentFactoryProvider;

        private Provider<CameraFragmentBinding.CameraFragmentSubcomponent.Factory> cameraFragmentFactoryProvider;

        private Provider<QrCodeFragmentBinding.QrCodeFragmentSubcomponent.Factory> qrCodeFragmentFactoryProvider;

        private Provider<RateFinderFragmentBinding.RateFinderFragmentSubcomponent.Factory> rateFinderFragmentFactoryProvider;

        private Provider<DialpadFragmentBinding.DialpadFragmentSubcomponent.Factory> dialpadFragmentFactoryProvider;

        private Provider<LogoutFragmentBinding.LogoutFragmentSubcomponent.Factory> logoutFragmentFactoryProvider;

        private Provider<ConversationInfoFragmentBinding.ConversationInfoFragmentSubcomponent.Factory> conversationInfoFragmentFactoryProvider;

        private Provider<DevToolsFragmentBinding.DevToolsFragmentSubcomponent.Factory> devToolsFragmentFactoryProvider;

        private Provider<TmlFragmentBinding.TmlFragmentSubcomponent.Factory> tmlFragmentFactoryProvider;

        private Provider<CallLogFragmentBinding.CallLogFragmentSubcomponent.Factory> callLogFragmentFactoryProvider;

        private Provider<AccountFragmentBinding.AccountFragmentSubcomponent.Factory> accountFragmentFactoryProvider;

        private Provider<PreferenceFragmentBinding.PreferenceFragmentSubcomponent.Factory> preferenceFragmentFactoryProvider;

        /**
         * Built from the application and config-store providers, then entered into the view-model
         * map under `DevToolsViewModel.class`.
         */
        private Provider<DevToolsViewModel> devToolsViewModel;

        /**
         * Built from the application and account-repository providers, then entered into the
         * view-model map under `VoicemailLogViewModel.class`.
         */
        private Provider<VoicemailLogViewModel> voicemailLogViewModel;

        // Wires the fragment injector factories and the view-model providers of the main activity graph.
        private void initialize(final AppRepositoryModule appRepositoryModule, final ContactsDataModule contactsDataModule, final NewMainActivity2 newMainActivity2Param) {
            // Each fragment factory provider follows one pattern: an anonymous raw `Provider`
            // whose `get` calls a typed `create`. No provider depends on another, so these
            // assignments can run in any order. None of them is read later in `initialize`.
            this.profileFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    // The raw `Provider` type makes `get` return `Object`; delegating to `create`
                    // keeps the concrete factory type visible in one place.
                    return create();
                }

                public ProfileFragmentBinding.ProfileFragmentSubcomponent.Factory create() {
                    // A new factory object is built on each `get` call; this provider stores
                    // nothing between calls.
                    return new ProfileFragmentSubcomponentFactory();
                }
            };
            this.voicemailLogFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public VoicemailLogFragmentBinding.VoicemailLogFragmentSubcomponent.Factory create() {
                    // Like the others, each lookup returns a fresh voicemail-log fragment factory,
                    // not a shared one.
                    return new VoicemailLogFragmentSubcomponentFactory();
                }
            };
            this.storeFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public StoreFragmentBinding.StoreFragmentSubcomponent.Factory create() {
                    return new StoreFragmentSubcomponentFactory();
                }
            };
            this.callForwardFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public CallForwardFragmentBinding.CallForwardFragmentSubcomponent.Factory create() {
                    return new CallForwardFragmentSubcomponentFactory();
                }
            };
            this.inboxFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public InboxFragmentBinding.InboxFragmentSubcomponent.Factory create() {
                    // The inbox fragment factory comes from the same pattern. The inbox view
                    // model, wired further down, has the largest set of dependencies in this
                    // graph.
                    return new InboxFragmentSubcomponentFactory();
                }
            };
            this.storeItemFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public StoreItemFragmentBinding.StoreItemFragmentSubcomponent.Factory create() {
                    return new StoreItemFragmentSubcomponentFactory();
                }
            };
            this.inCallFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public InCallFragmentBinding.InCallFragmentSubcomponent.Factory create() {
                    // In-call fragment factory provider. The matching in-call view model is wired
                    // later from the outer in-call and contact repositories.
                    return new InCallFragmentSubcomponentFactory();
                }
            };
            this.securityPreferencesFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public SecurityPreferencesFragmentBinding.SecurityPreferencesFragmentSubcomponent.Factory create() {
                    return new SecurityPreferencesFragmentSubcomponentFactory();
                }
            };
            this.contactsFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public ContactsFragmentBinding.ContactsFragmentSubcomponent.Factory create() {
                    return new ContactsFragmentSubcomponentFactory();
                }
            };
            this.notificationPreferencesFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public NotificationPreferencesFragmentBinding.NotificationPreferencesFragmentSubcomponent.Factory create() {
                    return new NotificationPreferencesFragmentSubcomponentFactory();
                }
            };
            this.conversationFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public ConversationFragmentBinding.ConversationFragmentSubcomponent.Factory create() {
                    return new ConversationFragmentSubcomponentFactory();
                }
            };
            this.appLockFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public AppLockFragmentBinding.AppLockFragmentSubcomponent.Factory create() {
                    return new AppLockFragmentSubcomponentFactory();
                }
            };
            this.attachmentFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public AttachmentFragmentBinding.AttachmentFragmentSubcomponent.Factory create() {
                    return new AttachmentFragmentSubcomponentFactory();
                }
            };
            this.cameraFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public CameraFragmentBinding.CameraFragmentSubcomponent.Factory create() {
                    return new CameraFragmentSubcomponentFactory();
                }
            };
            this.qrCodeFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public QrCodeFragmentBinding.QrCodeFragmentSubcomponent.Factory create() {
                    // Only this factory is named through the enclosing class. Both spellings refer
                    // to the nested `QrCodeFragmentSubcomponentFactory` of this subcomponent.
                    return new NewMainActivity2SubcomponentImpl.QrCodeFragmentSubcomponentFactory();
                }
            };
            this.rateFinderFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public RateFinderFragmentBinding.RateFinderFragmentSubcomponent.Factory create() {
                    // Rate-finder fragment factory. Its view model is not built in this
                    // subcomponent but taken from the outer component's provider when the map is
                    // assembled.
                    return new RateFinderFragmentSubcomponentFactory();
                }
            };
            this.dialpadFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public DialpadFragmentBinding.DialpadFragmentSubcomponent.Factory create() {
                    return new DialpadFragmentSubcomponentFactory();
                }
            };
            this.logoutFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public LogoutFragmentBinding.LogoutFragmentSubcomponent.Factory create() {
                    return new LogoutFragmentSubcomponentFactory();
                }
            };
            this.conversationInfoFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public ConversationInfoFragmentBinding.ConversationInfoFragmentSubcomponent.Factory create() {
                    return new ConversationInfoFragmentSubcomponentFactory();
                }
            };
            this.devToolsFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public DevToolsFragmentBinding.DevToolsFragmentSubcomponent.Factory create() {
                    // Dev-tools fragment factory. Its view model is created at the end of this
                    // method from the application and config-store providers.
                    return new DevToolsFragmentSubcomponentFactory();
                }
            };
            this.tmlFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public TmlFragmentBinding.TmlFragmentSubcomponent.Factory create() {
                    return new TmlFragmentSubcomponentFactory();
                }
            };
            this.callLogFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public CallLogFragmentBinding.CallLogFragmentSubcomponent.Factory create() {
                    return new CallLogFragmentSubcomponentFactory();
                }
            };
            this.accountFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public AccountFragmentBinding.AccountFragmentSubcomponent.Factory create() {
                    return new AccountFragmentSubcomponentFactory();
                }
            };
            this.preferenceFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public PreferenceFragmentBinding.PreferenceFragmentSubcomponent.Factory create() {
                    return new PreferenceFragmentSubcomponentFactory();
                }
            };
            // Declared first among the fragment factory fields but assigned late. Because nothing
            // here reads these fields, the order is only a matter of layout.
            this.authenticationFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public AuthenticationFragmentBinding.AuthenticationFragmentSubcomponent.Factory create() {
                    return new AuthenticationFragmentSubcomponentFactory();
                }
            };
            this.blockedContactsFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public BlockedContactsFragmentBinding.BlockedContactsFragmentSubcomponent.Factory create() {
                    return new BlockedContactsFragmentSubcomponentFactory();
                }
            };
            this.phoneNumbersFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public PhoneNumbersFragmentBinding.PhoneNumbersFragmentSubcomponent.Factory create() {
                    return new PhoneNumbersFragmentSubcomponentFactory();
                }
            };
            this.creditsFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public CreditsFragmentBinding.CreditsFragmentSubcomponent.Factory create() {
                    return new CreditsFragmentSubcomponentFactory();
                }
            };
            this.signatureFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public SignatureFragmentBinding.SignatureFragmentSubcomponent.Factory create() {
                    return new SignatureFragmentSubcomponentFactory();
                }
            };
            this.profileEditFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public ProfileEditFragmentBinding.ProfileEditFragmentSubcomponent.Factory create() {
                    return new ProfileEditFragmentSubcomponentFactory();
                }
            };
            this.privacyFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public PrivacyFragmentBinding.PrivacyFragmentSubcomponent.Factory create() {
                    return new PrivacyFragmentSubcomponentFactory();
                }
            };
            this.helpFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public HelpFragmentBinding.HelpFragmentSubcomponent.Factory create() {
                    return new HelpFragmentSubcomponentFactory();
                }
            };
            this.aboutFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public AboutFragmentBinding.AboutFragmentSubcomponent.Factory create() {
                    return new AboutFragmentSubcomponentFactory();
                }
            };
            this.voicemailGreetingFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public VoicemailGreetingFragmentBinding.VoicemailGreetingFragmentSubcomponent.Factory create() {
                    return new VoicemailGreetingFragmentSubcomponentFactory();
                }
            };
            this.ringtoneFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public RingtoneFragmentBinding.RingtoneFragmentSubcomponent.Factory create() {
                    return new RingtoneFragmentSubcomponentFactory();
                }
            };
            this.themeFragmentFactoryProvider = new Provider() {
                @Override
                public Object get() {
                    return create();
                }

                public ThemeFragmentBinding.ThemeFragmentSubcomponent.Factory create() {
                    // Last fragment factory provider. Everything after it builds repository and
                    // view-model providers, where order between lines does matter.
                    return new ThemeFragmentSubcomponentFactory();
                }
            };
            // View-model providers start here. Each factory `create` receives the outer providers
            // as they stand now, so the outer fields must already be assigned.
            this.devToolsViewModel = DevToolsViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.configStoreProvider);
            // Uses only outer providers, so it has no ordering need within this method.
            this.voicemailLogViewModel = VoicemailLogViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.accountRepositoryProvider);
            // First link of the audio chain: the data source provider is built from the repository
            // module alone. The next two lines read it, so it must come first.
            this.audioDataSourceProvider = dagger.a.c_2.a(AudioDataSourceFactory.createAudioDataSourceFactory(appRepositoryModule));
            // Reads the audio data source provider set just above. Swapping these two lines would
            // pass a null provider into the audio repository factory.
            this.audioRepositoryProvider = dagger.a.c_2.a(AudioRepositoryFactory.createAudioRepositoryFactory(appRepositoryModule, AppComponentImpl.this.contextProvider, AppComponentImpl.this.accountRepositoryProvider, audioDataSourceProvider));
            // The attachment repository depends on the audio repository, making the chain data
            // source, then audio, then attachment.
            this.attachmentRepositoryProvider = dagger.a.c_2.a(AttachmentRepositoryFactory.createAttachmentRepositoryFactory(appRepositoryModule, AppComponentImpl.this.contextProvider, audioRepositoryProvider));
            // Needs both the audio and attachment repository providers, so it has to follow both
            // lines above.
            this.attachmentViewModel = AttachmentViewModel_Factory.create(AppComponentImpl.this.applicationProvider, audioRepositoryProvider, attachmentRepositoryProvider);
            // The security preferences and app lock view models share the outer app-lock manager
            // provider.
            this.securityPreferencesViewModel = SecurityPreferencesViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManagerProvider);
            // Call forwarding reads through the outer phone-number repository provider, which the
            // dialpad and chat view models also use.
            this.callForwardViewModel = CallForwardViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.phoneNumberRepositoryProvider);
            // Takes three providers: application, app-lock manager and account repository. Only
            // the security preferences view model above shares the app-lock manager.
            this.appLockViewModel = AppLockViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManagerProvider, AppComponentImpl.this.accountRepositoryProvider);
            // The contact view model takes only the account repository, no application provider.
            this.contactViewModel = ContactViewModel_Factory.create(AppComponentImpl.this.accountRepositoryProvider);
            // The provider field is spelled `tMLViewModel`, but the map below keys it by
            // `TMLViewModel.class`; that key decides how it is looked up.
            this.tMLViewModel = TmlViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.accountRepositoryProvider);
            // The preference view model combines account data, the outer preference repository and
            // user preferences; the in-call view model also gets user preferences.
            this.preferenceViewModel = PreferenceViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.accountRepositoryProvider, AppComponentImpl.this.preferenceRepositoryProvider,
                    AppComponentImpl.this.userPreferencesProvider);
            this.accountViewModel = AccountViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.accountRepositoryProvider);
            // The main repository provider is read twice: by the main view model on the next lines
            // and by the avatar selector at the very end of this method.
            this.mainRepositoryProvider = dagger.a.c_2.a(MainRepositoryFactory.createMainRepositoryFactory(appRepositoryModule));
            // The analytics reporter is a plain factory, not passed through the `dagger.a.c_2.a`
            // wrapping used for the module-built repositories. The main view model below takes it.
            this.analyticsReporterProvider = AnalyticsReporter_Factory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.accountRepositoryProvider);
            // Needs `mainRepositoryProvider` and `analyticsReporterProvider` from the two lines
            // above, plus the outer analytics manager.
            this.mainViewModel = MainViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.accountRepositoryProvider, mainRepositoryProvider, AppComponentImpl.this.analyticsManagerProvider, analyticsReporterProvider);
            this.cameraViewModel = CameraViewModel_Factory.create(AppComponentImpl.this.applicationProvider);
            // Assigns the authentication repository field inside the argument list. The field is
            // set before `AuthenticationViewModel_Factory.create` runs, and only this view model
            // uses it.
            this.authenticationViewModel = AuthenticationViewModel_Factory.create(this.authenticationRepositoryProvider = dagger.a.c_2.a(AuthenticationRepositoryFactory.createAuthenticationRepositoryFactory(appRepositoryModule)),
                    AppComponentImpl.this.accountRepositoryProvider);
            // Like the contact and profile view models, logout takes only the account repository.
            this.logoutViewModel = LogoutViewModel_Factory.create(AppComponentImpl.this.accountRepositoryProvider);
            this.newConversationInfoViewModel = NewConversationInfoViewModel_Factory.create(AppComponentImpl.this.applicationProvider);
            // The text repository is used only by the inbox view model further down.
            this.textRepositoryProvider = dagger.a.c_2.a(TextRepositoryFactory.createTextRepositoryFactory(appRepositoryModule));
            // The conversation repository is read by the conversation store, inbox, dialpad,
            // in-call and chat providers, so it must precede all of them.
            this.conversationRepositoryProvider = dagger.a.c_2.a(ConversationRepositoryFactory.createConversationRepositoryFactory(appRepositoryModule));
            // The image, sticker, gif and video repositories must all be set before the media
            // repository line. Sticker and gif are also reused by the chat view model.
            this.imageRepositoryProvider = dagger.a.c_2.a(ImageRepositoryFactory.createImageRepositoryFactory(appRepositoryModule));
            this.stickerRepositoryProvider = dagger.a.c_2.a(StickerRepositoryFactory.createStickerRepositoryFactory(appRepositoryModule));
            this.gifRepositoryProvider = dagger.a.c_2.a(GifRepositoryFactory.createGifRepositoryFactory(appRepositoryModule));
            // Stores the video provider in a field and in the local `provider` at once. The local
            // is what gets passed to the media repository on the next line.
            Provider provider = this.videoRepositoryProvider = dagger.a.c_2.a(VideoRepositoryFactory.createVideoRepositoryFactory(appRepositoryModule));
            // Collects the four media-type repositories set just above. Any of them assigned after
            // this line would reach the media factory as null.
            this.mediaRepositoryProvider = dagger.a.c_2.a(MediaRepositoryFactory.createMediaRepositoryFactory(appRepositoryModule, imageRepositoryProvider, stickerRepositoryProvider, gifRepositoryProvider, provider));
            // The conversation store needs the conversation repository from above plus outer
            // application and account providers. The inbox view model then takes it.
            this.conversationStoreRepositoryProvider = dagger.a.c_2.a(ConversationStoreRepositoryFactory.createConversationStoreRepositoryFactory(appRepositoryModule, AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.accountRepositoryProvider));
            // The draft store is shared by the inbox and chat view models, so both receive the
            // same provider object.
            this.draftStoreProvider = DraftStore_Factory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.analyticsTrackerProvider);
            // Takes nine providers, most of them built earlier in this method: text, conversation,
            // media, conversation store, audio and draft store. Its line must stay after all of
            // them.
            this.inboxViewModel = InboxViewModel_Factory.create(AppComponentImpl.this.applicationProvider, textRepositoryProvider, conversationRepositoryProvider, AppComponentImpl.this.accountRepositoryProvider, mediaRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider,
                    conversationStoreRepositoryProvider, audioRepositoryProvider, draftStoreProvider);
            // The call log's provider comes from `CallLogViewModelCreator` rather than a
            // `_Factory` class. It is still keyed by `CallLogViewModel.class` in the map.
            this.callLogViewModel = CallLogViewModelCreator.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.accountRepositoryProvider);
            // Only the dialpad view model reads the call repository.
            this.callRepositoryProvider = dagger.a.c_2.a(CallRepositoryFactory.createCallRepositoryFactory(appRepositoryModule));
            // The dialpad combines conversation, contact, call, phone-number and account
            // providers, so it must follow the call repository line.
            this.dialpadViewModel = DialpadViewModelFactory.create(AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, callRepositoryProvider,
                    AppComponentImpl.this.phoneNumberRepositoryProvider, AppComponentImpl.this.accountRepositoryProvider);
            // The profile view model is built from the account repository alone.
            this.profileViewModel = ProfileViewModel_Factory.create(AppComponentImpl.this.accountRepositoryProvider);
            // Mixes the outer in-call, account, contact and user-preference providers with this
            // subcomponent's conversation repository.
            this.inCallViewModel = InCallViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.inCallRepositoryProvider, AppComponentImpl.this.accountRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, conversationRepositoryProvider,
                    AppComponentImpl.this.userPreferencesProvider);
            // The settings repository is read only by the chat view model on the next line.
            this.settingsRepositoryProvider = dagger.a.c_2.a(SettingsRepositoryFactory.createSettingsRepositoryFactory(appRepositoryModule));
            // Depends on the conversation, settings, gif, sticker, audio and draft-store providers
            // built above, so it is the last view model created before the map.
            this.chatViewModel = ChatViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.accountRepositoryProvider, conversationRepositoryProvider, settingsRepositoryProvider, gifRepositoryProvider, AppComponentImpl.this.phoneNumberRepositoryProvider,
                    stickerRepositoryProvider, audioRepositoryProvider, draftStoreProvider);
            // Builds the class-to-provider map with 24 pairs, one per view-model class, and hands
            // it to the view-model factory. Each `.b` takes the provider field's value at this
            // moment, so every view-model line above must run first. The QR code and rate-finder
            // entries come from the outer component, and the store entry is made inline with no
            // dependencies. Adding a view model means creating its provider above and adding one
            // more pair here.
            this.providesViewModelFactoryProvider = dagger.a.c_2.a(ViewModelFactoryFactory.createViewModelFactory(this.mapOfClassOfAndProviderOfViewModelProvider = dagger.a.g.a(24).b(DevToolsViewModel.class, devToolsViewModel)
                    .b(VoicemailLogViewModel.class, voicemailLogViewModel).b(AttachmentViewModel.class, attachmentViewModel)
                    .b(SecurityPreferencesViewModel.class, securityPreferencesViewModel).b(CallForwardViewModel.class, callForwardViewModel)
                    .b(AppLockViewModel.class, appLockViewModel).b(ContactViewModel.class, contactViewModel).b(TMLViewModel.class, tMLViewModel)
                    .b(PreferenceViewModel.class, preferenceViewModel).b(AccountViewModel.class, accountViewModel).b(MainViewModel.class, mainViewModel)
                    .b(CameraViewModel.class, cameraViewModel).b(AuthenticationViewModel.class, authenticationViewModel).b(LogoutViewModel.class, logoutViewModel)
                    .b(NewConversationInfoViewModel.class, newConversationInfoViewModel).b(InboxViewModel.class, inboxViewModel).b(CallLogViewModel.class, callLogViewModel)
                    .b(DialpadViewModel.class, dialpadViewModel).b(QrCodeViewModel.class, AppComponentImpl.this.qrCodeViewModelProvider)
                    .b(RateFinderViewModel.class, AppComponentImpl.this.rateFinderViewModelProvider)
                    .b(StoreViewModel.class, StoreViewModel_Factory.create())
                    .b(ProfileViewModel.class, profileViewModel).b(InCallViewModel.class, inCallViewModel).b(ChatViewModel.class, chatViewModel).a()));
            // The avatar selector is built after the map and is not part of it. It needs
            // `mainRepositoryProvider` from earlier and the outer account repository provider.
            this.avatarSelectorProvider = dagger.a.c_2.a(AvatarSelectorFactory.createAvatarSelectorFactory(appRepositoryModule, mainRepositoryProvider, AppComponentImpl.this.accountRepositoryProvider));
        }
    }
}
