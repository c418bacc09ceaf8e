package com.renrofen.textme3.di;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.repository.user.UserRepository;
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs;
import com.renrofen.android.sdk.util.lifecycle.ApplicationLifeCycleManager;
import com.renrofen.textme3.di.module.app.AppManagerModule;
import com.renrofen.ads.data.repository.AdsRepository;
import com.renrofen.store.data.local.manager.StoreManager;
import com.renrofen.tml.ui.fragment.generic.TMLGenericFragment;
import com.renrofen.tml.ui.fragment.generic.TMLGenericViewModel;
import com.renrofen.tml.ui.fragment.numbers.TMLNumbersFragment;
import com.renrofen.tml.ui.fragment.numbers.TMLNumbersViewModel;
import com.renrofen.tml.ui.fragment.store.TMLStoreFragment;
import com.renrofen.tml.ui.fragment.store.TMLStoreViewModel;
import com.renrofen.tml.ui.fragment.store.tab.TMLStoreTabFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabsContainerFragment;
import com.renrofen.textme3.ui.activity.main.camera.CameraFragment;
import com.renrofen.textme3.ui.activity.main.chat2.ChatFragment2;
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2;
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatSettingsModule;
import com.renrofen.textme3.ui.activity.main.chat2.component.settings.ChatSettingsFragment;
import com.renrofen.textme3.ui.activity.main.chat2.component.settings.ChatSettingsViewModel;
import com.renrofen.textme3.ui.activity.main.contact2.ContactsViewModel2;
import com.renrofen.textme3.ui.activity.main.contact2.details.ContactDetailsFragment2;
import com.renrofen.textme3.ui.activity.main.preference.emergency.EmergencyCallingPreferenceViewModel;
import com.renrofen.textme3.ui.activity.main.preference.emergency.EmergencyCallingPreferencesFragment;
import com.renrofen.textme3.data.local.manager.thirdparty.ActivityThirdPartyManager;
import com.renrofen.textme3.ui.activity.incall.InCallActivity;
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberListFragment;
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberViewModel;
import com.renrofen.textme3.ui.activity.main.refer.ReferFragment;
import com.renrofen.textme3.ui.activity.main.refer.ReferViewModel;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheetDialogFragment;
import com.renrofen.textme3.ui.custom.widget.debug.chat.ChatDebugTool;
import com.renrofen.textme3.ui.custom.widget.debug.inbox.InboxDebugTool;
import com.renrofen.core.data.local.info.CoreAppInfo;
import com.renrofen.textme3.di.app.*;
import com.renrofen.textme3.di.manager.*;
import com.renrofen.textme3.di.network.PushTestApiFactory;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.ApplicationMembersInjector;
import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.ads.refactor.NativeAdPreloader;
import com.renrofen.textme3.data.local.entity.di.AppVersion;
import com.renrofen.textme3.data.local.entity.giphy.GiphyPagedDataFactory;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.analytics.CallSurveyManager;
import com.renrofen.textme3.data.local.manager.analytics.MixpanelMgr;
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
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.local.service.phone.LinphoneServiceMembersInjector;
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter;
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;
import com.renrofen.textme3.data.remote.repository.appsettings.AppSettingsRepository;
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.conversation.store.ConversationStoreRepository;
import com.renrofen.textme3.data.remote.repository.country.CountryFlagLoader;
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;
import com.renrofen.textme3.data.remote.repository.inbox.InboxRepository;
import com.renrofen.textme3.data.remote.repository.incall.InCallRepository;
import com.renrofen.textme3.data.remote.repository.logupload.LogUploadRepository;
import com.renrofen.textme3.data.remote.repository.media.MediaRepository;
import com.renrofen.textme3.data.repository.attachment.audio.AudioRepository;
import com.renrofen.textme3.data.remote.repository.message.MessageRepository;
import com.renrofen.textme3.data.remote.repository.phonenumberstream.PhoneNumberStreamRepository;
import com.renrofen.textme3.data.remote.repository.profile.ProfilePictureRepository;
import com.renrofen.textme3.data.remote.repository.pushtest.PushTestRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository;
import com.renrofen.textme3.data.repository.sync.SyncRepository;
import com.renrofen.textme3.data.remote.repository.video.VideoRepository;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyApi;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyClient;
import com.renrofen.textme3.data.remote.retrofit.pushtest.IPushTestApi;
import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestService;
import com.renrofen.textme3.data.remote.retrofit.store.StoreApi;
import com.renrofen.textme3.data.remote.retrofit.store.StoreService;
import com.renrofen.textme3.di.app.AppModule;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.dependency.AudioRepositoryFactory;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.AvatarImageRepositoryFactory;
import com.renrofen.textme3.di.dependency.AvatarSelectorFactory;
import com.renrofen.textme3.di.dependency.CallRepositoryFactory;
import com.renrofen.textme3.di.dependency.ConversationRepositoryFactory;
import com.renrofen.textme3.di.dependency.ConversationStoreRepositoryFactory;
import com.renrofen.textme3.di.dependency.GiphyApiFactory;
import com.renrofen.textme3.di.dependency.GiphyPagedDataFactoryProvider;
import com.renrofen.textme3.di.dependency.GiphyRepositoryFactory;
import com.renrofen.textme3.di.dependency.ImageRepositoryFactory;
import com.renrofen.textme3.di.dependency.MediaRepositoryFactory;
import com.renrofen.textme3.di.dependency.NewInCallActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivity2Module;
import com.renrofen.textme3.di.dependency.NewMainActivityModule;
import com.renrofen.textme3.di.dependency.SettingsRepositoryFactory;
import com.renrofen.textme3.di.dependency.SplashScreenActivityModule;
import com.renrofen.textme3.di.dependency.StickerRepositoryFactory;
import com.renrofen.textme3.di.dependency.TestWithDaggerActivityModule;
import com.renrofen.textme3.di.dependency.TextRepositoryFactory;
import com.renrofen.textme3.di.dependency.VideoRepositoryFactory;
import com.renrofen.textme3.di.manager.ManagerModule;
import com.renrofen.textme3.di.manager.AppVersionManagerFactory;
import com.renrofen.textme3.di.manager.AudioManagerFactory;
import com.renrofen.textme3.di.manager.BluetoothManagerFactory;
import com.renrofen.textme3.di.manager.CallControllerFactory;
import com.renrofen.textme3.di.manager.CallQualityManagerFactory;
import com.renrofen.textme3.di.manager.CallQualityReporterFactory;
import com.renrofen.textme3.di.manager.CallSessionFactory;
import com.renrofen.textme3.di.manager.CallStateFactory;
import com.renrofen.textme3.di.manager.ConnectivityStoreFactory;
import com.renrofen.textme3.di.manager.ContactManagerFactory;
import com.renrofen.textme3.di.manager.PhoneBluetoothManagerFactory;
import com.renrofen.textme3.di.manager.PhoneStateManagerFactory;
import com.renrofen.textme3.di.manager.PowerManagerFactory;
import com.renrofen.textme3.di.manager.SyncManagerFactory;
import com.renrofen.textme3.di.network.PushTestRepositoryFactory;
import com.renrofen.textme3.di.network.PushTestModule;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.service.LinphoneServiceModule;
import com.renrofen.textme3.di.viewmodel.ViewModelFactory;
import com.renrofen.textme3.di.viewmodel.ViewModelFactoryFactory;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivityInjector;
import com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel;
import com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel_Factory;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivityInjector;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModel;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModelFactory;
import com.renrofen.textme3.ui.activity.authentication.reversepick.AuthWebFragmentInjector;
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment;
import com.renrofen.textme3.ui.activity.authentication.welcome.DynamicWelcomeFragment;
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeBaseInjector;
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeFragment;
import com.renrofen.textme3.ui.activity.incall.InCallViewModel;
import com.renrofen.textme3.ui.activity.incall.InCallViewModelFactory;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivityInjector;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.InCallFragment;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.InCallFragmentInjector;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.ViewModelFactorySetter;
import com.renrofen.textme3.ui.activity.main.MainViewModel;
import com.renrofen.textme3.ui.activity.main.MainViewModelFactory;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2MembersInjector;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.MainActivity;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentFragment;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentViewModel;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentViewModelFactory;
import com.renrofen.textme3.ui.activity.main.attachment.FactoryInjector;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardFragment;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardFragmentInjector;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModelFactory;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogAdapterFactoryInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragmentFactoryInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragmentInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabFragmentInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogViewModel;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogViewModelCreator;
import com.renrofen.textme3.ui.activity.main.camera.CameraFragmentInjector;
import com.renrofen.textme3.ui.activity.main.camera.CameraViewModel;
import com.renrofen.textme3.ui.activity.main.camera.CameraViewModelFactory;
import com.renrofen.textme3.ui.activity.main.camera.CameraxFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragmentInjector;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModelFactory;
import com.renrofen.textme3.ui.activity.main.contact.ContactFragmentInjector;
import com.renrofen.textme3.ui.activity.main.contact.ContactViewModel;
import com.renrofen.textme3.ui.activity.main.contact.ContactViewModelFactory;
import com.renrofen.textme3.ui.activity.main.contact.ContactsFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment2;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment2Injector;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragmentInjector;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoViewModelInjector;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ViewModelFactoryBinder;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2Injector;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragmentInjector;
import com.renrofen.textme3.ui.activity.main.inbox.InboxMembersInjector;
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel;
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModelFactory;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.PreferenceViewModel;
import com.renrofen.textme3.ui.activity.main.preference.PreferenceViewModelFactory;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragment;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountFragment;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountViewModel;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountViewModelFactory;
import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;
import com.renrofen.textme3.ui.activity.main.preference.phone.PhonePreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.phone.PhonePreferencesFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutFragment;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutFragment_MembersInjector;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutViewModel;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.preference.pincode.ManagePinCodeFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.DisplayNamePreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.DisplayNamePreferenceFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditorFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditorFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileManagementFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileManagementFragmentHelper;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragmentHelper;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileViewModel;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileViewModelFactory;
import com.renrofen.textme3.ui.activity.main.preference.profile.UsernamePreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.UsernamePreferenceFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesFragmentMembersInjector;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesViewModel;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeFragment;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeFragmentInjector;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeViewModel;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderFragment;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderFragmentInjector;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderViewModel;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.ratefinder.ViewModelFactoryInjector;
import com.renrofen.textme3.ui.activity.main.shared.CallSurveyBottomSheetDialogFragment;
import com.renrofen.textme3.ui.activity.main.shared.CallSurveyBottomSheetDialogFragmentInjector;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragmentInjector;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModel;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModelFactory;
import com.renrofen.textme3.ui.activity.main.store.newstore.NewStoreFragment;
import com.renrofen.textme3.ui.activity.main.store.newstore.NewStoreFragmentInjector;
import com.renrofen.textme3.ui.activity.main.store.newstore.StoreViewModel;
import com.renrofen.textme3.ui.activity.main.store.newstore.StoreViewModel_Factory;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogFragment;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogFragmentHelper;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogViewModel;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogViewModel_Factory;
import com.renrofen.textme3.ui.activity.shared.tml.TMLFragment;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;
import com.renrofen.textme3.ui.activity.shared.tml.TmlViewModelFactory;
import com.renrofen.textme3.ui.activity.shared.tml.TmlViewModelInjector;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivityInjector;
import com.renrofen.textme3.ui.activity.splash.SplashViewModelFactory;
import com.renrofen.textme3.ui.activity.test.TestWithDaggerActivity;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheet;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheetInjector;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel_Factory;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.inject.Provider;

// Dagger component wiring the application's modules, injectors and subcomponents.
public final class AppComponentImpl implements AppComponent{
  private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Builder> linphoneServiceSubcomponentBuilderProvider;

  private Provider<FcmServiceModule.FcmServiceSubcomponent.Builder> fCMServiceSubcomponentBuilderProvider;

  private Provider<AppLockActivityModule.AppLockActivitySubcomponent.AppLockActivitySubcomponentFactory> appLockActivitySubcomponentFactoryProvider;

  private Provider<AuthenticationActivityModule.AuthenticationActivitySubcomponent.AuthenticationActivitySubcomponentFactory> authenticationActivitySubcomponentFactoryProvider;

  private Provider<SplashScreenActivityModule.SplashScreenActivitySubcomponent.SplashScreenActivitySubcomponentFactory> splashScreenActivitySubcomponentFactoryProvider;

  private Provider<TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.TestWithDaggerActivitySubcomponentFactory> testWithDaggerActivitySubcomponentFactoryProvider;

  private Provider<NewInCallActivityModule.NewInCallActivitySubcomponent.NewInCallActivitySubcomponentFactory> newInCallActivitySubcomponentFactoryProvider;

  private Provider<NewMainActivity2Module.NewMainActivity2Subcomponent.NewMainActivity2SubcomponentFactory> newMainActivity2SubcomponentFactoryProvider;

  private Provider<NewMainActivityModule.NewMainActivitySubcomponent.NewMainActivitySubcomponentFactory> newMainActivitySubcomponentFactoryProvider;

  private Provider<Application> applicationProvider;

  private Provider<com.renrofen.textme3.data.remote.repository.settings.SettingsRepository> coreRepositoryProvider;

  private Provider<com.renrofen.textme3.data.remote.retrofit.core.CoreApiService> coreApiServiceProvider;

  private Provider<com.renrofen.textme3.data.local.manager.applock.AppLockManager2> appLockManager2Provider;

  private Provider<Context> contextProvider;

  private Provider<com.renrofen.textme3.data.local.preferences.PrefsHelper> databaseConfigProvider;

  private Provider<com.renrofen.textme3.data.local.preferences.DevToolsPrefs> localDatabaseProvider;

  private Provider<com.renrofen.textme3.ads.interstitial.InterstitialManager> interstitialManagerProvider;

  private Provider<com.renrofen.textme3.data.local.manager.thirdparty.AppThirdPartyManager> appThirdPartyManagerProvider;

  private Provider<com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver> appLifecycleObserverProvider;

  private Provider<com.renrofen.textme3.data.local.manager.lifecycle.LifecycleTracker> lifecycleTrackerProvider;

  private Provider<com.renrofen.textme3.ads.refactor.NativeAdPreloader> nativeAdPreloaderProvider;

  private Provider<com.renrofen.textme3.data.local.entity.user.User> userProvider;

  private Provider<android.bluetooth.BluetoothManager> bluetoothManagerProvider;

  private Provider<android.media.AudioManager> audioManagerProvider;

  private Provider<com.renrofen.textme3.data.local.manager.phone.BluetoothManager> phoneBluetoothManagerProvider;

  private Provider<com.renrofen.textme3.data.local.entity.di.AppVersion> appVersionProvider;

  private Provider<com.renrofen.textme3.data.local.manager.linphone.LinphoneAssets> appVersionManagerProvider;

  private Provider<com.renrofen.textme3.data.local.preferences.LinphonePrefs> callStateProvider;

  private Provider<com.renrofen.textme3.data.remote.repository.logupload.LogUploadRepository> callReportRepositoryProvider;

  private Provider<com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter> callQualityReporterProvider;

  private Provider<com.renrofen.textme3.data.local.manager.linphone.LinphoneLogManager> callQualityManagerProvider;

  private Provider<com.renrofen.textme3.data.local.manager.linphone.CallAudioRouter> callControllerProvider;

  private Provider<com.renrofen.textme3.data.remote.repository.incall.InCallRepository> syncRepositoryProvider;

  private Provider<android.net.ConnectivityManager> connectivityManagerProvider;

  private Provider<com.renrofen.textme3.data.local.manager.network.NetworkManager2> networkManager2Provider;

  private Provider<com.renrofen.textme3.data.local.manager.linphone.LinphoneNetworkManager> syncManagerProvider;

  private Provider<com.renrofen.textme3.data.remote.repository.contact.ContactRepository> contactRepositoryProvider;

  private Provider<com.renrofen.textme3.data.remote.repository.phonenumberstream.PhoneNumberStreamRepository> phonebookRepositoryProvider;

  private Provider<com.renrofen.textme3.data.local.manager.linphone.LinphoneStateManager> contactManagerProvider;

  private Provider<com.renrofen.textme3.data.local.manager.device.ProximityWakeLock> connectivityStoreProvider;

  private Provider<android.os.PowerManager> powerManagerProvider;

  private Provider<android.net.wifi.WifiManager> wifiManagerProvider;

  private Provider<com.renrofen.textme3.data.local.manager.phone.LinphoneDeviceManager> phoneStateManagerProvider;

  private Provider<com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager> callSessionProvider;

  private Provider<com.renrofen.textme3.data.local.manager.phone.InCallManager> inCallManagerProvider;

  private Provider<com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository> phoneNumberRepositoryProvider;

  private Provider<com.renrofen.textme3.data.remote.retrofit.pushtest.IPushTestApi> pushTestServiceProvider;

  private Provider<com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestService> pushTestRepositoryProvider;

  private Provider<PushTestRepository> pushRepositoryProvider;


  private Provider<com.renrofen.textme3.data.local.manager.analytics.CallSurveyManager> analyticsManagerProvider;

  private Provider<QrCodeViewModel> qrCodeViewModelProvider;

  private Provider<RateFinderViewModel> rateFinderViewModelProvider;

  private final Application application;

  private AppComponentImpl(AppModule appModuleParam, ManagerModule managerModuleParam, PushTestModule pushTestModuleParam, Application applicationParam) {
    this.application = applicationParam;
    initialize(appModuleParam, managerModuleParam, pushTestModuleParam, applicationParam);
    initializeSingletonBindings(applicationParam);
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
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(10).put(LinphoneService.class, ((Provider) linphoneServiceSubcomponentBuilderProvider)).put(FCMService.class, ((Provider) fCMServiceSubcomponentBuilderProvider)).put(AppLockActivity.class, ((Provider) appLockActivitySubcomponentFactoryProvider)).put(AuthenticationActivity.class, ((Provider) authenticationActivitySubcomponentFactoryProvider)).put(SplashScreenActivity.class, ((Provider) splashScreenActivitySubcomponentFactoryProvider)).put(TestWithDaggerActivity.class, ((Provider) testWithDaggerActivitySubcomponentFactoryProvider)).put(NewInCallActivity.class, ((Provider) newInCallActivitySubcomponentFactoryProvider)).put(NewMainActivity2.class, ((Provider) newMainActivity2SubcomponentFactoryProvider)).put(NewMainActivity.class, ((Provider) newMainActivitySubcomponentFactoryProvider)).put(MainActivity.class, ((Provider) newMainActivity2SubcomponentFactoryProvider)).put(InCallActivity.class, (Provider) inCallActivityInjectorFactory()).putAll(hiltFragmentInjectors(rootViewModelFactoryProvider)).build();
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
    this.linphoneServiceSubcomponentBuilderProvider = new Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Builder>() {
      @Override
      public LinphoneServiceModule.LinphoneServiceSubcomponent.Builder get() {
        return new LinphoneServiceSubcomponentBuilder();
      }
    };
    this.fCMServiceSubcomponentBuilderProvider = new Provider<FcmServiceModule.FcmServiceSubcomponent.Builder>() {
      @Override
      public FcmServiceModule.FcmServiceSubcomponent.Builder get() {
        return new FCMServiceSubcomponentBuilder();
      }
    };
    this.appLockActivitySubcomponentFactoryProvider = new Provider<AppLockActivityModule.AppLockActivitySubcomponent.AppLockActivitySubcomponentFactory>() {
      @Override
      public AppLockActivityModule.AppLockActivitySubcomponent.AppLockActivitySubcomponentFactory get() {
        return new AppLockActivitySubcomponentBuilder();
      }
    };
    this.authenticationActivitySubcomponentFactoryProvider = new Provider<AuthenticationActivityModule.AuthenticationActivitySubcomponent.AuthenticationActivitySubcomponentFactory>() {
      @Override
      public AuthenticationActivityModule.AuthenticationActivitySubcomponent.AuthenticationActivitySubcomponentFactory get() {
        return new AuthenticationActivitySubcomponentBuilder();
      }
    };
    this.splashScreenActivitySubcomponentFactoryProvider = new Provider<SplashScreenActivityModule.SplashScreenActivitySubcomponent.SplashScreenActivitySubcomponentFactory>() {
      @Override
      public SplashScreenActivityModule.SplashScreenActivitySubcomponent.SplashScreenActivitySubcomponentFactory get() {
        return new SplashScreenActivitySubcomponentBuilder();
      }
    };
    this.testWithDaggerActivitySubcomponentFactoryProvider = new Provider<TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.TestWithDaggerActivitySubcomponentFactory>() {
      @Override
      public TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.TestWithDaggerActivitySubcomponentFactory get() {
        return new TestWithDaggerActivitySubcomponentBuilder();
      }
    };
    this.newInCallActivitySubcomponentFactoryProvider = new Provider<NewInCallActivityModule.NewInCallActivitySubcomponent.NewInCallActivitySubcomponentFactory>() {
      @Override
      public NewInCallActivityModule.NewInCallActivitySubcomponent.NewInCallActivitySubcomponentFactory get() {
        return new NewInCallActivitySubcomponentBuilder();
      }
    };
    this.newMainActivity2SubcomponentFactoryProvider = new Provider<NewMainActivity2Module.NewMainActivity2Subcomponent.NewMainActivity2SubcomponentFactory>() {
      @Override
      public NewMainActivity2Module.NewMainActivity2Subcomponent.NewMainActivity2SubcomponentFactory get() {
        return new NewMainActivity2SubcomponentBuilder();
      }
    };
    this.newMainActivitySubcomponentFactoryProvider = new Provider<NewMainActivityModule.NewMainActivitySubcomponent.NewMainActivitySubcomponentFactory>() {
      @Override
      public NewMainActivityModule.NewMainActivitySubcomponent.NewMainActivitySubcomponentFactory get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    // The application instance given to the builder is wrapped as-is, so every consumer of
    // applicationProvider sees that same object.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // DoubleCheck makes each binding below a lazy singleton for the life of this component: the
    // module method runs on the first get() only, and later calls return that same instance, also
    // across threads.
    this.coreApiServiceProvider = DoubleCheck.provider(CoreApiServiceFactory.create(appModuleParam));
    this.coreRepositoryProvider = DoubleCheck.provider(com.renrofen.textme3.di.app.SettingsRepositoryFactory.create(appModuleParam, coreApiServiceProvider));
    // Getting the app lock manager first creates the core repository, which in turn creates the
    // core API service, since the singletons are built on demand along their dependency chain.
    this.appLockManager2Provider = DoubleCheck.provider(AppLockManagerFactory.create(appModuleParam, applicationProvider, coreRepositoryProvider));
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModuleParam, applicationProvider));
    this.databaseConfigProvider = DoubleCheck.provider(PrefsHelperFactory.create(appModuleParam));
    // The database is opened from both the context and the database config; both providers must be
    // assigned above this line.
    this.localDatabaseProvider = DoubleCheck.provider(LocalDatabaseFactory.create(appModuleParam, contextProvider, databaseConfigProvider));
    // The interstitial manager depends on both the app lock manager and the local database, so its
    // first get() also builds those two singletons if they do not exist yet.
    this.interstitialManagerProvider = DoubleCheck.provider(InterstitialManagerFactory.create(appModuleParam, appLockManager2Provider, localDatabaseProvider));
    this.appThirdPartyManagerProvider = DoubleCheck.provider(AppThirdPartyManagerFactory.create(appModuleParam, applicationProvider, coreRepositoryProvider));
    this.appLifecycleObserverProvider = DoubleCheck.provider(AppLifecycleObserverFactory.create(appModuleParam, contextProvider, appThirdPartyManagerProvider));
    this.lifecycleTrackerProvider = DoubleCheck.provider(LifecycleManagerFactory.create(appModuleParam, applicationProvider));
    this.nativeAdPreloaderProvider = DoubleCheck.provider(NativeAdPreloaderFactory.create(appModuleParam, contextProvider));
    this.userProvider = DoubleCheck.provider(UserFactory.create(appModuleParam));
    this.bluetoothManagerProvider = DoubleCheck.provider(BluetoothManagerFactory.create(managerModuleParam, contextProvider));
    this.audioManagerProvider = DoubleCheck.provider(AudioManagerFactory.create(managerModuleParam, contextProvider));
    // Two different BluetoothManager types meet here: bluetoothManagerProvider is the platform
    // android.bluetooth service, while this provider yields the app's own phone BluetoothManager
    // built on top of it and the audio manager.
    this.phoneBluetoothManagerProvider = DoubleCheck.provider(PhoneBluetoothManagerFactory.create(managerModuleParam, contextProvider, bluetoothManagerProvider, audioManagerProvider));
    this.appVersionProvider = DoubleCheck.provider(AppVersionFactory.create(appModuleParam, contextProvider));
    this.appVersionManagerProvider = DoubleCheck.provider(AppVersionManagerFactory.create(managerModuleParam, contextProvider, appVersionProvider));
    this.callStateProvider = DoubleCheck.provider(CallStateFactory.create(managerModuleParam, databaseConfigProvider));
    this.callReportRepositoryProvider = DoubleCheck.provider(LogUploadRepositoryFactory.create(appModuleParam));
    this.callQualityReporterProvider = DoubleCheck.provider(CallQualityReporterFactory.create(managerModuleParam, callReportRepositoryProvider, coreRepositoryProvider));
    this.callQualityManagerProvider = DoubleCheck.provider(CallQualityManagerFactory.create(managerModuleParam, callQualityReporterProvider));
    // The call controller has the widest dependency list at this point; all seven providers it
    // receives must be assigned above, which is why it comes after user, Bluetooth, audio, app
    // version, call state and call quality bindings.
    this.callControllerProvider = DoubleCheck.provider(CallControllerFactory.create(managerModuleParam, contextProvider, userProvider, phoneBluetoothManagerProvider, audioManagerProvider, appVersionManagerProvider, callStateProvider, callQualityManagerProvider));
    this.syncRepositoryProvider = DoubleCheck.provider(InCallRepositoryFactory.create(appModuleParam));
    this.connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerFactory.create(appModuleParam, contextProvider));
    this.networkManager2Provider = DoubleCheck.provider(NetworkManagerFactory.create(appModuleParam, contextProvider, connectivityManagerProvider));
    // The sync manager shares the single call quality manager instance with the call controller,
    // because both receive the same DoubleCheck provider.
    this.syncManagerProvider = DoubleCheck.provider(SyncManagerFactory.create(managerModuleParam, contextProvider, userProvider, syncRepositoryProvider, callQualityManagerProvider, networkManager2Provider));
    this.contactRepositoryProvider = DoubleCheck.provider(com.renrofen.textme3.di.app.ContactRepositoryFactory.create(appModuleParam));
    this.phonebookRepositoryProvider = DoubleCheck.provider(PhoneNumberStreamRepositoryFactory.create(appModuleParam));
    this.contactManagerProvider = DoubleCheck.provider(ContactManagerFactory.create(managerModuleParam, contextProvider, contactRepositoryProvider, phonebookRepositoryProvider));
    this.connectivityStoreProvider = DoubleCheck.provider(ConnectivityStoreFactory.create(managerModuleParam, contextProvider));
    this.powerManagerProvider = DoubleCheck.provider(PowerManagerFactory.create(managerModuleParam, contextProvider));
    this.wifiManagerProvider = DoubleCheck.provider(WifiManagerFactory.create(appModuleParam, contextProvider));
    // The phone state manager pulls in the power and Wi-Fi system services, the connectivity store
    // and the network manager; each of these must be assigned before this line.
    this.phoneStateManagerProvider = DoubleCheck.provider(PhoneStateManagerFactory.create(managerModuleParam, contextProvider, userProvider, connectivityStoreProvider, powerManagerProvider, wifiManagerProvider, networkManager2Provider));
    // The call session is built last among the call bindings because it depends on nine earlier
    // providers, including the call controller, sync manager, contact manager and phone state
    // manager.
    this.callSessionProvider = DoubleCheck.provider(CallSessionFactory.create(managerModuleParam, contextProvider, coreRepositoryProvider, callControllerProvider, syncManagerProvider, appVersionManagerProvider, contactManagerProvider, phoneStateManagerProvider, callStateProvider, callQualityManagerProvider));
    // The in-call manager receives the call session provider, so requesting it first time also
    // builds the whole call graph above.
    this.inCallManagerProvider = DoubleCheck.provider(InCallManagerFactory.create(appModuleParam, contextProvider, callSessionProvider));
    this.phoneNumberRepositoryProvider = DoubleCheck.provider(PhoneNumberRepositoryFactory.create(appModuleParam, applicationProvider));
    // Unlike its neighbours this provider is not wrapped in DoubleCheck, so each get() may produce
    // a new push test service. The push test repository below is a singleton, so it requests the
    // service only once.
    this.pushTestServiceProvider = PushTestApiFactory.create(pushTestModuleParam, contextProvider);
    this.pushTestRepositoryProvider = DoubleCheck.provider(com.renrofen.textme3.di.network.PushTestRepositoryFactory.create(pushTestModuleParam, pushTestServiceProvider, contextProvider));
    // The push repository takes the push test repository as its only dependency besides the
    // module.
    this.pushRepositoryProvider = DoubleCheck.provider(com.renrofen.textme3.di.app.PushTestRepositoryFactory.create(appModuleParam, pushTestRepositoryProvider));
    this.analyticsManagerProvider = DoubleCheck.provider(AnalyticsManagerFactory.create(appModuleParam));
    // These view model providers are unscoped, so each get() builds a new instance and reuse is
    // left to the ViewModel store of the screen that asks for them.
    this.qrCodeViewModelProvider = QrCodeViewModel_Factory.create(applicationProvider);
    this.rateFinderViewModelProvider = RateFinderViewModel_Factory.create(applicationProvider, phoneNumberRepositoryProvider);
  }

  /**
   * The bindings that the running application's fields take, from the modules installed in the
   * singleton component. Each is built once, on first use.
   */
  private Provider<com.renrofen.textme3.data.repository.settings.SettingsRepository> settingsRepoProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<DevToolsSharedPrefs> devToolsSharedPrefsProvider;

  private Provider<ApplicationLifeCycleManager> applicationLifeCycleManagerProvider;

  private Provider<AdsRepository> adsRepositoryProvider;

  private Provider<CoreAppInfo> coreAppInfoProvider;

  /** The app store's state (products, orders) that the TML store pages and their view models share. */
  private Provider<StoreManager> storeManagerProvider;

  /**
   * Makes the newer screens' view models (TML pages, chat, refer, ...) for the Hilt_ fragments whose
   * activity has no graph of its own (TMLActivity); under NewMainActivity2 the activity's factory
   * makes them.
   */
  private Provider<ViewModelFactory> rootViewModelFactoryProvider;

  // The TML pages' view models: each get() makes a new one over the app's store manager and repositories.
  private Provider<TMLGenericViewModel> tmlGenericViewModelProvider;

  private Provider<TMLStoreViewModel> tmlStoreViewModelProvider;

  private Provider<TMLNumbersViewModel> tmlNumbersViewModelProvider;

  /*
   * The data.repository layer that the newer screens' view models take (their classes have @Inject
   * constructors; the unscoped ones give a new instance on every get(), like their @Inject
   * constructors do, and DownloadService is @Singleton).
   */
  private Provider<com.renrofen.textme3.data.repository.phone.PhoneNumberRepository> jointPhoneNumberRepositoryProvider;

  private Provider<com.renrofen.textme3.data.repository.mock.MockRepository> mockRepositoryProvider;

  private Provider<com.renrofen.textme3.data.local.sharedprefs.ChatSettingsSharedPrefs> chatSettingsSharedPrefsProvider;

  private Provider<download.DownloadService> downloadServiceProvider;

  private Provider<com.renrofen.textme3.data.repository.contact.ContactRepository> contactRepository2Provider;

  private Provider<com.renrofen.textme3.data.repository.conversation.ConversationRepository> conversationRepository2Provider;

  private Provider<com.renrofen.textme3.data.repository.message.MessageRepository> messageRepository2Provider;

  private Provider<com.renrofen.textme3.data.repository.comms.CommsRepository> commsRepositoryProvider;

  private Provider<com.renrofen.textme3.data.repository.attachment.img.ImageRepository> imageRepository2Provider;

  private Provider<com.renrofen.textme3.data.repository.attachment.sticker.StickerRepository> stickerRepository2Provider;

  private Provider<com.renrofen.textme3.data.repository.giphy.GiphyRepository> giphyRepository2Provider;

  private Provider<com.renrofen.textme3.data.repository.attachment.link.LinkRepository> linkRepositoryProvider;

  private Provider<com.renrofen.textme3.data.repository.attachment.AttachmentRepository> attachmentRepositoryProvider;

  private Provider<ChatSettingsModule> chatSettingsModuleProvider;

  private Provider<com.renrofen.textme3.data.local.preferences.DraftStore> draftStore2Provider;

  // The newer screens' view models (Hilt_ fragments and the views over them): a new one on every get().
  private Provider<ChatViewModel2> chatViewModel2Provider;

  private Provider<ChatSettingsViewModel> chatSettingsViewModelProvider;

  private Provider<ReferViewModel> referViewModelProvider;

  private Provider<EmergencyCallingPreferenceViewModel> emergencyCallingPreferenceViewModelProvider;

  private Provider<ContactsViewModel2> contactsViewModel2Provider;

  // The in-call screen's view model (InCallActivity and its fragments), over the root's call repositories.
  private Provider<InCallViewModel> inCallActivityViewModelProvider;

  private void initializeSingletonBindings(final Application applicationParam) {
    this.userRepositoryProvider = DoubleCheck.provider(() -> new UserRepository(contextProvider.get(), new com.renrofen.textme3.data.repository.phone.PhoneNumberRepository(contextProvider.get(), new com.renrofen.textme3.data.remote.repository.tml.TmlRepository())));
    this.settingsRepoProvider = DoubleCheck.provider(() -> new com.renrofen.textme3.data.repository.settings.SettingsRepository(contextProvider.get(), userRepositoryProvider.get(), coreApiServiceProvider.get()));
    this.devToolsSharedPrefsProvider = DoubleCheck.provider(() -> com.renrofen.textme3.di.module.app.AppModule.INSTANCE.provideDevToolsPrefs(contextProvider.get(), com.renrofen.textme3.di.module.app.AppModule.INSTANCE.provideSharedPrefsHelper()));
    this.applicationLifeCycleManagerProvider = DoubleCheck.provider(() -> AppManagerModule.INSTANCE.provideAppLifecycleManager(applicationParam));
    this.adsRepositoryProvider = DoubleCheck.provider(() -> new AdsRepository(settingsRepoProvider.get(), devToolsSharedPrefsProvider.get()));
    this.coreAppInfoProvider = DoubleCheck.provider(() -> new CoreAppInfo(applicationParam));
    this.storeManagerProvider = DoubleCheck.provider(StoreManager::new);
    this.tmlGenericViewModelProvider = () -> new TMLGenericViewModel(applicationParam, storeManagerProvider.get(), adsRepositoryProvider.get());
    this.tmlStoreViewModelProvider = () -> new TMLStoreViewModel(applicationParam, storeManagerProvider.get(), adsRepositoryProvider.get(), settingsRepoProvider.get());
    this.tmlNumbersViewModelProvider = () -> new TMLNumbersViewModel(applicationParam, storeManagerProvider.get(), adsRepositoryProvider.get());
    this.rootViewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(rootViewModelProviders()));
    initializeRepositoryLayer(applicationParam);
  }

  private void initializeRepositoryLayer(final Application applicationParam) {
    this.jointPhoneNumberRepositoryProvider = () -> new com.renrofen.textme3.data.repository.phone.PhoneNumberRepository(contextProvider.get(), new com.renrofen.textme3.data.remote.repository.tml.TmlRepository());
    this.mockRepositoryProvider = com.renrofen.textme3.data.repository.mock.MockRepository::new;
    this.chatSettingsSharedPrefsProvider = () -> new com.renrofen.textme3.data.local.sharedprefs.ChatSettingsSharedPrefs(contextProvider.get(), databaseConfigProvider.get());
    this.downloadServiceProvider = DoubleCheck.provider(download.DownloadService::new);
    this.contactRepository2Provider = () -> new com.renrofen.textme3.data.repository.contact.ContactRepository(contextProvider.get(), downloadServiceProvider.get());
    this.conversationRepository2Provider = () -> new com.renrofen.textme3.data.repository.conversation.ConversationRepository(contextProvider.get(), userRepositoryProvider.get(), settingsRepoProvider.get(), mockRepositoryProvider.get(),
        chatSettingsSharedPrefsProvider.get(), devToolsSharedPrefsProvider.get(), new h5.AnalyticsRepository());
    this.messageRepository2Provider = () -> new com.renrofen.textme3.data.repository.message.MessageRepository(contextProvider.get(), conversationRepository2Provider.get(), mockRepositoryProvider.get(), userRepositoryProvider.get(), settingsRepoProvider.get());
    this.commsRepositoryProvider = () -> new com.renrofen.textme3.data.repository.comms.CommsRepository(contextProvider.get(), contactRepository2Provider.get(), jointPhoneNumberRepositoryProvider.get(), conversationRepository2Provider.get(), messageRepository2Provider.get());
    this.imageRepository2Provider = () -> new com.renrofen.textme3.data.repository.attachment.img.ImageRepository(contextProvider.get());
    this.stickerRepository2Provider = () -> new com.renrofen.textme3.data.repository.attachment.sticker.StickerRepository(userRepositoryProvider.get(), settingsRepoProvider.get());
    this.giphyRepository2Provider = () -> new com.renrofen.textme3.data.repository.giphy.GiphyRepository(contextProvider.get(), userRepositoryProvider.get(), settingsRepoProvider.get(), new GiphyClient());
    this.linkRepositoryProvider = () -> new com.renrofen.textme3.data.repository.attachment.link.LinkRepository(contextProvider.get(), userRepositoryProvider.get(), settingsRepoProvider.get());
    this.attachmentRepositoryProvider = () -> new com.renrofen.textme3.data.repository.attachment.AttachmentRepository(new com.renrofen.textme3.data.repository.attachment.audio.AudioRepository(), stickerRepository2Provider.get(), imageRepository2Provider.get(),
        new com.renrofen.textme3.data.repository.attachment.video.VideoRepository(), giphyRepository2Provider.get(), linkRepositoryProvider.get(), userRepositoryProvider.get(), settingsRepoProvider.get());
    this.chatSettingsModuleProvider = () -> new ChatSettingsModule(contextProvider.get(), settingsRepoProvider.get(), conversationRepository2Provider.get(), chatSettingsSharedPrefsProvider.get());
    this.draftStore2Provider = DraftStoreFactory.create(contextProvider, databaseConfigProvider);
    this.chatViewModel2Provider = () -> new ChatViewModel2(applicationParam, contactRepository2Provider.get(), userRepositoryProvider.get(), settingsRepoProvider.get(), conversationRepository2Provider.get(),
        messageRepository2Provider.get(), jointPhoneNumberRepositoryProvider.get(), imageRepository2Provider.get(), stickerRepository2Provider.get(), giphyRepository2Provider.get(),
        attachmentRepositoryProvider.get(), chatSettingsModuleProvider.get(), draftStore2Provider.get(), adsRepositoryProvider.get());
    this.chatSettingsViewModelProvider = () -> new ChatSettingsViewModel(applicationParam, userRepositoryProvider.get(), settingsRepoProvider.get(), conversationRepository2Provider.get(),
        contactRepository2Provider.get(), chatSettingsModuleProvider.get(), mockRepositoryProvider.get());
    this.referViewModelProvider = () -> new ReferViewModel(applicationParam, userRepositoryProvider.get(), settingsRepoProvider.get(), adsRepositoryProvider.get());
    this.emergencyCallingPreferenceViewModelProvider = () -> new EmergencyCallingPreferenceViewModel(applicationParam, userRepositoryProvider.get(), coreApiServiceProvider.get(), settingsRepoProvider.get());
    this.contactsViewModel2Provider = () -> new ContactsViewModel2(applicationParam, userRepositoryProvider.get(), commsRepositoryProvider.get(), mockRepositoryProvider.get());
    this.inCallActivityViewModelProvider = InCallViewModelFactory.create(applicationProvider, syncRepositoryProvider, coreRepositoryProvider, contactRepositoryProvider,
        DoubleCheck.provider(ConversationRepositoryFactory.create(new AppRepositoryModule())), callStateProvider);
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>> rootViewModelProviders() {
    Map<Class<? extends ViewModel>, Provider<ViewModel>> map = new LinkedHashMap<>();
    map.put(TMLGenericViewModel.class, (Provider) tmlGenericViewModelProvider);
    map.put(TMLStoreViewModel.class, (Provider) tmlStoreViewModelProvider);
    map.put(TMLNumbersViewModel.class, (Provider) tmlNumbersViewModelProvider);
    map.put(ChatViewModel2.class, (Provider) chatViewModel2Provider);
    map.put(ChatSettingsViewModel.class, (Provider) chatSettingsViewModelProvider);
    map.put(ReferViewModel.class, (Provider) referViewModelProvider);
    map.put(EmergencyCallingPreferenceViewModel.class, (Provider) emergencyCallingPreferenceViewModelProvider);
    map.put(ContactsViewModel2.class, (Provider) contactsViewModel2Provider);
    map.put(InCallViewModel.class, (Provider) inCallActivityViewModelProvider);
    map.put(DevToolsViewModel.class, (Provider) DevToolsViewModel_Factory.create(applicationProvider, localDatabaseProvider));
    return map;
  }

  /**
   * The in-call screen's injected members: its third-party manager (ads, analytics SDKs), made for
   * that activity and its lifecycle scope (the activity hands both to init() again in onCreate), and
   * the factory of the view models it and its fragments share (InCallViewModel).
   */
  private Provider<AndroidInjector.Factory<InCallActivity>> inCallActivityInjectorFactory() {
    return () -> activity -> instance -> {
      instance.activityThirdPartyManager = new ActivityThirdPartyManager(instance, LifecycleOwnerKt.getLifecycleScope(instance));
      instance.defaultViewModelFactory = rootViewModelFactoryProvider.get();
    };
  }

  /**
   * The fragments built on a hand-written Hilt_ base have one injected member, the factory their
   * view models come from (Hilt_X.defaultViewModelFactory): each gets the given one.
   */
  private static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> hiltFragmentInjectors(final Provider<? extends ViewModelProvider.Factory> factory) {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
    map.put(ChatFragment2.class, () -> (AndroidInjector.Factory<ChatFragment2>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(ChatSettingsFragment.class, () -> (AndroidInjector.Factory<ChatSettingsFragment>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(ReferFragment.class, () -> (AndroidInjector.Factory<ReferFragment>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(CallLogTabsContainerFragment.class, () -> (AndroidInjector.Factory<CallLogTabsContainerFragment>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(CameraFragment.class, () -> (AndroidInjector.Factory<CameraFragment>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(ContactDetailsFragment2.class, () -> (AndroidInjector.Factory<ContactDetailsFragment2>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(EmergencyCallingPreferencesFragment.class, () -> (AndroidInjector.Factory<EmergencyCallingPreferencesFragment>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(DevToolsBottomSheetDialogFragment.class, () -> (AndroidInjector.Factory<DevToolsBottomSheetDialogFragment>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(ChatDebugTool.class, () -> (AndroidInjector.Factory<ChatDebugTool>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(InboxDebugTool.class, () -> (AndroidInjector.Factory<InboxDebugTool>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(TMLGenericFragment.class, () -> (AndroidInjector.Factory<TMLGenericFragment>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(TMLStoreFragment.class, () -> (AndroidInjector.Factory<TMLStoreFragment>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(TMLStoreTabFragment.class, () -> (AndroidInjector.Factory<TMLStoreTabFragment>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    map.put(TMLNumbersFragment.class, () -> (AndroidInjector.Factory<TMLNumbersFragment>) fragment -> instance -> instance.defaultViewModelFactory = factory.get());
    return map;
  }

  @Override
  public void inject(TextMe textMe) {
    textMe.appLifecycleObserver = appLifecycleObserverProvider.get();
    textMe.lifeCycleManager = applicationLifeCycleManagerProvider.get();
    textMe.devToolsSharedPrefs = devToolsSharedPrefsProvider.get();
    textMe.adRepository = adsRepositoryProvider.get();
    textMe.userRepository = userRepositoryProvider.get();
    textMe.settingsRepository = settingsRepoProvider.get();
    // TMAppLock is bound to the app's one AppLockManager2
    textMe.appLockManager = appLockManager2Provider.get();
    textMe.coreAppInfo = coreAppInfoProvider.get();
    textMe.nativeAdPreloader = nativeAdPreloaderProvider.get();
  }

  @Override
  public DispatchingAndroidInjector<Object> androidInjector() {
    return dispatchingAndroidInjector();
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

        public Builder setApplication(Application application) {
            // Null is rejected at the moment it is set, so a later build cannot see a null that
            // was passed explicitly.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
  }


  /**
   * Each call creates a new subcomponent with fresh repository and contacts data modules, so
   * module state is not shared between activity instances.
   */
  private final class NewMainActivity2SubcomponentBuilder implements NewMainActivity2Module.NewMainActivity2Subcomponent.NewMainActivity2SubcomponentFactory {
    @Override
    public NewMainActivity2Module.NewMainActivity2Subcomponent create(NewMainActivity2 activity) {
      // A null activity is rejected before the subcomponent is created; the same check is repeated
      // in every factory below.
      Preconditions.checkNotNull(activity);
      return new NewMainActivity2SubcomponentImpl(new AppRepositoryModule(), activity);
    }
  }


  /**
   * Subcomponent for NewMainActivity2; it holds the providers for its fragment subcomponents and
   * for the view models those fragments use.
   */
  private final class NewMainActivity2SubcomponentImpl implements NewMainActivity2Module.NewMainActivity2Subcomponent {

    private Provider<AndroidInjector.Factory<RateFinderFragment>> rateFinderSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<DisplayNamePreferenceFragment>> profileSubcomponentFactoryProvider;

    private Provider<DevToolsViewModel> devToolsViewModelProvider;

    private Provider<VoicemailLogViewModel> voicemailLogViewModelProvider;

    private Provider<GiphyRepository> giphyRepositoryProvider;

    private Provider<GiphyPagedDataFactory> giphyPagedDataFactoryProvider;

    private Provider<AttachmentViewModel> attachmentViewModelProvider;

    private Provider<SecurityPreferencesViewModel> securityPreferencesViewModelProvider;

    private Provider<CallForwardViewModel> callForwardViewModelProvider;

    private Provider<AppLockViewModel> appLockViewModelProvider;


    private final class AccountFragmentSubcomponentFactory implements AndroidInjector.Factory<AccountFragment> {
      @Override
      public AndroidInjector<AccountFragment> create(AccountFragment fragment) {
        // Rejects a null fragment with a NullPointerException before the account fragment
        // subcomponent is built.
        Preconditions.checkNotNull(fragment);
        return new AccountFragmentSubcomponentImpl(fragment);
      }
    }


    private final class CallForwardFragmentSubcomponentFactory implements AndroidInjector.Factory<CallForwardFragment> {
      @Override
      public AndroidInjector<CallForwardFragment> create(CallForwardFragment fragment) {
        // Rejects a null fragment with a NullPointerException before the call forward fragment
        // subcomponent is built.
        Preconditions.checkNotNull(fragment);
        return new CallForwardFragmentSubcomponentImpl(fragment);
      }
    }


    private Provider<ContactViewModel> contactViewModelProvider;
    private Provider<TMLViewModel> tmlViewModelProvider;
    private Provider<PreferenceViewModel> preferenceViewModelProvider;
    private Provider<AccountViewModel> accountViewModelProvider;
    private Provider<ProfilePictureRepository> profilePictureRepositoryProvider;
    private Provider<AvatarSelector> avatarSelectorProvider;
    private Provider<MainViewModel> mainViewModelProvider;
    private Provider<CameraViewModel> cameraViewModelProvider;
    private Provider<AuthenticationViewModel> authenticationViewModelProvider;
    private Provider<LogoutViewModel> logoutViewModelProvider;
    private Provider<NewConversationInfoViewModel> newConversationInfoViewModelProvider;
    private Provider<ConversationRepository> conversationRepositoryProvider;
    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<AudioRepository> audioRepositoryProvider;
    private Provider<ImageRepository> imageRepositoryProvider;
    private Provider<VideoRepository> videoRepositoryProvider;
    private Provider<MediaRepository> mediaRepositoryProvider;
    private Provider<InboxViewModel> inboxViewModelProvider;
    private Provider<CallLogViewModel> callLogViewModelProvider;
    private Provider<DialpadViewModel> dialpadViewModelProvider;
    private Provider<ProfileViewModel> profileViewModelProvider;
    private Provider<InCallViewModel> inCallViewModelProvider;
    private Provider<ChatViewModel> chatViewModelProvider;
    /**
     * Maps each ViewModel class to its provider. The factory below builds view models through this
     * map, so a ViewModel class with no entry here cannot be created by that factory.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    /**
     * The fragment subcomponents above all read this one provider. Changing how it is built
     * changes view model creation for every fragment under this activity.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<AndroidInjector.Factory<AttachmentFragment>> attachmentFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<VoicemailLogFragment>> voicemailLogSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<CallForwardFragment>> callForwardSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<SecurityPreferencesFragment>> securityPreferencesSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<PreferencesCategoriesFragment>> preferencesCategoriesFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<TMLFragment>> tmlFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<ProfileOverviewFragment>> profileOverviewFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<ProfileManagementFragment>> profileManagementFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<AccountFragment>> accountFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<LogoutFragment>> logoutFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<ConversationInfoFragment>> conversationInfoFragmentSubcomponentFactoryProvider;

    /**
     * Both modules are passed in fresh by the creating factory. Any state they hold therefore
     * belongs to this one NewMainActivity2 instance and is not shared with other activity
     * instances.
     */
    private NewMainActivity2SubcomponentImpl(AppRepositoryModule appRepositoryModuleParam, NewMainActivity2 activity) {
      // contactsDataModule is assigned before initialize runs so that providers wired inside
      // initialize can already use the stored module. Reordering these two lines would leave the
      // field unset while initialize is running.
      initialize(appRepositoryModuleParam, activity);
    }

    /**
     * A new map and a new dispatcher are built on every call, so any class added to the map is
     * picked up without further state. Callers that hold on to a result keep using the map as it
     * was when that result was built.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      // The second map is the string-keyed injector map and is always empty here, so lookup goes
      // only by class. Under dagger.android, injecting an object whose class has no entry in
      // injectorFactories() fails with an IllegalArgumentException rather than being skipped.
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    // Maps the activities and services of the root graph and every fragment this activity hosts to the
    // factory of its subcomponent; each fragment factory is made anew on every get().
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
      return (Map) MapBuilder.newMapBuilder(47).put(LinphoneService.class, AppComponentImpl.this.linphoneServiceSubcomponentBuilderProvider).put(FCMService.class, AppComponentImpl.this.fCMServiceSubcomponentBuilderProvider)
          .put(AppLockActivity.class, AppComponentImpl.this.appLockActivitySubcomponentFactoryProvider).put(AuthenticationActivity.class, AppComponentImpl.this.authenticationActivitySubcomponentFactoryProvider)
          .put(SplashScreenActivity.class, AppComponentImpl.this.splashScreenActivitySubcomponentFactoryProvider).put(TestWithDaggerActivity.class, AppComponentImpl.this.testWithDaggerActivitySubcomponentFactoryProvider)
          .put(NewInCallActivity.class, AppComponentImpl.this.newInCallActivitySubcomponentFactoryProvider).put(NewMainActivity2.class, AppComponentImpl.this.newMainActivity2SubcomponentFactoryProvider)
          .put(NewMainActivity.class, AppComponentImpl.this.newMainActivitySubcomponentFactoryProvider)
          .put(AccountFragment.class, (Provider<AccountFragmentSubcomponentFactory>) AccountFragmentSubcomponentFactory::new)
          .put(CallForwardFragment.class, (Provider<CallForwardFragmentSubcomponentFactory>) CallForwardFragmentSubcomponentFactory::new)
          .put(AttachmentFragment.class, (Provider<AttachmentFragmentSubcomponentFactory>) AttachmentFragmentSubcomponentFactory::new)
          .put(NotificationPreferencesFragment.class, (Provider<NotificationPreferencesFragmentSubcomponentFactory>) NotificationPreferencesFragmentSubcomponentFactory::new)
          .put(EmailPreferenceFragment.class, (Provider<EmailPreferenceFragmentSubcomponentFactory>) EmailPreferenceFragmentSubcomponentFactory::new)
          .put(DisplayNamePreferenceFragment.class, (Provider<DisplayNamePreferenceFragmentSubcomponentFactory>) DisplayNamePreferenceFragmentSubcomponentFactory::new)
          .put(ProfileEditorFragment.class, (Provider<ProfileEditorFragmentSubcomponentFactory>) ProfileEditorFragmentSubcomponentFactory::new)
          .put(UsernamePreferenceFragment.class, (Provider<UsernamePreferenceFragmentSubcomponentFactory>) UsernamePreferenceFragmentSubcomponentFactory::new)
          .put(InboxFragment.class, (Provider<InboxFragmentSubcomponentFactory>) InboxFragmentSubcomponentFactory::new)
          .put(InboxFragment2.class, (Provider<InboxFragment2SubcomponentFactory>) InboxFragment2SubcomponentFactory::new)
          .put(ChatFragment.class, (Provider<ChatFragmentSubcomponentFactory>) ChatFragmentSubcomponentFactory::new)
          .put(InCallFragment.class, (Provider<InCallFragmentSubcomponentFactory>) InCallFragmentSubcomponentFactory::new)
          .put(NewStoreFragment.class, (Provider<NewStoreFragmentSubcomponentFactory>) NewStoreFragmentSubcomponentFactory::new)
          .put(RateFinderFragment.class, (Provider<RateFinderFragmentSubcomponentFactory>) RateFinderFragmentSubcomponentFactory::new)
          .put(QrCodeFragment.class, (Provider<QrCodeFragmentSubcomponentFactory>) QrCodeFragmentSubcomponentFactory::new)
          .put(DialpadFragment.class, (Provider<DialpadFragmentSubcomponentFactory>) DialpadFragmentSubcomponentFactory::new)
          .put(CallLogFragment.class, (Provider<CallLogFragmentSubcomponentFactory>) CallLogFragmentSubcomponentFactory::new)
          .put(CallLogTabFragment.class, (Provider<CallLogTabFragmentSubcomponentFactory>) CallLogTabFragmentSubcomponentFactory::new)
          .put(ConversationInfoFragment2.class, (Provider<ConversationInfoFragment2SubcomponentFactory>) ConversationInfoFragment2SubcomponentFactory::new)
          .put(ConversationInfoFragment.class, (Provider<ConversationInfoFragmentSubcomponentFactory>) ConversationInfoFragmentSubcomponentFactory::new)
          .put(LogoutFragment.class, (Provider<LogoutFragmentSubcomponentFactory>) LogoutFragmentSubcomponentFactory::new)
          .put(WelcomeFragment.class, (Provider<WelcomeFragmentSubcomponentFactory>) WelcomeFragmentSubcomponentFactory::new)
          .put(DynamicWelcomeFragment.class, (Provider<DynamicWelcomeFragmentSubcomponentFactory>) DynamicWelcomeFragmentSubcomponentFactory::new)
          .put(CameraxFragment.class, (Provider<CameraxFragmentSubcomponentFactory>) CameraxFragmentSubcomponentFactory::new)
          .put(ProfileManagementFragment.class, (Provider<ProfileManagementFragmentSubcomponentFactory>) ProfileManagementFragmentSubcomponentFactory::new)
          .put(ProfileOverviewFragment.class, (Provider<ProfileOverviewFragmentSubcomponentFactory>) ProfileOverviewFragmentSubcomponentFactory::new)
          .put(PhonePreferencesFragment.class, (Provider<PhonePreferencesFragmentSubcomponentFactory>) PhonePreferencesFragmentSubcomponentFactory::new)
          .put(TMLFragment.class, (Provider<TMLFragmentSubcomponentFactory>) TMLFragmentSubcomponentFactory::new)
          .put(PreferencesCategoriesFragment.class, (Provider<PreferencesCategoriesFragmentSubcomponentFactory>) PreferencesCategoriesFragmentSubcomponentFactory::new)
          .put(ReversePickNumberFragment.class, (Provider<ReversePickNumberFragmentSubcomponentFactory>) ReversePickNumberFragmentSubcomponentFactory::new)
          .put(ContactsFragment.class, (Provider<ContactsFragmentSubcomponentFactory>) ContactsFragmentSubcomponentFactory::new)
          .put(ManagePinCodeFragment.class, (Provider<ManagePinCodeFragmentSubcomponentFactory>) ManagePinCodeFragmentSubcomponentFactory::new)
          .put(SecurityPreferencesFragment.class, (Provider<SecurityPreferencesFragmentSubcomponentFactory>) SecurityPreferencesFragmentSubcomponentFactory::new)
          .put(VoicemailLogFragment.class, (Provider<VoicemailLogFragmentSubcomponentFactory>) VoicemailLogFragmentSubcomponentFactory::new)
          .put(CallSurveyBottomSheetDialogFragment.class, (Provider<CallSurveyBottomSheetDialogFragmentSubcomponentFactory>) CallSurveyBottomSheetDialogFragmentSubcomponentFactory::new)
          .put(DevToolsBottomSheet.class, (Provider<DevToolsBottomSheetSubcomponentFactory>) DevToolsBottomSheetSubcomponentFactory::new)
          .put(PhoneNumberListFragment.class, (Provider<AndroidInjector.Factory<PhoneNumberListFragment>>) () -> fragment -> instance -> instance.viewModelFactory = viewModelFactoryProvider.get())
          .putAll((Map) hiltFragmentInjectors(viewModelFactoryProvider)).build();
    }

        /**
         * Fields whose names end without "Provider" still hold Provider instances for view models.
         * Only the map built at the end of initialize reads them.
         */
        private Provider<DevToolsViewModel> devToolsViewModel;

        private Provider<VoicemailLogViewModel> voicemailLogViewModel;

        // Wires the fragment injector factories and the view-model providers of the main activity graph.
        private void initialize(final AppRepositoryModule appRepositoryModule, final NewMainActivity2 newMainActivity2Param) {
            // The statements from here on run in dependency order. Each provider field must be
            // assigned before any later line passes it on. If one of them is moved below its first
            // use, a null gets captured in that consumer's factory.
            this.devToolsViewModel = DevToolsViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.localDatabaseProvider);
            this.voicemailLogViewModel = VoicemailLogViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider);
            this.audioRepositoryProvider = DoubleCheck.provider(AudioRepositoryFactory.create(appRepositoryModule));
            this.giphyApiServiceProvider = DoubleCheck.provider(GiphyApiFactory.create(appRepositoryModule));
            this.giphyRepositoryProvider = DoubleCheck.provider(GiphyRepositoryFactory.create(appRepositoryModule, AppComponentImpl.this.contextProvider, AppComponentImpl.this.coreRepositoryProvider, giphyApiServiceProvider));
            this.giphyPagedDataFactoryProvider = DoubleCheck.provider(GiphyPagedDataFactoryProvider.create(appRepositoryModule, AppComponentImpl.this.contextProvider, giphyRepositoryProvider));
            this.attachmentViewModelProvider = AttachmentViewModelFactory.newInstance(AppComponentImpl.this.applicationProvider, giphyRepositoryProvider, giphyPagedDataFactoryProvider);
            this.securityPreferencesViewModelProvider = SecurityPreferencesViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManager2Provider);
            this.callForwardViewModelProvider = CallForwardViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.phoneNumberRepositoryProvider);
            this.appLockViewModelProvider = AppLockViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManager2Provider, AppComponentImpl.this.coreRepositoryProvider);
            this.contactViewModelProvider = ContactViewModelFactory.create(AppComponentImpl.this.coreRepositoryProvider);
            this.tmlViewModelProvider = TmlViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider);
            this.preferenceViewModelProvider = PreferenceViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, AppComponentImpl.this.pushRepositoryProvider,
                    AppComponentImpl.this.callStateProvider);
            this.accountViewModelProvider = AccountViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider);
            this.profilePictureRepositoryProvider = DoubleCheck.provider(AvatarImageRepositoryFactory.create(appRepositoryModule));
            this.mainViewModel = MainViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, profilePictureRepositoryProvider, AppComponentImpl.this.analyticsManagerProvider, MixpanelMgrFactory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.coreRepositoryProvider));
            this.cameraViewModelProvider = CameraViewModelFactory.create(AppComponentImpl.this.applicationProvider);
            this.appSettingsRepositoryProvider = DoubleCheck.provider(com.renrofen.textme3.di.dependency.ContactRepositoryFactory.create(appRepositoryModule));
            this.authenticationViewModelProvider = AuthenticationViewModelFactory.create(appSettingsRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider);
            this.logoutViewModelProvider = LogoutViewModel_Factory.create(AppComponentImpl.this.coreRepositoryProvider);
            this.newConversationInfoViewModelProvider = () -> new NewConversationInfoViewModel(AppComponentImpl.this.applicationProvider.get());
            this.textRepositoryProvider = DoubleCheck.provider(TextRepositoryFactory.create(appRepositoryModule));
            this.conversationRepositoryProvider = DoubleCheck.provider(ConversationRepositoryFactory.create(appRepositoryModule));
            this.imageRepositoryProvider = DoubleCheck.provider(ImageRepositoryFactory.create(appRepositoryModule));
            this.stickerRepositoryProvider = DoubleCheck.provider(StickerRepositoryFactory.create(appRepositoryModule));
            // The local "provider" is the same object as videoRepositoryProvider. It is only a
            // shorter name for the media repository call on the next line.
            Provider provider = this.videoRepositoryProvider = DoubleCheck.provider(VideoRepositoryFactory.create(appRepositoryModule));
            // The media repository combines the image, sticker, gif and video repositories, so all
            // four must already be assigned above.
            this.mediaRepositoryProvider = DoubleCheck.provider(MediaRepositoryFactory.create(appRepositoryModule, audioRepositoryProvider, stickerRepositoryProvider, imageRepositoryProvider, provider));
            // The conversation store repository depends on the conversation repository created a
            // few lines earlier.
            this.conversationStoreRepositoryProvider = DoubleCheck.provider(ConversationStoreRepositoryFactory.create(appRepositoryModule, AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider));
            // A single draft store provider is passed to both the inbox and the chat view models.
            this.draftStoreProvider = DraftStoreFactory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.databaseConfigProvider);
            // The inbox view model needs the text, conversation, media, conversation-store, audio
            // and draft-store providers. Every one of them is assigned above this point.
            this.inboxViewModelProvider = InboxViewModelFactory.create(AppComponentImpl.this.applicationProvider, textRepositoryProvider, conversationRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider, mediaRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider,
                    conversationStoreRepositoryProvider, giphyRepositoryProvider, draftStoreProvider);
            this.callLogViewModelProvider = CallLogViewModelCreator.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, AppComponentImpl.this.adsRepositoryProvider);
            // The call repository is created right before the dialpad view model because nothing
            // earlier uses it.
            this.callRepositoryProvider = DoubleCheck.provider(CallRepositoryFactory.create(appRepositoryModule));
            this.dialpadViewModelProvider = DialpadViewModelFactory.create(AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, callRepositoryProvider,
                    AppComponentImpl.this.phoneNumberRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider);
            this.profileViewModelProvider = ProfileViewModelFactory.create(AppComponentImpl.this.coreRepositoryProvider);
            this.inCallViewModelProvider = InCallViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.syncRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, conversationRepositoryProvider,
                    AppComponentImpl.this.callStateProvider);
            // The settings repository is used only by the chat view model on the following lines.
            this.settingsRepositoryProvider = DoubleCheck.provider(SettingsRepositoryFactory.create(appRepositoryModule));
            this.chatViewModelProvider = ChatViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, conversationRepositoryProvider, settingsRepositoryProvider, imageRepositoryProvider, AppComponentImpl.this.phoneNumberRepositoryProvider,
                    stickerRepositoryProvider, giphyRepositoryProvider, draftStoreProvider);
            // The view-model map uses the view-model class as its key, and the view-model factory
            // is built from this map. A class with no entry here cannot be obtained through that
            // factory.
            this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryFactory.create(this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(24).put(DevToolsViewModel.class, (Provider) devToolsViewModel)
                    .put(VoicemailLogViewModel.class, (Provider) voicemailLogViewModel).put(AttachmentViewModel.class, (Provider) attachmentViewModelProvider)
                    .put(SecurityPreferencesViewModel.class, (Provider) securityPreferencesViewModelProvider).put(CallForwardViewModel.class, (Provider) callForwardViewModelProvider)
                    .put(AppLockViewModel.class, (Provider) appLockViewModelProvider).put(ContactViewModel.class, (Provider) contactViewModelProvider).put(TMLViewModel.class, (Provider) tmlViewModelProvider)
                    .put(PreferenceViewModel.class, (Provider) preferenceViewModelProvider).put(AccountViewModel.class, (Provider) accountViewModelProvider).put(MainViewModel.class, (Provider) mainViewModel)
                    .put(CameraViewModel.class, (Provider) cameraViewModelProvider).put(AuthenticationViewModel.class, (Provider) authenticationViewModelProvider).put(LogoutViewModel.class, (Provider) logoutViewModelProvider)
                    .put(NewConversationInfoViewModel.class, (Provider) newConversationInfoViewModelProvider).put(InboxViewModel.class, (Provider) inboxViewModelProvider).put(CallLogViewModel.class, (Provider) callLogViewModelProvider)
                    .put(DialpadViewModel.class, (Provider) dialpadViewModelProvider).put(QrCodeViewModel.class, (Provider) AppComponentImpl.this.qrCodeViewModelProvider)
                    .put(RateFinderViewModel.class, (Provider) AppComponentImpl.this.rateFinderViewModelProvider)
                    .put(StoreViewModel.class, (Provider) StoreViewModel_Factory.create())
                    .put(ProfileViewModel.class, (Provider) profileViewModelProvider).put(InCallViewModel.class, (Provider) inCallViewModelProvider).put(ChatViewModel.class, (Provider) chatViewModelProvider)
                    .put(TMLGenericViewModel.class, (Provider) AppComponentImpl.this.tmlGenericViewModelProvider).put(TMLStoreViewModel.class, (Provider) AppComponentImpl.this.tmlStoreViewModelProvider)
                    .put(TMLNumbersViewModel.class, (Provider) AppComponentImpl.this.tmlNumbersViewModelProvider)
                    .put(ChatViewModel2.class, (Provider) AppComponentImpl.this.chatViewModel2Provider).put(ChatSettingsViewModel.class, (Provider) AppComponentImpl.this.chatSettingsViewModelProvider)
                    .put(ReferViewModel.class, (Provider) AppComponentImpl.this.referViewModelProvider).put(EmergencyCallingPreferenceViewModel.class, (Provider) AppComponentImpl.this.emergencyCallingPreferenceViewModelProvider)
                    .put(ContactsViewModel2.class, (Provider) AppComponentImpl.this.contactsViewModel2Provider)
                    .put(PhoneNumberViewModel.class, (Provider) (Provider<PhoneNumberViewModel>) PhoneNumberViewModel::new).build()));
            // The avatar selector is wired last. It depends on mainRepositoryProvider and on the
            // root account repository, and no view model in the map depends on it.
            this.avatarSelectorProvider = DoubleCheck.provider(AvatarSelectorFactory.create(appRepositoryModule, profilePictureRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider));
        }
    private Provider<AppSettingsRepository> appSettingsRepositoryProvider;
    private Provider<GiphyClient> giphyApiServiceProvider;
    private Provider<InboxRepository> textRepositoryProvider;
    private Provider<StickerRepository> stickerRepositoryProvider;
    private Provider<ConversationStoreRepository> conversationStoreRepositoryProvider;
    private Provider<DraftStore> draftStoreProvider;
    private Provider<CountryFlagLoader> callRepositoryProvider;
    private Provider<MessageRepository> settingsRepositoryProvider;
    private Provider<CountryFlagLoader> countryFlagLoaderProvider;
    private Provider<AndroidInjector.Factory<PhonePreferencesFragment>> preferenceDetailSubcomponentFactoryProvider;

    private final class PreferencesCategoriesFragmentSubcomponentImpl implements AndroidInjector<PreferencesCategoriesFragment> {
      /**
       * The fragment is not kept. It only matters to the factory's null check, and injection uses
       * the instance handed to inject().
       */
      private PreferencesCategoriesFragmentSubcomponentImpl(PreferencesCategoriesFragment fragment) {
      }

      @Override
      public void inject(PreferencesCategoriesFragment fragment) {
        injectPreferencesCategoriesFragment(fragment);
      }

      private PreferencesCategoriesFragment injectPreferencesCategoriesFragment(
          PreferencesCategoriesFragment instance) {
        // The provider yields ViewModelFactory, but the injector takes ViewModelProvider.Factory.
        // The cast is checked at run time and throws ClassCastException if the object is not a
        // ViewModelProvider.Factory.
        PreferencesCategoriesFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class AttachmentFragmentSubcomponentFactory implements AndroidInjector.Factory<AttachmentFragment> {
      @Override
      public AndroidInjector<AttachmentFragment> create(AttachmentFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AttachmentFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Public entry point. It discards the instance that injectMainActivity returns.
     */
    @Override
    public void inject(NewMainActivity2 activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets three members on the activity and returns the same instance. Each get() asks the
     * provider again, so whether the activity receives a shared or a new object depends on that
     * provider's scoping, not on this method.
     */
    private NewMainActivity2 injectMainActivity(NewMainActivity2 instance) {
      // The dispatching injector is how fragments hosted by this activity find the fragment
      // subcomponent factories nested below.
      NewMainActivity2MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjector());
      NewMainActivity2MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // The app-lock manager comes from the root component's provider, not from this subcomponent.
      // All activities therefore draw from the same provider.
      NewMainActivity2MembersInjector.injectAppLockManager(instance, AppComponentImpl.this.appLockManager2Provider.get());
      return instance;
    }

    private final class NotificationPreferencesFragmentSubcomponentImpl implements AndroidInjector<NotificationPreferencesFragment> {
      private NotificationPreferencesFragmentSubcomponentImpl(NotificationPreferencesFragment fragment) {
      }

      @Override
      public void inject(NotificationPreferencesFragment fragment) {
        injectNotificationPreferencesFragment(fragment);
      }

      private NotificationPreferencesFragment injectNotificationPreferencesFragment(
          NotificationPreferencesFragment instance) {
        // Like the other preference fragments, this one receives only the shared view model
        // factory.
        NotificationPreferencesFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class NotificationPreferencesFragmentSubcomponentFactory implements AndroidInjector.Factory<NotificationPreferencesFragment> {
      @Override
      public AndroidInjector<NotificationPreferencesFragment> create(NotificationPreferencesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new NotificationPreferencesFragmentSubcomponentImpl(fragment);
      }
    }


    private final class EmailPreferenceFragmentSubcomponentImpl implements AndroidInjector<EmailPreferenceFragment> {
      private EmailPreferenceFragmentSubcomponentImpl(EmailPreferenceFragment fragment) {
      }

      @Override
      public void inject(EmailPreferenceFragment fragment) {
        injectEmailPreferenceFragment(fragment);
      }

      private EmailPreferenceFragment injectEmailPreferenceFragment(EmailPreferenceFragment instance) {
        EmailPreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class EmailPreferenceFragmentSubcomponentFactory implements AndroidInjector.Factory<EmailPreferenceFragment> {
      @Override
      public AndroidInjector<EmailPreferenceFragment> create(EmailPreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new EmailPreferenceFragmentSubcomponentImpl(fragment);
      }
    }


    private final class DisplayNamePreferenceFragmentSubcomponentImpl implements AndroidInjector<DisplayNamePreferenceFragment> {
      private DisplayNamePreferenceFragmentSubcomponentImpl(DisplayNamePreferenceFragment fragment) {
      }

      @Override
      public void inject(DisplayNamePreferenceFragment fragment) {
        injectDisplayNamePreferenceFragment(fragment);
      }

      private DisplayNamePreferenceFragment injectDisplayNamePreferenceFragment(
          DisplayNamePreferenceFragment instance) {
        DisplayNamePreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class DisplayNamePreferenceFragmentSubcomponentFactory implements AndroidInjector.Factory<DisplayNamePreferenceFragment> {
      @Override
      public AndroidInjector<DisplayNamePreferenceFragment> create(DisplayNamePreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DisplayNamePreferenceFragmentSubcomponentImpl(fragment);
      }
    }


    private final class ProfileEditorFragmentSubcomponentImpl implements AndroidInjector<ProfileEditorFragment> {
      private ProfileEditorFragmentSubcomponentImpl(ProfileEditorFragment fragment) {
      }

      @Override
      public void inject(ProfileEditorFragment fragment) {
        injectProfileEditFragment(fragment);
      }

      private ProfileEditorFragment injectProfileEditFragment(ProfileEditorFragment instance) {
        // The inject method name says "Edit" while the fragment is ProfileEditorFragment. Only the
        // name differs, and the behavior matches the other preference fragments.
        ProfileEditorFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ProfileEditorFragmentSubcomponentFactory implements AndroidInjector.Factory<ProfileEditorFragment> {
      @Override
      public AndroidInjector<ProfileEditorFragment> create(ProfileEditorFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileEditorFragmentSubcomponentImpl(fragment);
      }
    }


    private final class UsernamePreferenceFragmentSubcomponentImpl implements AndroidInjector<UsernamePreferenceFragment> {
      private UsernamePreferenceFragmentSubcomponentImpl(UsernamePreferenceFragment fragment) {
      }

      @Override
      public void inject(UsernamePreferenceFragment fragment) {
        injectUsernamePreferenceFragment(fragment);
      }

      private UsernamePreferenceFragment injectUsernamePreferenceFragment(
          UsernamePreferenceFragment instance) {
        UsernamePreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class UsernamePreferenceFragmentSubcomponentFactory implements AndroidInjector.Factory<UsernamePreferenceFragment> {
      @Override
      public AndroidInjector<UsernamePreferenceFragment> create(UsernamePreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new UsernamePreferenceFragmentSubcomponentImpl(fragment);
      }
    }


    private final class InboxFragmentSubcomponentImpl implements AndroidInjector<InboxFragment> {
      private InboxFragmentSubcomponentImpl(InboxFragment fragment) {
      }

      @Override
      public void inject(InboxFragment fragment) {
        injectInboxFragment(fragment);
      }

      private InboxFragment injectInboxFragment(InboxFragment instance) {
        // InboxFragment receives only the interstitial manager. Unlike InboxFragment2, it gets no
        // view model factory from this subcomponent.
        InboxFragmentInjector.injectInterstitialManager(instance, (InterstitialManager) interstitialManagerProvider.get());
        return instance;
      }
    }


    private final class InboxFragmentSubcomponentFactory implements AndroidInjector.Factory<InboxFragment> {
      @Override
      public AndroidInjector<InboxFragment> create(InboxFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InboxFragmentSubcomponentImpl(fragment);
      }
    }


    private final class InboxFragment2SubcomponentImpl implements AndroidInjector<InboxFragment2> {
      private InboxFragment2SubcomponentImpl(InboxFragment2 fragment) {
      }

      @Override
      public void inject(InboxFragment2 fragment) {
        injectInboxFragment2(fragment);
      }

      /**
       * InboxFragment2 is injected with both a view model factory and an interstitial manager,
       * through InboxMembersInjector rather than InboxFragmentInjector.
       */
      private InboxFragment2 injectInboxFragment2(InboxFragment2 instance) {
        InboxMembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        InboxMembersInjector.injectInterstitialManager(instance, (InterstitialManager) interstitialManagerProvider.get());
        return instance;
      }
    }


    private final class InboxFragment2SubcomponentFactory implements AndroidInjector.Factory<InboxFragment2> {
      @Override
      public AndroidInjector<InboxFragment2> create(InboxFragment2 fragment) {
        Preconditions.checkNotNull(fragment);
        return new InboxFragment2SubcomponentImpl(fragment);
      }
    }


    private final class ChatFragmentSubcomponentImpl implements AndroidInjector<ChatFragment> {
      private ChatFragmentSubcomponentImpl(ChatFragment fragment) {
      }

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      private ChatFragment injectChatFragment(ChatFragment instance) {
        // Members are set in this order: view model factory, then contacts data, then interstitial
        // manager. Each injector call only assigns its own member.
        ChatFragmentInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        ChatFragmentInjector.injectContactsData(instance, new com.renrofen.textme3.data.local.entity.contact.ContactsData());
        ChatFragmentInjector.injectInterstitialManager(instance, (InterstitialManager) interstitialManagerProvider.get());
        ChatFragmentInjector.injectConversationRepository(instance, AppComponentImpl.this.conversationRepository2Provider.get());
        ChatFragmentInjector.injectAttachmentRepository(instance, AppComponentImpl.this.attachmentRepositoryProvider.get());
        return instance;
      }
    }


    private final class ChatFragmentSubcomponentFactory implements AndroidInjector.Factory<ChatFragment> {
      @Override
      public AndroidInjector<ChatFragment> create(ChatFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ChatFragmentSubcomponentImpl(fragment);
      }
    }


    private final class InCallFragmentSubcomponentImpl implements AndroidInjector<InCallFragment> {
      private InCallFragmentSubcomponentImpl(InCallFragment fragment) {
      }

      @Override
      public void inject(InCallFragment fragment) {
        injectInCallFragment(fragment);
      }

      private InCallFragment injectInCallFragment(InCallFragment instance) {
        // The in-call fragment receives its factory through ViewModelFactorySetter. Its injector
        // class is named differently from its fragment's package siblings.
        ViewModelFactorySetter.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class InCallFragmentSubcomponentFactory implements AndroidInjector.Factory<InCallFragment> {
      @Override
      public AndroidInjector<InCallFragment> create(InCallFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InCallFragmentSubcomponentImpl(fragment);
      }
    }


    private final class NewStoreFragmentSubcomponentImpl implements AndroidInjector<NewStoreFragment> {
      private NewStoreFragmentSubcomponentImpl(NewStoreFragment fragment) {
      }

      @Override
      public void inject(NewStoreFragment fragment) {
        injectStoreFragment(fragment);
      }

      private NewStoreFragment injectStoreFragment(NewStoreFragment instance) {
        // The store fragment's injector uses setViewModelFactory rather than
        // injectViewModelFactory. Both take the same ViewModelProvider.Factory.
        NewStoreFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class NewStoreFragmentSubcomponentFactory implements AndroidInjector.Factory<NewStoreFragment> {
      @Override
      public AndroidInjector<NewStoreFragment> create(NewStoreFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new NewStoreFragmentSubcomponentImpl(fragment);
      }
    }


    private final class RateFinderFragmentSubcomponentImpl implements AndroidInjector<RateFinderFragment> {
      private RateFinderFragmentSubcomponentImpl(RateFinderFragment fragment) {
      }

      @Override
      public void inject(RateFinderFragment fragment) {
        injectRateFinderFragment(fragment);
      }

      private RateFinderFragment injectRateFinderFragment(RateFinderFragment instance) {
        // The rate finder uses ViewModelFactoryInjector from its own package, not a fragment-named
        // injector.
        ViewModelFactoryInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class RateFinderFragmentSubcomponentFactory implements AndroidInjector.Factory<RateFinderFragment> {
      @Override
      public AndroidInjector<RateFinderFragment> create(RateFinderFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new RateFinderFragmentSubcomponentImpl(fragment);
      }
    }


    private final class QrCodeFragmentSubcomponentImpl implements AndroidInjector<QrCodeFragment> {
      private QrCodeFragmentSubcomponentImpl(QrCodeFragment fragment) {
      }

      @Override
      public void inject(QrCodeFragment fragment) {
        injectQrCodeFragment(fragment);
      }

      private QrCodeFragment injectQrCodeFragment(QrCodeFragment instance) {
        // The QR code fragment gets only the view model factory. Everything else it uses must come
        // from that factory's view models.
        QrCodeFragmentInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class QrCodeFragmentSubcomponentFactory implements AndroidInjector.Factory<QrCodeFragment> {
      @Override
      public AndroidInjector<QrCodeFragment> create(QrCodeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new QrCodeFragmentSubcomponentImpl(fragment);
      }
    }


    private final class DialpadFragmentSubcomponentImpl implements AndroidInjector<DialpadFragment> {
      private DialpadFragmentSubcomponentImpl(DialpadFragment fragment) {
      }

      @Override
      public void inject(DialpadFragment fragment) {
        injectDialpadFragment(fragment);
      }

      private DialpadFragment injectDialpadFragment(DialpadFragment instance) {
        // Only the view model factory is injected here. Dialpad state lives in view models built
        // by that factory, not in this subcomponent.
        DialpadFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class DialpadFragmentSubcomponentFactory implements AndroidInjector.Factory<DialpadFragment> {
      @Override
      public AndroidInjector<DialpadFragment> create(DialpadFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DialpadFragmentSubcomponentImpl(fragment);
      }
    }


    private final class CallLogFragmentSubcomponentImpl implements AndroidInjector<CallLogFragment> {
      private CallLogFragmentSubcomponentImpl(CallLogFragment fragment) {
      }

      @Override
      public void inject(CallLogFragment fragment) {
        injectCallLogFragment(fragment);
      }

      private CallLogFragment injectCallLogFragment(CallLogFragment instance) {
        // CallLogFragment is served by CallLogAdapterFactoryInjector, and CallLogTabFragment by
        // CallLogFragmentFactoryInjector. Keep each pairing as written when editing these methods.
        CallLogAdapterFactoryInjector.injectFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class CallLogFragmentSubcomponentFactory implements AndroidInjector.Factory<CallLogFragment> {
      @Override
      public AndroidInjector<CallLogFragment> create(CallLogFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallLogFragmentSubcomponentImpl(fragment);
      }
    }


    private final class CallLogTabFragmentSubcomponentImpl implements AndroidInjector<CallLogTabFragment> {
      private CallLogTabFragmentSubcomponentImpl(CallLogTabFragment fragment) {
      }

      @Override
      public void inject(CallLogTabFragment fragment) {
        injectCallLogDetailFragment(fragment);
      }

      private CallLogTabFragment injectCallLogDetailFragment(CallLogTabFragment instance) {
        // The tab fragment receives the same view model factory provider as the call log fragment.
        // The two differ only in the injector class used.
        CallLogFragmentFactoryInjector.injectFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class CallLogTabFragmentSubcomponentFactory implements AndroidInjector.Factory<CallLogTabFragment> {
      @Override
      public AndroidInjector<CallLogTabFragment> create(CallLogTabFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallLogTabFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * ConversationInfoFragment2 is bound through ConversationInfoDialogModule, while
     * ConversationInfoFragment uses ConversationInfoModule. Each needs its own factory
     * registration.
     */
    private final class ConversationInfoFragment2SubcomponentImpl implements AndroidInjector<ConversationInfoFragment2> {
      private ConversationInfoFragment2SubcomponentImpl(ConversationInfoFragment2 fragment) {
      }

      @Override
      public void inject(ConversationInfoFragment2 fragment) {
        injectConversationInfoFragment(fragment);
      }

      private ConversationInfoFragment2 injectConversationInfoFragment(ConversationInfoFragment2 instance) {
        // ViewModelFactoryBinder sets the factory on the second conversation-info fragment, and
        // ConversationInfoFragmentInjector sets it on the first.
        ViewModelFactoryBinder.setViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ConversationInfoFragment2SubcomponentFactory implements AndroidInjector.Factory<ConversationInfoFragment2> {
      @Override
      public AndroidInjector<ConversationInfoFragment2> create(ConversationInfoFragment2 fragment) {
        Preconditions.checkNotNull(fragment);
        return new ConversationInfoFragment2SubcomponentImpl(fragment);
      }
    }


    private final class ConversationInfoFragmentSubcomponentImpl implements AndroidInjector<ConversationInfoFragment> {
      private ConversationInfoFragmentSubcomponentImpl(ConversationInfoFragment fragment) {
      }

      @Override
      public void inject(ConversationInfoFragment fragment) {
        injectConversationInfo(fragment);
      }

      private ConversationInfoFragment injectConversationInfo(ConversationInfoFragment instance) {
        // Only the view model factory is set. This fragment gets no contacts data or interstitial
        // manager from this subcomponent.
        ConversationInfoFragmentInjector.setViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }

      /**
       * Returns the same fragment it was given so that calls can be chained. The return value is
       * ignored by inject.
       */
      private ConversationInfoFragment injectConversationInfoFragment(ConversationInfoFragment fragment) {
        // Calls get() on every injection, so each new fragment instance asks the provider again
        // rather than reusing an earlier result. The cast is needed because the provider is typed
        // as ViewModelFactory.
        com.renrofen.textme3.ui.activity.main.conversationinfo.ViewModelFactoryInjector.setViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    private Provider<MainViewModel> mainViewModel;

    /**
     * Typed as AudioRepository despite its name.
     */
    private Provider<AudioRepository> accountRepositoryProvider;

    /**
     * One factory per fragment type. Each create call yields a new subcomponent.
     */
    private final class ConversationInfoFragmentSubcomponentFactory implements AndroidInjector.Factory<ConversationInfoFragment> {
      @Override
      public AndroidInjector<ConversationInfoFragment> create(ConversationInfoFragment fragment) {
        // Null fragments are rejected here; the subcomponent itself never checks.
        Preconditions.checkNotNull(fragment);
        return new ConversationInfoFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Logout fragment graph. The factory is injected through LogoutFragment_MembersInjector rather
     * than a helper named like the others.
     */
    private final class LogoutFragmentSubcomponentImpl implements AndroidInjector<LogoutFragment> {
      private LogoutFragmentSubcomponentImpl(LogoutFragment fragment) {
      }

      @Override
      public void inject(LogoutFragment fragment) {
        injectLogoutFragment(fragment);
      }

      private LogoutFragment injectLogoutFragment(LogoutFragment fragment) {
        LogoutFragment_MembersInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    private final class LogoutFragmentSubcomponentFactory implements AndroidInjector.Factory<LogoutFragment> {
      @Override
      public AndroidInjector<LogoutFragment> create(LogoutFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LogoutFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Welcome and DynamicWelcome fragments share WelcomeBaseInjector, so both set the same
     * base-class field.
     */
    private final class WelcomeFragmentSubcomponentImpl implements AndroidInjector<WelcomeFragment> {
      private WelcomeFragmentSubcomponentImpl(WelcomeFragment fragment) {
      }

      @Override
      public void inject(WelcomeFragment fragment) {
        injectWelcomeFragment(fragment);
      }

      /**
       * Injection goes through the shared welcome base helper. Changing that helper affects
       * DynamicWelcomeFragment too.
       */
      private WelcomeFragment injectWelcomeFragment(WelcomeFragment fragment) {
        WelcomeBaseInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    private final class WelcomeFragmentSubcomponentFactory implements AndroidInjector.Factory<WelcomeFragment> {
      @Override
      public AndroidInjector<WelcomeFragment> create(WelcomeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new WelcomeFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Mirrors the welcome fragment graph for the dynamic variant.
     */
    private final class DynamicWelcomeFragmentSubcomponentImpl implements AndroidInjector<DynamicWelcomeFragment> {
      private DynamicWelcomeFragmentSubcomponentImpl(DynamicWelcomeFragment fragment) {
      }

      @Override
      public void inject(DynamicWelcomeFragment fragment) {
        injectDynamicWelcomeFragment(fragment);
      }

      private DynamicWelcomeFragment injectDynamicWelcomeFragment(DynamicWelcomeFragment fragment) {
        WelcomeBaseInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    private final class DynamicWelcomeFragmentSubcomponentFactory implements AndroidInjector.Factory<DynamicWelcomeFragment> {
      @Override
      public AndroidInjector<DynamicWelcomeFragment> create(DynamicWelcomeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DynamicWelcomeFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Camera fragment graph. Only the view model factory is set.
     */
    private final class CameraxFragmentSubcomponentImpl implements AndroidInjector<CameraxFragment> {
      private CameraxFragmentSubcomponentImpl(CameraxFragment fragment) {
      }

      @Override
      public void inject(CameraxFragment fragment) {
        injectCameraxFragment(fragment);
      }

      private CameraxFragment injectCameraxFragment(CameraxFragment fragment) {
        CameraFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    private final class CameraxFragmentSubcomponentFactory implements AndroidInjector.Factory<CameraxFragment> {
      @Override
      public AndroidInjector<CameraxFragment> create(CameraxFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CameraxFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Account fragment graph. It is the only one that sets both the view model factory and the
     * avatar selector.
     */
    private final class AccountFragmentSubcomponentImpl implements AndroidInjector<AccountFragment> {
      private AccountFragmentSubcomponentImpl(AccountFragment fragment) {
      }

      @Override
      public void inject(AccountFragment fragment) {
        injectAccountFragment(fragment);
      }

      /**
       * Sets the view model factory before the avatar selector. Neither call reads the other's
       * field, so the order is not load-bearing.
       */
      private AccountFragment injectAccountFragment(AccountFragment fragment) {
        AccountFragmentInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        // Avatar selector comes from this activity subcomponent's avatarSelector2 provider. It is
        // the same provider the two profile fragments use.
        AccountFragmentInjector.injectAvatarSelector(fragment, (AvatarSelector) NewMainActivity2SubcomponentImpl.this.avatarSelectorProvider.get());
        return fragment;
      }
    }


    /**
     * Profile management fragment graph. It receives only an avatar selector, not a view model
     * factory.
     */
    private final class ProfileManagementFragmentSubcomponentImpl implements AndroidInjector<ProfileManagementFragment> {
      private ProfileManagementFragmentSubcomponentImpl(ProfileManagementFragment fragment) {
      }

      @Override
      public void inject(ProfileManagementFragment fragment) {
        injectProfileManagementFragment(fragment);
      }

      /**
       * Shares the activity-level avatarSelectorProvider with the account and profile overview
       * fragments.
       */
      private ProfileManagementFragment injectProfileManagementFragment(ProfileManagementFragment fragment) {
        ProfileManagementFragmentHelper.injectAvatarSelector(fragment,
            (AvatarSelector) NewMainActivity2SubcomponentImpl.this.avatarSelectorProvider.get());
        return fragment;
      }
    }


    private final class ProfileManagementFragmentSubcomponentFactory implements AndroidInjector.Factory<ProfileManagementFragment> {
      @Override
      public AndroidInjector<ProfileManagementFragment> create(ProfileManagementFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileManagementFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Profile overview graph. Like profile management, it gets only the avatar selector.
     */
    private final class ProfileOverviewFragmentSubcomponentImpl implements AndroidInjector<ProfileOverviewFragment> {
      private ProfileOverviewFragmentSubcomponentImpl(ProfileOverviewFragment fragment) {
      }

      @Override
      public void inject(ProfileOverviewFragment fragment) {
        injectProfileOverviewFragment(fragment);
      }

      private ProfileOverviewFragment injectProfileOverviewFragment(ProfileOverviewFragment fragment) {
        ProfileOverviewFragmentHelper.injectAvatarSelector(fragment,
            (AvatarSelector) NewMainActivity2SubcomponentImpl.this.avatarSelectorProvider.get());
        return fragment;
      }
    }


    private final class ProfileOverviewFragmentSubcomponentFactory implements AndroidInjector.Factory<ProfileOverviewFragment> {
      @Override
      public AndroidInjector<ProfileOverviewFragment> create(ProfileOverviewFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileOverviewFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Phone preferences fragment graph. Only the view model factory is set.
     */
    private final class PhonePreferencesFragmentSubcomponentImpl implements AndroidInjector<PhonePreferencesFragment> {
      private PhonePreferencesFragmentSubcomponentImpl(PhonePreferencesFragment fragment) {
      }

      @Override
      public void inject(PhonePreferencesFragment fragment) {
        injectPhonePreferencesFragment(fragment);
      }

      private PhonePreferencesFragment injectPhonePreferencesFragment(PhonePreferencesFragment fragment) {
        PhonePreferencesFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    private final class PhonePreferencesFragmentSubcomponentFactory implements AndroidInjector.Factory<PhonePreferencesFragment> {
      @Override
      public AndroidInjector<PhonePreferencesFragment> create(PhonePreferencesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PhonePreferencesFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * TML fragment graph. The factory is set through TmlViewModelInjector.
     */
    private final class TMLFragmentSubcomponentImpl implements AndroidInjector<TMLFragment> {
      private TMLFragmentSubcomponentImpl(TMLFragment fragment) {
      }

      @Override
      public void inject(TMLFragment fragment) {
        injectTMLFragment(fragment);
      }

      private TMLFragment injectTMLFragment(TMLFragment fragment) {
        TmlViewModelInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    private final class TMLFragmentSubcomponentFactory implements AndroidInjector.Factory<TMLFragment> {
      @Override
      public AndroidInjector<TMLFragment> create(TMLFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new TMLFragmentSubcomponentImpl(fragment);
      }
    }


    private final class PreferencesCategoriesFragmentSubcomponentFactory implements AndroidInjector.Factory<PreferencesCategoriesFragment> {
      @Override
      public AndroidInjector<PreferencesCategoriesFragment> create(PreferencesCategoriesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PreferencesCategoriesFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Reverse pick number fragment graph. The factory is set through AuthWebFragmentInjector, a
     * helper named for another screen.
     */
    private final class ReversePickNumberFragmentSubcomponentImpl implements AndroidInjector<ReversePickNumberFragment> {
      private ReversePickNumberFragmentSubcomponentImpl(ReversePickNumberFragment fragment) {
      }

      @Override
      public void inject(ReversePickNumberFragment fragment) {
        injectReversePickNumberFragment(fragment);
      }

      private ReversePickNumberFragment injectReversePickNumberFragment(ReversePickNumberFragment fragment) {
        AuthWebFragmentInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    private final class ReversePickNumberFragmentSubcomponentFactory implements AndroidInjector.Factory<ReversePickNumberFragment> {
      @Override
      public AndroidInjector<ReversePickNumberFragment> create(ReversePickNumberFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ReversePickNumberFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Contacts fragment graph. Only the view model factory is set.
     */
    private final class ContactsFragmentSubcomponentImpl implements AndroidInjector<ContactsFragment> {
      private ContactsFragmentSubcomponentImpl(ContactsFragment fragment) {
      }

      @Override
      public void inject(ContactsFragment fragment) {
        injectContactsFragment(fragment);
      }

      private ContactsFragment injectContactsFragment(ContactsFragment fragment) {
        ContactFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    private final class ContactsFragmentSubcomponentFactory implements AndroidInjector.Factory<ContactsFragment> {
      @Override
      public AndroidInjector<ContactsFragment> create(ContactsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ContactsFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * PIN code management graph. It is the only fragment here that takes no view model factory.
     */
    private final class ManagePinCodeFragmentSubcomponentImpl implements AndroidInjector<ManagePinCodeFragment> {
      private ManagePinCodeFragmentSubcomponentImpl(ManagePinCodeFragment fragment) {
      }

      @Override
      public void inject(ManagePinCodeFragment fragment) {
        injectManagePinCodeFragment(fragment);
      }

      /**
       * Reads appLockManager2Provider from the root AppComponentImpl, not from this activity
       * subcomponent. The lock manager instance therefore follows the root graph's lifetime, not
       * this activity's.
       */
      private ManagePinCodeFragment injectManagePinCodeFragment(ManagePinCodeFragment fragment) {
        fragment.appLockManager = AppComponentImpl.this.appLockManager2Provider.get();
        return fragment;
      }
    }


    private final class ManagePinCodeFragmentSubcomponentFactory implements AndroidInjector.Factory<ManagePinCodeFragment> {
      @Override
      public AndroidInjector<ManagePinCodeFragment> create(ManagePinCodeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ManagePinCodeFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Security preferences fragment graph. Only the view model factory is set.
     */
    private final class SecurityPreferencesFragmentSubcomponentImpl implements AndroidInjector<SecurityPreferencesFragment> {
      private SecurityPreferencesFragmentSubcomponentImpl(SecurityPreferencesFragment fragment) {
      }

      @Override
      public void inject(SecurityPreferencesFragment fragment) {
        injectSecurityPreferencesFragment(fragment);
      }

      private SecurityPreferencesFragment injectSecurityPreferencesFragment(SecurityPreferencesFragment fragment) {
        SecurityPreferencesFragmentMembersInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    private final class SecurityPreferencesFragmentSubcomponentFactory implements AndroidInjector.Factory<SecurityPreferencesFragment> {
      @Override
      public AndroidInjector<SecurityPreferencesFragment> create(SecurityPreferencesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SecurityPreferencesFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Call forward fragment graph. Only the view model factory is set.
     */
    private final class CallForwardFragmentSubcomponentImpl implements AndroidInjector<CallForwardFragment> {
      private CallForwardFragmentSubcomponentImpl(CallForwardFragment fragment) {
      }

      @Override
      public void inject(CallForwardFragment fragment) {
        injectCallForwardFragment(fragment);
      }

      private CallForwardFragment injectCallForwardFragment(CallForwardFragment fragment) {
        CallForwardFragmentInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    /**
     * Voicemail log fragment graph. Only the view model factory is set.
     */
    private final class VoicemailLogFragmentSubcomponentImpl implements AndroidInjector<VoicemailLogFragment> {
      private VoicemailLogFragmentSubcomponentImpl(VoicemailLogFragment fragment) {
      }

      @Override
      public void inject(VoicemailLogFragment fragment) {
        injectVoicemailLogFragment(fragment);
      }

      private VoicemailLogFragment injectVoicemailLogFragment(VoicemailLogFragment fragment) {
        VoicemailLogFragmentHelper.injectFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    private final class VoicemailLogFragmentSubcomponentFactory implements AndroidInjector.Factory<VoicemailLogFragment> {
      @Override
      public AndroidInjector<VoicemailLogFragment> create(VoicemailLogFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new VoicemailLogFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Attachment fragment graph. The factory is set through FactoryInjector.
     */
    private final class AttachmentFragmentSubcomponentImpl implements AndroidInjector<AttachmentFragment> {
      private AttachmentFragmentSubcomponentImpl(AttachmentFragment fragment) {
      }

      @Override
      public void inject(AttachmentFragment fragment) {
        injectAttachmentFragment(fragment);
      }

      private AttachmentFragment injectAttachmentFragment(AttachmentFragment fragment) {
        FactoryInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    /**
     * Call survey bottom sheet graph. Dialog fragments are injected the same way as ordinary
     * fragments here.
     */
    private final class CallSurveyBottomSheetDialogFragmentSubcomponentImpl implements AndroidInjector<CallSurveyBottomSheetDialogFragment> {
      private CallSurveyBottomSheetDialogFragmentSubcomponentImpl(CallSurveyBottomSheetDialogFragment fragment) {
      }

      @Override
      public void inject(CallSurveyBottomSheetDialogFragment fragment) {
        injectCallSurveyBottomSheetDialogFragment(fragment);
      }

      /**
       * Sets only the view model factory, taken from the hosting main activity's provider.
       */
      private CallSurveyBottomSheetDialogFragment injectCallSurveyBottomSheetDialogFragment(CallSurveyBottomSheetDialogFragment fragment) {
        CallSurveyBottomSheetDialogFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }


    /**
     * Creates a new call survey subcomponent on every call. A null fragment is rejected.
     */
    private final class CallSurveyBottomSheetDialogFragmentSubcomponentFactory implements AndroidInjector.Factory<CallSurveyBottomSheetDialogFragment> {
      @Override
      public AndroidInjector<CallSurveyBottomSheetDialogFragment> create(CallSurveyBottomSheetDialogFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallSurveyBottomSheetDialogFragmentSubcomponentImpl(fragment);
      }
    }

        private Provider<AndroidInjector.Factory<DevToolsBottomSheet>> debugWidgetSubcomponentFactoryProvider;

        /**
         * Same pattern as the preferences fragment. The bottom sheet only needs the activity's
         * ViewModel factory.
         */
        private final class DevToolsBottomSheetSubcomponentImpl implements AndroidInjector<DevToolsBottomSheet> {
            private DevToolsBottomSheetSubcomponentImpl(DevToolsBottomSheet sheet) {}

            @Override
            public void inject(DevToolsBottomSheet sheet) {
                injectDevToolsBottomSheet(sheet);
            }

            private DevToolsBottomSheet injectDevToolsBottomSheet(DevToolsBottomSheet sheet) {
                // The same ViewModelProvider.Factory cast applies and fails the same way if the
                // types diverge.
                DevToolsBottomSheetInjector.injectViewModelFactory(sheet, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
                return sheet;
            }
    }


        private final class DevToolsBottomSheetSubcomponentFactory implements AndroidInjector.Factory<DevToolsBottomSheet> {
            @Override
            public AndroidInjector<DevToolsBottomSheet> create(DevToolsBottomSheet sheet) {
                // A null sheet fails here, not later inside inject.
                Preconditions.checkNotNull(sheet);
                return new DevToolsBottomSheetSubcomponentImpl(sheet);
            }
    }

  }


  /**
   * The activity argument is not kept; inject() fills the members through the NewMainActivity2
   * subcomponent.
   */
  private final class NewMainActivitySubcomponentImpl implements NewMainActivityModule.NewMainActivitySubcomponent {
    private NewMainActivitySubcomponentImpl(NewMainActivity activity) {
    }

    /**
     * NewMainActivity is the main shell under its earlier name: it takes the members it inherits
     * from NewMainActivity2.
     */
    @Override
    public void inject(NewMainActivity newMainActivity) {
      new NewMainActivity2SubcomponentBuilder().create(newMainActivity).inject(newMainActivity);
    }
  }


  /**
   * Factory registered in the map for NewMainActivity, even though its name omits "New".
   */
  private final class MainActivitySubcomponentBuilder implements NewMainActivityModule.NewMainActivitySubcomponent.NewMainActivitySubcomponentFactory {
    @Override
    public NewMainActivityModule.NewMainActivitySubcomponent create(NewMainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NewMainActivitySubcomponentImpl(activity);
    }
  }


  private final class NewInCallActivitySubcomponentBuilder implements NewInCallActivityModule.NewInCallActivitySubcomponent.NewInCallActivitySubcomponentFactory {
    @Override
    public NewInCallActivityModule.NewInCallActivitySubcomponent create(NewInCallActivity activity) {
      Preconditions.checkNotNull(activity);
      // The in-call activity gets its own repository and contacts data modules for each created
      // subcomponent.
      return new InCallSubcomponentImpl(new AppRepositoryModule(), activity);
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


  private final class TestWithDaggerActivitySubcomponentBuilder implements TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.TestWithDaggerActivitySubcomponentFactory {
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
      SplashScreenActivityInjector.injectViewModelFactory(instance, createSplashViewModelFactory());
      return instance;
    }

		private SplashViewModelFactory splashViewModelFactory() {
			// A new factory is created on each injection, built only from the Application. It does
			// not depend on the activity instance.
			return new SplashViewModelFactory(AppComponentImpl.this.application);
		}
  }


  private final class SplashScreenActivitySubcomponentBuilder implements SplashScreenActivityModule.SplashScreenActivitySubcomponent.SplashScreenActivitySubcomponentFactory {
    @Override
    public SplashScreenActivityModule.SplashScreenActivitySubcomponent create(SplashScreenActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashScreenActivitySubcomponentImpl(activity);
    }
  }


  private final class AuthenticationActivitySubcomponentBuilder implements AuthenticationActivityModule.AuthenticationActivitySubcomponent.AuthenticationActivitySubcomponentFactory {
    @Override
    public AuthenticationActivityModule.AuthenticationActivitySubcomponent create(AuthenticationActivity activity) {
      Preconditions.checkNotNull(activity);
      // Authentication and app lock subcomponents each receive new repository and contacts data
      // modules per activity instance.
      return new AuthenticationActivitySubcomponentImpl(new AppRepositoryModule(), activity);
    }
  }


  private final class AppLockActivitySubcomponentBuilder implements AppLockActivityModule.AppLockActivitySubcomponent.AppLockActivitySubcomponentFactory {
    @Override
    public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AppLockActivitySubcomponentImpl(new AppRepositoryModule(), activity);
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


  private final class FCMServiceSubcomponentBuilder implements FcmServiceModule.FcmServiceSubcomponent.Builder {
    @Override
    public FcmServiceModule.FcmServiceSubcomponent create(FCMService service) {
      // A null service is rejected before the subcomponent is created.
      Preconditions.checkNotNull(service);
      return new FCMServiceSubcomponentImpl(service);
    }
  }


    /**
     * Injects LinphoneService fields. Its dependencies come from the root component rather than
     * from modules of its own.
     */
    private final class LinphoneServiceSubcomponentImpl implements LinphoneServiceModule.LinphoneServiceSubcomponent {
        /**
         * The service argument is deliberately unused here. Fields are filled only when inject is
         * called.
         */
        private LinphoneServiceSubcomponentImpl(LinphoneService service) {}

        @Override
        public void inject(LinphoneService service) {
            injectLinphoneService(service);
        }

        /**
         * Order matters for readers of the service: the Android injector is set before the in-call
         * manager. Both are written into the given instance, and that same instance is returned.
         */
        private LinphoneService injectLinphoneService(LinphoneService service) {
            // Uses the root-level dispatching injector, so the service can inject only classes
            // registered at application scope, not fragments of a particular activity.
            LinphoneServiceMembersInjector.injectDispatchingAndroidInjector(service, AppComponentImpl.this.dispatchingAndroidInjector());
            // The provider is queried on each injection. Whether two services share one manager
            // depends on how that provider is scoped, not on this code.
            LinphoneServiceMembersInjector.injectInCallManager(service, AppComponentImpl.this.inCallManagerProvider.get());
            return service;
        }
  }


  /**
   * Provider of builders, so each get() can start a separate service subcomponent rather than
   * reusing one.
   */


    /**
     * In-call activity subcomponent; its nested classes inject the fragments hosted by it.
     */
    private final class InCallSubcomponentImpl implements NewInCallActivityModule.NewInCallActivitySubcomponent {
        /**
         * These providers are used by the nested fragment injectors and are resolved again on each
         * inject() call.
         */
        private Provider<MainViewModel> mainViewModelProvider;
        private Provider<ConversationRepository> phoneRepositoryProvider;
        private Provider<AvatarSelector> avatarSelectorProvider;
        private Provider<AudioRepository> attachmentRepositoryProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        private Provider<AndroidInjector.Factory<DevToolsBottomSheet>> debugWidgetSubcomponentBuilderProvider;

        private final class ConversationInfoInjector implements AndroidInjector<ConversationInfoFragment> {
            /**
             * As with the other injectors here, the constructor argument is discarded; only the
             * fragment given to inject() is populated.
             */
            private ConversationInfoInjector(ConversationInfoFragment fragment) {
            }

            @Override
            public void inject(ConversationInfoFragment fragment) {
                // The returned fragment is dropped. The helper returns its argument only so calls
                // can be chained, and callers rely on the side effect alone.
                injectConversationInfo(fragment);
            }

            private ConversationInfoFragment injectConversationInfo(ConversationInfoFragment fragment) {
                // The provider is queried on every injection, so whether fragments share one
                // ViewModelFactory or each get a new one depends only on how
                // viewModelFactoryProvider is bound, not on this class.
                com.renrofen.textme3.ui.activity.main.conversationinfo.ViewModelFactoryInjector.setViewModelFactory(fragment, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class ConversationInfoSubcomponentBuilder implements AndroidInjector.Factory<ConversationInfoFragment> {
            @Override
            public AndroidInjector<ConversationInfoFragment> create(ConversationInfoFragment instance) {
                // The null check lives here, in the builder, because the injector constructor
                // never reads its argument and would not fail on null.
                Preconditions.checkNotNull(instance);
                return new ConversationInfoInjector(instance);
            }
    }


        private final class LogoutInjector implements AndroidInjector<LogoutFragment> {

            private LogoutInjector(LogoutFragment logoutFragment) {
            }

            @Override
            public void inject(LogoutFragment logoutFragment) {
                injectLogout(logoutFragment);
            }

            private LogoutFragment injectLogout(LogoutFragment logoutFragment) {
                // The factory is written through a static helper rather than a setter, so the
                // target field must stay reachable from that helper's package.
                LogoutFragment_MembersInjector.injectViewModelFactory(logoutFragment,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return logoutFragment;
            }
    }


        private final class LogoutSubcomponentBuilder implements AndroidInjector.Factory<LogoutFragment> {
            @Override
            public AndroidInjector<LogoutFragment> create(LogoutFragment logoutFragment) {
                // Validation happens in the builder, so inject() receives only fragments whose
                // subcomponent was built from a non-null instance.
                Preconditions.checkNotNull(logoutFragment);
                return new LogoutInjector(logoutFragment);
            }
    }


        private final class AuthenticationActivityInjector implements AndroidInjector<DynamicWelcomeFragment> {
            private AuthenticationActivityInjector(DynamicWelcomeFragment instance) {
            }

            @Override
            public void inject(DynamicWelcomeFragment instance) {
                injectAuthentication(instance);
            }

            /**
             * DynamicWelcomeFragment and WelcomeFragment both go through WelcomeBaseInjector, so a
             * change to the base field it writes affects both injectors.
             */
            private DynamicWelcomeFragment injectAuthentication(DynamicWelcomeFragment instance) {

                WelcomeBaseInjector.setViewModelFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
    }


        private final class DynamicWelcomeSubcomponentBuilder implements AndroidInjector.Factory<DynamicWelcomeFragment> {
            @Override
            public AndroidInjector<DynamicWelcomeFragment> create(DynamicWelcomeFragment instance) {
                Preconditions.checkNotNull(instance);
                return new AuthenticationActivityInjector(instance);
            }
    }


        private final class AuthenticationFragmentInjector implements AndroidInjector<WelcomeFragment> {
            private AuthenticationFragmentInjector(WelcomeFragment instance) {
            }

            @Override
            public void inject(WelcomeFragment instance) {
                injectAuthenticationFragment(instance);
            }

            private WelcomeFragment injectAuthenticationFragment(WelcomeFragment instance) {
                // This matches the DynamicWelcomeFragment path above; both welcome fragments
                // receive the same in-call ViewModelFactory binding.
                WelcomeBaseInjector.setViewModelFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
    }


        private final class AuthenticationFragmentSubcomponentBuilder implements AndroidInjector.Factory<WelcomeFragment> {
            @Override
            public AndroidInjector<WelcomeFragment> create(WelcomeFragment instance) {
                Preconditions.checkNotNull(instance);
                return new AuthenticationFragmentInjector(instance);
            }
    }


        private final class CameraInjector implements AndroidInjector<CameraxFragment> {
            private CameraInjector(CameraxFragment instance) {
            }

            @Override
            public void inject(CameraxFragment cameraxFragment) {
                injectCamera(cameraxFragment);
            }

            private CameraxFragment injectCamera(CameraxFragment cameraxFragment) {
                CameraFragmentInjector
                        .injectViewModelFactory(cameraxFragment, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return cameraxFragment;
            }
    }


        private final class CameraFragmentSubcomponentBuilder implements AndroidInjector.Factory<CameraxFragment> {
            @Override
            public AndroidInjector<CameraxFragment> create(CameraxFragment instance) {
                // The same non-null rule applies to camera fragments.
                Preconditions.checkNotNull(instance);
                return new CameraInjector(instance);
            }
    }


        private final class AccountInjector implements AndroidInjector<AccountFragment> {
            private AccountInjector(AccountFragment instance) {
            }

            @Override
            public void inject(AccountFragment instance) {
                injectAccount(instance);
            }

            private AccountFragment injectAccount(AccountFragment instance) {
                // Two members are injected here, and both are set before the fragment is returned.
                // Any code that runs after inject() can rely on the factory and the avatar
                // selector being present together.
                AccountFragmentInjector.injectViewModelFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                // avatarSelectorProvider is shared with the profile-management and
                // profile-overview injectors. Changing its binding alters all three fragments.
                AccountFragmentInjector.injectAvatarSelector(instance, InCallSubcomponentImpl.this.avatarSelectorProvider.get());
                return instance;
            }
    }


        private final class AccountSubcomponentBuilder implements AndroidInjector.Factory<AccountFragment> {
            @Override
            public AndroidInjector<AccountFragment> create(AccountFragment instance) {
                // Account fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new AccountInjector(instance);
            }
    }


        private final class ProfileManagementInjector implements AndroidInjector<ProfileManagementFragment> {
            private ProfileManagementInjector(ProfileManagementFragment instance) {
            }

            @Override
            public void inject(ProfileManagementFragment instance) {
                injectProfileManagement(instance);
            }

            private ProfileManagementFragment injectProfileManagement(ProfileManagementFragment instance) {
                // Only the avatar selector is injected here; this fragment receives no
                // ViewModelFactory from this component.
                ProfileManagementFragmentHelper.injectAvatarSelector(instance, InCallSubcomponentImpl.this.avatarSelectorProvider.get());
                return instance;
            }
    }


        private final class ProfileManagementSubcomponentBuilder implements AndroidInjector.Factory<ProfileManagementFragment> {
            @Override
            public AndroidInjector<ProfileManagementFragment> create(ProfileManagementFragment instance) {
                // Profile management fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new ProfileManagementInjector(instance);
            }
    }


        private final class ProfileOverviewInjector implements AndroidInjector<ProfileOverviewFragment> {
            private ProfileOverviewInjector(ProfileOverviewFragment instance) {
            }

            @Override
            public void inject(ProfileOverviewFragment instance) {
                injectProfileOverview(instance);
            }

            private ProfileOverviewFragment injectProfileOverview(ProfileOverviewFragment instance) {
                // As with profile management, the avatar selector is the single member set.
                ProfileOverviewFragmentHelper.injectAvatarSelector(instance, InCallSubcomponentImpl.this.avatarSelectorProvider.get());
                return instance;
            }
    }


        private final class ProfileOverviewSubcomponentBuilder implements AndroidInjector.Factory<ProfileOverviewFragment> {
            @Override
            public AndroidInjector<ProfileOverviewFragment> create(ProfileOverviewFragment instance) {
                // Profile overview fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new ProfileOverviewInjector(instance);
            }
    }


        private final class PreferenceInjector implements AndroidInjector<PhonePreferencesFragment> {
            private PreferenceInjector(PhonePreferencesFragment fragment) {
            }

            @Override
            public void inject(PhonePreferencesFragment fragment) {
                injectPreference(fragment);
            }

            private PhonePreferencesFragment injectPreference(PhonePreferencesFragment instance) {
                // This helper names its method injectVmFactory, unlike the injectViewModelFactory
                // used elsewhere. Renaming it means updating this call too.
                PhonePreferencesFragmentInjector.injectVmFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
    }


        private final class PreferenceSubcomponentBuilder implements AndroidInjector.Factory<PhonePreferencesFragment> {
            @Override
            public AndroidInjector<PhonePreferencesFragment> create(PhonePreferencesFragment instance) {
                // Phone preference fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new PreferenceInjector(instance);
            }
    }


        private final class TmlInjector implements AndroidInjector<TMLFragment> {
            private TmlInjector(TMLFragment tmlFragment) {
            }

            @Override
            public void inject(TMLFragment tmlFragment) {
                injectTml(tmlFragment);
            }

            private TMLFragment injectTml(TMLFragment instance) {
                TmlViewModelInjector.injectViewModelFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
    }


        private final class TmlSubcomponentBuilder implements AndroidInjector.Factory<TMLFragment> {
            @Override
            public AndroidInjector<TMLFragment> create(TMLFragment instance) {
                // TML fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new TmlInjector(instance);
            }
    }


        private final class PreferencesCategoriesFragmentSubcomponentImpl implements AndroidInjector<PreferencesCategoriesFragment> {
            private PreferencesCategoriesFragmentSubcomponentImpl(PreferencesCategoriesFragment instance) {
            }

            @Override
            public void inject(PreferencesCategoriesFragment instance) {
                injectPreferencesCategoriesFragment(instance);
            }

            /**
             * This fragment follows the same pattern as its siblings: one provider lookup per
             * inject() call.
             */
            private PreferencesCategoriesFragment injectPreferencesCategoriesFragment(PreferencesCategoriesFragment instance) {
                PreferencesCategoriesFragmentInjector.injectViewModelFactory(instance,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
    }


        private final class PreferencesCategoriesSubcomponentBuilder implements AndroidInjector.Factory<PreferencesCategoriesFragment> {
            @Override
            public AndroidInjector<PreferencesCategoriesFragment> create(PreferencesCategoriesFragment instance) {
                // Preference category fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new PreferencesCategoriesFragmentSubcomponentImpl(instance);
            }
    }

        private final class AuthenticationPromptInjector implements AndroidInjector<ReversePickNumberFragment> {
            private AuthenticationPromptInjector(ReversePickNumberFragment instance) {
            }

            @Override
            public void inject(ReversePickNumberFragment instance) {
                injectAuthenticationPrompt(instance);
            }

            /**
             * ReversePickNumberFragment is populated through AuthWebFragmentInjector, so that
             * helper's field must be compatible with this fragment type.
             */
            private ReversePickNumberFragment injectAuthenticationPrompt(ReversePickNumberFragment instance) {
                AuthWebFragmentInjector.setViewModelFactory(instance,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
    }


        private final class AuthenticationPromptSubcomponentBuilder implements AndroidInjector.Factory<ReversePickNumberFragment> {
            @Override
            public AndroidInjector<ReversePickNumberFragment> create(ReversePickNumberFragment instance) {
                // Reverse-pick fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new AuthenticationPromptInjector(instance);
            }
    }


        private final class ContactInjector implements AndroidInjector<ContactsFragment> {
            private ContactInjector(ContactsFragment instance) {
            }

            @Override
            public void inject(ContactsFragment instance) {
                injectContact(instance);
            }

            private ContactsFragment injectContact(ContactsFragment instance) {
                // Only the ViewModelFactory is set; contacts data reaches the fragment through
                // whatever that factory builds.
                ContactFragmentInjector.injectViewModelFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());

                return instance;
            }
    }


        private final class ContactSubcomponentBuilder implements AndroidInjector.Factory<ContactsFragment> {
            @Override
            public AndroidInjector<ContactsFragment> create(ContactsFragment instance) {
                // Contact fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new ContactInjector(instance);
            }
    }


        private final class PreferenceAccountInjector implements AndroidInjector<ManagePinCodeFragment> {
            private PreferenceAccountInjector(ManagePinCodeFragment instance) {
            }

            @Override
            public void inject(ManagePinCodeFragment instance) {
                injectPreferenceAccount(instance);
            }

            private ManagePinCodeFragment injectPreferenceAccount(ManagePinCodeFragment instance) {
                instance.appLockManager = AppComponentImpl.this.appLockManager2Provider.get();
                return instance;
            }
    }


        private final class PreferenceAccountSubcomponentBuilder implements AndroidInjector.Factory<ManagePinCodeFragment> {
            @Override
            public AndroidInjector<ManagePinCodeFragment> create(ManagePinCodeFragment instance) {
                // Pin-code fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new PreferenceAccountInjector(instance);
            }
    }


        private final class SecurityPreferencesInjector implements AndroidInjector<SecurityPreferencesFragment> {
            private SecurityPreferencesInjector(SecurityPreferencesFragment instance) {
            }

            @Override
            public void inject(SecurityPreferencesFragment instance) {
                injectSecurityPreferences(instance);
            }

            /**
             * The security preferences and pin-code screens are wired through different sources:
             * this one uses the subcomponent factory, while the pin-code screen uses the root
             * component.
             */
            private SecurityPreferencesFragment injectSecurityPreferences(SecurityPreferencesFragment instance) {
                SecurityPreferencesFragmentMembersInjector.injectViewModelFactory(instance,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
    }


        private final class SecurityPreferencesSubcomponentBuilder implements AndroidInjector.Factory<SecurityPreferencesFragment> {
            @Override
            public AndroidInjector<SecurityPreferencesFragment> create(SecurityPreferencesFragment instance) {
                // Security preference fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new SecurityPreferencesInjector(instance);
            }
    }


        private final class CallForwardInjector implements AndroidInjector<CallForwardFragment> {
            private CallForwardInjector(CallForwardFragment instance) {
            }

            @Override
            public void inject(CallForwardFragment instance) {
                injectCallForward(instance);
            }

            /**
             * The call-forward fragment gets the same per-injection factory lookup as the others.
             */
            private CallForwardFragment injectCallForward(CallForwardFragment instance) {
                CallForwardFragmentInjector.injectViewModelFactory(instance,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
    }


        private final class CallForwardSubcomponentBuilder implements AndroidInjector.Factory<CallForwardFragment> {
            @Override
            public AndroidInjector<CallForwardFragment> create(CallForwardFragment instance) {
                // Call-forward fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new CallForwardInjector(instance);
            }
    }


        private final class VoicemailLogInjector implements AndroidInjector<VoicemailLogFragment> {
            private VoicemailLogInjector(VoicemailLogFragment instance) {
            }

            @Override
            public void inject(VoicemailLogFragment instance) {
                injectVoicemailLog(instance);
            }

            /**
             * The voicemail log fragment depends only on the in-call ViewModelFactory binding.
             */
            private VoicemailLogFragment injectVoicemailLog(VoicemailLogFragment instance) {
                VoicemailLogFragmentHelper.injectFactory(instance,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
    }


        private final class VoicemailLogSubcomponentBuilder implements AndroidInjector.Factory<VoicemailLogFragment> {
            @Override
            public AndroidInjector<VoicemailLogFragment> create(VoicemailLogFragment instance) {
                // Voicemail log fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new VoicemailLogInjector(instance);
            }
    }


        private final class AttachmentFragmentSubcomponentImpl implements AndroidInjector<AttachmentFragment> {

            private AttachmentFragmentSubcomponentImpl(AttachmentFragment instance) {
            }

            @Override
            public void inject(AttachmentFragment instance) {
                injectAttachment(instance);
            }

            /**
             * The attachment fragment is populated through FactoryInjector, which other attachment
             * fragments may share.
             */
            private AttachmentFragment injectAttachment(AttachmentFragment instance) {
                FactoryInjector.injectViewModelFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
    }


        private final class AttachmentFragmentSubcomponentBuilder implements AndroidInjector.Factory<AttachmentFragment> {
            @Override
            public AndroidInjector<AttachmentFragment> create(AttachmentFragment instance) {
                // Attachment fragments must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new AttachmentFragmentSubcomponentImpl(instance);
            }
    }


        private final class SharedInjector implements AndroidInjector<CallSurveyBottomSheetDialogFragment> {
            private SharedInjector(CallSurveyBottomSheetDialogFragment instance) {
            }

            @Override
            public void inject(CallSurveyBottomSheetDialogFragment instance) {
                injectShared(instance);
            }

            /**
             * The call survey bottom sheet is a dialog fragment, but it is injected in exactly the
             * same way as the regular fragments.
             */
            private CallSurveyBottomSheetDialogFragment injectShared(CallSurveyBottomSheetDialogFragment instance) {
                CallSurveyBottomSheetDialogFragmentInjector.injectViewModelFactory(instance,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
    }


        private final class SharedSubcomponentBuilder implements AndroidInjector.Factory<CallSurveyBottomSheetDialogFragment> {
            @Override
            public AndroidInjector<CallSurveyBottomSheetDialogFragment> create(CallSurveyBottomSheetDialogFragment instance) {
                // Call survey dialogs must be non-null at create().
                Preconditions.checkNotNull(instance);
                return new SharedInjector(instance);
            }
    }


        /**
         * This nested factory has the same name as the one inside the NewMainActivity2 graph. Each
         * is private to its enclosing subcomponent, so the two do not clash.
         */
        private final class AccountFragmentSubcomponentFactory implements AndroidInjector.Factory<AccountFragment> {
            @Override
            public AndroidInjector<AccountFragment> create(AccountFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new AccountInjector(fragment);
            }
    }


        private final class AttachmentFragmentSubcomponentFactory implements AndroidInjector.Factory<AttachmentFragment> {
            @Override
            public AndroidInjector<AttachmentFragment> create(AttachmentFragment fragment) {
                // A null AttachmentFragment fails here, not during injection.
                Preconditions.checkNotNull(fragment);
                return new AttachmentFragmentSubcomponentImpl(fragment);
            }
    }
        private Provider<AndroidInjector.Factory<InboxFragment>> inboxFragmentSubcomponentFactoryProvider;
        private Provider<DevToolsViewModel> devToolsViewModelProvider;
        private Provider<VoicemailLogViewModel> voicemailLogViewModelProvider;
        private Provider<GiphyClient> giphyClientProvider;
        private Provider<GiphyRepository> giphyRepositoryProvider;
        private Provider<GiphyPagedDataFactory> giphyPagedDataFactoryProvider;
        private Provider<AttachmentViewModel> attachmentViewModelProvider;
        private Provider<SecurityPreferencesViewModel> securityPreferencesViewModelProvider;
        private Provider<CallForwardViewModel> callForwardViewModelProvider;
        private Provider<AppLockViewModel> appLockViewModelProvider;
        private Provider<ContactViewModel> contactViewModelProvider;
        private Provider<TMLViewModel> tmlViewModelProvider;
        private Provider<PreferenceViewModel> preferenceViewModelProvider;
        private Provider<AccountViewModel> accountViewModelProvider;
        private Provider<ProfilePictureRepository> profilePictureRepositoryProvider;
        private Provider<MixpanelMgr> mixpanelMgrProvider;
        private Provider<CameraViewModel> cameraViewModelProvider;
        private Provider<AppSettingsRepository> appSettingsRepositoryProvider;
        private Provider<AuthenticationViewModel> authenticationViewModelProvider;
        private Provider<LogoutViewModel> logoutViewModelProvider;
        private Provider<NewConversationInfoViewModel> newConversationInfoViewModelProvider;
        private Provider<InboxRepository> inboxRepositoryProvider;
        private Provider<ConversationRepository> conversationRepositoryProvider;
        private Provider<AudioRepository> audioRepositoryProvider;
        private Provider<ImageRepository> imageRepositoryProvider;
        private Provider<StickerRepository> stickerRepositoryProvider;
        private Provider<VideoRepository> videoRepositoryProvider;
        private Provider<MediaRepository> mediaRepositoryProvider;
        private Provider<ConversationStoreRepository> conversationStoreRepositoryProvider;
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
         * Map from ViewModel class to provider, which the ViewModelFactory below is built from. A
         * ViewModel class missing from this map cannot be created by that factory.
         */
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
        private Provider<AndroidInjector.Factory<DevToolsBottomSheet>> devToolsBottomSheetSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<CallSurveyBottomSheetDialogFragment>> callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<AttachmentFragment>> attachmentFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<VoicemailLogFragment>> voicemailLogFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<CallForwardFragment>> callForwardFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<SecurityPreferencesFragment>> securityPreferencesFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<PhonePreferencesFragment>> phonePreferencesFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<ContactsFragment>> contactsFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<ReversePickNumberFragment>> reversePickNumberFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<PreferencesCategoriesFragment>> preferencesCategoriesFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<TMLFragment>> tmlFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<ManagePinCodeFragment>> managePinCodeFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<ProfileOverviewFragment>> profileOverviewFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<ProfileManagementFragment>> profileManagementFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<AccountFragment>> accountFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<CameraxFragment>> cameraxFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<DynamicWelcomeFragment>> dynamicWelcomeFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<WelcomeFragment>> welcomeFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<LogoutFragment>> logoutFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<ConversationInfoFragment>> conversationInfoFragmentSubcomponentFactoryProvider;

        /**
         * The module is stored before initialize runs. The provider fields above stay null until
         * initialize returns, so nothing may read them before the constructor finishes.
         */
        private InCallSubcomponentImpl(AppRepositoryModule appRepositoryModule, NewInCallActivity activity) {
            initialize(appRepositoryModule, activity);
        }

        private Provider<AndroidInjector.Factory<InCallFragment>> inCallFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<NotificationPreferencesFragment>> notificationPreferencesFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<EmailPreferenceFragment>> emailPreferenceFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<DisplayNamePreferenceFragment>> displayNamePreferenceFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<ProfileEditorFragment>> profileEditorFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<UsernamePreferenceFragment>> usernamePreferenceFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<InboxFragment2>> inboxFragment2SubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<ChatFragment>> chatFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<NewStoreFragment>> newStoreFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<RateFinderFragment>> rateFinderFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<QrCodeFragment>> qrCodeFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<CallLogFragment>> callLogFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<CallLogTabFragment>> callLogTabFragmentSubcomponentFactoryProvider;
        private Provider<AndroidInjector.Factory<ConversationInfoFragment2>> conversationInfoFragment2SubcomponentFactoryProvider;

        // Builds the view-model and fragment-injector providers of the in-call graph; each provider
        // is assigned before it is passed on.
        private void initialize(AppRepositoryModule repositoryModule, NewInCallActivity activity) {
            devToolsViewModelProvider = DevToolsViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.localDatabaseProvider);
            voicemailLogViewModelProvider = VoicemailLogViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider);
            giphyClientProvider = DoubleCheck.provider(GiphyApiFactory.create(repositoryModule));
            giphyRepositoryProvider = DoubleCheck.provider(GiphyRepositoryFactory.create(repositoryModule, AppComponentImpl.this.contextProvider, AppComponentImpl.this.coreRepositoryProvider, giphyClientProvider));
            giphyPagedDataFactoryProvider = DoubleCheck.provider(GiphyPagedDataFactoryProvider.create(repositoryModule, AppComponentImpl.this.contextProvider, giphyRepositoryProvider));
            attachmentViewModelProvider = AttachmentViewModelFactory.newInstance(AppComponentImpl.this.applicationProvider, giphyRepositoryProvider, giphyPagedDataFactoryProvider);
            securityPreferencesViewModelProvider = SecurityPreferencesViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManager2Provider);
            callForwardViewModelProvider = CallForwardViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.phoneNumberRepositoryProvider);
            appLockViewModelProvider = AppLockViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManager2Provider, AppComponentImpl.this.coreRepositoryProvider);
            contactViewModelProvider = ContactViewModelFactory.create(AppComponentImpl.this.coreRepositoryProvider);
            tmlViewModelProvider = TmlViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider);
            preferenceViewModelProvider = PreferenceViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, AppComponentImpl.this.pushRepositoryProvider,
                    AppComponentImpl.this.callStateProvider);
            accountViewModelProvider = AccountViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider);
            profilePictureRepositoryProvider = DoubleCheck.provider(AvatarImageRepositoryFactory.create(repositoryModule));
            mixpanelMgrProvider = MixpanelMgrFactory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.coreRepositoryProvider);
            mainViewModelProvider = MainViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, profilePictureRepositoryProvider, AppComponentImpl.this.analyticsManagerProvider, mixpanelMgrProvider);
            cameraViewModelProvider = CameraViewModelFactory.create(AppComponentImpl.this.applicationProvider);
            appSettingsRepositoryProvider = DoubleCheck.provider(com.renrofen.textme3.di.dependency.ContactRepositoryFactory.create(repositoryModule));
            authenticationViewModelProvider = AuthenticationViewModelFactory.create(appSettingsRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider);
            logoutViewModelProvider = LogoutViewModel_Factory.create(AppComponentImpl.this.coreRepositoryProvider);
            newConversationInfoViewModelProvider = ConversationInfoViewModel_Factory.create(AppComponentImpl.this.applicationProvider);
            inboxRepositoryProvider = DoubleCheck.provider(TextRepositoryFactory.create(repositoryModule));
            conversationRepositoryProvider = DoubleCheck.provider(ConversationRepositoryFactory.create(repositoryModule));
            audioRepositoryProvider = DoubleCheck.provider(AudioRepositoryFactory.create(repositoryModule));
            stickerRepositoryProvider = DoubleCheck.provider(StickerRepositoryFactory.create(repositoryModule));
            imageRepositoryProvider = DoubleCheck.provider(ImageRepositoryFactory.create(repositoryModule));
            Provider provider = videoRepositoryProvider = DoubleCheck.provider(VideoRepositoryFactory.create(repositoryModule));
            mediaRepositoryProvider = DoubleCheck.provider(MediaRepositoryFactory.create(repositoryModule, audioRepositoryProvider, stickerRepositoryProvider, imageRepositoryProvider, provider));
            conversationStoreRepositoryProvider = DoubleCheck.provider(ConversationStoreRepositoryFactory.create(repositoryModule, AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider));
            draftStoreProvider = DraftStoreFactory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.databaseConfigProvider);
            inboxViewModelProvider = InboxViewModelFactory.create(AppComponentImpl.this.applicationProvider, inboxRepositoryProvider, conversationRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider, mediaRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, conversationStoreRepositoryProvider,
                    giphyRepositoryProvider, draftStoreProvider);
            callLogViewModelProvider = CallLogViewModelCreator.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, AppComponentImpl.this.adsRepositoryProvider);
            countryFlagLoaderProvider = DoubleCheck.provider(CallRepositoryFactory.create(repositoryModule));
            dialpadViewModelProvider = DialpadViewModelFactory.create(AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, countryFlagLoaderProvider, AppComponentImpl.this.phoneNumberRepositoryProvider,
                    AppComponentImpl.this.coreRepositoryProvider);
            profileViewModelProvider = ProfileViewModelFactory.create(AppComponentImpl.this.coreRepositoryProvider);
            inCallViewModelProvider = InCallViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.syncRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, conversationRepositoryProvider,
                    AppComponentImpl.this.callStateProvider);
            messageRepositoryProvider = DoubleCheck.provider(SettingsRepositoryFactory.create(repositoryModule));
            chatViewModelProvider = ChatViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, conversationRepositoryProvider, messageRepositoryProvider, imageRepositoryProvider, AppComponentImpl.this.phoneNumberRepositoryProvider, stickerRepositoryProvider,
                    giphyRepositoryProvider, draftStoreProvider);
            viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryFactory.create(viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(24).put(DevToolsViewModel.class, (Provider) devToolsViewModelProvider)
                    .put(VoicemailLogViewModel.class, (Provider) voicemailLogViewModelProvider).put(AttachmentViewModel.class, (Provider) attachmentViewModelProvider)
                    .put(SecurityPreferencesViewModel.class, (Provider) securityPreferencesViewModelProvider).put(CallForwardViewModel.class, (Provider) callForwardViewModelProvider)
                    .put(AppLockViewModel.class, (Provider) appLockViewModelProvider).put(ContactViewModel.class, (Provider) contactViewModelProvider).put(TMLViewModel.class, (Provider) tmlViewModelProvider)
                    .put(PreferenceViewModel.class, (Provider) preferenceViewModelProvider).put(AccountViewModel.class, (Provider) accountViewModelProvider).put(MainViewModel.class, (Provider) mainViewModelProvider)
                    .put(CameraViewModel.class, (Provider) cameraViewModelProvider).put(AuthenticationViewModel.class, (Provider) authenticationViewModelProvider).put(LogoutViewModel.class, (Provider) logoutViewModelProvider)
                    .put(NewConversationInfoViewModel.class, (Provider) newConversationInfoViewModelProvider).put(InboxViewModel.class, (Provider) inboxViewModelProvider).put(CallLogViewModel.class, (Provider) callLogViewModelProvider)
                    .put(DialpadViewModel.class, (Provider) dialpadViewModelProvider).put(QrCodeViewModel.class, (Provider) AppComponentImpl.this.qrCodeViewModelProvider)
                    .put(RateFinderViewModel.class, (Provider) AppComponentImpl.this.rateFinderViewModelProvider)
                    .put(StoreViewModel.class, (Provider) StoreViewModel_Factory.create())
                    .put(ProfileViewModel.class, (Provider) profileViewModelProvider).put(InCallViewModel.class, (Provider) inCallViewModelProvider).put(ChatViewModel.class, (Provider) chatViewModelProvider).build()));
            // Each get() returns a new, stateless factory for the fragment it injects.
            devToolsBottomSheetSubcomponentFactoryProvider = DevToolsBottomSheetSubcomponentFactory::new;
            callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider = SharedSubcomponentBuilder::new;
            attachmentFragmentSubcomponentFactoryProvider = AttachmentFragmentSubcomponentBuilder::new;
            voicemailLogFragmentSubcomponentFactoryProvider = VoicemailLogSubcomponentBuilder::new;
            callForwardFragmentSubcomponentFactoryProvider = CallForwardSubcomponentBuilder::new;
            securityPreferencesFragmentSubcomponentFactoryProvider = SecurityPreferencesSubcomponentBuilder::new;
            phonePreferencesFragmentSubcomponentFactoryProvider = PreferenceSubcomponentBuilder::new;
            contactsFragmentSubcomponentFactoryProvider = ContactSubcomponentBuilder::new;
            reversePickNumberFragmentSubcomponentFactoryProvider = AuthenticationPromptSubcomponentBuilder::new;
            preferencesCategoriesFragmentSubcomponentFactoryProvider = PreferencesCategoriesSubcomponentBuilder::new;
            tmlFragmentSubcomponentFactoryProvider = TmlSubcomponentBuilder::new;
            managePinCodeFragmentSubcomponentFactoryProvider = PreferenceAccountSubcomponentBuilder::new;
            profileOverviewFragmentSubcomponentFactoryProvider = ProfileOverviewSubcomponentBuilder::new;
            profileManagementFragmentSubcomponentFactoryProvider = ProfileManagementSubcomponentBuilder::new;
            accountFragmentSubcomponentFactoryProvider = AccountSubcomponentBuilder::new;
            cameraxFragmentSubcomponentFactoryProvider = CameraFragmentSubcomponentBuilder::new;
            dynamicWelcomeFragmentSubcomponentFactoryProvider = DynamicWelcomeSubcomponentBuilder::new;
            welcomeFragmentSubcomponentFactoryProvider = AuthenticationFragmentSubcomponentBuilder::new;
            logoutFragmentSubcomponentFactoryProvider = LogoutSubcomponentBuilder::new;
            conversationInfoFragmentSubcomponentFactoryProvider = ConversationInfoSubcomponentBuilder::new;
            inboxFragmentSubcomponentFactoryProvider = InboxSubcomponentBuilder::new;
            inCallFragmentSubcomponentFactoryProvider = InCallSubcomponentBuilder::new;
            notificationPreferencesFragmentSubcomponentFactoryProvider = NotificationPreferencesSubcomponentBuilder::new;
            emailPreferenceFragmentSubcomponentFactoryProvider = ProfileEditorSubcomponentBuilder::new;
            displayNamePreferenceFragmentSubcomponentFactoryProvider = ProfileSubcomponentBuilder::new;
            profileEditorFragmentSubcomponentFactoryProvider = ProfileDetailSubcomponentBuilder::new;
            usernamePreferenceFragmentSubcomponentFactoryProvider = ProfileEditSubcomponentBuilder::new;
            inboxFragment2SubcomponentFactoryProvider = InboxListSubcomponentBuilder::new;
            chatFragmentSubcomponentFactoryProvider = ChatSubcomponentBuilder::new;
            newStoreFragmentSubcomponentFactoryProvider = StoreSubcomponentBuilder::new;
            rateFinderFragmentSubcomponentFactoryProvider = RateFinderSubcomponentBuilder::new;
            qrCodeFragmentSubcomponentFactoryProvider = QrCodeSubcomponentBuilder::new;
            dialpadSubcomponentBuilderProvider = DialpadSubcomponentBuilder::new;
            callLogFragmentSubcomponentFactoryProvider = CallLogSubcomponentBuilder::new;
            callLogTabFragmentSubcomponentFactoryProvider = CallLogDetailSubcomponentBuilder::new;
            conversationInfoFragment2SubcomponentFactoryProvider = ConversationInfoDialogSubcomponentBuilder::new;
            avatarSelectorProvider = DoubleCheck.provider(AvatarSelectorFactory.create(repositoryModule, profilePictureRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider));
        }

        // Maps each injectable class to the factory of its subcomponent.
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactoryMap() {
            // The capacity of 46 equals the number of put calls: 10 app-level entries plus 36
            // fragment entries. Adding a binding without raising it only costs a resize. The raw
            // (Map) cast is needed because each provider has a different generic type. A new map
            // is built on every call.
            return (Map) MapBuilder.newMapBuilder(46).put(LinphoneService.class, AppComponentImpl.this.linphoneServiceSubcomponentBuilderProvider).put(FCMService.class, AppComponentImpl.this.fCMServiceSubcomponentBuilderProvider)
                    .put(AppLockActivity.class, AppComponentImpl.this.appLockActivitySubcomponentFactoryProvider).put(AuthenticationActivity.class, AppComponentImpl.this.authenticationActivitySubcomponentFactoryProvider)
                    .put(SplashScreenActivity.class, AppComponentImpl.this.splashScreenActivitySubcomponentFactoryProvider).put(TestWithDaggerActivity.class, AppComponentImpl.this.testWithDaggerActivitySubcomponentFactoryProvider)
                    .put(NewInCallActivity.class, AppComponentImpl.this.newInCallActivitySubcomponentFactoryProvider).put(NewMainActivity2.class, AppComponentImpl.this.newMainActivity2SubcomponentFactoryProvider)
                    .put(NewMainActivity.class, AppComponentImpl.this.newMainActivitySubcomponentFactoryProvider).put(DevToolsBottomSheet.class, devToolsBottomSheetSubcomponentFactoryProvider)
                    .put(CallSurveyBottomSheetDialogFragment.class, callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider)
                    .put(AttachmentFragment.class, attachmentFragmentSubcomponentFactoryProvider)
                    .put(VoicemailLogFragment.class, voicemailLogFragmentSubcomponentFactoryProvider)
                    .put(CallForwardFragment.class, callForwardFragmentSubcomponentFactoryProvider)
                    .put(SecurityPreferencesFragment.class, securityPreferencesFragmentSubcomponentFactoryProvider)
                    .put(PhonePreferencesFragment.class, phonePreferencesFragmentSubcomponentFactoryProvider)
                    .put(ContactsFragment.class, contactsFragmentSubcomponentFactoryProvider)
                    .put(ReversePickNumberFragment.class, reversePickNumberFragmentSubcomponentFactoryProvider)
                    .put(PreferencesCategoriesFragment.class, preferencesCategoriesFragmentSubcomponentFactoryProvider)
                    .put(TMLFragment.class, tmlFragmentSubcomponentFactoryProvider)
                    .put(ManagePinCodeFragment.class, managePinCodeFragmentSubcomponentFactoryProvider)
                    .put(ProfileOverviewFragment.class, profileOverviewFragmentSubcomponentFactoryProvider).put(ProfileManagementFragment.class, profileManagementFragmentSubcomponentFactoryProvider)
                    .put(AccountFragment.class, accountFragmentSubcomponentFactoryProvider)
                    .put(CameraxFragment.class, cameraxFragmentSubcomponentFactoryProvider)
                    .put(DynamicWelcomeFragment.class, dynamicWelcomeFragmentSubcomponentFactoryProvider)
                    .put(WelcomeFragment.class, welcomeFragmentSubcomponentFactoryProvider)
                    .put(LogoutFragment.class, logoutFragmentSubcomponentFactoryProvider)
                    .put(ConversationInfoFragment.class, conversationInfoFragmentSubcomponentFactoryProvider).put(InboxFragment.class, inboxFragmentSubcomponentFactoryProvider)
                    .put(MainActivity.class, AppComponentImpl.this.newMainActivity2SubcomponentFactoryProvider)
                    .put(InCallFragment.class, inCallFragmentSubcomponentFactoryProvider)
                    .put(NotificationPreferencesFragment.class, notificationPreferencesFragmentSubcomponentFactoryProvider)
                    .put(EmailPreferenceFragment.class, emailPreferenceFragmentSubcomponentFactoryProvider)
                    .put(DisplayNamePreferenceFragment.class, displayNamePreferenceFragmentSubcomponentFactoryProvider)
                    .put(ProfileEditorFragment.class, profileEditorFragmentSubcomponentFactoryProvider)
                    .put(UsernamePreferenceFragment.class, usernamePreferenceFragmentSubcomponentFactoryProvider)
                    .put(InboxFragment2.class, inboxFragment2SubcomponentFactoryProvider)
                    .put(ChatFragment.class, chatFragmentSubcomponentFactoryProvider)
                    .put(NewStoreFragment.class, newStoreFragmentSubcomponentFactoryProvider)
                    .put(RateFinderFragment.class, rateFinderFragmentSubcomponentFactoryProvider)
                    .put(QrCodeFragment.class, qrCodeFragmentSubcomponentFactoryProvider)
                    .put(DialpadFragment.class, dialpadSubcomponentBuilderProvider)
                    .put(CallLogFragment.class, callLogFragmentSubcomponentFactoryProvider)
                    .put(CallLogTabFragment.class, callLogTabFragmentSubcomponentFactoryProvider)
                    .put(ConversationInfoFragment2.class, conversationInfoFragment2SubcomponentFactoryProvider)
                    .build();
        }

        private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
            // The second map, for string-keyed factories, is empty, so lookup is by class only.
            // Injecting an instance whose class is not a key above fails with an exception rather
            // than being silently skipped.
            return DispatchingAndroidInjector_Factory.newInstance(androidInjectorFactoryMap(), Collections.emptyMap());
        }

    private Provider<AndroidInjector.Factory<DialpadFragment>> dialpadSubcomponentBuilderProvider;

    /**
     * Each builder in this class checks its fragment for null and then returns a new subcomponent;
     * none caches a previous one, so create can be called again for a recreated fragment.
     */
    private final class CameraSubcomponentBuilder implements AndroidInjector.Factory<CameraxFragment> {
      @Override
      public AndroidInjector<CameraxFragment> create(CameraxFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CameraInjector(fragment);
      }
    }


    private final class AttachmentSubcomponentBuilder implements AndroidInjector.Factory<AttachmentFragment> {
      @Override
      public AndroidInjector<AttachmentFragment> create(AttachmentFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AttachmentFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Entry point for the activity itself; fragment injection relies on it, since the dispatching
     * injector is set only here.
     */
    @Override
    public void inject(NewInCallActivity activity) {
      injectNewInCallActivity(activity);
    }

    /**
     * The dispatching injector goes in first so the activity can route its child fragments to the
     * builders in this class; the factory is set afterwards, and neither call reads the other.
     */
    private NewInCallActivity injectNewInCallActivity(NewInCallActivity instance) {
      NewInCallActivityInjector.injectAndroidInjector(instance,
          dispatchingAndroidInjector());
      NewInCallActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private final class NotificationPreferencesFragmentSubcomponentImpl implements AndroidInjector<NotificationPreferencesFragment> {
      private NotificationPreferencesFragmentSubcomponentImpl(NotificationPreferencesFragment fragment) {
      }

      @Override
      public void inject(NotificationPreferencesFragment fragment) {
        injectNotificationPreferencesFragment(fragment);
      }

      private NotificationPreferencesFragment injectNotificationPreferencesFragment(
          NotificationPreferencesFragment instance) {
        NotificationPreferencesFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class NotificationPreferencesSubcomponentBuilder implements AndroidInjector.Factory<NotificationPreferencesFragment> {
      @Override
      public AndroidInjector<NotificationPreferencesFragment> create(NotificationPreferencesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new NotificationPreferencesFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * The class name differs from the fragment it serves; it handles EmailPreferenceFragment, as
     * its inject signature shows.
     */
    private final class ProfileFragmentSubcomponentImpl implements AndroidInjector<EmailPreferenceFragment> {
      private ProfileFragmentSubcomponentImpl(EmailPreferenceFragment fragment) {
      }

      @Override
      public void inject(EmailPreferenceFragment fragment) {
        injectProfileFragment(fragment);
      }

      private EmailPreferenceFragment injectProfileFragment(EmailPreferenceFragment instance) {
        EmailPreferenceFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ProfileEditorSubcomponentBuilder implements AndroidInjector.Factory<EmailPreferenceFragment> {
      @Override
      public AndroidInjector<EmailPreferenceFragment> create(EmailPreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileFragmentSubcomponentImpl(fragment);
      }
    }


    /**
     * Handles DisplayNamePreferenceFragment despite its name.
     */
    private final class ProfileSettingsSubcomponentImpl implements AndroidInjector<DisplayNamePreferenceFragment> {
      private ProfileSettingsSubcomponentImpl(DisplayNamePreferenceFragment fragment) {
      }

      @Override
      public void inject(DisplayNamePreferenceFragment fragment) {
        injectProfileSettingsFragment(fragment);
      }

      private DisplayNamePreferenceFragment injectProfileSettingsFragment(
          DisplayNamePreferenceFragment instance) {
        DisplayNamePreferenceFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ProfileSubcomponentBuilder implements AndroidInjector.Factory<DisplayNamePreferenceFragment> {
      @Override
      public AndroidInjector<DisplayNamePreferenceFragment> create(DisplayNamePreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileSettingsSubcomponentImpl(fragment);
      }
    }


    /**
     * Handles ProfileEditorFragment despite its name.
     */
    private final class ProfileDetailSubcomponentImpl implements AndroidInjector<ProfileEditorFragment> {
      private ProfileDetailSubcomponentImpl(ProfileEditorFragment fragment) {
      }

      @Override
      public void inject(ProfileEditorFragment fragment) {
        injectProfileDetailFragment(fragment);
      }

      private ProfileEditorFragment injectProfileDetailFragment(ProfileEditorFragment instance) {
        ProfileEditorFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ProfileDetailSubcomponentBuilder implements AndroidInjector.Factory<ProfileEditorFragment> {
      @Override
      public AndroidInjector<ProfileEditorFragment> create(ProfileEditorFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileDetailSubcomponentImpl(fragment);
      }
    }


    /**
     * Handles UsernamePreferenceFragment despite its name.
     */
    private final class ProfileEditSubcomponentImpl implements AndroidInjector<UsernamePreferenceFragment> {
      private ProfileEditSubcomponentImpl(UsernamePreferenceFragment fragment) {
      }

      @Override
      public void inject(UsernamePreferenceFragment fragment) {
        injectProfileEditFragment(fragment);
      }

      private UsernamePreferenceFragment injectProfileEditFragment(UsernamePreferenceFragment instance) {
        UsernamePreferenceFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ProfileEditSubcomponentBuilder implements AndroidInjector.Factory<UsernamePreferenceFragment> {
      @Override
      public AndroidInjector<UsernamePreferenceFragment> create(UsernamePreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileEditSubcomponentImpl(fragment);
      }
    }


    private final class InboxFragmentSubcomponentImpl implements AndroidInjector<InboxFragment> {
      private InboxFragmentSubcomponentImpl(InboxFragment fragment) {
      }

      @Override
      public void inject(InboxFragment fragment) {
        injectInboxFragment(fragment);
      }

      /**
       * InboxFragment gets only the interstitial manager, from the root component, not a view
       * model factory.
       */
      private InboxFragment injectInboxFragment(InboxFragment instance) {
        // The cast throws ClassCastException if the root provider returns something that is not an
        // InterstitialManager.
        InboxFragmentInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }


    private final class InboxSubcomponentBuilder implements AndroidInjector.Factory<InboxFragment> {
      @Override
      public AndroidInjector<InboxFragment> create(InboxFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InboxFragmentSubcomponentImpl(fragment);
      }
    }


    private final class InboxListSubcomponentImpl implements AndroidInjector<InboxFragment2> {
      private InboxListSubcomponentImpl() {
      }

      @Override
      public void inject(InboxFragment2 instance) {
        // Like the other inbox graphs: the view-model factory of this activity and the app's
        // interstitial manager.
        InboxFragment2Injector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        InboxFragment2Injector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
      }
    }


    private final class InboxListSubcomponentBuilder implements AndroidInjector.Factory<InboxFragment2> {
      @Override
      public AndroidInjector<InboxFragment2> create(InboxFragment2 fragment) {
        Preconditions.checkNotNull(fragment);
        return new InboxListSubcomponentImpl();
      }
    }


    private final class ChatFragmentSubcomponentImpl implements AndroidInjector<ChatFragment> {
      private ChatFragmentSubcomponentImpl(ChatFragment fragment) {
      }

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      /**
       * Three members from three places: the factory from this activity subcomponent, contacts
       * data from this activity's module, and the interstitial manager from the root component.
       */
      private ChatFragment injectChatFragment(ChatFragment instance) {
        ChatFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        ChatFragmentInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }


    private final class ChatSubcomponentBuilder implements AndroidInjector.Factory<ChatFragment> {
      @Override
      public AndroidInjector<ChatFragment> create(ChatFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ChatFragmentSubcomponentImpl(fragment);
      }
    }


    private final class InCallFragmentSubcomponentImpl implements AndroidInjector<InCallFragment> {
      private InCallFragmentSubcomponentImpl(InCallFragment fragment) {
      }

      @Override
      public void inject(InCallFragment fragment) {
        injectInCallFragment(fragment);
      }

      /**
       * The factory is set through ViewModelFactorySetter rather than an injector named after the
       * fragment; the effect matches the other fragments.
       */
      private InCallFragment injectInCallFragment(InCallFragment instance) {
        ViewModelFactorySetter.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class InCallSubcomponentBuilder implements AndroidInjector.Factory<InCallFragment> {
      @Override
      public AndroidInjector<InCallFragment> create(InCallFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InCallFragmentSubcomponentImpl(fragment);
      }
    }


    private final class StoreFragmentSubcomponentImpl implements AndroidInjector<NewStoreFragment> {
      private StoreFragmentSubcomponentImpl(NewStoreFragment fragment) {
      }

      @Override
      public void inject(NewStoreFragment fragment) {
        injectNewStoreFragment(fragment);
      }

      private NewStoreFragment injectNewStoreFragment(NewStoreFragment instance) {
        NewStoreFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class StoreSubcomponentBuilder implements AndroidInjector.Factory<NewStoreFragment> {
      @Override
      public AndroidInjector<NewStoreFragment> create(NewStoreFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StoreFragmentSubcomponentImpl(fragment);
      }
    }


    private final class RateFinderSubcomponentImpl implements AndroidInjector<RateFinderFragment> {
      private RateFinderSubcomponentImpl(RateFinderFragment fragment) {
      }

      @Override
      public void inject(RateFinderFragment fragment) {
        injectRateFinderFragment(fragment);
      }

      private RateFinderFragment injectRateFinderFragment(RateFinderFragment instance) {
        RateFinderFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class RateFinderSubcomponentBuilder implements AndroidInjector.Factory<RateFinderFragment> {
      @Override
      public AndroidInjector<RateFinderFragment> create(RateFinderFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new RateFinderSubcomponentImpl(fragment);
      }
    }


    private final class QrCodeSubcomponentImpl implements AndroidInjector<QrCodeFragment> {
      private QrCodeSubcomponentImpl(QrCodeFragment fragment) {
      }

      @Override
      public void inject(QrCodeFragment fragment) {
        injectQrCodeFragment(fragment);
      }

      private QrCodeFragment injectQrCodeFragment(QrCodeFragment instance) {
        QrCodeFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class QrCodeSubcomponentBuilder implements AndroidInjector.Factory<QrCodeFragment> {
      @Override
      public AndroidInjector<QrCodeFragment> create(QrCodeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new QrCodeSubcomponentImpl(fragment);
      }
    }


    private final class DialpadFragmentSubcomponentImpl implements AndroidInjector<DialpadFragment> {
      private DialpadFragmentSubcomponentImpl(DialpadFragment fragment) {
      }

      @Override
      public void inject(DialpadFragment fragment) {
        injectDialpadFragment(fragment);
      }

      private DialpadFragment injectDialpadFragment(DialpadFragment instance) {
        DialpadFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class DialpadSubcomponentBuilder implements AndroidInjector.Factory<DialpadFragment> {
      @Override
      public AndroidInjector<DialpadFragment> create(DialpadFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DialpadFragmentSubcomponentImpl(fragment);
      }
    }


    private final class CallLogFragmentSubcomponentImpl implements AndroidInjector<CallLogFragment> {
      private CallLogFragmentSubcomponentImpl(CallLogFragment fragment) {
      }

      @Override
      public void inject(CallLogFragment fragment) {
        injectCallLogFragment(fragment);
      }

      /**
       * CallLogAdapterFactoryInjector.injectFactory receives the view model factory, the same
       * object every other fragment here gets.
       */
      private CallLogFragment injectCallLogFragment(CallLogFragment instance) {
        CallLogAdapterFactoryInjector.injectFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class CallLogSubcomponentBuilder implements AndroidInjector.Factory<CallLogFragment> {
      @Override
      public AndroidInjector<CallLogFragment> create(CallLogFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallLogFragmentSubcomponentImpl(fragment);
      }
    }


    private final class CallLogDetailSubcomponentImpl implements AndroidInjector<CallLogTabFragment> {
      private CallLogDetailSubcomponentImpl(CallLogTabFragment fragment) {
      }

      @Override
      public void inject(CallLogTabFragment fragment) {
        injectCallLogDetailFragment(fragment);
      }

      /**
       * CallLogTabFragment is filled by CallLogFragmentFactoryInjector; keep this pairing if
       * either type is renamed.
       */
      private CallLogTabFragment injectCallLogDetailFragment(CallLogTabFragment instance) {
        CallLogFragmentFactoryInjector.injectFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class CallLogDetailSubcomponentBuilder implements AndroidInjector.Factory<CallLogTabFragment> {
      @Override
      public AndroidInjector<CallLogTabFragment> create(CallLogTabFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallLogDetailSubcomponentImpl(fragment);
      }
    }


    /**
     * Serves ConversationInfoFragment; ConversationInfoInjector below serves
     * ConversationInfoDetailFragment, and each goes through its own binder class.
     */
    private final class ConversationInfoDialogSubcomponentImpl implements AndroidInjector<ConversationInfoFragment2> {
      private ConversationInfoDialogSubcomponentImpl(ConversationInfoFragment2 fragment) {
      }

      @Override
      public void inject(ConversationInfoFragment2 fragment) {
        injectConversationInfoFragment(fragment);
      }

      private ConversationInfoFragment2 injectConversationInfoFragment(
          ConversationInfoFragment2 instance) {
        ViewModelFactoryBinder.setViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ConversationInfoDialogSubcomponentBuilder implements AndroidInjector.Factory<ConversationInfoFragment2> {
      @Override
      public AndroidInjector<ConversationInfoFragment2> create(ConversationInfoFragment2 fragment) {
        Preconditions.checkNotNull(fragment);
        return new ConversationInfoDialogSubcomponentImpl(fragment);
      }
    }


		private final class AccountInjectorSubcomponentFactory implements AndroidInjector.Factory<AccountFragment> {
			@Override
			public AndroidInjector<AccountFragment> create(AccountFragment arg) {
				// Account fragments under the call activity get their own subcomponent per
				// fragment instance.
				Preconditions.checkNotNull(arg);
				return new AccountInjector(arg);
			}
    }


		private final class DevToolsBottomSheetSubcomponentImpl implements AndroidInjector<DevToolsBottomSheet> {
			private DevToolsBottomSheetSubcomponentImpl(DevToolsBottomSheet arg) {
			}

			@Override
			public void inject(DevToolsBottomSheet arg) {
				injectDevToolsBottomSheet(arg);
			}

			private DevToolsBottomSheet injectDevToolsBottomSheet(DevToolsBottomSheet instance) {
				// This uses the same view-model factory provider as the other fragments of the
				// enclosing activity.
				DevToolsBottomSheetInjector.injectViewModelFactory(instance,
						(ViewModelProvider.Factory) InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
				return instance;
			}
    }


		private final class DevToolsBottomSheetSubcomponentFactory implements AndroidInjector.Factory<DevToolsBottomSheet> {
			@Override
			public AndroidInjector<DevToolsBottomSheet> create(DevToolsBottomSheet arg) {
				// A subcomponent is created per sheet instance. It holds no state of its own.
				Preconditions.checkNotNull(arg);
				return new DevToolsBottomSheetSubcomponentImpl(arg);
			}
    }

  }


	private final class LinphoneServiceSubcomponentBuilder implements LinphoneServiceModule.LinphoneServiceSubcomponent.Builder {
		@Override
		public LinphoneServiceModule.LinphoneServiceSubcomponent create(LinphoneService arg) {
			// The created subcomponent ignores the instance passed in and injects only when inject
			// is called.
			Preconditions.checkNotNull(arg);
			return new LinphoneServiceSubcomponentImpl(arg);
		}
  }


	/**
	 * This is the per-activity graph for authentication. It owns the providers for repositories,
	 * view models and the fragment injector factories that its fragments resolve.
	 */
	private final class AuthenticationActivitySubcomponentImpl implements AuthenticationActivityModule.AuthenticationActivitySubcomponent {

		private final class AccountInjectorSubcomponentFactory implements AndroidInjector.Factory<AccountFragment> {
			@Override
			public AndroidInjector<AccountFragment> create(AccountFragment arg) {
				// This has the same contract as the call-activity factory, but it is scoped under
				// the authentication activity.
				Preconditions.checkNotNull(arg);
				return new AccountFragmentSubcomponentImpl(arg);
			}
    }

		private Provider<StickerRepository> stickerRepositoryProvider;
		private Provider<ImageRepository> imageRepositoryProvider;
		private Provider<VideoRepository> videoRepositoryProvider;
		private Provider<MediaRepository> mediaRepositoryProvider;
		private Provider<ConversationStoreRepository> conversationStoreRepositoryProvider;
		private Provider<DraftStore> draftStoreProvider;
		private Provider<InboxViewModel> inboxViewModelProvider;
		private Provider<CallLogViewModel> callLogViewModelProvider;
		private Provider<CountryFlagLoader> countryFlagLoaderProvider;
		private Provider<DialpadViewModel> dialpadViewModelProvider;
		private Provider<ProfileViewModel> profileViewModelProvider;
		private Provider<InCallViewModel> inCallViewModelProvider;
		private Provider<MessageRepository> messageRepositoryProvider;
		private Provider<ChatViewModel> chatViewModelProvider;
		private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
		private Provider<ViewModelFactory> viewModelFactoryProvider;
		private Provider<AndroidInjector.Factory<DevToolsBottomSheet>> devToolsBottomSheetSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<AttachmentFragment>> attachmentFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<VoicemailLogFragment>> voicemailLogFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<CallForwardFragment>> callForwardFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<SecurityPreferencesFragment>> securityPreferencesFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<PhonePreferencesFragment>> phonePreferencesFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<ContactsFragment>> contactsFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<ReversePickNumberFragment>> reversePickNumberFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<PreferencesCategoriesFragment>> preferencesCategoriesFragmentSubcomponentFactoryProvider;
		private Provider<AvatarSelector> avatarSelectorProvider;
		private Provider<AndroidInjector.Factory<TMLFragment>> tmlFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<ManagePinCodeFragment>> managePinCodeFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<ProfileOverviewFragment>> profileOverviewFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<ProfileManagementFragment>> profileManagementFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<AccountFragment>> accountFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<CameraxFragment>> cameraxFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<DynamicWelcomeFragment>> dynamicWelcomeFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<WelcomeFragment>> welcomeFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<LogoutFragment>> logoutFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<ConversationInfoFragment>> conversationInfoFragmentSubcomponentFactoryProvider;
		private Provider<AndroidInjector.Factory<InboxFragment>> inboxFragmentSubcomponentFactoryProvider;
		private Provider<DevToolsViewModel> devToolsViewModelProvider;
		private Provider<VoicemailLogViewModel> voicemailLogViewModelProvider;
		private Provider<GiphyClient> giphyClientProvider;
		private Provider<GiphyRepository> giphyRepositoryProvider;
		private Provider<GiphyPagedDataFactory> giphyPagedDataFactoryProvider;
		private Provider<AttachmentViewModel> attachmentViewModelProvider;
		private Provider<SecurityPreferencesViewModel> securityPreferencesViewModelProvider;
		private Provider<CallForwardViewModel> callForwardViewModelProvider;
		private Provider<AppLockViewModel> appLockViewModelProvider;
		private Provider<ContactViewModel> contactViewModelProvider;
		private Provider<TMLViewModel> tmlViewModelProvider;
		private Provider<PreferenceViewModel> preferenceViewModelProvider;
		private Provider<AccountViewModel> accountViewModelProvider;
		private Provider<ProfilePictureRepository> profilePictureRepositoryProvider;
		private Provider<MixpanelMgr> mixpanelMgrProvider;
		private Provider<MainViewModel> mainViewModelProvider;
		private Provider<CameraViewModel> cameraViewModelProvider;
		private Provider<AppSettingsRepository> appSettingsRepositoryProvider;
		private Provider<AuthenticationViewModel> authenticationViewModelProvider;
		private Provider<LogoutViewModel> logoutViewModelProvider;
		private Provider<NewConversationInfoViewModel> newConversationInfoViewModelProvider;
		private Provider<InboxRepository> inboxRepositoryProvider;
		private Provider<ConversationRepository> conversationRepositoryProvider;
		private Provider<AudioRepository> audioRepositoryProvider;

		private AuthenticationActivitySubcomponentImpl(AppRepositoryModule appRepositoryModuleParam, AuthenticationActivity arg) {
			initialize(appRepositoryModuleParam, arg);
		}

		// Injector factories keyed by the class they inject.
		private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
			// Keys are the exact runtime classes that the dispatching injector looks up, so each
			// activity, service or fragment that injects itself through it needs its own entry
			// here. The size hint of 46 matches the entries below: 10 app-level ones (two services
			// and eight activities) plus 36 fragments and sheets. Keep the number in step when
			// entries are added or removed. The raw Provider casts are needed because each
			// subcomponent factory type differs from Provider<AndroidInjector.Factory<?>>, so the
			// compiler cannot check these pairings.
			return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(46)
					.put(LinphoneService.class, (Provider) AppComponentImpl.this.linphoneServiceSubcomponentBuilderProvider)
					.put(FCMService.class, (Provider) AppComponentImpl.this.fCMServiceSubcomponentBuilderProvider)
					.put(AppLockActivity.class, (Provider) AppComponentImpl.this.appLockActivitySubcomponentFactoryProvider)
					.put(AuthenticationActivity.class, (Provider) AppComponentImpl.this.authenticationActivitySubcomponentFactoryProvider)
					.put(SplashScreenActivity.class, (Provider) AppComponentImpl.this.splashScreenActivitySubcomponentFactoryProvider)
					.put(TestWithDaggerActivity.class, (Provider) AppComponentImpl.this.testWithDaggerActivitySubcomponentFactoryProvider)
					.put(NewInCallActivity.class, (Provider) AppComponentImpl.this.newInCallActivitySubcomponentFactoryProvider)
					.put(NewMainActivity2.class, (Provider) AppComponentImpl.this.newMainActivity2SubcomponentFactoryProvider)
					.put(NewMainActivity.class, (Provider) AppComponentImpl.this.newMainActivitySubcomponentFactoryProvider)
					.put(DevToolsBottomSheet.class, (Provider) devToolsBottomSheetSubcomponentFactoryProvider)
					.put(AttachmentFragment.class, (Provider) attachmentFragmentSubcomponentFactoryProvider)
					.put(VoicemailLogFragment.class, (Provider) voicemailLogFragmentSubcomponentFactoryProvider)
					.put(CallForwardFragment.class, (Provider) callForwardFragmentSubcomponentFactoryProvider)
					.put(SecurityPreferencesFragment.class, (Provider) securityPreferencesFragmentSubcomponentFactoryProvider)
					.put(PhonePreferencesFragment.class, (Provider) phonePreferencesFragmentSubcomponentFactoryProvider)
					.put(ContactsFragment.class, (Provider) contactsFragmentSubcomponentFactoryProvider)
					.put(ReversePickNumberFragment.class, (Provider) reversePickNumberFragmentSubcomponentFactoryProvider)
					.put(PreferencesCategoriesFragment.class, (Provider) preferencesCategoriesFragmentSubcomponentFactoryProvider)
					.put(TMLFragment.class, (Provider) tmlFragmentSubcomponentFactoryProvider)
					.put(ManagePinCodeFragment.class, (Provider) managePinCodeFragmentSubcomponentFactoryProvider)
					.put(ProfileOverviewFragment.class, (Provider) profileOverviewFragmentSubcomponentFactoryProvider)
					.put(ProfileManagementFragment.class, (Provider) profileManagementFragmentSubcomponentFactoryProvider)
					.put(AccountFragment.class, (Provider) accountFragmentSubcomponentFactoryProvider)
					.put(CameraxFragment.class, (Provider) cameraxFragmentSubcomponentFactoryProvider)
					.put(DynamicWelcomeFragment.class, (Provider) dynamicWelcomeFragmentSubcomponentFactoryProvider)
					.put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider)
					.put(LogoutFragment.class, (Provider) logoutFragmentSubcomponentFactoryProvider)
					.put(ConversationInfoFragment.class, (Provider) conversationInfoFragmentSubcomponentFactoryProvider)
					.put(InboxFragment.class, (Provider) inboxFragmentSubcomponentFactoryProvider)
					.put(MainActivity.class, (Provider) AppComponentImpl.this.newMainActivity2SubcomponentFactoryProvider)
					.put(CallSurveyBottomSheetDialogFragment.class, (Provider) callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider)
					.put(NotificationPreferencesFragment.class, (Provider) notificationPreferencesFragmentSubcomponentFactoryProvider)
					.put(ProfileEditorFragment.class, (Provider) profileEditorFragmentSubcomponentFactoryProvider)
					.put(EmailPreferenceFragment.class, (Provider) emailPreferenceFragmentSubcomponentFactoryProvider)
					.put(CallLogFragment.class, (Provider) callLogFragmentSubcomponentFactoryProvider)
					.put(InboxFragment2.class, (Provider) inboxFragment2SubcomponentFactoryProvider)
					.put(ChatFragment.class, (Provider) chatFragmentSubcomponentFactoryProvider)
					.put(QrCodeFragment.class, (Provider) qrCodeFragmentSubcomponentFactoryProvider)
					.put(RateFinderFragment.class, (Provider) rateFinderFragmentSubcomponentFactoryProvider)
					.put(CallLogTabFragment.class, (Provider) callLogTabFragmentSubcomponentFactoryProvider)
					.put(InCallFragment.class, (Provider) inCallFragmentSubcomponentFactoryProvider)
					.put(NewStoreFragment.class, (Provider) newStoreFragmentSubcomponentFactoryProvider)
					.put(UsernamePreferenceFragment.class, (Provider) usernamePreferenceFragmentSubcomponentFactoryProvider)
					.put(ConversationInfoFragment2.class, (Provider) conversationInfoFragment2SubcomponentFactoryProvider)
					.put(DialpadFragment.class, (Provider) dialpadFragmentSubcomponentFactoryProvider)
					.put(DisplayNamePreferenceFragment.class, (Provider) displayNamePreferenceFragmentSubcomponentFactoryProvider)
					.build();
		}

		private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
			// A new map and injector are built on every call, so entries read the provider fields
			// as they are at call time. The string-keyed map is empty, so lookups can only match
			// by class.
			return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
		}

    /**
     * Map of view-model class to its provider, fed to ViewModelFactory. A class missing from this
     * map cannot be created through that factory.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersMapProvider;

    // Factories of the fragments this activity hosts besides those declared above.
    private Provider<AndroidInjector.Factory<CallSurveyBottomSheetDialogFragment>> callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<NotificationPreferencesFragment>> notificationPreferencesFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<ProfileEditorFragment>> profileEditorFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<EmailPreferenceFragment>> emailPreferenceFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<CallLogFragment>> callLogFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<InboxFragment2>> inboxFragment2SubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<ChatFragment>> chatFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<QrCodeFragment>> qrCodeFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<RateFinderFragment>> rateFinderFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<CallLogTabFragment>> callLogTabFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<InCallFragment>> inCallFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<NewStoreFragment>> newStoreFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<UsernamePreferenceFragment>> usernamePreferenceFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<ConversationInfoFragment2>> conversationInfoFragment2SubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<DialpadFragment>> dialpadFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<DisplayNamePreferenceFragment>> displayNamePreferenceFragmentSubcomponentFactoryProvider;

    // Builds the view-model and fragment-injector providers of this subcomponent.
    private void initialize(AppRepositoryModule repositoryModule, AuthenticationActivity activity) {
      // View-model providers here are not wrapped in DoubleCheck. Each get() builds a new view
      // model, and reuse is left to the ViewModel store that calls the factory.
      devToolsViewModelProvider = DevToolsViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.localDatabaseProvider);
      voicemailLogViewModelProvider = VoicemailLogViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider);
      // DoubleCheck memoizes the first instance, so one Giphy API object is shared within this
      // subcomponent. It must be assigned before giphyRepositoryProvider, which captures it as an
      // argument.
      giphyClientProvider = DoubleCheck.provider(GiphyApiFactory.create(repositoryModule));
      // Depends on giphyClientProvider from the previous line. Swapping the two lines would hand the
      // factory a null provider, and it would fail when get() is called.
      giphyRepositoryProvider = DoubleCheck.provider(GiphyRepositoryFactory.create(repositoryModule, AppComponentImpl.this.contextProvider, AppComponentImpl.this.coreRepositoryProvider, giphyClientProvider));
      // Needs giphyRepositoryProvider from the line above. The attachment, inbox and chat view
      // models below then share the same paged-data factory and repository instances.
      giphyPagedDataFactoryProvider = DoubleCheck.provider(GiphyPagedDataFactoryProvider.create(repositoryModule, AppComponentImpl.this.contextProvider, giphyRepositoryProvider));
      // Both Giphy arguments are scoped, so every AttachmentViewModel built in this activity uses
      // the same repository.
      attachmentViewModelProvider = AttachmentViewModelFactory.newInstance(AppComponentImpl.this.applicationProvider, giphyRepositoryProvider, giphyPagedDataFactoryProvider);
      securityPreferencesViewModelProvider = SecurityPreferencesViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManager2Provider);
      callForwardViewModelProvider = CallForwardViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.phoneNumberRepositoryProvider);
      appLockViewModelProvider = AppLockViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManager2Provider, AppComponentImpl.this.coreRepositoryProvider);
      contactViewModelProvider = ContactViewModelFactory.create(AppComponentImpl.this.coreRepositoryProvider);
      tmlViewModelProvider = TmlViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider);
      // Takes the app-level push-test repository and Linphone prefs, so changes made through them
      // are visible outside this activity graph.
      preferenceViewModelProvider = PreferenceViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, AppComponentImpl.this.pushRepositoryProvider,
          AppComponentImpl.this.callStateProvider);
      accountViewModelProvider = AccountViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider);
      // Scoped here and used twice: by MainViewModel below and by AvatarSelector at the end. Both
      // therefore see the same repository.
      profilePictureRepositoryProvider = DoubleCheck.provider(AvatarImageRepositoryFactory.create(repositoryModule));
      // Not wrapped in DoubleCheck. Each MainViewModel created receives its own manager from this
      // factory.
      mixpanelMgrProvider = MixpanelMgrFactory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.coreRepositoryProvider);
      mainViewModelProvider = MainViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, profilePictureRepositoryProvider, AppComponentImpl.this.analyticsManagerProvider, mixpanelMgrProvider);
      cameraViewModelProvider = CameraViewModelFactory.create(AppComponentImpl.this.applicationProvider);
      // The sign-in screens' view model reads the app settings repository of this graph and the
      // app-level settings repository.
      appSettingsRepositoryProvider = DoubleCheck.provider(com.renrofen.textme3.di.dependency.ContactRepositoryFactory.create(repositoryModule));
      authenticationViewModelProvider = AuthenticationViewModelFactory.create(appSettingsRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider);
      logoutViewModelProvider = LogoutViewModel_Factory.create(AppComponentImpl.this.coreRepositoryProvider);
      newConversationInfoViewModelProvider = ConversationInfoViewModel_Factory.create(AppComponentImpl.this.applicationProvider);
      // The text and conversation repositories are scoped. The conversation one is passed to the
      // store repository, inbox, dialpad, in-call and chat view models, which all share it.
      inboxRepositoryProvider = DoubleCheck.provider(TextRepositoryFactory.create(repositoryModule));
      conversationRepositoryProvider = DoubleCheck.provider(ConversationRepositoryFactory.create(repositoryModule));
      audioRepositoryProvider = DoubleCheck.provider(AudioRepositoryFactory.create(repositoryModule));
      stickerRepositoryProvider = DoubleCheck.provider(StickerRepositoryFactory.create(repositoryModule));
      imageRepositoryProvider = DoubleCheck.provider(ImageRepositoryFactory.create(repositoryModule));
      // The local raw-typed alias refers to the same scoped provider as videoRepositoryProvider.
      // It is passed as the last media-repository argument.
      Provider provider = videoRepositoryProvider = DoubleCheck.provider(VideoRepositoryFactory.create(repositoryModule));
      // Requires the audio, sticker, image and video providers from the lines above to be assigned
      // first. Sticker and image are also used directly by ChatViewModel, so chat and media share
      // those instances.
      mediaRepositoryProvider = DoubleCheck.provider(MediaRepositoryFactory.create(repositoryModule, audioRepositoryProvider, stickerRepositoryProvider, imageRepositoryProvider, provider));
      // Mixes this activity's scoped conversation repository with app-level application and
      // settings providers.
      conversationStoreRepositoryProvider = DoubleCheck.provider(ConversationStoreRepositoryFactory.create(repositoryModule, AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider));
      // Not scoped. Inbox and chat each get a separate DraftStore from get(). Any state they need
      // to share goes through the PrefsHelper passed in here.
      draftStoreProvider = DraftStoreFactory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.databaseConfigProvider);
      // Every argument must already be assigned. That is why this line comes after the Giphy,
      // media, store and draft providers.
      inboxViewModelProvider = InboxViewModelFactory.create(AppComponentImpl.this.applicationProvider, inboxRepositoryProvider, conversationRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider, mediaRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, conversationStoreRepositoryProvider,
          giphyRepositoryProvider, draftStoreProvider);
      callLogViewModelProvider = CallLogViewModelCreator.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, AppComponentImpl.this.adsRepositoryProvider);
      countryFlagLoaderProvider = DoubleCheck.provider(CallRepositoryFactory.create(repositoryModule));
      dialpadViewModelProvider = DialpadViewModelFactory.create(AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, countryFlagLoaderProvider, AppComponentImpl.this.phoneNumberRepositoryProvider,
          AppComponentImpl.this.coreRepositoryProvider);
      profileViewModelProvider = ProfileViewModelFactory.create(AppComponentImpl.this.coreRepositoryProvider);
      // Uses the app-level in-call repository together with this activity's conversation
      // repository.
      inCallViewModelProvider = InCallViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.syncRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, conversationRepositoryProvider,
          AppComponentImpl.this.callStateProvider);
      // Must follow the message, image, sticker, Giphy and draft providers, all of which it
      // captures.
      messageRepositoryProvider = DoubleCheck.provider(SettingsRepositoryFactory.create(repositoryModule));
      chatViewModelProvider = ChatViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, conversationRepositoryProvider, messageRepositoryProvider, imageRepositoryProvider, AppComponentImpl.this.phoneNumberRepositoryProvider, stickerRepositoryProvider,
          giphyRepositoryProvider, draftStoreProvider);
      // The initial capacity 24 matches the number of entries put below. Raw Provider casts are
      // needed because Provider<SomeViewModel> is not a Provider<ViewModel> under Java generics.
      // The map provider is stored in its field and passed into the scoped ViewModelFactory in one
      // expression. QrCode and RateFinder entries reuse the root component's providers.
      // StoreViewModel's factory takes no dependencies.
      viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryFactory.create(viewModelProvidersMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(24).put(DevToolsViewModel.class, (Provider) devToolsViewModelProvider)
          .put(VoicemailLogViewModel.class, (Provider) voicemailLogViewModelProvider).put(AttachmentViewModel.class, (Provider) attachmentViewModelProvider)
          .put(SecurityPreferencesViewModel.class, (Provider) securityPreferencesViewModelProvider).put(CallForwardViewModel.class, (Provider) callForwardViewModelProvider)
          .put(AppLockViewModel.class, (Provider) appLockViewModelProvider).put(ContactViewModel.class, (Provider) contactViewModelProvider).put(TMLViewModel.class, (Provider) tmlViewModelProvider)
          .put(PreferenceViewModel.class, (Provider) preferenceViewModelProvider).put(AccountViewModel.class, (Provider) accountViewModelProvider).put(MainViewModel.class, (Provider) mainViewModelProvider)
          .put(CameraViewModel.class, (Provider) cameraViewModelProvider).put(AuthenticationViewModel.class, (Provider) authenticationViewModelProvider).put(LogoutViewModel.class, (Provider) logoutViewModelProvider)
          .put(NewConversationInfoViewModel.class, (Provider) newConversationInfoViewModelProvider).put(InboxViewModel.class, (Provider) inboxViewModelProvider).put(CallLogViewModel.class, (Provider) callLogViewModelProvider)
          .put(DialpadViewModel.class, (Provider) dialpadViewModelProvider).put(QrCodeViewModel.class, (Provider) AppComponentImpl.this.qrCodeViewModelProvider)
          .put(RateFinderViewModel.class, (Provider) AppComponentImpl.this.rateFinderViewModelProvider)
          .put(StoreViewModel.class, (Provider) StoreViewModel_Factory.create())
          .put(ProfileViewModel.class, (Provider) profileViewModelProvider).put(InCallViewModel.class, (Provider) inCallViewModelProvider).put(ChatViewModel.class, (Provider) chatViewModelProvider).build()));
      // Each get() returns a new, stateless subcomponent factory with no caching. Every fragment
      // subcomponent built from it reads this activity's providers through the enclosing instance.
      // The same pattern repeats for every fragment factory below.
      contactsFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          // get() delegates to the typed provide() so the raw Provider interface can still return
          // the concrete factory type.
          return provide();
        }

        public AndroidInjector.Factory<ContactsFragment> provide() {
          return new ContactsFragmentSubcomponentFactory();
        }
      };
      callForwardFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<CallForwardFragment> provide() {
          return new CallForwardFragmentSubcomponentFactory();
        }
      };
      attachmentFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<AttachmentFragment> provide() {
          return new AttachmentFragmentSubcomponentFactory();
        }
      };
      tmlFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<TMLFragment> provide() {
          return new TMLFragmentSubcomponentFactory();
        }
      };
      dynamicWelcomeFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<DynamicWelcomeFragment> provide() {
          return new DynamicWelcomeFragmentSubcomponentFactory();
        }
      };
      callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<CallSurveyBottomSheetDialogFragment> provide() {
          return new CallSurveyBottomSheetDialogFragmentSubcomponentFactory();
        }
      };
      notificationPreferencesFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<NotificationPreferencesFragment> provide() {
          return new NotificationPreferencesSubcomponentFactory();
        }
      };
      cameraxFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<CameraxFragment> provide() {
          return new CameraxFragmentSubcomponentFactory();
        }
      };
      securityPreferencesFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<SecurityPreferencesFragment> provide() {
          return new SecurityPreferencesFragmentSubcomponentFactory();
        }
      };
      profileEditorFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<ProfileEditorFragment> provide() {
          return new ProfileEditSubcomponentFactory();
        }
      };
      logoutFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<LogoutFragment> provide() {
          return new LogoutFragmentSubcomponentFactory();
        }
      };
      emailPreferenceFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<EmailPreferenceFragment> provide() {
          return new ProfileSubcomponentFactory();
        }
      };
      profileOverviewFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<ProfileOverviewFragment> provide() {
          return new ProfileOverviewFragmentSubcomponentFactory();
        }
      };
      profileManagementFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<ProfileManagementFragment> provide() {
          return new ProfileManagementFragmentSubcomponentFactory();
        }
      };
      managePinCodeFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<ManagePinCodeFragment> provide() {
          return new ManagePinCodeFragmentSubcomponentFactory();
        }
      };
      callLogFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<CallLogFragment> provide() {
          return new CallLogSubcomponentFactory();
        }
      };
      voicemailLogFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<VoicemailLogFragment> provide() {
          return new VoicemailLogFragmentSubcomponentFactory();
        }
      };
      devToolsBottomSheetSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<DevToolsBottomSheet> provide() {
          return new DevToolsBottomSheetSubcomponentFactory();
        }
      };
      inboxFragment2SubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<InboxFragment2> provide() {
          return new InboxSubcomponentFactory();
        }
      };
      chatFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<ChatFragment> provide() {
          return new ChatFragmentSubcomponentFactory();
        }
      };
      phonePreferencesFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<PhonePreferencesFragment> provide() {
          return new PhonePreferencesFragmentSubcomponentFactory();
        }
      };
      welcomeFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<WelcomeFragment> provide() {
          return new WelcomeFragmentSubcomponentFactory();
        }
      };
      reversePickNumberFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<ReversePickNumberFragment> provide() {
          return new ReversePickNumberFragmentSubcomponentFactory();
        }
      };
      conversationInfoFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<ConversationInfoFragment> provide() {
          return new ConversationInfoDetailSubcomponentFactory();
        }
      };
      qrCodeFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<QrCodeFragment> provide() {
          return new QrCodeSubcomponentFactory();
        }
      };
      rateFinderFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<RateFinderFragment> provide() {
          return new RateFinderSubcomponentFactory();
        }
      };
      preferencesCategoriesFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<PreferencesCategoriesFragment> provide() {
          return new PreferencesCategoriesFragmentSubcomponentFactory();
        }
      };
      accountFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<AccountFragment> provide() {
          return new AccountFragmentSubcomponentFactory();
        }
      };
      callLogTabFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<CallLogTabFragment> provide() {
          return new CallLogEntrySubcomponentFactory();
        }
      };
      inboxFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<InboxFragment> provide() {
          return new InboxFragmentSubcomponentFactory();
        }
      };
      inCallFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<InCallFragment> provide() {
          return new CallSubcomponentFactory();
        }
      };
      newStoreFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<NewStoreFragment> provide() {
          return new StoreSubcomponentFactory();
        }
      };
      usernamePreferenceFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<UsernamePreferenceFragment> provide() {
          return new UsernamePreferenceSubcomponentFactory();
        }
      };
      conversationInfoFragment2SubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<ConversationInfoFragment2> provide() {
          return new ConversationInfoSubcomponentFactory();
        }
      };
      dialpadFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<DialpadFragment> provide() {
          return new DialpadFragmentSubcomponentFactory();
        }
      };
      displayNamePreferenceFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public Object get() {
          return provide();
        }

        public AndroidInjector.Factory<DisplayNamePreferenceFragment> provide() {
          return new PreferenceProfileSubcomponentFactory();
        }
      };
      // Assigned last because it needs profilePictureRepositoryProvider (set above) and app-level
      // settings. It is scoped, so one AvatarSelector serves the whole activity graph.
      avatarSelectorProvider = DoubleCheck.provider(AvatarSelectorFactory.create(repositoryModule, profilePictureRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider));
    }
    /**
     * Every fragment injector below reads its view-model factory from this one provider, calling
     * get() on each injection. Whether they all receive the same factory object depends on how the
     * provider is scoped.
     */
    private Provider<ViewModelFactory> authenticationViewModelFactoryProvider;

    private Provider<AndroidInjector.Factory<ChatFragment>> chatFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<InboxFragment2>> inboxListSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<InboxFragment>> inboxFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<UsernamePreferenceFragment>> usernamePreferenceSubcomponentBuilderProvider;

    private final class CameraInjectorBuilder implements AndroidInjector.Factory<CameraxFragment> {
      @Override
      public AndroidInjector<CameraxFragment> create(CameraxFragment instance) {
        // A null fragment is rejected with a NullPointerException here rather than when the
        // injector is later used.
        Preconditions.checkNotNull(instance);
        return new CameraxFragmentSubcomponentImpl(instance);
      }
    }


    private final class AccountInjectorBuilder implements AndroidInjector.Factory<AccountFragment> {
      @Override
      public AndroidInjector<AccountFragment> create(AccountFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountFragmentSubcomponentImpl(instance);
      }
    }


    private final class CallForwardInjector implements AndroidInjector<CallForwardFragment> {
      private CallForwardInjector(CallForwardFragment instance) {}

      @Override
      public void inject(CallForwardFragment arg0) {
        injectCallForwardFragment(arg0);
      }

      private CallForwardFragment injectCallForwardFragment(CallForwardFragment instance) {
        // The provider result is cast to ViewModelProvider.Factory because that is the type the
        // fragment's injector method accepts.
        CallForwardFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class AttachmentInjectorBuilder implements AndroidInjector.Factory<AttachmentFragment> {
      @Override
      public AndroidInjector<AttachmentFragment> create(AttachmentFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AttachmentFragmentSubcomponentImpl(instance);
      }
    }


    @Override
    public void inject(AuthenticationActivity activity) {
      injectAuthenticationActivity(activity);
    }

    /**
     * The view-model factory is set first, then the dispatching injector that child fragments use
     * to inject themselves. Both must be in place before the activity hands work to its fragments.
     */
    private AuthenticationActivity injectAuthenticationActivity(AuthenticationActivity instance) {
      AuthenticationActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // The activity gets a new dispatching injector on each injection. Fragments attached to this
      // activity are routed through it to the factories in this class.
      AuthenticationActivityInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      return instance;
    }

    private final class NotificationPreferencesSubcomponentImpl implements AndroidInjector<NotificationPreferencesFragment> {
      private NotificationPreferencesSubcomponentImpl(NotificationPreferencesFragment instance) {}

      @Override
      public void inject(NotificationPreferencesFragment arg0) {
        injectNotificationPreferencesFragment(arg0);
      }

      /**
       * The fragment receives only the activity-level view-model factory.
       */
      private NotificationPreferencesFragment injectNotificationPreferencesFragment(
          NotificationPreferencesFragment instance) {
        NotificationPreferencesFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class NotificationPreferencesSubcomponentFactory implements AndroidInjector.Factory<NotificationPreferencesFragment> {
      @Override
      public AndroidInjector<NotificationPreferencesFragment> create(
          NotificationPreferencesFragment instance) {
        // Rejects a null fragment with a NullPointerException. The same guard is in every factory
        // in this class.
        Preconditions.checkNotNull(instance);
        return new NotificationPreferencesSubcomponentImpl(instance);
      }
    }


    private final class ProfileSubcomponentImpl implements AndroidInjector<EmailPreferenceFragment> {
      /**
       * The fragment passed in is not stored. Injection uses only the argument given to inject.
       */
      private ProfileSubcomponentImpl(EmailPreferenceFragment instance) {}

      @Override
      public void inject(EmailPreferenceFragment arg0) {
        injectEmailPreferenceFragment(arg0);
      }

      private EmailPreferenceFragment injectEmailPreferenceFragment(
          EmailPreferenceFragment instance) {
        EmailPreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ProfileSubcomponentFactory implements AndroidInjector.Factory<EmailPreferenceFragment> {
      @Override
      public AndroidInjector<EmailPreferenceFragment> create(EmailPreferenceFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ProfileSubcomponentImpl(instance);
      }
    }


    private final class PreferenceProfileSubcomponentImpl implements AndroidInjector<DisplayNamePreferenceFragment> {
      private PreferenceProfileSubcomponentImpl(DisplayNamePreferenceFragment instance) {}

      @Override
      public void inject(DisplayNamePreferenceFragment arg0) {
        injectDisplayNamePreferenceFragment(arg0);
      }

      private DisplayNamePreferenceFragment injectDisplayNamePreferenceFragment(
          DisplayNamePreferenceFragment instance) {
        DisplayNamePreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class PreferenceProfileSubcomponentFactory implements AndroidInjector.Factory<DisplayNamePreferenceFragment> {
      @Override
      public AndroidInjector<DisplayNamePreferenceFragment> create(DisplayNamePreferenceFragment instance) {
        Preconditions.checkNotNull(instance);
        return new PreferenceProfileSubcomponentImpl(instance);
      }
    }


    private final class ProfileEditSubcomponentImpl implements AndroidInjector<ProfileEditorFragment> {
      private ProfileEditSubcomponentImpl(ProfileEditorFragment instance) {}

      @Override
      public void inject(ProfileEditorFragment arg0) {
        injectProfileEditorFragment(arg0);
      }

      private ProfileEditorFragment injectProfileEditorFragment(ProfileEditorFragment instance) {
        ProfileEditorFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ProfileEditSubcomponentFactory implements AndroidInjector.Factory<ProfileEditorFragment> {
      @Override
      public AndroidInjector<ProfileEditorFragment> create(ProfileEditorFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ProfileEditSubcomponentImpl(instance);
      }
    }


    private final class UsernamePreferenceSubcomponentImpl implements AndroidInjector<UsernamePreferenceFragment> {
      private UsernamePreferenceSubcomponentImpl(UsernamePreferenceFragment instance) {}

      @Override
      public void inject(UsernamePreferenceFragment arg0) {
        injectUsernamePreferenceFragment(arg0);
      }

      private UsernamePreferenceFragment injectUsernamePreferenceFragment(
          UsernamePreferenceFragment instance) {
        UsernamePreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class UsernamePreferenceSubcomponentFactory implements AndroidInjector.Factory<UsernamePreferenceFragment> {
      @Override
      public AndroidInjector<UsernamePreferenceFragment> create(UsernamePreferenceFragment instance) {
        Preconditions.checkNotNull(instance);
        return new UsernamePreferenceSubcomponentImpl(instance);
      }
    }


    private final class InboxFragmentSubcomponentImpl implements AndroidInjector<InboxFragment> {
      private InboxFragmentSubcomponentImpl(InboxFragment instance) {}

      @Override
      public void inject(InboxFragment arg0) {
        injectInboxFragment(arg0);
      }

      /**
       * Only the interstitial manager is set here. It comes from the application-level component,
       * not the activity, so it is shared across activities.
       */
      private InboxFragment injectInboxFragment(InboxFragment instance) {
        InboxFragmentInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }


    private final class InboxFragmentSubcomponentFactory implements AndroidInjector.Factory<InboxFragment> {
      @Override
      public AndroidInjector<InboxFragment> create(InboxFragment instance) {
        Preconditions.checkNotNull(instance);
        return new InboxFragmentSubcomponentImpl(instance);
      }
    }


    private final class InboxSubcomponentImpl implements AndroidInjector<InboxFragment2> {
      private InboxSubcomponentImpl(InboxFragment2 instance) {}

      @Override
      public void inject(InboxFragment2 arg0) {
        injectInboxFragment2(arg0);
      }

      /**
       * The view-model factory comes from the activity graph and the interstitial manager from the
       * application graph. Each is fetched from its provider on every call.
       */
      private InboxFragment2 injectInboxFragment2(InboxFragment2 instance) {
        InboxFragment2Injector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        InboxFragment2Injector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }


    private final class InboxSubcomponentFactory implements AndroidInjector.Factory<InboxFragment2> {
      @Override
      public AndroidInjector<InboxFragment2> create(InboxFragment2 instance) {
        Preconditions.checkNotNull(instance);
        return new InboxSubcomponentImpl(instance);
      }
    }


    private final class ChatFragmentSubcomponentImpl implements AndroidInjector<ChatFragment> {
      private ChatFragmentSubcomponentImpl(ChatFragment instance) {}

      @Override
      public void inject(ChatFragment arg0) {
        injectChatFragment(arg0);
      }

      /**
       * Three dependencies are set, in this order: the view-model factory, contacts data and the
       * interstitial manager. Contacts data is produced fresh on each injection from this
       * activity's ContactsDataModule via ContactsDataFactory.
       */
      private ChatFragment injectChatFragment(ChatFragment instance) {
        ChatFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        ChatFragmentInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }


    private final class ChatFragmentSubcomponentFactory implements AndroidInjector.Factory<ChatFragment> {
      @Override
      public AndroidInjector<ChatFragment> create(ChatFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ChatFragmentSubcomponentImpl(instance);
      }
    }


    private final class CallSubcomponentImpl implements AndroidInjector<InCallFragment> {
      private CallSubcomponentImpl(InCallFragment instance) {}

      @Override
      public void inject(InCallFragment arg0) {
        injectInCallFragment(arg0);
      }

      private InCallFragment injectInCallFragment(InCallFragment instance) {
        // The in-call fragment depends only on the activity-level view-model factory.
        InCallFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class CallSubcomponentFactory implements AndroidInjector.Factory<InCallFragment> {
      @Override
      public AndroidInjector<InCallFragment> create(InCallFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CallSubcomponentImpl(instance);
      }
    }


    private final class StoreSubcomponentImpl implements AndroidInjector<NewStoreFragment> {
      private StoreSubcomponentImpl(NewStoreFragment instance) {}

      @Override
      public void inject(NewStoreFragment arg0) {
        injectNewStoreFragment(arg0);
      }

      private NewStoreFragment injectNewStoreFragment(NewStoreFragment instance) {
        NewStoreFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class StoreSubcomponentFactory implements AndroidInjector.Factory<NewStoreFragment> {
      @Override
      public AndroidInjector<NewStoreFragment> create(NewStoreFragment instance) {
        Preconditions.checkNotNull(instance);
        return new StoreSubcomponentImpl(instance);
      }
    }


    private final class RateFinderSubcomponentImpl implements AndroidInjector<RateFinderFragment> {
      private RateFinderSubcomponentImpl(RateFinderFragment instance) {}

      @Override
      public void inject(RateFinderFragment arg0) {
        injectRateFinderFragment(arg0);
      }

      private RateFinderFragment injectRateFinderFragment(RateFinderFragment instance) {
        RateFinderFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class RateFinderSubcomponentFactory implements AndroidInjector.Factory<RateFinderFragment> {
      @Override
      public AndroidInjector<RateFinderFragment> create(RateFinderFragment instance) {
        Preconditions.checkNotNull(instance);
        return new RateFinderSubcomponentImpl(instance);
      }
    }


    private final class QrCodeSubcomponentImpl implements AndroidInjector<QrCodeFragment> {
      private QrCodeSubcomponentImpl(QrCodeFragment instance) {}

      @Override
      public void inject(QrCodeFragment arg0) {
        injectQrCodeFragment(arg0);
      }

      private QrCodeFragment injectQrCodeFragment(QrCodeFragment instance) {
        QrCodeFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class QrCodeSubcomponentFactory implements AndroidInjector.Factory<QrCodeFragment> {
      @Override
      public AndroidInjector<QrCodeFragment> create(QrCodeFragment instance) {
        Preconditions.checkNotNull(instance);
        return new QrCodeSubcomponentImpl(instance);
      }
    }


    private final class DialpadFragmentSubcomponentImpl implements AndroidInjector<DialpadFragment> {
      private DialpadFragmentSubcomponentImpl(DialpadFragment instance) {}

      @Override
      public void inject(DialpadFragment arg0) {
        injectDialpadFragment(arg0);
      }

      private DialpadFragment injectDialpadFragment(DialpadFragment instance) {
        DialpadFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class DialpadFragmentSubcomponentFactory implements AndroidInjector.Factory<DialpadFragment> {
      @Override
      public AndroidInjector<DialpadFragment> create(DialpadFragment instance) {
        Preconditions.checkNotNull(instance);
        return new DialpadFragmentSubcomponentImpl(instance);
      }
    }


    private final class CallLogSubcomponentImpl implements AndroidInjector<CallLogFragment> {
      private CallLogSubcomponentImpl(CallLogFragment instance) {}

      @Override
      public void inject(CallLogFragment arg0) {
        injectCallLogFragment(arg0);
      }

      private CallLogFragment injectCallLogFragment(CallLogFragment instance) {
        CallLogFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class CallLogSubcomponentFactory implements AndroidInjector.Factory<CallLogFragment> {
      @Override
      public AndroidInjector<CallLogFragment> create(CallLogFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CallLogSubcomponentImpl(instance);
      }
    }


    private final class CallLogEntrySubcomponentImpl implements AndroidInjector<CallLogTabFragment> {
      private CallLogEntrySubcomponentImpl(CallLogTabFragment instance) {}

      @Override
      public void inject(CallLogTabFragment arg0) {
        injectCallLogTabFragment(arg0);
      }

      private CallLogTabFragment injectCallLogTabFragment(CallLogTabFragment instance) {
        // The tab fragment uses the same activity-level view-model factory as CallLogFragment.
        CallLogTabFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class CallLogEntrySubcomponentFactory implements AndroidInjector.Factory<CallLogTabFragment> {
      @Override
      public AndroidInjector<CallLogTabFragment> create(CallLogTabFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CallLogEntrySubcomponentImpl(instance);
      }
    }


    private final class ConversationInfoSubcomponentImpl implements AndroidInjector<ConversationInfoFragment2> {
      private ConversationInfoSubcomponentImpl(ConversationInfoFragment2 instance) {}

      @Override
      public void inject(ConversationInfoFragment2 arg0) {
        injectConversationInfoFragment2(arg0);
      }

      private ConversationInfoFragment2 injectConversationInfoFragment2(
          ConversationInfoFragment2 instance) {
        // ConversationInfoFragment2 and ConversationInfoFragment are bound through separate
        // modules, but both take the same activity-level view-model factory.
        ConversationInfoFragment2Injector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ConversationInfoSubcomponentFactory implements AndroidInjector.Factory<ConversationInfoFragment2> {
      @Override
      public AndroidInjector<ConversationInfoFragment2> create(ConversationInfoFragment2 instance) {
        Preconditions.checkNotNull(instance);
        return new ConversationInfoSubcomponentImpl(instance);
      }
    }


    private final class ConversationInfoDetailSubcomponentImpl implements AndroidInjector<ConversationInfoFragment> {
      private ConversationInfoDetailSubcomponentImpl(ConversationInfoFragment instance) {}

      @Override
      public void inject(ConversationInfoFragment arg0) {
        injectConversationInfoFragment(arg0);
      }

      private ConversationInfoFragment injectConversationInfoFragment(
          ConversationInfoFragment instance) {
        ConversationInfoFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ConversationInfoDetailSubcomponentFactory implements AndroidInjector.Factory<ConversationInfoFragment> {
      @Override
      public AndroidInjector<ConversationInfoFragment> create(ConversationInfoFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ConversationInfoDetailSubcomponentImpl(instance);
      }
    }

        private final class CallLogFragmentSubcomponentFactory implements AndroidInjector.Factory<CallLogFragment> {
            @Override
            public AndroidInjector<CallLogFragment> create(CallLogFragment fragment) {
                // A null fragment is rejected here, so the subcomponent is never built for null
                // and inject is never reached with null through this factory.
                Preconditions.checkNotNull(fragment);
                return new CallLogSubcomponentImpl(fragment);
            }
    }


        private final class LogoutFragmentSubcomponentImpl implements AndroidInjector<LogoutFragment> {
            /**
             * The fragment passed to the constructor is not stored. The fragment to populate is
             * passed again to inject.
             */
            private LogoutFragmentSubcomponentImpl(LogoutFragment fragment) {}

            @Override
            public void inject(LogoutFragment fragment) {
                // The helper returns the fragment it was given, but inject discards that value.
                // Injection only mutates the passed instance.
                injectLogoutFragment(fragment);
            }

            private LogoutFragment injectLogoutFragment(LogoutFragment fragment) {
                // The provider is queried on every inject call, not once per subcomponent. Whether
                // repeated calls give the same factory depends on how ViewModelFactory is bound.
                // The cast is needed because the field holds ViewModelFactory while the injector
                // takes the framework's ViewModelProvider.Factory.
                LogoutFragment_MembersInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class LogoutFragmentSubcomponentFactory implements AndroidInjector.Factory<LogoutFragment> {
            @Override
            public AndroidInjector<LogoutFragment> create(LogoutFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new LogoutFragmentSubcomponentImpl(fragment);
            }
    }


        private final class WelcomeFragmentSubcomponentImpl implements AndroidInjector<WelcomeFragment> {
            private WelcomeFragmentSubcomponentImpl(WelcomeFragment fragment) {}

            @Override
            public void inject(WelcomeFragment fragment) {
                injectWelcomeFragment(fragment);
            }

            private WelcomeFragment injectWelcomeFragment(WelcomeFragment fragment) {
                // WelcomeFragment and DynamicWelcomeFragment both go through WelcomeBaseInjector.
                // A change to that shared injector affects both welcome screens.
                WelcomeBaseInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class WelcomeFragmentSubcomponentFactory implements AndroidInjector.Factory<WelcomeFragment> {
            @Override
            public AndroidInjector<WelcomeFragment> create(WelcomeFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new WelcomeFragmentSubcomponentImpl(fragment);
            }
    }


        private final class DynamicWelcomeFragmentSubcomponentImpl implements AndroidInjector<DynamicWelcomeFragment> {
            private DynamicWelcomeFragmentSubcomponentImpl(DynamicWelcomeFragment fragment) {}

            @Override
            public void inject(DynamicWelcomeFragment fragment) {
                injectDynamicWelcomeFragment(fragment);
            }

            private DynamicWelcomeFragment injectDynamicWelcomeFragment(DynamicWelcomeFragment fragment) {
                // Same injector as WelcomeFragment. The two fragments are injected the same way
                // and differ only in which subcomponent and factory create them.
                WelcomeBaseInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class DynamicWelcomeFragmentSubcomponentFactory implements AndroidInjector.Factory<DynamicWelcomeFragment> {
            @Override
            public AndroidInjector<DynamicWelcomeFragment> create(DynamicWelcomeFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new DynamicWelcomeFragmentSubcomponentImpl(fragment);
            }
    }


        private final class CameraxFragmentSubcomponentImpl implements AndroidInjector<CameraxFragment> {
            private CameraxFragmentSubcomponentImpl(CameraxFragment fragment) {}

            @Override
            public void inject(CameraxFragment fragment) {
                injectCameraxFragment(fragment);
            }

            private CameraxFragment injectCameraxFragment(CameraxFragment fragment) {
                CameraFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class CameraxFragmentSubcomponentFactory implements AndroidInjector.Factory<CameraxFragment> {
            @Override
            public AndroidInjector<CameraxFragment> create(CameraxFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new CameraxFragmentSubcomponentImpl(fragment);
            }
    }


        private final class AccountFragmentSubcomponentImpl implements AndroidInjector<AccountFragment> {
            private AccountFragmentSubcomponentImpl(AccountFragment fragment) {}

            @Override
            public void inject(AccountFragment fragment) {
                injectAccountFragment(fragment);
            }

            private AccountFragment injectAccountFragment(AccountFragment fragment) {
                // Two members are set here, the view model factory first and then the avatar
                // selector. Each value comes from its own provider on this activity subcomponent.
                AccountFragmentInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                AccountFragmentInjector.injectAvatarSelector(fragment, AuthenticationActivitySubcomponentImpl.this.avatarSelectorProvider.get());
                return fragment;
            }
    }


        private final class AccountFragmentSubcomponentFactory implements AndroidInjector.Factory<AccountFragment> {
            @Override
            public AndroidInjector<AccountFragment> create(AccountFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new AccountFragmentSubcomponentImpl(fragment);
            }
    }


        private final class ProfileManagementFragmentSubcomponentImpl implements AndroidInjector<ProfileManagementFragment> {
            private ProfileManagementFragmentSubcomponentImpl(ProfileManagementFragment fragment) {}

            @Override
            public void inject(ProfileManagementFragment fragment) {
                injectProfileManagementFragment(fragment);
            }

            private ProfileManagementFragment injectProfileManagementFragment(ProfileManagementFragment fragment) {
                // The profile management screen receives only the avatar selector, with no view
                // model factory.
                ProfileManagementFragmentHelper.injectAvatarSelector(fragment,
                        AuthenticationActivitySubcomponentImpl.this.avatarSelectorProvider.get());
                return fragment;
            }
    }


        private final class ProfileManagementFragmentSubcomponentFactory implements AndroidInjector.Factory<ProfileManagementFragment> {
            @Override
            public AndroidInjector<ProfileManagementFragment> create(ProfileManagementFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ProfileManagementFragmentSubcomponentImpl(fragment);
            }
    }


        private final class ProfileOverviewFragmentSubcomponentImpl implements AndroidInjector<ProfileOverviewFragment> {
            private ProfileOverviewFragmentSubcomponentImpl(ProfileOverviewFragment fragment) {}

            @Override
            public void inject(ProfileOverviewFragment fragment) {
                injectProfileOverviewFragment(fragment);
            }

            private ProfileOverviewFragment injectProfileOverviewFragment(ProfileOverviewFragment fragment) {
                // Like profile management, the overview screen is given only the avatar selector
                // from this activity's provider.
                ProfileOverviewFragmentHelper.injectAvatarSelector(fragment,
                        AuthenticationActivitySubcomponentImpl.this.avatarSelectorProvider.get());
                return fragment;
            }
    }


        private final class ProfileOverviewFragmentSubcomponentFactory implements AndroidInjector.Factory<ProfileOverviewFragment> {
            @Override
            public AndroidInjector<ProfileOverviewFragment> create(ProfileOverviewFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ProfileOverviewFragmentSubcomponentImpl(fragment);
            }
    }


        private final class PhonePreferencesFragmentSubcomponentImpl implements AndroidInjector<PhonePreferencesFragment> {
            private PhonePreferencesFragmentSubcomponentImpl(PhonePreferencesFragment fragment) {}

            @Override
            public void inject(PhonePreferencesFragment fragment) {
                injectPhonePreferencesFragment(fragment);
            }

            private PhonePreferencesFragment injectPhonePreferencesFragment(PhonePreferencesFragment fragment) {
                // The phone preferences injector names its target member injectVmFactory, but it
                // receives the same activity-level view model factory as the other fragments.
                PhonePreferencesFragmentInjector.injectVmFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class PhonePreferencesFragmentSubcomponentFactory implements AndroidInjector.Factory<PhonePreferencesFragment> {
            @Override
            public AndroidInjector<PhonePreferencesFragment> create(PhonePreferencesFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new PhonePreferencesFragmentSubcomponentImpl(fragment);
            }
    }


        private final class TMLFragmentSubcomponentImpl implements AndroidInjector<TMLFragment> {
            private TMLFragmentSubcomponentImpl(TMLFragment fragment) {}

            @Override
            public void inject(TMLFragment fragment) {
                injectTmlFragment(fragment);
            }

            private TMLFragment injectTmlFragment(TMLFragment fragment) {
                TmlViewModelInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class TMLFragmentSubcomponentFactory implements AndroidInjector.Factory<TMLFragment> {
            @Override
            public AndroidInjector<TMLFragment> create(TMLFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new TMLFragmentSubcomponentImpl(fragment);
            }
    }


        private final class PreferencesCategoriesFragmentSubcomponentImpl implements AndroidInjector<PreferencesCategoriesFragment> {
            private PreferencesCategoriesFragmentSubcomponentImpl(PreferencesCategoriesFragment fragment) {}

            @Override
            public void inject(PreferencesCategoriesFragment fragment) {
                injectPreferencesCategoriesFragment(fragment);
            }

            private PreferencesCategoriesFragment injectPreferencesCategoriesFragment(PreferencesCategoriesFragment fragment) {
                PreferencesCategoriesFragmentInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class PreferencesCategoriesFragmentSubcomponentFactory implements AndroidInjector.Factory<PreferencesCategoriesFragment> {
            @Override
            public AndroidInjector<PreferencesCategoriesFragment> create(PreferencesCategoriesFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new PreferencesCategoriesFragmentSubcomponentImpl(fragment);
            }
    }


        private final class ReversePickNumberFragmentSubcomponentImpl implements AndroidInjector<ReversePickNumberFragment> {
            private ReversePickNumberFragmentSubcomponentImpl(ReversePickNumberFragment fragment) {}

            @Override
            public void inject(ReversePickNumberFragment fragment) {
                injectReversePickNumberFragment(fragment);
            }

            private ReversePickNumberFragment injectReversePickNumberFragment(ReversePickNumberFragment fragment) {
                // ReversePickNumberFragment is populated through AuthWebFragmentInjector, so it
                // shares that injector's members.
                AuthWebFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class ReversePickNumberFragmentSubcomponentFactory implements AndroidInjector.Factory<ReversePickNumberFragment> {
            @Override
            public AndroidInjector<ReversePickNumberFragment> create(ReversePickNumberFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ReversePickNumberFragmentSubcomponentImpl(fragment);
            }
    }


        private final class ContactsFragmentSubcomponentImpl implements AndroidInjector<ContactsFragment> {
            private ContactsFragmentSubcomponentImpl(ContactsFragment fragment) {}

            @Override
            public void inject(ContactsFragment fragment) {
                injectContactsFragment(fragment);
            }

            private ContactsFragment injectContactsFragment(ContactsFragment fragment) {
                ContactFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class ContactsFragmentSubcomponentFactory implements AndroidInjector.Factory<ContactsFragment> {
            @Override
            public AndroidInjector<ContactsFragment> create(ContactsFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ContactsFragmentSubcomponentImpl(fragment);
            }
    }


        private final class ManagePinCodeFragmentSubcomponentImpl implements AndroidInjector<ManagePinCodeFragment> {
            private ManagePinCodeFragmentSubcomponentImpl(ManagePinCodeFragment fragment) {}

            @Override
            public void inject(ManagePinCodeFragment fragment) {
                injectManagePinCodeFragment(fragment);
            }

            private ManagePinCodeFragment injectManagePinCodeFragment(ManagePinCodeFragment fragment) {
                fragment.appLockManager = AppComponentImpl.this.appLockManager2Provider.get();
                return fragment;
            }
    }


        private final class ManagePinCodeFragmentSubcomponentFactory implements AndroidInjector.Factory<ManagePinCodeFragment> {
            @Override
            public AndroidInjector<ManagePinCodeFragment> create(ManagePinCodeFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ManagePinCodeFragmentSubcomponentImpl(fragment);
            }
    }


        private final class SecurityPreferencesFragmentSubcomponentImpl implements AndroidInjector<SecurityPreferencesFragment> {
            private SecurityPreferencesFragmentSubcomponentImpl(SecurityPreferencesFragment fragment) {}

            @Override
            public void inject(SecurityPreferencesFragment fragment) {
                injectSecurityPreferencesFragment(fragment);
            }

            private SecurityPreferencesFragment injectSecurityPreferencesFragment(SecurityPreferencesFragment fragment) {
                // The security screen takes only the view model factory. PIN code handling is
                // injected separately into ManagePinCodeFragment.
                SecurityPreferencesFragmentMembersInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class SecurityPreferencesFragmentSubcomponentFactory implements AndroidInjector.Factory<SecurityPreferencesFragment> {
            @Override
            public AndroidInjector<SecurityPreferencesFragment> create(SecurityPreferencesFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new SecurityPreferencesFragmentSubcomponentImpl(fragment);
            }
    }


        private final class CallForwardFragmentSubcomponentImpl implements AndroidInjector<CallForwardFragment> {
            private CallForwardFragmentSubcomponentImpl(CallForwardFragment fragment) {}

            @Override
            public void inject(CallForwardFragment fragment) {
                injectCallForwardFragment(fragment);
            }

            private CallForwardFragment injectCallForwardFragment(CallForwardFragment fragment) {
                CallForwardFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class CallForwardFragmentSubcomponentFactory implements AndroidInjector.Factory<CallForwardFragment> {
            @Override
            public AndroidInjector<CallForwardFragment> create(CallForwardFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new CallForwardFragmentSubcomponentImpl(fragment);
            }
    }


        private final class VoicemailLogFragmentSubcomponentImpl implements AndroidInjector<VoicemailLogFragment> {
            private VoicemailLogFragmentSubcomponentImpl(VoicemailLogFragment fragment) {}

            @Override
            public void inject(VoicemailLogFragment fragment) {
                injectVoicemailLogFragment(fragment);
            }

            private VoicemailLogFragment injectVoicemailLogFragment(VoicemailLogFragment fragment) {
                VoicemailLogFragmentHelper.injectFactory(fragment,
                        (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class VoicemailLogFragmentSubcomponentFactory implements AndroidInjector.Factory<VoicemailLogFragment> {
            @Override
            public AndroidInjector<VoicemailLogFragment> create(VoicemailLogFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new VoicemailLogFragmentSubcomponentImpl(fragment);
            }
    }


        private final class AttachmentFragmentSubcomponentImpl implements AndroidInjector<AttachmentFragment> {
            private AttachmentFragmentSubcomponentImpl(AttachmentFragment fragment) {}

            @Override
            public void inject(AttachmentFragment fragment) {
                injectAttachmentFragment(fragment);
            }

            private AttachmentFragment injectAttachmentFragment(AttachmentFragment fragment) {
                // The attachment screen's factory is set through FactoryInjector, using the same
                // activity-level provider as the other fragments.
                FactoryInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class AttachmentFragmentSubcomponentFactory implements AndroidInjector.Factory<AttachmentFragment> {
            @Override
            public AndroidInjector<AttachmentFragment> create(AttachmentFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new AttachmentFragmentSubcomponentImpl(fragment);
            }
    }


        private final class CallSurveyBottomSheetDialogFragmentSubcomponentImpl implements AndroidInjector<CallSurveyBottomSheetDialogFragment> {
            private CallSurveyBottomSheetDialogFragmentSubcomponentImpl(CallSurveyBottomSheetDialogFragment fragment) {}

            @Override
            public void inject(CallSurveyBottomSheetDialogFragment fragment) {
                injectCallSurveyBottomSheetDialogFragment(fragment);
            }

            private CallSurveyBottomSheetDialogFragment injectCallSurveyBottomSheetDialogFragment(CallSurveyBottomSheetDialogFragment fragment) {
                // The bottom sheet dialog is injected like the full-screen fragments, receiving
                // the activity subcomponent's view model factory through ViewModelFactoryInjector.
                CallSurveyBottomSheetDialogFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class CallSurveyBottomSheetDialogFragmentSubcomponentFactory implements AndroidInjector.Factory<CallSurveyBottomSheetDialogFragment> {
            @Override
            public AndroidInjector<CallSurveyBottomSheetDialogFragment> create(CallSurveyBottomSheetDialogFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new CallSurveyBottomSheetDialogFragmentSubcomponentImpl(fragment);
            }
    }


    /**
     * Per-sheet graph for DevToolsBottomSheet. The constructor argument is dropped, and only
     * inject() touches the sheet.
     */
    private final class DevToolsBottomSheetSubcomponentImpl
        implements AndroidInjector<DevToolsBottomSheet> {
      private DevToolsBottomSheetSubcomponentImpl(DevToolsBottomSheet sheet) {
      }

      @Override
      public void inject(DevToolsBottomSheet sheet) {
        injectDevToolsBottomSheet(sheet);
      }

      private DevToolsBottomSheet injectDevToolsBottomSheet(DevToolsBottomSheet sheet) {
        // Takes the factory from the enclosing authentication activity graph. The sheet therefore
        // builds view models from that activity's bindings, and each get() may return a new
        // factory unless that provider is scoped.
        DevToolsBottomSheetInjector.injectViewModelFactory(sheet, AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return sheet;
      }
    }


    /**
     * Builds a DevToolsBottomSheet subcomponent under the authentication activity. A null sheet is
     * rejected.
     */
    private final class DevToolsBottomSheetSubcomponentFactory
        implements AndroidInjector.Factory<DevToolsBottomSheet> {
      @Override
      public AndroidInjector<DevToolsBottomSheet> create(DevToolsBottomSheet sheet) {
        Preconditions.checkNotNull(sheet);
        return new DevToolsBottomSheetSubcomponentImpl(sheet);
      }
    }

  }


  /**
   * Per-activity graph for AppLockActivity. It owns the repositories, view models and fragment
   * factories that fragments under this activity are injected from.
   */
  private final class AppLockActivitySubcomponentImpl
      implements AppLockActivityModule.AppLockActivitySubcomponent {

    /**
     * Creates inbox fragment subcomponents tied to this app-lock graph. A null fragment is
     * rejected.
     */
    private final class InboxFragmentSubcomponentFactory
        implements AndroidInjector.Factory<InboxFragment> {
      @Override
      public AndroidInjector<InboxFragment> create(InboxFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InboxSubcomponentBuilder2(fragment);
      }
    }


    /**
     * This separate AccountFragmentSubcomponentFactory is scoped to the app-lock activity. It is
     * distinct from the one nested in the authentication activity.
     */
    private final class AccountFragmentSubcomponentFactory
        implements AndroidInjector.Factory<AccountFragment> {
      @Override
      public AndroidInjector<AccountFragment> create(AccountFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountSubcomponentImpl(fragment);
      }
    }

    private Provider<InboxViewModel> inboxViewModelProvider;

    private Provider<CallLogViewModel> callLogViewModelProvider;

    private Provider<DialpadViewModel> dialpadViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<InCallViewModel> inCallViewModelProvider;

    private Provider<MessageRepository> messageRepositoryProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    /**
     * Maps each ViewModel class to its provider. A class missing from this map has no provider in
     * this graph.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * These fragment and sheet factory providers are the values of the injector map built in
     * mapOfClassOfAndProviderOfFactoryOf(). Renaming or removing one means updating its map entry
     * as well.
     */
    private Provider<AndroidInjector.Factory<DevToolsBottomSheet>>
        devToolsBottomSheetSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<CallSurveyBottomSheetDialogFragment>>
        callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<AttachmentFragment>>
        attachmentFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<VoicemailLogFragment>>
        voicemailLogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<CallForwardFragment>>
        callForwardFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<SecurityPreferencesFragment>>
        securityPreferencesFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<ManagePinCodeFragment>>
        managePinCodeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<ContactsFragment>>
        contactsFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<ReversePickNumberFragment>>
        reversePickNumberFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<PreferencesCategoriesFragment>>
        preferencesCategoriesFragmentSubcomponentFactoryProvider;

    private Provider<AvatarSelector> avatarSelectorProvider;

    private Provider<AndroidInjector.Factory<TMLFragment>>
        tmlFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<PhonePreferencesFragment>>
        phonePreferencesFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<ProfileOverviewFragment>>
        profileOverviewFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<ProfileManagementFragment>>
        profileManagementFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<AccountFragment>>
        accountFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<CameraxFragment>>
        cameraxFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<WelcomeFragment>>
        welcomeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<DynamicWelcomeFragment>>
        dynamicWelcomeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<LogoutFragment>>
        logoutFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<ConversationInfoFragment>>
        conversationInfoFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<InboxFragment>>
        inboxFragmentSubcomponentFactoryProvider;

    private Provider<DevToolsViewModel> devToolsViewModelProvider;

    private Provider<VoicemailLogViewModel> voicemailLogViewModelProvider;

    private Provider<GiphyClient> giphyApiProvider;

    private Provider<GiphyRepository> giphyRepositoryProvider;

    private Provider<GiphyPagedDataFactory> giphyPagedDataFactoryProvider;

    private Provider<AttachmentViewModel> attachmentViewModelProvider;

    private Provider<SecurityPreferencesViewModel> securityPreferencesViewModelProvider;

    private Provider<CallForwardViewModel> callForwardViewModelProvider;

    private Provider<AppLockViewModel> appLockViewModelProvider;

    private Provider<ContactViewModel> contactViewModelProvider;

    private Provider<TMLViewModel> tmlViewModelProvider;

    private Provider<PreferenceViewModel> preferenceViewModelProvider;

    private Provider<AccountViewModel> accountViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<CameraViewModel> cameraViewModelProvider;

    private Provider<AuthenticationViewModel> authenticationViewModelProvider;

    private Provider<LogoutViewModel> logoutViewModelProvider;

    private Provider<NewConversationInfoViewModel> newConversationInfoViewModelProvider;

    private Provider<ConversationRepository> conversationRepositoryProvider;

    private AppLockActivitySubcomponentImpl(AppRepositoryModule appRepositoryModule, AppLockActivity activity) {
      // All provider fields are assigned in initialize(). Until it returns they are null, so
      // nothing may read them earlier.
      initialize(appRepositoryModule, activity);
    }

    private Provider<AndroidInjector.Factory<EmailPreferenceFragment>> emailPreferenceFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<NotificationPreferencesFragment>> notificationPreferencesFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<DisplayNamePreferenceFragment>> displayNamePreferenceFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<InCallFragment>> inCallFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<NewStoreFragment>> newStoreFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<RateFinderFragment>> rateFinderFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<QrCodeFragment>> qrCodeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<DialpadFragment>> dialpadFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<CallLogTabFragment>> callLogTabFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<CallLogFragment>> callLogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<ConversationInfoFragment2>> conversationInfoFragment2SubcomponentFactoryProvider;

    // Builds the view-model and fragment-injector providers of this subcomponent, in the same
    // dependency order as the authentication graph: each provider is assigned before it is passed on.
    private void initialize(AppRepositoryModule repositoryModule, AppLockActivity activity) {
      devToolsViewModelProvider = DevToolsViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.localDatabaseProvider);
      voicemailLogViewModelProvider = VoicemailLogViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider);
      giphyApiProvider = DoubleCheck.provider(GiphyApiFactory.create(repositoryModule));
      giphyRepositoryProvider = DoubleCheck.provider(GiphyRepositoryFactory.create(repositoryModule, AppComponentImpl.this.contextProvider, AppComponentImpl.this.coreRepositoryProvider, giphyApiProvider));
      giphyPagedDataFactoryProvider = DoubleCheck.provider(GiphyPagedDataFactoryProvider.create(repositoryModule, AppComponentImpl.this.contextProvider, giphyRepositoryProvider));
      attachmentViewModelProvider = AttachmentViewModelFactory.newInstance(AppComponentImpl.this.applicationProvider, giphyRepositoryProvider, giphyPagedDataFactoryProvider);
      securityPreferencesViewModelProvider = SecurityPreferencesViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManager2Provider);
      callForwardViewModelProvider = CallForwardViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.phoneNumberRepositoryProvider);
      appLockViewModelProvider = AppLockViewModel_Factory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.appLockManager2Provider, AppComponentImpl.this.coreRepositoryProvider);
      contactViewModelProvider = ContactViewModelFactory.create(AppComponentImpl.this.coreRepositoryProvider);
      tmlViewModelProvider = TmlViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider);
      preferenceViewModelProvider = PreferenceViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, AppComponentImpl.this.pushRepositoryProvider,
          AppComponentImpl.this.callStateProvider);
      accountViewModelProvider = AccountViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider);
      // One profile picture repository serves the main view model and the avatar selector below.
      Provider<ProfilePictureRepository> profilePictureRepositoryProvider = DoubleCheck.provider(AvatarImageRepositoryFactory.create(repositoryModule));
      mainViewModelProvider = MainViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, profilePictureRepositoryProvider, AppComponentImpl.this.analyticsManagerProvider, MixpanelMgrFactory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.coreRepositoryProvider));
      cameraViewModelProvider = CameraViewModelFactory.create(AppComponentImpl.this.applicationProvider);
      authenticationViewModelProvider = AuthenticationViewModelFactory.create(DoubleCheck.provider(com.renrofen.textme3.di.dependency.ContactRepositoryFactory.create(repositoryModule)), AppComponentImpl.this.coreRepositoryProvider);
      logoutViewModelProvider = LogoutViewModel_Factory.create(AppComponentImpl.this.coreRepositoryProvider);
      newConversationInfoViewModelProvider = ConversationInfoViewModel_Factory.create(AppComponentImpl.this.applicationProvider);
      Provider<InboxRepository> inboxRepositoryProvider = DoubleCheck.provider(TextRepositoryFactory.create(repositoryModule));
      conversationRepositoryProvider = DoubleCheck.provider(ConversationRepositoryFactory.create(repositoryModule));
      Provider<AudioRepository> audioRepositoryProvider = DoubleCheck.provider(AudioRepositoryFactory.create(repositoryModule));
      stickerRepositoryProvider = DoubleCheck.provider(StickerRepositoryFactory.create(repositoryModule));
      imageRepositoryProvider = DoubleCheck.provider(ImageRepositoryFactory.create(repositoryModule));
      Provider provider = videoRepositoryProvider = DoubleCheck.provider(VideoRepositoryFactory.create(repositoryModule));
      mediaRepositoryProvider = DoubleCheck.provider(MediaRepositoryFactory.create(repositoryModule, audioRepositoryProvider, stickerRepositoryProvider, imageRepositoryProvider, provider));
      conversationStoreRepositoryProvider = DoubleCheck.provider(ConversationStoreRepositoryFactory.create(repositoryModule, AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider));
      draftStoreProvider = DraftStoreFactory.create(AppComponentImpl.this.contextProvider, AppComponentImpl.this.databaseConfigProvider);
      inboxViewModelProvider = InboxViewModelFactory.create(AppComponentImpl.this.applicationProvider, inboxRepositoryProvider, conversationRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider, mediaRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, conversationStoreRepositoryProvider,
          giphyRepositoryProvider, draftStoreProvider);
      callLogViewModelProvider = CallLogViewModelCreator.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, AppComponentImpl.this.adsRepositoryProvider);
      countryFlagLoaderProvider = DoubleCheck.provider(CallRepositoryFactory.create(repositoryModule));
      dialpadViewModelProvider = DialpadViewModelFactory.create(AppComponentImpl.this.applicationProvider, conversationRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, countryFlagLoaderProvider, AppComponentImpl.this.phoneNumberRepositoryProvider,
          AppComponentImpl.this.coreRepositoryProvider);
      profileViewModelProvider = ProfileViewModelFactory.create(AppComponentImpl.this.coreRepositoryProvider);
      inCallViewModelProvider = InCallViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.syncRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider, AppComponentImpl.this.contactRepositoryProvider, conversationRepositoryProvider,
          AppComponentImpl.this.callStateProvider);
      messageRepositoryProvider = DoubleCheck.provider(SettingsRepositoryFactory.create(repositoryModule));
      chatViewModelProvider = ChatViewModelFactory.create(AppComponentImpl.this.applicationProvider, AppComponentImpl.this.coreRepositoryProvider, conversationRepositoryProvider, messageRepositoryProvider, imageRepositoryProvider, AppComponentImpl.this.phoneNumberRepositoryProvider, stickerRepositoryProvider,
          giphyRepositoryProvider, draftStoreProvider);
      viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryFactory.create(viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(24).put(DevToolsViewModel.class, (Provider) devToolsViewModelProvider)
          .put(VoicemailLogViewModel.class, (Provider) voicemailLogViewModelProvider).put(AttachmentViewModel.class, (Provider) attachmentViewModelProvider)
          .put(SecurityPreferencesViewModel.class, (Provider) securityPreferencesViewModelProvider).put(CallForwardViewModel.class, (Provider) callForwardViewModelProvider)
          .put(AppLockViewModel.class, (Provider) appLockViewModelProvider).put(ContactViewModel.class, (Provider) contactViewModelProvider).put(TMLViewModel.class, (Provider) tmlViewModelProvider)
          .put(PreferenceViewModel.class, (Provider) preferenceViewModelProvider).put(AccountViewModel.class, (Provider) accountViewModelProvider).put(MainViewModel.class, (Provider) mainViewModelProvider)
          .put(CameraViewModel.class, (Provider) cameraViewModelProvider).put(AuthenticationViewModel.class, (Provider) authenticationViewModelProvider).put(LogoutViewModel.class, (Provider) logoutViewModelProvider)
          .put(NewConversationInfoViewModel.class, (Provider) newConversationInfoViewModelProvider).put(InboxViewModel.class, (Provider) inboxViewModelProvider).put(CallLogViewModel.class, (Provider) callLogViewModelProvider)
          .put(DialpadViewModel.class, (Provider) dialpadViewModelProvider).put(QrCodeViewModel.class, (Provider) AppComponentImpl.this.qrCodeViewModelProvider)
          .put(RateFinderViewModel.class, (Provider) AppComponentImpl.this.rateFinderViewModelProvider)
          .put(StoreViewModel.class, (Provider) StoreViewModel_Factory.create())
          .put(ProfileViewModel.class, (Provider) profileViewModelProvider).put(InCallViewModel.class, (Provider) inCallViewModelProvider).put(ChatViewModel.class, (Provider) chatViewModelProvider).build()));
      mapOfClassOfAndProviderOfViewModelProvider = viewModelMapProvider;
      // Each get() returns a new, stateless factory for the fragment it injects.
      devToolsBottomSheetSubcomponentFactoryProvider = DevToolsSubcomponentFactoryImpl::new;
      callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider = SharedSubcomponentBuilder::new;
      attachmentFragmentSubcomponentFactoryProvider = AttachmentSheetSubcomponentBuilder::new;
      voicemailLogFragmentSubcomponentFactoryProvider = VoicemailLogSubcomponentBuilder::new;
      callForwardFragmentSubcomponentFactoryProvider = CallForwardSubcomponentBuilder::new;
      securityPreferencesFragmentSubcomponentFactoryProvider = SecuritySubcomponentBuilder::new;
      managePinCodeFragmentSubcomponentFactoryProvider = AppLockPreferenceSubcomponentBuilder::new;
      contactsFragmentSubcomponentFactoryProvider = ContactSubcomponentBuilder::new;
      reversePickNumberFragmentSubcomponentFactoryProvider = AuthenticationPasswordSubcomponentBuilder::new;
      preferencesCategoriesFragmentSubcomponentFactoryProvider = PreferencesCategoriesSubcomponentBuilder::new;
      tmlFragmentSubcomponentFactoryProvider = TmlSubcomponentBuilder::new;
      phonePreferencesFragmentSubcomponentFactoryProvider = PreferenceSubcomponentBuilder::new;
      profileOverviewFragmentSubcomponentFactoryProvider = ProfileOverviewSubcomponentBuilder::new;
      profileManagementFragmentSubcomponentFactoryProvider = ProfileManagementSubcomponentBuilder::new;
      accountFragmentSubcomponentFactoryProvider = AccountPreferenceSubcomponentBuilder::new;
      cameraxFragmentSubcomponentFactoryProvider = CameraFragmentSubcomponentBuilder::new;
      welcomeFragmentSubcomponentFactoryProvider = AuthenticationFragmentSubcomponentBuilder::new;
      dynamicWelcomeFragmentSubcomponentFactoryProvider = AuthenticationSubcomponentBuilder2::new;
      logoutFragmentSubcomponentFactoryProvider = LogoutSubcomponentBuilder::new;
      conversationInfoFragmentSubcomponentFactoryProvider = ConversationSubcomponentBuilder::new;
      inboxFragmentSubcomponentFactoryProvider = InboxFragmentSubcomponentBuilder::new;
      chatSubcomponentBuilderProvider = ChatSubcomponentBuilder::new;
      inboxSubcomponentBuilderProvider = InboxSubcomponentBuilder::new;
      profilePictureSubcomponentBuilderProvider = ProfilePictureSubcomponentBuilder::new;
      emailPreferenceFragmentSubcomponentFactoryProvider = ProfileFragmentSubcomponentBuilder::new;
      notificationPreferencesFragmentSubcomponentFactoryProvider = NotificationPreferencesSubcomponentBuilder::new;
      displayNamePreferenceFragmentSubcomponentFactoryProvider = ProfileSubcomponentBuilder::new;
      inCallFragmentSubcomponentFactoryProvider = InCallSubcomponentBuilder::new;
      newStoreFragmentSubcomponentFactoryProvider = StoreSubcomponentBuilder::new;
      rateFinderFragmentSubcomponentFactoryProvider = RateFinderSubcomponentBuilder::new;
      qrCodeFragmentSubcomponentFactoryProvider = QrCodeSubcomponentBuilder::new;
      dialpadFragmentSubcomponentFactoryProvider = DialpadSubcomponentBuilder::new;
      callLogTabFragmentSubcomponentFactoryProvider = CallLogDetailSubcomponentBuilder::new;
      callLogFragmentSubcomponentFactoryProvider = CallLogSubcomponentBuilder::new;
      conversationInfoFragment2SubcomponentFactoryProvider = ConversationInfoSubcomponentBuilder::new;
      avatarSelectorProvider = DoubleCheck.provider(AvatarSelectorFactory.create(repositoryModule, profilePictureRepositoryProvider, AppComponentImpl.this.coreRepositoryProvider));
    }

    // Injector factories for every Android class this subcomponent can inject.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfFactoryOf() {
      // The capacity 45 matches the entry count: 10 activity and service classes taken from the
      // root component, plus 35 fragment and sheet classes owned by this graph. Adding or removing
      // an entry should change this number. The raw Provider casts are needed because Provider of
      // a specific factory type is not a Provider<AndroidInjector.Factory<?>> under Java's
      // invariant generics.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(45)
          .put(LinphoneService.class, (Provider) AppComponentImpl.this.linphoneServiceSubcomponentBuilderProvider)
          .put(FCMService.class, (Provider) AppComponentImpl.this.fCMServiceSubcomponentBuilderProvider)
          .put(AppLockActivity.class, (Provider) AppComponentImpl.this.appLockActivitySubcomponentFactoryProvider)
          .put(AuthenticationActivity.class, (Provider) AppComponentImpl.this.authenticationActivitySubcomponentFactoryProvider)
          .put(SplashScreenActivity.class, (Provider) AppComponentImpl.this.splashScreenActivitySubcomponentFactoryProvider)
          .put(TestWithDaggerActivity.class, (Provider) AppComponentImpl.this.testWithDaggerActivitySubcomponentFactoryProvider)
          .put(NewInCallActivity.class, (Provider) AppComponentImpl.this.newInCallActivitySubcomponentFactoryProvider)
          .put(NewMainActivity2.class, (Provider) AppComponentImpl.this.newMainActivity2SubcomponentFactoryProvider)
          .put(NewMainActivity.class, (Provider) AppComponentImpl.this.newMainActivitySubcomponentFactoryProvider)
          .put(DevToolsBottomSheet.class, (Provider) devToolsBottomSheetSubcomponentFactoryProvider)
          .put(CallSurveyBottomSheetDialogFragment.class, (Provider) callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider)
          .put(AttachmentFragment.class, (Provider) attachmentFragmentSubcomponentFactoryProvider)
          .put(VoicemailLogFragment.class, (Provider) voicemailLogFragmentSubcomponentFactoryProvider)
          .put(CallForwardFragment.class, (Provider) callForwardFragmentSubcomponentFactoryProvider)
          .put(SecurityPreferencesFragment.class, (Provider) securityPreferencesFragmentSubcomponentFactoryProvider)
          .put(ManagePinCodeFragment.class, (Provider) managePinCodeFragmentSubcomponentFactoryProvider)
          .put(ContactsFragment.class, (Provider) contactsFragmentSubcomponentFactoryProvider)
          .put(ReversePickNumberFragment.class, (Provider) reversePickNumberFragmentSubcomponentFactoryProvider)
          .put(PreferencesCategoriesFragment.class, (Provider) preferencesCategoriesFragmentSubcomponentFactoryProvider)
          .put(TMLFragment.class, (Provider) tmlFragmentSubcomponentFactoryProvider)
          .put(PhonePreferencesFragment.class, (Provider) phonePreferencesFragmentSubcomponentFactoryProvider)
          .put(ProfileOverviewFragment.class, (Provider) profileOverviewFragmentSubcomponentFactoryProvider)
          .put(ProfileManagementFragment.class, (Provider) profileManagementFragmentSubcomponentFactoryProvider)
          .put(AccountFragment.class, (Provider) accountFragmentSubcomponentFactoryProvider)
          .put(CameraxFragment.class, (Provider) cameraxFragmentSubcomponentFactoryProvider)
          .put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider)
          .put(DynamicWelcomeFragment.class, (Provider) dynamicWelcomeFragmentSubcomponentFactoryProvider)
          .put(LogoutFragment.class, (Provider) logoutFragmentSubcomponentFactoryProvider)
          .put(ConversationInfoFragment.class, (Provider) conversationInfoFragmentSubcomponentFactoryProvider)
          .put(InboxFragment.class, (Provider) inboxFragmentSubcomponentFactoryProvider)
          .put(MainActivity.class, (Provider) AppComponentImpl.this.newMainActivity2SubcomponentFactoryProvider)
          .put(ChatFragment.class, (Provider) chatSubcomponentBuilderProvider)
          .put(InboxFragment2.class, (Provider) inboxSubcomponentBuilderProvider)
          .put(UsernamePreferenceFragment.class, (Provider) profilePictureSubcomponentBuilderProvider)
          .put(EmailPreferenceFragment.class, (Provider) emailPreferenceFragmentSubcomponentFactoryProvider)
          .put(NotificationPreferencesFragment.class, (Provider) notificationPreferencesFragmentSubcomponentFactoryProvider)
          .put(DisplayNamePreferenceFragment.class, (Provider) displayNamePreferenceFragmentSubcomponentFactoryProvider)
          .put(InCallFragment.class, (Provider) inCallFragmentSubcomponentFactoryProvider)
          .put(NewStoreFragment.class, (Provider) newStoreFragmentSubcomponentFactoryProvider)
          .put(RateFinderFragment.class, (Provider) rateFinderFragmentSubcomponentFactoryProvider)
          .put(QrCodeFragment.class, (Provider) qrCodeFragmentSubcomponentFactoryProvider)
          .put(DialpadFragment.class, (Provider) dialpadFragmentSubcomponentFactoryProvider)
          .put(CallLogTabFragment.class, (Provider) callLogTabFragmentSubcomponentFactoryProvider)
          .put(CallLogFragment.class, (Provider) callLogFragmentSubcomponentFactoryProvider)
          .put(ConversationInfoFragment2.class, (Provider) conversationInfoFragment2SubcomponentFactoryProvider)
          .build();
    }

    /**
     * Builds a new injector on each call from a freshly built map. Lookups go by the instance's
     * concrete class, so a subclass of a listed fragment needs its own entry.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The second map, keyed by class name, is always empty here. Every binding therefore comes
      // from the class-keyed map above.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }
    private Provider<ImageRepository> imageRepositoryProvider;

    private Provider<StickerRepository> stickerRepositoryProvider;

    private Provider<VideoRepository> videoRepositoryProvider;

    private Provider<MediaRepository> mediaRepositoryProvider;

    private Provider<ConversationStoreRepository> conversationStoreRepositoryProvider;

    private Provider<DraftStore> draftStoreProvider;

    private Provider<CountryFlagLoader> countryFlagLoaderProvider;

    /**
     * Maps each ViewModel class to the provider that builds it. ViewModelFactory looks types up
     * here, so a ViewModel missing from this map cannot be built through viewModelFactoryProvider.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    private Provider<AndroidInjector.Factory<ChatFragment>> chatSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<InboxFragment2>> inboxSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<InboxFragment>> inboxFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<UsernamePreferenceFragment>> profilePictureSubcomponentBuilderProvider;

    private final class CameraSubcomponentBuilder implements AndroidInjector.Factory<CameraxFragment> {
      @Override
      public AndroidInjector<CameraxFragment> create(CameraxFragment cameraFragment) {
        // The same null check guards every fragment factory in this class. A null fragment throws
        // at create time rather than during member injection.
        Preconditions.checkNotNull(cameraFragment);
        return new CameraSubcomponentImpl(cameraFragment);
      }
    }


    private final class AccountPreferenceSubcomponentBuilder implements AndroidInjector.Factory<AccountFragment> {
      @Override
      public AndroidInjector<AccountFragment> create(AccountFragment accountFragment) {
        Preconditions.checkNotNull(accountFragment);
        return new AccountSubcomponentImpl(accountFragment);
      }
    }


    private final class AttachmentSheetSubcomponentImpl implements AndroidInjector<AttachmentFragment> {
      /**
       * The fragment passed here is not stored. The same instance must be passed again to inject,
       * which is where the fields are set.
       */
      private AttachmentSheetSubcomponentImpl(AttachmentFragment attachmentFragment) {}

      @Override
      public void inject(AttachmentFragment attachmentFragment) {
        injectMembers(attachmentFragment);
      }

      private AttachmentFragment injectMembers(AttachmentFragment instance) {
        // The provider is resolved when inject runs, not when the subcomponent is created. The
        // cast requires ViewModelFactory to be a ViewModelProvider.Factory, or injection throws
        // ClassCastException.
        FactoryInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class AttachmentSheetSubcomponentBuilder implements AndroidInjector.Factory<AttachmentFragment> {
      @Override
      public AndroidInjector<AttachmentFragment> create(AttachmentFragment attachmentFragment) {
        Preconditions.checkNotNull(attachmentFragment);
        return new AttachmentSheetSubcomponentImpl(attachmentFragment);
      }
    }


    @Override
    public void inject(AppLockActivity activity) {
      injectAppLock(activity);
    }

    /**
     * The view model factory is set before the Android injector. Anything the activity triggers
     * through the injector can then already rely on its factory field.
     */
    private AppLockActivity injectAppLock(AppLockActivity instance) {
      AppLockActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // dispatchingAndroidInjectorOfObject() hands the activity the injector its fragments use to find the factories
      // declared in this class.
      AppLockActivityInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    private final class NotificationPreferencesSubcomponentImpl implements AndroidInjector<NotificationPreferencesFragment> {
      private NotificationPreferencesSubcomponentImpl(NotificationPreferencesFragment notificationPreferenceFragment) {}

      @Override
      public void inject(NotificationPreferencesFragment notificationPreferenceFragment) {
        injectNotificationPreferencesFragment(notificationPreferenceFragment);
      }

      /**
       * Sets only the view model factory. The fragment gets no contacts data or interstitial
       * manager from this subcomponent.
       */
      private NotificationPreferencesFragment injectNotificationPreferencesFragment(
          NotificationPreferencesFragment instance) {
        NotificationPreferencesFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class NotificationPreferencesSubcomponentBuilder implements AndroidInjector.Factory<NotificationPreferencesFragment> {
      @Override
      public AndroidInjector<NotificationPreferencesFragment> create(
          NotificationPreferencesFragment notificationPreferenceFragment) {
        Preconditions.checkNotNull(notificationPreferenceFragment);
        return new NotificationPreferencesSubcomponentImpl(notificationPreferenceFragment);
      }
    }


    private final class ProfileFragmentSubcomponentImpl implements AndroidInjector<EmailPreferenceFragment> {
      private ProfileFragmentSubcomponentImpl(EmailPreferenceFragment profileFragment) {}

      @Override
      public void inject(EmailPreferenceFragment profileFragment) {
        injectProfileFragment(profileFragment);
      }

      /**
       * The fragment's factory field is filled from the enclosing AppLock subcomponent's provider,
       * so it shares that subcomponent's binding.
       */
      private EmailPreferenceFragment injectProfileFragment(EmailPreferenceFragment instance) {
        EmailPreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ProfileFragmentSubcomponentBuilder implements AndroidInjector.Factory<EmailPreferenceFragment> {
      @Override
      public AndroidInjector<EmailPreferenceFragment> create(EmailPreferenceFragment profileFragment) {
        Preconditions.checkNotNull(profileFragment);
        return new ProfileFragmentSubcomponentImpl(profileFragment);
      }
    }


    private final class ProfileSubcomponentImpl implements AndroidInjector<DisplayNamePreferenceFragment> {
      private ProfileSubcomponentImpl(DisplayNamePreferenceFragment displayNameFragment) {}

      @Override
      public void inject(DisplayNamePreferenceFragment displayNameFragment) {
        injectMembers(displayNameFragment);
      }

      private DisplayNamePreferenceFragment injectMembers(DisplayNamePreferenceFragment instance) {
        DisplayNamePreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ProfileSubcomponentBuilder implements AndroidInjector.Factory<DisplayNamePreferenceFragment> {
      @Override
      public AndroidInjector<DisplayNamePreferenceFragment> create(DisplayNamePreferenceFragment displayNameFragment) {
        Preconditions.checkNotNull(displayNameFragment);
        return new ProfileSubcomponentImpl(displayNameFragment);
      }
    }


    private final class ProfilePictureSubcomponentImpl implements AndroidInjector<UsernamePreferenceFragment> {
      private ProfilePictureSubcomponentImpl(UsernamePreferenceFragment usernameFragment) {}

      @Override
      public void inject(UsernamePreferenceFragment usernameFragment) {
        injectMembers(usernameFragment);
      }

      private UsernamePreferenceFragment injectMembers(UsernamePreferenceFragment instance) {
        UsernamePreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ProfilePictureSubcomponentBuilder implements AndroidInjector.Factory<UsernamePreferenceFragment> {
      @Override
      public AndroidInjector<UsernamePreferenceFragment> create(UsernamePreferenceFragment usernameFragment) {
        Preconditions.checkNotNull(usernameFragment);
        return new ProfilePictureSubcomponentImpl(usernameFragment);
      }
    }


    /**
     * Despite its name, this class is the subcomponent that InboxFragmentSubcomponentBuilder
     * returns, not a factory.
     */
    private final class InboxSubcomponentBuilder2 implements AndroidInjector<InboxFragment> {
      private InboxSubcomponentBuilder2(InboxFragment inboxFragment) {}

      @Override
      public void inject(InboxFragment inboxFragment) {
        injectMembers(inboxFragment);
      }

      /**
       * InboxFragment receives only the interstitial manager. That manager comes from the
       * top-level component, not from this activity subcomponent.
       */
      private InboxFragment injectMembers(InboxFragment instance) {
        InboxFragmentInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }


    private final class InboxFragmentSubcomponentBuilder implements AndroidInjector.Factory<InboxFragment> {
      @Override
      public AndroidInjector<InboxFragment> create(InboxFragment inboxFragment) {
        Preconditions.checkNotNull(inboxFragment);
        return new InboxSubcomponentBuilder2(inboxFragment);
      }
    }


    private final class InboxSubcomponentImpl implements AndroidInjector<InboxFragment2> {
      private InboxSubcomponentImpl(InboxFragment2 fragment) {}

      @Override
      public void inject(InboxFragment2 fragment) {
        injectInboxActivity(fragment);
      }

      /**
       * Order matters only if the injector methods read each other's fields. The view model
       * factory goes in first, then the app-wide interstitial manager.
       */
      private InboxFragment2 injectInboxActivity(InboxFragment2 instance) {
        InboxMembersInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        InboxMembersInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }


    private final class InboxSubcomponentBuilder implements AndroidInjector.Factory<InboxFragment2> {
      @Override
      public AndroidInjector<InboxFragment2> create(InboxFragment2 fragment) {
        Preconditions.checkNotNull(fragment);
        return new InboxSubcomponentImpl(fragment);
      }
    }


    private final class ChatSubcomponentImpl implements AndroidInjector<ChatFragment> {
      private ChatSubcomponentImpl(ChatFragment fragment) {}

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      /**
       * Three fields come from three scopes: the view model factory from the activity
       * subcomponent, contacts data from its ContactsDataModule, and the interstitial manager from
       * the app component.
       */
      private ChatFragment injectChatFragment(ChatFragment instance) {
        ChatFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        ChatFragmentInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }


    private final class ChatSubcomponentBuilder implements AndroidInjector.Factory<ChatFragment> {
      @Override
      public AndroidInjector<ChatFragment> create(ChatFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ChatSubcomponentImpl(fragment);
      }
    }


    private final class InCallSubcomponentImpl implements AndroidInjector<InCallFragment> {
      private InCallSubcomponentImpl(InCallFragment inCallFragment) {}

      @Override
      public void inject(InCallFragment inCallFragment) {
        injectInCallActivity(inCallFragment);
      }

      /**
       * The view model factory is set through ViewModelFactorySetter instead of an
       * InCallFragment-specific injector. Its method therefore has to accept InCallFragment.
       */
      private InCallFragment injectInCallActivity(InCallFragment instance) {
        ViewModelFactorySetter.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class InCallSubcomponentBuilder implements AndroidInjector.Factory<InCallFragment> {
      @Override
      public AndroidInjector<InCallFragment> create(InCallFragment inCallFragment) {
        Preconditions.checkNotNull(inCallFragment);
        return new InCallSubcomponentImpl(inCallFragment);
      }
    }


    private final class StoreSubcomponentImpl implements AndroidInjector<NewStoreFragment> {
      private StoreSubcomponentImpl(NewStoreFragment storeFragment) {}

      @Override
      public void inject(NewStoreFragment storeFragment) {
        injectStoreFragment(storeFragment);
      }

      private NewStoreFragment injectStoreFragment(NewStoreFragment instance) {
        NewStoreFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class StoreSubcomponentBuilder implements AndroidInjector.Factory<NewStoreFragment> {
      @Override
      public AndroidInjector<NewStoreFragment> create(NewStoreFragment storeFragment) {
        Preconditions.checkNotNull(storeFragment);
        return new StoreSubcomponentImpl(storeFragment);
      }
    }


    private final class RateFinderSubcomponentImpl implements AndroidInjector<RateFinderFragment> {
      private RateFinderSubcomponentImpl(RateFinderFragment rateFinderFragment) {}

      @Override
      public void inject(RateFinderFragment rateFinderFragment) {
        injectRateFinderActivity(rateFinderFragment);
      }

      private RateFinderFragment injectRateFinderActivity(RateFinderFragment instance) {
        RateFinderFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class RateFinderSubcomponentBuilder implements AndroidInjector.Factory<RateFinderFragment> {
      @Override
      public AndroidInjector<RateFinderFragment> create(RateFinderFragment rateFinderFragment) {
        Preconditions.checkNotNull(rateFinderFragment);
        return new RateFinderSubcomponentImpl(rateFinderFragment);
      }
    }


    private final class QrCodeSubcomponentImpl implements AndroidInjector<QrCodeFragment> {
      private QrCodeSubcomponentImpl(QrCodeFragment qrCodeFragment) {}

      @Override
      public void inject(QrCodeFragment qrCodeFragment) {
        injectQrCodeActivity(qrCodeFragment);
      }

      private QrCodeFragment injectQrCodeActivity(QrCodeFragment instance) {
        QrCodeFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class QrCodeSubcomponentBuilder implements AndroidInjector.Factory<QrCodeFragment> {
      @Override
      public AndroidInjector<QrCodeFragment> create(QrCodeFragment qrCodeFragment) {
        Preconditions.checkNotNull(qrCodeFragment);
        return new QrCodeSubcomponentImpl(qrCodeFragment);
      }
    }


    private final class DialpadSubcomponentImpl implements AndroidInjector<DialpadFragment> {
      private DialpadSubcomponentImpl(DialpadFragment fragment) {}

      @Override
      public void inject(DialpadFragment fragment) {
        injectDialpadFragment(fragment);
      }

      private DialpadFragment injectDialpadFragment(DialpadFragment instance) {
        DialpadFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class DialpadSubcomponentBuilder implements AndroidInjector.Factory<DialpadFragment> {
      @Override
      public AndroidInjector<DialpadFragment> create(DialpadFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DialpadSubcomponentImpl(fragment);
      }
    }


    private final class CallLogDetailSubcomponentImpl implements AndroidInjector<CallLogTabFragment> {
      private CallLogDetailSubcomponentImpl(CallLogTabFragment callLogFragment) {}

      @Override
      public void inject(CallLogTabFragment callLogFragment) {
        injectCallLogDetailFragment(callLogFragment);
      }

      /**
       * CallLogTabFragment is filled through CallLogFragmentFactoryInjector.injectFactory, and
       * CallLogFragment through CallLogAdapterFactoryInjector. Keep each fragment type paired with
       * its own injector.
       */
      private CallLogTabFragment injectCallLogDetailFragment(CallLogTabFragment instance) {
        CallLogFragmentFactoryInjector.injectFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class CallLogDetailSubcomponentBuilder implements AndroidInjector.Factory<CallLogTabFragment> {
      @Override
      public AndroidInjector<CallLogTabFragment> create(CallLogTabFragment callLogFragment) {
        Preconditions.checkNotNull(callLogFragment);
        return new CallLogDetailSubcomponentImpl(callLogFragment);
      }
    }


    private final class CallLogSubcomponentImpl implements AndroidInjector<CallLogFragment> {
      private CallLogSubcomponentImpl(CallLogFragment fragment) {}

      @Override
      public void inject(CallLogFragment fragment) {
        injectCallLogActivity(fragment);
      }

      private CallLogFragment injectCallLogActivity(CallLogFragment instance) {
        CallLogAdapterFactoryInjector.injectFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class CallLogSubcomponentBuilder implements AndroidInjector.Factory<CallLogFragment> {
      @Override
      public AndroidInjector<CallLogFragment> create(CallLogFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallLogSubcomponentImpl(fragment);
      }
    }


    private final class ConversationSubcomponentImpl implements AndroidInjector<ConversationInfoFragment> {
      private ConversationSubcomponentImpl(ConversationInfoFragment fragment) {}

      @Override
      public void inject(ConversationInfoFragment fragment) {
        injectConversationInfoActivity(fragment);
      }

      /**
       * ConversationInfoFragment uses its package's ViewModelFactoryInjector.setViewModelFactory, while
       * ConversationInfoFragment2 uses ConversationInfoViewModelInjector. The two are not
       * interchangeable.
       */
      private ConversationInfoFragment injectConversationInfoActivity(
          ConversationInfoFragment instance) {
        com.renrofen.textme3.ui.activity.main.conversationinfo.ViewModelFactoryInjector.setViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ConversationSubcomponentBuilder implements AndroidInjector.Factory<ConversationInfoFragment> {
      @Override
      public AndroidInjector<ConversationInfoFragment> create(ConversationInfoFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ConversationSubcomponentImpl(fragment);
      }
    }


    private final class ConversationInfoSubcomponentImpl implements AndroidInjector<ConversationInfoFragment2> {
      private ConversationInfoSubcomponentImpl(ConversationInfoFragment2 conversationInfoFragment) {}

      @Override
      public void inject(ConversationInfoFragment2 conversationInfoFragment) {
        injectConversationInfoFragment(conversationInfoFragment);
      }

      /**
       * Only the view model factory is supplied. Every other dependency of this fragment must come
       * from that factory or from the fragment itself.
       */
      private ConversationInfoFragment2 injectConversationInfoFragment(
          ConversationInfoFragment2 instance) {
        ConversationInfoViewModelInjector.setViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class ConversationInfoSubcomponentBuilder implements AndroidInjector.Factory<ConversationInfoFragment2> {
      @Override
      public AndroidInjector<ConversationInfoFragment2> create(
          ConversationInfoFragment2 conversationInfoFragment) {
        Preconditions.checkNotNull(conversationInfoFragment);
        return new ConversationInfoSubcomponentImpl(conversationInfoFragment);
      }
    }

        private Provider<AndroidInjector.Factory<TMLFragment>> tmlBuilder;
        private Provider<AndroidInjector.Factory<PhonePreferencesFragment>> preferenceFragmentBuilder;
        private Provider<AndroidInjector.Factory<LogoutFragment>> logoutBuilder;
        private Provider<AndroidInjector.Factory<ConversationInfoFragment>> conversationInfoBuilder;
        private Provider<DevToolsViewModel> devToolsViewModel;

        /**
         * The fragment passed to the constructor is not stored; the instance to fill is the one
         * handed to inject, which may differ.
         */
        private final class LogoutSubcomponentImpl implements AndroidInjector<LogoutFragment> {
            private LogoutSubcomponentImpl(LogoutFragment fragment) {}

            @Override
            public void inject(LogoutFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Returns the same fragment it received, so callers can chain; inject ignores the
             * return value.
             */
            private LogoutFragment injectMembers(LogoutFragment fragment) {
                // The cast narrows the provider's ViewModelFactory to the
                // ViewModelProvider.Factory type the setter expects; it holds only while
                // ViewModelFactory implements that interface.
                LogoutFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class LogoutSubcomponentBuilder implements AndroidInjector.Factory<LogoutFragment> {
            @Override
            public AndroidInjector<LogoutFragment> create(LogoutFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new LogoutSubcomponentImpl(fragment);
            }
    }


        /**
         * Serves DynamicWelcomeFragment, despite the module name; it shares WelcomeBaseInjector
         * with the plain WelcomeFragment subcomponent below.
         */
        private final class AuthenticationSubcomponentImpl implements AndroidInjector<DynamicWelcomeFragment> {
            private AuthenticationSubcomponentImpl(DynamicWelcomeFragment fragment) {}

            @Override
            public void inject(DynamicWelcomeFragment fragment) {
                injectMembers(fragment);
            }

            private DynamicWelcomeFragment injectMembers(DynamicWelcomeFragment fragment) {
                // Uses the same base-class setter as WelcomeFragment, so both welcome fragments
                // receive their factory through one path.
                WelcomeBaseInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        /**
         * Builds the DynamicWelcomeFragment subcomponent; the suffix only separates it from the
         * WelcomeFragment builder.
         */
        private final class AuthenticationSubcomponentBuilder2 implements AndroidInjector.Factory<DynamicWelcomeFragment> {
            @Override
            public AndroidInjector<DynamicWelcomeFragment> create(DynamicWelcomeFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new AuthenticationSubcomponentImpl(fragment);
            }
    }


        private final class AuthenticationFragmentSubcomponentImpl implements AndroidInjector<WelcomeFragment> {
            private AuthenticationFragmentSubcomponentImpl(WelcomeFragment fragment) {}

            @Override
            public void inject(WelcomeFragment fragment) {
                injectMembers(fragment);
            }

            private WelcomeFragment injectMembers(WelcomeFragment fragment) {
                // Same setter as the dynamic welcome fragment; changing WelcomeBaseInjector
                // affects both.
                WelcomeBaseInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class AuthenticationFragmentSubcomponentBuilder implements AndroidInjector.Factory<WelcomeFragment> {
            @Override
            public AndroidInjector<WelcomeFragment> create(WelcomeFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new AuthenticationFragmentSubcomponentImpl(fragment);
            }
    }


        private final class CameraSubcomponentImpl implements AndroidInjector<CameraxFragment> {
            private CameraSubcomponentImpl(CameraxFragment fragment) {}

            @Override
            public void inject(CameraxFragment fragment) {
                injectMembers(fragment);
            }

            private CameraxFragment injectMembers(CameraxFragment fragment) {
                CameraFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class CameraFragmentSubcomponentBuilder implements AndroidInjector.Factory<CameraxFragment> {
            @Override
            public AndroidInjector<CameraxFragment> create(CameraxFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new CameraSubcomponentImpl(fragment);
            }
    }


        private final class AccountSubcomponentImpl implements AndroidInjector<AccountFragment> {
            private AccountSubcomponentImpl(AccountFragment fragment) {}

            @Override
            public void inject(AccountFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Two dependencies are set in order: the view-model factory first, then the avatar
             * selector. Each comes from this activity's providers on every call.
             */
            private AccountFragment injectMembers(AccountFragment fragment) {
                AccountFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                // The avatar selector comes from the activity graph, so the account,
                // profile-management and profile-overview fragments all resolve it from the same
                // provider.
                AccountFragmentInjector.injectAvatarSelector(fragment, (AvatarSelector) AppLockActivitySubcomponentImpl.this.avatarSelectorProvider.get());
                return fragment;
            }
    }


        private final class ProfileManagementSubcomponentImpl implements AndroidInjector<ProfileManagementFragment> {
            private ProfileManagementSubcomponentImpl(ProfileManagementFragment fragment) {}

            @Override
            public void inject(ProfileManagementFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Unlike most fragments here, this one receives only the avatar selector and no
             * view-model factory.
             */
            private ProfileManagementFragment injectMembers(ProfileManagementFragment fragment) {
                ProfileManagementFragmentHelper.injectAvatarSelector(fragment, (AvatarSelector) AppLockActivitySubcomponentImpl.this.avatarSelectorProvider.get());
                return fragment;
            }
    }


        private final class ProfileManagementSubcomponentBuilder implements AndroidInjector.Factory<ProfileManagementFragment> {
            @Override
            public AndroidInjector<ProfileManagementFragment> create(ProfileManagementFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ProfileManagementSubcomponentImpl(fragment);
            }
    }


        private final class ProfileOverviewSubcomponentImpl implements AndroidInjector<ProfileOverviewFragment> {
            private ProfileOverviewSubcomponentImpl(ProfileOverviewFragment fragment) {}

            @Override
            public void inject(ProfileOverviewFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * Like the profile-management fragment, this one receives only the avatar selector.
             */
            private ProfileOverviewFragment injectMembers(ProfileOverviewFragment fragment) {
                ProfileOverviewFragmentHelper.injectAvatarSelector(fragment, (AvatarSelector) AppLockActivitySubcomponentImpl.this.avatarSelectorProvider.get());
                return fragment;
            }
    }


        private final class ProfileOverviewSubcomponentBuilder implements AndroidInjector.Factory<ProfileOverviewFragment> {
            @Override
            public AndroidInjector<ProfileOverviewFragment> create(ProfileOverviewFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ProfileOverviewSubcomponentImpl(fragment);
            }
    }


        private final class PreferenceSubcomponentImpl implements AndroidInjector<PhonePreferencesFragment> {
            private PreferenceSubcomponentImpl(PhonePreferencesFragment fragment) {}

            @Override
            public void inject(PhonePreferencesFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * PhonePreferencesFragment serves the PreferenceDetailModule binding; the setter is
             * named for a VM factory but receives the same shared view-model factory.
             */
            private PhonePreferencesFragment injectMembers(PhonePreferencesFragment fragment) {
                PhonePreferencesFragmentInjector.injectVmFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class PreferenceSubcomponentBuilder implements AndroidInjector.Factory<PhonePreferencesFragment> {
            @Override
            public AndroidInjector<PhonePreferencesFragment> create(PhonePreferencesFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new PreferenceSubcomponentImpl(fragment);
            }
    }


        private final class TmlSubcomponentImpl implements AndroidInjector<TMLFragment> {
            private TmlSubcomponentImpl(TMLFragment fragment) {}

            @Override
            public void inject(TMLFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * TMLFragment gets its factory through a view-model injector helper; the dependency is
             * the same shared factory.
             */
            private TMLFragment injectMembers(TMLFragment fragment) {
                TmlViewModelInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class TmlSubcomponentBuilder implements AndroidInjector.Factory<TMLFragment> {
            @Override
            public AndroidInjector<TMLFragment> create(TMLFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new TmlSubcomponentImpl(fragment);
            }
    }


        private final class PreferencesCategoriesSubcomponentImpl implements AndroidInjector<PreferencesCategoriesFragment> {
            private PreferencesCategoriesSubcomponentImpl(PreferencesCategoriesFragment fragment) {}

            @Override
            public void inject(PreferencesCategoriesFragment fragment) {
                injectMembers(fragment);
            }

            private PreferencesCategoriesFragment injectMembers(PreferencesCategoriesFragment fragment) {
                PreferencesCategoriesFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class PreferencesCategoriesSubcomponentBuilder implements AndroidInjector.Factory<PreferencesCategoriesFragment> {
            @Override
            public AndroidInjector<PreferencesCategoriesFragment> create(PreferencesCategoriesFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new PreferencesCategoriesSubcomponentImpl(fragment);
            }
    }


        /**
         * Despite the password-related name, this subcomponent injects ReversePickNumberFragment
         * through the auth web-fragment setter.
         */
        private final class AuthenticationPasswordSubcomponentImpl implements AndroidInjector<ReversePickNumberFragment> {
            private AuthenticationPasswordSubcomponentImpl(ReversePickNumberFragment fragment) {}

            @Override
            public void inject(ReversePickNumberFragment fragment) {
                injectMembers(fragment);
            }

            private ReversePickNumberFragment injectMembers(ReversePickNumberFragment fragment) {
                AuthWebFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class AuthenticationPasswordSubcomponentBuilder implements AndroidInjector.Factory<ReversePickNumberFragment> {
            @Override
            public AndroidInjector<ReversePickNumberFragment> create(ReversePickNumberFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new AuthenticationPasswordSubcomponentImpl(fragment);
            }
    }


        private final class ContactSubcomponentImpl implements AndroidInjector<ContactsFragment> {
            private ContactSubcomponentImpl(ContactsFragment fragment) {}

            @Override
            public void inject(ContactsFragment fragment) {
                injectMembers(fragment);
            }

            private ContactsFragment injectMembers(ContactsFragment fragment) {
                ContactFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class ContactSubcomponentBuilder implements AndroidInjector.Factory<ContactsFragment> {
            @Override
            public AndroidInjector<ContactsFragment> create(ContactsFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ContactSubcomponentImpl(fragment);
            }
    }


        /**
         * Binds ManagePinCodeFragment under PreferenceListModule; the names do not match the
         * fragment type.
         */
        private final class AppLockPreferenceSubcomponentImpl implements AndroidInjector<ManagePinCodeFragment> {
            private AppLockPreferenceSubcomponentImpl(ManagePinCodeFragment fragment) {}

            @Override
            public void inject(ManagePinCodeFragment fragment) {
                injectMembers(fragment);
            }

            /**
             * The only injector here that reaches past the activity graph: the app lock manager
             * comes from the application component (AppComponentImpl.this), so every activity's
             * pin-code fragment sees the same provider.
             */
            private ManagePinCodeFragment injectMembers(ManagePinCodeFragment fragment) {
                fragment.appLockManager = AppComponentImpl.this.appLockManager2Provider.get();
                return fragment;
            }
    }


        private final class AppLockPreferenceSubcomponentBuilder implements AndroidInjector.Factory<ManagePinCodeFragment> {
            @Override
            public AndroidInjector<ManagePinCodeFragment> create(ManagePinCodeFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new AppLockPreferenceSubcomponentImpl(fragment);
            }
    }


        private final class SecuritySubcomponentImpl implements AndroidInjector<SecurityPreferencesFragment> {
            private SecuritySubcomponentImpl(SecurityPreferencesFragment fragment) {}

            @Override
            public void inject(SecurityPreferencesFragment fragment) {
                injectMembers(fragment);
            }

            private SecurityPreferencesFragment injectMembers(SecurityPreferencesFragment fragment) {
                SecurityPreferencesFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class SecuritySubcomponentBuilder implements AndroidInjector.Factory<SecurityPreferencesFragment> {
            @Override
            public AndroidInjector<SecurityPreferencesFragment> create(SecurityPreferencesFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new SecuritySubcomponentImpl(fragment);
            }
    }


        private final class CallForwardSubcomponentImpl implements AndroidInjector<CallForwardFragment> {
            private CallForwardSubcomponentImpl(CallForwardFragment fragment) {}

            @Override
            public void inject(CallForwardFragment fragment) {
                injectMembers(fragment);
            }

            private CallForwardFragment injectMembers(CallForwardFragment fragment) {
                CallForwardFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class CallForwardSubcomponentBuilder implements AndroidInjector.Factory<CallForwardFragment> {
            @Override
            public AndroidInjector<CallForwardFragment> create(CallForwardFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new CallForwardSubcomponentImpl(fragment);
            }
    }


        private final class VoicemailLogSubcomponentImpl implements AndroidInjector<VoicemailLogFragment> {
            private VoicemailLogSubcomponentImpl(VoicemailLogFragment fragment) {}

            @Override
            public void inject(VoicemailLogFragment fragment) {
                injectMembers(fragment);
            }

            private VoicemailLogFragment injectMembers(VoicemailLogFragment fragment) {
                VoicemailLogFragmentHelper.injectFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class VoicemailLogSubcomponentBuilder implements AndroidInjector.Factory<VoicemailLogFragment> {
            @Override
            public AndroidInjector<VoicemailLogFragment> create(VoicemailLogFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new VoicemailLogSubcomponentImpl(fragment);
            }
    }


        /**
         * CallSurveyBottomSheetDialogFragment is the sole member of the SharedModule binding here.
         */
        private final class SharedSubcomponentImpl implements AndroidInjector<CallSurveyBottomSheetDialogFragment> {
            private SharedSubcomponentImpl(CallSurveyBottomSheetDialogFragment fragment) {}

            @Override
            public void inject(CallSurveyBottomSheetDialogFragment fragment) {
                injectMembers(fragment);
            }

            private CallSurveyBottomSheetDialogFragment injectMembers(CallSurveyBottomSheetDialogFragment fragment) {
                CallSurveyBottomSheetDialogFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
    }


        private final class SharedSubcomponentBuilder implements AndroidInjector.Factory<CallSurveyBottomSheetDialogFragment> {
            @Override
            public AndroidInjector<CallSurveyBottomSheetDialogFragment> create(CallSurveyBottomSheetDialogFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new SharedSubcomponentImpl(fragment);
            }
    }


        /**
         * The dev-tools sheet receives only the view-model factory; the devToolsViewModel provider
         * field is not read by this injector.
         */
        private final class DevToolsSubcomponentImpl implements AndroidInjector<DevToolsBottomSheet> {
            private DevToolsSubcomponentImpl(DevToolsBottomSheet fragment) {}

            @Override
            public void inject(DevToolsBottomSheet fragment) {
                injectMembers(fragment);
            }

            private DevToolsBottomSheet injectMembers(DevToolsBottomSheet fragment) {
                DevToolsBottomSheetInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }

      private DevToolsBottomSheet injectDevToolsBottomSheet(DevToolsBottomSheet instance) {
        // The factory comes from the enclosing activity subcomponent. The bottom sheet therefore
        // gets the same view-model factory as the rest of that activity's graph.
        DevToolsBottomSheetInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }


    private final class DevToolsSubcomponentFactoryImpl implements AndroidInjector.Factory<DevToolsBottomSheet> {
      @Override
      public AndroidInjector<DevToolsBottomSheet> create(DevToolsBottomSheet instance) {
        // Checks for null at creation so that a missing bottom sheet fails before any subcomponent
        // exists.
        Preconditions.checkNotNull(instance);
        return new DevToolsSubcomponentImpl(instance);
      }
    }

  }


}
