/*
 * Wires screens to their dependencies with Dagger's generated-component pattern: a factory class
 * (named *Builder) takes one activity or fragment, rejects null through Preconditions.checkNotNull
 * and returns a new subcomponent, whose inject method hands the same kind of object to a private
 * helper that pushes dependencies into it through static *Injector setters.
 * AppLockActivitySubcomponentImpl is the hub: it holds the providers and the contacts module that
 * its nested fragment subcomponents read through AppLockActivitySubcomponentImpl.this. The nested
 * classes are inner, not static, so each exists only inside one app-lock subcomponent instance.
 * The outer AppComponentImpl.this supplies the interstitial manager. Providers are asked for
 * values only when inject runs, never when a factory or subcomponent is constructed, so create
 * must come before inject and all lookups happen at injection time.
 */
package com.renrofen.textme3.di;

import android.app.Application;
import android.os.PowerManager;
import androidx.lifecycle.ViewModelProvider;
import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.data.local.manager.phone.BluetoothManager;
import com.renrofen.textme3.data.remote.repository.account.api.AccountRepository;
import com.renrofen.textme3.data.remote.repository.device.DeviceRepository;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.dependency.AuthenticationActivityModule;
import com.renrofen.textme3.di.dependency.NewMainActivityModule;
import com.renrofen.textme3.di.data.contact.ContactsDataFactory;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.ui.binding.AccountPreferenceModule;
import com.renrofen.textme3.di.ui.binding.AttachmentModule;
import com.renrofen.textme3.di.ui.binding.CallLogDetailModule;
import com.renrofen.textme3.di.ui.binding.CallLogModule;
import com.renrofen.textme3.di.ui.binding.CameraModule;
import com.renrofen.textme3.di.ui.binding.ChatModule;
import com.renrofen.textme3.di.module.activity.fragment.ContactsModule;
import com.renrofen.textme3.di.ui.binding.ConversationInfoDialogModule;
import com.renrofen.textme3.di.ui.binding.ConversationInfoModule;
import com.renrofen.textme3.di.ui.binding.DialpadModule;
import com.renrofen.textme3.di.ui.binding.InCallModule;
import com.renrofen.textme3.di.ui.binding.InboxListModule;
import com.renrofen.textme3.di.ui.binding.InboxModule;
import com.renrofen.textme3.di.ui.binding.NotificationPreferencesModule;
import com.renrofen.textme3.di.module.activity.fragment.PhoneNumberModule;
import com.renrofen.textme3.di.ui.binding.ProfileEditModule;
import com.renrofen.textme3.di.module.activity.fragment.ProfileInfoModule;
import com.renrofen.textme3.di.ui.binding.ProfileModule;
import com.renrofen.textme3.di.ui.binding.QrCodeModule;
import com.renrofen.textme3.di.ui.binding.RateFinderModule;
import com.renrofen.textme3.di.module.activity.fragment.SettingsModule;
import com.renrofen.textme3.di.ui.binding.StoreModule;
import com.renrofen.textme3.di.module.activity.fragment.UsernameModule;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.service.LinphoneServiceModule;
import com.renrofen.textme3.di.viewmodel.ViewModelFactory;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivityInjector;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.InCallFragment;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.ViewModelFactorySetter;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentFragment;
import com.renrofen.textme3.ui.activity.main.attachment.FactoryInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogAdapterFactoryInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragment;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragmentFactoryInjector;
import com.renrofen.textme3.ui.activity.main.calllog.CallLogTabFragment;
import com.renrofen.textme3.ui.activity.main.camera.CameraxFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragmentInjector;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment2;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoViewModelInjector;
import com.renrofen.textme3.ui.activity.main.conversationinfo.ViewModelFactoryInjector;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragmentInjector;
import com.renrofen.textme3.ui.activity.main.inbox.InboxMembersInjector;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragment;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.DisplayNamePreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.DisplayNamePreferenceFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragmentInjector;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileInfoPreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileInfoPreferenceFragmentInjector;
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

// Dagger component wiring the activity and fragment injectors.
public final class AppComponentImpl implements AppComponent {
  private Provider<PowerManager> powerManagerProvider;

  private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Factory> linphoneServiceSubcomponentBuilderProvider;

  private Provider<FcmServiceModule.FcmServiceSubcomponent.Factory> fcmServiceSubcomponentBuilderProvider;

  private Provider<BluetoothManager> bluetoothManager;

  private final Application application;

  /**
   * Main-activity subcomponent: the constructor stores nothing and inject has an empty body, so
   * injecting a NewMainActivity through this class sets none of its members.
   */
  private final class NewMainActivitySubcomponentImpl implements NewMainActivityModule.NewMainActivitySubcomponent {
    private NewMainActivitySubcomponentImpl(NewMainActivity activity) {}

    @Override
    public void inject(NewMainActivity activity) {}
  }

  /**
   * Factory for the authentication screen's subcomponent. Each create call builds fresh
   * AppRepositoryModule and ContactsDataModule objects, so two authentication activities get
   * separate module instances from this factory.
   */
  private final class AuthenticationActivitySubcomponentBuilder implements AuthenticationActivityModule.AuthenticationActivitySubcomponent.Factory {
    @Override
    public AuthenticationActivityModule.AuthenticationActivitySubcomponent create(AuthenticationActivity activity) {
      // Dagger's Preconditions.checkNotNull throws NullPointerException on null, so a null
      // activity stops here before any module or subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new AuthenticationActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), activity);
    }
  }

  /**
   * Factory for the app-lock subcomponent; like the authentication factory, it makes new module
   * objects on every create call rather than reusing earlier ones.
   */
  private final class AppLockActivitySubcomponentBuilder implements AppLockActivityModule.AppLockActivitySubcomponent.Factory {
    @Override
    public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity activity) {
      Preconditions.checkNotNull(activity);
      // The new ContactsDataModule becomes the subcomponent's activityModule, which chat injection
      // later feeds to ContactsDataFactory; the AppRepositoryModule and the activity are accepted
      // by the constructor but not kept.
      return new AppLockActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), activity);
    }
  }

  /**
   * Subcomponent for one AppLockActivity and parent of the fragment subcomponents declared inside
   * it. Every nested helper that needs a ViewModel factory reaches back through
   * AppLockActivitySubcomponentImpl.this to viewModelFactoryProvider, so all fragments injected
   * under one app-lock subcomponent draw from the same provider object.
   */
  private final class AppLockActivitySubcomponentImpl implements AppLockActivityModule.AppLockActivitySubcomponent {
    /**
     * Shared source of the ViewModel factory for the activity and most nested fragments; get() is
     * called once per injection, inside each inject helper, so an injection receives whatever the
     * provider yields at that moment.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<SettingsModule.SettingsSubcomponent.Factory> settingsSubcomponentBuilderProvider;

    private Provider<PhoneNumberModule.PhoneNumberSubcomponent.Factory> phoneNumberSubcomponentBuilderProvider;

    private Provider<ContactsModule.ContactsSubcomponent.Factory> contactsSubcomponentBuilderProvider;

    private Provider<ChatModule.ChatSubcomponent.Factory> chatSubcomponentBuilderProvider;

    private Provider<InboxListModule.InboxListSubcomponent.Factory> inboxSubcomponentBuilderProvider;

    private Provider<InboxModule.InboxSubcomponent.Factory> inboxFragmentSubcomponentBuilderProvider;

    private Provider<UsernameModule.UsernameSubcomponent.Factory> profilePictureSubcomponentBuilderProvider;

    private Provider<DevToolsViewModel> devToolsViewModelProvider;

    private Provider<DeviceRepository> deviceRepositoryProvider;

    private Provider<AccountRepository> accountRepositoryProvider;

    /**
     * Holds the ContactsDataModule handed to the constructor; it is final and set once, so every
     * ChatFragment injected under this subcomponent gets contacts data derived from the same
     * module object.
     */
    private final ContactsDataModule activityModule;

    private AppLockActivitySubcomponentImpl(AppRepositoryModule appRepositoryModule,
        ContactsDataModule contactsDataModule, AppLockActivity activity) {
      this.activityModule = contactsDataModule;
    }

    /**
     * Camera fragment factory: checks the fragment for null and wraps it in a new
     * CameraSubcomponentImpl on each call; no state is kept between calls.
     */
    private final class CameraSubcomponentBuilder implements CameraModule.CameraSubcomponent.Factory {
      @Override
      public CameraModule.CameraSubcomponent create(CameraxFragment cameraFragment) {
        Preconditions.checkNotNull(cameraFragment);
        return new CameraSubcomponentImpl(cameraFragment);
      }
    }

    /**
     * Account preference factory; the subcomponent it returns is an AccountSubcomponentImpl, and a
     * null AccountFragment ends in NullPointerException at the check.
     */
    private final class AccountPreferenceSubcomponentBuilder implements AccountPreferenceModule.AccountPreferenceSubcomponent.Factory {
      @Override
      public AccountPreferenceModule.AccountPreferenceSubcomponent create(AccountFragment accountFragment) {
        Preconditions.checkNotNull(accountFragment);
        return new AccountSubcomponentImpl(accountFragment);
      }
    }

    /**
     * Attachment sheet subcomponent. Its constructor discards the fragment, so the object that
     * receives dependencies is the one passed to inject, not the one given to the factory.
     */
    private final class AttachmentSheetSubcomponentImpl implements AttachmentModule.AttachmentSubcomponent {
      private AttachmentSheetSubcomponentImpl(AttachmentFragment attachmentFragment) {}

      @Override
      public void inject(AttachmentFragment attachmentFragment) {
        injectMembers(attachmentFragment);
      }

      /**
       * Reads the ViewModel factory from the enclosing app-lock subcomponent and sets it on the
       * fragment through FactoryInjector. The cast to ViewModelProvider.Factory is a checked Java
       * cast: an object not implementing that interface would throw ClassCastException here. The
       * returned instance is ignored by inject.
       */
      private AttachmentFragment injectMembers(AttachmentFragment instance) {
        FactoryInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Factory for attachment sheets; for example create(sheet) runs checkNotNull(sheet), then
     * returns a new AttachmentSheetSubcomponentImpl whose inject(sheet) performs the single
     * FactoryInjector call.
     */
    private final class AttachmentSheetSubcomponentBuilder implements AttachmentModule.AttachmentSubcomponent.Factory {
      @Override
      public AttachmentModule.AttachmentSubcomponent create(AttachmentFragment attachmentFragment) {
        Preconditions.checkNotNull(attachmentFragment);
        return new AttachmentSheetSubcomponentImpl(attachmentFragment);
      }
    }

    /**
     * Activity entry point: delegates to injectAppLock, which fills two members in a fixed order.
     */
    @Override
    public void inject(AppLockActivity activity) {
      injectAppLock(activity);
    }

    private AppLockActivity injectAppLock(AppLockActivity instance) {
      // The ViewModel factory is set first; if the provider's get throws, the following
      // androidInjector setter never runs and the activity is left with neither member from this
      // call.
      AppLockActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // The value from androidInjector() is passed in as the second member; it is requested per
      // injection, not cached in a field here.
      AppLockActivityInjector.injectAndroidInjector(instance, androidInjector());
      return instance;
    }

    /**
     * Subcomponent for the notification preferences screen; like the other preference screens it
     * receives only the shared ViewModel factory.
     */
    private final class NotificationPreferencesSubcomponentImpl implements NotificationPreferencesModule.NotificationPreferencesSubcomponent {
      private NotificationPreferencesSubcomponentImpl(NotificationPreferencesFragment notificationPreferenceFragment) {}

      @Override
      public void inject(NotificationPreferencesFragment notificationPreferenceFragment) {
        injectNotificationPreferencesFragment(notificationPreferenceFragment);
      }

      /**
       * One setter call: the factory from the enclosing app-lock subcomponent goes in through
       * NotificationPreferencesFragmentInjector, with the same checked cast as the other helpers.
       */
      private NotificationPreferencesFragment injectNotificationPreferencesFragment(
          NotificationPreferencesFragment instance) {
        NotificationPreferencesFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checks the notification preferences fragment and returns a new subcomponent per call.
     */
    private final class NotificationPreferencesSubcomponentBuilder implements NotificationPreferencesModule.NotificationPreferencesSubcomponent.Factory {
      @Override
      public NotificationPreferencesModule.NotificationPreferencesSubcomponent create(
          NotificationPreferencesFragment notificationPreferenceFragment) {
        Preconditions.checkNotNull(notificationPreferenceFragment);
        return new NotificationPreferencesSubcomponentImpl(notificationPreferenceFragment);
      }
    }

    /**
     * Serves ProfileEditModule but injects EmailPreferenceFragment, through
     * EmailPreferenceFragmentInjector; the class name does not match the fragment type it handles.
     */
    private final class ProfileFragmentSubcomponentImpl implements ProfileEditModule.ProfileEditSubcomponent {
      private ProfileFragmentSubcomponentImpl(EmailPreferenceFragment profileFragment) {}

      @Override
      public void inject(EmailPreferenceFragment profileFragment) {
        injectProfileFragment(profileFragment);
      }

      /**
       * Sets only the shared ViewModel factory; the email fragment gets nothing else from this
       * subcomponent.
       */
      private EmailPreferenceFragment injectProfileFragment(EmailPreferenceFragment instance) {
        EmailPreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Factory for the email preference subcomponent; a null fragment fails at checkNotNull with
     * NullPointerException.
     */
    private final class ProfileFragmentSubcomponentBuilder implements ProfileEditModule.ProfileEditSubcomponent.Factory {
      @Override
      public ProfileEditModule.ProfileEditSubcomponent create(EmailPreferenceFragment profileFragment) {
        Preconditions.checkNotNull(profileFragment);
        return new ProfileFragmentSubcomponentImpl(profileFragment);
      }
    }

    /**
     * ProfileModule subcomponent whose target is DisplayNamePreferenceFragment, filled by
     * DisplayNamePreferenceFragmentInjector.
     */
    private final class ProfileSubcomponentImpl implements ProfileModule.ProfileSubcomponent {
      private ProfileSubcomponentImpl(DisplayNamePreferenceFragment displayNameFragment) {}

      @Override
      public void inject(DisplayNamePreferenceFragment displayNameFragment) {
        injectMembers(displayNameFragment);
      }

      /**
       * Single setter call with the enclosing subcomponent's ViewModel factory.
       */
      private DisplayNamePreferenceFragment injectMembers(DisplayNamePreferenceFragment instance) {
        DisplayNamePreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checks the display-name fragment and returns a new ProfileSubcomponentImpl.
     */
    private final class ProfileSubcomponentBuilder implements ProfileModule.ProfileSubcomponent.Factory {
      @Override
      public ProfileModule.ProfileSubcomponent create(DisplayNamePreferenceFragment displayNameFragment) {
        Preconditions.checkNotNull(displayNameFragment);
        return new ProfileSubcomponentImpl(displayNameFragment);
      }
    }

    /**
     * ProfileInfoModule subcomponent for ProfileInfoPreferenceFragment; same one-dependency
     * pattern as the other preference screens.
     */
    private final class ProfileInfoSubcomponentImpl implements ProfileInfoModule.ProfileInfoSubcomponent {
      private ProfileInfoSubcomponentImpl(ProfileInfoPreferenceFragment profileInfoFragment) {}

      @Override
      public void inject(ProfileInfoPreferenceFragment profileInfoFragment) {
        injectMembers(profileInfoFragment);
      }

      private ProfileInfoPreferenceFragment injectMembers(ProfileInfoPreferenceFragment instance) {
        ProfileInfoPreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Factory for profile info: checkNotNull, then a new subcomponent per call.
     */
    private final class ProfileInfoSubcomponentBuilder implements ProfileInfoModule.ProfileInfoSubcomponent.Factory {
      @Override
      public ProfileInfoModule.ProfileInfoSubcomponent create(ProfileInfoPreferenceFragment profileInfoFragment) {
        Preconditions.checkNotNull(profileInfoFragment);
        return new ProfileInfoSubcomponentImpl(profileInfoFragment);
      }
    }

    /**
     * Implements UsernameModule and injects UsernamePreferenceFragment despite the ProfilePicture
     * name; it matches the profilePictureSubcomponentBuilderProvider field, which is typed to
     * UsernameSubcomponent.Factory.
     */
    private final class ProfilePictureSubcomponentImpl implements UsernameModule.UsernameSubcomponent {
      private ProfilePictureSubcomponentImpl(UsernamePreferenceFragment usernameFragment) {}

      @Override
      public void inject(UsernamePreferenceFragment usernameFragment) {
        injectMembers(usernameFragment);
      }

      /**
       * Passes the shared ViewModel factory through UsernamePreferenceFragmentInjector.
       */
      private UsernamePreferenceFragment injectMembers(UsernamePreferenceFragment instance) {
        UsernamePreferenceFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Factory paired with the username subcomponent; null fragments throw at the check.
     */
    private final class ProfilePictureSubcomponentBuilder implements UsernameModule.UsernameSubcomponent.Factory {
      @Override
      public UsernameModule.UsernameSubcomponent create(UsernamePreferenceFragment usernameFragment) {
        Preconditions.checkNotNull(usernameFragment);
        return new ProfilePictureSubcomponentImpl(usernameFragment);
      }
    }

    /**
     * Although named Builder2, this class is the InboxModule subcomponent itself;
     * InboxFragmentSubcomponentBuilder below is the factory that creates it.
     */
    private final class InboxSubcomponentBuilder2 implements InboxModule.InboxSubcomponent {
      private InboxSubcomponentBuilder2(InboxFragment inboxFragment) {}

      @Override
      public void inject(InboxFragment inboxFragment) {
        injectMembers(inboxFragment);
      }

      /**
       * InboxFragment receives only the interstitial manager, not a ViewModel factory, unlike
       * InboxFragment2 below.
       */
      private InboxFragment injectMembers(InboxFragment instance) {
        // The manager comes from the outermost component via AppComponentImpl.this, not from the
        // app-lock subcomponent, so its source is the same across every app-lock subcomponent
        // instance.
        InboxFragmentInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }

    /**
     * Factory for InboxFragment subcomponents; it matches the
     * inboxFragmentSubcomponentBuilderProvider field, which is typed to
     * InboxModule.InboxSubcomponent.Factory.
     */
    private final class InboxFragmentSubcomponentBuilder implements InboxModule.InboxSubcomponent.Factory {
      @Override
      public InboxModule.InboxSubcomponent create(InboxFragment inboxFragment) {
        Preconditions.checkNotNull(inboxFragment);
        return new InboxSubcomponentBuilder2(inboxFragment);
      }
    }

    /**
     * InboxListModule subcomponent for InboxFragment2, created by InboxSubcomponentBuilder and
     * matching the inboxSubcomponentBuilderProvider field; the naming is crossed with the
     * InboxModule pair above.
     */
    private final class InboxSubcomponentImpl implements InboxListModule.InboxListSubcomponent {
      private InboxSubcomponentImpl(InboxFragment2 fragment) {}

      @Override
      public void inject(InboxFragment2 fragment) {
        injectInboxActivity(fragment);
      }

      /**
       * Two setters in order: ViewModel factory from the app-lock subcomponent, then interstitial
       * manager from the outer component. An exception in the first get leaves the second member
       * unset.
       */
      private InboxFragment2 injectInboxActivity(InboxFragment2 instance) {
        InboxMembersInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        InboxMembersInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }

    /**
     * Null-checks InboxFragment2 and returns a new InboxSubcomponentImpl.
     */
    private final class InboxSubcomponentBuilder implements InboxListModule.InboxListSubcomponent.Factory {
      @Override
      public InboxListModule.InboxListSubcomponent create(InboxFragment2 fragment) {
        Preconditions.checkNotNull(fragment);
        return new InboxSubcomponentImpl(fragment);
      }
    }

    /**
     * Chat subcomponent, the only one here that injects three members and the only one that uses
     * the stored contacts module.
     */
    private final class ChatSubcomponentImpl implements ChatModule.ChatSubcomponent {
      private ChatSubcomponentImpl(ChatFragment fragment) {}

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      /**
       * Sets the ViewModel factory, then contacts data, then the interstitial manager. Contacts
       * data is produced by calling ContactsDataFactory.provideContactsData with activityModule on
       * each injection, rather than through a provider field; injecting two chat fragments makes
       * two such calls against the same module.
       */
      private ChatFragment injectChatFragment(ChatFragment instance) {
        ChatFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        ChatFragmentInjector.injectContactsData(instance,
            ContactsDataFactory.provideContactsData(AppLockActivitySubcomponentImpl.this.activityModule));
        ChatFragmentInjector.injectInterstitialManager(instance,
            (InterstitialManager) AppComponentImpl.this.interstitialManagerProvider.get());
        return instance;
      }
    }

    /**
     * Chat factory; create(fragment) followed by inject(fragment) runs checkNotNull, builds
     * ChatSubcomponentImpl, then makes the three setter calls above.
     */
    private final class ChatSubcomponentBuilder implements ChatModule.ChatSubcomponent.Factory {
      @Override
      public ChatModule.ChatSubcomponent create(ChatFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ChatSubcomponentImpl(fragment);
      }
    }

    /**
     * In-call subcomponent for InCallFragment; its setter class is ViewModelFactorySetter from the
     * in-call bottom-sheet package, not an *Injector class.
     */
    private final class InCallSubcomponentImpl implements InCallModule.InCallSubcomponent {
      private InCallSubcomponentImpl(InCallFragment inCallFragment) {}

      @Override
      public void inject(InCallFragment inCallFragment) {
        injectInCallActivity(inCallFragment);
      }

      /**
       * Sets only the shared ViewModel factory on the in-call fragment.
       */
      private InCallFragment injectInCallActivity(InCallFragment instance) {
        ViewModelFactorySetter.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checks InCallFragment and returns a fresh subcomponent per call.
     */
    private final class InCallSubcomponentBuilder implements InCallModule.InCallSubcomponent.Factory {
      @Override
      public InCallModule.InCallSubcomponent create(InCallFragment inCallFragment) {
        Preconditions.checkNotNull(inCallFragment);
        return new InCallSubcomponentImpl(inCallFragment);
      }
    }

    /**
     * Store subcomponent for NewStoreFragment, filled through NewStoreFragmentInjector with the
     * shared ViewModel factory.
     */
    private final class StoreSubcomponentImpl implements StoreModule.StoreSubcomponent {
      private StoreSubcomponentImpl(NewStoreFragment storeFragment) {}

      @Override
      public void inject(NewStoreFragment storeFragment) {
        injectStoreFragment(storeFragment);
      }

      private NewStoreFragment injectStoreFragment(NewStoreFragment instance) {
        NewStoreFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Store factory: checkNotNull, then a new StoreSubcomponentImpl.
     */
    private final class StoreSubcomponentBuilder implements StoreModule.StoreSubcomponent.Factory {
      @Override
      public StoreModule.StoreSubcomponent create(NewStoreFragment storeFragment) {
        Preconditions.checkNotNull(storeFragment);
        return new StoreSubcomponentImpl(storeFragment);
      }
    }

    /**
     * Rate finder subcomponent; same single-dependency pattern via RateFinderFragmentInjector.
     */
    private final class RateFinderSubcomponentImpl implements RateFinderModule.RateFinderSubcomponent {
      private RateFinderSubcomponentImpl(RateFinderFragment rateFinderFragment) {}

      @Override
      public void inject(RateFinderFragment rateFinderFragment) {
        injectRateFinderActivity(rateFinderFragment);
      }

      private RateFinderFragment injectRateFinderActivity(RateFinderFragment instance) {
        RateFinderFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checks the rate finder fragment and wraps it in a new subcomponent.
     */
    private final class RateFinderSubcomponentBuilder implements RateFinderModule.RateFinderSubcomponent.Factory {
      @Override
      public RateFinderModule.RateFinderSubcomponent create(RateFinderFragment rateFinderFragment) {
        Preconditions.checkNotNull(rateFinderFragment);
        return new RateFinderSubcomponentImpl(rateFinderFragment);
      }
    }

    /**
     * QR code subcomponent; QrCodeFragmentInjector receives the shared ViewModel factory.
     */
    private final class QrCodeSubcomponentImpl implements QrCodeModule.QrCodeSubcomponent {
      private QrCodeSubcomponentImpl(QrCodeFragment qrCodeFragment) {}

      @Override
      public void inject(QrCodeFragment qrCodeFragment) {
        injectQrCodeActivity(qrCodeFragment);
      }

      private QrCodeFragment injectQrCodeActivity(QrCodeFragment instance) {
        QrCodeFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * QR code factory; a null fragment ends in NullPointerException at checkNotNull.
     */
    private final class QrCodeSubcomponentBuilder implements QrCodeModule.QrCodeSubcomponent.Factory {
      @Override
      public QrCodeModule.QrCodeSubcomponent create(QrCodeFragment qrCodeFragment) {
        Preconditions.checkNotNull(qrCodeFragment);
        return new QrCodeSubcomponentImpl(qrCodeFragment);
      }
    }

    /**
     * Dialpad subcomponent; DialpadFragmentInjector receives the shared ViewModel factory.
     */
    private final class DialpadSubcomponentImpl implements DialpadModule.DialpadSubcomponent {
      private DialpadSubcomponentImpl(DialpadFragment fragment) {}

      @Override
      public void inject(DialpadFragment fragment) {
        injectDialpadFragment(fragment);
      }

      private DialpadFragment injectDialpadFragment(DialpadFragment instance) {
        DialpadFragmentInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Dialpad factory: checkNotNull, then a new DialpadSubcomponentImpl per call.
     */
    private final class DialpadSubcomponentBuilder implements DialpadModule.DialpadSubcomponent.Factory {
      @Override
      public DialpadModule.DialpadSubcomponent create(DialpadFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DialpadSubcomponentImpl(fragment);
      }
    }

    /**
     * CallLogDetailModule subcomponent whose target is CallLogTabFragment; it uses
     * CallLogFragmentFactoryInjector.injectFactory, not a setter named for view models.
     */
    private final class CallLogDetailSubcomponentImpl implements CallLogDetailModule.CallLogDetailSubcomponent {
      private CallLogDetailSubcomponentImpl(CallLogTabFragment callLogFragment) {}

      @Override
      public void inject(CallLogTabFragment callLogFragment) {
        injectCallLogDetailFragment(callLogFragment);
      }

      /**
       * Hands the shared ViewModel factory to the tab fragment through injectFactory.
       */
      private CallLogTabFragment injectCallLogDetailFragment(CallLogTabFragment instance) {
        CallLogFragmentFactoryInjector.injectFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Factory for the call log tab subcomponent; null fragments throw at the check.
     */
    private final class CallLogDetailSubcomponentBuilder implements CallLogDetailModule.CallLogDetailSubcomponent.Factory {
      @Override
      public CallLogDetailModule.CallLogDetailSubcomponent create(CallLogTabFragment callLogFragment) {
        Preconditions.checkNotNull(callLogFragment);
        return new CallLogDetailSubcomponentImpl(callLogFragment);
      }
    }

    /**
     * CallLogModule subcomponent for CallLogFragment, filled through
     * CallLogAdapterFactoryInjector.injectFactory; the tab fragment above uses a different
     * injector class.
     */
    private final class CallLogSubcomponentImpl implements CallLogModule.CallLogSubcomponent {
      private CallLogSubcomponentImpl(CallLogFragment fragment) {}

      @Override
      public void inject(CallLogFragment fragment) {
        injectCallLogActivity(fragment);
      }

      private CallLogFragment injectCallLogActivity(CallLogFragment instance) {
        CallLogAdapterFactoryInjector.injectFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checks CallLogFragment and returns a new CallLogSubcomponentImpl.
     */
    private final class CallLogSubcomponentBuilder implements CallLogModule.CallLogSubcomponent.Factory {
      @Override
      public CallLogModule.CallLogSubcomponent create(CallLogFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CallLogSubcomponentImpl(fragment);
      }
    }

    /**
     * First of two conversation-info subcomponents: ConversationInfoModule maps to
     * ConversationInfoFragment, set through ViewModelFactoryInjector.setViewModelFactory.
     */
    private final class ConversationSubcomponentImpl implements ConversationInfoModule.ConversationInfoSubcomponent {
      private ConversationSubcomponentImpl(ConversationInfoFragment fragment) {}

      @Override
      public void inject(ConversationInfoFragment fragment) {
        injectConversationInfoActivity(fragment);
      }

      private ConversationInfoFragment injectConversationInfoActivity(
          ConversationInfoFragment instance) {
        ViewModelFactoryInjector.setViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Factory for ConversationInfoFragment subcomponents; a new instance per call after the null
     * check.
     */
    private final class ConversationSubcomponentBuilder implements ConversationInfoModule.ConversationInfoSubcomponent.Factory {
      @Override
      public ConversationInfoModule.ConversationInfoSubcomponent create(ConversationInfoFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ConversationSubcomponentImpl(fragment);
      }
    }

    /**
     * Second conversation-info subcomponent: ConversationInfoDialogModule maps to
     * ConversationInfoFragment2, set through ConversationInfoViewModelInjector. Its name,
     * ConversationInfoSubcomponentImpl, belongs to the dialog module, not to
     * ConversationInfoModule.
     */
    private final class ConversationInfoSubcomponentImpl implements ConversationInfoDialogModule.ConversationInfoDialogSubcomponent {
      private ConversationInfoSubcomponentImpl(ConversationInfoFragment2 conversationInfoFragment) {}

      @Override
      public void inject(ConversationInfoFragment2 conversationInfoFragment) {
        injectConversationInfoFragment(conversationInfoFragment);
      }

      /**
       * Sets only the shared ViewModel factory on ConversationInfoFragment2.
       */
      private ConversationInfoFragment2 injectConversationInfoFragment(
          ConversationInfoFragment2 instance) {
        ConversationInfoViewModelInjector.setViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Dialog factory: null-checks ConversationInfoFragment2 and returns a new
     * ConversationInfoSubcomponentImpl.
     */
    private final class ConversationInfoSubcomponentBuilder implements ConversationInfoDialogModule.ConversationInfoDialogSubcomponent.Factory {
      @Override
      public ConversationInfoDialogModule.ConversationInfoDialogSubcomponent create(
          ConversationInfoFragment2 conversationInfoFragment) {
        Preconditions.checkNotNull(conversationInfoFragment);
        return new ConversationInfoSubcomponentImpl(conversationInfoFragment);
      }
    }
  }
}
