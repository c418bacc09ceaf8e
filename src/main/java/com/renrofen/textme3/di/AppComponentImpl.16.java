/*
 * Wires dependencies into activities and the fragments they host. The application component holds
 * one factory per activity type; each factory rejects a null activity and builds that activity's
 * subcomponent. The app-lock activity subcomponent nests, for each fragment type, a builder whose
 * create rejects null and returns a small subcomponent object. That object's inject calls a
 * private injectMembers, which reads providers held by the enclosing activity subcomponent (or,
 * for the pin-code screen, the application component) and passes the results to static helpers in
 * the fragments' packages. Providers are read only inside injectMembers, so nothing is fetched
 * until inject is called.
 */
package com.renrofen.textme3.di;

import android.app.Application;
import android.os.PowerManager;
import androidx.lifecycle.ViewModelProvider;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivityModule;
import com.renrofen.textme3.di.dependency.TestWithDaggerActivityModule;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.ui.binding.AccountPreferenceModule;
import com.renrofen.textme3.di.ui.binding.AttachmentModule;
import com.renrofen.textme3.di.ui.binding.AuthenticationFirstModule;
import com.renrofen.textme3.di.ui.binding.AuthenticationModule;
import com.renrofen.textme3.di.ui.binding.CallForwardModule;
import com.renrofen.textme3.di.ui.binding.CallLogModule;
import com.renrofen.textme3.di.ui.binding.CameraModule;
import com.renrofen.textme3.di.ui.binding.ContactModule;
import com.renrofen.textme3.di.ui.binding.ConversationInfoModule;
import com.renrofen.textme3.di.ui.binding.DebugWidgetModule;
import com.renrofen.textme3.di.ui.binding.LogoutModule;
import com.renrofen.textme3.di.ui.binding.PreferenceDetailModule;
import com.renrofen.textme3.di.ui.binding.PreferenceListModule;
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
import com.renrofen.textme3.ui.activity.authentication.reversepick.AuthWebFragmentInjector;
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment;
import com.renrofen.textme3.ui.activity.authentication.welcome.DynamicWelcomeFragment;
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeBaseInjector;
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeFragment;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentFragment;
import com.renrofen.textme3.ui.activity.main.attachment.FactoryInjector;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardFragment;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardFragmentInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragment;
import com.renrofen.textme3.ui.activity.main.camera.CameraFragmentInjector;
import com.renrofen.textme3.ui.activity.main.camera.CameraxFragment;
import com.renrofen.textme3.ui.activity.main.contact.ContactFragmentInjector;
import com.renrofen.textme3.ui.activity.main.contact.ContactsFragment;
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
import com.renrofen.textme3.ui.activity.main.shared.ViewModelFactoryInjector;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogFragment;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogFragmentHelper;
import com.renrofen.textme3.ui.activity.shared.tml.TMLFragment;
import com.renrofen.textme3.ui.activity.shared.tml.TmlViewModelInjector;
import com.renrofen.textme3.ui.activity.test.TestWithDaggerActivity;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheet;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheetInjector;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger application component: builds the activity subcomponents and their fragment injectors.
public final class AppComponentImpl implements AppComponent {
    private Provider<PowerManager> powerManagerProvider;
    private Provider<RateFinderViewModel> rateFinderViewModelProvider;
    private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Builder> linphoneServiceSubcomponentBuilderProvider;
    private Provider<FcmServiceModule.FcmServiceSubcomponent.Builder> activityBuilderProvider;
    private final Application application;

    /**
     * Factory for the main activity's subcomponent. Every create call builds a new subcomponent,
     * so two main activity instances never share one.
     */
    private final class MainActivitySubcomponentBuilder implements NewMainActivityModule.NewMainActivitySubcomponent.NewMainActivitySubcomponentFactory {
        @Override
        public NewMainActivityModule.NewMainActivitySubcomponent create(NewMainActivity activity) {
            // Preconditions.checkNotNull throws NullPointerException on null, so a null activity
            // fails here before any subcomponent object exists.
            Preconditions.checkNotNull(activity);
            return new NewMainActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Factory for the test activity's subcomponent. It follows the same null-check-then-construct
     * path as the main activity factory and passes no module objects.
     */
    private final class TestWithDaggerActivitySubcomponentBuilder implements TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.TestWithDaggerActivitySubcomponentFactory {
        @Override
        public TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent create(TestWithDaggerActivity activity) {
            // A null activity stops here with NullPointerException, so the subcomponent
            // constructor only ever receives a non-null activity.
            Preconditions.checkNotNull(activity);
            return new TestWithDaggerActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Unlike the main and test factories, this builds new AppRepositoryModule and
     * ContactsDataModule objects on each call and hands them to the new subcomponent, so two
     * authentication activities never share module instances.
     */
    private final class AuthenticationActivitySubcomponentBuilder implements AuthenticationActivityModule.AuthenticationActivitySubcomponent.AuthenticationActivitySubcomponentFactory {
        @Override
        public AuthenticationActivityModule.AuthenticationActivitySubcomponent create(AuthenticationActivity activity) {
            // The null check runs before the two modules are constructed, so a null activity
            // creates no module objects.
            Preconditions.checkNotNull(activity);
            return new AuthenticationActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), activity);
        }
    }

    /**
     * Mirrors the authentication factory: each create makes its own AppRepositoryModule and
     * ContactsDataModule and passes them, with the activity, into a new app-lock subcomponent.
     */
    private final class AppLockActivitySubcomponentBuilder implements AppLockActivityModule.AppLockActivitySubcomponent.AppLockActivitySubcomponentFactory {
        @Override
        public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity activity) {
            // Rejects null with NullPointerException before any modules or subcomponent are built.
            Preconditions.checkNotNull(activity);
            return new AppLockActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), activity);
        }
    }

    /**
     * Activity-level container for the app-lock activity. It holds the providers that the nested
     * fragment injectors read, and it declares a builder and an injector for each fragment type it
     * can host. The nested classes are inner, not static, which is how each injectMembers reaches
     * this instance's providers through AppLockActivitySubcomponentImpl.this.
     */
    private final class AppLockActivitySubcomponentImpl implements AppLockActivityModule.AppLockActivitySubcomponent {
        /**
         * Read by every fragment injector below except the two profile injectors and the pin-code
         * injector. Each injectMembers calls get() when inject runs, so a fragment receives
         * whatever this provider returns at that moment.
         */
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        private Provider<TmlModule.Subcomponent.Builder> tmlBuilder;
        private Provider<PreferenceDetailModule.Subcomponent.Builder> preferenceFragmentBuilder;
        private Provider<LogoutModule.Subcomponent.Builder> logoutBuilder;
        private Provider<ConversationInfoModule.Subcomponent.Builder> conversationInfoBuilder;
        private Provider<DevToolsViewModel> devToolsViewModel;
        /**
         * Holds the ContactsDataModule that AppLockActivitySubcomponentBuilder created for this
         * one activity, so it is never shared with another app-lock activity.
         */
        private final ContactsDataModule activityModule;

        /**
         * Called only from AppLockActivitySubcomponentBuilder.create in this file, which has
         * already null-checked the activity and supplies new module objects.
         */
        private AppLockActivitySubcomponentImpl(AppRepositoryModule appRepositoryModule, ContactsDataModule contactsDataModule, AppLockActivity activity) {
            this.activityModule = contactsDataModule;
        }

        /**
         * Builder for the call log screen. create null-checks the fragment and then returns a new
         * call log subcomponent for it.
         */
        private final class CallLogSubcomponentBuilder implements CallLogModule.Subcomponent.Builder {
            @Override
            public CallLogModule.Subcomponent create(CallLogFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new CallLogSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the logout screen. It keeps no fields of its own, so every value it hands
         * out comes from the enclosing activity subcomponent.
         */
        private final class LogoutSubcomponentImpl implements LogoutModule.Subcomponent {
            private LogoutSubcomponentImpl(LogoutFragment fragment) {}

            @Override
            public void inject(LogoutFragment fragment) {
                // inject only delegates. All member writes happen in injectMembers, which returns
                // the same fragment after setting it up.
                injectMembers(fragment);
            }

            private LogoutFragment injectMembers(LogoutFragment fragment) {
                // get() runs once per inject call. Injecting the same fragment twice asks the
                // provider twice and leaves the fragment holding the second result.
                LogoutFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builds the logout injector. A new injector object is made on each create call, not
         * reused.
         */
        private final class LogoutSubcomponentBuilder implements LogoutModule.Subcomponent.Builder {
            @Override
            public LogoutModule.Subcomponent create(LogoutFragment fragment) {
                // A null fragment throws NullPointerException here, before the logout injector is
                // built.
                Preconditions.checkNotNull(fragment);
                return new LogoutSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the dynamic welcome screen. It uses WelcomeBaseInjector, the same helper as
         * the WelcomeFragment injector below, so both welcome variants receive the factory through
         * one setter.
         */
        private final class AuthenticationSubcomponentImpl implements AuthenticationFirstModule.Subcomponent {
            private AuthenticationSubcomponentImpl(DynamicWelcomeFragment fragment) {}

            @Override
            public void inject(DynamicWelcomeFragment fragment) {
                // Delegates to injectMembers, which performs the single member write.
                injectMembers(fragment);
            }

            private DynamicWelcomeFragment injectMembers(DynamicWelcomeFragment fragment) {
                // Passes the activity's view model factory through the shared welcome helper. This
                // is the only member this injector sets.
                WelcomeBaseInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the dynamic welcome injector. It uses the same null-check-then-construct
         * pattern as the other fragment builders.
         */
        private final class AuthenticationSubcomponentBuilder2 implements AuthenticationFirstModule.Subcomponent.Builder {
            @Override
            public AuthenticationFirstModule.Subcomponent create(DynamicWelcomeFragment fragment) {
                // Rejects a null fragment with NullPointerException before the injector is
                // created.
                Preconditions.checkNotNull(fragment);
                return new AuthenticationSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the standard welcome fragment. Apart from the fragment type, it matches the
         * dynamic welcome injector above, including the helper it calls.
         */
        private final class AuthenticationFragmentSubcomponentImpl implements WelcomeFragmentModule.Subcomponent {
            private AuthenticationFragmentSubcomponentImpl(WelcomeFragment fragment) {}

            @Override
            public void inject(WelcomeFragment fragment) {
                injectMembers(fragment);
            }

            private WelcomeFragment injectMembers(WelcomeFragment fragment) {
                // Same WelcomeBaseInjector.setViewModelFactory call as the dynamic welcome path.
                // It takes a fresh get() from the same activity-level provider.
                WelcomeBaseInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the standard welcome injector. Each call returns a new injector object.
         */
        private final class AuthenticationFragmentSubcomponentBuilder implements WelcomeFragmentModule.Subcomponent.Builder {
            @Override
            public WelcomeFragmentModule.Subcomponent create(WelcomeFragment fragment) {
                // Throws NullPointerException on a null fragment, so no injector is built for it.
                Preconditions.checkNotNull(fragment);
                return new AuthenticationFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the camera screen. Its only dependency is the activity-level view model
         * factory.
         */
        private final class CameraSubcomponentImpl implements CameraModule.Subcomponent {
            private CameraSubcomponentImpl(CameraxFragment fragment) {}

            @Override
            public void inject(CameraxFragment fragment) {
                injectMembers(fragment);
            }

            private CameraxFragment injectMembers(CameraxFragment fragment) {
                // The factory is handed over through CameraFragmentInjector. The value is read
                // from the provider only when inject is called, not when the builder runs.
                CameraFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the camera injector. It null-checks the fragment before construction, like
         * the other builders.
         */
        private final class CameraFragmentSubcomponentBuilder implements CameraModule.Subcomponent.Builder {
            @Override
            public CameraModule.Subcomponent create(CameraxFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new CameraSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the account screen. It is the only shown injector that sets both the view
         * model factory and the avatar selector.
         */
        private final class AccountSubcomponentImpl implements AccountPreferenceModule.Subcomponent {
            private AccountSubcomponentImpl(AccountFragment fragment) {}

            @Override
            public void inject(AccountFragment fragment) {
                injectMembers(fragment);
            }

            private AccountFragment injectMembers(AccountFragment fragment) {
                // Sets the factory before the avatar selector. If the second get() throws, the
                // fragment is left with only the factory set.
                AccountFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                // Reads the avatar selector provider held by the activity subcomponent. The two
                // profile injectors below read the same provider.
                AccountFragmentInjector.setAvatarSelector(fragment, (AvatarSelector) AppLockActivitySubcomponentImpl.this.avatarSelector.get());
                return fragment;
            }
        }

        /**
         * Builder for the account injector. Each create call makes a new injector object.
         */
        private final class AccountPreferenceSubcomponentBuilder implements AccountPreferenceModule.Subcomponent.Builder {
            @Override
            public AccountPreferenceModule.Subcomponent create(AccountFragment fragment) {
                // A null fragment fails here with NullPointerException.
                Preconditions.checkNotNull(fragment);
                return new AccountSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for profile management. Unlike most screens here, it receives no view model
         * factory, only the avatar selector.
         */
        private final class ProfileManagementSubcomponentImpl implements ProfileManagementModule.Subcomponent {
            private ProfileManagementSubcomponentImpl(ProfileManagementFragment fragment) {}

            @Override
            public void inject(ProfileManagementFragment fragment) {
                injectMembers(fragment);
            }

            private ProfileManagementFragment injectMembers(ProfileManagementFragment fragment) {
                // Uses the same activity-level avatar selector provider as the account and profile
                // overview injectors, calling get() once per inject.
                ProfileManagementFragmentHelper.injectAvatarSelector(fragment, (AvatarSelector) AppLockActivitySubcomponentImpl.this.avatarSelector.get());
                return fragment;
            }
        }

        /**
         * Builder for the profile management injector. It follows the same
         * null-check-then-construct steps as the other builders.
         */
        private final class ProfileManagementSubcomponentBuilder implements ProfileManagementModule.Subcomponent.Builder {
            @Override
            public ProfileManagementModule.Subcomponent create(ProfileManagementFragment fragment) {
                // Rejects null with NullPointerException before the injector exists.
                Preconditions.checkNotNull(fragment);
                return new ProfileManagementSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the profile overview screen. It sets only the avatar selector, matching the
         * profile management injector.
         */
        private final class ProfileOverviewSubcomponentImpl implements ProfileOverviewModule.Subcomponent {
            private ProfileOverviewSubcomponentImpl(ProfileOverviewFragment fragment) {}

            @Override
            public void inject(ProfileOverviewFragment fragment) {
                injectMembers(fragment);
            }

            private ProfileOverviewFragment injectMembers(ProfileOverviewFragment fragment) {
                // Hands the avatar selector over through ProfileOverviewFragmentHelper. Its source
                // is the same provider the profile management path reads.
                ProfileOverviewFragmentHelper.injectAvatarSelector(fragment, (AvatarSelector) AppLockActivitySubcomponentImpl.this.avatarSelector.get());
                return fragment;
            }
        }

        /**
         * Builder for the profile overview injector. Each call returns a new injector.
         */
        private final class ProfileOverviewSubcomponentBuilder implements ProfileOverviewModule.Subcomponent.Builder {
            @Override
            public ProfileOverviewModule.Subcomponent create(ProfileOverviewFragment fragment) {
                // A null fragment throws NullPointerException here.
                Preconditions.checkNotNull(fragment);
                return new ProfileOverviewSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the phone preferences screen, wired through PreferenceDetailModule.
         */
        private final class PreferenceSubcomponentImpl implements PreferenceDetailModule.Subcomponent {
            private PreferenceSubcomponentImpl(PhonePreferencesFragment fragment) {}

            @Override
            public void inject(PhonePreferencesFragment fragment) {
                injectMembers(fragment);
            }

            private PhonePreferencesFragment injectMembers(PhonePreferencesFragment fragment) {
                // The helper's setter is named injectVmFactory, but it receives the same
                // activity-level view model factory as the other screens.
                PhonePreferencesFragmentInjector.injectVmFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the phone preferences injector. It null-checks the fragment before
         * constructing the injector.
         */
        private final class PreferenceSubcomponentBuilder implements PreferenceDetailModule.Subcomponent.Builder {
            @Override
            public PreferenceDetailModule.Subcomponent create(PhonePreferencesFragment fragment) {
                // Throws NullPointerException on a null fragment.
                Preconditions.checkNotNull(fragment);
                return new PreferenceSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the TML fragment. Its only member write is the view model factory.
         */
        private final class TmlSubcomponentImpl implements TmlModule.Subcomponent {
            private TmlSubcomponentImpl(TMLFragment fragment) {}

            @Override
            public void inject(TMLFragment fragment) {
                injectMembers(fragment);
            }

            private TMLFragment injectMembers(TMLFragment fragment) {
                // The factory goes through TmlViewModelInjector, with one get() per inject call.
                TmlViewModelInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the TML injector. Each create call builds a new injector object.
         */
        private final class TmlSubcomponentBuilder implements TmlModule.Subcomponent.Builder {
            @Override
            public TmlModule.Subcomponent create(TMLFragment fragment) {
                // Rejects a null fragment before construction.
                Preconditions.checkNotNull(fragment);
                return new TmlSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the preference categories list screen.
         */
        private final class PreferencesCategoriesSubcomponentImpl implements PreferencesCategoriesModule.Subcomponent {
            private PreferencesCategoriesSubcomponentImpl(PreferencesCategoriesFragment fragment) {}

            @Override
            public void inject(PreferencesCategoriesFragment fragment) {
                injectMembers(fragment);
            }

            private PreferencesCategoriesFragment injectMembers(PreferencesCategoriesFragment fragment) {
                // Sets the view model factory, which is the only dependency this screen receives
                // here.
                PreferencesCategoriesFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the preference categories injector. It uses the same
         * null-check-then-construct pattern as the rest.
         */
        private final class PreferencesCategoriesSubcomponentBuilder implements PreferencesCategoriesModule.Subcomponent.Builder {
            @Override
            public PreferencesCategoriesModule.Subcomponent create(PreferencesCategoriesFragment fragment) {
                // A null fragment fails with NullPointerException here.
                Preconditions.checkNotNull(fragment);
                return new PreferencesCategoriesSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the reverse pick number fragment, wired through AuthenticationModule.
         */
        private final class AuthenticationPasswordSubcomponentImpl implements AuthenticationModule.Subcomponent {
            private AuthenticationPasswordSubcomponentImpl(ReversePickNumberFragment fragment) {}

            @Override
            public void inject(ReversePickNumberFragment fragment) {
                injectMembers(fragment);
            }

            private ReversePickNumberFragment injectMembers(ReversePickNumberFragment fragment) {
                // The factory is handed over through AuthWebFragmentInjector.setViewModelFactory,
                // from the same activity-level provider.
                AuthWebFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the reverse pick number injector. Each call returns a new injector.
         */
        private final class AuthenticationPasswordSubcomponentBuilder implements AuthenticationModule.Subcomponent.Builder {
            @Override
            public AuthenticationModule.Subcomponent create(ReversePickNumberFragment fragment) {
                // Throws NullPointerException on a null fragment before the injector is built.
                Preconditions.checkNotNull(fragment);
                return new AuthenticationPasswordSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the contacts list screen.
         */
        private final class ContactSubcomponentImpl implements ContactModule.Subcomponent {
            private ContactSubcomponentImpl(ContactsFragment fragment) {}

            @Override
            public void inject(ContactsFragment fragment) {
                injectMembers(fragment);
            }

            private ContactsFragment injectMembers(ContactsFragment fragment) {
                // Sets the activity's view model factory through ContactFragmentInjector, reading
                // the provider when inject runs.
                ContactFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the contacts injector. It null-checks the fragment, then constructs the
         * injector.
         */
        private final class ContactSubcomponentBuilder implements ContactModule.Subcomponent.Builder {
            @Override
            public ContactModule.Subcomponent create(ContactsFragment fragment) {
                // Rejects null with NullPointerException.
                Preconditions.checkNotNull(fragment);
                return new ContactSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the pin-code management screen. It is the only shown injector that reads
         * from the application component instead of the activity subcomponent.
         */
        private final class AppLockPreferenceSubcomponentImpl implements PreferenceListModule.Subcomponent {
            private AppLockPreferenceSubcomponentImpl(ManagePinCodeFragment fragment) {}

            @Override
            public void inject(ManagePinCodeFragment fragment) {
                injectMembers(fragment);
            }

            private ManagePinCodeFragment injectMembers(ManagePinCodeFragment fragment) {
                // AppComponentImpl.this reaches the outer application component's provider. This
                // screen therefore gets its lock manager from there, not from this activity
                // subcomponent.
                PreferenceAccountUtil.injectAppLockManager(fragment, (AppLockManager2) AppComponentImpl.this.appLockManagerProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the pin-code injector. Each create call makes a new injector object.
         */
        private final class AppLockPreferenceSubcomponentBuilder implements PreferenceListModule.Subcomponent.Builder {
            @Override
            public PreferenceListModule.Subcomponent create(ManagePinCodeFragment fragment) {
                // A null fragment throws NullPointerException before the injector exists.
                Preconditions.checkNotNull(fragment);
                return new AppLockPreferenceSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the security preferences screen.
         */
        private final class SecuritySubcomponentImpl implements SecurityPreferencesModule.Subcomponent {
            private SecuritySubcomponentImpl(SecurityPreferencesFragment fragment) {}

            @Override
            public void inject(SecurityPreferencesFragment fragment) {
                injectMembers(fragment);
            }

            private SecurityPreferencesFragment injectMembers(SecurityPreferencesFragment fragment) {
                // Passes the activity's view model factory through
                // SecurityPreferencesFragmentMembersInjector.
                SecurityPreferencesFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the security preferences injector. It follows the same
         * null-check-then-construct steps as the others.
         */
        private final class SecuritySubcomponentBuilder implements SecurityPreferencesModule.Subcomponent.Builder {
            @Override
            public SecurityPreferencesModule.Subcomponent create(SecurityPreferencesFragment fragment) {
                // Rejects a null fragment with NullPointerException.
                Preconditions.checkNotNull(fragment);
                return new SecuritySubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the call forwarding screen.
         */
        private final class CallForwardSubcomponentImpl implements CallForwardModule.Subcomponent {
            private CallForwardSubcomponentImpl(CallForwardFragment fragment) {}

            @Override
            public void inject(CallForwardFragment fragment) {
                injectMembers(fragment);
            }

            private CallForwardFragment injectMembers(CallForwardFragment fragment) {
                // Sets the view model factory through CallForwardFragmentInjector, with one
                // provider read per inject.
                CallForwardFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the call forward injector. Each call builds a new injector.
         */
        private final class CallForwardSubcomponentBuilder implements CallForwardModule.Subcomponent.Builder {
            @Override
            public CallForwardModule.Subcomponent create(CallForwardFragment fragment) {
                // Throws NullPointerException on a null fragment.
                Preconditions.checkNotNull(fragment);
                return new CallForwardSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the voicemail log screen.
         */
        private final class VoicemailLogSubcomponentImpl implements VoicemailLogModule.Subcomponent {
            private VoicemailLogSubcomponentImpl(VoicemailLogFragment fragment) {}

            @Override
            public void inject(VoicemailLogFragment fragment) {
                injectMembers(fragment);
            }

            private VoicemailLogFragment injectMembers(VoicemailLogFragment fragment) {
                // Hands over the factory through VoicemailLogFragmentHelper, reading the shared
                // activity-level provider.
                VoicemailLogFragmentHelper.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the voicemail log injector. It null-checks the fragment before constructing
         * the injector.
         */
        private final class VoicemailLogSubcomponentBuilder implements VoicemailLogModule.Subcomponent.Builder {
            @Override
            public VoicemailLogModule.Subcomponent create(VoicemailLogFragment fragment) {
                // A null fragment fails here before anything is built.
                Preconditions.checkNotNull(fragment);
                return new VoicemailLogSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the attachment sheet fragment.
         */
        private final class AttachmentSheetSubcomponentImpl implements AttachmentModule.Subcomponent {
            private AttachmentSheetSubcomponentImpl(AttachmentFragment fragment) {}

            @Override
            public void inject(AttachmentFragment fragment) {
                injectMembers(fragment);
            }

            private AttachmentFragment injectMembers(AttachmentFragment fragment) {
                // The factory goes through FactoryInjector, with the provider read when inject is
                // called.
                FactoryInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the attachment sheet injector. Each create call returns a new injector
         * object.
         */
        private final class AttachmentSheetSubcomponentBuilder implements AttachmentModule.Subcomponent.Builder {
            @Override
            public AttachmentModule.Subcomponent create(AttachmentFragment fragment) {
                // Rejects null with NullPointerException.
                Preconditions.checkNotNull(fragment);
                return new AttachmentSheetSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the call survey bottom sheet, wired through SharedModule.
         */
        private final class SharedSubcomponentImpl implements SharedModule.Subcomponent {
            private SharedSubcomponentImpl(CallSurveyBottomSheetDialogFragment fragment) {}

            @Override
            public void inject(CallSurveyBottomSheetDialogFragment fragment) {
                injectMembers(fragment);
            }

            private CallSurveyBottomSheetDialogFragment injectMembers(CallSurveyBottomSheetDialogFragment fragment) {
                // Sets the view model factory through ViewModelFactoryInjector, from the same
                // provider the other screens read.
                ViewModelFactoryInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        /**
         * Builder for the shared call survey injector. It null-checks the fragment, then
         * constructs the injector.
         */
        private final class SharedSubcomponentBuilder implements SharedModule.Subcomponent.Builder {
            @Override
            public SharedModule.Subcomponent create(CallSurveyBottomSheetDialogFragment fragment) {
                // A null fragment throws NullPointerException before the injector is built.
                Preconditions.checkNotNull(fragment);
                return new SharedSubcomponentImpl(fragment);
            }
        }

        /**
         * Injector for the developer tools bottom sheet. Like most screens here, it receives only
         * the activity's view model factory.
         */
        private final class DevToolsSubcomponentImpl implements DebugWidgetModule.Subcomponent {
            private DevToolsSubcomponentImpl(DevToolsBottomSheet fragment) {}

            @Override
            public void inject(DevToolsBottomSheet fragment) {
                injectMembers(fragment);
            }

            private DevToolsBottomSheet injectMembers(DevToolsBottomSheet fragment) {
                // Passes the factory through DevToolsBottomSheetInjector. The provider is read
                // only when inject runs on a sheet.
                DevToolsBottomSheetInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

    }
}
