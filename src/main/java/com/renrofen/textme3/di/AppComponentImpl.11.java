/*
 * Connects activities and their fragments to the objects they depend on, through nested
 * subcomponents. An activity factory null-checks the activity and builds a subcomponent with new
 * ActivityModule and ContactsDataModule objects. Inside the authentication subcomponent, paired
 * builder and implementation classes do the same for each fragment type. The fragment
 * implementations keep no state of their own. On inject they read the enclosing activity
 * subcomponent's view-model factory provider, the outer component's interstitial manager provider,
 * or the activity's ContactsDataModule, and pass the values to static injector helpers. Calls run
 * in a fixed order: create, then inject, then the private per-type helper.
 */
package com.renrofen.textme3.di;

import android.app.Application;
import android.os.PowerManager;
import androidx.lifecycle.ViewModelProvider;
import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.data.remote.repository.audio.local.AudioRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.di.module.activity.ActivityModule;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivityModule;
import com.renrofen.textme3.di.data.contact.ContactsDataFactory;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.ui.binding.AccountPreferenceModule;
import com.renrofen.textme3.di.module.activity.fragment.AdditionalFragmentModule;
import com.renrofen.textme3.di.ui.binding.AttachmentModule;
import com.renrofen.textme3.di.module.activity.fragment.AuxiliaryFragmentModule;
import com.renrofen.textme3.di.ui.binding.CallForwardModule;
import com.renrofen.textme3.di.ui.binding.CallLogDetailModule;
import com.renrofen.textme3.di.ui.binding.CallLogModule;
import com.renrofen.textme3.di.ui.binding.CameraModule;
import com.renrofen.textme3.di.ui.binding.ChatModule;
import com.renrofen.textme3.di.ui.binding.ConversationInfoDialogModule;
import com.renrofen.textme3.di.ui.binding.ConversationInfoModule;
import com.renrofen.textme3.di.ui.binding.DialpadModule;
import com.renrofen.textme3.di.module.activity.fragment.ExtraFragmentModule;
import com.renrofen.textme3.di.ui.binding.InCallModule;
import com.renrofen.textme3.di.ui.binding.InboxListModule;
import com.renrofen.textme3.di.ui.binding.InboxModule;
import com.renrofen.textme3.di.ui.binding.NotificationPreferencesModule;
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
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivityInjector;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.InCallFragment;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.InCallFragmentInjector;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentFragment;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardFragment;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardFragmentInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragmentInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabFragmentInjector;
import com.renrofen.textme3.ui.activity.main.camera.CameraxFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragmentInjector;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment2;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment2Injector;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragmentInjector;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2Injector;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragmentInjector;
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
import com.renrofen.textme3.ui.activity.main.ratefinder.RateFinderFragmentInjector;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragmentInjector;
import com.renrofen.textme3.ui.activity.main.store.newstore.NewStoreFragment;
import com.renrofen.textme3.ui.activity.main.store.newstore.NewStoreFragmentInjector;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Generated dependency-injection component: builds the activity subcomponents and the fragment
// injectors that hand view-model factories and other dependencies to activities and fragments.
public final class AppComponentImpl implements AppComponent {
  /**
   * Application-level providers sit on the outer component so that inner subcomponents can reach
   * them through AppComponentImpl.this, as the inbox and chat helpers do with
   * interstitialManagerProvider.
   */
  private Provider<PowerManager> powerManagerProvider;

  /**
   * Holds a Provider of builders rather than a builder, so no builder is obtained until get() is
   * called on it.
   */
  private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Builder> linphoneServiceSubcomponentBuilderProvider;

  /**
   * Same deferred pattern as the Linphone builder provider, here for the FCM service
   * subcomponent's builder.
   */
  private Provider<FcmServiceModule.FcmServiceSubcomponent.Builder> fcmServiceSubcomponentBuilderProvider;

  /**
   * The app's own BluetoothManager type is written with its full package name, which keeps this
   * field apart from the platform android.bluetooth class of the same simple name.
   */
  private Provider<com.renrofen.textme3.data.local.manager.phone.BluetoothManager> bluetoothManager;

  /**
   * Read by the InboxFragment, InboxFragment2 and ChatFragment helpers through
   * AppComponentImpl.this, so every activity subcomponent draws the manager from this one
   * provider.
   */
  private Provider<InterstitialManager> interstitialManagerProvider;

  /**
   * Final, so this component stays tied to the single Application it was constructed with.
   */
  private final Application application;

  /**
   * Subcomponent contract for NewMainActivity; its constructor receives the activity but keeps no
   * field for it.
   */
  private final class NewMainActivitySubcomponentImpl implements NewMainActivityModule.NewMainActivitySubcomponent {
    private NewMainActivitySubcomponentImpl(NewMainActivity instance) {}

    @Override
    public void inject(NewMainActivity activity) {}
  }

  /**
   * Factory for the authentication activity subcomponent; a null activity makes
   * Preconditions.checkNotNull throw a NullPointerException before any module object is built.
   */
  private final class AuthenticationActivitySubcomponentBuilder implements AuthenticationActivityModule.AuthenticationActivitySubcomponent.AuthenticationActivitySubcomponentFactory {
    @Override
    public AuthenticationActivityModule.AuthenticationActivitySubcomponent create(
        AuthenticationActivity instance) {
      Preconditions.checkNotNull(instance);
      // Each call builds new ActivityModule and ContactsDataModule objects, so two activity
      // instances get distinct module objects rather than shared ones.
      return new AuthenticationActivitySubcomponentImpl(
          new ActivityModule(), new ContactsDataModule(), instance);
    }
  }

  /**
   * Same create contract as the authentication factory, applied to AppLockActivity.
   */
  private final class AppLockActivitySubcomponentBuilder implements AppLockActivityModule.AppLockActivitySubcomponent.AppLockActivitySubcomponentFactory {
    @Override
    public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity instance) {
      // Null is rejected here, at the factory boundary, so it never reaches the subcomponent
      // constructor.
      Preconditions.checkNotNull(instance);
      // Fresh module objects again, one pair per AppLockActivity instance.
      return new AppLockActivitySubcomponentImpl(
          new ActivityModule(), new ContactsDataModule(), instance);
    }
  }

  /**
   * Activity-level scope for AuthenticationActivity. Every fragment implementation nested in it is
   * an inner class and reads these fields through AuthenticationActivitySubcomponentImpl.this, so
   * all fragments of one activity share the same providers.
   */
  private final class AuthenticationActivitySubcomponentImpl implements AuthenticationActivityModule.AuthenticationActivitySubcomponent {
    /**
     * Single view-model factory source for the activity and for each fragment helper here except
     * InboxFragment's; each injection calls get() on it once.
     */
    private Provider<ViewModelFactory> authenticationViewModelFactoryProvider;

    /**
     * Providers of fragment subcomponent builders, one per fragment module, each deferring builder
     * creation until get() is called.
     */
    private Provider<ExtraFragmentModule.Subcomponent.Builder> extraFragmentSubcomponentBuilderProvider;

    private Provider<AuxiliaryFragmentModule.Subcomponent.Builder> auxiliaryFragmentSubcomponentBuilderProvider;

    private Provider<AdditionalFragmentModule.Subcomponent.Builder> additionalFragmentSubcomponentBuilderProvider;

    /**
     * The chat, inbox-list and inbox builder providers correspond to the ChatFragment,
     * InboxFragment2 and InboxFragment factory classes further down.
     */
    private Provider<ChatModule.Subcomponent.Builder> chatFragmentSubcomponentBuilderProvider;

    private Provider<InboxListModule.Subcomponent.Builder> inboxListSubcomponentBuilderProvider;

    private Provider<InboxModule.Subcomponent.Builder> inboxFragmentSubcomponentBuilderProvider;

    /**
     * The username builder provider serves UsernamePreferenceFragment, whose factory is
     * UsernamePreferenceSubcomponentFactory below.
     */
    private Provider<UsernamePreferenceModule.Subcomponent.Builder> usernamePreferenceSubcomponentBuilderProvider;

    private Provider<DevToolsViewModel> devToolsViewModelProvider;

    /**
     * Repository providers held at activity scope, alongside the view-model factory provider.
     */
    private Provider<ConversationRepository> conversationRepositoryProvider;

    private Provider<AudioRepository> audioRepositoryProvider;

    /**
     * Holds this activity's ContactsDataModule. The chat helper passes it to
     * ContactsDataFactory.provideContactsData every time a ChatFragment is injected.
     */
    private final ContactsDataModule activityModule;

    /**
     * Camera fragment builder. Like the other builders here, it null-checks the fragment and
     * returns a new injector bound to it.
     */
    private final class CameraInjectorBuilder implements CameraModule.Subcomponent.Builder {
      @Override
      public CameraModule.Subcomponent create(CameraxFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CameraInjector(instance);
      }
    }

    /**
     * Same null-check-then-construct pattern, for the account preference fragment.
     */
    private final class AccountInjectorBuilder implements AccountPreferenceModule.Subcomponent.Builder {
      @Override
      public AccountPreferenceModule.Subcomponent create(AccountFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountInjector(instance);
      }
    }

    /**
     * Injector for CallForwardFragment. The constructor ignores its argument, so the fragment that
     * actually receives dependencies is the one passed to inject, not the one given to create.
     */
    private final class CallForwardInjector implements CallForwardModule.Subcomponent {
      private CallForwardInjector(CallForwardFragment instance) {}

      /**
       * Delegates to the private helper and discards the fragment it returns; the same shape
       * repeats in every injector below.
       */
      @Override
      public void inject(CallForwardFragment arg0) {
        injectCallForwardFragment(arg0);
      }

      private CallForwardFragment injectCallForwardFragment(CallForwardFragment instance) {
        // The qualified this reaches the enclosing activity subcomponent's provider, which is why
        // this class has to be inner rather than static nested. The cast supplies the
        // ViewModelProvider.Factory type that the injector method takes.
        CallForwardFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Attachment fragment builder; a null fragment throws before any injector is made.
     */
    private final class AttachmentInjectorBuilder implements AttachmentModule.Subcomponent.Builder {
      @Override
      public AttachmentModule.Subcomponent create(AttachmentFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AttachmentInjector(instance);
      }
    }

    /**
     * Entry point for the activity itself; all the work is done by the private helper below.
     */
    @Override
    public void inject(AuthenticationActivity activity) {
      injectAuthenticationActivity(activity);
    }

    /**
     * Fills the activity in two steps: first the view-model factory, then the Android injector
     * returned by dispatchingAndroidInjector().
     */
    private AuthenticationActivity injectAuthenticationActivity(AuthenticationActivity instance) {
      // No cast is written here, unlike the fragment helpers; the provider's value is passed
      // straight through.
      AuthenticationActivityInjector.injectViewModelFactory(instance, authenticationViewModelFactoryProvider.get());
      AuthenticationActivityInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      return instance;
    }

    /**
     * Injector for the notification preferences fragment; it sets only the view-model factory.
     */
    private final class NotificationPreferencesSubcomponentImpl implements NotificationPreferencesModule.Subcomponent {
      private NotificationPreferencesSubcomponentImpl(NotificationPreferencesFragment instance) {}

      @Override
      public void inject(NotificationPreferencesFragment arg0) {
        injectNotificationPreferencesFragment(arg0);
      }

      /**
       * Returns the same instance it was given. Nothing here stores the fragment, so one injector
       * can be called repeatedly without holding references.
       */
      private NotificationPreferencesFragment injectNotificationPreferencesFragment(
          NotificationPreferencesFragment instance) {
        NotificationPreferencesFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Paired with the implementation above: create null-checks the fragment and returns a new
     * injector on each call.
     */
    private final class NotificationPreferencesSubcomponentFactory implements NotificationPreferencesModule.Subcomponent.Builder {
      @Override
      public NotificationPreferencesModule.Subcomponent create(
          NotificationPreferencesFragment instance) {
        Preconditions.checkNotNull(instance);
        return new NotificationPreferencesSubcomponentImpl(instance);
      }
    }

    /**
     * Implements ProfileEditModule.Subcomponent for EmailPreferenceFragment. Injector pairs here
     * follow the fragment type, not the module name; for example, ProfileModule handles
     * DisplayNamePreferenceFragment.
     */
    private final class ProfileSubcomponentImpl implements ProfileEditModule.Subcomponent {
      private ProfileSubcomponentImpl(EmailPreferenceFragment instance) {}

      @Override
      public void inject(EmailPreferenceFragment arg0) {
        injectEmailPreferenceFragment(arg0);
      }

      private EmailPreferenceFragment injectEmailPreferenceFragment(
          EmailPreferenceFragment instance) {
        // The email fragment receives the activity-scope factory, the same one its sibling
        // preference fragments get.
        EmailPreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Validates the email fragment and wraps it in a new ProfileSubcomponentImpl.
     */
    private final class ProfileSubcomponentFactory implements ProfileEditModule.Subcomponent.Builder {
      @Override
      public ProfileEditModule.Subcomponent create(EmailPreferenceFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ProfileSubcomponentImpl(instance);
      }
    }

    /**
     * ProfileModule's injector, which targets DisplayNamePreferenceFragment and sets only the
     * view-model factory.
     */
    private final class PreferenceProfileSubcomponentImpl implements ProfileModule.Subcomponent {
      private PreferenceProfileSubcomponentImpl(DisplayNamePreferenceFragment instance) {}

      @Override
      public void inject(DisplayNamePreferenceFragment arg0) {
        injectDisplayNamePreferenceFragment(arg0);
      }

      private DisplayNamePreferenceFragment injectDisplayNamePreferenceFragment(
          DisplayNamePreferenceFragment instance) {
        DisplayNamePreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builds the display-name injector after the usual null check.
     */
    private final class PreferenceProfileSubcomponentFactory implements ProfileModule.Subcomponent.Builder {
      @Override
      public ProfileModule.Subcomponent create(DisplayNamePreferenceFragment instance) {
        Preconditions.checkNotNull(instance);
        return new PreferenceProfileSubcomponentImpl(instance);
      }
    }

    /**
     * ProfileEditorModule's injector for ProfileEditorFragment. It is separate from the
     * ProfileEditModule pair above, which serves the email fragment.
     */
    private final class ProfileEditSubcomponentImpl implements ProfileEditorModule.Subcomponent {
      private ProfileEditSubcomponentImpl(ProfileEditorFragment instance) {}

      @Override
      public void inject(ProfileEditorFragment arg0) {
        injectProfileEditorFragment(arg0);
      }

      private ProfileEditorFragment injectProfileEditorFragment(ProfileEditorFragment instance) {
        ProfileEditorFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Factory for the profile editor injector; it throws NullPointerException on a null fragment.
     */
    private final class ProfileEditSubcomponentFactory implements ProfileEditorModule.Subcomponent.Builder {
      @Override
      public ProfileEditorModule.Subcomponent create(ProfileEditorFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ProfileEditSubcomponentImpl(instance);
      }
    }

    /**
     * UsernamePreferenceModule comes from the fragment-module package rather than ui.binding, but
     * its injector follows the same single-factory contract.
     */
    private final class UsernamePreferenceSubcomponentImpl implements UsernamePreferenceModule.Subcomponent {
      private UsernamePreferenceSubcomponentImpl(UsernamePreferenceFragment instance) {}

      @Override
      public void inject(UsernamePreferenceFragment arg0) {
        injectUsernamePreferenceFragment(arg0);
      }

      private UsernamePreferenceFragment injectUsernamePreferenceFragment(
          UsernamePreferenceFragment instance) {
        UsernamePreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Returns a new username injector per call; there is no caching between calls.
     */
    private final class UsernamePreferenceSubcomponentFactory implements UsernamePreferenceModule.Subcomponent.Builder {
      @Override
      public UsernamePreferenceModule.Subcomponent create(UsernamePreferenceFragment instance) {
        Preconditions.checkNotNull(instance);
        return new UsernamePreferenceSubcomponentImpl(instance);
      }
    }

    /**
     * InboxFragment receives only the interstitial manager and no view-model factory, unlike
     * InboxFragment2 below.
     */
    private final class InboxFragmentSubcomponentImpl implements InboxModule.Subcomponent {
      private InboxFragmentSubcomponentImpl(InboxFragment instance) {}

      @Override
      public void inject(InboxFragment arg0) {
        injectInboxFragment(arg0);
      }

      private InboxFragment injectInboxFragment(InboxFragment instance) {
        // Reads the provider on the outer AppComponentImpl, not the activity subcomponent, so this
        // dependency comes from application scope.
        InboxFragmentInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }

    /**
     * Factory for the InboxFragment injector, which is bound through InboxModule.
     */
    private final class InboxFragmentSubcomponentFactory implements InboxModule.Subcomponent.Builder {
      @Override
      public InboxModule.Subcomponent create(InboxFragment instance) {
        Preconditions.checkNotNull(instance);
        return new InboxFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * InboxListModule's injector targets InboxFragment2, which gets both the activity's view-model
     * factory and the application's interstitial manager.
     */
    private final class InboxSubcomponentImpl implements InboxListModule.Subcomponent {
      private InboxSubcomponentImpl(InboxFragment2 instance) {}

      @Override
      public void inject(InboxFragment2 arg0) {
        injectInboxFragment2(arg0);
      }

      private InboxFragment2 injectInboxFragment2(InboxFragment2 instance) {
        // Sets the view-model factory first and the interstitial manager second. Each value comes
        // from a different enclosing scope, reached through its own qualified this.
        InboxFragment2Injector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        InboxFragment2Injector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }

    /**
     * Factory for InboxFragment2's injector, which is bound through InboxListModule.
     */
    private final class InboxSubcomponentFactory implements InboxListModule.Subcomponent.Builder {
      @Override
      public InboxListModule.Subcomponent create(InboxFragment2 instance) {
        Preconditions.checkNotNull(instance);
        return new InboxSubcomponentImpl(instance);
      }
    }

    /**
     * Chat injection sets the most here: a view-model factory from activity scope, contacts data
     * from the activity's module, and the interstitial manager from application scope. For
     * example, ChatFragmentSubcomponentFactory.create(fragment) yields this class, and
     * inject(fragment) then makes those three setter calls in that order.
     */
    private final class ChatFragmentSubcomponentImpl implements ChatModule.Subcomponent {
      private ChatFragmentSubcomponentImpl(ChatFragment instance) {}

      @Override
      public void inject(ChatFragment arg0) {
        injectChatFragment(arg0);
      }

      private ChatFragment injectChatFragment(ChatFragment instance) {
        ChatFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        // Calls the static provideContactsData anew for each ChatFragment injection, using the
        // ContactsDataModule the activity factory created for this activity.
        ChatFragmentInjector.injectContactsData(instance,
            ContactsDataFactory.provideContactsData(AuthenticationActivitySubcomponentImpl.this.activityModule));
        ChatFragmentInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }

    /**
     * Null-checks the chat fragment and returns a new ChatFragmentSubcomponentImpl.
     */
    private final class ChatFragmentSubcomponentFactory implements ChatModule.Subcomponent.Builder {
      @Override
      public ChatModule.Subcomponent create(ChatFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ChatFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Injector for the in-call bottom-sheet fragment; it sets only the view-model factory.
     */
    private final class CallSubcomponentImpl implements InCallModule.Subcomponent {
      private CallSubcomponentImpl(InCallFragment instance) {}

      @Override
      public void inject(InCallFragment arg0) {
        injectInCallFragment(arg0);
      }

      private InCallFragment injectInCallFragment(InCallFragment instance) {
        InCallFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * In-call factory; the usual null check, then a new injector.
     */
    private final class CallSubcomponentFactory implements InCallModule.Subcomponent.Builder {
      @Override
      public InCallModule.Subcomponent create(InCallFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CallSubcomponentImpl(instance);
      }
    }

    /**
     * Store fragment injector; it takes its view-model factory from the activity subcomponent like
     * most fragments here.
     */
    private final class StoreSubcomponentImpl implements StoreModule.Subcomponent {
      private StoreSubcomponentImpl(NewStoreFragment instance) {}

      @Override
      public void inject(NewStoreFragment arg0) {
        injectNewStoreFragment(arg0);
      }

      private NewStoreFragment injectNewStoreFragment(NewStoreFragment instance) {
        NewStoreFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Factory for the store injector, keyed by NewStoreFragment.
     */
    private final class StoreSubcomponentFactory implements StoreModule.Subcomponent.Builder {
      @Override
      public StoreModule.Subcomponent create(NewStoreFragment instance) {
        Preconditions.checkNotNull(instance);
        return new StoreSubcomponentImpl(instance);
      }
    }

    /**
     * Rate finder injector; it sets only the view-model factory.
     */
    private final class RateFinderSubcomponentImpl implements RateFinderModule.Subcomponent {
      private RateFinderSubcomponentImpl(RateFinderFragment instance) {}

      @Override
      public void inject(RateFinderFragment arg0) {
        injectRateFinderFragment(arg0);
      }

      private RateFinderFragment injectRateFinderFragment(RateFinderFragment instance) {
        RateFinderFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Creates the rate finder injector after rejecting null.
     */
    private final class RateFinderSubcomponentFactory implements RateFinderModule.Subcomponent.Builder {
      @Override
      public RateFinderModule.Subcomponent create(RateFinderFragment instance) {
        Preconditions.checkNotNull(instance);
        return new RateFinderSubcomponentImpl(instance);
      }
    }

    /**
     * QR code fragment injector, with the same single-dependency pattern.
     */
    private final class QrCodeSubcomponentImpl implements QrCodeModule.Subcomponent {
      private QrCodeSubcomponentImpl(QrCodeFragment instance) {}

      @Override
      public void inject(QrCodeFragment arg0) {
        injectQrCodeFragment(arg0);
      }

      private QrCodeFragment injectQrCodeFragment(QrCodeFragment instance) {
        QrCodeFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * QR factory; one new injector per create call.
     */
    private final class QrCodeSubcomponentFactory implements QrCodeModule.Subcomponent.Builder {
      @Override
      public QrCodeModule.Subcomponent create(QrCodeFragment instance) {
        Preconditions.checkNotNull(instance);
        return new QrCodeSubcomponentImpl(instance);
      }
    }

    /**
     * Dialpad injector. The dialpad fragment lives in a shared package, but it is injected here
     * from this activity's scope.
     */
    private final class DialpadFragmentSubcomponentImpl implements DialpadModule.Subcomponent {
      private DialpadFragmentSubcomponentImpl(DialpadFragment instance) {}

      @Override
      public void inject(DialpadFragment arg0) {
        injectDialpadFragment(arg0);
      }

      private DialpadFragment injectDialpadFragment(DialpadFragment instance) {
        DialpadFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checks the dialpad fragment before building its injector.
     */
    private final class DialpadFragmentSubcomponentFactory implements DialpadModule.Subcomponent.Builder {
      @Override
      public DialpadModule.Subcomponent create(DialpadFragment instance) {
        Preconditions.checkNotNull(instance);
        return new DialpadFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Injector for the call log list fragment; it sets only the view-model factory.
     */
    private final class CallLogSubcomponentImpl implements CallLogModule.Subcomponent {
      private CallLogSubcomponentImpl(CallLogFragment instance) {}

      @Override
      public void inject(CallLogFragment arg0) {
        injectCallLogFragment(arg0);
      }

      private CallLogFragment injectCallLogFragment(CallLogFragment instance) {
        CallLogFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Factory for the call log injector.
     */
    private final class CallLogSubcomponentFactory implements CallLogModule.Subcomponent.Builder {
      @Override
      public CallLogModule.Subcomponent create(CallLogFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CallLogSubcomponentImpl(instance);
      }
    }

    /**
     * CallLogDetailModule's injector targets CallLogTabFragment. As elsewhere, the constructor
     * drops its argument and inject does the work.
     */
    private final class CallLogEntrySubcomponentImpl implements CallLogDetailModule.Subcomponent {
      private CallLogEntrySubcomponentImpl(CallLogTabFragment instance) {}

      @Override
      public void inject(CallLogTabFragment arg0) {
        injectCallLogTabFragment(arg0);
      }

      private CallLogTabFragment injectCallLogTabFragment(CallLogTabFragment instance) {
        CallLogTabFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builds the call log tab injector after the null check.
     */
    private final class CallLogEntrySubcomponentFactory implements CallLogDetailModule.Subcomponent.Builder {
      @Override
      public CallLogDetailModule.Subcomponent create(CallLogTabFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CallLogEntrySubcomponentImpl(instance);
      }
    }

    /**
     * ConversationInfoDialogModule pairs with ConversationInfoFragment2, while
     * ConversationInfoModule below pairs with ConversationInfoFragment; both set only the
     * view-model factory.
     */
    private final class ConversationInfoSubcomponentImpl implements ConversationInfoDialogModule.Subcomponent {
      private ConversationInfoSubcomponentImpl(ConversationInfoFragment2 instance) {}

      @Override
      public void inject(ConversationInfoFragment2 arg0) {
        injectConversationInfoFragment2(arg0);
      }

      private ConversationInfoFragment2 injectConversationInfoFragment2(
          ConversationInfoFragment2 instance) {
        ConversationInfoFragment2Injector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Factory for ConversationInfoFragment2's injector.
     */
    private final class ConversationInfoSubcomponentFactory implements ConversationInfoDialogModule.Subcomponent.Builder {
      @Override
      public ConversationInfoDialogModule.Subcomponent create(ConversationInfoFragment2 instance) {
        Preconditions.checkNotNull(instance);
        return new ConversationInfoSubcomponentImpl(instance);
      }
    }

    /**
     * Detail injector for ConversationInfoFragment, reading the same activity-scope factory
     * provider as its dialog counterpart.
     */
    private final class ConversationInfoDetailSubcomponentImpl implements ConversationInfoModule.Subcomponent {
      private ConversationInfoDetailSubcomponentImpl(ConversationInfoFragment instance) {}

      @Override
      public void inject(ConversationInfoFragment arg0) {
        injectConversationInfoFragment(arg0);
      }

      private ConversationInfoFragment injectConversationInfoFragment(
          ConversationInfoFragment instance) {
        ConversationInfoFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AuthenticationActivitySubcomponentImpl.this.authenticationViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Like every builder in this class, create throws NullPointerException on null and otherwise
     * returns a new injector on each call.
     */
    private final class ConversationInfoDetailSubcomponentFactory implements ConversationInfoModule.Subcomponent.Builder {
      @Override
      public ConversationInfoModule.Subcomponent create(ConversationInfoFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ConversationInfoDetailSubcomponentImpl(instance);
      }
    }
  }
}
