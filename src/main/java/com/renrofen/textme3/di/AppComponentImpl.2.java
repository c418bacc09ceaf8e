/*
 * Builds the application's object graph with the dagger libraries. AppComponentBuilder collects
 * the Application, and build() creates the root AppComponentImpl with new AppModule, ManagerModule
 * and PushTestModule instances. The root holds providers shared with everything created from it.
 * Activity subcomponents get their own AppRepositoryModule and ContactsDataModule objects. Inside
 * NewMainActivity2SubcomponentImpl, small factory classes create one subcomponent per fragment,
 * and each hands the fragment the activity-level view model factory. injectorFactories maps each
 * activity, service and fragment class to the provider of its injector factory, and
 * dispatchingAndroidInjector wraps that map so an object is routed to the injector registered for
 * its class.
 */
package com.renrofen.textme3.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.renrofen.textme3.data.local.manager.analytics.AnalyticsManager;
import com.renrofen.textme3.data.local.manager.analytics.CallSurveyManager;
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.local.storage.LocalStorage;
import com.renrofen.textme3.data.remote.repository.authentication.AuthenticationRepository;
import com.renrofen.textme3.data.remote.repository.call.CallRepository;
import com.renrofen.textme3.data.remote.repository.chat.ChatRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.media.MediaRepository;
import com.renrofen.textme3.data.remote.repository.media.audio.AudioRepository;
import com.renrofen.textme3.data.remote.repository.media.file.FileRepository;
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;
import com.renrofen.textme3.data.remote.repository.video.VideoRepository;
import com.renrofen.textme3.data.remote.repository.message.MessageRepository;
import com.renrofen.textme3.data.remote.repository.message.local.LocalMessageRepository;
import com.renrofen.textme3.data.remote.repository.profile.ProfilePictureRepository;
import com.renrofen.textme3.data.remote.repository.pushtest.PushTestRepository;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.pushtest.IPushTestApi;
import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestService;
import com.renrofen.textme3.di.app.AppModule;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivity2Module;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.module.activity.fragment.AccountFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.AttachmentFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.CallForwardFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.CallLogDetailsFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.CallLogFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.CameraFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ContactFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ConversationInfoDetailsFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ConversationInfoFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.DebugFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.DetailsPreferenceFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.DialpadFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.FormDetailsFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.FormFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.GeneralPreferenceFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.LogoutFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.MainSharedFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.PreferencesCategoriesFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ProfileManagementFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ProfileOverviewFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.ProfilePictureFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.SecurityPreferencesFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.StartFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.TMLFragmentModule;
import com.renrofen.textme3.di.module.activity.fragment.VoicemailLogFragmentModule;
import com.renrofen.textme3.di.manager.ManagerModule;
import com.renrofen.textme3.di.network.PushTestModule;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.service.LinphoneServiceModule;
import com.renrofen.textme3.di.viewmodel.ViewModelFactory;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModel;
import com.renrofen.textme3.ui.activity.authentication.form.FormDetailsFragment;
import com.renrofen.textme3.ui.activity.authentication.form.FormDetailsFragmentInjector;
import com.renrofen.textme3.ui.activity.authentication.form.FormFragment;
import com.renrofen.textme3.ui.activity.authentication.start.StartFragment;
import com.renrofen.textme3.ui.activity.incall.InCallViewModel;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.InCallFragment;
import com.renrofen.textme3.ui.activity.main.MainViewModel;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentFragment;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogDetailsFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogViewModel;
import com.renrofen.textme3.ui.activity.main.camera.CameraFragment;
import com.renrofen.textme3.ui.activity.main.camera.CameraViewModel;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel;
import com.renrofen.textme3.ui.activity.main.contact.ContactFragment;
import com.renrofen.textme3.ui.activity.main.contact.ContactViewModel;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoDetailsFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment;
import com.renrofen.textme3.ui.activity.main.inbox.InboxListFragment;
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.PreferenceViewModel;
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragment;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountFragment;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountViewModel;
import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;
import com.renrofen.textme3.ui.activity.main.preference.details.DetailsPreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.general.GeneralPreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutFragment;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutViewModel;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileAvatarFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileDetailsFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileManagementFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileOverviewFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfilePictureFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfilePictureFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileViewModel;
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesFragment;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeFragment;
import com.renrofen.textme3.ui.activity.main.qrcode.QrCodeViewModel;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderFragment;
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderViewModel;
import com.renrofen.textme3.ui.activity.main.shared.MainSharedFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadViewModel;
import com.renrofen.textme3.ui.activity.main.store.newstore.NewStoreFragment;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogFragment;
import com.renrofen.textme3.ui.activity.shared.tml.TMLFragment;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;
import com.renrofen.textme3.ui.activity.test.TestWithDaggerActivity;
import com.renrofen.textme3.ui.custom.widget.debug.DebugFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root component made by AppComponentBuilder.build(). Inner, non-static classes such as
 * AppLockActivitySubcomponentBuilder and NewMainActivity2SubcomponentImpl reach its providers
 * through AppComponentImpl.this. Subcomponents made from one root instance therefore read the same
 * root-level provider objects, while each keeps its own set of per-activity fields.
 */
public final class AppComponentImpl implements AppComponent {

  /**
   * First of three root-level fields typed for the push-test chain: IPushTestApi here, then
   * PushTestService and PushTestRepository. Because they live on the root, any inner subcomponent
   * class can reach them through AppComponentImpl.this instead of holding copies.
   */
  private Provider<IPushTestApi> chatApiService;

  private Provider<PushTestService> callApiProvider;

  private Provider<PushTestRepository> authRepository;

  /**
   * Typed for CallSurveyManager. The activity subcomponent keeps a separate
   * analyticsManagerProvider typed for AnalyticsManager, so the two manager types are supplied by
   * different fields at different levels.
   */
  private Provider<CallSurveyManager> analyticsManager;

  /**
   * Root-level ViewModel provider, held apart from the ViewModel providers that
   * NewMainActivity2SubcomponentImpl declares for itself.
   */
  private Provider<QrCodeViewModel> qrCodeViewModel;

  private Provider<RateFinderViewModel> rateFinderViewModelProvider;

  /**
   * Read by NewMainActivity2SubcomponentImpl.injectorFactories as the entry for LinphoneService.
   * The raw cast there lets this Builder provider stand in the map's
   * Provider<AndroidInjector.Factory<?>> slot.
   */
  private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Builder> linphoneServiceSubcomponentBuilderProvider;

  /**
   * Registered in injectorFactories under FCMService.class. Whatever its name suggests, the code
   * uses it as the FCM service's subcomponent builder.
   */
  private Provider<FcmServiceModule.FcmServiceSubcomponent.Builder> activityBuilderProvider;

  /**
   * Registered in injectorFactories under AppLockActivity.class. Its type is the same factory
   * interface that AppLockActivitySubcomponentBuilder implements.
   */
  private Provider<AppLockActivityModule.AppLockActivitySubcomponent.AppLockActivitySubcomponentFactory> activityProvider2;

  /**
   * Registered in injectorFactories under AuthenticationActivity.class.
   */
  private Provider<AuthenticationActivityModule.AuthenticationActivitySubcomponent.AuthenticationActivitySubcomponentFactory> activityModuleProvider;

  private Provider<Application> applicationProvider;

  private Provider<CoreApiService> coreApiServiceProvider;

  /**
   * The Application given to the builder. build() only gets this far after both the setter and
   * checkBuilderRequirement have rejected null, and the field is final, so it stays fixed for the
   * life of this component.
   */
  private final Application application;

  /**
   * Inner class, so each factory belongs to one root instance. Every create call builds a new
   * subcomponent with its own new AppRepositoryModule and ContactsDataModule. Two AppLockActivity
   * instances injected through separate create calls therefore never share module objects.
   */
  private final class AppLockActivitySubcomponentBuilder implements AppLockActivityModule.AppLockActivitySubcomponent.AppLockActivitySubcomponentFactory {
    @Override
    public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity instance) {
      // A null activity fails here with a NullPointerException before any module or subcomponent
      // object is allocated.
      Preconditions.checkNotNull(instance);
      return new AppLockActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), instance);
    }
  }

  /**
   * Static because it must work before any AppComponentImpl exists. Its single job is to hold the
   * Application until build() is called.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    /**
     * Stays null until setApplication or application is called. build() refuses to continue while
     * it is still null.
     */
    private Application application;

    /**
     * Entry point of the AppComponent.Builder interface. It delegates so the null check lives in
     * one method, and it returns the same builder typed as the interface so calls can be chained.
     */
    @Override
    public AppComponent.Builder setApplication(Application application) {
      return application(application);
    }

    public AppComponentBuilder application(Application application) {
      // Rejects null when the value is set, so a null Application fails at the call that supplied
      // it rather than later inside build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when no Application was ever set. A builder used without the
      // setter cannot produce a component.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() call makes new module objects. Components built twice from one builder share
      // the Application but no AppModule, ManagerModule or PushTestModule instance.
      return new AppComponentImpl(new AppModule(), new ManagerModule(), new PushTestModule(), application);
    }
  }

  /**
   * Subcomponent for NewMainActivity2. Its fragment factories and fragment subcomponents are inner
   * classes so they can read this subcomponent's providers, chiefly viewModelFactoryProvider,
   * through NewMainActivity2SubcomponentImpl.this. A new instance keeps its own copy of every
   * provider field below.
   */
  private final class NewMainActivity2SubcomponentImpl implements NewMainActivity2Module.NewMainActivity2Subcomponent {

    /**
     * Fragment-level subcomponent. It has no state of its own and pulls everything it injects from
     * the enclosing activity subcomponent.
     */
    private final class ProfilePictureFragmentSubcomponentImpl implements ProfilePictureFragmentModule.ProfilePictureFragmentSubcomponent {
      /**
       * The fragment argument is not stored. The instance to fill in is passed again to inject, so
       * one subcomponent object carries no reference to its fragment.
       */
      private ProfilePictureFragmentSubcomponentImpl(ProfilePictureFragment fragment) {}

      @Override
      public void inject(ProfilePictureFragment fragment) {
        // Throws away the value the helper returns. The helper hands the fragment back only so
        // injection steps can be chained.
        injectProfilePictureFragment(fragment);
      }

      private ProfilePictureFragment injectProfilePictureFragment(ProfilePictureFragment fragment) {
        // Calls get() on every injection. The cast adapts the ViewModelFactory type of the
        // provider to the ViewModelProvider.Factory parameter that the injector method takes, so
        // the fragment sees only the framework interface.
        ProfilePictureFragmentInjector.injectViewModelFactory(fragment,
            (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        // Returns the same object it was given, already filled in.
        return fragment;
      }
    }

    /**
     * Each create call returns a new ProfilePictureFragmentSubcomponentImpl, so fragment instances
     * never share a subcomponent object.
     */
    private final class ProfilePictureFragmentSubcomponentFactory implements ProfilePictureFragmentModule.ProfilePictureFragmentSubcomponent.Factory {
      @Override
      public ProfilePictureFragmentModule.ProfilePictureFragmentSubcomponent create(ProfilePictureFragment fragment) {
        // A null fragment fails here with a NullPointerException before the subcomponent is
        // constructed.
        Preconditions.checkNotNull(fragment);
        return new ProfilePictureFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Same shape as the profile picture subcomponent, for FormDetailsFragment. It stores nothing
     * and injects only the view model factory.
     */
    private final class FormDetailsFragmentSubcomponentImpl implements FormDetailsFragmentModule.FormDetailsFragmentSubcomponent {
      /**
       * The fragment is ignored here, as in the profile picture subcomponent. inject receives it
       * again.
       */
      private FormDetailsFragmentSubcomponentImpl(FormDetailsFragment fragment) {}

      @Override
      public void inject(FormDetailsFragment fragment) {
        injectFormDetailsFragment(fragment);
      }

      private FormDetailsFragment injectFormDetailsFragment(FormDetailsFragment fragment) {
        // Reads the same viewModelFactoryProvider as the profile picture subcomponent.
        // FormDetailsFragment and ProfilePictureFragment therefore obtain their ViewModel factory
        // from one provider of the activity subcomponent.
        FormDetailsFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
        return fragment;
      }
    }

    /**
     * Checks for null, then constructs a new subcomponent on every call, matching the other
     * fragment factories in this class.
     */
    private final class FormDetailsFragmentSubcomponentFactory implements FormDetailsFragmentModule.FormDetailsFragmentSubcomponent.Factory {
      @Override
      public FormDetailsFragmentModule.FormDetailsFragmentSubcomponent create(FormDetailsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new FormDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory for AccountFragment subcomponents. It follows the same null-check-then-construct
     * order, so a null fragment never reaches the subcomponent constructor.
     */
    private final class AccountFragmentSubcomponentFactory implements AccountFragmentModule.AccountFragmentSubcomponent.Factory {
      @Override
      public AccountFragmentModule.AccountFragmentSubcomponent create(AccountFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory for CallForwardFragment subcomponents, with the same null check before construction.
     */
    private final class CallForwardFragmentSubcomponentFactory implements CallForwardFragmentModule.CallForwardFragmentSubcomponent.Factory {
      @Override
      public CallForwardFragmentModule.CallForwardFragmentSubcomponent create(CallForwardFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallForwardFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Providers for ViewModels and the repositories, storage and managers beside them. They are
     * instance fields of the activity subcomponent, so a second NewMainActivity2 subcomponent
     * holds a separate set.
     */
    private Provider<ContactViewModel> contactViewModelProvider;
    private Provider<TMLViewModel> tmlViewModelProvider;
    private Provider<PreferenceViewModel> preferenceViewModelProvider;
    private Provider<AccountViewModel> accountViewModelProvider;
    private Provider<ProfilePictureRepository> profilePictureRepositoryProvider;
    private Provider<AvatarSelector> avatarSelectorProvider;
    private Provider<AnalyticsManager> analyticsManagerProvider;
    private Provider<MainViewModel> mainViewModelProvider;
    private Provider<CameraViewModel> cameraViewModelProvider;
    private Provider<AuthenticationRepository> authenticationRepositoryProvider;
    private Provider<AuthenticationViewModel> authenticationViewModelProvider;
    private Provider<LogoutViewModel> logoutViewModelProvider;
    private Provider<NewConversationInfoViewModel> newConversationInfoViewModelProvider;
    private Provider<ConversationRepository> conversationRepositoryProvider;
    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<AudioRepository> audioRepositoryProvider;
    private Provider<ImageRepository> imageRepositoryProvider;
    private Provider<FileRepository> fileRepositoryProvider;
    private Provider<VideoRepository> videoRepositoryProvider;
    private Provider<MediaRepository> mediaRepositoryProvider;
    private Provider<LocalMessageRepository> localMessageRepositoryProvider;
    private Provider<LocalStorage> localStorageProvider;
    private Provider<InboxViewModel> inboxViewModelProvider;
    private Provider<CallLogViewModel> callLogViewModelProvider;
    private Provider<CallRepository> callRepositoryProvider;
    private Provider<DialpadViewModel> dialpadViewModelProvider;
    private Provider<ProfileViewModel> profileViewModelProvider;
    private Provider<InCallViewModel> inCallViewModelProvider;
    private Provider<ChatRepository> chatRepositoryProvider;
    private Provider<ChatViewModel> chatViewModelProvider;
    /**
     * Keyed by ViewModel subclass, with each value typed as Provider<ViewModel>. A class that has
     * no key here has no provider to look up.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    /**
     * Read by the fragment subcomponents' inject helpers on every injection. They link
     * ViewModelFactory to the fragments.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    /**
     * Fragment injector-factory providers. injectorFactories puts each one under its fragment
     * class, so a fragment type without an entry there cannot be dispatched through this
     * subcomponent.
     */
    private Provider<DebugFragmentModule.DebugFragmentSubcomponent.Factory> debugFragmentSubcomponentFactoryProvider;
    private Provider<MainSharedFragmentModule.MainSharedFragmentSubcomponent.Factory> mainSharedFragmentSubcomponentFactoryProvider;
    private Provider<AttachmentFragmentModule.AttachmentFragmentSubcomponent.Factory> attachmentFragmentSubcomponentFactoryProvider;
    private Provider<VoicemailLogFragmentModule.VoicemailLogFragmentSubcomponent.Factory> voicemailLogFragmentSubcomponentFactoryProvider;
    private Provider<CallForwardFragmentModule.CallForwardFragmentSubcomponent.Factory> callForwardFragmentSubcomponentFactoryProvider;
    private Provider<SecurityPreferencesFragmentModule.SecurityPreferencesFragmentSubcomponent.Factory> securityPreferencesFragmentSubcomponentFactoryProvider;
    private Provider<GeneralPreferenceFragmentModule.GeneralPreferenceFragmentSubcomponent.Factory> generalPreferenceFragmentSubcomponentFactoryProvider;
    private Provider<ContactFragmentModule.ContactFragmentSubcomponent.Factory> contactFragmentSubcomponentFactoryProvider;
    private Provider<StartFragmentModule.StartFragmentSubcomponent.Factory> startFragmentSubcomponentFactoryProvider;
    private Provider<PreferencesCategoriesFragmentModule.PreferencesCategoriesFragmentSubcomponent.Factory> preferencesCategoriesFragmentSubcomponentFactoryProvider;
    private Provider<TMLFragmentModule.TMLFragmentSubcomponent.Factory> tmlFragmentSubcomponentFactoryProvider;
    private Provider<DetailsPreferenceFragmentModule.DetailsPreferenceFragmentSubcomponent.Factory> detailsPreferenceFragmentSubcomponentFactoryProvider;
    private Provider<ProfileOverviewFragmentModule.ProfileOverviewFragmentSubcomponent.Factory> profileOverviewFragmentSubcomponentFactoryProvider;
    private Provider<ProfileManagementFragmentModule.ProfileManagementFragmentSubcomponent.Factory> profileManagementFragmentSubcomponentFactoryProvider;
    private Provider<AccountFragmentModule.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;
    private Provider<CameraFragmentModule.CameraFragmentSubcomponent.Factory> cameraFragmentSubcomponentFactoryProvider;
    private Provider<FormFragmentModule.FormFragmentSubcomponent.Factory> formFragmentSubcomponentFactoryProvider;
    private Provider<FormDetailsFragmentModule.FormDetailsFragmentSubcomponent.Factory> formDetailsFragmentSubcomponentFactoryProvider;
    private Provider<LogoutFragmentModule.LogoutFragmentSubcomponent.Factory> logoutFragmentSubcomponentFactoryProvider;
    private Provider<ConversationInfoFragmentModule.ConversationInfoFragmentSubcomponent.Factory> conversationInfoFragmentSubcomponentFactoryProvider;
    private Provider<ConversationInfoDetailsFragmentModule.ConversationInfoDetailsFragmentSubcomponent.Factory> conversationInfoDetailsFragmentSubcomponentFactoryProvider;
    private Provider<CallLogFragmentModule.CallLogFragmentSubcomponent.Factory> callLogFragmentSubcomponentFactoryProvider;
    private Provider<CallLogDetailsFragmentModule.CallLogDetailsFragmentSubcomponent.Factory> callLogDetailsFragmentSubcomponentFactoryProvider;
    private Provider<DialpadFragmentModule.DialpadFragmentSubcomponent.Factory> dialpadFragmentSubcomponentFactoryProvider;
    /**
     * The only module kept after construction. The AppRepositoryModule argument is used just for
     * the initialize call.
     */
    private final ContactsDataModule contactsDataModule;

    private NewMainActivity2SubcomponentImpl(AppRepositoryModule appRepositoryModuleParam,
        ContactsDataModule contactsDataModuleParam, NewMainActivity2 activity) {
      // Assigned before initialize runs, so the final field already holds its value during
      // initialization.
      contactsDataModule = contactsDataModuleParam;
      initialize(appRepositoryModuleParam, contactsDataModuleParam, activity);
    }

    // Injector factories for every service, activity and fragment type reachable from this subcomponent.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
      // Mixes two sources. Service and activity entries come from the root's providers through
      // AppComponentImpl.this, and fragment entries come from this subcomponent's own fields. The
      // size hint of 45 equals the number of put calls, and every key is a distinct class. The raw
      // Provider casts are needed because a provider of one specific factory type is not a subtype
      // of Provider<AndroidInjector.Factory<?>> under Java's invariant generics. Each call builds
      // a new map.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(45)
          .put(LinphoneService.class, (Provider) AppComponentImpl.this.linphoneServiceSubcomponentBuilderProvider)
          .put(FCMService.class, (Provider) AppComponentImpl.this.activityBuilderProvider)
          .put(AppLockActivity.class, (Provider) AppComponentImpl.this.activityProvider2)
          .put(AuthenticationActivity.class, (Provider) AppComponentImpl.this.activityModuleProvider)
          .put(SplashScreenActivity.class, (Provider) AppComponentImpl.this.splashScreenActivitySubcomponentFactoryProvider)
          .put(TestWithDaggerActivity.class, (Provider) AppComponentImpl.this.testWithDaggerActivitySubcomponentFactoryProvider)
          .put(NewInCallActivity.class, (Provider) AppComponentImpl.this.newInCallActivitySubcomponentFactoryProvider)
          .put(NewMainActivity2.class, (Provider) AppComponentImpl.this.newMainActivity2SubcomponentFactoryProvider)
          .put(NewMainActivity.class, (Provider) AppComponentImpl.this.newMainActivitySubcomponentFactoryProvider)
          .put(DebugFragment.class, (Provider) debugFragmentSubcomponentFactoryProvider)
          .put(MainSharedFragment.class, (Provider) mainSharedFragmentSubcomponentFactoryProvider)
          .put(AttachmentFragment.class, (Provider) attachmentFragmentSubcomponentFactoryProvider)
          .put(VoicemailLogFragment.class, (Provider) voicemailLogFragmentSubcomponentFactoryProvider)
          .put(CallForwardFragment.class, (Provider) callForwardFragmentSubcomponentFactoryProvider)
          .put(SecurityPreferencesFragment.class, (Provider) securityPreferencesFragmentSubcomponentFactoryProvider)
          .put(GeneralPreferenceFragment.class, (Provider) generalPreferenceFragmentSubcomponentFactoryProvider)
          .put(ContactFragment.class, (Provider) contactFragmentSubcomponentFactoryProvider)
          .put(StartFragment.class, (Provider) startFragmentSubcomponentFactoryProvider)
          .put(PreferencesCategoriesFragment.class, (Provider) preferencesCategoriesFragmentSubcomponentFactoryProvider)
          .put(TMLFragment.class, (Provider) tmlFragmentSubcomponentFactoryProvider)
          .put(DetailsPreferenceFragment.class, (Provider) detailsPreferenceFragmentSubcomponentFactoryProvider)
          .put(ProfileOverviewFragment.class, (Provider) profileOverviewFragmentSubcomponentFactoryProvider)
          .put(ProfileManagementFragment.class, (Provider) profileManagementFragmentSubcomponentFactoryProvider)
          .put(AccountFragment.class, (Provider) accountFragmentSubcomponentFactoryProvider)
          .put(CameraFragment.class, (Provider) cameraFragmentSubcomponentFactoryProvider)
          .put(FormFragment.class, (Provider) formFragmentSubcomponentFactoryProvider)
          .put(FormDetailsFragment.class, (Provider) formDetailsFragmentSubcomponentFactoryProvider)
          .put(LogoutFragment.class, (Provider) logoutFragmentSubcomponentFactoryProvider)
          .put(ConversationInfoFragment.class, (Provider) conversationInfoFragmentSubcomponentFactoryProvider)
          .put(ConversationInfoDetailsFragment.class, (Provider) conversationInfoDetailsFragmentSubcomponentFactoryProvider)
          .put(CallLogFragment.class, (Provider) callLogFragmentSubcomponentFactoryProvider)
          .put(CallLogDetailsFragment.class, (Provider) callLogDetailsFragmentSubcomponentFactoryProvider)
          .put(DialpadFragment.class, (Provider) dialpadFragmentSubcomponentFactoryProvider)
          .put(QrCodeFragment.class, (Provider) qrCodeFragmentSubcomponentFactoryProvider)
          .put(RateFinderFragment.class, (Provider) rateFinderFragmentSubcomponentFactoryProvider)
          .put(NewStoreFragment.class, (Provider) newStoreFragmentSubcomponentFactoryProvider)
          .put(InCallFragment.class, (Provider) inCallFragmentSubcomponentFactoryProvider)
          .put(ChatFragment.class, (Provider) chatFragmentSubcomponentFactoryProvider)
          .put(InboxListFragment.class, (Provider) inboxListFragmentSubcomponentFactoryProvider)
          .put(InboxFragment.class, (Provider) inboxFragmentSubcomponentFactoryProvider)
          .put(ProfileEditFragment.class, (Provider) profileEditFragmentSubcomponentFactoryProvider)
          .put(ProfileDetailsFragment.class, (Provider) profileDetailsFragmentSubcomponentFactoryProvider)
          .put(ProfileAvatarFragment.class, (Provider) profileAvatarFragmentSubcomponentFactoryProvider)
          .put(ProfilePictureFragment.class, (Provider) profilePictureFragmentSubcomponentFactoryProvider)
          .put(NotificationPreferencesFragment.class, (Provider) notificationPreferencesFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Builds a new dispatcher, and through injectorFactories a new map, on each call. The empty
     * second argument registers no injectors by class-name string, so routing depends only on the
     * class-keyed map.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }
  }
}
