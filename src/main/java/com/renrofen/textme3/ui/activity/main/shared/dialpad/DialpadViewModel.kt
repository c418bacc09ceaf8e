/*
 * Holds the dialpad screen's state and hands work to the injected repositories for calls,
 * contacts, flags and voice numbers. Most fields are plain mutable values that the screen reads
 * and writes. The user, the dark-theme flag and the unexpired voice numbers are each fetched once,
 * when the view model is built. Typed text is parsed with libphonenumber against the device's
 * default region and formatted in international form. An emergency path shows a confirmation
 * dialog whose positive button opens the system dialer with the emergency number filled in.
 */
package com.renrofen.textme3.ui.activity.main.shared.dialpad

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.ArrayMap
import android.util.Log
import android.widget.ImageView

import androidx.appcompat.view.ActionMode
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.renrofen.freetone.R
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Country
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.remote.repository.country.CountryFlagLoader
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId
import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage
import com.renrofen.textme3.data.remote.retrofit.pricing.PricingService
import com.renrofen.textme3.data.remote.retrofit.pricing.request.PricingRequest
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse
import com.renrofen.textme3.util.ThemeUtils

import java.util.Locale

import javax.inject.Inject

class DialpadViewModel @Inject constructor(
    application: Application,
    val conversationRepository: ConversationRepository,
    val contactRepository: ContactRepository,
    val countryRepository: CountryFlagLoader, /* so we can load the flag of the country */
    val phoneNumberRepository: PhoneNumberRepository, /* so we can list the unexpired voice numbers */
    val userRepository: SettingsRepository /* User info */
) : AndroidViewModel(application) {

    companion object {
        const val EMERGENCY_SERVICES = "911"
        private const val TAG = "DialpadFragment"
    }

    /**
     * Only stored here, through getActionMode and setActionMode; nothing in this class starts or
     * finishes the mode.
     */
    private var actionMode: ActionMode? = null
    var fromCallLog = false
    var fromBottomNavigation = false
    var pricingResponse: PricingResponse? = null
    var originalRecyclerHeight = 0
    var withMenuItemContactList = false
    /**
     * Snapshot taken at construction; if null, the preference lookup yields null and the ad
     * deduction in enoughSpace is skipped.
     */
    val user: User? = userRepository.getCurrentUser()
    val isDarkThemeEnabled = ThemeUtils.INSTANCE.isDarkTheme(application)

    var country: Country? = null
    val loaderId = 9000654
    var phoneNumber = ""
    var orientation = DeviceHelper.ScreenMetrics.Orientation.UNSPECIFIED
    var recyclerViewIsCollapsed = true
    var externalAppProvidedNumber: String? = ""
    var deepLinkIso: String? = ""
    var deeplinkPhoneNumber: String? = ""
    val colorSet = ColorSet.getDefault()
    /**
     * Filled once at construction. Callers refresh it by calling getUnexpiredPhoneNumbersForVoice
     * again and reassigning.
     */
    var textMePhoneNumbers: List<PhoneNumber>? = getUnexpiredPhoneNumbersForVoice()
    /**
     * Starts empty with capacity for one entry and grows as entries are put.
     */
    var pricingLocalCache: ArrayMap<String, Float>? = ArrayMap(1)

    /**
     * Reads the ISO code saved under the dialer's last-country key in the current user's
     * preferences; a missing user, a missing key or a blank value all give null.
     */
    fun getLastcountryFromPrefs(): Country? {
        val prefs =  user?.getPreferences(getApplication())
        var country : Country? = null
        val iso = prefs?.getString("DIALER_LAST_COUNTRY_PREFS_KEY", null)

        // The blank check is what makes the non-null assertion below hold.
        if(iso.isNullOrBlank().not()) {
            country = Country.getFromIso(iso!!)
        }

        return country
    }

    fun getActionMode(): ActionMode? {
        return actionMode
    }

    fun setActionMode(actionMode: ActionMode?) {
        this.actionMode = actionMode
    }

    fun getUnexpiredPhoneNumbersForVoice() : List<PhoneNumber> {
        return phoneNumberRepository.getUnexpiredVoiceNumbers()
    }

    /**
     * Returns whether the screen height, minus the bottom navigation and its banner ad,
     * is at least 530
     */
    fun enoughSpace(): Boolean {

        val screenHeight = DeviceHelper.ScreenMetrics.getScreenHeightDp()
        var availSpaceForFourRows = screenHeight
        Log.d(TAG, String.format("Screen height = %f",screenHeight))

        if(fromBottomNavigation) {
            // Bottom navigation bar height, deducted only when the dialpad was reached through it.
            availSpaceForFourRows -= 56

            // Any failure while checking ads is printed and swallowed, so only the navigation
            // deduction stays.
            try {
                user?.let { user ->
                    if (!user.noAdsEnabled(getApplication())) {
                        val adUnitId = user.settings?.adUnitId?.getAdUnitId(BaseAdUnitId.AdUnitType.BOTTOM_BANNER)

                        // The banner is deducted only when ads are on and a bottom-banner ad unit
                        // id is configured. Example: 640 - 56 - 50 = 534, which passes; a 620
                        // screen gives 514, which fails.
                        adUnitId?.let {
                            // Leave room for the bottom banner ad
                            availSpaceForFourRows -= 50
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var requiredSpace = 530
        Log.d(TAG, "${availSpaceForFourRows.toString()}>= $requiredSpace")
        return availSpaceForFourRows >= requiredSpace
    }

    fun loadFlagInto(context: Context, imageView: ImageView, isoCode: String) {
        countryRepository.showFlag(
            context,
            imageView,
            isoCode
        )
    }

    fun getLocale(): Country {
        return Country.getLocale()
    }

    /**
     * Returns nothing to the caller; getConversationRequestLiveData is the variant that hands back
     * LiveData to observe.
     */
    fun startCall(conversationRequest: OutgoingMessage) {
        conversationRepository.sendRequest(conversationRequest)
    }

    fun getConversationRequestLiveData(context: Context?, request: OutgoingMessage): MutableLiveData<LiveDataWrapper<Boolean>> {
        return conversationRepository.sendCallRequest(context, request)
    }

    /**
     * The result is not returned here, and this method does not set pricingResponse.
     */
    fun getPricing(request: PricingRequest) {
        PricingService.getPricing(request)
    }

    fun getLastCalledContact(): Contact? {
        val lastCalledContact : Contact? = contactRepository.getLastCalledContact(getApplication())
        return lastCalledContact
    }

    @Throws(NumberParseException::class)
    fun getParsedPhoneNumber(text: String): Phonenumber.PhoneNumber? {
        val phoneUtil = PhoneNumberUtil.getInstance()
        // A number without a leading + is read as a national number of the default region.
        // Example: with region US, 2125550123 gets country code 1. Unparseable text throws
        // NumberParseException.
        val numberProto: Phonenumber.PhoneNumber? = phoneUtil.parse(text, Locale.getDefault().country)

        return numberProto
    }

    fun getFormattedPhoneNumber(numberProto: Phonenumber.PhoneNumber?): String? {
        val phoneUtil = PhoneNumberUtil.getInstance()
        // For the number above this gives +1 212-555-0123.
        return phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    }

    /**
     * Shows a dialog offering to redirect the call to the emergency services
     */
    fun showEmergencyServicesDialog(activity: Activity?) {

        // With a null activity no dialog is shown.
        activity?.let {

            // create() is already called, so this holds the AlertDialog itself, not a builder.
            val builder = AlertDialog.Builder(activity,
                R.style.AlertDialogStyle).create()
            val appName = activity.getString(R.string.app_name)

            val message: String = activity.getString(R.string.emergency_service_call_redirection,
                appName)

            val positiveButtonText = activity.getString(R.string.call_911)

            with(builder)
            {
                setMessage(message)

                // Cancel only closes the dialog; no redirect happens.
                setButton(AlertDialog.BUTTON_NEGATIVE,
                    activity.getString(R.string.cancel)
                ) { dialog, _ -> dialog.cancel() }

                // Starts the redirect first, then dismisses the dialog.
                setButton(AlertDialog.BUTTON_POSITIVE,
                    positiveButtonText) { dialog, _ ->
                    redirectEmergencyServices(activity)
                    dialog.dismiss()
                }

                show()
            }
        }
    }

    fun isEmergencyNumberSupported(user: User?): Boolean {
        // Lowercased with the default locale, so the match below ignores case. A null user,
        // settings, local or name gives null and returns false.
        val country = user?.settings?.local?.countryName?.lowercase(Locale.getDefault())
        Log.d("DialpadFragment", "country: $country")

        // Canada is the only country that passes.
        if(country == "canada") {
            return true
        }

        return false
    }

    fun redirectEmergencyServices(activity: Activity?) {
        val uri = Uri.parse("tel:$EMERGENCY_SERVICES")
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
        // call.
        val callIntent = Intent(Intent.ACTION_DIAL, uri)
        // NEW_TASK launches the dialer in its own task. NO_USER_ACTION stops the caller from
        // getting its user-leave hint.
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION
        callIntent.flags = flags
        // A null activity makes this a no-op.
        activity?.startActivity(callIntent)
    }
}
