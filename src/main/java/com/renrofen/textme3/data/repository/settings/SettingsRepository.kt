/*
 * Keeps the user's server settings in three places: an in-memory field, a per-user
 * SharedPreferences file with the settings as JSON plus separate call flags, and a
 * network-settings file. It also fetches fresh settings from the server through GetSettingsRequest
 * callbacks. Reads go through getSettingsLocal, which returns the in-memory copy unless told to
 * skip it, and otherwise decodes the stored JSON and keeps the result. Server responses pass
 * through onSettingsReceived or onSettingsReceived2 into save, which nulls the in-memory copy and
 * rewrites the stored values, so a later read decodes the fresh JSON. The call getters check the
 * server flag against the local preference and rewrite the preference when the two differ.
 */
package com.renrofen.textme3.data.repository.settings

import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.BooleanDeserializer
import adsettings.AdSettings2
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.core.net.data.gson.VariableDateDeserializer
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError
import com.renrofen.core.net.data.model.settings.NetSettingsResponse
import com.renrofen.freetone.R
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.user.SettingsResponse
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponseDeserializer
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.event.navigation.UserUpdateEvent
import com.renrofen.textme3.data.local.listener.UserSessionListener
import com.renrofen.textme3.data.local.manager.device.Device
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.data.remote.retrofit.core.request.GetSettingsRequest
import com.renrofen.textme3.data.remote.retrofit.core.request.UpdateSettingsRequest
import com.renrofen.textme3.data.remote.retrofit.datareward.DataRewardService
import com.renrofen.textme3.data.remote.retrofit.datareward.request.AqutoUserIdentificationRequest
import com.renrofen.textme3.data.repository.user.UserRepository
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import com.renrofen.textme3.data.local.preferences.PrefsHelper
import resource.Resource
import retrofit.client.Response
import timber.log.Timber

/**
 * Implements SettingsRepo; the override members fill that contract. The Context, UserRepository
 * and CoreApiService come in through injection.
 */
open class SettingsRepository @Inject constructor(
    val context: Context,
    val userRepository: UserRepository,
    val coreApiService: CoreApiService
) : SettingsRepo {

    /**
     * Cancelled in onCleared; a cancelled MainScope accepts no new coroutines, so the repository
     * should not be reused for scoped work after that call.
     */
    private val mainScope = MainScope()

    /**
     * In-memory copy of the settings; null means the next getSettingsLocal decodes from
     * preferences. save, delete and onCleared set it to null, and onSettingsReceived fills it just
     * before calling save, which nulls it again when it writes.
     */
    private var cachedSettings: SettingsResponse? = null

    /**
     * Captured once at construction; only getSettings(skipCache) reads it, and falls back to
     * userRepository.get() while it is null.
     */
    private var user: User? = userRepository.get()

    /**
     * Starts false and is set only from successful remote fetches, so it stays off until the first
     * getSettingsRemote or getSettingsRemote2 succeeds; isCertificatePinningEnabled returns it.
     */
    var useCertificatePinning = false
        private set

    /**
     * True only when settings load and report a premium user, with the developer premium-mode flag
     * passed to that check; missing settings give false.
     */
    override fun adsDisabled(user: User?): Boolean {
        val settings = getSettings(context, user)
        return if (settings?.isPremiumUser(context, DevToolsSharedPrefs.isDeveloperPremiumMode(context)) == true) {
            return true
        } else
            false
    }

    /**
     * Writes 0 instead of removing the key; isEmergencyCallRedial then tests 0 + timeout against
     * the current time, which fails for any timeout shorter than the epoch time.
     */
    override fun clearNative911CallTimestamp(user: User?) {
        getPreferences(context,user)?.edit()
            ?.putLong(
                PREF_KEY_LAST_911_DIAL,
                0
            )?.apply()
    }

    /**
     * Removes only the JSON blob; the separate call flags, sharing link and tooltip keys stay in
     * the same file.
     */
    override fun delete(user: User?) {
        Timber.v("Deleting settings locally...")
        getPreferences(context,user)?.edit()?.remove(SETTINGS_CACHE_KEY)?.apply()
        // Without this a later getSettingsLocal would still return the deleted settings from
        // memory.
        cachedSettings = null
    }

    /**
     * Pairs with showInviteFriendsInInbox, which reads true until this has stored false.
     */
    override fun dontShowInviteFriendsInInbox(user: User?) {
        try {
            getPreferences(context,user)?.edit()
                ?.putBoolean(SHOW_INVITE_KEY, false)?.apply()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Gives false when there is no preferences file, the key is missing, or the read throws.
     */
    override fun emergencyServiceWarningDisplayed(user: User?): Boolean {
        return try {
            getPreferences(context,user)?.getBoolean(EMERGENCY_SERVICES_DISPLAY_KEY, false) ?: false
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    /**
     * The server value decides: the local flag is returned only when settings exist and agree with
     * it. Otherwise the server value, or true when settings are missing, is written back and
     * returned. Example: server false, local true gives a write of false and a return of false.
     */
    override fun isBlockSpamCallEnabled(user: User?): Boolean {
        val blockSpamCallsEnablePref = context.getString(
            R.string.preferences_key_phone_block_spam_calls
        )

        // settings value from server - default to true if the settings is unavailable for some reason
        val settingsBlockSpamCallEnable = getSettings(context,user)?.isBlockSpamCallEnabled() ?: true

        // local value in sharedpreference - default value to true if something is not available yet for some reason
        val localValue = PrefsHelper().readBoolean(
            getPreferences(context, user),
            blockSpamCallsEnablePref,
            true
        )

        // A null here sends control to the else branch, so missing settings reset the stored flag
        // to true.
        val currentSettings = getSettings(context,user)
        return if (currentSettings != null && localValue == currentSettings.isBlockSpamCallEnabled()) {
            localValue
        } else {
            PrefsHelper().writeBoolean(
                getPreferences(context, user),
                blockSpamCallsEnablePref,
                settingsBlockSpamCallEnable
            )
            settingsBlockSpamCallEnable
        }
    }

    /**
     * True while the current time is within the redial timeout of the last recorded 911 dial.
     * Example: last dial at 1,000,000 ms with a 60,000 ms timeout gives true at 1,030,000
     * (1,060,000 > 1,030,000) and false at 1,070,000.
     */
    override fun isEmergencyCallRedial(user: User?): Boolean {
        val prefs = getPreferences(context, user) ?: return false

        // skipCache false lets the in-memory copy answer before the stored JSON is read.
        val settings = getSettingsLocal(context, user, false)
        // Missing settings or emergency settings give a timeout of 0, so the result is true only
        // for a timestamp later than now.
        val timeout = settings?.getEmergencyCallSettings()?.getRedialTimeoutMillis() ?: 0
        val now = Date().time

        val previous =
            prefs.getLong(PREF_KEY_LAST_911_DIAL, 0)

        return previous + timeout > now
    }

    /**
     * Returns the server value whenever there is one, and writes it locally when the key is absent
     * or differs. When the server value is missing, the stored flag is forced to true and true is
     * returned.
     */
    override fun isInboundCallsEnabled(user: User?): Boolean {
        val inboundCallEnablePref = context.getString(
            R.string.preferences_key_phone_inbound_enable_disable
        )

        val isInboundCallEnableFromSettings = getSettings(context,user)?.isCallInboundEnabled()
        val sharedPreferences = getPreferences(context,user)

        if (isInboundCallEnableFromSettings == null) {
            Timber.d("inbound call settings is unavailable. Deferring to default.")
            sharedPreferences?.edit()?.putBoolean(inboundCallEnablePref, true)?.apply()
            return true
        }

        // With a null preferences file both contains checks compare null and fail, so control
        // falls through to the final return without writing.
        if (sharedPreferences?.contains(inboundCallEnablePref) == false) {
            Timber.d("inbound call settings available, but have not been saved locally")
            sharedPreferences.edit().putBoolean(
                inboundCallEnablePref,
                isInboundCallEnableFromSettings
            ).apply()
            return isInboundCallEnableFromSettings
        }

        if (sharedPreferences?.contains(inboundCallEnablePref) == true) {
            // The false default applies only if the key vanished after the contains check.
            if (isInboundCallEnableFromSettings != sharedPreferences.getBoolean(
                    inboundCallEnablePref,
                    false
                )
            ) {
                Timber.w("inbound call settings value differs from the shared preferences.")
                sharedPreferences.edit().putBoolean(
                    inboundCallEnablePref,
                    isInboundCallEnableFromSettings
                ).apply()
                return isInboundCallEnableFromSettings
            }
        }

        Timber.i("inbound call settings are up-to-date: $isInboundCallEnableFromSettings")

        return isInboundCallEnableFromSettings
    }

    /**
     * Unlike the inbound getter, a missing server value returns false and leaves the stored
     * preference as it is. When a server value exists it is written locally when absent or
     * different, and returned.
     */
    override fun isOutboundCallsEnabled(user: User?): Boolean {
        val outboundCallEnablePref =
            context.getString( R.string.preferences_key_phone_outbound_enable_disable)
        val isOutboundCallEnableFromSettings = getSettings(context,user)?.getCallOutboundEnabled()
        val sharedPrefs: SharedPreferences? = getPreferences(context,user)

        if (isOutboundCallEnableFromSettings == null) {
            Timber.d("user has not explicitly made a choice yet for outbound calls")
            return false
        }

        if (sharedPrefs?.contains(outboundCallEnablePref) == false) {
            Timber.d("outbound call settings available, but have not been saved locally")
            sharedPrefs.edit().putBoolean(
                outboundCallEnablePref,
                isOutboundCallEnableFromSettings
            ).apply()
            return isOutboundCallEnableFromSettings
        }

        if (sharedPrefs?.contains(outboundCallEnablePref) == true) {
            if (isOutboundCallEnableFromSettings != sharedPrefs.getBoolean(
                    outboundCallEnablePref,
                    false
                )
            ) {
                Timber.w("outbound call settings value differs from the shared preferences.")
                sharedPrefs.edit().putBoolean(
                    outboundCallEnablePref,
                    isOutboundCallEnableFromSettings
                ).apply()
                return isOutboundCallEnableFromSettings
            }
        }

        Timber.i("outbound call settings are up-to-date: $isOutboundCallEnableFromSettings")

        return isOutboundCallEnableFromSettings
    }

    /**
     * Dropping the in-memory copy makes the next read decode from preferences.
     */
    override fun onCleared() {
        Timber.v("onCleared")
        mainScope.cancel()
        cachedSettings = null
    }

    /**
     * Full handling of a server response: it flags an ad update, caches and saves the response,
     * and stores the referral link. It then offers a deferred deeplink and posts a UserUpdateEvent
     * on the app bus.
     */
    override fun onSettingsReceived(context: Context, settingsResponse: SettingsResponse, user: User?) {
        // Runs before cachedSettings is replaced, so the comparison is against the settings held
        // before this response.
        if (getSettings(context,user)?.getMonetizationIds() != settingsResponse.getMonetizationIds()) {
            settingsResponse.adState = AdSettings2.AdSdkStatus.UPDATE
        }
        cachedSettings = settingsResponse
        save(context,settingsResponse,user)
        // A missing referral link stores an empty string, so getSharingLink then returns "".
        saveSharingLink(settingsResponse.getReferral()?.referralLink ?: "",user)
        // Runs after save, so the current settings passed here come from the state left by that
        // save.
        openDeferredDeeplink(context, settingsResponse, getSettings(context,user))
        TextMe.getBus().post(UserUpdateEvent(user))
    }

    /**
     * A smaller version of onSettingsReceived: it leaves cachedSettings to save, and opens no
     * deeplink and posts no bus event. refreshSettings and getSettingsRemote2 use it.
     */
    fun onSettingsReceived2(context: Context, settingsResponse: SettingsResponse, user: User?) {
        if (getSettings(context,user)?.getMonetizationIds() != settingsResponse.getMonetizationIds()) {
            settingsResponse.adState = AdSettings2.AdSdkStatus.UPDATE
        }
        save(context,settingsResponse,user)
        saveSharingLink(settingsResponse.getReferral()?.referralLink ?: "",user)
    }

    /**
     * The returned LiveData gets a value only on success; a failure only logs, so observers see
     * nothing. postValue lets the callback publish from any thread.
     */
    fun refreshSettings(user: User?): LiveData<SettingsResponse> {
        val settingsLiveData = MutableLiveData<SettingsResponse>()
        val request = GetSettingsRequest(
            context,
            TextMe.getBus(),
            object : ApiCallback<SettingsResponse> {
                override fun onFailure(error: ApiError) {
                    Timber.e("Failed to get settings with error: ${error.message}")
                    Log.e("SettingsRepository", "Settings error: $error")
                }

                override fun onSuccess(response: SettingsResponse) {
                    this@SettingsRepository.onSettingsReceived2(context, response, user)
                    settingsLiveData.postValue(response)
                }
            })
        CoreApiService.getSettings(request)
        return settingsLiveData
    }

    /**
     * Writes only when both user and response are present; otherwise it logs and changes nothing.
     * It nulls the in-memory copy first and writes the network settings file. It then puts the
     * JSON, push-preview, inbound and spam flags, and the outbound flag only when the server sent
     * one, in a single editor applied asynchronously.
     */
    override fun save(context: Context, response: SettingsResponse?, user: User?) {
        if (user != null && response != null) {
            Timber.d("Saving user settings to shared preferences.")
            cachedSettings = null
            saveNetSettings(context, response)
            getPreferences(context,user)
                ?.edit()
                ?.putString(SETTINGS_CACHE_KEY, Gson().toJson(response))
                ?.putBoolean(
                    context.getString(com.renrofen.push.R.string.preferences_key_notification_preview),
                    response.isPushMessagePreview()
                )

                ?.putBoolean(
                    context.getString(R.string.preferences_key_phone_inbound_enable_disable),
                    response.isCallInboundEnabled()
                )

                // call block spam
                ?.putBoolean(
                    context.getString(R.string.preferences_key_phone_block_spam_calls),
                    response.isBlockSpamCallEnabled()
                )

                ?.also { sharedPreferences ->
                    response.getCallOutboundEnabled()?.let { enabled ->
                        sharedPreferences.putBoolean(
                            context.getString(R.string.preferences_key_phone_outbound_enable_disable),
                            enabled
                        )
                    }
                }
                ?.apply()

        } else {
            Timber.e("Failed to save user settings - null object")
        }
    }

    /**
     * Stores the current epoch milliseconds, which isEmergencyCallRedial measures its timeout
     * from.
     */
    override fun saveNative911CallTimestamp(user: User?) {
        getPreferences(context,user)?.edit()
            ?.putLong(
                PREF_KEY_LAST_911_DIAL,
                Date().time
            )?.apply()
    }

    override fun saveSharingLink(sharingLink: String, user: User?) {
        getPreferences(context,user)?.edit()
            ?.putString(
                PREF_KEY_SHARING_LINK,
                sharingLink
            )
            ?.apply()
    }

    /**
     * The stored true is read back by isInboxTooltipDismissed.
     */
    override fun setDismissInboxTooltip(user: User?) {
        try {
            getPreferences(context,user)?.edit()?.putBoolean(INBOX_TOOLTIP_KEY, true)?.apply()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun setEmergencyServiceWarningDisplayed(user: User?) {
        try {
            getPreferences(context,user)?.edit()
                ?.putBoolean(EMERGENCY_SERVICES_DISPLAY_KEY, true)?.apply()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Defaults to true when there is no file, no key or a read error, so the invite shows until
     * dontShowInviteFriendsInInbox runs.
     */
    override fun showInviteFriendsInInbox(user: User?): Boolean {
        return try {
            getPreferences(context,user)?.getBoolean(SHOW_INVITE_KEY, true) ?: true
        } catch (ex: Exception) {
            ex.printStackTrace()
            true
        }
    }

    /**
     * Silently does nothing when either argument is null; otherwise it removes the stored JSON and
     * writes the new settings through save.
     */
    override fun update(response: SettingsResponse?, user: User?) {
        Timber.v("Updating settings locally...")
        response ?: return
        user ?: return
        delete(user)
        save(context,response,user)
    }

    /**
     * Uses a preferences file separate from the per-user one, named from the package name, the app
     * name and a fixed number. It records the first-launch time once, while the stored value is
     * still 0. It bumps launch_count only when a response is given, for example from 4 to 5.
     */
    fun updateAppRatingLaunchCount(context: Context, response: SettingsResponse?) {
        val prefsName = String.format(
            "%s_%s_%s_apprating",
            context.packageName,
            TextMe.getAppManager().getAppName(),
            333170001
        )
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        if (sharedPreferences.getLong("date_firstlaunch", 0L) == 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            sharedPreferences.edit().putLong("date_firstlaunch", currentTimeMillis).apply()
        }
        sharedPreferences.edit().apply()
        response ?: return
        val launchCount = sharedPreferences.getLong("launch_count", 0L) + 1L
        sharedPreferences.edit().putLong("launch_count", launchCount).apply()
    }

    /**
     * Gives -1 when settings or the value are missing or reading throws.
     */
    fun getAppStoreRatingUsesUntilPrompt(user: User?): Int {
        return try {
            getSettings(context,user)?.getAppstoreUsesUntilPrompt() ?: -1
        } catch (ex: Exception) {
            ex.printStackTrace()
            -1
        }
    }

    /**
     * Builds a one-key update request carrying the boolean and hands it to coreApiService. The
     * caller observes the returned LiveDataWrapper of the server Response.
     */
    override fun getBlockSpamCallSettingLiveData(enable: Boolean): MutableLiveData<LiveDataWrapper<Response>> {
        val enableKey = "call.block_spam_call.enabled"
        val request = UpdateSettingsRequest(
            context, null, null
        ).setKey(enableKey).setValue(enable)
        return coreApiService.getUpdateSettingsLiveData(context, request)
    }

    /**
     * Falls back to PRODUCTION when no settings load. Otherwise the settings choose, given a false
     * flag and the endpoint stored in DevToolsSharedPrefs.
     */
    fun getEndPointType(context: Context, user: User?): AppSettingsResponse.EndPointType {
        val settingsResponse = getSettings(context, user)
        if (settingsResponse != null) {
            return settingsResponse.endPointType(
                false,
                DevToolsSharedPrefs.getAPIEndpoint(context)
            )
        }
        return AppSettingsResponse.EndPointType.PRODUCTION
    }

    override fun getInboundCallSettingLiveData(enable: Boolean): MutableLiveData<LiveDataWrapper<Response>> {
        val enableKey = "call.inbound.enabled"
        val request = UpdateSettingsRequest(
            context, null, null
        ).setKey(enableKey).setValue(enable)
        return coreApiService.getUpdateSettingsLiveData(context, request)
    }

    override fun getOutboundCallSettingLiveData(enable: Boolean): MutableLiveData<LiveDataWrapper<Response>> {
        val enableKey = "call.outbound.enabled"
        val request = UpdateSettingsRequest(
            context, null, null
        ).setKey(enableKey).setValue(enable)
        return coreApiService.getUpdateSettingsLiveData(context, request)
    }

    /**
     * Uses the user captured when the repository was built, not the current one passed to other
     * methods; a repository built before anyone signed in reads the signed-in user's.
     */
    override fun getSettings(skipCache: Boolean):SettingsResponse? {
        return getSettingsLocal(context,user ?: userRepository.get(),skipCache)
    }

    /**
     * Returns the LiveData at once; getSettingsLocal2 then posts loading, and later either the
     * stored settings or the result of a remote fetch.
     */
    override fun getSettingsLiveData(context: Context, user: User?):LiveData<Resource<SettingsResponse>> {
        val settings = MutableLiveData<Resource<SettingsResponse>>()
        getSettingsLocal2(context,user,settings)
        return settings
    }

    /**
     * Reads only locally through getSettingsLocal, memory first unless skipCache, and returns null
     * when nothing is stored.
     */
    override fun getSettings(context: Context, user: User?, skipCache: Boolean, listener: UserSessionListener?): SettingsResponse? {
        val settings = getSettingsLocal(context,user,skipCache)
        if(settings != null) {
            cachedSettings = settings
            return settings
        } else {
            return null
        }
    }

    /**
     * Posts loading, then sends the request. A failure notifies the listener and posts an error. A
     * success runs the full onSettingsReceived path, identifies the user with DataRewardService
     * when an account id is present, records the pinning flag, notifies the listener and posts the
     * response.
     */
    override fun getSettingsRemote(
        context: Context?,
        user: User?,
        listener: UserSessionListener?,
        liveData: MutableLiveData<Resource<SettingsResponse>>?
    ) {
        liveData?.postValue(Resource.loading(null,"loading"))
        val request = GetSettingsRequest(context, TextMe.getBus(),
            object : ApiCallback<SettingsResponse> {
                override fun onFailure(error: ApiError) {
                    Timber.e("Failed to get settings with error: ${error.message}")
                    Log.e("SettingsRepository", "Settings error: $error")
                    listener?.onErrorStartingSession(null)
                    liveData?.postValue(Resource.error(null, "Failed to load settings: $error"))
                }

                override fun onSuccess(response: SettingsResponse) {
                    // onSettingsReceived needs a non-null Context, so a null argument falls back
                    // to the repository's own.
                    this@SettingsRepository.onSettingsReceived(context ?: this@SettingsRepository.context, response, user)
                    response.getDataRewardAccountId()?.let { dataRewardAccountsId ->
                        DataRewardService.identifyUser(
                            AqutoUserIdentificationRequest(
                                context = context,
                                deviceId = Device.getUUID(context),
                                accountId = dataRewardAccountsId))
                    }
                    // Set after onSettingsReceived, whose save has already written the same flag
                    // to the network settings file.
                    useCertificatePinning = response.isCertificatePinningEnabled
                    val isViewabilityEnabled = response.isViewabilityEnabled
                    listener?.onSessionStarted(response)
                    liveData?.postValue(Resource.success(response))
                }
            })
        CoreApiService.getSettings(request)
    }

    override fun isCertificatePinningEnabled(): Boolean {
        return useCertificatePinning
    }

    /**
     * Unlike the other preference getters, a read error here returns true, so the tooltip counts
     * as dismissed.
     */
    override fun isInboxTooltipDismissed(user: User?): Boolean {
        return try {
            getPreferences(context,user)?.getBoolean(INBOX_TOOLTIP_KEY, false) ?: false
        } catch (ex: Exception) {
            true
        }
    }

    /**
     * False both when settings are missing and when the server sent no outbound value.
     */
    override fun isOutboundCallsEnabledStatusDefined(user: User?): Boolean {
        return getSettings(context,user)?.getCallOutboundEnabled() != null

    }

    /**
     * A null settings object counts as not premium.
     */
    override fun isUserPremium(settings: SettingsResponse?): Boolean {
        return settings?.isPremiumUser(context, DevToolsSharedPrefs.isDeveloperPremiumMode(context)) ?: false
    }

    /**
     * The file is named by the user's id text; a null context gives null instead of a preferences
     * file.
     */
    override fun getPreferences(context: Context?, user: User?): SharedPreferences? {
        return context?.getSharedPreferences(user?.getIdText(), Context.MODE_PRIVATE)
    }

    /**
     * Returns "" when no link was saved and the file exists, and null only when there is no
     * preferences file.
     */
    override fun getSharingLink(user: User?): String? {
        return getPreferences(context,user)?.getString(PREF_KEY_SHARING_LINK, "")
    }

    /**
     * Opens the new response's deeplink unless the current settings already have the same URI and
     * need refresh, or the new response itself needs refresh. After opening, the response is
     * marked canRefresh.
     */
    private fun openDeferredDeeplink(
        context: Context,
        settingsResponse: SettingsResponse?,
        currentSettingsResponse: SettingsResponse?
    ) {
        val deferredDeeplink = settingsResponse?.getDeeplinkUri() ?: return
        // compareTo equal to 0 means the same URI, which is treated as already handled only while
        // the current settings still need refresh.
        if (currentSettingsResponse?.getDeeplinkUri() != null && currentSettingsResponse.getDeeplinkUri()!!.compareTo(
                deferredDeeplink
            ) == 0 && currentSettingsResponse.isNeedsRefresh()
        ) {
            return
        }
        if (settingsResponse.getDeeplinkUri() != null && !settingsResponse.isNeedsRefresh()) {
            TextMe.getAppManager().openDeeplink(context, settingsResponse.getDeeplinkUri().toString())
            settingsResponse.canRefresh = true
        }
    }

    /**
     * Copies the endpoint type and pinning flag into a shared file that is not tied to a user,
     * under fixed file and key names.
     */
    private fun saveNetSettings(context: Context, settings: SettingsResponse) {
        Timber.d("Saving NetSettings values...")
        val netSettings = NetSettingsResponse(settings.endPointType, settings.isCertificatePinningEnabled)
        val netSettingsObjectRaw: String = Gson().toJson(netSettings).toString()
        val netSettingsPrefs = context.getSharedPreferences("NET_SETTINGS_PREFS", Context.MODE_PRIVATE)
        netSettingsPrefs.edit().putString("NET_SETTINGS_KEY", netSettingsObjectRaw).apply()
    }

    /**
     * Returns the memory copy unless skipCache is set. Otherwise it decodes the stored JSON and
     * keeps the decoded value, null included. So skipCache with no stored JSON also clears the
     * memory copy. A null user turns into the file name "null" through toString.
     */
    private fun getSettingsLocal(context: Context,user:User?, skipCache: Boolean): SettingsResponse? {
        StringBuilder().append("Checking cache for settings with userId: ").append(user?.id)
        if(!skipCache) {
            cachedSettings?.let { cache ->
                return cache
            }
        }

        val prefs = context.getSharedPreferences(
            user?.getId().toString(),
            Context.MODE_PRIVATE
        )

        val json = prefs.getString(SETTINGS_CACHE_KEY, null)
        cachedSettings = decode(json)
        cachedSettings?.let { return it }

        return null
    }

    /**
     * Unlike getSettingsLocal, this always reads preferences first. A missing JSON key keeps any
     * existing memory copy, which is then posted. The remote fetch runs only when both are absent.
     */
    private fun getSettingsLocal2(context: Context, user:User?, settings: MutableLiveData<Resource<SettingsResponse>>) {
        StringBuilder().append("Checking cache for settings with userId: ").append(user?.id)
        settings.postValue(Resource.loading(null,"loading"))

        Timber.v("Checking shared preferences for cache.")

        val prefs = context.getSharedPreferences(
            user?.getId().toString(),
            Context.MODE_PRIVATE
        )

        val json = prefs.getString(SETTINGS_CACHE_KEY, null)
        json?.let { cachedSettings = decode(it) }
        cachedSettings?.let { settings.postValue(Resource.success(it)) } ?: run {
            Timber.w("Cached settings unavailable - now trying to fetch remotely.")
            getSettingsRemote2(context, user, null, settings)
        }
    }

    /**
     * Same flow as getSettingsRemote, except that success goes through onSettingsReceived2, so no
     * deeplink is opened and no UserUpdateEvent is posted.
     */
    private fun getSettingsRemote2(context: Context, user:User?, listener: UserSessionListener?, liveData: MutableLiveData<Resource<SettingsResponse>>?) {
        Timber.v("getSettingsRemote2")
        liveData?.postValue(Resource.loading(null,"loading"))
        val request = GetSettingsRequest(context, TextMe.getBus(),
            object : ApiCallback<SettingsResponse> {
                override fun onFailure(error: ApiError) {
                    Timber.e("Failed to get settings with error: ${error.message}")
                    Log.e("SettingsRepository", "Settings error: $error")
                    listener?.onErrorStartingSession(null)
                    liveData?.postValue(Resource.error(null, "Failed to load settings: $error"))
                }

                override fun onSuccess(response: SettingsResponse) {
                    this@SettingsRepository.onSettingsReceived2(context, response, user)
                    response.getDataRewardAccountId()?.let { dataRewardAccountsId ->
                        DataRewardService.identifyUser(
                            AqutoUserIdentificationRequest(
                                context = context,
                                deviceId = Device.getUUID(context),
                                accountId = dataRewardAccountsId))
                    }
                    useCertificatePinning = response.isCertificatePinningEnabled
                    val isViewabilityEnabled = response.isViewabilityEnabled
                    listener?.onSessionStarted(response)
                    liveData?.postValue(Resource.success(response))
                }
            })
        CoreApiService.getSettings(request)
    }

    companion object {

        private const val TAG = "SettingsRepository"

        private const val CURRENT_USER_ID_PREF_KEY = "current_user_id"
        /**
         * Holds the Gson JSON written by save and read by getSettingsLocal and getSettingsLocal2.
         */
        private const val SETTINGS_CACHE_KEY = "json_settings"
        /**
         * Epoch milliseconds of the last 911 dial, or 0 after clearNative911CallTimestamp.
         */
        private const val PREF_KEY_LAST_911_DIAL = "last_911_dial"
        private const val PREF_KEY_SHARING_LINK = "sharing_link"
        private const val DEFAULT_AVATAR_URL =
            "https://pictures.example/default/default-avatar.png"
        private const val EMERGENCY_SERVICES_DISPLAY_KEY = "911_warning_displayed"
        private const val SHOW_INVITE_KEY = "show_invite_friends_in_inbox"
        private const val INBOX_TOOLTIP_KEY = "inbox_tooltip_dismissed"

        /**
         * Decodes the [SettingsResponse] or returns null.
         */
        fun decode(json: String?): SettingsResponse? {
            json?.let {
                Timber.d("Decoding cached settings from json...")
                try {
                    // A new Gson is built on every call, with adapters for Date, UIConfigResponse
                    // and Boolean values.
                    val gsonBuilder = GsonBuilder()
                    gsonBuilder.registerTypeAdapter(Date::class.java, VariableDateDeserializer())
                    gsonBuilder.registerTypeAdapter(
                        UIConfigResponse::class.java,
                        UIConfigResponseDeserializer()
                    )
                    // The same boolean adapter is registered twice.
                    gsonBuilder.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
                    gsonBuilder.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
                    val gson = gsonBuilder.create()
                    return gson.fromJson(it, SettingsResponse::class.java)
                } catch (exception: Exception) {
                    // Parse errors are only logged, so corrupt JSON ends as null, like a missing
                    // key.
                    Timber.e("Gson error for SettingsResponse: $exception")
                }
            }
            return null
        }

    }
}
