/*
 * Wires dependency-injection objects for the app's activities and for the fragments hosted by the
 * in-call activity. Each factory or builder has a create method that rejects a null target and
 * returns a new injector object. That injector's inject method later reads dependencies from
 * providers held by the enclosing component and passes them to a static setter helper that belongs
 * to the fragment. The order is always create first, then inject. Providers are queried only when
 * inject runs, so each provider field an injector reads must be assigned before that call.
 */
package com.renrofen.textme3.di;

import android.app.Application;
import com.renrofen.textme3.data.remote.repository.attachment.audio.AudioRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.NewInCallActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivityModule;
import com.renrofen.textme3.di.dependency.TestWithDaggerActivityModule;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.ui.binding.AccountPreferenceModule;
import com.renrofen.textme3.di.ui.binding.AttachmentModule;
import com.renrofen.textme3.di.ui.binding.AuthenticationFirstModule;
import com.renrofen.textme3.di.ui.binding.AuthenticationModule;
import com.renrofen.textme3.di.ui.binding.CallForwardModule;
import com.renrofen.textme3.di.ui.binding.CameraModule;
import com.renrofen.textme3.di.ui.binding.ContactModule;
import com.renrofen.textme3.di.ui.binding.ConversationInfoModule;
import com.renrofen.textme3.di.ui.binding.DebugWidgetModule;
import com.renrofen.textme3.di.ui.binding.LogoutModule;
import com.renrofen.textme3.di.module.activity.fragment.ManagePinCodeModule;
import com.renrofen.textme3.di.ui.binding.PreferenceDetailModule;
import com.renrofen.textme3.di.ui.binding.PreferencesCategoriesModule;
import com.renrofen.textme3.di.ui.binding.ProfileManagementModule;
import com.renrofen.textme3.di.ui.binding.ProfileOverviewModule;
import com.renrofen.textme3.di.ui.binding.SecurityPreferencesModule;
import com.renrofen.textme3.di.ui.binding.SharedModule;
import com.renrofen.textme3.di.ui.binding.TmlModule;
import com.renrofen.textme3.di.ui.binding.VoicemailLogModule;
import com.renrofen.textme3.di.module.activity.fragment.WelcomeFragmentModule;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.service.LinphoneServiceModule;
import com.renrofen.textme3.di.viewmodel.ViewModelFactory;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment;
import com.renrofen.textme3.ui.activity.authentication.reversepick.AuthWebFragmentInjector;
import com.renrofen.textme3.ui.activity.authentication.welcome.DynamicWelcomeFragment;
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeBaseInjector;
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeFragment;
import com.renrofen.textme3.ui.activity.main.MainViewModel;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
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
 * Dagger component wiring the activity, service and fragment injectors of the app.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Provider of builders for the Linphone service subcomponent. Holding the Provider rather than
     * a builder means a builder is produced only when get is called.
     */
    private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Builder> linphoneServiceSubcomponentBuilderProvider;
    /**
     * Despite its field name, this yields builders for the FCM service subcomponent, not for an
     * activity.
     */
    private Provider<FcmServiceModule.FcmServiceSubcomponent.Builder> activityBuilderProvider;

    /**
     * The Application this component was created with. It is final, so one component instance
     * always serves the same application object.
     */
    private final Application application;

    /**
     * The constructor is package-private, so only code in this package can create the component.
     * The application is stored as given, without a null check here.
     */
    AppComponentImpl(Application application) {
        this.application = application;
    }

    /**
     * Provider of RateFinderViewModel instances. An instance is created or fetched each time get
     * is called, not when this component is constructed.
     */
    private Provider<RateFinderViewModel> rateFinderViewModelProvider;

    /**
     * Factory for the main-activity subcomponent. Although it is named a builder, it implements
     * the single-call factory interface: the activity is supplied directly to create, with no
     * setter steps.
     */
    private final class MainActivitySubcomponentBuilder implements NewMainActivityModule.NewMainActivitySubcomponent.NewMainActivitySubcomponentFactory {
        @Override
        public NewMainActivityModule.NewMainActivitySubcomponent create(NewMainActivity activity) {
            // A null activity throws a NullPointerException here, before any subcomponent object
            // exists.
            Preconditions.checkNotNull(activity);
            // Every call returns a distinct subcomponent, so two main-activity instances never
            // share one.
            return new NewMainActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Subcomponent for the test activity with no bindings. The constructor discards the activity
     * it receives, and inject leaves its argument untouched.
     */
    private final class TestWithDaggerActivitySubcomponentImpl implements TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent {
        private TestWithDaggerActivitySubcomponentImpl(TestWithDaggerActivity activity) {}

        @Override
        public void inject(TestWithDaggerActivity activity) {
        }
    }

    /**
     * Factory paired with the empty test subcomponent above. It follows the same create contract
     * as the other activity factories.
     */
    private final class TestWithDaggerActivitySubcomponentBuilder implements TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.TestWithDaggerActivitySubcomponentFactory {
        @Override
        public TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent create(TestWithDaggerActivity activity) {
            // Even though the subcomponent ignores the activity, a null argument is still
            // rejected, which keeps this factory consistent with its siblings.
            Preconditions.checkNotNull(activity);
            return new TestWithDaggerActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Factory for the authentication-activity subcomponent. Unlike the main-activity factory, it
     * also supplies the modules that the subcomponent draws its bindings from.
     */
    private final class AuthenticationActivitySubcomponentBuilder implements AuthenticationActivityModule.AuthenticationActivitySubcomponent.AuthenticationActivitySubcomponentFactory {
        @Override
        public AuthenticationActivityModule.AuthenticationActivitySubcomponent create(AuthenticationActivity activity) {
            Preconditions.checkNotNull(activity);
            // New AppRepositoryModule and ContactsDataModule objects are made on every call. Two
            // authentication activities therefore never share module objects, although the
            // providers inside them may still return shared instances.
            return new AuthenticationActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), activity);
        }
    }

    /**
     * Factory for the app-lock activity subcomponent. It is built the same way as the
     * authentication factory.
     */
    private final class AppLockActivitySubcomponentBuilder implements AppLockActivityModule.AppLockActivitySubcomponent.AppLockActivitySubcomponentFactory {
        @Override
        public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity activity) {
            Preconditions.checkNotNull(activity);
            // This passes the same module types as the authentication factory, and each call again
            // gets freshly constructed module objects.
            return new AppLockActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), activity);
        }
    }

    /**
     * In-call activity subcomponent; its nested classes inject the fragments hosted by it.
     */
    private final class InCallSubcomponentImpl implements NewInCallActivityModule.NewInCallActivitySubcomponent {
        /**
         * Providers shared by all the nested fragment injectors. Because the injectors are inner
         * classes, they reach these fields through InCallSubcomponentImpl.this, so each injector
         * reads the providers of the subcomponent instance that created it.
         */
        private Provider<MainViewModel> mainViewModelProvider;
        private Provider<ConversationRepository> phoneRepositoryProvider;
        /**
         * Avatar selector provider. It is read by the account, profile-management and
         * profile-overview injectors.
         */
        private Provider<AvatarSelector> avatarSelectorProvider;
        private Provider<AudioRepository> attachmentRepositoryProvider;
        /**
         * View-model factory provider. Most injectors below call get on it at inject time, so it
         * has to be set before any of those fragments is injected.
         */
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        /**
         * Provider of builders for the debug widget subcomponent. Builders are obtained lazily
         * through get.
         */
        private Provider<DebugWidgetModule.Subcomponent.Builder> debugWidgetSubcomponentBuilderProvider;

        /**
         * Named activityModule, but it holds a ContactsDataModule. It is the constructor's only
         * input and is kept for the lifetime of this subcomponent.
         */
        private final ContactsDataModule activityModule;

        private InCallSubcomponentImpl(ContactsDataModule activityModule) {
            this.activityModule = activityModule;
        }

        /**
         * Injector for ConversationInfoFragment. The constructor does not keep the fragment; the
         * actual target arrives later through inject.
         */
        private final class ConversationInfoInjector implements ConversationInfoModule.Subcomponent {
            private ConversationInfoInjector(ConversationInfoFragment fragment) {
            }

            @Override
            public void inject(ConversationInfoFragment fragment) {
                // Delegates to the private method, which returns the fragment so the injection
                // steps can be chained. That return value is not used here.
                injectConversationInfo(fragment);
            }

            private ConversationInfoFragment injectConversationInfo(ConversationInfoFragment fragment) {
                // Fetches a view-model factory from the enclosing subcomponent and hands it to the
                // fragment's static setter. A new get call is made for each injection.
                ViewModelFactoryInjector.setViewModelFactory(fragment, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the conversation-info injector. Every builder in this subcomponent follows
         * the same pattern: null-check the fragment, then return a new injector.
         */
        private final class ConversationInfoSubcomponentBuilder implements ConversationInfoModule.Subcomponent.Builder {
            @Override
            public ConversationInfoModule.Subcomponent create(ConversationInfoFragment instance) {
                // A null fragment throws a NullPointerException, so no injector is ever made for
                // nothing.
                Preconditions.checkNotNull(instance);
                return new ConversationInfoInjector(instance);
            }
        }

        /**
         * Injector for LogoutFragment. Its single dependency is the view-model factory.
         */
        private final class LogoutInjector implements LogoutModule.Subcomponent {

            private LogoutInjector(LogoutFragment logoutFragment) {
            }

            @Override
            public void inject(LogoutFragment logoutFragment) {
                injectLogout(logoutFragment);
            }

            private LogoutFragment injectLogout(LogoutFragment logoutFragment) {
                // The factory goes in through the generated-style LogoutFragment_MembersInjector
                // helper rather than a hand-named setter class, and the effect is the same: one
                // field set on the fragment.
                LogoutFragment_MembersInjector.injectViewModelFactory(logoutFragment,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return logoutFragment;
            }
        }

        /**
         * Builder for the logout injector. Each create call returns a separate injector.
         */
        private final class LogoutSubcomponentBuilder implements LogoutModule.Subcomponent.Builder {
            @Override
            public LogoutModule.Subcomponent create(LogoutFragment logoutFragment) {
                Preconditions.checkNotNull(logoutFragment);
                return new LogoutInjector(logoutFragment);
            }
        }

        /**
         * Despite its name, this injects DynamicWelcomeFragment, not an activity. The dynamic and
         * plain welcome fragments share one setter helper.
         */
        private final class AuthenticationActivityInjector implements AuthenticationFirstModule.Subcomponent {
            private AuthenticationActivityInjector(DynamicWelcomeFragment instance) {
            }

            @Override
            public void inject(DynamicWelcomeFragment instance) {
                injectAuthentication(instance);
            }

            private DynamicWelcomeFragment injectAuthentication(DynamicWelcomeFragment instance) {

                // WelcomeBaseInjector is also used for WelcomeFragment below. Both fragment types
                // therefore receive their view-model factory through the same static method.
                WelcomeBaseInjector.setViewModelFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the dynamic-welcome injector. It is registered under
         * AuthenticationFirstModule.
         */
        private final class DynamicWelcomeSubcomponentBuilder implements AuthenticationFirstModule.Subcomponent.Builder {
            @Override
            public AuthenticationFirstModule.Subcomponent create(DynamicWelcomeFragment instance) {
                Preconditions.checkNotNull(instance);
                return new AuthenticationActivityInjector(instance);
            }
        }

        /**
         * Injector for WelcomeFragment under WelcomeFragmentModule. It mirrors the dynamic-welcome
         * injector with a different target type.
         */
        private final class AuthenticationFragmentInjector implements WelcomeFragmentModule.Subcomponent {
            private AuthenticationFragmentInjector(WelcomeFragment instance) {
            }

            @Override
            public void inject(WelcomeFragment instance) {
                injectAuthenticationFragment(instance);
            }

            private WelcomeFragment injectAuthenticationFragment(WelcomeFragment instance) {
                // This is the same helper call as for DynamicWelcomeFragment. The value comes from
                // a fresh get on this subcomponent's factory provider.
                WelcomeBaseInjector.setViewModelFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the WelcomeFragment injector.
         */
        private final class AuthenticationFragmentSubcomponentBuilder implements WelcomeFragmentModule.Subcomponent.Builder {
            @Override
            public WelcomeFragmentModule.Subcomponent create(WelcomeFragment instance) {
                Preconditions.checkNotNull(instance);
                return new AuthenticationFragmentInjector(instance);
            }
        }

        /**
         * Injector for CameraxFragment. It supplies only the view-model factory.
         */
        private final class CameraInjector implements CameraModule.Subcomponent {
            private CameraInjector(CameraxFragment instance) {
            }

            @Override
            public void inject(CameraxFragment cameraxFragment) {
                injectCamera(cameraxFragment);
            }

            private CameraxFragment injectCamera(CameraxFragment cameraxFragment) {
                // The factory is fetched at inject time, so a camera fragment created before the
                // provider is assigned cannot be injected.
                CameraFragmentInjector
                        .injectViewModelFactory(cameraxFragment, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return cameraxFragment;
            }

        }

        /**
         * Builder for the camera injector. It is bound under CameraModule.
         */
        private final class CameraFragmentSubcomponentBuilder implements CameraModule.Subcomponent.Builder {
            @Override
            public CameraModule.Subcomponent create(CameraxFragment instance) {
                Preconditions.checkNotNull(instance);
                return new CameraInjector(instance);
            }
        }

        /**
         * Injector for AccountFragment. It is the only injector here that sets two dependencies.
         */
        private final class AccountInjector implements AccountPreferenceModule.Subcomponent {
            private AccountInjector(AccountFragment instance) {
            }

            @Override
            public void inject(AccountFragment instance) {
                injectAccount(instance);
            }

            private AccountFragment injectAccount(AccountFragment instance) {
                // The view-model factory is set first, then the avatar selector. Each value comes
                // from its own provider get call, so a failure in the second provider leaves the
                // factory already set on the fragment.
                AccountFragmentInjector.setViewModelFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                AccountFragmentInjector.setAvatarSelector(instance, InCallSubcomponentImpl.this.avatarSelectorProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the account injector.
         */
        private final class AccountSubcomponentBuilder implements AccountPreferenceModule.Subcomponent.Builder {
            @Override
            public AccountPreferenceModule.Subcomponent create(AccountFragment instance) {
                Preconditions.checkNotNull(instance);
                return new AccountInjector(instance);
            }
        }

        /**
         * Injector for ProfileManagementFragment. It needs no view-model factory, only an avatar
         * selector.
         */
        private final class ProfileManagementInjector implements ProfileManagementModule.Subcomponent {
            private ProfileManagementInjector(ProfileManagementFragment instance) {
            }

            @Override
            public void inject(ProfileManagementFragment instance) {
                injectProfileManagement(instance);
            }

            private ProfileManagementFragment injectProfileManagement(ProfileManagementFragment instance) {
                // The avatar selector comes from the same provider the account and
                // profile-overview injectors use. Whether they receive one shared object depends
                // on how that provider is bound.
                ProfileManagementFragmentHelper.setAvatarSelector(instance, InCallSubcomponentImpl.this.avatarSelectorProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the profile-management injector.
         */
        private final class ProfileManagementSubcomponentBuilder implements ProfileManagementModule.Subcomponent.Builder {
            @Override
            public ProfileManagementModule.Subcomponent create(ProfileManagementFragment instance) {
                Preconditions.checkNotNull(instance);
                return new ProfileManagementInjector(instance);
            }
        }

        /**
         * Injector for ProfileOverviewFragment. Like profile management, it receives only an
         * avatar selector.
         */
        private final class ProfileOverviewInjector implements ProfileOverviewModule.Subcomponent {
            private ProfileOverviewInjector(ProfileOverviewFragment instance) {
            }

            @Override
            public void inject(ProfileOverviewFragment instance) {
                injectProfileOverview(instance);
            }

            private ProfileOverviewFragment injectProfileOverview(ProfileOverviewFragment instance) {
                // Its helper class is specific to ProfileOverviewFragment, even though the
                // dependency type matches the one used for profile management.
                ProfileOverviewFragmentHelper.setAvatarSelector(instance, InCallSubcomponentImpl.this.avatarSelectorProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the profile-overview injector.
         */
        private final class ProfileOverviewSubcomponentBuilder implements ProfileOverviewModule.Subcomponent.Builder {
            @Override
            public ProfileOverviewModule.Subcomponent create(ProfileOverviewFragment instance) {
                Preconditions.checkNotNull(instance);
                return new ProfileOverviewInjector(instance);
            }
        }

        /**
         * Injector for PhonePreferencesFragment. It is registered under PreferenceDetailModule
         * rather than a module named after the fragment.
         */
        private final class PreferenceInjector implements PreferenceDetailModule.Subcomponent {
            private PreferenceInjector(PhonePreferencesFragment fragment) {
            }

            @Override
            public void inject(PhonePreferencesFragment fragment) {
                injectPreference(fragment);
            }

            private PhonePreferencesFragment injectPreference(PhonePreferencesFragment instance) {
                // The helper method here is called injectVmFactory. It still receives the same
                // view-model factory provider's value as the other injectors.
                PhonePreferencesFragmentInjector.injectVmFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }

        }

        /**
         * Builder for the phone-preferences injector.
         */
        private final class PreferenceSubcomponentBuilder implements PreferenceDetailModule.Subcomponent.Builder {
            @Override
            public PreferenceDetailModule.Subcomponent create(PhonePreferencesFragment instance) {
                Preconditions.checkNotNull(instance);
                return new PreferenceInjector(instance);
            }
        }

        /**
         * Injector for TMLFragment, which lives under the shared UI package rather than the main
         * activity.
         */
        private final class TmlInjector implements TmlModule.Subcomponent {
            private TmlInjector(TMLFragment tmlFragment) {
            }

            @Override
            public void inject(TMLFragment tmlFragment) {
                injectTml(tmlFragment);
            }

            private TMLFragment injectTml(TMLFragment instance) {
                // A view-model factory is set through the TML helper class, with a new get call on
                // each injection.
                TmlViewModelInjector.injectViewModelFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the TML injector.
         */
        private final class TmlSubcomponentBuilder implements TmlModule.Subcomponent.Builder {
            @Override
            public TmlModule.Subcomponent create(TMLFragment instance) {
                Preconditions.checkNotNull(instance);
                return new TmlInjector(instance);
            }
        }

        /**
         * Injector for PreferencesCategoriesFragment. It is named as a subcomponent implementation
         * but works the same way as the other injectors.
         */
        private final class PreferencesCategoriesFragmentSubcomponentImpl implements PreferencesCategoriesModule.Subcomponent {
            private PreferencesCategoriesFragmentSubcomponentImpl(PreferencesCategoriesFragment instance) {
            }

            @Override
            public void inject(PreferencesCategoriesFragment instance) {
                injectPreferencesCategoriesFragment(instance);
            }

            private PreferencesCategoriesFragment injectPreferencesCategoriesFragment(PreferencesCategoriesFragment instance) {
                // Sets only the view-model factory. No other field of the fragment is touched
                // here.
                PreferencesCategoriesFragmentInjector.injectViewModelFactory(instance,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the preferences-categories injector.
         */
        private final class PreferencesCategoriesSubcomponentBuilder implements PreferencesCategoriesModule.Subcomponent.Builder {
            @Override
            public PreferencesCategoriesModule.Subcomponent create(PreferencesCategoriesFragment instance) {
                Preconditions.checkNotNull(instance);
                return new PreferencesCategoriesFragmentSubcomponentImpl(instance);
            }
        }
        /**
         * Injector for ReversePickNumberFragment under AuthenticationModule.
         */
        private final class AuthenticationPromptInjector implements AuthenticationModule.Subcomponent {
            private AuthenticationPromptInjector(ReversePickNumberFragment instance) {
            }

            @Override
            public void inject(ReversePickNumberFragment instance) {
                injectAuthenticationPrompt(instance);
            }

            private ReversePickNumberFragment injectAuthenticationPrompt(ReversePickNumberFragment instance) {
                // The setter helper used is AuthWebFragmentInjector, whose name differs from the
                // fragment's. It receives this subcomponent's view-model factory.
                AuthWebFragmentInjector.setViewModelFactory(instance,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the reverse-pick injector.
         */
        private final class AuthenticationPromptSubcomponentBuilder implements AuthenticationModule.Subcomponent.Builder {
            @Override
            public AuthenticationModule.Subcomponent create(ReversePickNumberFragment instance) {
                Preconditions.checkNotNull(instance);
                return new AuthenticationPromptInjector(instance);
            }
        }

        /**
         * Injector for ContactsFragment. Its one dependency is the view-model factory.
         */
        private final class ContactInjector implements ContactModule.Subcomponent {
            private ContactInjector(ContactsFragment instance) {
            }

            @Override
            public void inject(ContactsFragment instance) {
                injectContact(instance);
            }

            private ContactsFragment injectContact(ContactsFragment instance) {
                // The factory is fetched and set in a single step; nothing else is prepared for
                // the contacts fragment.
                ContactFragmentInjector.injectViewModelFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());

                return instance;
            }
        }

        /**
         * Builder for the contacts injector.
         */
        private final class ContactSubcomponentBuilder implements ContactModule.Subcomponent.Builder {
            @Override
            public ContactModule.Subcomponent create(ContactsFragment instance) {
                Preconditions.checkNotNull(instance);
                return new ContactInjector(instance);
            }
        }

        /**
         * Injector for ManagePinCodeFragment. It is the only injector here that reads a provider
         * from the outer AppComponentImpl instead of from this subcomponent.
         */
        private final class PreferenceAccountInjector implements ManagePinCodeModule.Subcomponent {
            private PreferenceAccountInjector(ManagePinCodeFragment instance) {
            }

            @Override
            public void inject(ManagePinCodeFragment instance) {
                injectPreferenceAccount(instance);
            }

            private ManagePinCodeFragment injectPreferenceAccount(ManagePinCodeFragment instance) {
                // AppComponentImpl.this reaches past InCallSubcomponentImpl to the outer
                // component. The app-lock manager therefore comes from the component-wide
                // provider, not a per-activity one.
                PreferenceAccountUtil.setAppLockManager(instance, AppComponentImpl.this.appLockManagerProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the pin-code injector.
         */
        private final class PreferenceAccountSubcomponentBuilder implements ManagePinCodeModule.Subcomponent.Builder {
            @Override
            public ManagePinCodeModule.Subcomponent create(ManagePinCodeFragment instance) {
                Preconditions.checkNotNull(instance);
                return new PreferenceAccountInjector(instance);
            }
        }

        /**
         * Injector for SecurityPreferencesFragment.
         */
        private final class SecurityPreferencesInjector implements SecurityPreferencesModule.Subcomponent {
            private SecurityPreferencesInjector(SecurityPreferencesFragment instance) {
            }

            @Override
            public void inject(SecurityPreferencesFragment instance) {
                injectSecurityPreferences(instance);
            }

            private SecurityPreferencesFragment injectSecurityPreferences(SecurityPreferencesFragment instance) {
                // The view-model factory is set through the fragment's members-injector helper. As
                // elsewhere, this happens only when inject runs.
                SecurityPreferencesFragmentMembersInjector.injectViewModelFactory(instance,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the security-preferences injector.
         */
        private final class SecurityPreferencesSubcomponentBuilder implements SecurityPreferencesModule.Subcomponent.Builder {
            @Override
            public SecurityPreferencesModule.Subcomponent create(SecurityPreferencesFragment instance) {
                Preconditions.checkNotNull(instance);
                return new SecurityPreferencesInjector(instance);
            }
        }

        /**
         * Injector for CallForwardFragment.
         */
        private final class CallForwardInjector implements CallForwardModule.Subcomponent {
            private CallForwardInjector(CallForwardFragment instance) {
            }

            @Override
            public void inject(CallForwardFragment instance) {
                injectCallForward(instance);
            }

            private CallForwardFragment injectCallForward(CallForwardFragment instance) {
                // The call-forward fragment receives a view-model factory from this subcomponent,
                // obtained at inject time.
                CallForwardFragmentInjector.injectViewModelFactory(instance,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the call-forward injector.
         */
        private final class CallForwardSubcomponentBuilder implements CallForwardModule.Subcomponent.Builder {
            @Override
            public CallForwardModule.Subcomponent create(CallForwardFragment instance) {
                Preconditions.checkNotNull(instance);
                return new CallForwardInjector(instance);
            }
        }

        /**
         * Injector for VoicemailLogFragment.
         */
        private final class VoicemailLogInjector implements VoicemailLogModule.Subcomponent {
            private VoicemailLogInjector(VoicemailLogFragment instance) {
            }

            @Override
            public void inject(VoicemailLogFragment instance) {
                injectVoicemailLog(instance);
            }

            private VoicemailLogFragment injectVoicemailLog(VoicemailLogFragment instance) {
                // This goes through VoicemailLogFragmentHelper, with the same single dependency as
                // most injectors here.
                VoicemailLogFragmentHelper.injectViewModelFactory(instance,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the voicemail-log injector.
         */
        private final class VoicemailLogSubcomponentBuilder implements VoicemailLogModule.Subcomponent.Builder {
            @Override
            public VoicemailLogModule.Subcomponent create(VoicemailLogFragment instance) {
                Preconditions.checkNotNull(instance);
                return new VoicemailLogInjector(instance);
            }
        }

        /**
         * Injector for AttachmentFragment. Its constructor, like the others, ignores the fragment
         * it is given.
         */
        private final class AttachmentFragmentSubcomponentImpl implements AttachmentModule.Subcomponent {

            private AttachmentFragmentSubcomponentImpl(AttachmentFragment instance) {
            }

            @Override
            public void inject(AttachmentFragment instance) {
                injectAttachment(instance);
            }

            private AttachmentFragment injectAttachment(AttachmentFragment instance) {
                // FactoryInjector sets the view-model factory on the attachment fragment.
                FactoryInjector.injectViewModelFactory(instance, InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the attachment injector.
         */
        private final class AttachmentFragmentSubcomponentBuilder implements AttachmentModule.Subcomponent.Builder {
            @Override
            public AttachmentModule.Subcomponent create(AttachmentFragment instance) {
                Preconditions.checkNotNull(instance);
                return new AttachmentFragmentSubcomponentImpl(instance);
            }
        }



        /**
         * Injector for CallSurveyBottomSheetDialogFragment under SharedModule. It is a dialog
         * fragment but is injected in the same way as the regular fragments.
         */
        private final class SharedInjector implements SharedModule.Subcomponent {
            private SharedInjector(CallSurveyBottomSheetDialogFragment instance) {
            }

            @Override
            public void inject(CallSurveyBottomSheetDialogFragment instance) {
                injectShared(instance);
            }

            private CallSurveyBottomSheetDialogFragment injectShared(CallSurveyBottomSheetDialogFragment instance) {
                // Sets the view-model factory for the call-survey sheet, obtained from this
                // subcomponent's provider at the moment of injection.
                CallSurveyBottomSheetDialogFragmentInjector.injectViewModelFactory(instance,
                        InCallSubcomponentImpl.this.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for the call-survey injector. It is the last builder of the in-call subcomponent
         * and keeps the same null-check-then-construct contract.
         */
        private final class SharedSubcomponentBuilder implements SharedModule.Subcomponent.Builder {
            @Override
            public SharedModule.Subcomponent create(CallSurveyBottomSheetDialogFragment instance) {
                Preconditions.checkNotNull(instance);
                return new SharedInjector(instance);
            }
        }

    }
}
