/*
 * Gathers into one injectable object the lookups and server requests an in-call screen needs. It
 * reads contacts and phone numbers from the shared database, per-user call settings from
 * preferences, and ad and premium state from the settings repository. It also sends requests for a
 * VoIP token, pricing, contact info and starting a call conversation. The pricing, contact and
 * conversation requests return nothing to the caller and are handed TextMe.bus, while the token
 * and ad checks hand back LiveData. The device and network checks forward to static helpers, and
 * destroy cancels mainScope once the owner is finished.
 */
package com.renrofen.textme3.data.repository.incall

import android.accounts.Account
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager
import com.renrofen.textme3.data.local.manager.device.Device
import com.renrofen.textme3.data.repository.settings.SettingsRepository
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthenticationApiService
import com.renrofen.textme3.data.remote.retrofit.authentication.request.GetTextMeAuthTokenRequest
import com.renrofen.textme3.data.remote.retrofit.authentication.response.GetAuthTokenResponse
import com.renrofen.textme3.data.remote.retrofit.contact.ContactRepository2
import com.renrofen.textme3.data.remote.retrofit.contact.request.UserInfoRequest
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest
import com.renrofen.textme3.data.remote.retrofit.pricing.PricingApiService
import com.renrofen.textme3.data.remote.retrofit.pricing.request.GetPricingRequest
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import com.renrofen.textme3.data.repository.user.UserRepository
import settingsprovider.AdSettingsProvider
import logging.Logger
import com.renrofen.textme3.util.connectivity.NetworkUtils
import timber.log.Timber
import resource.Resource
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Open so it can be subclassed; the injected context is var and is what getLinphoneSettings,
 * isAdsEnabled and toastError use, unlike the methods that take their own Context argument.
 */
open class InCallRepository @Inject constructor(
    var context: Context,
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepo
) {

    companion object {
        private const val TAG = "InCallRepository"
        /**
         * Key under which the settings JSON is stored inside each user's own preferences file.
         */
        private const val SETTINGS_KEY = "json_settings"
    }

    val mainScope: CoroutineScope = MainScope()

    /**
     * Returns null when the shared database or its contacts DAO is unavailable; otherwise the
     * lookup by destination is left to Contact.get.
     */
    fun getContact(context: Context?, destination: String): Contact? {
        return Database.getShared(context)?.contactsDao?.let {
            Contact.get(it, destination)
        }
    }

    /**
     * Returns the LiveData at once and fills it later with postValue, so it is safe to call off
     * the main thread; each outcome is posted to the LiveData first and then forwarded to the
     * optional callback.
     */
    fun getJWTTokenLiveData(
        context: Context,
        callback: ApiCallback<GetAuthTokenResponse>?
    ): LiveData<Resource<GetAuthTokenResponse>> {
        val liveData = MutableLiveData<Resource<GetAuthTokenResponse>>()
        val account: Account? = AuthenticationManager.getAccount()
        if (account != null) {
            AuthenticationApiService.getVoipAuthToken(
                GetTextMeAuthTokenRequest(
                    context,
                    null,
                    account.name,
                    AuthenticationManager.getPassword(context),
                    object : ApiCallback<GetAuthTokenResponse> {
                        override fun onSuccess(response: GetAuthTokenResponse) {
                            liveData.postValue(Resource.success(response))
                            callback?.onSuccess(response)
                        }

                        override fun onFailure(error: ApiError) {
                            // A failure with no message still yields an error Resource, carrying
                            // the text "error".
                            liveData.postValue(Resource.error(null, error.message ?: "error"))
                            callback?.onFailure(error)
                        }

                    })
            )
        } else {
            Log.e(TAG, "Unable to refresh VoipToken -> android account is null")
            liveData.postValue(Resource.error(null, "Account Error"))
        }
        return liveData
    }



    /**
     * The preferences file is named by the user id, so each user keeps separate settings; a null
     * or blank id returns null before touching preferences, and any exception while reading or
     * decoding is logged and also yields null.
     */
    fun getLinphoneSettings(userId: String?): AdSettingsProvider? {
        if (userId.isNullOrBlank()) return null
        try {
            val sharedPref = context.getSharedPreferences(userId, Context.MODE_PRIVATE)
            val jsonSettings = sharedPref.getString(SETTINGS_KEY, null)
            val settings = SettingsRepository.decode(jsonSettings)
            Timber.d("LinphoneSettings: $settings")
            return settings
        } catch (e: Exception) {
            Timber.e(e)
        }
        return null
    }

    /**
     * A null or blank number returns null without querying; otherwise it looks for a stored row
     * whose Number equals the text exactly.
     */
    fun getPhoneNumber(phoneNumber: String?): PhoneNumber? {
        if (phoneNumber.isNullOrBlank()) {
            return null
        }
        return Database.getShared()?.phoneNumberDao?.queryBuilder()
            ?.where(PhoneNumberDao.Properties.Number.eq(phoneNumber))?.unique()
    }

    /**
     * PhoneNumber.getValidPhoneNumbers is given the caller's context, which may be null.
     */
    fun getValidPhoneNumbers(context: Context?): List<PhoneNumber> {
        var validPhoneNumbers: List<PhoneNumber> = ArrayList()
        try {
            validPhoneNumbers = PhoneNumber.getValidPhoneNumbers(context)
        } catch (e: Exception) {
            Logger.LOGGER.error(e.toString())
        } finally {
            // Any other failure still yields the (empty) list
            return validPhoneNumbers
        }
    }

    fun handleContactApiService(context: Context?, destination: String) {
        ContactRepository2.getContact(
            UserInfoRequest(
                context,
                TextMe.bus,
                destination
            )
        )
    }

    /**
     * Asks only for voice rates. The caller's own number goes into textMePhoneNumbers only when it
     * is non-blank, so a blank myNumber sends an empty list, while otherNumber is always sent as a
     * one-item list even when null.
     */
    fun handlePricing(context: Context?, myNumber: String?, otherNumber: String?) {
        val getPricingRequest =
            GetPricingRequest(context, TextMe.bus)
        val areRates: ArrayList<String> = ArrayList()
        if (!myNumber.isNullOrBlank()) {
            areRates.add(myNumber)
        }
        getPricingRequest.textMePhoneNumbers = areRates
        getPricingRequest.phoneNumbers = Collections.singletonList(otherNumber)
        getPricingRequest.isVoiceRate = true
        getPricingRequest.textRate = false
        PricingApiService.getPricing(getPricingRequest)
    }

    /**
     * The value is posted asynchronously, so observers see it only after the main thread runs the
     * post; when settings are null the posted value is null. The map is an identity transform and
     * only turns the result into a read-only LiveData.
     */
    fun isAdsEnabled(): LiveData<Boolean?> {
        val liveData = MutableLiveData<Boolean?>()
        val settings = settingsRepository.getSettings()
        liveData.postValue(settings?.isPremiumUser(
            context,
            DevToolsSharedPrefs.isDeveloperPremiumMode(context)
        ))
        return liveData.map {
            it
        }
    }

    /**
     * Does nothing unless settings exist and hold a non-empty monetization id; the analytics event
     * is posted before the deep link is opened.
     */
    fun removeAd(context: Context?) {
        if (settingsRepository.getSettings() != null) {
            val monetizationId: String? = settingsRepository.getSettings()?.getMonetizationId()
            if (!TextUtils.isEmpty(monetizationId)) {
                TextMe.bus
                    .post(AnalyticsEvent("remove_ad_clicked").addAttribute("from", "banner"))
                DeepLink.openHelper(context, monetizationId)
            }
        }
    }

    /**
     * Builds a CALL conversation with auto-call set, sent from origin to every destination. The
     * endpoint type comes from settings with the developer-tools endpoint passed as an override,
     * and is null when settings are missing.
     */
    fun requestConversation(
        context: Context?,
        destinations: ArrayList<String>,
        origin: PhoneNumber,
        target: String
    ) {
        val request = StartConversationRequest(context, TextMe.bus)
            .setAction(StartConversationRequest.Action.CALL)
            .setRecipients(destinations)
            .setPhoneNumber(origin)
            .setAutoCall(true)
            .setTarget(target)

        EventApiService.startConversation(
            request,
            userRepository.get(),
            settingsRepository.getSettings()?.endPointType(overrideEndPointType = DevToolsSharedPrefs.getAPIEndpoint(context))
        )
    }

    /**
     * Once cancelled, mainScope cannot start new coroutines, so this repository should not be
     * reused after destroy.
     */
    fun destroy() {
        mainScope.cancel()
    }

    /**
     * Read again from userRepository on every access rather than cached.
     */
    val user: User?
        get() = userRepository.get()

    /**
     * Null when settings or their ad unit ids are missing.
     */
    fun getAdUnitIdString(type: AdUnitId.AdUnitType): String? {
        return settingsRepository.getSettings()?.getAdUnitId()?.getAdUnitId(type)
    }

    fun isDialToneOn(context: Context): Boolean {
        return Device.makeSoundWhenDialing(context)
    }

    fun isKindleDevice(): Boolean {
        return Device.isKindle()
    }

    /**
     * True when AuthenticationManager.peekAuthToken returns any non-null token.
     */
    fun isAuthTokenAlive(context: Context?): Boolean {
        return AuthenticationManager.peekAuthToken(context) != null
    }

    fun isNetworkAvailable(context: Context?): Boolean {
        return NetworkUtils.isNetworkAvailable(context)
    }

    fun isVibrateOn(context: Context): Boolean {
        return Device.canVibrate(context)
    }

    fun isRingerModeNormal(context: Context): Boolean {
        return Device.ringerModeIsNormal(context)
    }

    fun isHapticFeedbackEnabled(context: Context): Boolean {
        return Device.hapticFeedbackEnabled(context)
    }

    /**
     * Uses the injected context; Toast.makeText must run on a thread with a Looper, normally the
     * main thread.
     */
    fun toastError(
        msg: String
    ){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
