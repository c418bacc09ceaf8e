/*
 * Gathers what an in-call screen needs from the current user, the local database, the device and
 * the network, and starts call, pricing, contact and auth requests. Lookup methods return their
 * values directly or through LiveData. requestContact, requestPricing and startCall only start the
 * work, and their results arrive on the app's event buses obtained from TextMeUp. refreshVoipToken
 * reports through both its returned LiveData and an optional callback. The class keeps no state of
 * its own and relies entirely on shared singletons.
 */
package com.renrofen.textme3.data.remote.repository.incall

import android.accounts.Account
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthenticationApiService
import com.renrofen.textme3.data.remote.retrofit.authentication.request.GetTextMeAuthTokenRequest
import com.renrofen.textme3.data.remote.retrofit.authentication.response.GetAuthTokenResponse
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError
import com.renrofen.textme3.data.remote.retrofit.contact.ContactRepository2
import com.renrofen.textme3.data.remote.retrofit.contact.request.UserInfoRequest
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse
import com.renrofen.textme3.data.remote.retrofit.messaging.MessagingService
import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage
import com.renrofen.textme3.data.remote.retrofit.pricing.PricingService
import com.renrofen.textme3.data.remote.retrofit.pricing.request.PricingRequest
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.connectivity.NetworkUtils
import java.util.ArrayList
import java.util.Collections

class InCallRepository {

    fun getCurrentUser(): User? {
        return User.getShared()
    }

    fun getAdUnitId2(type: BaseAdUnitId.AdUnitType): String {
        return User.getShared().settings.adUnitId.getAdUnitId(type)
    }

    /**
     * Returns null when no contact DAO is available; otherwise Contact.get looks up the
     * destination.
     */
    fun getContact(context: Context?, destination: String): Contact? {
        val contactDao = DatabaseManager.getInstance(context)?.contactDao
        return contactDao?.let {
            Contact.get(it, destination)
        }
    }

    /**
     * This only starts the lookup, and the result arrives on the contact bus rather than as a
     * return value.
     */
    fun requestContact(context: Context?, destination: String) {
        ContactRepository2.getContact(UserInfoRequest(context, TextMeUp.getContactBus(), destination))
    }

    fun requestPricing(context: Context?, phoneNumber: String?, contactName: String?) {
        val pricingRequest = PricingRequest(context, TextMeUp.getPricingBus())
        val textUpNumbers = ArrayList<String>()
        // A null or blank phone number leaves textmeNumbers empty; for example, "  " adds nothing.
        if (phoneNumber != null && phoneNumber.isNotBlank()) textUpNumbers.add(phoneNumber)
        pricingRequest.textmeNumbers = textUpNumbers
        // The number to call (the caller passes it as contactName) goes into the phone number list.
        // singletonList is immutable, and a null number gives a one-element list holding null.
        pricingRequest.phoneNumbers = Collections.singletonList(contactName)
        // Both the text rate and the voice rate are requested.
        pricingRequest.textRate = true
        pricingRequest.voiceRate = true
        PricingService.getPricing(pricingRequest)
    }

    /**
     * True only when AuthenticationManager returns a non-null auth token for this context.
     */
    fun hasAccount(context: Context?): Boolean {
        return AuthenticationManager.getAuthToken(context) != null
    }

    fun isNetworkAvailable(context: Context?): Boolean {
        return NetworkUtils.isNetworkAvailable(context)
    }

    /**
     * This method and the checks below each return a DeviceHelper result directly, with no further
     * logic here.
     */
    fun canUseAccountFeature(context: Context): Boolean {
        return DeviceHelper.isVibrateModeActive(context)
    }

    fun isVoipEnabled(context: Context): Boolean {
        return DeviceHelper.isHapticFeedbackEnabled(context)
    }

    fun isCallingAvailable(context: Context): Boolean {
        return DeviceHelper.isRingerNormal(context)
    }

    fun isFeatureFlagEnabled(): Boolean {
        return DeviceHelper.isAmazon()
    }

    fun isRegistered(context: Context): Boolean {
        return DeviceHelper.isDtmfToneEnabled(context)
    }

    /**
     * Sends a CALL-kind outgoing message to every destination from the origin number, tagged with
     * target. The outcome comes back on the messaging bus.
     */
    fun startCall(context: Context?, destinations: ArrayList<String>, origin: PhoneNumber, target: String) {
        MessagingService.sendMessagesToRecipients(OutgoingMessage(context, TextMeUp.getMessagingBus())
                .setKind(OutgoingMessage.MessageKind.CALL)
                .setRecipients(destinations)
                .setPhoneNumber(origin)
                .setDisplayed(true)
                .setTag(target))
    }

    fun getPhoneNumber(selectedTextMeNumber: String?): PhoneNumber? {
        // Null or blank input skips the query and returns null.
        if (selectedTextMeNumber == null || selectedTextMeNumber.isBlank()) {
            return null
        }
        // The result is null when no database is available or no row has this number.
        return DatabaseManager.getDefaultInstance()?.phoneNumberDao?.queryBuilder()?.where(PhoneNumberDao.Properties.Number.eq(selectedTextMeNumber))?.unique()
    }

    fun getValidPhoneNumbers(context: Context?): List<PhoneNumber> {
        // The list starts empty, so if getValidPhoneNumbers throws, the method returns an empty
        // list.
        var phoneNumbers: List<PhoneNumber> = ArrayList()
        try {
            phoneNumbers = PhoneNumber.getValidPhoneNumbers(context)
        } catch (e: Exception) {
            AppLogger.log("$e")
        } finally {
            // Any failure falls back to the numbers gathered so far
            return phoneNumbers
        }
    }

    fun getAdsEnabled(): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        // postValue delivers the value later on the main thread, so observers see it only after
        // that. The value is null when there is no user or no settings.
        data.postValue(getCurrentUser()?.settings?.adsEnabled())
        // The map passes values through unchanged and exposes the result as read-only LiveData.
        return data.map {
            it
        }
    }

    fun handleRemoveAdClick(context: Context?) {
        val user = getCurrentUser()
        // Nothing happens when there is no user or no settings, or when the deep link URL is
        // empty.
        if (user?.getSettings(context) != null) {
            val settings: SettingsResponse = user.getSettings(context)
            val url = settings.removeAdDeeplink
            if (!TextUtils.isEmpty(url)) {
                // The analytics event is posted only for a non-empty URL, just before the link
                // opens.
                TextMeUp.getAnalyticsBus().post(AnalyticsEvent("remove_ad_clicked").putParam("from", "banner"))
                DeepLink.openHelper(context, url)
            }
        }
    }

    /**
     * ## VoipToken
     * for VoIP token
     * */
    fun refreshVoipToken(context: Context, callback: ApiCallback<GetAuthTokenResponse>?): LiveData<LiveDataWrapper<GetAuthTokenResponse>> {
        // Each outcome is posted to the returned LiveData and also forwarded to the optional
        // callback.
        val data = MutableLiveData<LiveDataWrapper<GetAuthTokenResponse>>()
        val account: Account? = AuthenticationManager.getAccount()
        if (account != null) {
            // Requests a fresh VoIP token using the stored account name and password.
            val request = GetTextMeAuthTokenRequest(context, null, account.name, AuthenticationManager.getPassword2(context),
                    object : ApiCallback<GetAuthTokenResponse> {
                        override fun onSuccess(response: GetAuthTokenResponse) {
                            data.postValue(LiveDataWrapper.success(response))
                            callback?.onSuccess(response)
                        }

                        override fun onFailure(error: ApiError) {
                            // An error with no message is reported as "error".
                            data.postValue(LiveDataWrapper.error(null, error.message ?: "error"))
                            callback?.onFailure(error)
                        }
                    })
            // This call returns at once and the callback fires later, so the returned LiveData
            // starts empty.
            AuthenticationApiService.getVoipAuthToken(request)
        } else {
            // Without an account no request is made and the callback is never invoked; only the
            // LiveData receives the error.
            Log.e("InCallRepository", "Unable to refresh VoipToken -> android account is null")
            data.postValue(LiveDataWrapper.error(null, "Account Error"))
        }
        return data
    }

    companion object
}
