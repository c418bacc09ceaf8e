package com.renrofen.textme3.data.repository.settings

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.settings.model.response.user.SettingsResponse
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.listener.UserSessionListener
import com.renrofen.textme3.data.repository.TMRepository

import retrofit.client.Response

import resource.Resource

/**
 * Settings Repository
 *
 * Will handle the different data sources for getting & storing the settings
 */
interface SettingsRepo : TMRepository {

    /**
     * Fetch Settings local cache if available otherwise will fetch remote endpoint and start syncing
     *
     * @param context An Android context
     * @param user The current user
     * @param listener Model to handle the Android event bus
     * @return The settings from remote or cache
     */
    fun getSettings(context: Context, user: User?, skipCache: Boolean = false, listener: UserSessionListener? = null): SettingsResponse?

    /**
     * Fetch Settings local cache if available otherwise will fetch remote endpoint and start syncing
     *
     * @param context An Android context
     * @param user The current user
     * @return The settings from remote or cache
     */
    fun getSettingsLiveData(context: Context, user: User?): LiveData<Resource<SettingsResponse>>

    /**
     * Fetch locally
     *
     * @return The settings model
     */
    fun getSettings(skipCache: Boolean = false): SettingsResponse?

    /**
     * Get SharedPreferences according to the User Context
     *
     * @param context: An android context
     * @param user: The logged user
     * @return An instance of SharedPreferences
     */
    fun getPreferences(context: Context?, user: User?): SharedPreferences?

    /**
     * Fetch Settings from remote endpoint
     *
     * @param context An Android context
     * @param user The current user
     * @param listener Model to handle the Android event bus
     * @param data Optional live data instance ot use to broadcast the result
     */
    fun getSettingsRemote(context: Context?, user: User?, listener: UserSessionListener? = null, data: MutableLiveData<Resource<SettingsResponse>>?)

    /**
     * Save settings into cache
     *
     * @param context the Android Context to access the SharedPreferences instance to use
     * @param settings the settings model to store
     * @param user optional User param.
     */
    fun save(context: Context, settings: SettingsResponse?, user: User?)

    /**
     * Delete the local storage and cache
     *
     * @param user the user to access the local storage for
     */
    fun delete(user: User?)

    /**
     * Update the local cache with the given settings
     */
    fun update(settings: SettingsResponse?, user: User?)

    /**
     * Check if the current user is premium
     *
     * @param settings the internal cache settings model
     */
    fun isUserPremium(settings: SettingsResponse?): Boolean

    /**
     * On Settings Received
     */
    fun onSettingsReceived(context: Context, settings: SettingsResponse, user: User?)

    /**
     * Check if certificate pinning is enabled
     *
     * @return True if enabled
     */
    fun isCertificatePinningEnabled(): Boolean

    /**
     * Returns null when no link is available for the user. A stored link is written through
     * saveSharingLink.
     */
    fun getSharingLink(user: User?): String?

    fun isOutboundCallsEnabled(user: User?): Boolean

    fun isInboundCallsEnabled(user: User?): Boolean

    /**
     * Separates "never set" from "set to false", which isOutboundCallsEnabled alone cannot show.
     */
    fun isOutboundCallsEnabledStatusDefined(user: User?): Boolean

    fun isInboxTooltipDismissed(user: User?): Boolean

    /**
     * One-way flag. Nothing here resets it besides deleting the user's storage.
     */
    fun setDismissInboxTooltip(user: User?)

    /**
     * The enable flag is the requested new state. The returned LiveData carries the raw server
     * response for that change.
     */
    fun getOutboundCallSettingLiveData(enable: Boolean): MutableLiveData<LiveDataWrapper<Response>>

    /**
     * Same contract as the outbound variant, but for incoming calls.
     */
    fun getInboundCallSettingLiveData(enable: Boolean): MutableLiveData<LiveDataWrapper<Response>>

    fun saveSharingLink(link: String, user: User?)

    fun showInviteFriendsInInbox(user: User?): Boolean

    fun dontShowInviteFriendsInInbox(user: User?)

    fun adsDisabled(user: User?): Boolean

    fun isEmergencyCallRedial(user: User?): Boolean

    /**
     * Pairs with isEmergencyCallRedial and clearNative911CallTimestamp. Clear it once a redial no
     * longer applies.
     */
    fun saveNative911CallTimestamp(user: User?)

    fun clearNative911CallTimestamp(user: User?)

    /**
     * Requests the spam-call blocking change. isBlockSpamCallEnabled reads the stored state per
     * user.
     */
    fun getBlockSpamCallSettingLiveData(enable: Boolean): MutableLiveData<LiveDataWrapper<Response>>

    fun isBlockSpamCallEnabled(user: User?): Boolean

    fun emergencyServiceWarningDisplayed(user: User?): Boolean

    fun setEmergencyServiceWarningDisplayed(user: User?)
}
