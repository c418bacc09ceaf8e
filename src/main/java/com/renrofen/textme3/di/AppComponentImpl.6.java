/*
 * Wires dependency injection for the app: a root component built from an Application, plus nested
 * subcomponents scoped to one activity, service or fragment each. A static Builder collects the
 * Application and creates the root component with fresh module instances. Per-instance factories
 * reject a null target and then create the matching subcomponent, whose inject method pushes
 * values into the target through a members injector. Inner classes are non-static, so they read
 * providers held by their enclosing component through Outer.this, and those providers must be
 * populated before any inject call. The in-call activity scope also assembles a class-to-factory
 * map mixing root-level and local factories, and wraps it in a DispatchingAndroidInjector.
 */
package com.renrofen.textme3.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.renrofen.textme3.data.local.entity.di.AppVersion;
import com.renrofen.textme3.data.local.entity.giphy.GiphyPagedDataFactory;
import com.renrofen.textme3.data.local.manager.analytics.MixpanelMgr;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneAssets;
import com.renrofen.textme3.data.local.preferences.DraftStore;
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.local.service.phone.LinphoneServiceMembersInjector;
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter;
import com.renrofen.textme3.data.remote.repository.appsettings.AppSettingsRepository;
import com.renrofen.textme3.data.remote.repository.attachment.MediaRepository;
import com.renrofen.textme3.data.remote.repository.attachment.audio.AudioRepository;
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository;
import com.renrofen.textme3.data.remote.repository.video.VideoRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.conversation.store.ConversationStoreRepository;
import com.renrofen.textme3.data.remote.repository.country.CountryFlagLoader;
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;
import com.renrofen.textme3.data.remote.repository.inbox.InboxRepository;
import com.renrofen.textme3.data.remote.repository.message.MessageRepository;
import com.renrofen.textme3.data.remote.repository.profile.ProfilePictureRepository;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyClient;
import com.renrofen.textme3.di.app.AppModule;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.NewInCallActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivity2Module;
import com.renrofen.textme3.di.module.activity.ViewModelModule;
import com.renrofen.textme3.di.module.activity.binding.AccountFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.AttachmentFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.CallForwardFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.CallLogFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.CallLogTabFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.CallSurveyBottomSheetDialogFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.CameraxFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.ChatFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.ContactsFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.ConversationInfoFragment2Module;
import com.renrofen.textme3.di.module.activity.binding.ConversationInfoFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.DevToolsBottomSheetModule;
import com.renrofen.textme3.di.module.activity.binding.DialpadFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.DisplayNamePreferenceFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.DynamicWelcomeFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.EmailPreferenceFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.InCallFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.InboxFragment2Module;
import com.renrofen.textme3.di.module.activity.binding.InboxFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.LogoutFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.ManagePinCodeFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.NewStoreFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.NotificationPreferencesFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.PhonePreferencesFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.PreferencesCategoriesFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.ProfileEditorFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.ProfileManagementFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.ProfileOverviewFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.QrCodeFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.RateFinderFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.ReversePickNumberFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.SecurityPreferencesFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.TMLFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.UsernamePreferenceFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.VoicemailLogFragmentModule;
import com.renrofen.textme3.di.module.activity.binding.WelcomeFragmentModule;
import com.renrofen.textme3.di.module.activity.repository.ActivityRepositoryModule;
import com.renrofen.textme3.di.module.data.DataModule;
import com.renrofen.textme3.di.module.network.NetworkModule;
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
import com.renrofen.textme3.ui.activity.main.preference.PreferencesCategoriesFragmentInjector;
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
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderFragment;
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
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheetInjector;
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
 * Root component holding app-wide providers and the Application; every non-static inner class
 * reaches these fields through AppComponentImpl.this, so one root instance is shared by all
 * subcomponents it creates.
 */
public final class AppComponentImpl implements AppComponent {
    private Provider<AppVersion> appVersionProvider;
    private Provider<LinphoneAssets> linphoneAssetsProvider;
    private Provider<CallQualityReporter> callQualityReporterProvider;
    /**
     * Factories for the two service subcomponents; they are also values in the injector map, under
     * the LinphoneService and FCMService keys, so injecting either service type is routed through
     * them.
     */
    private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Factory> linphoneServiceSubcomponentFactoryProvider;
    private Provider<FcmServiceModule.FcmServiceSubcomponent.Factory> fcmServiceSubcomponentFactoryProvider;
    /**
     * Set once from the Builder and never reassigned; it is the only input the Builder requires
     * before build succeeds.
     */
    private final Application application;

    /**
     * Creates the subcomponent that injects one AppLockActivity; a new subcomponent is built per
     * call, so each activity instance gets its own scope.
     */
    private final class AppLockActivitySubcomponentFactory implements AppLockActivityModule.AppLockActivitySubcomponent.Factory {
        @Override
        public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity activity) {
            // Throws NullPointerException on a null activity before any module object is
            // allocated.
            Preconditions.checkNotNull(activity);
            // New ViewModelModule and ActivityRepositoryModule instances on every call, so two
            // AppLockActivity instances never share module objects.
            return new AppLockActivitySubcomponentImpl(new ViewModelModule(), new ActivityRepositoryModule(), activity);
        }
    }

    /**
     * Injects a LinphoneService with two values taken from the root component; it holds no state
     * of its own, so everything it supplies is read from the enclosing component at inject time.
     */
    private final class LinphoneServiceSubcomponentImpl implements LinphoneServiceModule.LinphoneServiceSubcomponent {
        /**
         * The service passed here is not kept; the instance to fill arrives again through inject.
         */
        private LinphoneServiceSubcomponentImpl(LinphoneService service) {}

        @Override
        public void inject(LinphoneService service) {
            // The returned instance is ignored here; the private helper returns it only so the
            // injection steps read as one chain.
            injectLinphoneService(service);
        }

        /**
         * Writes the fields in a fixed order, the dispatching injector first and then the call
         * manager, and returns the same service instance it was given.
         */
        private LinphoneService injectLinphoneService(LinphoneService service) {
            // The service receives the root component's dispatching injector, not one assembled
            // for this subcomponent, so it can inject only what the root-level map covers.
            LinphoneServiceMembersInjector.injectAndroidInjector(service, AppComponentImpl.this.dispatchingAndroidInjector());
            // get() runs at injection time, once per inject call, so the service holds whatever
            // instance the root provider hands out at that moment.
            LinphoneServiceMembersInjector.injectInCallManager(service, AppComponentImpl.this.inCallManagerProvider.get());
            return service;
        }
    }

    /**
     * Factory registered for LinphoneService; each create call yields a separate subcomponent.
     */
    private final class LinphoneServiceSubcomponentFactory implements LinphoneServiceModule.LinphoneServiceSubcomponent.Factory {
        @Override
        public LinphoneServiceModule.LinphoneServiceSubcomponent create(LinphoneService service) {
            // A null service fails here with NullPointerException instead of later inside inject.
            Preconditions.checkNotNull(service);
            return new LinphoneServiceSubcomponentImpl(service);
        }
    }

    /**
     * Static because it must run before any component exists; it gathers the Application and then
     * builds the root component.
     */
    private static final class Builder implements AppComponent.Builder {
        /**
         * Stays null until application or setApplication is called; build checks it before
         * creating anything.
         */
        private Application application;

        @Override
        public AppComponent.Builder application(Application application) {
            // The interface method delegates so both entry points share the same null check and
            // return this Builder for chaining.
            return setApplication(application);
        }

        public Builder setApplication(Application application) {
            // Rejects null at once with NullPointerException, so a bad value fails here rather
            // than at build; calling again replaces the earlier Application.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws IllegalStateException when no Application was ever set, so build cannot
            // produce a component lacking its one required input.
            Preconditions.checkBuilderRequirement(application, Application.class);
            // Fresh AppModule, DataModule and NetworkModule objects per build call, so two builds
            // give two independent root components that share only the Application.
            return new AppComponentImpl(new AppModule(), new DataModule(),
                    new NetworkModule(), application);
        }
    }

    /**
     * Scope for one NewMainActivity2; its nested fragment and bottom-sheet subcomponents read
     * viewModelFactoryProvider through NewMainActivity2SubcomponentImpl.this, so all of them draw
     * from this activity's provider.
     */
    private final class NewMainActivity2SubcomponentImpl implements NewMainActivity2Module.NewMainActivity2Subcomponent {
        /**
         * Shared by the PreferencesCategoriesFragment and DevToolsBottomSheet injectors; each
         * inject call performs its own get() on it.
         */
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        /**
         * Holds the factory for DevToolsBottomSheet subcomponents at the activity's scope.
         */
        private Provider<DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent.Factory> devToolsBottomSheetSubcomponentFactoryProvider;
        /**
         * Of the constructor's three arguments, only the repository module is stored.
         */
        private final ActivityRepositoryModule repositoryModule;

        /**
         * Both the view-model module and the activity arrive here, but only the repository module
         * is assigned.
         */
        private NewMainActivity2SubcomponentImpl(ViewModelModule viewModelModule, ActivityRepositoryModule repositoryModule, NewMainActivity2 activity) {
            this.repositoryModule = repositoryModule;
        }

        /**
         * Builds the subcomponent that injects one AccountFragment within this activity's scope,
         * after rejecting null.
         */
        private final class AccountFragmentSubcomponentFactory implements AccountFragmentModule.AccountFragmentSubcomponent.Factory {
            @Override
            public AccountFragmentModule.AccountFragmentSubcomponent create(AccountFragment fragment) {
                // NullPointerException on a null fragment, before the subcomponent object is
                // created.
                Preconditions.checkNotNull(fragment);
                return new AccountFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Injects a PreferencesCategoriesFragment with the enclosing activity scope's view-model
         * factory; it keeps no reference to the fragment.
         */
        private final class PreferencesCategoriesFragmentSubcomponentImpl implements PreferencesCategoriesFragmentModule.PreferencesCategoriesFragmentSubcomponent {
            private PreferencesCategoriesFragmentSubcomponentImpl(PreferencesCategoriesFragment fragment) {}

            @Override
            public void inject(PreferencesCategoriesFragment fragment) {
                injectPreferencesCategoriesFragment(fragment);
            }

            /**
             * Returns the same fragment it received, after setting its view-model factory.
             */
            private PreferencesCategoriesFragment injectPreferencesCategoriesFragment(PreferencesCategoriesFragment fragment) {
                // The cast adapts the provider's ViewModelFactory type to the
                // ViewModelProvider.Factory parameter the injector takes; get() runs on every
                // injection, so the fragment gets whatever instance the provider returns at that
                // moment.
                PreferencesCategoriesFragmentInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Creates one CallForwardFragment subcomponent per call; null input is rejected before
         * construction.
         */
        private final class CallForwardFragmentSubcomponentFactory implements CallForwardFragmentModule.CallForwardFragmentSubcomponent.Factory {
            @Override
            public CallForwardFragmentModule.CallForwardFragmentSubcomponent create(CallForwardFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new CallForwardFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Creates one CallSurveyBottomSheetDialogFragment subcomponent per call, with the same
         * null check as the other factories.
         */
        private final class CallSurveyBottomSheetDialogFragmentSubcomponentFactory implements CallSurveyBottomSheetDialogFragmentModule.CallSurveyBottomSheetDialogFragmentSubcomponent.Factory {
            @Override
            public CallSurveyBottomSheetDialogFragmentModule.CallSurveyBottomSheetDialogFragmentSubcomponent create(CallSurveyBottomSheetDialogFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new CallSurveyBottomSheetDialogFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Injects a DevToolsBottomSheet with the activity scope's view-model factory; it mirrors
         * the preferences-categories injector but targets a bottom sheet.
         */
        private final class DevToolsBottomSheetSubcomponentImpl implements DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent {
            private DevToolsBottomSheetSubcomponentImpl(DevToolsBottomSheet sheet) {}

            @Override
            public void inject(DevToolsBottomSheet sheet) {
                injectDevToolsBottomSheet(sheet);
            }

            private DevToolsBottomSheet injectDevToolsBottomSheet(DevToolsBottomSheet sheet) {
                // Same cast and same provider as the preferences fragment, so both consumers
                // inside one activity read from a single provider object.
                DevToolsBottomSheetInjector.injectViewModelFactory(sheet, (ViewModelProvider.Factory) NewMainActivity2SubcomponentImpl.this.viewModelFactoryProvider.get());
                return sheet;
            }
        }

        /**
         * Factory that builds one DevToolsBottomSheet subcomponent per sheet.
         */
        private final class DevToolsBottomSheetSubcomponentFactory implements DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent.Factory {
            @Override
            public DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent create(DevToolsBottomSheet sheet) {
                // Rejects a null sheet with NullPointerException before the subcomponent is
                // created.
                Preconditions.checkNotNull(sheet);
                return new DevToolsBottomSheetSubcomponentImpl(sheet);
            }
        }
    }

    /**
     * Factory registered for NewMainActivity2; every create call builds a new activity scope.
     */
    private final class NewMainActivity2SubcomponentFactory implements NewMainActivity2Module.NewMainActivity2Subcomponent.Factory {
        @Override
        public NewMainActivity2Module.NewMainActivity2Subcomponent create(NewMainActivity2 activity) {
            Preconditions.checkNotNull(activity);
            // Fresh module objects per activity instance, as with the app-lock factory, so
            // activity scopes never share module instances.
            return new NewMainActivity2SubcomponentImpl(new ViewModelModule(), new ActivityRepositoryModule(), activity);
        }
    }

    /**
     * Scope for one NewInCallActivity and the largest one here; it holds providers for view
     * models, repositories and every fragment subcomponent factory, and it offers its own
     * dispatching injector covering both root-level and local targets.
     */
    private final class NewInCallActivitySubcomponentImpl implements NewInCallActivityModule.NewInCallActivitySubcomponent {

        /**
         * A separate AccountFragment factory from the one in NewMainActivity2's scope, so an
         * AccountFragment under this activity is wired from this scope's providers.
         */
        private final class AccountFragmentSubcomponentFactory implements AccountFragmentModule.AccountFragmentSubcomponent.Factory {
            @Override
            public AccountFragmentModule.AccountFragmentSubcomponent create(AccountFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new AccountFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Builds the AttachmentFragment subcomponent for this activity scope, rejecting null
         * first.
         */
        private final class AttachmentFragmentSubcomponentFactory implements AttachmentFragmentModule.AttachmentFragmentSubcomponent.Factory {
            @Override
            public AttachmentFragmentModule.AttachmentFragmentSubcomponent create(AttachmentFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new AttachmentFragmentSubcomponentImpl(fragment);
            }
        }
        /**
         * Fragment subcomponent factory providers; each one is a value in
         * androidInjectorFactoryMap under the fragment class it injects.
         */
        private Provider<QrCodeFragmentModule.QrCodeFragmentSubcomponent.Factory> qrCodeFragmentSubcomponentFactoryProvider;
        private Provider<RateFinderFragmentModule.RateFinderFragmentSubcomponent.Factory> rateFinderFragmentSubcomponentFactoryProvider;
        private Provider<NewStoreFragmentModule.NewStoreFragmentSubcomponent.Factory> newStoreFragmentSubcomponentFactoryProvider;
        private Provider<InCallFragmentModule.InCallFragmentSubcomponent.Factory> inCallFragmentSubcomponentFactoryProvider;
        private Provider<ChatFragmentModule.ChatFragmentSubcomponent.Factory> chatFragmentSubcomponentFactoryProvider;
        private Provider<InboxFragment2Module.InboxFragment2Subcomponent.Factory> inboxFragment2SubcomponentFactoryProvider;
        private Provider<InboxFragmentModule.InboxFragmentSubcomponent.Factory> inboxFragmentSubcomponentFactoryProvider;
        private Provider<UsernamePreferenceFragmentModule.UsernamePreferenceFragmentSubcomponent.Factory> usernamePreferenceFragmentSubcomponentFactoryProvider;
        private Provider<ProfileEditorFragmentModule.ProfileEditorFragmentSubcomponent.Factory> profileEditorFragmentSubcomponentFactoryProvider;
        private Provider<DisplayNamePreferenceFragmentModule.DisplayNamePreferenceFragmentSubcomponent.Factory> displayNamePreferenceFragmentSubcomponentFactoryProvider;
        private Provider<EmailPreferenceFragmentModule.EmailPreferenceFragmentSubcomponent.Factory> emailPreferenceFragmentSubcomponentFactoryProvider;
        private Provider<NotificationPreferencesFragmentModule.NotificationPreferencesFragmentSubcomponent.Factory> notificationPreferencesFragmentSubcomponentFactoryProvider;
        /**
         * View-model providers, one per ViewModel type used in this scope.
         */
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
        private Provider<AvatarSelector> avatarSelectorProvider;
        private Provider<MixpanelMgr> mixpanelMgrProvider;
        private Provider<MainViewModel> mainViewModelProvider;
        private Provider<CameraViewModel> cameraViewModelProvider;
        private Provider<AppSettingsRepository> appSettingsRepositoryProvider;
        private Provider<AuthenticationViewModel> authenticationViewModelProvider;
        private Provider<LogoutViewModel> logoutViewModelProvider;
        private Provider<NewConversationInfoViewModel> newConversationInfoViewModelProvider;
        /**
         * Repository and helper providers held for this scope; the provider objects live as long
         * as this subcomponent, while whether each get() reuses an instance depends on the
         * provider.
         */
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
         * Maps each ViewModel class to a provider for that ViewModel, so a single lookup picks the
         * right provider for any requested class.
         */
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
        /**
         * Activity-level factory for view models; distinct from the field of the same name in
         * NewMainActivity2's scope.
         */
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        /**
         * This scope's DevToolsBottomSheet factory, used as the value for that class in the
         * injector map below.
         */
        private Provider<DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent.Factory> devToolsBottomSheetSubcomponentFactoryProvider;
        private Provider<CallSurveyBottomSheetDialogFragmentModule.CallSurveyBottomSheetDialogFragmentSubcomponent.Factory> callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider;
        private Provider<AttachmentFragmentModule.AttachmentFragmentSubcomponent.Factory> attachmentFragmentSubcomponentFactoryProvider;
        private Provider<VoicemailLogFragmentModule.VoicemailLogFragmentSubcomponent.Factory> voicemailLogFragmentSubcomponentFactoryProvider;
        private Provider<CallForwardFragmentModule.CallForwardFragmentSubcomponent.Factory> callForwardFragmentSubcomponentFactoryProvider;
        private Provider<SecurityPreferencesFragmentModule.SecurityPreferencesFragmentSubcomponent.Factory> securityPreferencesFragmentSubcomponentFactoryProvider;
        private Provider<PhonePreferencesFragmentModule.PhonePreferencesFragmentSubcomponent.Factory> phonePreferencesFragmentSubcomponentFactoryProvider;
        private Provider<ContactsFragmentModule.ContactsFragmentSubcomponent.Factory> contactsFragmentSubcomponentFactoryProvider;
        private Provider<ReversePickNumberFragmentModule.ReversePickNumberFragmentSubcomponent.Factory> reversePickNumberFragmentSubcomponentFactoryProvider;
        private Provider<PreferencesCategoriesFragmentModule.PreferencesCategoriesFragmentSubcomponent.Factory> preferencesCategoriesFragmentSubcomponentFactoryProvider;
        private Provider<TMLFragmentModule.TMLFragmentSubcomponent.Factory> tmlFragmentSubcomponentFactoryProvider;
        private Provider<ManagePinCodeFragmentModule.ManagePinCodeFragmentSubcomponent.Factory> managePinCodeFragmentSubcomponentFactoryProvider;
        private Provider<ProfileOverviewFragmentModule.ProfileOverviewFragmentSubcomponent.Factory> profileOverviewFragmentSubcomponentFactoryProvider;
        private Provider<ProfileManagementFragmentModule.ProfileManagementFragmentSubcomponent.Factory> profileManagementFragmentSubcomponentFactoryProvider;
        private Provider<AccountFragmentModule.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;
        private Provider<CameraxFragmentModule.CameraxFragmentSubcomponent.Factory> cameraxFragmentSubcomponentFactoryProvider;
        private Provider<DynamicWelcomeFragmentModule.DynamicWelcomeFragmentSubcomponent.Factory> dynamicWelcomeFragmentSubcomponentFactoryProvider;
        private Provider<WelcomeFragmentModule.WelcomeFragmentSubcomponent.Factory> welcomeFragmentSubcomponentFactoryProvider;
        private Provider<LogoutFragmentModule.LogoutFragmentSubcomponent.Factory> logoutFragmentSubcomponentFactoryProvider;
        private Provider<ConversationInfoFragmentModule.ConversationInfoFragmentSubcomponent.Factory> conversationInfoFragmentSubcomponentFactoryProvider;
        private Provider<ConversationInfoFragment2Module.ConversationInfoFragment2Subcomponent.Factory> conversationInfoFragment2SubcomponentFactoryProvider;
        private Provider<CallLogTabFragmentModule.CallLogTabFragmentSubcomponent.Factory> callLogTabFragmentSubcomponentFactoryProvider;
        private Provider<CallLogFragmentModule.CallLogFragmentSubcomponent.Factory> callLogFragmentSubcomponentFactoryProvider;
        private Provider<DialpadFragmentModule.DialpadFragmentSubcomponent.Factory> dialpadFragmentSubcomponentFactoryProvider;
        /**
         * Stored before initialize runs, so anything initialize reads from this field is already
         * set.
         */
        private final ActivityRepositoryModule repositoryModule;

        /**
         * Assigns the repository module and then runs initialize with all three arguments; the
         * order matters because initialize can rely on the stored field.
         */
        private NewInCallActivitySubcomponentImpl(ViewModelModule viewModelModule, ActivityRepositoryModule repositoryModule, NewInCallActivity activity) {
            this.repositoryModule = repositoryModule;
            // Every provider field above is expected to be populated by this step; an inject call
            // made before it completes would find them unset.
            initialize(viewModelModule, repositoryModule, activity);
        }

        // Maps each injectable class to the factory of its subcomponent.
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactoryMap() {
            // The capacity 45 equals the number of put calls, one per injectable class: 2
            // services, 7 activities, and 36 fragments and sheets. Root-level factories come
            // through AppComponentImpl.this, and local ones from this scope. MapBuilder keeps
            // insertion order, so a repeated key would quietly replace the earlier entry. The raw
            // Map cast converts the specifically typed factory providers into the wildcard value
            // type the dispatcher expects.
            return (Map) MapBuilder.newMapBuilder(45).put(LinphoneService.class, AppComponentImpl.this.linphoneServiceSubcomponentFactoryProvider).put(FCMService.class, AppComponentImpl.this.fcmServiceSubcomponentFactoryProvider)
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
                    .put(ConversationInfoFragment.class, conversationInfoFragmentSubcomponentFactoryProvider)
                    .put(ConversationInfoFragment2.class, conversationInfoFragment2SubcomponentFactoryProvider)
                    .put(CallLogTabFragment.class, callLogTabFragmentSubcomponentFactoryProvider)
                    .put(CallLogFragment.class, callLogFragmentSubcomponentFactoryProvider).put(DialpadFragment.class, dialpadFragmentSubcomponentFactoryProvider)
                    .put(QrCodeFragment.class, qrCodeFragmentSubcomponentFactoryProvider)
                    .put(RateFinderFragment.class, rateFinderFragmentSubcomponentFactoryProvider)
                    .put(NewStoreFragment.class, newStoreFragmentSubcomponentFactoryProvider)
                    .put(InCallFragment.class, inCallFragmentSubcomponentFactoryProvider).put(ChatFragment.class, chatFragmentSubcomponentFactoryProvider)
                    .put(InboxFragment2.class, inboxFragment2SubcomponentFactoryProvider).put(InboxFragment.class, inboxFragmentSubcomponentFactoryProvider)
                    .put(UsernamePreferenceFragment.class, usernamePreferenceFragmentSubcomponentFactoryProvider)
                    .put(ProfileEditorFragment.class, profileEditorFragmentSubcomponentFactoryProvider)
                    .put(DisplayNamePreferenceFragment.class, displayNamePreferenceFragmentSubcomponentFactoryProvider)
                    .put(EmailPreferenceFragment.class, emailPreferenceFragmentSubcomponentFactoryProvider)
                    .put(NotificationPreferencesFragment.class, notificationPreferencesFragmentSubcomponentFactoryProvider).build();
        }

        /**
         * Builds a new map and a new injector on every call, with no caching. The dispatcher picks
         * a factory by the runtime class of the object passed in, so a subclass of a listed class
         * needs its own entry.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
            // The string-keyed map is empty, so class keys are the only way a factory is found; an
            // object with no matching class makes inject throw, and maybeInject return false.
            return DispatchingAndroidInjector_Factory.newInstance(androidInjectorFactoryMap(), Collections.emptyMap());
        }
    }
}
