/*
 * Supplies dependencies to the app's activities and fragments using Dagger's component pattern:
 * the outer component holds application-wide state and providers, and each screen gets its own
 * subcomponent made by a small builder. Every builder rejects a null target and wraps it in a
 * subcomponent. That subcomponent's inject method passes the target to a private helper, which
 * writes the dependencies through a static injector class. Most fragment subcomponents are inner
 * classes of the in-call activity subcomponent and read its viewModelFactoryProvider when inject
 * runs. The inbox and chat subcomponents also read the outer component's
 * interstitialManagerProvider the same way.
 */
package com.renrofen.textme3.di;

import android.app.Application;
import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.data.local.manager.phone.BluetoothManager;
import com.renrofen.textme3.data.remote.repository.appsettings.AppSettingsRepository;
import com.renrofen.textme3.data.remote.repository.country.CountryFlagLoader;
import com.renrofen.textme3.di.module.activity.ActivityModule;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.NewInCallActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivityModule;
import com.renrofen.textme3.di.data.contact.ContactsDataFactory;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.ui.binding.AccountPreferenceModule;
import com.renrofen.textme3.di.ui.binding.AttachmentModule;
import com.renrofen.textme3.di.ui.binding.CallLogDetailModule;
import com.renrofen.textme3.di.ui.binding.CallLogModule;
import com.renrofen.textme3.di.ui.binding.CameraModule;
import com.renrofen.textme3.di.ui.binding.ChatModule;
import com.renrofen.textme3.di.ui.binding.ConversationInfoDialogModule;
import com.renrofen.textme3.di.ui.binding.ConversationInfoModule;
import com.renrofen.textme3.di.ui.binding.DebugWidgetModule;
import com.renrofen.textme3.di.ui.binding.DialpadModule;
import com.renrofen.textme3.di.ui.binding.InCallModule;
import com.renrofen.textme3.di.ui.binding.InboxListModule;
import com.renrofen.textme3.di.ui.binding.InboxModule;
import com.renrofen.textme3.di.ui.binding.NotificationPreferencesModule;
import com.renrofen.textme3.di.ui.binding.PreferencesCategoriesModule;
import com.renrofen.textme3.di.ui.binding.ProfileEditModule;
import com.renrofen.textme3.di.ui.binding.ProfileEditorModule;
import com.renrofen.textme3.di.ui.binding.ProfileModule;
import com.renrofen.textme3.di.ui.binding.QrCodeModule;
import com.renrofen.textme3.di.ui.binding.RateFinderModule;
import com.renrofen.textme3.di.ui.binding.StoreModule;
import com.renrofen.textme3.di.module.activity.fragment.UsernamePreferenceModule;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.service.LinphoneServiceModule;
import com.renrofen.textme3.di.viewmodel.ViewModelFactory;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivityInjector;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.InCallFragment;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.ViewModelFactorySetter;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentFragment;
import com.renrofen.textme3.ui.activity.main.attachment.FactoryInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogAdapterFactoryInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragmentFactoryInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabFragment;
import com.renrofen.textme3.ui.activity.main.camera.CameraViewModel;
import com.renrofen.textme3.ui.activity.main.camera.CameraxFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragmentInjector;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoDetailFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ViewModelFactoryBinder;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ViewModelFactoryInjector;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragmentInjector;
import com.renrofen.textme3.ui.activity.main.inbox.InboxListFragment;
import com.renrofen.textme3.ui.activity.main.inbox.InboxMembersInjector;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragment;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.DisplayNamePreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.DisplayNamePreferenceFragment_MembersInjector;
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditorFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditorFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.profile.UsernamePreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.UsernamePreferenceFragmentInjector;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeFragment;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeFragment_MembersInjector;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderFragment;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderFragment_MembersInjector;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragmentInjector;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModel;
import com.renrofen.textme3.ui.activity.main.store.newstore.NewStoreFragment;
import com.renrofen.textme3.ui.activity.main.store.newstore.NewStoreFragmentInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root of the object graph. Its inner classes reach these fields through the implicit
 * AppComponentImpl.this reference, so every subcomponent built here shares one set of
 * application-level providers.
 */
public final class AppComponentImpl implements AppComponent {
  private Application application;

  /**
   * Provider of builders for the FCM service subcomponent, kept with the other application-level
   * providers so service code can ask for a builder when it needs one.
   */
  private Provider<FcmServiceModule.Subcomponent.Builder> fcmServiceSubcomponentBuilderProvider;

  /**
   * Provider of builders for the Linphone service subcomponent; it works like the FCM provider
   * above.
   */
  private Provider<LinphoneServiceModule.Subcomponent.Builder> linphoneServiceSubcomponentBuilderProvider;

  private Provider<BluetoothManager> bluetoothManager;

  private final class NewMainActivitySubcomponentImpl implements NewMainActivityModule.Subcomponent {
    private NewMainActivitySubcomponentImpl(NewMainActivity activity) {
    }

    @Override
    public void inject(NewMainActivity activity) {
    }
  }

  /**
   * Makes the authentication activity's subcomponent. Each create call builds a new ActivityModule
   * and ContactsDataModule, so two AuthenticationActivity instances never share module objects.
   * Dagger's Preconditions.checkNotNull throws NullPointerException on a null activity before
   * anything is built.
   */
  private final class AuthenticationActivitySubcomponentBuilder implements AuthenticationActivityModule.Subcomponent.Builder {
    @Override
    public AuthenticationActivityModule.Subcomponent create(AuthenticationActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AuthenticationActivitySubcomponentImpl(new ActivityModule(), new ContactsDataModule(), activity);
    }
  }

  /**
   * Builds the app-lock activity's subcomponent in the same way as the authentication builder: one
   * null check, then new ActivityModule and ContactsDataModule instances for every activity passed
   * in.
   */
  private final class AppLockActivitySubcomponentBuilder implements AppLockActivityModule.Subcomponent.Builder {
    @Override
    public AppLockActivityModule.Subcomponent create(AppLockActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AppLockActivitySubcomponentImpl(new ActivityModule(), new ContactsDataModule(), activity);
    }
  }

  /**
   * Subcomponent for the in-call activity. Its fields are the providers that the activity and all
   * nested fragment subcomponents draw from. Because the nested classes are inner classes, each
   * fragment subcomponent is tied to the activity subcomponent that created it and sees that
   * instance's providers.
   */
  private final class NewInCallActivitySubcomponentImpl implements NewInCallActivityModule.Subcomponent {
    /**
     * Provider for the camera view model; it is kept alongside the dialpad one, and both sit next
     * to the factory provider that fragments use.
     */
    private Provider<CameraViewModel> cameraViewModelProvider;

    private Provider<AppSettingsRepository> appSettingsRepositoryProvider;

    private Provider<CountryFlagLoader> countryFlagLoaderProvider;

    private Provider<DialpadViewModel> dialpadViewModelProvider;

    /**
     * Single source of ViewModelFactory for the activity and every fragment below. get() is called
     * on each inject, not at construction, so the value is read at injection time.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Provider of builders for the debug widget subcomponent, held at activity level next to the
     * dialpad builder provider.
     */
    private Provider<DebugWidgetModule.Subcomponent.Builder> debugWidgetSubcomponentBuilderProvider;

    private Provider<DialpadModule.Subcomponent.Builder> dialpadSubcomponentBuilderProvider;

    /**
     * One ContactsDataModule per in-call activity subcomponent, made when that subcomponent is
     * constructed. Every ChatFragment injected through this activity passes this same module
     * instance to ContactsDataFactory.
     */
    private final ContactsDataModule contactsDataModule = new ContactsDataModule();

    /**
     * Creates the camera fragment's subcomponent. The null check runs first, so a null
     * CameraxFragment fails with NullPointerException before any subcomponent exists.
     */
    private final class CameraSubcomponentBuilder implements CameraModule.Subcomponent.Builder {
      @Override
      public CameraModule.Subcomponent create(CameraxFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CameraFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Creates the account preference subcomponent for an AccountFragment after the same null check
     * every builder here performs.
     */
    private final class AccountSubcomponentBuilder implements AccountPreferenceModule.Subcomponent.Builder {
      @Override
      public AccountPreferenceModule.Subcomponent create(AccountFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountSubcomponentImpl(fragment);
      }
    }

    /**
     * The constructor takes the fragment but stores nothing. The fragment to fill arrives again
     * through inject, and the inject helper works only on that argument. The other fragment
     * subcomponents below follow this same shape.
     */
    private final class PreferencesCategoriesFragmentSubcomponentImpl implements PreferencesCategoriesModule.Subcomponent {
      private PreferencesCategoriesFragmentSubcomponentImpl(PreferencesCategoriesFragment fragment) {
      }

      @Override
      public void inject(PreferencesCategoriesFragment fragment) {
        injectPreferencesCategoriesFragment(fragment);
      }

      /**
       * Writes a factory from the enclosing activity subcomponent into the fragment and returns
       * the same instance. The return value is not used by inject.
       */
      private PreferencesCategoriesFragment injectPreferencesCategoriesFragment(
          PreferencesCategoriesFragment instance) {
        PreferencesCategoriesFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Subcomponent for AttachmentFragment. It sets only the view model factory, through
     * FactoryInjector.
     */
    private final class AttachmentFragmentSubcomponentImpl implements AttachmentModule.Subcomponent {
      private AttachmentFragmentSubcomponentImpl(AttachmentFragment fragment) {
      }

      @Override
      public void inject(AttachmentFragment fragment) {
        injectAttachment(fragment);
      }

      private AttachmentFragment injectAttachment(AttachmentFragment instance) {
        FactoryInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Pairs with AttachmentFragmentSubcomponentImpl: after the null check it builds one for the
     * given AttachmentFragment.
     */
    private final class AttachmentSubcomponentBuilder implements AttachmentModule.Subcomponent.Builder {
      @Override
      public AttachmentModule.Subcomponent create(AttachmentFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AttachmentFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Entry point called for the in-call activity. All work happens in the helper below.
     */
    @Override
    public void inject(NewInCallActivity activity) {
      injectNewInCallActivity(activity);
    }

    /**
     * Sets the dispatching injector first and then the factory, both on the same activity. Under
     * dagger.android, fragments attached to this activity find their own subcomponent builders
     * through that dispatching injector, so it must be in place before those fragments ask to be
     * injected.
     */
    private NewInCallActivity injectNewInCallActivity(NewInCallActivity instance) {
      NewInCallActivityInjector.injectDispatchingAndroidInjector(instance,
          dispatchingAndroidInjectorOfObject());
      NewInCallActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Subcomponent for NotificationPreferencesFragment, filled through
     * NotificationPreferencesFragmentInjector with the activity-level factory.
     */
    private final class NotificationPreferencesFragmentSubcomponentImpl implements NotificationPreferencesModule.Subcomponent {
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

    /**
     * Builds a NotificationPreferencesFragmentSubcomponentImpl for a non-null
     * NotificationPreferencesFragment.
     */
    private final class NotificationPreferencesSubcomponentBuilder implements NotificationPreferencesModule.Subcomponent.Builder {
      @Override
      public NotificationPreferencesModule.Subcomponent create(NotificationPreferencesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new NotificationPreferencesFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Despite its name, this subcomponent serves EmailPreferenceFragment under ProfileEditModule.
     * It sets the factory through EmailPreferenceFragmentInjector.
     */
    private final class ProfileFragmentSubcomponentImpl implements ProfileEditModule.Subcomponent {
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

    /**
     * Builder for ProfileEditModule: it takes an EmailPreferenceFragment and returns
     * ProfileFragmentSubcomponentImpl. The builder and subcomponent names do not match the module
     * or fragment names, so follow the types when tracing a screen.
     */
    private final class ProfileEditorSubcomponentBuilder implements ProfileEditModule.Subcomponent.Builder {
      @Override
      public ProfileEditModule.Subcomponent create(EmailPreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Serves DisplayNamePreferenceFragment under ProfileModule. The factory goes in through
     * DisplayNamePreferenceFragment_MembersInjector.
     */
    private final class ProfileSettingsSubcomponentImpl implements ProfileModule.Subcomponent {
      private ProfileSettingsSubcomponentImpl(DisplayNamePreferenceFragment fragment) {
      }

      @Override
      public void inject(DisplayNamePreferenceFragment fragment) {
        injectProfileSettingsFragment(fragment);
      }

      private DisplayNamePreferenceFragment injectProfileSettingsFragment(
          DisplayNamePreferenceFragment instance) {
        DisplayNamePreferenceFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for ProfileModule, which takes a DisplayNamePreferenceFragment and creates
     * ProfileSettingsSubcomponentImpl.
     */
    private final class ProfileSubcomponentBuilder implements ProfileModule.Subcomponent.Builder {
      @Override
      public ProfileModule.Subcomponent create(DisplayNamePreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileSettingsSubcomponentImpl(fragment);
      }
    }

    /**
     * Serves ProfileEditorFragment under ProfileEditorModule, writing the factory through
     * ProfileEditorFragmentInjector.
     */
    private final class ProfileDetailSubcomponentImpl implements ProfileEditorModule.Subcomponent {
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

    /**
     * Builder for ProfileEditorModule; after the null check it wraps the ProfileEditorFragment in
     * ProfileDetailSubcomponentImpl.
     */
    private final class ProfileDetailSubcomponentBuilder implements ProfileEditorModule.Subcomponent.Builder {
      @Override
      public ProfileEditorModule.Subcomponent create(ProfileEditorFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileDetailSubcomponentImpl(fragment);
      }
    }

    /**
     * Serves UsernamePreferenceFragment under UsernamePreferenceModule. Its names mention profile
     * editing, but its type only handles the username preference fragment.
     */
    private final class ProfileEditSubcomponentImpl implements UsernamePreferenceModule.Subcomponent {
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

    /**
     * Builder for UsernamePreferenceModule; each call returns a new ProfileEditSubcomponentImpl
     * for the given UsernamePreferenceFragment.
     */
    private final class ProfileEditSubcomponentBuilder implements UsernamePreferenceModule.Subcomponent.Builder {
      @Override
      public UsernamePreferenceModule.Subcomponent create(UsernamePreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileEditSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for InboxFragment. Unlike most fragments here it receives no view model
     * factory, only the interstitial manager.
     */
    private final class InboxFragmentSubcomponentImpl implements InboxModule.Subcomponent {
      private InboxFragmentSubcomponentImpl(InboxFragment fragment) {
      }

      @Override
      public void inject(InboxFragment fragment) {
        injectInboxFragment(fragment);
      }

      /**
       * The manager comes from the outer application component, not the activity subcomponent, so
       * every inbox fragment reads the same application-level provider. If the provider yields
       * something that is not an InterstitialManager, the cast throws ClassCastException when
       * inject runs.
       */
      private InboxFragment injectInboxFragment(InboxFragment instance) {
        InboxFragmentInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }

    /**
     * Builds an InboxFragmentSubcomponentImpl for a non-null InboxFragment.
     */
    private final class InboxSubcomponentBuilder implements InboxModule.Subcomponent.Builder {
      @Override
      public InboxModule.Subcomponent create(InboxFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InboxFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for InboxListFragment, which needs both a view model factory and the
     * interstitial manager.
     */
    private final class InboxListSubcomponentImpl implements InboxListModule.Subcomponent {
      private InboxListSubcomponentImpl(InboxListFragment fragment) {
      }

      @Override
      public void inject(InboxListFragment fragment) {
        injectInboxListFragment(fragment);
      }

      /**
       * Writes the activity-level factory first, then the application-level interstitial manager,
       * both through InboxMembersInjector. The two writes are independent of each other.
       */
      private InboxListFragment injectInboxListFragment(InboxListFragment instance) {
        InboxMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        InboxMembersInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }

    /**
     * Builds an InboxListSubcomponentImpl for a non-null InboxListFragment.
     */
    private final class InboxListSubcomponentBuilder implements InboxListModule.Subcomponent.Builder {
      @Override
      public InboxListModule.Subcomponent create(InboxListFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InboxListSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for ChatFragment, which gets the most dependencies of any fragment here, drawn
     * from three sources.
     */
    private final class ChatFragmentSubcomponentImpl implements ChatModule.Subcomponent {
      private ChatFragmentSubcomponentImpl(ChatFragment fragment) {
      }

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      /**
       * Order of writes: the factory from the activity subcomponent, then contacts data built from
       * this activity's shared contactsDataModule, then the interstitial manager from the
       * application component. The contacts data is produced fresh by ContactsDataFactory on every
       * injection, from the same module instance each time.
       */
      private ChatFragment injectChatFragment(ChatFragment instance) {
        ChatFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        ChatFragmentInjector.injectContactsData(instance,
            ContactsDataFactory.provideContactsData(NewInCallActivitySubcomponentImpl.this.contactsDataModule));
        ChatFragmentInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }

    /**
     * Builds a ChatFragmentSubcomponentImpl for a non-null ChatFragment.
     */
    private final class ChatSubcomponentBuilder implements ChatModule.Subcomponent.Builder {
      @Override
      public ChatModule.Subcomponent create(ChatFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ChatFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for the in-call bottom sheet's InCallFragment. It sets the factory through
     * ViewModelFactorySetter.
     */
    private final class InCallFragmentSubcomponentImpl implements InCallModule.Subcomponent {
      private InCallFragmentSubcomponentImpl(InCallFragment fragment) {
      }

      @Override
      public void inject(InCallFragment fragment) {
        injectInCallFragment(fragment);
      }

      private InCallFragment injectInCallFragment(InCallFragment instance) {
        ViewModelFactorySetter.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builds an InCallFragmentSubcomponentImpl after rejecting a null InCallFragment.
     */
    private final class InCallSubcomponentBuilder implements InCallModule.Subcomponent.Builder {
      @Override
      public InCallModule.Subcomponent create(InCallFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InCallFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for NewStoreFragment, registered under StoreModule, that sets only the view
     * model factory.
     */
    private final class StoreFragmentSubcomponentImpl implements StoreModule.Subcomponent {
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

    /**
     * Builds a StoreFragmentSubcomponentImpl for a non-null NewStoreFragment.
     */
    private final class StoreSubcomponentBuilder implements StoreModule.Subcomponent.Builder {
      @Override
      public StoreModule.Subcomponent create(NewStoreFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StoreFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for RateFinderFragment. The factory goes in through
     * RateFinderFragment_MembersInjector.
     */
    private final class RateFinderSubcomponentImpl implements RateFinderModule.Subcomponent {
      private RateFinderSubcomponentImpl(RateFinderFragment fragment) {
      }

      @Override
      public void inject(RateFinderFragment fragment) {
        injectRateFinderFragment(fragment);
      }

      private RateFinderFragment injectRateFinderFragment(RateFinderFragment instance) {
        RateFinderFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builds a RateFinderSubcomponentImpl for a non-null RateFinderFragment.
     */
    private final class RateFinderSubcomponentBuilder implements RateFinderModule.Subcomponent.Builder {
      @Override
      public RateFinderModule.Subcomponent create(RateFinderFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new RateFinderSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for QrCodeFragment. The factory goes in through QrCodeFragment_MembersInjector.
     */
    private final class QrCodeSubcomponentImpl implements QrCodeModule.Subcomponent {
      private QrCodeSubcomponentImpl(QrCodeFragment fragment) {
      }

      @Override
      public void inject(QrCodeFragment fragment) {
        injectQrCodeFragment(fragment);
      }

      private QrCodeFragment injectQrCodeFragment(QrCodeFragment instance) {
        QrCodeFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builds a QrCodeSubcomponentImpl for a non-null QrCodeFragment.
     */
    private final class QrCodeSubcomponentBuilder implements QrCodeModule.Subcomponent.Builder {
      @Override
      public QrCodeModule.Subcomponent create(QrCodeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new QrCodeSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for DialpadFragment, which is filled through DialpadFragmentInjector. The
     * activity also holds a separate provider of builders for this module.
     */
    private final class DialpadFragmentSubcomponentImpl implements DialpadModule.Subcomponent {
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

    /**
     * Builds a DialpadFragmentSubcomponentImpl for a non-null DialpadFragment.
     */
    private final class DialpadSubcomponentBuilder implements DialpadModule.Subcomponent.Builder {
      @Override
      public DialpadModule.Subcomponent create(DialpadFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DialpadFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for CallLogFragment under CallLogModule.
     */
    private final class CallLogFragmentSubcomponentImpl implements CallLogModule.Subcomponent {
      private CallLogFragmentSubcomponentImpl(CallLogFragment fragment) {
      }

      @Override
      public void inject(CallLogFragment fragment) {
        injectCallLogFragment(fragment);
      }

      /**
       * CallLogFragment is filled through CallLogAdapterFactoryInjector.injectFactory, while
       * CallLogTabFragment below uses CallLogFragmentFactoryInjector. Both receive the same
       * activity-level ViewModelFactory.
       */
      private CallLogFragment injectCallLogFragment(CallLogFragment instance) {
        CallLogAdapterFactoryInjector.injectFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class CallLogSubcomponentBuilder implements CallLogModule.Subcomponent.Builder {
      @Override
      public CallLogModule.Subcomponent create(CallLogFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallLogFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Serves CallLogTabFragment under CallLogDetailModule, whatever the class name suggests.
     */
    private final class CallLogDetailSubcomponentImpl implements CallLogDetailModule.Subcomponent {
      private CallLogDetailSubcomponentImpl(CallLogTabFragment fragment) {
      }

      @Override
      public void inject(CallLogTabFragment fragment) {
        injectCallLogDetailFragment(fragment);
      }

      private CallLogTabFragment injectCallLogDetailFragment(CallLogTabFragment instance) {
        CallLogFragmentFactoryInjector.injectFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for CallLogDetailModule; it creates CallLogDetailSubcomponentImpl for a non-null
     * CallLogTabFragment.
     */
    private final class CallLogDetailSubcomponentBuilder implements CallLogDetailModule.Subcomponent.Builder {
      @Override
      public CallLogDetailModule.Subcomponent create(CallLogTabFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallLogDetailSubcomponentImpl(fragment);
      }
    }

    /**
     * Serves ConversationInfoFragment under ConversationInfoDialogModule. The factory is set
     * through ViewModelFactoryBinder.setViewModelFactory, not through an inject-named method.
     */
    private final class ConversationInfoDialogSubcomponentImpl implements ConversationInfoDialogModule.Subcomponent {
      private ConversationInfoDialogSubcomponentImpl(ConversationInfoFragment fragment) {
      }

      @Override
      public void inject(ConversationInfoFragment fragment) {
        injectConversationInfoFragment(fragment);
      }

      private ConversationInfoFragment injectConversationInfoFragment(
          ConversationInfoFragment instance) {
        ViewModelFactoryBinder.setViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builds a ConversationInfoDialogSubcomponentImpl for a non-null ConversationInfoFragment.
     */
    private final class ConversationInfoDialogSubcomponentBuilder implements ConversationInfoDialogModule.Subcomponent.Builder {
      @Override
      public ConversationInfoDialogModule.Subcomponent create(ConversationInfoFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ConversationInfoDialogSubcomponentImpl(fragment);
      }
    }

    /**
     * Despite the Injector name, this class is a subcomponent, not a static injector. It serves
     * ConversationInfoDetailFragment under ConversationInfoModule.
     */
    private final class ConversationInfoInjector implements ConversationInfoModule.Subcomponent {
      private ConversationInfoInjector(ConversationInfoDetailFragment fragment) {
      }

      @Override
      public void inject(ConversationInfoDetailFragment fragment) {
        injectConversationInfo(fragment);
      }

      /**
       * Sets the activity-level factory through ViewModelFactoryInjector.setViewModelFactory. It
       * works like the dialog variant above but goes through a different helper class for the
       * detail fragment.
       */
      private ConversationInfoDetailFragment injectConversationInfo(ConversationInfoDetailFragment instance) {
        ViewModelFactoryInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
