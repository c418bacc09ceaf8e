/*
 * Wires the app's dependency graph. A builder takes the Application and creates the root
 * component. Nested factories then create one child graph for each activity, service or fragment
 * instance, and each child fills that instance's injected members. Control runs from a factory's
 * create method, which rejects null, to a subcomponent whose inject method passes the instance to
 * static member-injector helpers along with values pulled from providers. Children are inner
 * classes, so they reach their parent's providers through the enclosing instance; for example,
 * fragments injected inside an in-call activity share that activity's view-model factory provider.
 * The authentication graph also builds a class-keyed map of injector factories and wraps it in a
 * dispatching injector, which routes each instance to the factory registered for its class.
 */
package com.renrofen.textme3.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.renrofen.textme3.data.local.entity.di.AppVersion;
import com.renrofen.textme3.data.local.entity.giphy.GiphyPagedDataFactory;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.analytics.MixpanelMgr;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneAssets;
import com.renrofen.textme3.data.local.manager.phone.InCallManager;
import com.renrofen.textme3.data.local.preferences.DraftStore;
import com.renrofen.textme3.data.local.preferences.LinphonePrefs;
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.local.service.phone.LinphoneServiceMembersInjector;
import com.renrofen.textme3.data.remote.repository.appsettings.AppSettingsRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.conversation.store.ConversationStoreRepository;
import com.renrofen.textme3.data.remote.repository.country.CountryFlagLoader;
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;
import com.renrofen.textme3.data.remote.repository.inbox.InboxRepository;
import com.renrofen.textme3.data.remote.repository.media.MediaRepository;
import com.renrofen.textme3.data.remote.repository.media.audio.AudioRepository;
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository;
import com.renrofen.textme3.data.remote.repository.video.VideoRepository;
import com.renrofen.textme3.data.remote.repository.message.MessageRepository;
import com.renrofen.textme3.data.remote.repository.profile.ProfilePictureRepository;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyClient;
import com.renrofen.textme3.di.app.AppModule;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.NewInCallActivityModule;
import com.renrofen.textme3.di.dependency.SplashScreenActivityModule;
import com.renrofen.textme3.di.dependency.TestWithDaggerActivityModule;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.module.activity.fragment.AccountInjectorModule;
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
import com.renrofen.textme3.di.manager.ManagerModule;
import com.renrofen.textme3.di.network.PushTestModule;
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
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivityInjector;
import com.renrofen.textme3.ui.activity.splash.SplashViewModelFactory;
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
 * Root graph. Each call to build() produces one instance. The provider fields are not final, so
 * each one is null until assigned. Any child subcomponent that calls get() on one of them before
 * that would throw NullPointerException.
 */
public final class AppComponentImpl implements AppComponent {
	/**
	 * A provider is a recipe, not a value. Each get() may build a new object or return a shared
	 * one, depending on how the provider was created.
	 */
	private Provider<AppVersion> appVersionProvider;
	private Provider<LinphoneAssets> provideLinphoneAssetsProvider;
	private Provider<LinphonePrefs> linphonePrefsProvider;
	/**
	 * Stored under LinphoneService.class in the authentication graph's injector map. The raw cast
	 * there lets this Builder-typed provider sit among AndroidInjector.Factory providers.
	 */
	private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Builder> provideLinphoneServiceSubcomponentFactoryProvider;
	/**
	 * Stored under FCMService.class in the same injector map. It is cast the same way because its
	 * declared element type is the FCM Builder interface.
	 */
	private Provider<FcmServiceModule.FcmServiceSubcomponent.Builder> provideFcmServiceSubcomponentFactoryProvider;
	private Provider<User> provideUserProvider;
	/**
	 * Set once at construction and never reassigned. The splash subcomponent reads it to build its
	 * view-model factory, so every child graph works against this one Application.
	 */
	private final Application application;

	/**
	 * Each call yields a fresh authentication subcomponent with new AppRepositoryModule and
	 * ContactsDataModule instances. Module state, and every provider built over it, is therefore
	 * per activity instance and never shared between two authentication screens.
	 */
	private final class AuthenticationActivitySubcomponentFactory implements AuthenticationActivityModule.AuthenticationActivitySubcomponent.Factory {
		@Override
		public AuthenticationActivityModule.AuthenticationActivitySubcomponent create(AuthenticationActivity arg) {
			// Throws NullPointerException for a null activity, so no subcomponent is ever built
			// around null.
			Preconditions.checkNotNull(arg);
			return new AuthenticationActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), arg);
		}
	}

	/**
	 * Same shape as the authentication factory. Each app-lock activity gets new repository and
	 * contacts modules, so two app-lock screens do not share module state.
	 */
	private final class AppLockActivitySubcomponentFactory implements AppLockActivityModule.AppLockActivitySubcomponent.Factory {
		@Override
		public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity arg) {
			// A null activity fails here, before any module is allocated.
			Preconditions.checkNotNull(arg);
			return new AppLockActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), arg);
		}
	}

	/**
	 * Despite the Builder name, this exposes create(service) like the other factories. The service
	 * is its only input because the child graph it returns declares no modules of its own.
	 */
	private final class FCMServiceSubcomponentBuilder implements FcmServiceModule.FcmServiceSubcomponent.Builder {
		@Override
		public FcmServiceModule.FcmServiceSubcomponent create(FCMService arg) {
			// Rejects a null service with NullPointerException before constructing the
			// subcomponent.
			Preconditions.checkNotNull(arg);
			return new FCMServiceSubcomponentImpl(arg);
		}
	}

	/**
	 * Child graph for one LinphoneService. It holds no providers of its own and reads every
	 * dependency from the enclosing component.
	 */
	private final class LinphoneServiceSubcomponentImpl implements LinphoneServiceModule.LinphoneServiceSubcomponent {
		private LinphoneServiceSubcomponentImpl(LinphoneService arg) {
		}

		@Override
		public void inject(LinphoneService arg) {
			// Delegates to the private helper, which returns the instance; the interface method
			// itself returns nothing.
			injectLinphoneService(arg);
		}

		/**
		 * Sets the service's dispatching injector first and its in-call manager second, each
		 * through a static setter that writes one member. A new dispatching injector is requested
		 * on every call. The in-call manager comes from the parent's provider, so whether two
		 * services see the same manager depends on that provider. Returns the instance it
		 * received.
		 */
		private LinphoneService injectLinphoneService(LinphoneService instance) {
			LinphoneServiceMembersInjector.injectDispatchingAndroidInjector(instance, AppComponentImpl.this.dispatchingAndroidInjector());
			// The cast narrows the provider's result to the member's declared type. A provider
			// yielding any other type would throw ClassCastException here, at injection time.
			LinphoneServiceMembersInjector.injectInCallManager(instance, (InCallManager) AppComponentImpl.this.inCallManagerProvider.get());
			return instance;
		}
	}

	/**
	 * Wraps one service in its own subcomponent. Nothing is cached, so creating twice for the same
	 * service builds two separate subcomponents.
	 */
	private final class LinphoneServiceSubcomponentBuilder implements LinphoneServiceModule.LinphoneServiceSubcomponent.Builder {
		@Override
		public LinphoneServiceModule.LinphoneServiceSubcomponent create(LinphoneService arg) {
			// A null service is rejected with NullPointerException before the subcomponent exists.
			Preconditions.checkNotNull(arg);
			return new LinphoneServiceSubcomponentImpl(arg);
		}
	}

	/**
	 * Static because it must exist before any component instance. build() is the only path shown
	 * here to a new AppComponentImpl.
	 */
	private static final class Builder implements AppComponent.Builder {
		/**
		 * Null until application(...) is called. build() refuses to continue while it is still
		 * null.
		 */
		private Application application;

		@Override
		public AppComponent.Builder application(Application application) {
			// Forwards to the concrete setter, so both entry points share the same null check and
			// assignment.
			return setApplication(application);
		}

		public Builder setApplication(Application application) {
			// Null is rejected immediately with NullPointerException instead of at build(), so a
			// bad call fails at its own call site. Calling it a second time overwrites the first
			// value.
			this.application = Preconditions.checkNotNull(application);
			return this;
		}

		@Override
		public AppComponent build() {
			// Throws IllegalStateException naming Application when build() runs before any
			// application was supplied.
			Preconditions.checkBuilderRequirement(application, Application.class);
			// Every build creates fresh AppModule, ManagerModule and PushTestModule instances. Two
			// calls to build therefore yield two independent graphs over the same Application,
			// with no module state shared between them.
			return new AppComponentImpl(new AppModule(), new ManagerModule(),
					new PushTestModule(), application);
		}
	}

	/**
	 * Child graph for one in-call activity. Its fragment and bottom-sheet injectors are inner
	 * classes that read viewModelFactoryProvider through NewInCallActivitySubcomponentImpl.this,
	 * so every fragment in one activity draws from the same provider.
	 */
	private final class NewInCallActivitySubcomponentImpl implements NewInCallActivityModule.NewInCallActivitySubcomponent {
		/**
		 * Read by the nested preferences and dev-tools injectors. It must be assigned before
		 * either of them runs inject, or their get() call throws NullPointerException.
		 */
		private Provider<ViewModelFactory> viewModelFactoryProvider;
		private Provider<DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent.Factory> devToolsBottomSheetSubcomponentFactoryProvider;
		/**
		 * Per-activity module received from the factory. It is final, so it cannot be swapped
		 * after construction.
		 */
		private final ContactsDataModule contactsDataModule;

		/**
		 * The authentication graph holds a separate copy of this class. Each copy builds the
		 * account subcomponent as a child of its own activity graph, so an account fragment
		 * resolves against whichever activity created it.
		 */
		private final class AccountInjectorSubcomponentFactory implements AccountInjectorModule.AccountInjectorSubcomponent.Factory {
			@Override
			public AccountInjectorModule.AccountInjectorSubcomponent create(AccountFragment arg) {
				// A null fragment is rejected before any child graph is built.
				Preconditions.checkNotNull(arg);
				return new AccountInjectorSubcomponentImpl(arg);
			}
		}

		/**
		 * Injects a preferences-categories fragment using only the enclosing activity's view-model
		 * factory.
		 */
		private final class PreferencesCategoriesFragmentSubcomponentImpl implements PreferencesCategoriesFragmentModule.PreferencesCategoriesFragmentSubcomponent {
			private PreferencesCategoriesFragmentSubcomponentImpl(PreferencesCategoriesFragment arg) {
			}

			@Override
			public void inject(PreferencesCategoriesFragment arg) {
				// Delegates to the helper that performs the single member write.
				injectPreferencesCategoriesFragment(arg);
			}

			/**
			 * Calls get() on the activity-level provider at each injection and passes the result
			 * to the fragment's setter, which expects the ViewModelProvider.Factory interface. Two
			 * fragments injected in the same activity read the same provider field.
			 */
			private PreferencesCategoriesFragment injectPreferencesCategoriesFragment(PreferencesCategoriesFragment instance) {
				PreferencesCategoriesFragmentInjector.injectViewModelFactory(instance,
						(ViewModelProvider.Factory) NewInCallActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
				// Returns the same fragment it received, now with its factory set.
				return instance;
			}
		}

		/**
		 * Builds one attachment subcomponent per call, so each attachment fragment instance gets
		 * its own.
		 */
		private final class AttachmentFragmentSubcomponentFactory implements AttachmentFragmentModule.AttachmentFragmentSubcomponent.Factory {
			@Override
			public AttachmentFragmentModule.AttachmentFragmentSubcomponent create(AttachmentFragment arg) {
				// A null attachment fragment stops here with NullPointerException.
				Preconditions.checkNotNull(arg);
				return new AttachmentFragmentSubcomponentImpl(arg);
			}
		}

		/**
		 * Wired the same way as the preferences injector: the dev-tools sheet receives the
		 * activity's view-model factory and nothing else.
		 */
		private final class DevToolsBottomSheetSubcomponentImpl implements DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent {
			private DevToolsBottomSheetSubcomponentImpl(DevToolsBottomSheet arg) {
			}

			@Override
			public void inject(DevToolsBottomSheet arg) {
				// Delegates so the member write lives in one private helper.
				injectDevToolsBottomSheet(arg);
			}

			/**
			 * Only one member is written, the view-model factory taken from the enclosing activity
			 * graph's provider. Returns the sheet unchanged otherwise.
			 */
			private DevToolsBottomSheet injectDevToolsBottomSheet(DevToolsBottomSheet instance) {
				DevToolsBottomSheetInjector.injectViewModelFactory(instance,
						(ViewModelProvider.Factory) NewInCallActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
				return instance;
			}
		}

		/**
		 * Creates a dev-tools subcomponent per sheet instance; nothing is reused between sheets.
		 */
		private final class DevToolsBottomSheetSubcomponentFactory implements DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent.Factory {
			@Override
			public DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent create(DevToolsBottomSheet arg) {
				// A null sheet is rejected before its subcomponent is created.
				Preconditions.checkNotNull(arg);
				return new DevToolsBottomSheetSubcomponentImpl(arg);
			}
		}
	}

	/**
	 * Factory for in-call activities. Like the other activity factories, it gives each activity
	 * its own AppRepositoryModule and ContactsDataModule.
	 */
	private final class NewInCallActivitySubcomponentFactory implements NewInCallActivityModule.NewInCallActivitySubcomponent.Factory {
		@Override
		public NewInCallActivityModule.NewInCallActivitySubcomponent create(NewInCallActivity arg) {
			// A null activity throws here, before any modules are allocated.
			Preconditions.checkNotNull(arg);
			return new NewInCallActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), arg);
		}
	}

	/**
	 * Subcomponent for the test activity. It needs no modules and reads nothing from the parent.
	 */
	private final class TestWithDaggerActivitySubcomponentImpl implements TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent {
		private TestWithDaggerActivitySubcomponentImpl(TestWithDaggerActivity arg) {
		}

		/**
		 * Writes no members. Having a subcomponent still gives dispatch a factory to find for this
		 * class.
		 */
		@Override
		public void inject(TestWithDaggerActivity arg) {
		}
	}

	/**
	 * Creates one test subcomponent per activity instance.
	 */
	private final class TestWithDaggerActivitySubcomponentFactory implements TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent.Factory {
		@Override
		public TestWithDaggerActivityModule.TestWithDaggerActivitySubcomponent create(TestWithDaggerActivity arg) {
			// Null is rejected here with NullPointerException.
			Preconditions.checkNotNull(arg);
			return new TestWithDaggerActivitySubcomponentImpl(arg);
		}
	}

	/**
	 * Splash graph. It builds its view-model factory directly from the root's Application rather
	 * than through a stored provider.
	 */
	private final class SplashScreenActivitySubcomponentImpl implements SplashScreenActivityModule.SplashScreenActivitySubcomponent {
		private SplashScreenActivitySubcomponentImpl(SplashScreenActivity arg) {
		}

		/**
		 * Returns a new factory on every call, so each splash injection gets its own instance and
		 * nothing is cached between injections.
		 */
		private SplashViewModelFactory splashViewModelFactory() {
			return new SplashViewModelFactory(AppComponentImpl.this.application);
		}

		@Override
		public void inject(SplashScreenActivity arg) {
			// Delegates to the helper that sets the single injected member.
			injectSplashScreenActivity(arg);
		}

		/**
		 * The only member written is the splash view-model factory, obtained fresh from the method
		 * above. Returns the activity it received.
		 */
		private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
			SplashScreenActivityInjector.injectViewModelFactory(instance, splashViewModelFactory());
			return instance;
		}
	}

	/**
	 * Creates one splash subcomponent per activity instance, each with no state of its own.
	 */
	private final class SplashScreenActivitySubcomponentFactory implements SplashScreenActivityModule.SplashScreenActivitySubcomponent.Factory {
		@Override
		public SplashScreenActivityModule.SplashScreenActivitySubcomponent create(SplashScreenActivity arg) {
			// A null splash activity is rejected before construction.
			Preconditions.checkNotNull(arg);
			return new SplashScreenActivitySubcomponentImpl(arg);
		}
	}

	/**
	 * Child graph for one authentication activity. It holds the largest set of providers:
	 * repositories, view models, a map from view-model class to provider, and fragment
	 * subcomponent factories. Fragments routed through its injector map therefore resolve against
	 * this activity's own graph.
	 */
	private final class AuthenticationActivitySubcomponentImpl implements AuthenticationActivityModule.AuthenticationActivitySubcomponent {

		/**
		 * Account fragments created through this graph get their subcomponent as a child of the
		 * authentication activity graph, not of any other activity.
		 */
		private final class AccountInjectorSubcomponentFactory implements AccountInjectorModule.AccountInjectorSubcomponent.Factory {
			@Override
			public AccountInjectorModule.AccountInjectorSubcomponent create(AccountFragment arg) {
				// A null account fragment is rejected before the child graph is built.
				Preconditions.checkNotNull(arg);
				return new AccountInjectorSubcomponentImpl(arg);
			}
		}
		/**
		 * Not final and not set where declared, so each provider stays null until initialization
		 * assigns it. The map builder further down reads the fragment-factory fields among them.
		 */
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
		/**
		 * Keyed by view-model class, with each value a provider that builds that view model. A
		 * single map provider therefore serves every view-model type registered in this graph.
		 */
		private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
		/**
		 * Holds this activity graph's view-model factory provider.
		 */
		private Provider<ViewModelFactory> viewModelFactoryProvider;
		/**
		 * From here through the notification-preferences field, each provider supplies the
		 * injector factory for one fragment or bottom-sheet class. Each one is stored under that
		 * class in the injector map below.
		 */
		private Provider<DevToolsBottomSheetModule.DevToolsBottomSheetSubcomponent.Factory> devToolsBottomSheetSubcomponentFactoryProvider;
		/**
		 * Typed with the call-survey Builder interface rather than a Factory. The raw cast in the
		 * map lets it sit alongside the others.
		 */
		private Provider<CallSurveyBottomSheetDialogFragmentModule.FragmentSubcomponent.Builder> callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider;
		private Provider<AttachmentFragmentModule.AttachmentFragmentSubcomponent.Factory> attachmentFragmentSubcomponentFactoryProvider;
		private Provider<VoicemailLogFragmentModule.VoicemailLogFragmentSubcomponent.Factory> voicemailLogFragmentSubcomponentFactoryProvider;
		private Provider<CallForwardFragmentModule.CallForwardFragmentSubcomponent.Factory> callForwardFragmentSubcomponentFactoryProvider;
		private Provider<SecurityPreferencesFragmentModule.SecurityPreferencesFragmentSubcomponent.Factory> securityPreferencesFragmentSubcomponentFactoryProvider;
		private Provider<PhonePreferencesFragmentModule.PhonePreferencesFragmentSubcomponent.Factory> phonePreferencesFragmentSubcomponentFactoryProvider;
		private Provider<ContactsFragmentModule.ContactsFragmentSubcomponent.Factory> contactsFragmentSubcomponentFactoryProvider;
		private Provider<ReversePickNumberFragmentModule.ReversePickNumberFragmentSubcomponent.Factory> reversePickNumberFragmentSubcomponentFactoryProvider;
		private Provider<PreferencesCategoriesFragmentModule.PreferencesCategoriesFragmentSubcomponent.Factory> preferencesCategoriesFragmentSubcomponentFactoryProvider;
		private Provider<AvatarSelector> avatarSelectorProvider;
		private Provider<TMLFragmentModule.TMLFragmentSubcomponent.Factory> tmlFragmentSubcomponentFactoryProvider;
		private Provider<ManagePinCodeFragmentModule.ManagePinCodeFragmentSubcomponent.Factory> managePinCodeFragmentSubcomponentFactoryProvider;
		private Provider<ProfileOverviewFragmentModule.ProfileOverviewFragmentSubcomponent.Factory> profileOverviewFragmentSubcomponentFactoryProvider;
		private Provider<ProfileManagementFragmentModule.ProfileManagementFragmentSubcomponent.Factory> profileManagementFragmentSubcomponentFactoryProvider;
		/**
		 * Its field name refers to the account fragment while its type is the account-injector
		 * factory. The map stores it under AccountFragment.class.
		 */
		private Provider<AccountInjectorModule.AccountInjectorSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;
		private Provider<CameraxFragmentModule.CameraxFragmentSubcomponent.Factory> cameraxFragmentSubcomponentFactoryProvider;
		private Provider<DynamicWelcomeFragmentModule.DynamicWelcomeFragmentSubcomponent.Factory> dynamicWelcomeFragmentSubcomponentFactoryProvider;
		private Provider<WelcomeFragmentModule.WelcomeFragmentSubcomponent.Factory> welcomeFragmentSubcomponentFactoryProvider;
		private Provider<LogoutFragmentModule.LogoutFragmentSubcomponent.Factory> logoutFragmentSubcomponentFactoryProvider;
		private Provider<ConversationInfoFragmentModule.ConversationInfoFragmentSubcomponent.Factory> conversationInfoFragmentSubcomponentFactoryProvider;
		private Provider<ConversationInfoFragment2Module.ConversationInfoFragment2Subcomponent.Factory> conversationInfoFragment2SubcomponentFactoryProvider;
		private Provider<CallLogTabFragmentModule.CallLogTabFragmentSubcomponent.Factory> callLogTabFragmentSubcomponentFactoryProvider;
		private Provider<CallLogFragmentModule.CallLogFragmentSubcomponent.Factory> callLogFragmentSubcomponentFactoryProvider;
		private Provider<DialpadFragmentModule.DialpadFragmentSubcomponent.Factory> dialpadFragmentSubcomponentFactoryProvider;
		private Provider<QrCodeFragmentModule.QrCodeFragmentSubcomponent.Factory> qrCodeFragmentSubcomponentFactoryProvider;
		private Provider<RateFinderFragmentModule.RateFinderFragmentSubcomponent.Factory> rateFinderFragmentSubcomponentFactoryProvider;
		private Provider<NewStoreFragmentModule.NewStoreFragmentSubcomponent.Factory> newStoreFragmentSubcomponentFactoryProvider;
		private Provider<InCallFragmentModule.InCallFragmentSubcomponent.Factory> inCallFragmentSubcomponentFactoryProvider;
		private Provider<ChatFragmentModule.ChatFragmentSubcomponent.Factory> chatFragmentSubcomponentFactoryProvider;
		private Provider<InboxFragment2Module.InboxFragment2Subcomponent.Factory> inboxFragment2SubcomponentFactoryProvider;
		private Provider<InboxFragmentModule.InboxFragmentSubcomponent.Factory> inboxFragmentSubcomponentFactoryProvider;
		private Provider<UsernamePreferenceFragmentModule.UsernamePreferenceFragmentSubcomponent.Factory> usernamePreferenceFragmentSubcomponentFactoryProvider;
		private Provider<EmailPreferenceFragmentModule.EmailPreferenceFragmentSubcomponent.Factory> emailPreferenceFragmentSubcomponentFactoryProvider;
		private Provider<DisplayNamePreferenceFragmentModule.DisplayNamePreferenceFragmentSubcomponent.Factory> displayNamePreferenceFragmentSubcomponentFactoryProvider;
		private Provider<ProfileEditorFragmentModule.ProfileEditorFragmentSubcomponent.Factory> profileEditorFragmentSubcomponentFactoryProvider;
		private Provider<NotificationPreferencesFragmentModule.NotificationPreferencesFragmentSubcomponent.Factory> notificationPreferencesFragmentSubcomponentFactoryProvider;
		/**
		 * The remaining providers back view models and the repositories, clients and helpers they
		 * draw on.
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
		/**
		 * Kept as a field as well as passed to initialize, so it stays reachable after
		 * construction.
		 */
		private final ContactsDataModule contactsDataModule;

		/**
		 * Receives fresh modules from its factory along with the activity being wrapped.
		 */
		private AuthenticationActivitySubcomponentImpl(AppRepositoryModule appRepositoryModuleParam,
				ContactsDataModule contactsDataModuleParam, AuthenticationActivity arg) {
			// Assigned before initialize runs, so anything initialize reaches through this field
			// already sees the module.
			this.contactsDataModule = contactsDataModuleParam;
			// Receives the same module instances the constructor was given, plus the activity.
			initialize(appRepositoryModuleParam, contactsDataModuleParam, arg);
		}

		// Injector factories keyed by the class they inject.
		private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
			// Combines the parent's entries for services and activities, read through
			// AppComponentImpl.this, with this graph's fragment and bottom-sheet entries. The 45
			// passed in is the expected entry count and matches the puts: 9 service and activity
			// classes plus 36 fragment and sheet classes; it only sizes the map. The raw Provider
			// casts are needed because Java generics are invariant: a Provider of a specific
			// factory type is not a Provider of AndroidInjector.Factory<?>. Every key is a
			// distinct class; a repeated key would replace the earlier value.
			return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(45)
					.put(LinphoneService.class, (Provider) AppComponentImpl.this.provideLinphoneServiceSubcomponentFactoryProvider)
					.put(FCMService.class, (Provider) AppComponentImpl.this.provideFcmServiceSubcomponentFactoryProvider)
					.put(AppLockActivity.class, (Provider) AppComponentImpl.this.provideAppLockActivitySubcomponentFactoryProvider)
					.put(AuthenticationActivity.class, (Provider) AppComponentImpl.this.provideAuthenticationActivitySubcomponentFactoryProvider)
					.put(SplashScreenActivity.class, (Provider) AppComponentImpl.this.provideSplashSubcomponentFactoryProvider)
					.put(TestWithDaggerActivity.class, (Provider) AppComponentImpl.this.provideTestWithDaggerSubcomponentFactoryProvider)
					.put(NewInCallActivity.class, (Provider) AppComponentImpl.this.provideInCallActivitySubcomponentFactoryProvider)
					.put(NewMainActivity2.class, (Provider) AppComponentImpl.this.provideNewMainActivity2SubcomponentFactoryProvider)
					.put(NewMainActivity.class, (Provider) AppComponentImpl.this.provideNewMainActivitySubcomponentFactoryProvider)
					.put(DevToolsBottomSheet.class, (Provider) devToolsBottomSheetSubcomponentFactoryProvider)
					.put(CallSurveyBottomSheetDialogFragment.class, (Provider) callSurveyBottomSheetDialogFragmentSubcomponentFactoryProvider)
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
					.put(EmailPreferenceFragment.class, (Provider) emailPreferenceFragmentSubcomponentFactoryProvider)
					.put(DisplayNamePreferenceFragment.class, (Provider) displayNamePreferenceFragmentSubcomponentFactoryProvider)
					.put(ProfileEditorFragment.class, (Provider) profileEditorFragmentSubcomponentFactoryProvider)
					.put(NotificationPreferencesFragment.class, (Provider) notificationPreferencesFragmentSubcomponentFactoryProvider)
					.build();
		}

		/**
		 * Builds a new map and a new dispatching injector on every call, so two callers never
		 * share an instance. The string-keyed map is empty, so lookups depend only on the
		 * class-keyed entries. An instance whose runtime class has no entry cannot be injected
		 * through this injector.
		 */
		private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
			return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
		}
	}
}
