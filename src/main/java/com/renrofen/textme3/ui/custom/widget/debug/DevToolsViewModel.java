package com.renrofen.textme3.ui.custom.widget.debug;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.renrofen.textme3.data.local.preferences.DevToolsPrefs;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Thin pass-through over DevToolsPrefs: every getter reads and every setter writes the prefs
 * directly, so values outlive this ViewModel and are shared with anything else reading the same
 * prefs.
 */
public final class DevToolsViewModel extends AndroidViewModel {


    public static final Companion Companion = new Companion(null);
    public static final String TAG = "DevToolsViewModel";
    private final DevToolsPrefs prefs;

    @Inject
    public DevToolsViewModel(Application application, DevToolsPrefs prefs) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        this.prefs = prefs;
    }

    public final DevToolsPrefs getPrefs() {
        return this.prefs;
    }

    /**
     * Per ad-unit-type flag read by the user settings list, one entry per AdUnitType value.
     */
    public final boolean isUserSettingEnabled(BaseAdUnitId.AdUnitType adUnitType) {
        Intrinsics.checkNotNullParameter(adUnitType, "adUnitType");
        return this.prefs.isAdUnitEnabled(adUnitType);
    }

    public final void setUserSetting(BaseAdUnitId.AdUnitType adUnitType, boolean z) {
        Intrinsics.checkNotNullParameter(adUnitType, "adUnitType");
        this.prefs.setAdUnitEnabled(adUnitType, z);
    }

    public final boolean isTestUserEnabled() {
        return this.prefs.isTestUserMode();
    }

    public final void setTestUserMode(boolean z) {
        this.prefs.setTestUserMode(z);
    }

    public final boolean isTestAdUnitsEnabled() {
        return this.prefs.isTestAdUnitMode();
    }

    public final void setTestAdUnitsMode(boolean z) {
        this.prefs.setTestAdUnitMode(z);
    }

    public final boolean isPremiumModeEnabled() {
        return this.prefs.isPremiumMode();
    }

    public final void setPremiumMode(boolean z) {
        this.prefs.setPremiumMode(z);
    }

    public final boolean isFakeVMTranscriptsEnabled() {
        return this.prefs.isFakeVmTranscripts();
    }

    public final void setFakeVMTranscriptsEnabled(boolean z) {
        this.prefs.setFakeVmTranscripts(z);
    }

    /**
     * The rate is stored as given; no range check happens here, so zero or negative values reach
     * the prefs unchanged.
     */
    public final void setTestNativeAdRefreshRate(int i) {
        this.prefs.setNativeAdRefresh(i);
    }

    public final int getTestNativeAdRefreshRate() {
        return this.prefs.getNativeAdRefresh();
    }


    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
