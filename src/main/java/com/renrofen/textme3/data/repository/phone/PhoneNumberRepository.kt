/*
 * Keeps the device's own phone numbers in the local database in step with the backend and answers
 * questions about them and about arbitrary numbers. Number parsing, region and location lookups go
 * through libphonenumber. savePhoneNumbers writes the server list into local rows and marks rows
 * the server no longer returns with status -1. The getters then read rows with status 0 as valid
 * and skip those with -1. burn asks the backend to release a number, deletes the matching local
 * row and stores the returned page layout. LiveData results are reported with postValue, so
 * Retrofit callbacks can deliver them from any thread.
 */
package com.renrofen.textme3.data.repository.phone

import android.content.Context
import android.telephony.TelephonyManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.db.dao.ConversationDao
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.event.UserProfileUpdatedEvent
import com.renrofen.textme3.data.remote.retrofit.event.request.BurnNumberRequest
import com.renrofen.textme3.data.remote.retrofit.lookup.LookupApiService
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApiService
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetReverseNumbersRequest
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetPropertiesResponse
import com.renrofen.textme3.data.repository.JointRepository
import com.renrofen.textme3.adapter.phoneNumber.details.entry.BurnNumber
import com.renrofen.tml.data.local.model.page.TMLPageResponse
import com.renrofen.tml.data.remote.api.model.TMLPhoneNumberResponse
import com.renrofen.textme3.data.remote.repository.tml.TmlRepository
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder
import javax.inject.Inject
import java.util.Locale
import com.renrofen.textme3.util.connectivity.NetworkUtils
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import timber.log.Timber
import resource.Resource

open class PhoneNumberRepository @Inject constructor(
    val context: Context,
    val tmlRepository: TmlRepository,
) : JointRepository {

    companion object {
        private const val TAG = "PhoneNumberRepository"
    }

    /**
     * Returns null when the number can't be parsed. Otherwise it returns the geocoder's text for
     * the parsed number, written in the device's default locale. The number is parsed twice, once
     * for the check and once for the lookup.
     */
    open fun getNumberLocation(region: String?, number: String?): String? {
        var numberLocation: String? = null
        if (getLibPhoneNumberObject(region, number) != null) {
            numberLocation = PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(
                getLibPhoneNumberObject(region, number),
                Locale.getDefault()
            )
        }
        return numberLocation
    }

    /**
     * The region is the ISO code used to read numbers written without a leading "+". A parse
     * failure is logged and gives null rather than throwing.
     */
    open fun getLibPhoneNumberObject(region: String?, number: String?): Phonenumber.PhoneNumber? {
        var parsedPhoneNumber: Phonenumber.PhoneNumber? = null

        try {
            parsedPhoneNumber =
                PhoneNumberUtil.getInstance().parse(number, region)
        } catch (e: NumberParseException) {
            e.printStackTrace()
        }

        return parsedPhoneNumber
    }

    /**
     * When the device is offline no request is sent and the callback in the request is not invoked
     * here.
     */
    open fun getReverseNumbersList(request: GetReverseNumbersRequest) {
        if (NetworkUtils.isOnline(request.context)) {
            PhoneNumberApiService.getPhoneNumberApi(request.context).getReverseNumberList(
                request.countryCode,
                request.npa,
                request.callback
            )
        }
    }

    /**
     * Each server entry reuses the first stored row with the same number, or a new row if none
     * exists. All server fields are copied onto it, and the status is reset to 0 so the number
     * counts as valid again.
     */
    fun savePhoneNumbers(user: User?, phoneNumbers: List<TMLPhoneNumberResponse>) {
        val dbInstance = Database.getShared()
        val daoSession = dbInstance?.daoSession

        val phoneNumberStrings: MutableList<String> = ArrayList(phoneNumbers.size)

        for (numberResponse in phoneNumbers) {
            numberResponse.phoneNumber?.let {
                phoneNumberStrings.add(it)
            }

            var numbers: List<PhoneNumber>? = daoSession?.phoneNumberDao?.queryBuilder()
                ?.where(PhoneNumberDao.Properties.Number.eq(numberResponse.phoneNumber))
                ?.list()

            var phoneNumber = if (numbers == null || numbers.isEmpty()) {
                PhoneNumber()
            } else {
                numbers[0]
            }

            phoneNumber?.label = numberResponse.label
            phoneNumber?.number = numberResponse.phoneNumber
            phoneNumber?.colorCode = numberResponse.color
            phoneNumber?.status = 0
            phoneNumber?.smsEnabled = numberResponse.canSMS
            phoneNumber?.callEnabled = numberResponse.canCall
            phoneNumber?.mmsEnabled = numberResponse.canMMS
            phoneNumber?.isoCountry = numberResponse.isoCountry
            phoneNumber?.order = numberResponse.rank.toLong()
            phoneNumber?.mutedUntil = numberResponse.mutedUntil
            phoneNumber?.numberType = numberResponse.numberType

            // A stored expiration is cleared when the server sends none, so a number that was
            // extended no longer shows as expiring.
            if (numberResponse.expirationDate == null && phoneNumber?.expiration != null) {
                phoneNumber.expiration = null
            } else if (numberResponse.expirationDate != null) {
                phoneNumber?.expiration = numberResponse.expirationDate
            }

            // After the first row is written, any further rows with the same number are deleted,
            // leaving one row per number.
            daoSession?.phoneNumberDao?.insertOrReplace(phoneNumber)
            if (numbers != null && numbers.isNotEmpty()) {
                for (i in 1 until numbers.size) {
                    daoSession?.phoneNumberDao?.delete(numbers[i])
                }
            }


            // A missing user is passed on as an empty id.
            tmlRepository.savePhoneNumber(user?.getIdText() ?: "", numberResponse)
        }

        // Invalidate all unused numbers
        val validNumbersOnDatabase =
            Database.getShared(context)?.phoneNumberDao?.queryBuilder()
                ?.orderAsc(PhoneNumberDao.Properties.Order)?.list()
        if (validNumbersOnDatabase == null || validNumbersOnDatabase.isEmpty()) {
            Timber.w("Phone numbers list is empty")
        } else {
            // Any stored number absent from this response gets status -1. For example, with stored
            // "+1A" and "+1B" and a response holding only "+1A", "+1B" is marked -1 while "+1A"
            // stays 0.
            for (phoneNumberOnDatabase in validNumbersOnDatabase) {
                // Invalid numbers that were not returned by backend
                if (!phoneNumberStrings.contains(phoneNumberOnDatabase.number)) {
                    phoneNumberOnDatabase.status = -1
                    daoSession?.phoneNumberDao?.update(phoneNumberOnDatabase)
                }
            }
        }

        // Broadcast the user profile updated
        val event = UserProfileUpdatedEvent()
        event.username = user?.username
        TextMe.bus.post(event)
    }

    /**
     * Does nothing when either the user or the page list is null.
     */
    fun saveTMLPages(user: User?, list: MutableList<TMLPageResponse>?) {
        if(user == null) {
            return
        }
        list ?: return
        tmlRepository.savePages(
            user.getIdText(), list
        )
    }

    /**
     * Parses with an empty region, so only international numbers starting with "+" resolve. For
     * example "+44..." gives "GB", while "0207..." throws and returns null.
     */
    open fun getRegionCode(phoneNumber: String): String? {
        var regionCode: String? = null

        try {
            regionCode = PhoneNumberUtil.getInstance()
                .getRegionCodeForCountryCode(
                    PhoneNumberUtil.getInstance().parse(phoneNumber, "").countryCode
                )
        } catch (e: NumberParseException) {
            // The region stays null when the number can't be parsed
        }

        return regionCode
    }

    /**
     * Blank or null input returns null before the database is queried.
     */
    open fun retrieve(context: Context?, phoneNumber: String?): PhoneNumber? {

        if (phoneNumber == null || phoneNumber.isBlank()) {
            return null
        }

        // A leading space stands for a lost "+" sign
        var sanitizedNumber: String = if (phoneNumber.startsWith(" ")) {
            phoneNumber.replace(" ", "+")
        } else {
            phoneNumber
        }

        // Stored numbers are matched in "+"-prefixed form, so "15551234567" is looked up as
        // "+15551234567".
        if (!sanitizedNumber.startsWith("+")) {
            sanitizedNumber = "+${sanitizedNumber}"
        }

        val phoneNumbers = Database.getShared(context)?.phoneNumberDao?.queryBuilder()
            ?.where(PhoneNumberDao.Properties.Number.eq(sanitizedNumber))
            ?.limit(1)?.list()
        // Only one row is fetched because of limit(1), so any match is returned and no match gives
        // null.
        if (phoneNumbers?.size == 1) {
            return phoneNumbers[0]
        }
        return null
    }

    /**
     * Valid means status 0. Rows are sorted by their server rank in ascending order.
     */
    fun getValidNumbers(): MutableList<PhoneNumber>? {
        return Database.getShared(context)?.phoneNumberDao?.queryBuilder()
            ?.where(PhoneNumberDao.Properties.Status.eq(0))
            ?.orderAsc(PhoneNumberDao.Properties.Order)?.list()
    }

    /**
     * Returns the valid, unexpired and voice capable phone numbers
     */
    fun getUnexpiredPhoneNumbers(isVoiceCapable: Boolean = false): MutableList<PhoneNumber> {
        val unexpiredPhones = mutableListOf<PhoneNumber>()
        // The result keeps the rank order of getValidNumbers and holds only numbers that are not
        // expired and are voice capable.
        getValidNumbers()?.let {
            for (phone in it) {
                if (!phone.isExpired) {
                    if(phone.isVoiceCapable) {
                        if(isVoiceCapable && phone.isVoiceCapable) {
                            unexpiredPhones.add(phone)
                        }else {
                            unexpiredPhones.add(phone)
                        }
                    }
                }
            }
        }
        return unexpiredPhones
    }

    /**
     * Returns the valid, unexpired and SMS capable phone numbers
     */
    open fun getUnexpiredPhoneNumbersForText(context: Context?): MutableList<PhoneNumber>? {
        // Numbers come from PhoneNumber.getValidPhoneNumbers. A number is kept only if it is not
        // expired and is SMS capable.
        val unexpiredPhones = mutableListOf<PhoneNumber>()
        val phones = PhoneNumber.getValidPhoneNumbers(context)
        for (phone in phones) {

            if (!phone.isExpired) {
                if(phone.isSmsCapable) {
                    unexpiredPhones.add(phone)
                }
            }
        }
        return unexpiredPhones
    }

    /**
     * Excludes only rows marked -1 by savePhoneNumbers, so expired numbers that the server still
     * returns are included.
     */
    open fun getValidAndExpiredPhoneNumbers(context: Context?): MutableList<PhoneNumber>? {
        return Database.getShared(context)?.phoneNumberDao?.queryBuilder()
            ?.where(PhoneNumberDao.Properties.Status.notEq(-1))
            ?.orderAsc(PhoneNumberDao.Properties.Order)?.list()
    }

    /**
     * Each conversation linked to this number's id is deleted on the backend first and then
     * removed locally.
     */
    open fun deleteMessages(detail: BurnNumber) {
        Timber.d("deleteMessages: $detail")
        var conversations: List<Conversation>? =
            Database.getShared(context)?.conversationDao?.queryBuilder()?.where(
                ConversationDao.Properties.PhoneNumberId.eq(
                    detail.phoneNumber.id
                )
            )?.list()
        conversations?.let {
            for (conversation in conversations) {
                conversation.deleteOnBackend(context)
                conversation.delete()
            }
        }
    }

    /**
     * Observers first get a loading state and then exactly one error or success.
     */
    fun burn(detail: BurnNumber, userId: String?): LiveData<Resource<SetPropertiesResponse>> {

        val result = MutableLiveData<Resource<SetPropertiesResponse>>()
        result.postValue(Resource.loading(null, "loading"))

        if (NetworkUtils.isOnline(context)) {
            val callback = object : Callback<SetPropertiesResponse> {
                override fun failure(error: RetrofitError?) {
                    val error = Resource.error(null, "Failed to burn number: ${error?.message}")
                    result.postValue(error)
                }

                override fun success(data: SetPropertiesResponse?, response: Response?) {

                    if (data == null) {
                        val error = Resource.error(null, "Response is null")
                        result.postValue(error)
                    } else {

                        // The local row is found by number text, not by id.
                        val target = Database.getShared(context)?.phoneNumberDao?.queryBuilder()
                            ?.where(PhoneNumberDao.Properties.Number.eq(detail.phoneNumber.number))
                            ?.unique()

                        // If no local row matches, nothing is deleted and the page layout is not
                        // saved, but success is still posted.
                        target?.let { targetInstance ->
                            Timber.i("Phone number was incinerated...")
                            Database.getShared(context)?.phoneNumberDao?.delete(targetInstance)

                            tmlRepository.savePages(
                                userId ?: "", data.numberListLayout
                            )
                        }

                        val success = Resource.success(data)
                        result.postValue(success)
                    }
                }
            }

            // The request is built with the app bus as well as the callback.
            val request = BurnNumberRequest(context, TextMe.bus)
            request.number = detail.phoneNumber.number
            PhoneNumberApiService.burnNumber2(
                context,
                request,
                callback
            )
        }else {
            val error = Resource.error(null, "No network")
            result.postValue(error)
        }

        return result
    }

    override fun onCleared() {
        Timber.d("onCleared")
    }

    fun getPhoneNumberLookupLiveData(conversationId: String?): LiveData<Resource<Any>> {
        return LookupApiService.lookupNumberLiveData(context, conversationId)
    }

    /**
     * A user's smsCountry is returned as stored. Without a user, the SIM country is used, or the
     * locale country when the SIM country is blank, and the result is uppercased. For example "fr"
     * gives "FR".
     */
    open fun getIsoCountryCode(context: Context, user: User?): String? {
        return if(user != null ) {
            user.smsCountry
        } else {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var isoCountry = telephonyManager.simCountryIso

            if (isoCountry == null || isoCountry.isBlank()) {
                isoCountry = Locale.getDefault().country
            }
            isoCountry?.uppercase(Locale.getDefault()) ?: ""
        }
    }
}
