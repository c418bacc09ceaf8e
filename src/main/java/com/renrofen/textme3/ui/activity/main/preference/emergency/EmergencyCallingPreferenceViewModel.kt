/*
 * Backs the emergency calling settings screen: it holds the shown emergency address and dialer in
 * LiveData and sends changes to the server as settings updates. Construction loads the user and
 * the cached settings, then starts a settings refresh whose result pushes the address again. It
 * also sets up the Places SDK and a client that turns a place ID into a formatted address.
 * setAddress and setDialer post IN_PROGRESS, then SUCCESS, NO_NETWORK or ERROR to
 * networkProgressLiveData, and put back the previous value when the update fails. The getters read
 * through settingsResponse, so they reflect the settings loaded last.
 */
package com.renrofen.textme3.ui.activity.main.preference.emergency

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.settings.model.response.user.SettingsResponse
import com.renrofen.settings.model.response.user.misc.EmergencyCallSettings
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.data.remote.retrofit.core.request.UpdateSettingsRequest
import com.renrofen.textme3.data.repository.settings.SettingsRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import timber.log.Timber
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import java.util.Locale
import javax.inject.Inject

class EmergencyCallingPreferenceViewModel @Inject constructor(application: Application, val userRepository: UserRepository, val coreApiService: CoreApiService, val settingsRepository: SettingsRepository) :
    AndroidViewModel(application) {

    companion object {
        /**
         * Setting keys sent in UpdateSettingsRequest, one for the dialer and one for the address.
         */
        const val EMERGENCY_DIALER_SETTINGS_KEY = "emergency_dialer"
        const val EMERGENCY_ADDRESS_SETTINGS_KEY = "emergency_address"
        /**
         * Keys of the JSON map that setAddress sends as the address value.
         */
        const val ADDRESS = "address"
        const val LATLNG = "latlng"
        const val PLACE_ID = "place_id"
        /**
         * Status codes posted to networkProgressLiveData.
         */
        const val NO_NETWORK = 1
        const val IN_PROGRESS = 2
        const val SUCCESS = 3
        const val ERROR = 4
    }

    val addressLiveData = MutableLiveData<String>()
    val dialerLiveData = MutableLiveData<EmergencyCallSettings.Dialer>()
    val networkProgressLiveData = MutableLiveData<Int>()
    internal var user: User? = null
    /**
     * Source of every settings getter below. It is replaced at construction and again on each
     * refresh that carries emergency settings.
     */
    private var settingsResponse: SettingsResponse? = null
    var placeClient: PlacesClient

    init {
        this.user = userRepository.get()
        Timber.d("Init EmergencyCallingPreferenceViewModel")
        // Each refresh result that carries emergency settings reloads settingsResponse and posts
        // the address, with a null address posted as an empty string. Results without emergency
        // settings change nothing.
        settingsRepository.refreshSettings(user).observeForever {
            val settings = it.getEmergencyCallSettings()
            if (settings != null) {
                Timber.d("EmergencyCallingPreferenceViewModel settings refreshed")
                settingsResponse = settingsRepository.getSettings(getApplication(), user)
                val address = settings.address
                Timber.d("EmergencyCallingPreferenceViewModel Address refreshed: $address")
                if (address == null) {
                    addressLiveData.postValue("")
                } else {
                    addressLiveData.postValue(address)
                }
            }
        }
        // Read at once so the getters have cached values before the refresh reports back.
        settingsResponse = settingsRepository.getSettings(getApplication(), user)
        Timber.d("EmergencyCallingPreferenceViewModel Address: ${settings?.address}")
        initPlace(getApplication())
        // Runs after initPlace because the Places client needs the SDK initialized first.
        placeClient = Places.createClient(getApplication())
    }

    val settings: EmergencyCallSettings?
        get() = settingsResponse?.getEmergencyCallSettings()

    val address: String?
        get() = settings?.address

    val deeplink: String?
        get() = settings?.deeplink

    /**
     * Falls back to NATIVE when there are no settings or no dialer is set.
     */
    private val currentDialerValue: EmergencyCallSettings.Dialer
        get() = settings?.dialer ?: EmergencyCallSettings.Dialer.NATIVE

    private fun initPlace(context: Context?) {
        // The SDK is initialized once per process, so later instances skip this step.
        if (!Places.isInitialized()) {
            if (context != null) {
                // Define a variable to hold the Places API key.
                val apiKey: String? = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData.getString("com.google.android.geo.API_KEY")
                apiKey?.let {
                    // Initialize the Places SDK.
                    Places.initializeWithNewPlacesApiEnabled(context, apiKey, Locale.US)
                }

            }
        }

    }

    /**
     * Clears the shown address at once, then sends an empty value to the server through
     * setAddress.
     */
    fun clearAddress(context: Context){
        addressLiveData.postValue("")
        setAddress(context, null)
    }

    /**
     * Looks the place up by its id (by default the stored one) and shows its address; onPlace
     * then gets the place that was found.
     */
    fun getAddressFromPlaceId(
        placeId: String? = settings?.placeId,
        placeFields: List<Place.Field> = listOf(Place.Field.ID, Place.Field.FORMATTED_ADDRESS),
        onPlace: (Place) -> Unit = {}
    ) {
        // Does nothing when no place ID is given. When the lookup fails, the failure is only
        // logged and the address shown stays as it is.
        placeId?.let { placeId ->

            // Construct a request object, passing the place ID and fields array.
            val request = FetchPlaceRequest.newInstance(placeId, placeFields)

            placeClient.fetchPlace(request).addOnSuccessListener { response ->
                val place = response.place

                Timber.d( "Place found: ${place.formattedAddress}")
                addressLiveData.postValue(place.formattedAddress)
                onPlace(place)

            }.addOnFailureListener { exception ->
                if (exception is ApiException) {
                    Timber.e( "Place not found: ${exception.message}")
                    val statusCode = exception.statusCode
                }
            }
        }

    }

    fun getDialer() {
        val currentDialer = currentDialerValue
        dialerLiveData.postValue(currentDialer)
    }

    fun isNativeDialer(): Boolean {
        // Matches currentDialerValue: no settings or no dialer counts as native.
        val dialer = settings?.dialer ?: return true
        return dialer == EmergencyCallSettings.Dialer.NATIVE
    }

    fun setAddress(context: Context, place: Place?) {
        // Captured before the request so the shown address can be put back if the update fails; a
        // null old address puts back an empty address.
        val oldAddress = address
        // The new address is shown before the server answers. For a place with an address, a
        // location of 48.85,2.35 and an ID, the value is a JSON object with "address", "latlng"
        // set to "48.85,2.35", and "place_id". Absent fields are left out, and a null place sends
        // an empty string.
        val addressData = if (place != null) {
            addressLiveData.postValue(place.formattedAddress)
            val addressMap = HashMap<String, String>(3)
            place.formattedAddress?.let { addressMap.put(ADDRESS, it) }
            place.location?.let {
                val latitude = it.latitude
                val longitude = it.longitude
                val latlng = "$latitude,$longitude"
                addressMap.put(LATLNG, latlng)
            }
            place.id?.let { addressMap.put(PLACE_ID, it) }
            val gson = Gson()
            gson.toJson(addressMap)
        } else {
            ""
        }

        val updateSettingsRequest = UpdateSettingsRequest(context, null, null).setKey(EMERGENCY_ADDRESS_SETTINGS_KEY).setValue(addressData)
        networkProgressLiveData.postValue(IN_PROGRESS)
        // Each status the update reports is handled here. LOADING changes nothing, so IN_PROGRESS
        // stays until SUCCESS or ERROR arrives.
        coreApiService.getUpdateSettingsLiveData(context, updateSettingsRequest).observeForever {
            when (it.status) {
                LiveDataWrapper.Status.SUCCESS -> {
                    networkProgressLiveData.postValue(SUCCESS)
                }
                LiveDataWrapper.Status.ERROR -> {
                    // Puts back the address that was shown before the optimistic update.
                    addressLiveData.postValue(oldAddress ?: "")
                    val errorType = it.reason
                    when (errorType) {
                        LiveDataWrapper.Reason.NO_NETWORK -> {
                            networkProgressLiveData.postValue(NO_NETWORK)
                        }
                        else -> {
                            networkProgressLiveData.postValue(ERROR)
                        }
                    }
                }
                LiveDataWrapper.Status.LOADING -> {
                    // no op
                }
                else -> {
                    Timber.d("Unhandled status for UpdateSettingsRequest: ${it.status}")
                }
            }
        }
    }

    fun setDialer(context: Context, value: EmergencyCallSettings.Dialer) {
        // Value to put back on error: the dialer shown last, or else the one in the stored
        // settings.
        val currentValue = dialerLiveData.value ?: currentDialerValue
        val updateSettingsRequest = UpdateSettingsRequest(context, null, null).setKey(EMERGENCY_DIALER_SETTINGS_KEY).setValue(value.type)
        networkProgressLiveData.postValue(IN_PROGRESS)
        coreApiService.getUpdateSettingsLiveData(context, updateSettingsRequest).observeForever {
            when (it.status) {
                LiveDataWrapper.Status.SUCCESS -> {
                    // Unlike the address, the dialer is shown only after the server confirms the
                    // change.
                    dialerLiveData.postValue(value)
                    networkProgressLiveData.postValue(SUCCESS)
                }
                LiveDataWrapper.Status.ERROR -> {
                    dialerLiveData.postValue(currentValue)
                    val errorType = it.reason
                    when (errorType) {
                        LiveDataWrapper.Reason.NO_NETWORK -> {
                            networkProgressLiveData.postValue(NO_NETWORK)
                        }
                        else -> {
                            networkProgressLiveData.postValue(ERROR)
                        }
                    }
                }
                LiveDataWrapper.Status.LOADING -> {
                    // no op
                }
                else -> {
                    Timber.d("Unhandled status for UpdateSettingsRequest: ${it.status}")
                }
            }
        }
    }

    fun openDeeplink(activity: Activity?, deeplink: String?) {
        // Hands the link and activity straight to DeepLink.openHelper.
        DeepLink.openHelper(activity, deeplink)
    }

}
