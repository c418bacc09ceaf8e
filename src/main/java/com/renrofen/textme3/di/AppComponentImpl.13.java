/*
 * Wires the app's dependency graph for Android framework classes. The top-level component holds
 * providers for app-wide managers, repositories and system services, and nested subcomponents add
 * per-activity and per-service bindings on top of them. A framework object gets its dependencies
 * in two steps: a factory null-checks the object and builds a subcomponent for it, then the
 * subcomponent's inject method copies provider results into the object's fields. Inner classes
 * reach outward through qualified this references, so a sheet subcomponent reads from its
 * enclosing activity subcomponent, and activity and service subcomponents read the top-level
 * providers. The app-lock subcomponent also builds a class-keyed table of injector factories and
 * wraps it in a dispatching injector, which matches a fragment, sheet, activity or service to its
 * subcomponent.
 */
package com.renrofen.textme3.di;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import androidx.lifecycle.ViewModel;
import com.renrofen.textme3.data.local.entity.di.AppVersion;
import com.renrofen.textme3.data.local.entity.giphy.GiphyPagedDataFactory;
import com.renrofen.textme3.data.local.manager.analytics.AnalyticsManager;
import com.renrofen.textme3.data.local.manager.analytics.AnalyticsTracker;
import com.renrofen.textme3.data.local.manager.audio.AudioRouteManager;
import com.renrofen.textme3.data.local.manager.core.DeviceManager;
import com.renrofen.textme3.data.local.manager.core.FeatureManager;
import com.renrofen.textme3.data.local.manager.core.SessionManager;
import com.renrofen.textme3.data.local.manager.core.SettingsManager;
import com.renrofen.textme3.data.local.manager.core.StorageManager;
import com.renrofen.textme3.data.local.manager.core.SyncManager;
import com.renrofen.textme3.data.local.manager.network.NetworkManager2;
import com.renrofen.textme3.data.local.manager.phone.InCallManager;
import com.renrofen.textme3.data.local.manager.phone.PhoneStateManager;
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.local.service.phone.LinphoneServiceMembersInjector;
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter;
import com.renrofen.textme3.data.local.store.AppStore;
import com.renrofen.textme3.data.local.store.InboxStore;
import com.renrofen.textme3.data.remote.repository.account.AccountRepository;
import com.renrofen.textme3.data.remote.repository.account.avatar.AvatarRepository;
import com.renrofen.textme3.data.remote.repository.account.email.EmailRepository;
import com.renrofen.textme3.data.remote.repository.account.password.PasswordRepository;
import com.renrofen.textme3.data.remote.repository.account.username.UsernameRepository;
import com.renrofen.textme3.data.remote.repository.auth.AuthRepository;
import com.renrofen.textme3.data.remote.repository.call.CallRepository;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.conversation.local.ConversationCache;
import com.renrofen.textme3.data.remote.repository.dialpad.DialpadRepository;
import com.renrofen.textme3.data.remote.repository.file.FileRepository;
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;
import com.renrofen.textme3.data.remote.repository.group.GroupRepository;
import com.renrofen.textme3.data.remote.repository.inapp.InAppRepository;
import com.renrofen.textme3.data.remote.repository.message.MessageRepository;
import com.renrofen.textme3.data.remote.repository.phone.PhoneRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.repository.store.StoreRepository;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyApi;
import com.renrofen.textme3.data.remote.retrofit.store.StoreApi;
import com.renrofen.textme3.data.remote.retrofit.store.StoreService;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.module.activity.fragment.AccountFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.AttachmentFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.CallForwardFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.CallLogFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.CallLogTabFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.CallSurveyBottomSheetDialogFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.CameraxFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ChatFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ContactsFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ConversationInfoFragment2Module;
import com.renrofen.textme3.di.module.activity.fragment.ConversationInfoFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.DevToolsBottomSheetModule;
import com.renrofen.textme3.di.module.activity.fragment.DialpadFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.DisplayNamePreferenceFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.DynamicWelcomeFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.EmailPreferenceFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.InCallFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.InboxFragment2Module;
import com.renrofen.textme3.di.module.activity.fragment.InboxFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.LogoutFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ManagePinCodeFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.NewStoreFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.NotificationPreferencesFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.PhonePreferencesFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.PreferencesCategoriesFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ProfileEditorFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ProfileManagementFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ProfileOverviewFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.QrCodeFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.RateFinderFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ReversePickNumberFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.SecurityPreferencesFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.TMLFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.UsernamePreferenceFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.VoicemailLogFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.WelcomeFragmentModule;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.service.LinphoneServiceModule;
import com.renrofen.textme3.di.viewmodel.ViewModelFactory;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;
import com.renrofen.textme3.ui.activity.app_lock.AppLockViewModel;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModel;
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment;
import com.renrofen.textme3.ui.activity.authentication.welcome.DynamicWelcomeFragment;
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeFragment;
import com.renrofen.textme3.ui.activity.incall.InCallViewModel;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.InCallFragment;
import com.renrofen.textme3.ui.activity.main.MainViewModel;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentFragment;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentViewModel;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardFragment;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogViewModel;
import com.renrofen.textme3.ui.activity.main.camera.CameraViewModel;
import com.renrofen.textme3.ui.activity.main.camera.CameraxFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel;
import com.renrofen.textme3.ui.activity.main.contact.ContactViewModel;
import com.renrofen.textme3.ui.activity.main.contact.ContactsFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment2;
import com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2;
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.PreferenceViewModel;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragment;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountFragment;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountViewModel;
import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;
import com.renrofen.textme3.ui.activity.main.preference.holder.PhonePreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutFragment;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutViewModel;
import com.renrofen.textme3.ui.activity.main.preference.pincode.ManagePinCodeFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.DisplayNamePreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditorFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileManagementFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileViewModel;
import com.renrofen.textme3.ui.activity.main.preference.profile.UsernamePreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesViewModel;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeFragment;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeViewModel;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderFragment;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderViewModel;
import com.renrofen.textme3.ui.activity.main.shared.CallSurveyBottomSheetDialogFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModel;
import com.renrofen.textme3.ui.activity.main.store.newstore.NewStoreFragment;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogFragment;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogViewModel;
import com.renrofen.textme3.ui.activity.shared.tml.TMLFragment;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;
import com.renrofen.textme3.ui.activity.test.TestWithDaggerActivity;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheet;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheetMembersInjector;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Every subcomponent class is nested here as an inner class, so one component instance backs all
 * the activity and service graphs created from it. Those graphs read the shared providers below
 * through AppComponentImpl.this rather than holding copies.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * The provider fields in this block are not final and have no initializer, so they are assigned
   * outside their declarations. Any subcomponent that reads one depends on that assignment having
   * happened first.
   */
  private Provider<AppVersion> appVersionProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<AppStore> appStoreProvider;

  private Provider<SettingsRepository> settingsRepositoryProvider;

  private Provider<CallQualityReporter> callQualityReporterProvider;

  private Provider<FeatureManager> featureManagerProvider;

  private Provider<SettingsManager> settingsManagerProvider;

  private Provider<InAppRepository> inAppRepositoryProvider;

  /**
   * Platform system service supplied through the graph like any other binding, so consumers
   * receive it by injection together with the managers that use it.
   */
  private Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Network manager binding held at the top level, so one provider serves every activity graph
   * nested under this component.
   */
  private Provider<NetworkManager2> networkManager2Provider;

  private Provider<SyncManager> syncManagerProvider;

  private Provider<ContactRepository> contactRepositoryProvider;

  private Provider<PhoneRepository> phoneRepositoryProvider;

  private Provider<StorageManager> storageManagerProvider;

  private Provider<AudioRouteManager> audioRouteManagerProvider;

  /**
   * Power and Wi-Fi system services are exposed the same way as the connectivity service above, as
   * providers on the shared graph.
   */
  private Provider<PowerManager> powerManagerProvider;

  private Provider<WifiManager> wifiManagerProvider;

  private Provider<PhoneStateManager> phoneStateManagerProvider;

  private Provider<DeviceManager> deviceManagerProvider;

  /**
   * Read by the LinphoneService subcomponent each time it injects a service. get() runs once per
   * injection, and the provider decides whether repeated injections see the same InCallManager.
   */
  private Provider<InCallManager> inCallManagerProvider;

  private Provider<StoreRepository> storeRepositoryProvider;

  /**
   * The store API and store service providers sit beside the store repository, so store bindings
   * come from the top-level graph rather than from any one activity.
   */
  private Provider<StoreApi> storeApiProvider;

  private Provider<StoreService> storeServiceProvider;

  private Provider<FileRepository> fileRepositoryProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * View-model providers kept at the top level instead of inside an activity subcomponent, so the
   * provider objects outlive any single activity graph.
   */
  private Provider<QrCodeViewModel> qrCodeViewModelProvider;

  private Provider<RateFinderViewModel> rateFinderViewModelProvider;

  /**
   * Factory provider for the LinphoneService subcomponent. The app-lock injector table also stores
   * it under LinphoneService.class, so that dispatching injector can inject the service as well.
   */
  private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Factory>
      linphoneServiceSubcomponentFactoryProvider;

  /**
   * Factory provider for the FCMService subcomponent. It is registered in the app-lock injector
   * table in the same way as the LinphoneService entry.
   */
  private Provider<FcmServiceModule.FcmServiceSubcomponent.Factory>
      fcmServiceSubcomponentFactoryProvider;

  /**
   * The Application this component serves. It is final, unlike the providers, because it is fixed
   * for the component's lifetime.
   */
  private final Application application;

  /**
   * Builds one app-lock subcomponent per AppLockActivity instance. As an inner class it is bound
   * to this top-level component, which is how the subcomponent it creates reaches the shared
   * providers.
   */
  private final class AppLockActivitySubcomponentFactory
      implements AppLockActivityModule.AppLockActivitySubcomponent.Factory {
    @Override
    public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity activity) {
      // A null activity fails here with NullPointerException before any module object is created,
      // so a failed call leaves nothing half-built.
      Preconditions.checkNotNull(activity);
      // Each call creates fresh AppRepositoryModule and ContactsDataModule objects, so whatever
      // those modules hold is never shared between two AppLockActivity instances.
      return new AppLockActivitySubcomponentImpl(
          new AppRepositoryModule(),
          new ContactsDataModule(),
          activity);
    }
  }

  /**
   * Per-service graph for LinphoneService. It holds no fields and takes everything it injects from
   * the enclosing top-level component.
   */
  private final class LinphoneServiceSubcomponentImpl
      implements LinphoneServiceModule.LinphoneServiceSubcomponent {
    private LinphoneServiceSubcomponentImpl(LinphoneService service) {
    }

    @Override
    public void inject(LinphoneService service) {
      // The helper's return value is dropped here. The injection happens through side effects on
      // the service's fields.
      injectLinphoneService(service);
    }

    private LinphoneService injectLinphoneService(LinphoneService service) {
      // The service receives the top-level component's dispatching injector, not one built by an
      // activity subcomponent.
      LinphoneServiceMembersInjector.injectAndroidInjector(service, AppComponentImpl.this.dispatchingAndroidInjector());
      // The InCallManager comes from the shared top-level provider, so the service and any
      // activity graph draw it from the same binding.
      LinphoneServiceMembersInjector.injectInCallManager(service, AppComponentImpl.this.inCallManagerProvider.get());
      return service;
    }
  }

  /**
   * Hands out a fresh LinphoneService subcomponent for each service instance passed to create.
   */
  private final class LinphoneServiceSubcomponentFactory
      implements LinphoneServiceModule.LinphoneServiceSubcomponent.Factory {
    @Override
    public LinphoneServiceModule.LinphoneServiceSubcomponent create(LinphoneService service) {
      // Throws NullPointerException on a null service before any subcomponent is built.
      Preconditions.checkNotNull(service);
      return new LinphoneServiceSubcomponentImpl(service);
    }
  }

  /**
   * Per-activity graph for AuthenticationActivity. Its nested factories and its dev-tools sheet
   * subcomponent are inner classes, so everything they build reads providers from this one
   * instance.
   */
  private final class AuthenticationActivitySubcomponentImpl
      implements AuthenticationActivityModule.AuthenticationActivitySubcomponent {
    /**
     * View-model factory for this authentication graph. Dev-tools sheets created under this
     * activity all receive it from here.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Provider of the dev-tools view model, scoped to this authentication graph.
     */
    private Provider<DevToolsViewModel> devToolsViewModelProvider;

    /**
     * The ContactsDataModule passed in by the factory, kept for the lifetime of this activity
     * graph.
     */
    private final ContactsDataModule contactsDataModule;

    /**
     * A distinct class with the same name exists in the app-lock subcomponent. Because this one is
     * an inner class, every subcomponent it creates is tied to this authentication graph.
     */
    private final class AccountFragmentSubcomponentFactory
        implements AccountFragmentModule.AccountFragmentSubcomponent.Factory {
      @Override
      public AccountFragmentModule.AccountFragmentSubcomponent create(AccountFragment fragment) {
        // Same null check as the other factories; the fragment is only handed to the new
        // subcomponent.
        Preconditions.checkNotNull(fragment);
        return new AccountFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory for the call-survey bottom-sheet subcomponent, built relative to this authentication
     * graph.
     */
    private final class CallSurveyBottomSheetDialogFragmentSubcomponentFactory
        implements CallSurveyBottomSheetDialogFragmentModule.CallSurveyBottomSheetDialogFragmentSubcomponent.Factory {
      @Override
      public CallSurveyBottomSheetDialogFragmentModule.CallSurveyBottomSheetDialogFragmentSubcomponent create(
          CallSurveyBottomSheetDialogFragment fragment) {
        // A null fragment throws NullPointerException here, so the subcomponent constructor never
        // sees null.
        Preconditions.checkNotNull(fragment);
        return new CallSurveyBottomSheetDialogFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Graph for a dev-tools sheet shown under the authentication activity. It injects exactly one
     * member, the view-model factory.
     */
    private final class DevToolsBottomSheetSubcomponentImpl
        implements DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent {
      private DevToolsBottomSheetSubcomponentImpl(DevToolsBottomSheet sheet) {
      }

      @Override
      public void inject(DevToolsBottomSheet sheet) {
        // Delegates to the helper that performs the single member injection.
        injectDevToolsBottomSheet(sheet);
      }

      private DevToolsBottomSheet injectDevToolsBottomSheet(DevToolsBottomSheet sheet) {
        // The qualified this picks the enclosing authentication subcomponent's provider. The sheet
        // therefore gets the factory wired for that activity, not the app-lock graph's factory of
        // the same name.
        DevToolsBottomSheetMembersInjector.injectViewModelFactory(sheet, AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return sheet;
      }
    }

    /**
     * Creates a dev-tools sheet subcomponent per sheet instance after a null check.
     */
    private final class DevToolsBottomSheetSubcomponentFactory
        implements DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent.Factory {
      @Override
      public DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent create(DevToolsBottomSheet sheet) {
        // Throws NullPointerException on a null sheet.
        Preconditions.checkNotNull(sheet);
        return new DevToolsBottomSheetSubcomponentImpl(sheet);
      }
    }
  }

  /**
   * Follows the same pattern as the app-lock factory: a null check, then new module instances on
   * every call, then a subcomponent bound to this top-level component.
   */
  private final class AuthenticationActivitySubcomponentFactory
      implements AuthenticationActivityModule.AuthenticationActivitySubcomponent.Factory {
    @Override
    public AuthenticationActivityModule.AuthenticationActivitySubcomponent create(
        AuthenticationActivity activity) {
      // A null activity throws NullPointerException before any modules are created.
      Preconditions.checkNotNull(activity);
      // Fresh modules per call keep one authentication activity's module state apart from
      // another's.
      return new AuthenticationActivitySubcomponentImpl(
          new AppRepositoryModule(),
          new ContactsDataModule(),
          activity);
    }
  }

  /**
   * Per-activity graph for AppLockActivity and the classes hosted under it. It holds providers for
   * repositories, stores and view models, plus factory providers for 36 fragment and sheet
   * subcomponents. It also builds the injector table that routes each of those classes to its
   * subcomponent.
   */
  private final class AppLockActivitySubcomponentImpl
      implements AppLockActivityModule.AppLockActivitySubcomponent {

    /**
     * Factory for InboxFragment subcomponents. As an inner class it builds them relative to this
     * app-lock graph.
     */
    private final class InboxFragmentSubcomponentFactory
        implements InboxFragmentModule.InboxFragmentSubcomponent.Factory {
      @Override
      public InboxFragmentModule.InboxFragmentSubcomponent create(InboxFragment fragment) {
        // A null fragment throws NullPointerException before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new InboxFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Has the same shape as the authentication subcomponent's AccountFragment factory but is a
     * separate inner class. Fragments created through it are tied to this app-lock graph.
     */
    private final class AccountFragmentSubcomponentFactory
        implements AccountFragmentModule.AccountFragmentSubcomponent.Factory {
      @Override
      public AccountFragmentModule.AccountFragmentSubcomponent create(AccountFragment fragment) {
        // Null check first, so the subcomponent constructor never receives null.
        Preconditions.checkNotNull(fragment);
        return new AccountFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * The account-area repositories (password, email, username, account) are held per activity
     * graph. Each AppLockActivity instance gets its own provider objects for them.
     */
    private Provider<PasswordRepository> passwordRepositoryProvider;

    private Provider<EmailRepository> emailRepositoryProvider;

    private Provider<UsernameRepository> usernameRepositoryProvider;

    private Provider<AccountRepository> accountRepositoryProvider;

    /**
     * Conversation cache and inbox store providers are scoped to this activity graph rather than
     * the top-level component.
     */
    private Provider<ConversationCache> conversationCacheProvider;

    private Provider<InboxStore> inboxStoreProvider;

    /**
     * The view-model providers from here down are the values a view-model map can look up by
     * class.
     */
    private Provider<InboxViewModel> inboxViewModelProvider;

    private Provider<CallLogViewModel> callLogViewModelProvider;

    /**
     * The dialpad repository provider sits next to the dialpad view model that is built in this
     * same graph.
     */
    private Provider<DialpadRepository> dialpadRepositoryProvider;

    private Provider<DialpadViewModel> dialpadViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<InCallViewModel> inCallViewModelProvider;

    /**
     * The message repository is held in this activity graph alongside the chat view model declared
     * next.
     */
    private Provider<MessageRepository> messageRepositoryProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    /**
     * Maps a view-model class to a provider of that view model. A class-keyed view-model factory
     * looks up the requested class in a map of this shape and finds nothing when there is no
     * entry.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * View-model factory for the app-lock graph. Fragments and sheets hosted under this activity
     * read it from here, separately from the authentication graph's factory.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Registered under DevToolsBottomSheet.class in the injector table. This is the app-lock
     * graph's own sheet factory, distinct from the one in the authentication graph.
     */
    private Provider<DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent.Factory>
        devToolsBottomSheetSubcomponentFactoryProvider;

    /**
     * Each fragment-factory provider from here down is stored in the injector table under its
     * fragment class. A field with no table entry would never be reached by dispatching injection.
     */
    private Provider<CallSurveyBottomSheetDialogFragmentModule.CallSurveyBottomSheetDialogFragmentSubcomponent.Factory>
        callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider;

    private Provider<AttachmentFragmentModule.AttachmentFragmentSubcomponent.Factory>
        attachmentFragmentSubcomponentFactoryProvider;

    private Provider<VoicemailLogFragmentModule.VoicemailLogFragmentSubcomponent.Factory>
        voicemailLogFragmentSubcomponentFactoryProvider;

    private Provider<CallForwardFragmentModule.CallForwardFragmentSubcomponent.Factory>
        callForwardFragmentSubcomponentFactoryProvider;

    private Provider<SecurityPreferencesFragmentModule.SecurityPreferencesFragmentSubcomponent.Factory>
        securityPreferencesFragmentSubcomponentFactoryProvider;

    private Provider<ManagePinCodeFragmentModule.ManagePinCodeFragmentSubcomponent.Factory>
        managePinCodeFragmentSubcomponentFactoryProvider;

    private Provider<ContactsFragmentModule.ContactsFragmentSubcomponent.Factory>
        contactsFragmentSubcomponentFactoryProvider;

    private Provider<ReversePickNumberFragmentModule.ReversePickNumberFragmentSubcomponent.Factory>
        reversePickNumberFragmentSubcomponentFactoryProvider;

    private Provider<PreferencesCategoriesFragmentModule.PreferencesCategoriesFragmentSubcomponent.Factory>
        preferencesCategoriesFragmentSubcomponentFactoryProvider;

    /**
     * A plain provider of the avatar selector rather than a subcomponent factory. It has no key in
     * the injector table.
     */
    private Provider<AvatarSelector> avatarSelectorProvider;

    private Provider<TMLFragmentModule.TMLFragmentSubcomponent.Factory>
        tmlFragmentSubcomponentFactoryProvider;

    private Provider<PhonePreferencesFragmentModule.PhonePreferencesFragmentSubcomponent.Factory>
        phonePreferencesFragmentSubcomponentFactoryProvider;

    private Provider<ProfileOverviewFragmentModule.ProfileOverviewFragmentSubcomponent.Factory>
        profileOverviewFragmentSubcomponentFactoryProvider;

    private Provider<ProfileManagementFragmentModule.ProfileManagementFragmentSubcomponent.Factory>
        profileManagementFragmentSubcomponentFactoryProvider;

    /**
     * Stored under AccountFragment.class in the injector table, so account fragments hosted by
     * this activity are injected through this graph.
     */
    private Provider<AccountFragmentModule.AccountFragmentSubcomponent.Factory>
        accountFragmentSubcomponentFactoryProvider;

    private Provider<CameraxFragmentModule.CameraxFragmentSubcomponent.Factory>
        cameraxFragmentSubcomponentFactoryProvider;

    private Provider<WelcomeFragmentModule.WelcomeFragmentSubcomponent.Factory>
        welcomeFragmentSubcomponentFactoryProvider;

    private Provider<DynamicWelcomeFragmentModule.DynamicWelcomeFragmentSubcomponent.Factory>
        dynamicWelcomeFragmentSubcomponentFactoryProvider;

    private Provider<LogoutFragmentModule.LogoutFragmentSubcomponent.Factory>
        logoutFragmentSubcomponentFactoryProvider;

    private Provider<ConversationInfoFragmentModule.ConversationInfoFragmentSubcomponent.Factory>
        conversationInfoFragmentSubcomponentFactoryProvider;

    private Provider<ConversationInfoFragment2Module.ConversationInfoFragment2Subcomponent.Factory>
        conversationInfoFragment2SubcomponentFactoryProvider;

    private Provider<CallLogTabFragmentModule.CallLogTabFragmentSubcomponent.Factory>
        callLogTabFragmentSubcomponentFactoryProvider;

    private Provider<CallLogFragmentModule.CallLogFragmentSubcomponent.Factory>
        callLogFragmentSubcomponentFactoryProvider;

    private Provider<DialpadFragmentModule.DialpadFragmentSubcomponent.Factory>
        dialpadFragmentSubcomponentFactoryProvider;

    private Provider<QrCodeFragmentModule.QrCodeFragmentSubcomponent.Factory>
        qrCodeFragmentSubcomponentFactoryProvider;

    private Provider<RateFinderFragmentModule.RateFinderFragmentSubcomponent.Factory>
        rateFinderFragmentSubcomponentFactoryProvider;

    private Provider<NewStoreFragmentModule.NewStoreFragmentSubcomponent.Factory>
        newStoreFragmentSubcomponentFactoryProvider;

    private Provider<InCallFragmentModule.InCallFragmentSubcomponent.Factory>
        inCallFragmentSubcomponentFactoryProvider;

    private Provider<ChatFragmentModule.ChatFragmentSubcomponent.Factory>
        chatFragmentSubcomponentFactoryProvider;

    /**
     * InboxFragment2 and InboxFragment below are separate keys in the injector table, so the two
     * fragment classes resolve to different subcomponents.
     */
    private Provider<InboxFragment2Module.InboxFragment2Subcomponent.Factory>
        inboxFragment2SubcomponentFactoryProvider;

    private Provider<InboxFragmentModule.InboxFragmentSubcomponent.Factory>
        inboxFragmentSubcomponentFactoryProvider;

    private Provider<UsernamePreferenceFragmentModule.UsernamePreferenceFragmentSubcomponent.Factory>
        usernamePreferenceFragmentSubcomponentFactoryProvider;

    private Provider<ProfileEditorFragmentModule.ProfileEditorFragmentSubcomponent.Factory>
        profileEditorFragmentSubcomponentFactoryProvider;

    private Provider<DisplayNamePreferenceFragmentModule.DisplayNamePreferenceFragmentSubcomponent.Factory>
        displayNamePreferenceFragmentSubcomponentFactoryProvider;

    private Provider<EmailPreferenceFragmentModule.EmailPreferenceFragmentSubcomponent.Factory>
        emailPreferenceFragmentSubcomponentFactoryProvider;

    private Provider<NotificationPreferencesFragmentModule.NotificationPreferencesFragmentSubcomponent.Factory>
        notificationPreferencesFragmentSubcomponentFactoryProvider;

    /**
     * The dev-tools view model is provided here as well as in the authentication graph; each
     * activity graph builds its own.
     */
    private Provider<DevToolsViewModel> devToolsViewModelProvider;

    private Provider<VoicemailLogViewModel> voicemailLogViewModelProvider;

    /**
     * Giphy bindings (API, repository, paged data factory) are scoped to this activity graph.
     */
    private Provider<GiphyApi> giphyApiProvider;

    private Provider<GiphyRepository> giphyRepositoryProvider;

    private Provider<GiphyPagedDataFactory> giphyPagedDataFactoryProvider;

    /**
     * The attachment view model is held per activity graph, like the Giphy bindings above it.
     */
    private Provider<AttachmentViewModel> attachmentViewModelProvider;

    private Provider<SecurityPreferencesViewModel> securityPreferencesViewModelProvider;

    private Provider<CallForwardViewModel> callForwardViewModelProvider;

    private Provider<AppLockViewModel> appLockViewModelProvider;

    private Provider<ContactViewModel> contactViewModelProvider;

    private Provider<TMLViewModel> tmlViewModelProvider;

    private Provider<PreferenceViewModel> preferenceViewModelProvider;

    private Provider<AccountViewModel> accountViewModelProvider;

    /**
     * The call repository and analytics tracker are provided at activity scope, beside the main
     * view model declared after them.
     */
    private Provider<CallRepository> callRepositoryProvider;

    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<CameraViewModel> cameraViewModelProvider;

    /**
     * The auth repository and authentication view model live here too, so the app-lock graph can
     * provide the authentication view model itself.
     */
    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<AuthenticationViewModel> authenticationViewModelProvider;

    private Provider<LogoutViewModel> logoutViewModelProvider;

    private Provider<NewConversationInfoViewModel> newConversationInfoViewModelProvider;

    /**
     * Group, conversation and avatar repositories complete the repositories held by this graph.
     */
    private Provider<GroupRepository> groupRepositoryProvider;

    private Provider<ConversationRepository> conversationRepositoryProvider;

    private Provider<AvatarRepository> avatarRepositoryProvider;

    /**
     * The ContactsDataModule passed in by the factory, kept for this graph's lifetime.
     */
    private final ContactsDataModule contactsDataModule;

    /**
     * Takes the modules created by the factory plus the activity. The provider fields have no
     * initializers, so the injector table should be built only after construction has finished.
     */
    private AppLockActivitySubcomponentImpl(AppRepositoryModule appRepositoryModule,
        ContactsDataModule contactsDataModule, AppLockActivity activity) {
      // The contacts module is stored before initialize runs, so the field is already set while
      // the graph is being wired.
      this.contactsDataModule = contactsDataModule;
      // Wires this graph from both modules and the activity. The injector table reads the provider
      // fields at call time, so those fields must be set before the table is built.
      initialize(appRepositoryModule, contactsDataModule, activity);
    }

    // Injector factories for every Android class this subcomponent can inject.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfFactoryOf() {
      // Capacity 45 equals the number of entries put below: nine come from the top-level component
      // through AppComponentImpl.this (two services and seven activities) and 36 are this graph's
      // own fragment and sheet factories. The number only sizes the backing map. Every value is
      // cast to raw Provider because generics are invariant: a Provider of a specific subcomponent
      // Factory is not a Provider<AndroidInjector.Factory<?>>. Providers are stored instead of
      // factories, so a factory is built only when a lookup hits its class.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(45)
          .put(LinphoneService.class, (Provider) AppComponentImpl.this.linphoneServiceSubcomponentFactoryProvider)
          .put(FCMService.class, (Provider) AppComponentImpl.this.fcmServiceSubcomponentFactoryProvider)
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
          .put(ConversationInfoFragment2.class, (Provider) conversationInfoFragment2SubcomponentFactoryProvider)
          .put(CallLogTabFragment.class, (Provider) callLogTabFragmentSubcomponentFactoryProvider)
          .put(CallLogFragment.class, (Provider) callLogFragmentSubcomponentFactoryProvider)
          .put(DialpadFragment.class, (Provider) dialpadFragmentSubcomponentFactoryProvider)
          .put(QrCodeFragment.class, (Provider) qrCodeFragmentSubcomponentFactoryProvider)
          .put(RateFinderFragment.class, (Provider) rateFinderFragmentSubcomponentFactoryProvider)
          .put(NewStoreFragment.class, (Provider) newStoreFragmentSubcomponentFactoryProvider)
          .put(InCallFragment.class, (Provider) inCallFragmentSubcomponentFactoryProvider)
          .put(ChatFragment.class, (Provider) chatFragmentSubcomponentFactoryProvider)
          .put(InboxFragment2.class, (Provider) inboxFragment2SubcomponentFactoryProvider)
          .put(InboxFragment.class, (Provider) inboxFragmentSubcomponentFactoryProvider)
          .put(UsernamePreferenceFragment.class, (Provider) usernamePreferenceFragmentSubcomponentFactoryProvider)
          .put(ProfileEditorFragment.class, (Provider) profileEditorFragmentSubcomponentFactoryProvider)
          .put(DisplayNamePreferenceFragment.class, (Provider) displayNamePreferenceFragmentSubcomponentFactoryProvider)
          .put(EmailPreferenceFragment.class, (Provider) emailPreferenceFragmentSubcomponentFactoryProvider)
          .put(NotificationPreferencesFragment.class, (Provider) notificationPreferencesFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Wraps the injector table in a DispatchingAndroidInjector, giving classes hosted by this
     * activity a single entry point for member injection.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The second map is empty, so lookups go by class only, matching the exact runtime class
      // name; a subclass of a registered fragment is not matched. Every call builds a new map and
      // a new injector, reading the provider fields as they are at that moment. For an instance
      // whose class has no entry, inject throws IllegalArgumentException, while maybeInject
      // returns false.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }
  }
}
