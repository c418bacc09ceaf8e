/*
 * Reads and writes developer-tool switches, such as the API endpoint, mock voicemails, strict
 * mode, premium and test-user modes and ad mediation choices, kept in a private preferences file
 * named by DEV_TOOLS_SHARED_PREFS. Instance methods go through the injected helper and a lazily
 * opened handle to that file. Companion functions open the same file from a possibly null Context,
 * so callers without an instance can still read a few of the same keys. Three fragment switches
 * live in the app's default preferences instead and are written directly with apply(). Every
 * getter supplies its own default, so an unset key reads as off, zero, ten or a build-dependent
 * endpoint.
 */
package com.renrofen.textme3.data.local.sharedprefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.renrofen.ads.data.local.model.AdUnitId.AdUnitType
import com.renrofen.settings.model.response.app.AppSettingsResponse.EndPointType
import com.renrofen.textme3.BuildConfig
import com.renrofen.textme3.TextMe
import timber.log.Timber
import com.renrofen.settings.model.response.app.AppSettingsResponse.EndPointType as Endpoint
import com.renrofen.textme3.data.local.preferences.PrefsHelper as SharedPrefsHelper
import javax.inject.Inject

/**
 * Helper to allow usage of shared prefs easily.
 */
open class DevToolsSharedPrefs @Inject constructor(val context: Context, val helper: SharedPrefsHelper) {



    /**
     * Keys shared by the companion readers and the instance methods, so a value written through an
     * instance is what the static readers see.
     */
    companion object {

        const val DEV_API_ENDPOINT = "DEV_API_ENDPOINT"
        const val DEV_FAKE_VOICEMAILS = "DEV_FAKE_VM_TRANSCRIPTS"
        const val DEV_TOOLS_SHARED_PREFS = "DEV_TOOLS_SHARED_PREFS"
        const val DEV_REFRESH_TOKEN = "DEV_REFRESH_TOKEN"
        const val DEV_STRICT_MODE = "DEV_STRICT_MODE"
        const val DEV_VOICEMAIL_COUNT = "DEV_VOICEMAIL_COUNT"
        const val DEV_SHOW_AD_NETWORK = "DEV_SHOW_AD_NETWORK"
        const val DEV_CHAT_FRAGMENT2 = "DEV_CHAT_FRAGMENT2s"
        const val DEV_INBOX_FRAGMENT = "DEV_INBOX_FRAGMENT"
        const val DEV_CONTACTS_FRAGMENT = "DEV_CONTACTS_FRAGMENT"

        const val DEV_PREMIUM_MODE = "DEV_PREMIUM_MODE"
        const val DEV_TEST_USER_MODE = "DEV_TEST_USER_MODE"
        const val DEV_TEST_ADUNIT_MODE = "DEV_TEST_ADUNIT_MODE"
        const val DEV_ADMOB_MEDIATION = "DEV_ADMOB_MEDIATION"
        const val DEV_MAX_MEDIATION = "DEV_MAX_MEDIATION"
        const val DEV_ADS_ALL_PLACEMENTS = "DEV_ADS_ALL_PLACEMENTS"
        const val DEV_ADMOB_BANNER_PREF = "DEV_ADMOB_BANNER_PREF"

        /**
         * Reads the same key that setPremiumMode writes; a null context or an unset key yields
         * false.
         */
        fun isDeveloperPremiumMode(context: Context?): Boolean {
            return context?.getSharedPreferences(DEV_TOOLS_SHARED_PREFS,
                Context.MODE_PRIVATE)?.getBoolean(DEV_PREMIUM_MODE, false) ?: false
        }

        /**
         * Defaults to the context from TextMe.getAppContext(). With no stored value or a null
         * context it falls back to DEV whatever the build type, unlike the instance
         * getAPIEndpoint.
         */
        fun getAPIEndpoint(context: Context? = TextMe.getAppContext()): EndPointType {
            val endpoint: EndPointType
            val endpointString = context?.getSharedPreferences(DEV_TOOLS_SHARED_PREFS,
                Context.MODE_PRIVATE)?.getString(DEV_API_ENDPOINT, null)
            if (null != endpointString) {
                Timber.d("Endpoint > $endpointString")
                // valueOf throws IllegalArgumentException when the stored text is not exactly a
                // constant name of EndPointType.
                endpoint = EndPointType.valueOf(endpointString)
            } else {
                endpoint = EndPointType.DEV
                Timber.d("Endpoint > $endpoint")
            }
            return endpoint
        }

        /**
         * Reads the key that setMockVoicemails writes, returning false for a null context.
         */
        fun isMockVoicemailsEnabled(context: Context?): Boolean {
            return context?.getSharedPreferences(DEV_TOOLS_SHARED_PREFS,
                Context.MODE_PRIVATE)?.getBoolean(DEV_FAKE_VOICEMAILS, false) ?: false
        }
    }

    /**
     * Opened on first use and then reused, so the Context is only touched when a setting is first
     * read or written.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(DEV_TOOLS_SHARED_PREFS, Context.MODE_PRIVATE)
    }

    fun setMockVoicemails(enabled: Boolean) {
        helper.putBoolean(prefs, DEV_FAKE_VOICEMAILS, enabled)
        Timber.d("Mock voicemails: $enabled")
    }

    fun isMockVoicemailsEnabled() : Boolean {
        return helper.getBoolean(prefs, DEV_FAKE_VOICEMAILS, false)
    }

    /**
     * Stores the constant's name as plain text, and both getAPIEndpoint versions read that same
     * key back.
     */
    fun setAPIEndpoint(endpoint: Endpoint) {
        helper.putString(prefs, DEV_API_ENDPOINT, endpoint.name)
    }

    fun getAPIEndpoint() : String {
        val endpoint: Endpoint
        // Only the exact build type "debug" gets DEV; any other build type falls back to
        // PRODUCTION when nothing was stored (the companion reads the name back with valueOf).
        endpoint = if (BuildConfig.BUILD_TYPE.equals("debug")) Endpoint.DEV else Endpoint.PRODUCTION
        return helper.getString(prefs, DEV_API_ENDPOINT, endpoint.name)
    }

    fun isRefreshTokenEnabled(): Boolean {
        return helper.getBoolean(prefs, DEV_REFRESH_TOKEN, false)
    }

    fun setRefreshToken(enabled: Boolean) {
        helper.putBoolean(prefs, DEV_REFRESH_TOKEN, enabled)
    }

    fun setStrictMode(enabled: Boolean) {
        helper.putBoolean(prefs, DEV_STRICT_MODE, enabled)
    }

    fun isStrictModeEnabled(): Boolean {
        return helper.getBoolean(prefs, DEV_STRICT_MODE, false)
    }

    fun getVoicemailCount() : Int {
        // Returns 10 until setVoicemailCount has stored a value.
        return helper.getInt(prefs, DEV_VOICEMAIL_COUNT, 10)
    }

    fun setVoicemailCount(count: Int) {
        helper.putInt(prefs, DEV_VOICEMAIL_COUNT, count)
    }

    fun isShowAdNetworkEnabled() : Boolean {
        return helper.getBoolean(prefs, DEV_SHOW_AD_NETWORK, false)
    }

    fun setShowAdNetwork(enabled: Boolean) {
        helper.putBoolean(prefs, DEV_SHOW_AD_NETWORK, enabled)
    }

    // Stored in the default shared preferences, not the dev tools ones
    fun isNewChatFragment() : Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DEV_CHAT_FRAGMENT2, false)
    }

    fun setChatFragment(newChat: Boolean) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(DEV_CHAT_FRAGMENT2, newChat).apply()
    }

    // Stored in the default shared preferences, not the dev tools ones
    fun isNewContactsFragment() : Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DEV_CONTACTS_FRAGMENT, false)
    }

    fun setContactsFragment(newContactFragment: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putBoolean(DEV_CONTACTS_FRAGMENT, newContactFragment).apply()
    }

    // Stored in the default shared preferences, not the dev tools ones
    fun isNewInboxFragment() : Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DEV_INBOX_FRAGMENT, false)
    }

    fun setInboxFragment(newChat: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putBoolean(DEV_INBOX_FRAGMENT, newChat).apply()
    }

    fun isPremiumModeEnabled() : Boolean {
        return helper.getBoolean(prefs, DEV_PREMIUM_MODE, false)
    }

    /**
     * Uses the key that the companion isDeveloperPremiumMode also reads, so both paths agree.
     */
    fun setPremiumMode(enabled: Boolean) {
        helper.putBoolean(prefs, DEV_PREMIUM_MODE, enabled)
        Timber.d("Premium Mode: $enabled")
    }

    fun isTestUserEnabled() : Boolean {
        return helper.getBoolean(prefs, DEV_TEST_USER_MODE, false)
    }

    fun setTestUserMode(enabled: Boolean) {
        helper.putBoolean(prefs, DEV_TEST_USER_MODE, enabled)
    }

    fun isTestAdUnitsEnabled() : Boolean {
        return helper.getBoolean(prefs, DEV_TEST_ADUNIT_MODE, false)
    }

    fun setTestAdUnitsMode(enabled: Boolean) {
        helper.putBoolean(prefs, DEV_TEST_ADUNIT_MODE, enabled)
        Timber.d("Test AdUnitMode: $enabled")
    }
    
    /**
     * The key is the enum constant's own name, so each ad unit type gets its own flag in the dev
     * tools file and every type reads false until toggled.
     */
    fun isAdTypeEnabled(adUnitType: AdUnitType) : Boolean {
        return helper.getBoolean(prefs, adUnitType.name, false)
    }

    fun toggleAdType(adUnitType: AdUnitType, isEnabled : Boolean) {
        helper.putBoolean(prefs, adUnitType.name, isEnabled)
    }

    fun isAdmobEnabled() : Boolean {
        return helper.getBoolean(prefs, DEV_ADMOB_MEDIATION, false)
    }

    fun setAdmobMediation(enabled: Boolean) {
        helper.putBoolean(prefs, DEV_ADMOB_MEDIATION, enabled)
    }

    fun isMaxEnabled() : Boolean {
        return helper.getBoolean(prefs, DEV_MAX_MEDIATION, false)
    }

    fun setMaxMediation(enabled: Boolean) {
        helper.putBoolean(prefs, DEV_MAX_MEDIATION, enabled)
    }

    fun isAllPlacementsEnabled() : Boolean {
        return helper.getBoolean(prefs, DEV_ADS_ALL_PLACEMENTS, false)
    }

    fun setAllPlacements(enabled: Boolean) {
        helper.putBoolean(prefs, DEV_ADS_ALL_PLACEMENTS, enabled)
    }

    fun getAdmobBannerPreference() : Int {
        // Defaults to 0, the same value setAdmobBannerPreference stores for out-of-range input.
        return helper.getInt(prefs, DEV_ADMOB_BANNER_PREF, 0)
    }

    fun setAdmobBannerPreference(preference: Int) {
        // Values outside 0..3 fall back to 0
        val verified = if (preference < 0 || preference > 3) 0 else preference
        // For example 2 is stored as 2, while 5 or -1 is stored as 0.
        helper.putInt(prefs, DEV_ADMOB_BANNER_PREF, verified)
    }


}
