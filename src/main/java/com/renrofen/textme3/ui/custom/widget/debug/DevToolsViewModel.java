/*
 * Holds the developer settings behind the dev tools sheet but keeps no state of its own: every
 * getter and setter reads or writes a store on each call. Three stores back it: the injected
 * DevToolsPrefs, the DevToolsSharedPrefs taken from the application-wide singleton, and a raw
 * SharedPreferences file opened by name from the application context. The isUserSettingEnabled and
 * setUserSetting overloads differ by enum type and reach different stores: BaseAdUnitId.AdUnitType
 * goes to the injected prefs, AdUnitId.AdUnitType to the singleton's prefs. The settings and ads
 * repository getters hand out objects from the same singleton.
 */
package com.renrofen.textme3.ui.custom.widget.debug;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import android.content.Context;

import com.renrofen.ads.data.local.model.AdUnitId;
import com.renrofen.ads.data.repository.AdsRepository;
import com.renrofen.settings.model.response.app.AppSettingsResponse;
import com.renrofen.settings.model.response.user.SettingsResponse;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.preferences.DevToolsPrefs;
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DevToolsViewModel extends AndroidViewModel {


    public static final Companion Companion = new Companion(null);
    public static final String TAG = "DevToolsViewModel";
    /**
     * Set once in the constructor and never replaced, so everything holding this view model shares
     * these prefs.
     */
    private final DevToolsPrefs prefs;

    /**
     * Both arguments are checked here and throw at once on null, rather than failing later on
     * first use.
     */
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
     * Used by the sheet's ad unit list; the value comes straight from the injected prefs with no
     * caching, so a change made elsewhere shows on the next bind.
     */
    public final boolean isUserSettingEnabled(BaseAdUnitId.AdUnitType adUnitType) {
        Intrinsics.checkNotNullParameter(adUnitType, "adUnitType");
        return this.prefs.isAdUnitEnabled(adUnitType);
    }

    public final void setUserSetting(BaseAdUnitId.AdUnitType adUnitType, boolean enabled) {
        Intrinsics.checkNotNullParameter(adUnitType, "adUnitType");
        this.prefs.setAdUnitEnabled(adUnitType, enabled);
    }

    public final boolean isTestUserEnabled() {
        return this.prefs.isTestUserMode();
    }

    public final void setTestUserMode(boolean enabled) {
        this.prefs.setTestUserMode(enabled);
    }

    public final boolean isTestAdUnitsEnabled() {
        return this.prefs.isTestAdUnitMode();
    }

    public final void setTestAdUnitsMode(boolean enabled) {
        this.prefs.setTestAdUnitMode(enabled);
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

    public final void setFakeVMTranscriptsEnabled(boolean enabled) {
        this.prefs.setFakeVmTranscripts(enabled);
    }

    /**
     * No range check here; the int passed is handed to the prefs as given.
     */
    public final void setTestNativeAdRefreshRate(int i) {
        this.prefs.setNativeAdRefresh(i);
    }

    public final int getTestNativeAdRefreshRate() {
        return this.prefs.getNativeAdRefresh();
    }


    /*
     * The developer switches of the dev tools sheet, kept in the running application's dev tools
     * preferences (the ones the rest of the program reads them from).
     */

    private static final String DEV_TML_DEV_MODE = "DEV_TML_DEV_MODE";
    private static final String DEV_RANDOMIZE_DEVICE = "DEV_RANDOMIZE_DEVICE";

    /**
     * Looked up on each call instead of kept in a field, so it follows whatever the singleton
     * returns at that moment.
     */
    private DevToolsSharedPrefs devTools() {
        return TextMe.getShared().getDevToolsSharedPrefs();
    }

    /** The dev tools preferences file, for the switches no other part reads. */
    private android.content.SharedPreferences devToolsFile() {
        // Opens the file named by DevToolsSharedPrefs.DEV_TOOLS_SHARED_PREFS in private mode; the
        // platform hands back the same cached instance for the same name within the process, so
        // repeated calls are cheap and see each other's writes.
        return getApplication().getSharedPreferences(DevToolsSharedPrefs.DEV_TOOLS_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Passes false to the settings repository's getSettings; what that flag selects is decided
     * there.
     */
    public final SettingsResponse getSettings() {
        return TextMe.getShared().getSettingsRepository().getSettings(false);
    }

    public final AdsRepository getAdsRepository() {
        return TextMe.getShared().getAdRepository();
    }

    /**
     * Overload keyed by the other AdUnitType enum; it reads the singleton's DevToolsSharedPrefs
     * rather than the injected prefs, so the two overloads can report different states.
     */
    public final boolean isUserSettingEnabled(AdUnitId.AdUnitType adUnitType) {
        return devTools().isAdTypeEnabled(adUnitType);
    }

    public final void setUserSetting(AdUnitId.AdUnitType adUnitType, boolean enabled) {
        devTools().toggleAdType(adUnitType, enabled);
    }

    public final boolean isShowAdNetworkEnabled() { return devTools().isShowAdNetworkEnabled(); }

    public final void setShowAdNetwork(boolean enabled) { devTools().setShowAdNetwork(enabled); }

    public final boolean isRefreshTokenEnabled() { return devTools().isRefreshTokenEnabled(); }

    public final void setRefreshToken(boolean enabled) { devTools().setRefreshToken(enabled); }

    public final boolean isMaxEnabled() { return devTools().isMaxEnabled(); }

    public final void setMaxMediation(boolean enabled) { devTools().setMaxMediation(enabled); }

    public final boolean isAdmobEnabled() { return devTools().isAdmobEnabled(); }

    public final void setAdmobMediation(boolean enabled) { devTools().setAdmobMediation(enabled); }

    public final boolean isAdsAllPlacementsEnabled() { return devTools().isAllPlacementsEnabled(); }

    public final void setAdsAllPlacements(boolean enabled) { devTools().setAllPlacements(enabled); }

    /** The id of the banner type radio button last checked. */
    public final int getDefaultBannerType() { return devTools().getAdmobBannerPreference(); }

    public final void setDefaultBannerType(int checkedId) { devTools().setAdmobBannerPreference(checkedId); }

    public final int getVoicemailCount() { return devTools().getVoicemailCount(); }

    public final void setVoicemailCount(int count) { devTools().setVoicemailCount(count); }

    public final boolean isMockVoicemailsEnabled() { return devTools().isMockVoicemailsEnabled(); }

    public final void setMockVoicemails(boolean enabled) { devTools().setMockVoicemails(enabled); }

    public final boolean isNewChatFragment() { return devTools().isNewChatFragment(); }

    public final void setChatFragment(boolean newChat) { devTools().setChatFragment(newChat); }

    public final boolean isNewInbox() { return devTools().isNewInboxFragment(); }

    public final void setInboxFragment(boolean newInbox) { devTools().setInboxFragment(newInbox); }

    public final boolean isNewContacts() { return devTools().isNewContactsFragment(); }

    public final void setContactsFragment(boolean newContacts) { devTools().setContactsFragment(newContacts); }

    public final boolean isStrictModeEnabled() { return devTools().isStrictModeEnabled(); }

    public final void setStrictMode(boolean enabled) { devTools().setStrictMode(enabled); }

    /**
     * A key with no stored value reads as false.
     */
    public final boolean isTMLDevMode() { return devToolsFile().getBoolean(DEV_TML_DEV_MODE, false); }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after this already sees the new value.
     */
    public final void setTMLDevMode(boolean enabled) { devToolsFile().edit().putBoolean(DEV_TML_DEV_MODE, enabled).apply(); }

    public final boolean isRandomizeDeviceEnabled() { return devToolsFile().getBoolean(DEV_RANDOMIZE_DEVICE, false); }

    public final void randomizeDevice(boolean enabled) { devToolsFile().edit().putBoolean(DEV_RANDOMIZE_DEVICE, enabled).apply(); }

    /** Forgets every developer switch (the app restarts with the defaults). */
    public final void clearSharedPreferences() {
        // Removes every key in the file opened by devToolsFile, after which both keys above read
        // as false again.
        devToolsFile().edit().clear().apply();
    }

    /** The position of the chosen API endpoint in the endpoint list (the endpoints in their order). */
    public final int getCurrentEndpoint() {
        // valueOf matches the stored name exactly, case included, and the result is the constant's
        // ordinal, so a name matching the third constant gives 2. For a name that no constant has,
        // the IllegalArgumentException is caught and 0, the first constant, is returned.
        try {
            return AppSettingsResponse.EndPointType.valueOf(devTools().getAPIEndpoint()).ordinal();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public final void setAPIEndpoint(AppSettingsResponse.EndPointType endpoint) {
        devTools().setAPIEndpoint(endpoint);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
