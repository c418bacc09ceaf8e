/*
 * Holds the state behind the security preferences screen. The constructor resolves the preference
 * key for the app lock switch from a string resource, falling back to a constant when the lookup
 * yields null. It then reads the stored app lock flag under that key, with false as default. The
 * fragment observes the integer action LiveData, handles each value and posts -1 to reset it.
 */
package com.renrofen.textme3.ui.activity.main.preference.security;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.util.CallSurveyPrefs;
import com.renrofen.textme3.util.ThemeUtils;

import javax.inject.Inject;

public final class SecurityPreferencesViewModel extends AndroidViewModel {

    public static final String PREF_KEY_SECURITY_ENABLE_DISABLE_APPLOCK = "preference/security/enable_disable";

    public static final Companion Companion = new Companion();
    private final AppLockManager2 appLockManager;
    private final String preferenceKeyEnableDisableAppLock;

    /**
     * Read once in the constructor; setAppLockActivated changes only this field and writes nothing
     * to stored preferences.
     */
    private boolean isAppLockActivated;

    /**
     * Starts with no value, so observers are not called until an action is set.
     */
    private final MutableLiveData<Integer> actionsLiveData;

    @Inject
    public SecurityPreferencesViewModel(Application application, AppLockManager2 appLockManager) {
        super(application);

        this.appLockManager = appLockManager;
        String string = getApplication().getString(R.string.preferences_key_security_enable_disable_applock);
        // Fallback key used if the resource lookup returns null.
        if (string == null) {
            string = PREF_KEY_SECURITY_ENABLE_DISABLE_APPLOCK;
        }
        this.preferenceKeyEnableDisableAppLock = string;

        // False when nothing is stored under the key, so app lock counts as off on a fresh
        // install.
        this.isAppLockActivated = CallSurveyPrefs.INSTANCE.getBoolean(getApplication(), preferenceKeyEnableDisableAppLock, false);
        actionsLiveData = new MutableLiveData<>();
    }


    public static final class Companion {
        private Companion() {
        }
    }

    public final AppLockManager2 getAppLockManager() {
        return this.appLockManager;
    }

    public final String getPreferenceKeyEnableDisableAppLock() {
        return this.preferenceKeyEnableDisableAppLock;
    }

    public final boolean isAppLockActivated() {
        return this.isAppLockActivated;
    }

    public final void setAppLockActivated(boolean isAppLockActivated) {
        this.isAppLockActivated = isAppLockActivated;
    }

    public final MutableLiveData<Integer> getActionsLiveData() {
        return this.actionsLiveData;
    }

    /**
     * Decides which container showSubFragment replaces: detail_container when true,
     * master_container otherwise.
     */
    public final boolean isTablet() {
        return DeviceHelper.isTablet();
    }

    public final boolean isDarkModeEnabled() {
        return ThemeUtils.INSTANCE.isDarkTheme(getApplication());
    }
}
