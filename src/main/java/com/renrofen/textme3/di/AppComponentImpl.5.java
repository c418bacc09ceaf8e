/*
 * Builds the application's dependency graph and hands out per-screen injectors that set fields on
 * activities and fragments. AppComponentBuilder takes the Application, checks that it was
 * supplied, and constructs AppComponentImpl, which keeps that application and app-wide providers
 * such as the app lock manager. NewMainActivity2SubcomponentImpl holds activity-level providers.
 * Each fragment has a factory, which rejects a null fragment, paired with a subcomponent whose
 * inject call passes values from those providers to a static setter. The fragment subcomponents
 * are inner classes, so they read the activity subcomponent's fields directly, and the pin code
 * screen also reads the application component's fields.
 */
package com.renrofen.textme3.di;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.renrofen.textme3.data.local.manager.analytics.MixpanelMgr;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.media.audio.AudioRepository;
import com.renrofen.textme3.di.app.AppModule;
import com.renrofen.textme3.di.manager.ManagerModule;
import com.renrofen.textme3.di.network.PushTestModule;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.service.LinphoneServiceModule;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.dependency.NewMainActivity2Module;
import com.renrofen.textme3.di.dependency.TestWithDaggerActivityModule;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.module.ui.fragment.AccountFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.AttachmentFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.CallForwardFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.CallSurveyBottomSheetDialogFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.CameraxFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.ContactsFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.ConversationInfoFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.DynamicWelcomeFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.LogoutFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.MainChildFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.ManagePinCodeFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.PhonePreferencesFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.PreferencesCategoriesFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.ProfileManagementFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.ProfileOverviewFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.ReversePickNumberFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.SecurityPreferencesFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.TMLFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.VoicemailLogFragmentModule;
import com.renrofen.textme3.di.module.ui.fragment.WelcomeFragmentModule;
import com.renrofen.textme3.di.viewmodel.ViewModelFactory;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;
import com.renrofen.textme3.ui.activity.authentication.reversepick.AuthWebFragmentInjector;
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment;
import com.renrofen.textme3.ui.activity.authentication.welcome.DynamicWelcomeFragment;
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeBaseInjector;
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeFragment;
import com.renrofen.textme3.ui.activity.main.MainViewModel;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentFragment;
import com.renrofen.textme3.ui.activity.main.attachment.FactoryInjector;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardFragment;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardFragmentInjector;
import com.renrofen.textme3.ui.activity.main.camera.CameraFragmentInjector;
import com.renrofen.textme3.ui.activity.main.camera.CameraxFragment;
import com.renrofen.textme3.ui.activity.main.contact.ContactFragmentInjector;
import com.renrofen.textme3.ui.activity.main.contact.ContactsFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ViewModelFactoryInjector;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragment;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountFragment;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;
import com.renrofen.textme3.ui.activity.main.preference.holder.PhonePreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.holder.PhonePreferencesFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutFragment;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutFragment_MembersInjector;
import com.renrofen.textme3.ui.activity.main.preference.pincode.ManagePinCodeFragment;
import com.renrofen.textme3.ui.activity.main.preference.pincode.PreferenceAccountUtil;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileManagementFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileManagementFragmentHelper;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragmentHelper;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesFragmentMembersInjector;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderViewModel;
import com.renrofen.textme3.ui.activity.main.shared.CallSurveyBottomSheetDialogFragment;
import com.renrofen.textme3.ui.activity.main.shared.CallSurveyBottomSheetDialogFragmentInjector;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogFragment;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogFragmentHelper;
import com.renrofen.textme3.ui.activity.shared.tml.TMLFragment;
import com.renrofen.textme3.ui.activity.shared.tml.TmlViewModelInjector;
import com.renrofen.textme3.ui.activity.test.TestWithDaggerActivity;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root of the graph. Its constructor is private, so only AppComponentBuilder can create it. It is
 * also the enclosing instance for every non-static nested subcomponent and factory below, which
 * reach its fields through AppComponentImpl.this.
 */
public final class AppComponentImpl implements AppComponent {
  private Provider<RateFinderViewModel> rateFinderViewModelProvider;

  /**
   * Read by ManagePinCodeFragmentSubcomponentImpl through AppComponentImpl.this. That fragment
   * therefore takes its AppLockManager2 from this application-level component, not from the
   * activity subcomponent's own providers.
   */
  private Provider<AppLockManager2> appLockManagerProvider;

  private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Builder> linphoneServiceSubcomponentBuilderProvider;

  private Provider<FcmServiceModule.FcmServiceSubcomponent.Builder> activityBuilderProvider;

  /**
   * The Application handed to the builder. Before the constructor runs, the builder has already
   * rejected a null value and a missing one, so this field is never null.
   */
  private final Application application;

  /**
   * Private, so the only way to create the component is through AppComponentBuilder.build(). Of
   * the four arguments, only the application is kept in a field.
   */
  private AppComponentImpl(AppModule appModule, ManagerModule managerModule,
      PushTestModule pushTestModule, Application application) {
    this.application = application;
  }

  /**
   * Subcomponent for TestWithDaggerActivity. Its inject method has an empty body, so calling it
   * sets no fields on the activity.
   */
  private final class TestWithDaggerActivitySubcomponentImpl implements TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent {
    private TestWithDaggerActivitySubcomponentImpl(TestWithDaggerActivity activityParam) {
    }

    @Override
    public void inject(TestWithDaggerActivity activityParam) {
    }
  }

  /**
   * Checks the activity first; a null throws NullPointerException before anything is built. Each
   * successful create call returns a new subcomponent instance.
   */
  private final class TestWithDaggerActivitySubcomponentFactory implements TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.TestWithDaggerActivitySubcomponentFactory {
    @Override
    public TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent create(
        TestWithDaggerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TestWithDaggerActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Each create call builds the AppLockActivity subcomponent with new AppRepositoryModule and
   * ContactsDataModule instances, so two lock screens never share module objects made here. A null
   * activity fails the check first with NullPointerException.
   */
  private final class AppLockActivitySubcomponentFactory implements AppLockActivityModule.AppLockActivitySubcomponent.AppLockActivitySubcomponentFactory {
    @Override
    public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AppLockActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), activity);
    }
  }

  /**
   * Static because it must exist before any AppComponentImpl does. It holds the Application from
   * the setter call until build() reads it.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    private Application application;

    /**
     * Entry point required by the interface. It routes through setApplication so both paths share
     * one null check, while setApplication itself returns the concrete builder type.
     */
    @Override
    public AppComponent.Builder application(Application application) {
      return setApplication(application);
    }

    public AppComponentBuilder setApplication(Application application) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a bad value fails at
      // this call instead of being stored and reported later as missing. Calling the setter a
      // second time replaces the first value.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // If application() was never called, the field is still null and this throws
      // IllegalStateException naming Application. So build() cannot produce a component without an
      // Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Every build() call makes new module objects and a new component, so two builds share no
      // providers or other state held in fields.
      return new AppComponentImpl(new AppModule(), new ManagerModule(),
          new PushTestModule(), application);
    }
  }

  /**
   * Activity-level subcomponent. The fragment subcomponents below read its provider fields through
   * NewMainActivity2SubcomponentImpl.this, so every fragment injected through one instance draws
   * from the same providers.
   */
  private final class NewMainActivity2SubcomponentImpl implements NewMainActivity2Module.NewMainActivity2Subcomponent {
    private Provider<MixpanelMgr> analyticsManagerProvider;

    private Provider<MainViewModel> mainViewModel;

    private Provider<ConversationRepository> conversationRepositoryProvider;

    private Provider<AudioRepository> accountRepositoryProvider;

    /**
     * Read by the account, profile management and profile overview injectors, the only three below
     * that receive an AvatarSelector.
     */
    private Provider<AvatarSelector> avatarSelector2;

    /**
     * Read by most of the fragment injectors below. Each inject call asks this provider for a
     * ViewModelFactory anew, so whether fragments share one factory object depends on how the
     * provider is bound, not on anything in these inner classes.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<MainChildFragmentModule.MainChildFragmentSubcomponent.Factory> mainChildFragmentSubcomponentFactoryProvider;

    /**
     * The ContactsDataModule passed in at construction, kept for the lifetime of this
     * subcomponent.
     */
    private final ContactsDataModule activityModule;

    private NewMainActivity2SubcomponentImpl(ContactsDataModule activityModule) {
      this.activityModule = activityModule;
    }

    /**
     * Holds no state of its own. Inject writes into whichever fragment it is given, using the
     * enclosing activity subcomponent's view model factory provider.
     */
    private final class ConversationInfoFragmentSubcomponentImpl implements ConversationInfoFragmentModule.ConversationInfoFragmentSubcomponent {
      private ConversationInfoFragmentSubcomponentImpl(ConversationInfoFragment fragment) {
      }

      @Override
      public void inject(ConversationInfoFragment fragment) {
        // Delegates to the private helper, which performs the actual field write.
        injectConversationInfoFragment(fragment);
      }

      private ConversationInfoFragment injectConversationInfoFragment(ConversationInfoFragment fragment) {
        // Calls get() on every injection rather than caching the result. It then casts to
        // ViewModelProvider.Factory, the type the static setter takes; a provider that yielded
        // some other type would throw ClassCastException here.
        ViewModelFactoryInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    /**
     * A null fragment throws NullPointerException here, before a subcomponent exists. Otherwise
     * each call returns a new subcomponent.
     */
    private final class ConversationInfoFragmentSubcomponentFactory implements ConversationInfoFragmentModule.ConversationInfoFragmentSubcomponent.Factory {
      @Override
      public ConversationInfoFragmentModule.ConversationInfoFragmentSubcomponent create(ConversationInfoFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ConversationInfoFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Same shape as the conversation info pair: one field, the view model factory, written through
     * LogoutFragment_MembersInjector.
     */
    private final class LogoutFragmentSubcomponentImpl implements LogoutFragmentModule.LogoutFragmentSubcomponent {
      private LogoutFragmentSubcomponentImpl(LogoutFragment fragment) {
      }

      @Override
      public void inject(LogoutFragment fragment) {
        injectLogoutFragment(fragment);
      }

      private LogoutFragment injectLogoutFragment(LogoutFragment fragment) {
        // Fetches the factory at injection time, so a fragment recreated by the system gets
        // whatever the provider returns at that moment.
        LogoutFragment_MembersInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    /**
     * Null check first, then a new subcomponent per call. Nothing is cached between calls, so each
     * logout screen gets its own injector.
     */
    private final class LogoutFragmentSubcomponentFactory implements LogoutFragmentModule.LogoutFragmentSubcomponent.Factory {
      @Override
      public LogoutFragmentModule.LogoutFragmentSubcomponent create(LogoutFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LogoutFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * WelcomeFragment and DynamicWelcomeFragment below both go through WelcomeBaseInjector, so a
     * change to that setter affects both screens.
     */
    private final class WelcomeFragmentSubcomponentImpl implements WelcomeFragmentModule.WelcomeFragmentSubcomponent {
      private WelcomeFragmentSubcomponentImpl(WelcomeFragment fragment) {
      }

      @Override
      public void inject(WelcomeFragment fragment) {
        injectWelcomeFragment(fragment);
      }

      private WelcomeFragment injectWelcomeFragment(WelcomeFragment fragment) {
        // Writes only the view model factory. No other field of the welcome screen is set by this
        // subcomponent.
        WelcomeBaseInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class WelcomeFragmentSubcomponentFactory implements WelcomeFragmentModule.WelcomeFragmentSubcomponent.Factory {
      @Override
      public WelcomeFragmentModule.WelcomeFragmentSubcomponent create(WelcomeFragment fragment) {
        // Throws NullPointerException for a null fragment. A non-null one yields a fresh
        // WelcomeFragmentSubcomponentImpl.
        Preconditions.checkNotNull(fragment);
        return new WelcomeFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Mirrors the welcome pair, differing only in the fragment type that create and inject accept.
     */
    private final class DynamicWelcomeFragmentSubcomponentImpl implements DynamicWelcomeFragmentModule.DynamicWelcomeFragmentSubcomponent {
      private DynamicWelcomeFragmentSubcomponentImpl(DynamicWelcomeFragment fragment) {
      }

      @Override
      public void inject(DynamicWelcomeFragment fragment) {
        injectDynamicWelcomeFragment(fragment);
      }

      private DynamicWelcomeFragment injectDynamicWelcomeFragment(DynamicWelcomeFragment fragment) {
        // Uses the same WelcomeBaseInjector setter as the welcome screen, so both fragment types
        // receive the factory from the same provider.
        WelcomeBaseInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class DynamicWelcomeFragmentSubcomponentFactory implements DynamicWelcomeFragmentModule.DynamicWelcomeFragmentSubcomponent.Factory {
      @Override
      public DynamicWelcomeFragmentModule.DynamicWelcomeFragmentSubcomponent create(DynamicWelcomeFragment fragment) {
        // Null check, then construction. The fragment argument is only validated here; inject
        // receives it again later.
        Preconditions.checkNotNull(fragment);
        return new DynamicWelcomeFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Camera screen. Like most siblings, it writes a single field from the activity-level factory
     * provider.
     */
    private final class CameraxFragmentSubcomponentImpl implements CameraxFragmentModule.CameraxFragmentSubcomponent {
      private CameraxFragmentSubcomponentImpl(CameraxFragment fragment) {
      }

      @Override
      public void inject(CameraxFragment fragment) {
        injectCameraxFragment(fragment);
      }

      private CameraxFragment injectCameraxFragment(CameraxFragment fragment) {
        // The factory is cast to ViewModelProvider.Factory before being passed to
        // CameraFragmentInjector, matching the parameter type of that setter.
        CameraFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class CameraxFragmentSubcomponentFactory implements CameraxFragmentModule.CameraxFragmentSubcomponent.Factory {
      @Override
      public CameraxFragmentModule.CameraxFragmentSubcomponent create(CameraxFragment fragment) {
        // Rejects null with NullPointerException, so no camera subcomponent is built for a missing
        // fragment.
        Preconditions.checkNotNull(fragment);
        return new CameraxFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * The only fragment in this subcomponent that receives two values: the view model factory and
     * the AvatarSelector, both taken from the enclosing activity subcomponent.
     */
    private final class AccountFragmentSubcomponentImpl implements AccountFragmentModule.AccountFragmentSubcomponent {
      private AccountFragmentSubcomponentImpl(AccountFragment fragment) {
      }

      @Override
      public void inject(AccountFragment fragment) {
        injectAccountFragment(fragment);
      }

      private AccountFragment injectAccountFragment(AccountFragment fragment) {
        AccountFragmentInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        // Second write. It takes the AvatarSelector from avatarSelector2 of the enclosing
        // subcomponent, the same provider the two profile screens use.
        AccountFragmentInjector.injectAvatarSelector(fragment, (AvatarSelector) NewMainActivity2SubcomponentImpl.this.avatarSelector2.get());
        return fragment;
      }
    }

    private final class AccountFragmentSubcomponentFactory implements AccountFragmentModule.AccountFragmentSubcomponent.Factory {
      @Override
      public AccountFragmentModule.AccountFragmentSubcomponent create(AccountFragment fragment) {
        // Same null check as every fragment factory here; a new account subcomponent is returned
        // per call.
        Preconditions.checkNotNull(fragment);
        return new AccountFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Injects only an AvatarSelector. No view model factory is passed to this fragment by this
     * subcomponent.
     */
    private final class ProfileManagementFragmentSubcomponentImpl implements ProfileManagementFragmentModule.ProfileManagementFragmentSubcomponent {
      private ProfileManagementFragmentSubcomponentImpl(ProfileManagementFragment fragment) {
      }

      @Override
      public void inject(ProfileManagementFragment fragment) {
        injectProfileManagementFragment(fragment);
      }

      private ProfileManagementFragment injectProfileManagementFragment(ProfileManagementFragment fragment) {
        // The single write for this screen. The value is cast to AvatarSelector before being
        // passed to ProfileManagementFragmentHelper.
        ProfileManagementFragmentHelper.injectAvatarSelector(fragment,
            (AvatarSelector) NewMainActivity2SubcomponentImpl.this.avatarSelector2.get());
        return fragment;
      }
    }

    private final class ProfileManagementFragmentSubcomponentFactory implements ProfileManagementFragmentModule.ProfileManagementFragmentSubcomponent.Factory {
      @Override
      public ProfileManagementFragmentModule.ProfileManagementFragmentSubcomponent create(ProfileManagementFragment fragment) {
        // Null fragment throws NullPointerException; otherwise a fresh subcomponent is built.
        Preconditions.checkNotNull(fragment);
        return new ProfileManagementFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Like profile management, it receives only the AvatarSelector, here through
     * ProfileOverviewFragmentHelper.
     */
    private final class ProfileOverviewFragmentSubcomponentImpl implements ProfileOverviewFragmentModule.ProfileOverviewFragmentSubcomponent {
      private ProfileOverviewFragmentSubcomponentImpl(ProfileOverviewFragment fragment) {
      }

      @Override
      public void inject(ProfileOverviewFragment fragment) {
        injectProfileOverviewFragment(fragment);
      }

      private ProfileOverviewFragment injectProfileOverviewFragment(ProfileOverviewFragment fragment) {
        // Reads avatarSelector2 at each inject call, so the overview and management screens get
        // whatever the shared provider returns at that time.
        ProfileOverviewFragmentHelper.injectAvatarSelector(fragment,
            (AvatarSelector) NewMainActivity2SubcomponentImpl.this.avatarSelector2.get());
        return fragment;
      }
    }

    private final class ProfileOverviewFragmentSubcomponentFactory implements ProfileOverviewFragmentModule.ProfileOverviewFragmentSubcomponent.Factory {
      @Override
      public ProfileOverviewFragmentModule.ProfileOverviewFragmentSubcomponent create(ProfileOverviewFragment fragment) {
        // Validates the fragment, then constructs. Each call is independent of earlier ones.
        Preconditions.checkNotNull(fragment);
        return new ProfileOverviewFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Phone preferences screen: one write, the view model factory, through
     * PhonePreferencesFragmentInjector.
     */
    private final class PhonePreferencesFragmentSubcomponentImpl implements PhonePreferencesFragmentModule.PhonePreferencesFragmentSubcomponent {
      private PhonePreferencesFragmentSubcomponentImpl(PhonePreferencesFragment fragment) {
      }

      @Override
      public void inject(PhonePreferencesFragment fragment) {
        injectPhonePreferencesFragment(fragment);
      }

      private PhonePreferencesFragment injectPhonePreferencesFragment(PhonePreferencesFragment fragment) {
        // Casts the provided ViewModelFactory to ViewModelProvider.Factory for the setter, as the
        // other view-model-based screens do.
        PhonePreferencesFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class PhonePreferencesFragmentSubcomponentFactory implements PhonePreferencesFragmentModule.PhonePreferencesFragmentSubcomponent.Factory {
      @Override
      public PhonePreferencesFragmentModule.PhonePreferencesFragmentSubcomponent create(PhonePreferencesFragment fragment) {
        // NullPointerException on a null fragment; otherwise a new subcomponent.
        Preconditions.checkNotNull(fragment);
        return new PhonePreferencesFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Injector for TMLFragment. It writes the view model factory through TmlViewModelInjector and
     * sets nothing else.
     */
    private final class TMLFragmentSubcomponentImpl implements TMLFragmentModule.TMLFragmentSubcomponent {
      private TMLFragmentSubcomponentImpl(TMLFragment fragment) {
      }

      @Override
      public void inject(TMLFragment fragment) {
        injectTMLFragment(fragment);
      }

      private TMLFragment injectTMLFragment(TMLFragment fragment) {
        // Gets the factory from the enclosing activity subcomponent at injection time, not when
        // this subcomponent was created.
        TmlViewModelInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class TMLFragmentSubcomponentFactory implements TMLFragmentModule.TMLFragmentSubcomponent.Factory {
      @Override
      public TMLFragmentModule.TMLFragmentSubcomponent create(TMLFragment fragment) {
        // Null check, then a fresh subcomponent for each call.
        Preconditions.checkNotNull(fragment);
        return new TMLFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Preferences category list. It receives only the view model factory, through
     * PreferencesCategoriesFragmentInjector.
     */
    private final class PreferencesCategoriesFragmentSubcomponentImpl implements PreferencesCategoriesFragmentModule.PreferencesCategoriesFragmentSubcomponent {
      private PreferencesCategoriesFragmentSubcomponentImpl(PreferencesCategoriesFragment fragment) {
      }

      @Override
      public void inject(PreferencesCategoriesFragment fragment) {
        injectPreferencesCategoriesFragment(fragment);
      }

      private PreferencesCategoriesFragment injectPreferencesCategoriesFragment(PreferencesCategoriesFragment fragment) {
        // The provider is read through NewMainActivity2SubcomponentImpl.this, so this only works
        // on an instance created inside an activity subcomponent.
        PreferencesCategoriesFragmentInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class PreferencesCategoriesFragmentSubcomponentFactory implements PreferencesCategoriesFragmentModule.PreferencesCategoriesFragmentSubcomponent.Factory {
      @Override
      public PreferencesCategoriesFragmentModule.PreferencesCategoriesFragmentSubcomponent create(PreferencesCategoriesFragment fragment) {
        // Throws NullPointerException for null; each valid call builds a new subcomponent.
        Preconditions.checkNotNull(fragment);
        return new PreferencesCategoriesFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Reverse number pick screen. Its view model factory goes through
     * AuthWebFragmentInjector.injectViewModelFactory, which accepts this fragment type.
     */
    private final class ReversePickNumberFragmentSubcomponentImpl implements ReversePickNumberFragmentModule.ReversePickNumberFragmentSubcomponent {
      private ReversePickNumberFragmentSubcomponentImpl(ReversePickNumberFragment fragment) {
      }

      @Override
      public void inject(ReversePickNumberFragment fragment) {
        injectReversePickNumberFragment(fragment);
      }

      private ReversePickNumberFragment injectReversePickNumberFragment(ReversePickNumberFragment fragment) {
        // One write per injection, taken from the shared factory provider and cast to
        // ViewModelProvider.Factory.
        AuthWebFragmentInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class ReversePickNumberFragmentSubcomponentFactory implements ReversePickNumberFragmentModule.ReversePickNumberFragmentSubcomponent.Factory {
      @Override
      public ReversePickNumberFragmentModule.ReversePickNumberFragmentSubcomponent create(ReversePickNumberFragment fragment) {
        // Same contract as the other factories: a null fragment is rejected before construction.
        Preconditions.checkNotNull(fragment);
        return new ReversePickNumberFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Contacts list. It writes the view model factory through ContactFragmentInjector and nothing
     * more.
     */
    private final class ContactsFragmentSubcomponentImpl implements ContactsFragmentModule.ContactsFragmentSubcomponent {
      private ContactsFragmentSubcomponentImpl(ContactsFragment fragment) {
      }

      @Override
      public void inject(ContactsFragment fragment) {
        injectContactsFragment(fragment);
      }

      private ContactsFragment injectContactsFragment(ContactsFragment fragment) {
        // Reads the activity-level provider on each call, so repeated injection of a recreated
        // fragment fetches the factory again.
        ContactFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class ContactsFragmentSubcomponentFactory implements ContactsFragmentModule.ContactsFragmentSubcomponent.Factory {
      @Override
      public ContactsFragmentModule.ContactsFragmentSubcomponent create(ContactsFragment fragment) {
        // Rejects null with NullPointerException and otherwise returns a new subcomponent.
        Preconditions.checkNotNull(fragment);
        return new ContactsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Unlike its siblings, this subcomponent reads from the application component. The
     * AppLockManager2 comes from AppComponentImpl.this.appLockManagerProvider, and no view model
     * factory is set.
     */
    private final class ManagePinCodeFragmentSubcomponentImpl implements ManagePinCodeFragmentModule.ManagePinCodeFragmentSubcomponent {
      private ManagePinCodeFragmentSubcomponentImpl(ManagePinCodeFragment fragment) {
      }

      @Override
      public void inject(ManagePinCodeFragment fragment) {
        injectManagePinCodeFragment(fragment);
      }

      private ManagePinCodeFragment injectManagePinCodeFragment(ManagePinCodeFragment fragment) {
        // The provider lives two levels out, on AppComponentImpl rather than on the activity
        // subcomponent. Moving it would require changing this reference.
        PreferenceAccountUtil.injectAppLockManager(fragment, (AppLockManager2) AppComponentImpl.this.appLockManagerProvider.get());
        return fragment;
      }
    }

    private final class ManagePinCodeFragmentSubcomponentFactory implements ManagePinCodeFragmentModule.ManagePinCodeFragmentSubcomponent.Factory {
      @Override
      public ManagePinCodeFragmentModule.ManagePinCodeFragmentSubcomponent create(ManagePinCodeFragment fragment) {
        // Null check first; a valid fragment yields a fresh pin code subcomponent.
        Preconditions.checkNotNull(fragment);
        return new ManagePinCodeFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Security preferences. It writes only the view model factory, through
     * SecurityPreferencesFragmentMembersInjector.
     */
    private final class SecurityPreferencesFragmentSubcomponentImpl implements SecurityPreferencesFragmentModule.SecurityPreferencesFragmentSubcomponent {
      private SecurityPreferencesFragmentSubcomponentImpl(SecurityPreferencesFragment fragment) {
      }

      @Override
      public void inject(SecurityPreferencesFragment fragment) {
        injectSecurityPreferencesFragment(fragment);
      }

      private SecurityPreferencesFragment injectSecurityPreferencesFragment(SecurityPreferencesFragment fragment) {
        // Cast and write happen together on each inject call, using the activity-level provider.
        SecurityPreferencesFragmentMembersInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class SecurityPreferencesFragmentSubcomponentFactory implements SecurityPreferencesFragmentModule.SecurityPreferencesFragmentSubcomponent.Factory {
      @Override
      public SecurityPreferencesFragmentModule.SecurityPreferencesFragmentSubcomponent create(SecurityPreferencesFragment fragment) {
        // A null fragment throws NullPointerException here; otherwise a new subcomponent is
        // returned.
        Preconditions.checkNotNull(fragment);
        return new SecurityPreferencesFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Call forwarding screen. It receives the view model factory through
     * CallForwardFragmentInjector.
     */
    private final class CallForwardFragmentSubcomponentImpl implements CallForwardFragmentModule.CallForwardFragmentSubcomponent {
      private CallForwardFragmentSubcomponentImpl(CallForwardFragment fragment) {
      }

      @Override
      public void inject(CallForwardFragment fragment) {
        injectCallForwardFragment(fragment);
      }

      private CallForwardFragment injectCallForwardFragment(CallForwardFragment fragment) {
        // Fetches the factory at injection time from the enclosing activity subcomponent.
        CallForwardFragmentInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class CallForwardFragmentSubcomponentFactory implements CallForwardFragmentModule.CallForwardFragmentSubcomponent.Factory {
      @Override
      public CallForwardFragmentModule.CallForwardFragmentSubcomponent create(CallForwardFragment fragment) {
        // Same null rejection as the others; each call builds a separate subcomponent.
        Preconditions.checkNotNull(fragment);
        return new CallForwardFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Voicemail log screen. It writes the view model factory through VoicemailLogFragmentHelper.
     */
    private final class VoicemailLogFragmentSubcomponentImpl implements VoicemailLogFragmentModule.VoicemailLogFragmentSubcomponent {
      private VoicemailLogFragmentSubcomponentImpl(VoicemailLogFragment fragment) {
      }

      @Override
      public void inject(VoicemailLogFragment fragment) {
        injectVoicemailLogFragment(fragment);
      }

      private VoicemailLogFragment injectVoicemailLogFragment(VoicemailLogFragment fragment) {
        // Single write per injection, cast to the ViewModelProvider.Factory parameter type.
        VoicemailLogFragmentHelper.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class VoicemailLogFragmentSubcomponentFactory implements VoicemailLogFragmentModule.VoicemailLogFragmentSubcomponent.Factory {
      @Override
      public VoicemailLogFragmentModule.VoicemailLogFragmentSubcomponent create(VoicemailLogFragment fragment) {
        // NullPointerException on null; otherwise a fresh subcomponent.
        Preconditions.checkNotNull(fragment);
        return new VoicemailLogFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Attachment screen. The view model factory is written through FactoryInjector, the setter
     * used for this fragment type.
     */
    private final class AttachmentFragmentSubcomponentImpl implements AttachmentFragmentModule.AttachmentFragmentSubcomponent {
      private AttachmentFragmentSubcomponentImpl(AttachmentFragment fragment) {
      }

      @Override
      public void inject(AttachmentFragment fragment) {
        injectAttachmentFragment(fragment);
      }

      private AttachmentFragment injectAttachmentFragment(AttachmentFragment fragment) {
        // Reads the shared provider on each inject call, like the other view-model-based screens.
        FactoryInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class AttachmentFragmentSubcomponentFactory implements AttachmentFragmentModule.AttachmentFragmentSubcomponent.Factory {
      @Override
      public AttachmentFragmentModule.AttachmentFragmentSubcomponent create(AttachmentFragment fragment) {
        // Validates the fragment, then returns a new attachment subcomponent.
        Preconditions.checkNotNull(fragment);
        return new AttachmentFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Call survey bottom sheet. Although it is a dialog fragment, it is injected the same way as
     * the screens above: one view model factory write.
     */
    private final class CallSurveyBottomSheetDialogFragmentSubcomponentImpl implements CallSurveyBottomSheetDialogFragmentModule.CallSurveyBottomSheetDialogFragmentSubcomponent {
      private CallSurveyBottomSheetDialogFragmentSubcomponentImpl(CallSurveyBottomSheetDialogFragment fragment) {
      }

      @Override
      public void inject(CallSurveyBottomSheetDialogFragment fragment) {
        injectCallSurveyBottomSheetDialogFragment(fragment);
      }

      private CallSurveyBottomSheetDialogFragment injectCallSurveyBottomSheetDialogFragment(CallSurveyBottomSheetDialogFragment fragment) {
        // The factory comes from the enclosing activity subcomponent, so the sheet shares its
        // provider with every other fragment injected through that activity.
        CallSurveyBottomSheetDialogFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    private final class CallSurveyBottomSheetDialogFragmentSubcomponentFactory implements CallSurveyBottomSheetDialogFragmentModule.CallSurveyBottomSheetDialogFragmentSubcomponent.Factory {
      @Override
      public CallSurveyBottomSheetDialogFragmentModule.CallSurveyBottomSheetDialogFragmentSubcomponent create(CallSurveyBottomSheetDialogFragment fragment) {
        // Last factory in this subcomponent; like every other one, it rejects a null fragment with
        // NullPointerException before building.
        Preconditions.checkNotNull(fragment);
        return new CallSurveyBottomSheetDialogFragmentSubcomponentImpl(fragment);
      }
    }
  }
}
