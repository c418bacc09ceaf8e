/*
 * Hand-written Dagger-style graph for the app. The root component holds the Application and
 * app-wide providers, and nested factories turn each activity into its own subcomponent. Inside
 * the authentication activity subcomponent, each fragment type gets a pair of classes: a Factory
 * checks the fragment and builds a subcomponent, and that subcomponent's inject method writes
 * dependencies into the fragment through a static injector helper. Nested classes are non-static,
 * so fragment subcomponents read providers from their enclosing activity subcomponent or from the
 * root. Providers are only asked for values when inject runs, never when a factory's create builds
 * a subcomponent.
 */
package com.renrofen.textme3.di;

import android.app.Application;
import android.os.PowerManager;
import androidx.lifecycle.ViewModelProvider;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.di.module.activity.ActivityModule;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivityModule;
import com.renrofen.textme3.di.dependency.TestWithDaggerActivityModule;
import com.renrofen.textme3.di.ui.binding.AccountPreferenceModule;
import com.renrofen.textme3.di.ui.binding.AttachmentModule;
import com.renrofen.textme3.di.ui.binding.CallForwardModule;
import com.renrofen.textme3.di.ui.binding.CallLogModule;
import com.renrofen.textme3.di.ui.binding.CameraModule;
import com.renrofen.textme3.di.ui.binding.ContactModule;
import com.renrofen.textme3.di.ui.binding.ConversationInfoModule;
import com.renrofen.textme3.di.module.activity.fragment.DynamicWelcomeModule;
import com.renrofen.textme3.di.ui.binding.LogoutModule;
import com.renrofen.textme3.di.ui.binding.PreferenceDetailModule;
import com.renrofen.textme3.di.ui.binding.PreferenceListModule;
import com.renrofen.textme3.di.ui.binding.PreferencesCategoriesModule;
import com.renrofen.textme3.di.ui.binding.ProfileManagementModule;
import com.renrofen.textme3.di.ui.binding.ProfileOverviewModule;
import com.renrofen.textme3.di.module.activity.fragment.ReversePickNumberModule;
import com.renrofen.textme3.di.ui.binding.SecurityPreferencesModule;
import com.renrofen.textme3.di.ui.binding.SharedModule;
import com.renrofen.textme3.di.ui.binding.TmlModule;
import com.renrofen.textme3.di.ui.binding.VoicemailLogModule;
import com.renrofen.textme3.di.module.activity.fragment.WelcomeModule;
import com.renrofen.textme3.di.module.activity.viewmodel.ActivityViewModelModule;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.module.service.ServiceModule;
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
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger component implementation wiring the activity, fragment and service injectors.
public final class AppComponentImpl implements AppComponent {
    private Provider<PowerManager> powerManagerProvider;
    private Provider<RateFinderViewModel> rateFinderViewModelProvider;
    private Provider<ServiceModule.ServiceSubcomponent.Factory> serviceSubcomponentFactoryProvider;
    private Provider<FcmServiceModule.FcmServiceSubcomponent.Factory> fcmServiceSubcomponentFactoryProvider;
    /**
     * Read from inside the authentication activity subcomponent through AppComponentImpl.this. One
     * provider therefore backs the PIN code fragment in every activity subcomponent built from
     * this root, whatever activity created it.
     */
    private Provider<AppLockManager2> appLockManagerProvider;
    /**
     * Final and set once in the constructor, so the root keeps the same Application for its whole
     * lifetime.
     */
    private final Application application;

    /**
     * The caller supplies the Application the graph is built for. No subcomponent exists until one
     * of the nested factories is asked for one.
     */
    public AppComponentImpl(Application application) {
        this.application = application;
    }

    /**
     * Builds one subcomponent per call. Two create calls for the same activity give two separate
     * subcomponents that share nothing except the root's state.
     */
    private final class NewMainActivitySubcomponentFactory implements NewMainActivityModule.NewMainActivitySubcomponent.Factory {
        @Override
        public NewMainActivityModule.NewMainActivitySubcomponent create(NewMainActivity activity) {
            // Dagger's Preconditions.checkNotNull throws NullPointerException on null. A missing
            // activity is therefore reported here at creation, before any subcomponent object
            // exists.
            Preconditions.checkNotNull(activity);
            // Only the activity is passed on. Unlike the authentication and app lock factories, no
            // module instances are built here.
            return new NewMainActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Same create-per-call contract as the main activity factory, for the test activity.
     */
    private final class TestWithDaggerActivitySubcomponentFactory implements TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.Factory {
        @Override
        public TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent create(TestWithDaggerActivity activity) {
            // Rejects a null activity with NullPointerException before construction.
            Preconditions.checkNotNull(activity);
            return new TestWithDaggerActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Each call builds fresh ActivityModule and ActivityViewModelModule instances. Two
     * authentication activities therefore never share module objects, only what they reach through
     * the root component.
     */
    private final class AuthenticationActivitySubcomponentFactory implements AuthenticationActivityModule.AuthenticationActivitySubcomponent.Factory {
        @Override
        public AuthenticationActivityModule.AuthenticationActivitySubcomponent create(AuthenticationActivity activity) {
            // The null check runs before the modules are built, so a null activity creates no
            // module objects at all.
            Preconditions.checkNotNull(activity);
            // The arguments follow the constructor's parameter order: activity module, view model
            // module, then the activity.
            return new AuthenticationActivitySubcomponentImpl(new ActivityModule(), new ActivityViewModelModule(), activity);
        }
    }

    /**
     * Wired like the authentication factory: new module instances on every call, then a new
     * subcomponent for the given app lock activity.
     */
    private final class AppLockActivitySubcomponentFactory implements AppLockActivityModule.AppLockActivitySubcomponent.Factory {
        @Override
        public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity activity) {
            // Throws NullPointerException for a null activity, so no subcomponent or module is
            // created in that case.
            Preconditions.checkNotNull(activity);
            return new AppLockActivitySubcomponentImpl(new ActivityModule(), new ActivityViewModelModule(), activity);
        }
    }

    private final class FcmServiceSubcomponentImpl implements FcmServiceModule.FcmServiceSubcomponent {
        private FcmServiceSubcomponentImpl(FCMService service) {}

        @Override
        public void inject(FCMService service) {}
    }

    /**
     * Activity-level subcomponent. Its providers are shared by every fragment subcomponent nested
     * inside it. Those inner classes reach the fields through
     * AuthenticationActivitySubcomponentImpl.this, so each fragment subcomponent is bound to the
     * activity subcomponent instance whose factory created it.
     */
    private final class AuthenticationActivitySubcomponentImpl implements AuthenticationActivityModule.AuthenticationActivitySubcomponent {
        /**
         * Read by fifteen of the eighteen fragment injectors below. The profile management,
         * profile overview and PIN code injectors do not use it. get() is called on every inject,
         * so whether fragments share one factory object depends on how this provider is bound.
         */
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        /**
         * Read by the account, profile management and profile overview injectors. Each inject call
         * makes its own get() call.
         */
        private Provider<AvatarSelector> avatarSelectorProvider;
        /**
         * These hold factories, not subcomponents: a fragment subcomponent comes into being only
         * when a factory's create is called with a fragment.
         */
        private Provider<TmlModule.TMLFragmentSubcomponent.Factory> tmlFragmentSubcomponentFactoryProvider;
        private Provider<PreferenceDetailModule.PhonePreferencesFragmentSubcomponent.Factory> phonePreferencesFragmentSubcomponentFactoryProvider;
        private Provider<ProfileOverviewModule.ProfileOverviewFragmentSubcomponent.Factory> profileOverviewFragmentSubcomponentFactoryProvider;
        private Provider<LogoutModule.LogoutFragmentSubcomponent.Factory> logoutFragmentSubcomponentFactoryProvider;
        private Provider<ConversationInfoModule.ConversationInfoFragmentSubcomponent.Factory> conversationInfoFragmentSubcomponentFactoryProvider;
        private Provider<DevToolsViewModel> devToolsViewModelProvider;
        /**
         * Final, so the view model module chosen by the creating factory stays fixed for the
         * lifetime of this activity subcomponent.
         */
        private final ActivityViewModelModule activityViewModelModule;

        /**
         * Only the view model module is assigned to a field here. The constructor asks no provider
         * for a value.
         */
        private AuthenticationActivitySubcomponentImpl(ActivityModule activityModule, ActivityViewModelModule activityViewModelModule, AuthenticationActivity activity) {
            this.activityViewModelModule = activityViewModelModule;
        }

        /**
         * Returns a new call log subcomponent per fragment. A null fragment makes checkNotNull
         * throw NullPointerException first.
         */
        private final class CallLogFragmentSubcomponentFactory implements CallLogModule.CallLogFragmentSubcomponent.Factory {
            @Override
            public CallLogModule.CallLogFragmentSubcomponent create(CallLogFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new CallLogFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for one logout fragment. The constructor keeps nothing, so the fragment
         * that actually gets filled is the one passed to inject, which may differ from the one
         * passed to create.
         */
        private final class LogoutFragmentSubcomponentImpl implements LogoutModule.LogoutFragmentSubcomponent {
            private LogoutFragmentSubcomponentImpl(LogoutFragment fragment) {}

            @Override
            public void inject(LogoutFragment fragment) {
                // Delegates to the helper and drops its return value, since the inject contract
                // returns void.
                injectLogoutFragment(fragment);
            }

            /**
             * Resolves the view model factory from the enclosing activity subcomponent at call
             * time and hands it to the generated-style members injector, which sets it on the
             * fragment. Returning the fragment allows chaining but no caller here uses it.
             */
            private LogoutFragment injectLogoutFragment(LogoutFragment fragment) {
                // The cast must succeed at run time: whatever viewModelFactoryProvider returns has
                // to be a ViewModelProvider.Factory, or this line throws ClassCastException.
                LogoutFragment_MembersInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class LogoutFragmentSubcomponentFactory implements LogoutModule.LogoutFragmentSubcomponent.Factory {
            /**
             * Every call yields a fresh logout subcomponent. Nothing is cached between calls.
             */
            @Override
            public LogoutModule.LogoutFragmentSubcomponent create(LogoutFragment fragment) {
                // Null fragments are rejected here with NullPointerException, before the
                // subcomponent is built.
                Preconditions.checkNotNull(fragment);
                return new LogoutFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the static welcome fragment. It shares its injection path with the
         * dynamic welcome fragment below.
         */
        private final class WelcomeFragmentSubcomponentImpl implements WelcomeModule.WelcomeFragmentSubcomponent {
            private WelcomeFragmentSubcomponentImpl(WelcomeFragment fragment) {}

            @Override
            public void inject(WelcomeFragment fragment) {
                injectWelcomeFragment(fragment);
            }

            /**
             * Uses WelcomeBaseInjector, the same helper the dynamic welcome subcomponent uses.
             * That helper must accept both fragment types, so changing its signature affects both
             * screens.
             */
            private WelcomeFragment injectWelcomeFragment(WelcomeFragment fragment) {
                // One provider lookup per inject call. Injecting the same fragment twice asks the
                // provider twice and overwrites the first value.
                WelcomeBaseInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class WelcomeFragmentSubcomponentFactory implements WelcomeModule.WelcomeFragmentSubcomponent.Factory {
            @Override
            public WelcomeModule.WelcomeFragmentSubcomponent create(WelcomeFragment fragment) {
                // Throws NullPointerException on a null fragment, then returns a new subcomponent.
                Preconditions.checkNotNull(fragment);
                return new WelcomeFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the dynamic welcome fragment. Its only dependency is the view model
         * factory, set through the shared welcome base helper.
         */
        private final class DynamicWelcomeFragmentSubcomponentImpl implements DynamicWelcomeModule.DynamicWelcomeFragmentSubcomponent {
            private DynamicWelcomeFragmentSubcomponentImpl(DynamicWelcomeFragment fragment) {}

            @Override
            public void inject(DynamicWelcomeFragment fragment) {
                injectDynamicWelcomeFragment(fragment);
            }

            private DynamicWelcomeFragment injectDynamicWelcomeFragment(DynamicWelcomeFragment fragment) {
                // Same call as the static welcome injector. Both fragments get their factory from
                // this activity subcomponent's provider, not from the root.
                WelcomeBaseInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class DynamicWelcomeFragmentSubcomponentFactory implements DynamicWelcomeModule.DynamicWelcomeFragmentSubcomponent.Factory {
            @Override
            public DynamicWelcomeModule.DynamicWelcomeFragmentSubcomponent create(DynamicWelcomeFragment fragment) {
                // A null fragment is rejected before construction. Otherwise a fresh subcomponent
                // is returned on every call.
                Preconditions.checkNotNull(fragment);
                return new DynamicWelcomeFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the CameraX fragment. Injection sets only the view model factory.
         */
        private final class CameraxFragmentSubcomponentImpl implements CameraModule.CameraxFragmentSubcomponent {
            private CameraxFragmentSubcomponentImpl(CameraxFragment fragment) {}

            @Override
            public void inject(CameraxFragment fragment) {
                injectCameraxFragment(fragment);
            }

            private CameraxFragment injectCameraxFragment(CameraxFragment fragment) {
                // Resolves the factory at inject time through the enclosing activity subcomponent
                // and passes it to CameraFragmentInjector.
                CameraFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class CameraxFragmentSubcomponentFactory implements CameraModule.CameraxFragmentSubcomponent.Factory {
            @Override
            public CameraModule.CameraxFragmentSubcomponent create(CameraxFragment fragment) {
                // Fails fast with NullPointerException on a null fragment.
                Preconditions.checkNotNull(fragment);
                return new CameraxFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the account fragment. It is the only one here that sets two members.
         */
        private final class AccountFragmentSubcomponentImpl implements AccountPreferenceModule.AccountFragmentSubcomponent {
            private AccountFragmentSubcomponentImpl(AccountFragment fragment) {}

            @Override
            public void inject(AccountFragment fragment) {
                injectAccountFragment(fragment);
            }

            /**
             * Sets the view model factory first and the avatar selector second, each from its own
             * provider lookup. For example, one inject call makes two get() calls, and injecting
             * the same fragment twice makes four and replaces both members.
             */
            private AccountFragment injectAccountFragment(AccountFragment fragment) {
                AccountFragmentInjector.setViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                // The avatar selector comes from the activity-level provider, so every account
                // fragment injected under this activity subcomponent draws from the same provider.
                AccountFragmentInjector.setAvatarSelector(fragment, AuthenticationActivitySubcomponentImpl.this.avatarSelectorProvider.get());
                return fragment;
            }
        }

        private final class AccountFragmentSubcomponentFactory implements AccountPreferenceModule.AccountFragmentSubcomponent.Factory {
            @Override
            public AccountPreferenceModule.AccountFragmentSubcomponent create(AccountFragment fragment) {
                // Checks for null before building. A null fragment throws and no subcomponent is
                // made.
                Preconditions.checkNotNull(fragment);
                return new AccountFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for profile management. Unlike most fragments here, it gets no view model
         * factory, only an avatar selector.
         */
        private final class ProfileManagementFragmentSubcomponentImpl implements ProfileManagementModule.ProfileManagementFragmentSubcomponent {
            private ProfileManagementFragmentSubcomponentImpl(ProfileManagementFragment fragment) {}

            @Override
            public void inject(ProfileManagementFragment fragment) {
                injectProfileManagementFragment(fragment);
            }

            /**
             * A single provider lookup: the selector is resolved when inject runs and set through
             * ProfileManagementFragmentHelper.
             */
            private ProfileManagementFragment injectProfileManagementFragment(ProfileManagementFragment fragment) {
                ProfileManagementFragmentHelper.injectAvatarSelector(fragment,
                        AuthenticationActivitySubcomponentImpl.this.avatarSelectorProvider.get());
                return fragment;
            }
        }

        private final class ProfileManagementFragmentSubcomponentFactory implements ProfileManagementModule.ProfileManagementFragmentSubcomponent.Factory {
            @Override
            public ProfileManagementModule.ProfileManagementFragmentSubcomponent create(ProfileManagementFragment fragment) {
                // Throws NullPointerException on null, otherwise builds a new subcomponent for the
                // fragment.
                Preconditions.checkNotNull(fragment);
                return new ProfileManagementFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the profile overview fragment. Its dependencies mirror profile
         * management: an avatar selector only.
         */
        private final class ProfileOverviewFragmentSubcomponentImpl implements ProfileOverviewModule.ProfileOverviewFragmentSubcomponent {
            private ProfileOverviewFragmentSubcomponentImpl(ProfileOverviewFragment fragment) {}

            @Override
            public void inject(ProfileOverviewFragment fragment) {
                injectProfileOverviewFragment(fragment);
            }

            /**
             * Resolves the avatar selector from the activity subcomponent at inject time and
             * writes it through ProfileOverviewFragmentHelper.
             */
            private ProfileOverviewFragment injectProfileOverviewFragment(ProfileOverviewFragment fragment) {
                ProfileOverviewFragmentHelper.injectAvatarSelector(fragment,
                        AuthenticationActivitySubcomponentImpl.this.avatarSelectorProvider.get());
                return fragment;
            }
        }

        private final class ProfileOverviewFragmentSubcomponentFactory implements ProfileOverviewModule.ProfileOverviewFragmentSubcomponent.Factory {
            @Override
            public ProfileOverviewModule.ProfileOverviewFragmentSubcomponent create(ProfileOverviewFragment fragment) {
                // A null fragment is rejected with NullPointerException before construction.
                Preconditions.checkNotNull(fragment);
                return new ProfileOverviewFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the phone preferences fragment. It injects a single view model factory.
         */
        private final class PhonePreferencesFragmentSubcomponentImpl implements PreferenceDetailModule.PhonePreferencesFragmentSubcomponent {
            private PhonePreferencesFragmentSubcomponentImpl(PhonePreferencesFragment fragment) {}

            @Override
            public void inject(PhonePreferencesFragment fragment) {
                injectPhonePreferencesFragment(fragment);
            }

            private PhonePreferencesFragment injectPhonePreferencesFragment(PhonePreferencesFragment fragment) {
                // Goes through PhonePreferencesFragmentInjector.injectVmFactory. This helper's
                // method name differs from most others, so renaming helpers must keep this call in
                // step.
                PhonePreferencesFragmentInjector.injectVmFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class PhonePreferencesFragmentSubcomponentFactory implements PreferenceDetailModule.PhonePreferencesFragmentSubcomponent.Factory {
            @Override
            public PreferenceDetailModule.PhonePreferencesFragmentSubcomponent create(PhonePreferencesFragment fragment) {
                // Returns a fresh subcomponent per call after the null check.
                Preconditions.checkNotNull(fragment);
                return new PhonePreferencesFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the TML fragment, injecting its view model factory.
         */
        private final class TMLFragmentSubcomponentImpl implements TmlModule.TMLFragmentSubcomponent {
            private TMLFragmentSubcomponentImpl(TMLFragment fragment) {}

            @Override
            public void inject(TMLFragment fragment) {
                injectTmlFragment(fragment);
            }

            /**
             * Note the helper name: injectTmlFragment, while the fragment type is TMLFragment. It
             * resolves the factory from the enclosing activity subcomponent and passes it to
             * TmlViewModelInjector.
             */
            private TMLFragment injectTmlFragment(TMLFragment fragment) {
                TmlViewModelInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class TMLFragmentSubcomponentFactory implements TmlModule.TMLFragmentSubcomponent.Factory {
            @Override
            public TmlModule.TMLFragmentSubcomponent create(TMLFragment fragment) {
                // Null fragments throw NullPointerException here, so inject is never reached with
                // a subcomponent built for null.
                Preconditions.checkNotNull(fragment);
                return new TMLFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the preference categories fragment. Its only dependency is the view
         * model factory.
         */
        private final class PreferencesCategoriesFragmentSubcomponentImpl implements PreferencesCategoriesModule.PreferencesCategoriesFragmentSubcomponent {
            private PreferencesCategoriesFragmentSubcomponentImpl(PreferencesCategoriesFragment fragment) {}

            @Override
            public void inject(PreferencesCategoriesFragment fragment) {
                injectPreferencesCategoriesFragment(fragment);
            }

            /**
             * One get() per inject call on the activity-level provider. The value is written
             * through PreferencesCategoriesFragmentInjector.
             */
            private PreferencesCategoriesFragment injectPreferencesCategoriesFragment(PreferencesCategoriesFragment fragment) {
                PreferencesCategoriesFragmentInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class PreferencesCategoriesFragmentSubcomponentFactory implements PreferencesCategoriesModule.PreferencesCategoriesFragmentSubcomponent.Factory {
            @Override
            public PreferencesCategoriesModule.PreferencesCategoriesFragmentSubcomponent create(PreferencesCategoriesFragment fragment) {
                // Checks the fragment for null, then builds a new subcomponent.
                Preconditions.checkNotNull(fragment);
                return new PreferencesCategoriesFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the reverse number pick fragment. It injects through the auth web
         * helper instead of a helper named after the fragment.
         */
        private final class ReversePickNumberFragmentSubcomponentImpl implements ReversePickNumberModule.ReversePickNumberFragmentSubcomponent {
            private ReversePickNumberFragmentSubcomponentImpl(ReversePickNumberFragment fragment) {}

            @Override
            public void inject(ReversePickNumberFragment fragment) {
                injectReversePickNumberFragment(fragment);
            }

            private ReversePickNumberFragment injectReversePickNumberFragment(ReversePickNumberFragment fragment) {
                // AuthWebFragmentInjector must accept a ReversePickNumberFragment for this call to
                // compile. Changing that helper's parameter type affects this fragment.
                AuthWebFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class ReversePickNumberFragmentSubcomponentFactory implements ReversePickNumberModule.ReversePickNumberFragmentSubcomponent.Factory {
            @Override
            public ReversePickNumberModule.ReversePickNumberFragmentSubcomponent create(ReversePickNumberFragment fragment) {
                // Throws on a null fragment, otherwise returns a fresh subcomponent.
                Preconditions.checkNotNull(fragment);
                return new ReversePickNumberFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the contacts fragment, setting its view model factory.
         */
        private final class ContactsFragmentSubcomponentImpl implements ContactModule.ContactsFragmentSubcomponent {
            private ContactsFragmentSubcomponentImpl(ContactsFragment fragment) {}

            @Override
            public void inject(ContactsFragment fragment) {
                injectContactsFragment(fragment);
            }

            /**
             * Resolves the factory at inject time from the enclosing activity subcomponent and
             * hands it to ContactFragmentInjector.
             */
            private ContactsFragment injectContactsFragment(ContactsFragment fragment) {
                ContactFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class ContactsFragmentSubcomponentFactory implements ContactModule.ContactsFragmentSubcomponent.Factory {
            @Override
            public ContactModule.ContactsFragmentSubcomponent create(ContactsFragment fragment) {
                // Null fragments are rejected with NullPointerException, and a new subcomponent is
                // made per call.
                Preconditions.checkNotNull(fragment);
                return new ContactsFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the PIN code screen. It is the only fragment subcomponent here that
         * depends on root-level state instead of activity-level state.
         */
        private final class ManagePinCodeFragmentSubcomponentImpl implements PreferenceListModule.ManagePinCodeFragmentSubcomponent {
            private ManagePinCodeFragmentSubcomponentImpl(ManagePinCodeFragment fragment) {}

            @Override
            public void inject(ManagePinCodeFragment fragment) {
                injectManagePinCodeFragment(fragment);
            }

            /**
             * Reaches two levels out, through AppComponentImpl.this, to the root's app lock
             * manager provider. PIN code fragments under any activity subcomponent of this root
             * therefore draw from one provider.
             */
            private ManagePinCodeFragment injectManagePinCodeFragment(ManagePinCodeFragment fragment) {
                // The cast to AppLockManager2 must hold at run time, or this line throws
                // ClassCastException before the fragment is touched.
                PreferenceAccountUtil.injectAppLockManager(fragment, (AppLockManager2) AppComponentImpl.this.appLockManagerProvider.get());
                return fragment;
            }
        }

        private final class ManagePinCodeFragmentSubcomponentFactory implements PreferenceListModule.ManagePinCodeFragmentSubcomponent.Factory {
            @Override
            public PreferenceListModule.ManagePinCodeFragmentSubcomponent create(ManagePinCodeFragment fragment) {
                // Throws NullPointerException on null, otherwise returns a fresh subcomponent.
                Preconditions.checkNotNull(fragment);
                return new ManagePinCodeFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the security preferences fragment, injecting its view model factory.
         */
        private final class SecurityPreferencesFragmentSubcomponentImpl implements SecurityPreferencesModule.SecurityPreferencesFragmentSubcomponent {
            private SecurityPreferencesFragmentSubcomponentImpl(SecurityPreferencesFragment fragment) {}

            @Override
            public void inject(SecurityPreferencesFragment fragment) {
                injectSecurityPreferencesFragment(fragment);
            }

            /**
             * Resolves the factory when inject runs and sets it through
             * SecurityPreferencesFragmentMembersInjector. Nothing is read at construction.
             */
            private SecurityPreferencesFragment injectSecurityPreferencesFragment(SecurityPreferencesFragment fragment) {
                SecurityPreferencesFragmentMembersInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class SecurityPreferencesFragmentSubcomponentFactory implements SecurityPreferencesModule.SecurityPreferencesFragmentSubcomponent.Factory {
            @Override
            public SecurityPreferencesModule.SecurityPreferencesFragmentSubcomponent create(SecurityPreferencesFragment fragment) {
                // Rejects null, then builds a new subcomponent for the given fragment.
                Preconditions.checkNotNull(fragment);
                return new SecurityPreferencesFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the call forwarding fragment, with a single view model factory
         * dependency.
         */
        private final class CallForwardFragmentSubcomponentImpl implements CallForwardModule.CallForwardFragmentSubcomponent {
            private CallForwardFragmentSubcomponentImpl(CallForwardFragment fragment) {}

            @Override
            public void inject(CallForwardFragment fragment) {
                injectCallForwardFragment(fragment);
            }

            /**
             * One lookup on the activity-level provider per inject call, written through
             * CallForwardFragmentInjector.
             */
            private CallForwardFragment injectCallForwardFragment(CallForwardFragment fragment) {
                CallForwardFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class CallForwardFragmentSubcomponentFactory implements CallForwardModule.CallForwardFragmentSubcomponent.Factory {
            @Override
            public CallForwardModule.CallForwardFragmentSubcomponent create(CallForwardFragment fragment) {
                // Null fragments throw NullPointerException. Each valid call gets its own
                // subcomponent.
                Preconditions.checkNotNull(fragment);
                return new CallForwardFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the voicemail log fragment, injecting its view model factory.
         */
        private final class VoicemailLogFragmentSubcomponentImpl implements VoicemailLogModule.VoicemailLogFragmentSubcomponent {
            private VoicemailLogFragmentSubcomponentImpl(VoicemailLogFragment fragment) {}

            @Override
            public void inject(VoicemailLogFragment fragment) {
                injectVoicemailLogFragment(fragment);
            }

            /**
             * Resolves the factory from the enclosing activity subcomponent at inject time and
             * sets it via VoicemailLogFragmentHelper.
             */
            private VoicemailLogFragment injectVoicemailLogFragment(VoicemailLogFragment fragment) {
                VoicemailLogFragmentHelper.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class VoicemailLogFragmentSubcomponentFactory implements VoicemailLogModule.VoicemailLogFragmentSubcomponent.Factory {
            @Override
            public VoicemailLogModule.VoicemailLogFragmentSubcomponent create(VoicemailLogFragment fragment) {
                // Throws on a null fragment before any subcomponent is built.
                Preconditions.checkNotNull(fragment);
                return new VoicemailLogFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the attachment fragment, setting its view model factory.
         */
        private final class AttachmentFragmentSubcomponentImpl implements AttachmentModule.AttachmentFragmentSubcomponent {
            private AttachmentFragmentSubcomponentImpl(AttachmentFragment fragment) {}

            @Override
            public void inject(AttachmentFragment fragment) {
                injectAttachmentFragment(fragment);
            }

            /**
             * Uses the generically named FactoryInjector helper, which must accept an
             * AttachmentFragment. The factory comes from the enclosing activity subcomponent's
             * provider.
             */
            private AttachmentFragment injectAttachmentFragment(AttachmentFragment fragment) {
                FactoryInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class AttachmentFragmentSubcomponentFactory implements AttachmentModule.AttachmentFragmentSubcomponent.Factory {
            @Override
            public AttachmentModule.AttachmentFragmentSubcomponent create(AttachmentFragment fragment) {
                // Null check first, then a fresh subcomponent per call.
                Preconditions.checkNotNull(fragment);
                return new AttachmentFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for the call survey bottom sheet. Like the other fragments here, it only
         * receives a view model factory.
         */
        private final class CallSurveyBottomSheetDialogFragmentSubcomponentImpl implements SharedModule.CallSurveyBottomSheetDialogFragmentSubcomponent {
            private CallSurveyBottomSheetDialogFragmentSubcomponentImpl(CallSurveyBottomSheetDialogFragment fragment) {}

            @Override
            public void inject(CallSurveyBottomSheetDialogFragment fragment) {
                injectCallSurveyBottomSheetDialogFragment(fragment);
            }

            /**
             * Writes through the shared ViewModelFactoryInjector, resolving the factory from the
             * activity subcomponent at the moment inject is called.
             */
            private CallSurveyBottomSheetDialogFragment injectCallSurveyBottomSheetDialogFragment(CallSurveyBottomSheetDialogFragment fragment) {
                ViewModelFactoryInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
                return fragment;
            }
        }

        private final class CallSurveyBottomSheetDialogFragmentSubcomponentFactory implements SharedModule.CallSurveyBottomSheetDialogFragmentSubcomponent.Factory {
            @Override
            public SharedModule.CallSurveyBottomSheetDialogFragmentSubcomponent create(CallSurveyBottomSheetDialogFragment fragment) {
                // A null fragment throws NullPointerException. Otherwise a new subcomponent is
                // returned, and it is bound to this activity subcomponent's providers.
                Preconditions.checkNotNull(fragment);
                return new CallSurveyBottomSheetDialogFragmentSubcomponentImpl(fragment);
            }
        }
    }
}
