/*
 * Holds the lock manager and settings repository for the lock screen and supplies the biometric
 * pieces it needs. Biometric support is checked through a lazily created BiometricManager, and
 * prompt callbacks use a lazily created main-thread executor; both are built from the Application
 * context. logout clears the local lock and then signs the current user out through
 * GoogleAuthManager.
 */
package com.renrofen.textme3.ui.activity.app_lock;

import android.app.Application;
import android.util.Log;

import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.local.manager.googleauth.GoogleAuthManager;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

import java.util.concurrent.Executor;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class AppLockViewModel extends AndroidViewModel {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "AppLockViewModel";
    private final AppLockManager2 appLockManager2;

    private final SettingsRepository userRepository;

    public final AppLockManager2 getAppLockManager2() {
        return appLockManager2;
    }

    @Inject
    public AppLockViewModel(Application application, AppLockManager2 appLockManager2, SettingsRepository userRepository) {
        super(application);
        this.appLockManager2 = appLockManager2;
        this.userRepository = userRepository;
    }

    public final SettingsRepository getUserRepository() {
        return userRepository;
    }

    /**
     * Reads the current user from the settings repository on each call; logout passes it to the
     * auth manager.
     */
    public final User getUser() {
        return this.userRepository.getCurrentUser();
    }

    /**
     * Only result 0 counts as supported. Codes 1, 11 and 12 log a reason and return false, and any
     * other code returns false without logging.
     */
    public final boolean isBiometricAuthSupported() {
        boolean supported = false;
        switch (getBiometricManager().canAuthenticate()) {
            case 0:
                Log.d(TAG, "App can authenticate using biometrics.");
                supported = true;
                break;
            case 1:
                Log.e(TAG, "Biometric features are currently unavailable.");
                break;
            case 11:
                Log.e(TAG, "The user hasn't associated any biometric credentials with their account.");
                break;
            case 12:
                Log.e(TAG, "No biometric features available on this device.");
                break;
        }
        return supported;
    }

    /**
     * The local lock is cleared first; the sign-out then uses the current user and the
     * application's auth token type.
     */
    public final void logout(FragmentActivity activity) {
        this.appLockManager2.clearLock();

        GoogleAuthManager.getInstance(activity).logout(activity, getUser(), AbstractBaseApplication.getAppAuthTokenType());
    }

    private final BiometricManager getBiometricManager() {
        return (BiometricManager) biometricManager$delegate.getValue();
    }

    /**
     * Main-thread executor, so the biometric callbacks in AppLockActivity run on the UI thread.
     */
    public final Executor getExecutor() {
        return (Executor) executor$delegate.getValue();
    }

    /**
     * Each delegate builds its value on the first getValue and reuses it for the life of this view
     * model. Java runs these initializers before the constructor body, but the providers call
     * getApplication only when invoked.
     */
    private final Lazy biometricManager$delegate = LazyKt.lazy(new BiometricManagerProvider());
    private final Lazy executor$delegate = LazyKt.lazy(new ExecutorProvider());

    /**
     * Function0 handed to lazy; invoke returns the application's main executor.
     */
    private final class ExecutorProvider extends Lambda implements Function0 {

        ExecutorProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return provideExecutor();
        }

        public final Executor provideExecutor() {
            return ContextCompat.getMainExecutor(AppLockViewModel.this.getApplication());
        }
    }

    /**
     * Function0 handed to lazy; invoke returns a BiometricManager for the application context.
     */
    private final class BiometricManagerProvider extends Lambda implements Function0 {

        BiometricManagerProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return provideBiometricManager();
        }

        public final BiometricManager provideBiometricManager() {
            return BiometricManager.from(AppLockViewModel.this.getApplication());
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

    }
}
