/*
 * Wires dependencies into the app's activities and fragments through a nested dependency-injection
 * component tree. AppComponentBuilder takes the Application, checks that it was set and builds the
 * root AppComponentImpl. Activity-level subcomponents hang off the root, and fragment-level
 * subcomponents hang off NewMainActivity2SubcomponentImpl, mostly as pairs of a Factory that
 * rejects a null fragment and a SubcomponentImpl whose inject method passes provider values to a
 * static injector helper for that fragment. The nested classes are inner (non-static) classes, so
 * they read providers such as viewModelFactoryProvider and appLockManagerProvider through their
 * enclosing instance. A target must be injected before it reads any of the injected members.
 */
package com.renrofen.textme3.di;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.remote.repository.appsettings.AppSettingsRepository;
import com.renrofen.textme3.data.remote.repository.country.CountryFlagLoader;
import com.renrofen.textme3.di.app.AppModule;
import com.renrofen.textme3.di.module.activity.ActivityModule;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivity2Module;
import com.renrofen.textme3.di.dependency.NewMainActivityModule;
import com.renrofen.textme3.di.data.contact.ContactsDataFactory;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.ui.binding.AccountPreferenceModule;
import com.renrofen.textme3.di.ui.binding.AttachmentModule;
import com.renrofen.textme3.di.ui.binding.CallForwardModule;
import com.renrofen.textme3.di.ui.binding.CallLogDetailModule;
import com.renrofen.textme3.di.ui.binding.CallLogModule;
import com.renrofen.textme3.di.ui.binding.ChatModule;
import com.renrofen.textme3.di.ui.binding.ConversationInfoDialogModule;
import com.renrofen.textme3.di.ui.binding.ConversationInfoModule;
import com.renrofen.textme3.di.ui.binding.DebugWidgetModule;
import com.renrofen.textme3.di.ui.binding.DialpadModule;
import com.renrofen.textme3.di.module.activity.fragment.DisplayNamePreferenceModule;
import com.renrofen.textme3.di.module.activity.fragment.EmailPreferenceModule;
import com.renrofen.textme3.di.ui.binding.InCallModule;
import com.renrofen.textme3.di.ui.binding.InboxListModule;
import com.renrofen.textme3.di.ui.binding.InboxModule;
import com.renrofen.textme3.di.ui.binding.NotificationPreferencesModule;
import com.renrofen.textme3.di.ui.binding.PreferenceDetailModule;
import com.renrofen.textme3.di.ui.binding.PreferencesCategoriesModule;
import com.renrofen.textme3.di.ui.binding.ProfileEditorModule;
import com.renrofen.textme3.di.ui.binding.QrCodeModule;
import com.renrofen.textme3.di.ui.binding.RateFinderModule;
import com.renrofen.textme3.di.ui.binding.StoreModule;
import com.renrofen.textme3.di.module.activity.fragment.UsernamePreferenceModule;
import com.renrofen.textme3.di.manager.ManagerModule;
import com.renrofen.textme3.di.network.PushTestModule;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.service.LinphoneServiceModule;
import com.renrofen.textme3.di.viewmodel.ViewModelFactory;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.InCallFragment;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.ViewModelFactorySetter;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2MembersInjector;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentFragment;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogAdapterFactoryInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragmentFactoryInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabFragment;
import com.renrofen.textme3.ui.activity.main.camera.CameraViewModel;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragmentInjector;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment2;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragmentInjector;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ViewModelFactoryBinder;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragmentInjector;
import com.renrofen.textme3.ui.activity.main.inbox.InboxMembersInjector;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragment;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.DisplayNamePreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.DisplayNamePreferenceFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditorFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditorFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.profile.UsernamePreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.UsernamePreferenceFragmentInjector;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeFragment;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeFragmentInjector;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderFragment;
import com.renrofen.textme3.ui.activity.main.ratefinder.ViewModelFactoryInjector;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragmentInjector;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModel;
import com.renrofen.textme3.ui.activity.main.store.newstore.NewStoreFragment;
import com.renrofen.textme3.ui.activity.main.store.newstore.NewStoreFragmentInjector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component: holds providers that live as long as the component itself, and the Application
 * it was built with; activity subcomponents created from it reach these fields through the
 * enclosing instance.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Supplies the factory for the Linphone service's subcomponent; being a root field, it is shared
   * by everything built from this component instance.
   */
  private Provider<LinphoneServiceModule.Subcomponent.Factory> linphoneServiceSubcomponentFactoryProvider;

  /**
   * Supplies the factory for the FCM service's subcomponent, held at root level like the Linphone
   * one.
   */
  private Provider<FcmServiceModule.Subcomponent.Factory> fcmServiceSubcomponentFactoryProvider;

  /**
   * Source of the app-lock manager; NewMainActivity2SubcomponentImpl calls get() on it when
   * injecting the activity, so the activity receives whatever this root-level provider hands out.
   */
  private Provider<AppLockManager2> appLockManagerProvider;

  /**
   * Never null: setApplication rejects null, and build() refuses to construct the component until
   * this value has been supplied.
   */
  private final Application application;

  /**
   * Private, so the only way in is AppComponentBuilder.build(), which has already checked the
   * application.
   */
  private AppComponentImpl(AppModule appModule, ManagerModule managerModule,
      PushTestModule pushTestModule, Application application) {
    this.application = application;
  }

  /**
   * Subcomponent for NewMainActivity, created with the activity instance it serves.
   */
  private final class NewMainActivitySubcomponentImpl implements NewMainActivityModule.Subcomponent {
    private NewMainActivitySubcomponentImpl(NewMainActivity activity) {
    }

    @Override
    public void inject(NewMainActivity activity) {
    }
  }

  /**
   * Creates the AuthenticationActivity subcomponent; each call builds new ActivityModule and
   * ContactsDataModule objects, so no two created subcomponents share module instances.
   */
  private final class AuthenticationActivitySubcomponentFactory implements AuthenticationActivityModule.Subcomponent.Factory {
    @Override
    public AuthenticationActivityModule.Subcomponent create(AuthenticationActivity activity) {
      // Throws NullPointerException on a null activity, so the failure happens at creation time
      // rather than later inside the subcomponent.
      Preconditions.checkNotNull(activity);
      return new AuthenticationActivitySubcomponentImpl(new ActivityModule(), new ContactsDataModule(), activity);
    }
  }

  /**
   * Same pattern as the authentication factory, but for AppLockActivity: null check first, then a
   * subcomponent with its own new ActivityModule and ContactsDataModule.
   */
  private final class AppLockActivitySubcomponentFactory implements AppLockActivityModule.Subcomponent.Factory {
    @Override
    public AppLockActivityModule.Subcomponent create(AppLockActivity activity) {
      // A null activity fails here with NullPointerException before any module is created.
      Preconditions.checkNotNull(activity);
      return new AppLockActivitySubcomponentImpl(new ActivityModule(), new ContactsDataModule(), activity);
    }
  }

  /**
   * Static because it has to exist before any AppComponentImpl does; it only collects the
   * Application and then creates the root component.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    /**
     * Stays null until application(...) or setApplication(...) succeeds; build() checks it.
     */
    private Application application;

    /**
     * Interface entry point; it delegates to setApplication so both paths share the same null
     * check.
     */
    @Override
    public AppComponent.Builder application(Application application) {
      return setApplication(application);
    }

    /**
     * Rejects null right away with NullPointerException and returns this concrete builder type, so
     * calls can be chained.
     */
    public AppComponentBuilder setApplication(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Fails with an exception if no application was ever set; for example, build() alone throws,
      // while application(app).build() goes on to create the component.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build creates fresh AppModule, ManagerModule and PushTestModule objects, so two
      // components built from separate builders share no module instances.
      return new AppComponentImpl(new AppModule(), new ManagerModule(), new PushTestModule(), application);
    }
  }

  /**
   * Subcomponent for NewMainActivity2. It owns the providers for view models, the settings
   * repository, the flag loader and the ViewModelFactory, and it holds the fragment factories and
   * subcomponents as inner classes so they can use those providers directly.
   */
  private final class NewMainActivity2SubcomponentImpl implements NewMainActivity2Module.Subcomponent {
    private Provider<CameraViewModel> cameraViewModelProvider;
    private Provider<AppSettingsRepository> appSettingsRepositoryProvider;
    private Provider<CountryFlagLoader> countryFlagLoaderProvider;
    private Provider<DialpadViewModel> dialpadViewModelProvider;
    /**
     * The ViewModelFactory source used by the activity and by most fragment injectors below; each
     * injection calls get() again instead of keeping a copy.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    /**
     * Supplies factories for the debug widget's subcomponent, scoped to this activity
     * subcomponent.
     */
    private Provider<DebugWidgetModule.Subcomponent.Factory> debugWidgetSubcomponentFactoryProvider;
    /**
     * Supplies factories for the preference detail subcomponent, also scoped to this activity
     * subcomponent.
     */
    private Provider<PreferenceDetailModule.Subcomponent.Factory> preferenceDetailSubcomponentFactoryProvider;
    /**
     * One module instance for each activity subcomponent; every ChatFragment injection passes this
     * same object to ContactsDataFactory.
     */
    private final ContactsDataModule contactsDataModule = new ContactsDataModule();

    /**
     * Creates the AccountFragment subcomponent after rejecting a null fragment with
     * NullPointerException.
     */
    private final class AccountFragmentSubcomponentFactory implements AccountPreferenceModule.Subcomponent.Factory {
      @Override
      public AccountPreferenceModule.Subcomponent create(AccountFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * PreferencesCategoriesFragment's subcomponent; inject delegates to a helper that sets only
     * the view model factory.
     */
    private final class PreferencesCategoriesFragmentSubcomponentImpl implements PreferencesCategoriesModule.Subcomponent {
      private PreferencesCategoriesFragmentSubcomponentImpl(PreferencesCategoriesFragment fragment) {
      }

      @Override
      public void inject(PreferencesCategoriesFragment fragment) {
        injectPreferencesCategoriesFragment(fragment);
      }

      /**
       * Returns the same instance it received. inject ignores the result, so returning it only
       * allows call chaining.
       */
      private PreferencesCategoriesFragment injectPreferencesCategoriesFragment(
          PreferencesCategoriesFragment instance) {
        // The provider yields the app's ViewModelFactory; the cast presents it as
        // ViewModelProvider.Factory, the type the fragment's injector takes.
        PreferencesCategoriesFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the CallForwardFragment subcomponent, throwing NullPointerException on a null
     * fragment.
     */
    private final class CallForwardFragmentSubcomponentFactory implements CallForwardModule.Subcomponent.Factory {
      @Override
      public CallForwardModule.Subcomponent create(CallForwardFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallForwardFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Creates the AttachmentFragment subcomponent, with the same null check as the other fragment
     * factories.
     */
    private final class AttachmentFragmentSubcomponentFactory implements AttachmentModule.Subcomponent.Factory {
      @Override
      public AttachmentModule.Subcomponent create(AttachmentFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AttachmentFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Public injection entry for the activity; all the work happens in injectMainActivity.
     */
    @Override
    public void inject(NewMainActivity2 activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets three members in order: the dispatching injector from androidInjector(), the
     * ViewModelFactory and the app-lock manager. The app-lock manager comes from the root
     * component's provider, reached through the enclosing AppComponentImpl instance.
     */
    private NewMainActivity2 injectMainActivity(NewMainActivity2 instance) {
      NewMainActivity2MembersInjector.injectDispatchingAndroidInjector(instance, androidInjector());
      // No cast here, unlike the fragment injectors, because the activity's injector takes the
      // ViewModelFactory type directly.
      NewMainActivity2MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      NewMainActivity2MembersInjector.injectAppLockManager(instance, appLockManagerProvider.get());
      return instance;
    }

    /**
     * NotificationPreferencesFragment's subcomponent; its only dependency is the view model
     * factory.
     */
    private final class NotificationPreferencesFragmentSubcomponentImpl implements NotificationPreferencesModule.Subcomponent {
      private NotificationPreferencesFragmentSubcomponentImpl(NotificationPreferencesFragment fragment) {
      }

      @Override
      public void inject(NotificationPreferencesFragment fragment) {
        injectNotificationPreferencesFragment(fragment);
      }

      /**
       * Fetches a factory from the activity-level provider on every call, so repeated injections
       * go back to the provider each time.
       */
      private NotificationPreferencesFragment injectNotificationPreferencesFragment(
          NotificationPreferencesFragment instance) {
        NotificationPreferencesFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the NotificationPreferencesFragment subcomponent; a null fragment fails with
     * NullPointerException.
     */
    private final class NotificationPreferencesFragmentSubcomponentFactory implements NotificationPreferencesModule.Subcomponent.Factory {
      @Override
      public NotificationPreferencesModule.Subcomponent create(NotificationPreferencesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new NotificationPreferencesFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * EmailPreferenceFragment's subcomponent, set up like the other preference screens: view model
     * factory only.
     */
    private final class EmailPreferenceFragmentSubcomponentImpl implements EmailPreferenceModule.Subcomponent {
      private EmailPreferenceFragmentSubcomponentImpl(EmailPreferenceFragment fragment) {
      }

      @Override
      public void inject(EmailPreferenceFragment fragment) {
        injectEmailPreferenceFragment(fragment);
      }

      /**
       * Passes the provider's factory through EmailPreferenceFragmentInjector and returns the same
       * fragment.
       */
      private EmailPreferenceFragment injectEmailPreferenceFragment(EmailPreferenceFragment instance) {
        EmailPreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the EmailPreferenceFragment subcomponent after the null check.
     */
    private final class EmailPreferenceFragmentSubcomponentFactory implements EmailPreferenceModule.Subcomponent.Factory {
      @Override
      public EmailPreferenceModule.Subcomponent create(EmailPreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new EmailPreferenceFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * DisplayNamePreferenceFragment's subcomponent; injection sets only the view model factory.
     */
    private final class DisplayNamePreferenceFragmentSubcomponentImpl implements DisplayNamePreferenceModule.Subcomponent {
      private DisplayNamePreferenceFragmentSubcomponentImpl(DisplayNamePreferenceFragment fragment) {
      }

      @Override
      public void inject(DisplayNamePreferenceFragment fragment) {
        injectDisplayNamePreferenceFragment(fragment);
      }

      /**
       * Hands the activity-level factory to DisplayNamePreferenceFragmentInjector; the fragment
       * comes back unchanged apart from that member.
       */
      private DisplayNamePreferenceFragment injectDisplayNamePreferenceFragment(
          DisplayNamePreferenceFragment instance) {
        DisplayNamePreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the DisplayNamePreferenceFragment subcomponent, rejecting null.
     */
    private final class DisplayNamePreferenceFragmentSubcomponentFactory implements DisplayNamePreferenceModule.Subcomponent.Factory {
      @Override
      public DisplayNamePreferenceModule.Subcomponent create(DisplayNamePreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DisplayNamePreferenceFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * ProfileEditorFragment's subcomponent; inject calls injectProfileEditFragment.
     */
    private final class ProfileEditorFragmentSubcomponentImpl implements ProfileEditorModule.Subcomponent {
      private ProfileEditorFragmentSubcomponentImpl(ProfileEditorFragment fragment) {
      }

      @Override
      public void inject(ProfileEditorFragment fragment) {
        injectProfileEditFragment(fragment);
      }

      /**
       * Sets the view model factory through ProfileEditorFragmentInjector and returns the fragment
       * for chaining.
       */
      private ProfileEditorFragment injectProfileEditFragment(ProfileEditorFragment instance) {
        ProfileEditorFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the ProfileEditorFragment subcomponent after the null check.
     */
    private final class ProfileEditorFragmentSubcomponentFactory implements ProfileEditorModule.Subcomponent.Factory {
      @Override
      public ProfileEditorModule.Subcomponent create(ProfileEditorFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileEditorFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * UsernamePreferenceFragment's subcomponent, with the view model factory as its single
     * injected member.
     */
    private final class UsernamePreferenceFragmentSubcomponentImpl implements UsernamePreferenceModule.Subcomponent {
      private UsernamePreferenceFragmentSubcomponentImpl(UsernamePreferenceFragment fragment) {
      }

      @Override
      public void inject(UsernamePreferenceFragment fragment) {
        injectUsernamePreferenceFragment(fragment);
      }

      /**
       * Same single step as the other preference screens, routed through
       * UsernamePreferenceFragmentInjector.
       */
      private UsernamePreferenceFragment injectUsernamePreferenceFragment(
          UsernamePreferenceFragment instance) {
        UsernamePreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the UsernamePreferenceFragment subcomponent, throwing NullPointerException on null.
     */
    private final class UsernamePreferenceFragmentSubcomponentFactory implements UsernamePreferenceModule.Subcomponent.Factory {
      @Override
      public UsernamePreferenceModule.Subcomponent create(UsernamePreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new UsernamePreferenceFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * InboxFragment's subcomponent; unlike most fragments here, it receives only the interstitial
     * manager and no view model factory.
     */
    private final class InboxFragmentSubcomponentImpl implements InboxModule.Subcomponent {
      private InboxFragmentSubcomponentImpl(InboxFragment fragment) {
      }

      @Override
      public void inject(InboxFragment fragment) {
        injectInboxFragment(fragment);
      }

      /**
       * The cast presents the provider's value as InterstitialManager, the type that
       * InboxFragmentInjector accepts.
       */
      private InboxFragment injectInboxFragment(InboxFragment instance) {
        InboxFragmentInjector.injectInterstitialManager(instance, (InterstitialManager) interstitialManagerProvider.get());
        return instance;
      }
    }

    /**
     * Creates the InboxFragment subcomponent after rejecting a null fragment.
     */
    private final class InboxFragmentSubcomponentFactory implements InboxModule.Subcomponent.Factory {
      @Override
      public InboxModule.Subcomponent create(InboxFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InboxFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * InboxFragment2's subcomponent, bound through InboxListModule; it gets both the view model
     * factory and the interstitial manager.
     */
    private final class InboxFragment2SubcomponentImpl implements InboxListModule.Subcomponent {
      private InboxFragment2SubcomponentImpl(InboxFragment2 fragment) {
      }

      @Override
      public void inject(InboxFragment2 fragment) {
        injectInboxFragment2(fragment);
      }

      /**
       * Sets the view model factory first and the interstitial manager second, both through
       * InboxMembersInjector.
       */
      private InboxFragment2 injectInboxFragment2(InboxFragment2 instance) {
        InboxMembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        InboxMembersInjector.injectInterstitialManager(instance, (InterstitialManager) interstitialManagerProvider.get());
        return instance;
      }
    }

    /**
     * Creates the InboxFragment2 subcomponent, with the usual null check.
     */
    private final class InboxFragment2SubcomponentFactory implements InboxListModule.Subcomponent.Factory {
      @Override
      public InboxListModule.Subcomponent create(InboxFragment2 fragment) {
        Preconditions.checkNotNull(fragment);
        return new InboxFragment2SubcomponentImpl(fragment);
      }
    }

    /**
     * ChatFragment's subcomponent, which injects the most members of any fragment here: the view
     * model factory, contacts data and the interstitial manager.
     */
    private final class ChatFragmentSubcomponentImpl implements ChatModule.Subcomponent {
      private ChatFragmentSubcomponentImpl(ChatFragment fragment) {
      }

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      /**
       * Contacts data is produced during injection from the activity-level contactsDataModule,
       * while the other two members come from providers.
       */
      private ChatFragment injectChatFragment(ChatFragment instance) {
        ChatFragmentInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        // provideContactsData runs once per injection, but always with the same activity-level
        // module, so every ChatFragment in one activity draws from that one module object.
        ChatFragmentInjector.injectContactsData(instance,
            ContactsDataFactory.provideContactsData(contactsDataModule));
        ChatFragmentInjector.injectInterstitialManager(instance, (InterstitialManager) interstitialManagerProvider.get());
        return instance;
      }
    }

    /**
     * Creates the ChatFragment subcomponent after the null check.
     */
    private final class ChatFragmentSubcomponentFactory implements ChatModule.Subcomponent.Factory {
      @Override
      public ChatModule.Subcomponent create(ChatFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ChatFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * InCallFragment's subcomponent; its factory is set through ViewModelFactorySetter.
     */
    private final class InCallFragmentSubcomponentImpl implements InCallModule.Subcomponent {
      private InCallFragmentSubcomponentImpl(InCallFragment fragment) {
      }

      @Override
      public void inject(InCallFragment fragment) {
        injectInCallFragment(fragment);
      }

      /**
       * Casts the provider's ViewModelFactory to ViewModelProvider.Factory for the setter and
       * returns the fragment.
       */
      private InCallFragment injectInCallFragment(InCallFragment instance) {
        ViewModelFactorySetter.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the InCallFragment subcomponent, throwing NullPointerException on null.
     */
    private final class InCallFragmentSubcomponentFactory implements InCallModule.Subcomponent.Factory {
      @Override
      public InCallModule.Subcomponent create(InCallFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InCallFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * NewStoreFragment's subcomponent, bound through StoreModule.
     */
    private final class NewStoreFragmentSubcomponentImpl implements StoreModule.Subcomponent {
      private NewStoreFragmentSubcomponentImpl(NewStoreFragment fragment) {
      }

      @Override
      public void inject(NewStoreFragment fragment) {
        injectStoreFragment(fragment);
      }

      /**
       * Goes through NewStoreFragmentInjector.setViewModelFactory, which takes the same
       * ViewModelProvider.Factory as the other injectors.
       */
      private NewStoreFragment injectStoreFragment(NewStoreFragment instance) {
        NewStoreFragmentInjector.setViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the NewStoreFragment subcomponent after rejecting null.
     */
    private final class NewStoreFragmentSubcomponentFactory implements StoreModule.Subcomponent.Factory {
      @Override
      public StoreModule.Subcomponent create(NewStoreFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new NewStoreFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * RateFinderFragment's subcomponent; injection sets only the view model factory.
     */
    private final class RateFinderFragmentSubcomponentImpl implements RateFinderModule.Subcomponent {
      private RateFinderFragmentSubcomponentImpl(RateFinderFragment fragment) {
      }

      @Override
      public void inject(RateFinderFragment fragment) {
        injectRateFinderFragment(fragment);
      }

      /**
       * Uses ViewModelFactoryInjector from the ratefinder package, not the shared helper name used
       * elsewhere.
       */
      private RateFinderFragment injectRateFinderFragment(RateFinderFragment instance) {
        ViewModelFactoryInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the RateFinderFragment subcomponent with the standard null check.
     */
    private final class RateFinderFragmentSubcomponentFactory implements RateFinderModule.Subcomponent.Factory {
      @Override
      public RateFinderModule.Subcomponent create(RateFinderFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new RateFinderFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * QrCodeFragment's subcomponent; its one dependency is the view model factory.
     */
    private final class QrCodeFragmentSubcomponentImpl implements QrCodeModule.Subcomponent {
      private QrCodeFragmentSubcomponentImpl(QrCodeFragment fragment) {
      }

      @Override
      public void inject(QrCodeFragment fragment) {
        injectQrCodeFragment(fragment);
      }

      /**
       * Gets a fresh factory from the provider and hands it to QrCodeFragmentInjector.
       */
      private QrCodeFragment injectQrCodeFragment(QrCodeFragment instance) {
        QrCodeFragmentInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the QrCodeFragment subcomponent, rejecting null.
     */
    private final class QrCodeFragmentSubcomponentFactory implements QrCodeModule.Subcomponent.Factory {
      @Override
      public QrCodeModule.Subcomponent create(QrCodeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new QrCodeFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * DialpadFragment's subcomponent; it injects only the factory, while a DialpadViewModel
     * provider sits at activity level.
     */
    private final class DialpadFragmentSubcomponentImpl implements DialpadModule.Subcomponent {
      private DialpadFragmentSubcomponentImpl(DialpadFragment fragment) {
      }

      @Override
      public void inject(DialpadFragment fragment) {
        injectDialpadFragment(fragment);
      }

      /**
       * Passes the cast factory to DialpadFragmentInjector and returns the same fragment.
       */
      private DialpadFragment injectDialpadFragment(DialpadFragment instance) {
        DialpadFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the DialpadFragment subcomponent after the null check.
     */
    private final class DialpadFragmentSubcomponentFactory implements DialpadModule.Subcomponent.Factory {
      @Override
      public DialpadModule.Subcomponent create(DialpadFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DialpadFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * CallLogFragment's subcomponent; the factory goes through
     * CallLogAdapterFactoryInjector.injectFactory.
     */
    private final class CallLogFragmentSubcomponentImpl implements CallLogModule.Subcomponent {
      private CallLogFragmentSubcomponentImpl(CallLogFragment fragment) {
      }

      @Override
      public void inject(CallLogFragment fragment) {
        injectCallLogFragment(fragment);
      }

      /**
       * Single injection step; the returned instance is the argument itself.
       */
      private CallLogFragment injectCallLogFragment(CallLogFragment instance) {
        CallLogAdapterFactoryInjector.injectFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the CallLogFragment subcomponent, throwing NullPointerException on null.
     */
    private final class CallLogFragmentSubcomponentFactory implements CallLogModule.Subcomponent.Factory {
      @Override
      public CallLogModule.Subcomponent create(CallLogFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallLogFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * CallLogTabFragment's subcomponent, bound through CallLogDetailModule and injected by
     * injectCallLogDetailFragment.
     */
    private final class CallLogTabFragmentSubcomponentImpl implements CallLogDetailModule.Subcomponent {
      private CallLogTabFragmentSubcomponentImpl(CallLogTabFragment fragment) {
      }

      @Override
      public void inject(CallLogTabFragment fragment) {
        injectCallLogDetailFragment(fragment);
      }

      /**
       * Uses CallLogFragmentFactoryInjector, which differs from the injector used for
       * CallLogFragment, to set the same view model factory.
       */
      private CallLogTabFragment injectCallLogDetailFragment(CallLogTabFragment instance) {
        CallLogFragmentFactoryInjector.injectFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the CallLogTabFragment subcomponent after rejecting null.
     */
    private final class CallLogTabFragmentSubcomponentFactory implements CallLogDetailModule.Subcomponent.Factory {
      @Override
      public CallLogDetailModule.Subcomponent create(CallLogTabFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallLogTabFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * ConversationInfoFragment2's subcomponent, bound through ConversationInfoDialogModule.
     */
    private final class ConversationInfoFragment2SubcomponentImpl implements ConversationInfoDialogModule.Subcomponent {
      private ConversationInfoFragment2SubcomponentImpl(ConversationInfoFragment2 fragment) {
      }

      @Override
      public void inject(ConversationInfoFragment2 fragment) {
        injectConversationInfoFragment(fragment);
      }

      /**
       * Sets the factory through ViewModelFactoryBinder.setViewModelFactory and returns the
       * fragment.
       */
      private ConversationInfoFragment2 injectConversationInfoFragment(ConversationInfoFragment2 instance) {
        ViewModelFactoryBinder.setViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the ConversationInfoFragment2 subcomponent, with the same null check as the other
     * factories.
     */
    private final class ConversationInfoFragment2SubcomponentFactory implements ConversationInfoDialogModule.Subcomponent.Factory {
      @Override
      public ConversationInfoDialogModule.Subcomponent create(ConversationInfoFragment2 fragment) {
        Preconditions.checkNotNull(fragment);
        return new ConversationInfoFragment2SubcomponentImpl(fragment);
      }
    }

    /**
     * ConversationInfoFragment's subcomponent; inject routes to injectConversationInfo.
     */
    private final class ConversationInfoFragmentSubcomponentImpl implements ConversationInfoModule.Subcomponent {
      private ConversationInfoFragmentSubcomponentImpl(ConversationInfoFragment fragment) {
      }

      @Override
      public void inject(ConversationInfoFragment fragment) {
        injectConversationInfo(fragment);
      }

      /**
       * Hands the activity-level view model factory to
       * ConversationInfoFragmentInjector.setViewModelFactory, then returns the same fragment.
       */
      private ConversationInfoFragment injectConversationInfo(ConversationInfoFragment instance) {
        ConversationInfoFragmentInjector.setViewModelFactory(instance,
            (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
