/*
 * Reads ad-network and feature switches from an optional SettingsResponse, and treats a missing
 * response or a missing flag as off.
 */
package com.renrofen.textme3.ui.activity.test

import com.renrofen.settings.model.response.user.SettingsResponse
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.local.preferences.PrefsHelper
import timber.log.Timber

object ABSwitch {
    /**
     * Created the first time ABSwitch is accessed, which calls TextMe.Companion.appContext() at
     * that moment.
     */
    val devToolsSharedPrefs = DevToolsSharedPrefs(context = TextMe.Companion.appContext(), helper = PrefsHelper())

    /**
     * MoPub is the fallback: it returns true whenever neither AdMob nor Max is enabled, including
     * when settings is null.
     */
    fun isMoPub(settings: SettingsResponse? = null): Boolean {
        return !isAdMob(settings) && !isMax(settings)
    }

    fun isAdMob(settings: SettingsResponse? = null): Boolean {
        Timber.d("isAdMob > " + settings?.isAdmobEnabled())
        return settings?.isAdmobEnabled() == true
    }

    fun isMax(settings: SettingsResponse? = null): Boolean {
        return settings?.isMaxEnabled() == true
    }

    /**
     * Ignores settings and always returns false, as isNewInbox does.
     */
    fun isNewContacts(settings: SettingsResponse? = null): Boolean {
        return false
    }

    fun isNewChat(settings: SettingsResponse? = null): Boolean {
        return settings?.isNewChat() ?: false
    }

    fun isNewInbox(settings: SettingsResponse? = null): Boolean {
        return false
    }
}
