/*
 * Wires the app's dependencies through Dagger. A builder takes the Application, and the component
 * then hands out subcomponents for the app lock activity, the FCM service and the Linphone
 * service. Each subcomponent comes from a factory that rejects a null target and fills that
 * target's fields when inject is called. The account preference and dev tools subcomponents are
 * nested inside the app lock activity subcomponent and reach its providers through that enclosing
 * instance. The InCallManager provider lives on the outer component, so every Linphone service
 * injected from one component reads the same provider.
 */
package com.renrofen.textme3.di;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.renrofen.textme3.data.local.manager.phone.InCallManager;
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.local.service.phone.LinphoneServiceMembersInjector;
import com.renrofen.textme3.di.app.AppModule;
import com.renrofen.textme3.di.dependency.AppLockActivityModule;
import com.renrofen.textme3.di.dependency.AppRepositoryModule;
import com.renrofen.textme3.di.ui.binding.AccountPreferenceModule;
import com.renrofen.textme3.di.ui.binding.DebugWidgetModule;
import com.renrofen.textme3.di.data.contact.ContactsDataModule;
import com.renrofen.textme3.di.manager.ManagerModule;
import com.renrofen.textme3.di.network.PushTestModule;
import com.renrofen.textme3.di.service.FcmServiceModule;
import com.renrofen.textme3.di.service.LinphoneServiceModule;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountFragment;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheet;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsBottomSheetInjector;
import com.renrofen.textme3.ui.custom.widget.debug.DevToolsViewModel;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
  private Provider<InCallManager> inCallManager;

  private Provider<LinphoneServiceModule.LinphoneServiceSubcomponent.Factory> linphoneServiceSubcomponentFactoryProvider;

  private Provider<FcmServiceModule.FcmServiceSubcomponent.Factory> fcmServiceSubcomponentFactoryProvider;

  /**
   * Holds the Application given to the builder; the module instances passed to the constructor are
   * not stored.
   */
  private final Application application;

  private AppComponentImpl(AppModule appModule, ManagerModule managerModule, PushTestModule pushTestModule, Application application) {
    this.application = application;
  }

  /**
   * Collects the Application before build, so setApplication must be called before build.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    private Application application;

    /**
     * Throws NullPointerException for a null Application, then returns this builder so calls can
     * be chained.
     */
    public AppComponentBuilder setApplication2(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent.Builder setApplication(Application application) {
      // The interface setter delegates here so both entry points share the same null check.
      return setApplication2(application);
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if setApplication was never called, so a component never
      // exists without an Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build makes fresh module instances, so two components built separately share no
      // module objects.
      return new AppComponentImpl(new AppModule(), new ManagerModule(), new PushTestModule(), application);
    }
  }

  private final class AppLockActivitySubcomponentBuilder implements AppLockActivityModule.AppLockActivitySubcomponent.Factory {
    @Override
    public AppLockActivityModule.AppLockActivitySubcomponent create(AppLockActivity activity) {
      Preconditions.checkNotNull(activity);
      // New AppRepositoryModule and ContactsDataModule instances are made per call, so each
      // AppLockActivity gets its own subcomponent with its own modules.
      return new AppLockActivitySubcomponentImpl(new AppRepositoryModule(), new ContactsDataModule(), activity);
    }
  }

  private final class AppLockActivitySubcomponentImpl implements AppLockActivityModule.AppLockActivitySubcomponent {

    private Provider<DevToolsViewModel> devToolsViewModel;

    /**
     * Only the contacts module is kept; the repository module and the activity passed to the
     * constructor are not stored.
     */
    private final ContactsDataModule activityModule;

    private AppLockActivitySubcomponentImpl(AppRepositoryModule appRepositoryModule, ContactsDataModule activityModule, AppLockActivity activity) {
      this.activityModule = activityModule;
    }

    /**
     * A non-static inner class, so the account subcomponents it creates can reach this activity
     * subcomponent's state.
     */
    private final class AccountPreferenceSubcomponentBuilder implements AccountPreferenceModule.AccountPreferenceSubcomponent.Factory {
      @Override
      public AccountPreferenceModule.AccountPreferenceSubcomponent create(AccountFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountPreferenceSubcomponentImpl(instance);
      }
    }

    private final class DevToolsSubcomponentImpl implements DebugWidgetModule.Subcomponent {
      private DevToolsSubcomponentImpl(DevToolsBottomSheet instance) {
      }

      @Override
      public void inject(DevToolsBottomSheet instance) {
        injectDevToolsBottomSheet(instance);
      }

      private DevToolsBottomSheet injectDevToolsBottomSheet(DevToolsBottomSheet instance) {
        // The factory is read from the enclosing activity subcomponent's provider on every inject,
        // so the sheet gets the same factory source as its activity. The cast matches the
        // provider's value to the field's type.
        DevToolsBottomSheetInjector.injectViewModelFactory(instance,
            (ViewModelProvider.Factory) AppLockActivitySubcomponentImpl.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Like the other factories, it rejects a null sheet before creating the subcomponent.
     */
    private final class DevToolsSubcomponentFactoryImpl implements DebugWidgetModule.Subcomponent.Factory {
      @Override
      public DebugWidgetModule.Subcomponent create(DevToolsBottomSheet instance) {
        Preconditions.checkNotNull(instance);
        return new DevToolsSubcomponentImpl(instance);
      }
    }
  }

  /**
   * Each call returns a new subcomponent; a null service throws NullPointerException.
   */
  private final class FCMServiceSubcomponentBuilder implements FcmServiceModule.FcmServiceSubcomponent.Factory {
    @Override
    public FcmServiceModule.FcmServiceSubcomponent create(FCMService service) {
      Preconditions.checkNotNull(service);
      return new FCMServiceSubcomponentImpl(service);
    }
  }

  private final class FCMServiceSubcomponentImpl implements FcmServiceModule.FcmServiceSubcomponent {

    private FCMServiceSubcomponentImpl(FCMService service) {
    }

    /**
     * The service is left unchanged; no fields are set from this graph.
     */
    @Override
    public void inject(FCMService service) {
    }
  }

  private final class LinphoneServiceSubcomponentBuilder implements LinphoneServiceModule.LinphoneServiceSubcomponent.Factory {
    @Override
    public LinphoneServiceModule.LinphoneServiceSubcomponent create(LinphoneService service) {
      Preconditions.checkNotNull(service);
      return new LinphoneServiceSubcomponentImpl(service);
    }
  }

  /**
   * A non-static inner class, so it reads the outer component's providers when injecting.
   */
  private final class LinphoneServiceSubcomponentImpl implements LinphoneServiceModule.LinphoneServiceSubcomponent {
    private LinphoneServiceSubcomponentImpl(LinphoneService service) {
    }

    @Override
    public void inject(LinphoneService service) {
      injectLinphoneService(service);
    }

    /**
     * Sets the Android injector first and then the InCallManager, both taken from the outer
     * component, and returns the same instance it was given.
     */
    private LinphoneService injectLinphoneService(LinphoneService instance) {
      LinphoneServiceMembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.dispatchingAndroidInjectorOfObject());
      // get() is called on each injection, so the provider decides whether services share one
      // InCallManager.
      LinphoneServiceMembersInjector.injectInCallManager(instance, AppComponentImpl.this.inCallManager.get());
      return instance;
    }
  }
}
