/*
 * Backs a conversation info screen with observable fields, bound by a layout, that hold labels,
 * visibilities, colors and call and text prices for one conversation. A caller sets conversation
 * (and conversationId and callLogItem as needed) and then calls initView, which fills every field
 * from that object and starts a pricing lookup. The view model registers on the app's Otto bus
 * when built, so onPricingReceived later fills the call and text buttons from the rates, and
 * onConversationResponse refreshes block, mute and color state. Click handlers post events on the
 * bus for listeners to act on, or send conversation property updates through MessagingService.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.call_log.CallLogItem
import com.renrofen.textme3.data.local.entity.color.ColorMD
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.BundleHolder
import com.renrofen.textme3.data.local.events.OutboundCallEvent
import com.renrofen.textme3.data.remote.retrofit.core.response.UIConfigResponse
import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.BooleanDeserializer
import com.renrofen.textme3.data.remote.retrofit.core.response.deserializer.VariableDateDeserializer
import com.renrofen.textme3.data.remote.retrofit.messaging.MessagingService
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationPropertyRequest
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse
import com.renrofen.textme3.data.remote.retrofit.pricing.PricingService
import com.renrofen.textme3.data.remote.retrofit.pricing.request.PricingRequest
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse
import com.renrofen.textme3.ui.custom.view.HeadView
import com.renrofen.textme3.util.color.ColorUtils
import java.util.Date
import javax.inject.Inject

@SuppressLint("StaticFieldLeak")
class NewConversationInfoViewModel @Inject constructor(application: Application) : AndroidViewModel(application) {

    /**
     * Posted to by getConversationLiveData and by onConversationResponse; observers see the
     * conversation field as it stood when each post ran.
     */
    private val conversationLiveData = MutableLiveData<Conversation>()

    /**
     * Given the conversation color set's primary dark color in initView and again in
     * onConversationResponse.
     */
    private val conversationTypeBackgroundColor: ConversationBackground = ConversationBackground()
    /**
     * Starts from the default color set's primary color id until initView or
     * onConversationResponse replaces it with ColorUtils.getColor for the conversation's color
     * set.
     */
    val iconColorTint: ObservableField<Int> = ObservableField(ColorSet.getDefault().primaryColorId)

    /**
     * Must be set before initView; nearly every method here reads it and does nothing or takes a
     * fallback when it is null.
     */
    var conversation: Conversation? = null
    /**
     * Read only by saveBackgroundColorSetting and saveConversationColorSetting; the other requests
     * take conversation.conversationId instead.
     */
    var conversationId: String? = null
    /**
     * Used only in initView, to show the call log list when it is non-null.
     */
    var callLogItem: CallLogItem? = null

    /**
     * The " " and "..." start values show until initView or a pricing response replaces them.
     */
    var conversationType: ObservableField<String> = ObservableField(" ")
    var contactInfoVisibility: ObservableField<Int> = ObservableField(View.GONE)
    var callActionEnabled: ObservableField<Boolean> = ObservableField(false)
    var textActionEnabled: ObservableField<Boolean> = ObservableField(false)
    var blockButtonText: ObservableField<String> = ObservableField("...")
    var callButtonText: ObservableField<String> = ObservableField("...")
    var textButtonText: ObservableField<String> = ObservableField("...")
    val muteSettingsText: ObservableField<String> = ObservableField(" ")
    val contactSettingsVisibility: ObservableField<Int> = ObservableField(View.VISIBLE)
    val contactNameText: ObservableField<String> = ObservableField("")
    val contactNumberText: ObservableField<String> = ObservableField("")
    var deviceContactContainerVisibility: ObservableField<Int> = ObservableField(View.VISIBLE)
    var contactInfoCardViewVisibility: ObservableField<Int> = ObservableField(View.VISIBLE)
    var callLogListVisibility: ObservableField<Int> = ObservableField(View.GONE)
    var groupMemberListVisibility: ObservableField<Int> = ObservableField(View.GONE)
    var callActionVisibility: ObservableField<Int> = ObservableField(View.VISIBLE)
    var textActionVisibility: ObservableField<Int> = ObservableField(View.VISIBLE)

    private val TAG = ConversationInfoFragment2::class.java.name


    init {
        try {
            TextMeUp.getBus().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getConversation(context: Context?, id: String?): Conversation? {
        return Conversation.get(context, id)
    }

    /**
     * Reloads the conversation only when one is already set and a context is given; otherwise it
     * posts the current field as is, which is null if nothing was set yet.
     */
    fun getConversationLiveData(context: Context?, id: String?): LiveData<Conversation> {
        if (conversation != null && context != null) {
            conversation = getConversation(context, id)
        }
        conversationLiveData.postValue(conversation)

        return conversationLiveData
    }

    fun getConversationTypeBackgroundColor(): ConversationBackground {
        return conversationTypeBackgroundColor
    }


    /**
     * Call after conversation is set; each step reads that field.
     */
    fun initView() {
        // Runs first: a conversation that is not to PSTN gets free, enabled buttons at once, while
        // a PSTN one sends a request whose answer arrives later in onPricingReceived.
        getPricing()
        // A conversation with its own phone number is labelled with that number's label; one
        // without gets the textmeup-to-textmeup string.
        conversation?.phoneNumber?.let { businessPhoneNumber ->
            conversationType.set(
                getApplication<Application>().getString(
                    R.string.conversation_from,
                    businessPhoneNumber.label
                )
            )
        } ?: run {
            conversationType.set(
                getApplication<Application>().getString(R.string.textmeup_to_textmeup)
            )
        }
        conversation?.colorSet?.let { colorSet ->
            conversationTypeBackgroundColor.setBackgroundColorResource(colorSet.primaryDarkColorId)
        }

        conversation?.colorSet?.let { conversationColor ->
            iconColorTint.set(
                ColorUtils.getColor(
                    getApplication(),
                    conversationColor.primaryColorId
                )
            )
        }

        if (callLogItem == null) {
            callLogListVisibility.set(View.GONE)
        } else {
            callLogListVisibility.set(View.VISIBLE)
        }

        // Order matters: setContactSettingsVisibility runs after setContactInfo, so when a device
        // contact exists the contactInfoVisibility set to VISIBLE there ends as GONE, and
        // setGroupMemberLayout runs last so groups hide the contact card whatever came before.
        setContactInfo()
        setBlockButton()
        setMuteSettingsText()
        setContactSettingsVisibility()
        setGroupMemberLayout()

        // Posts the dark color id so bus listeners can tint their own views; nothing is posted
        // when the color set is missing.
        conversation?.colorSet?.primaryDarkColorId?.let {
            TextMeUp.getBus()
                .post(ConversationInfoArgs.CountHolder(it))
        }
    }

    /**
     * The non-group branch leaves contactInfoCardViewVisibility unchanged, so it keeps its VISIBLE
     * start value unless an earlier group pass hid it.
     */
    private fun setGroupMemberLayout() {
        if (conversation != null && conversation!!.isGroup) {
            groupMemberListVisibility.set(View.VISIBLE)

            // Hide call & text action
            callActionVisibility.set(View.GONE)
            textActionVisibility.set(View.GONE)

            // Remove contact info & settings
            contactInfoCardViewVisibility.set(View.GONE)

        } else {
            groupMemberListVisibility.set(View.GONE)

            callActionVisibility.set(View.VISIBLE)
            textActionVisibility.set(View.VISIBLE)
        }
    }

    /**
     * Two outcomes: a device contact for the other participant shows its name and number and hides
     * contact settings; no device contact hides the device container, and metadata on the
     * participant then shows contact info and settings and is parsed and posted with the
     * conversation.
     */
    private fun setContactInfo() {
        if (conversation != null) {
            conversation!!.getOtherParticipant(getApplication<Application>())
                ?.getDeviceContact(getApplication<Application>())?.let {
                contactInfoVisibility.set(View.VISIBLE)
                deviceContactContainerVisibility.set(View.VISIBLE)
                contactNameText.set(it.displayName)
                contactNumberText.set(
                    conversation?.getOtherParticipant(getApplication<Application>())?.phoneNumber
                )
                // we have a contact
                contactSettingsVisibility.set(View.GONE)
            }
        }

        // getOtherParticipant and getDeviceContact are called again here rather than reused from
        // the block above, so both blocks run on separate lookups.
        if (conversation?.getOtherParticipant(getApplication<Application>())
                ?.getDeviceContact(getApplication<Application>()) == null
        ) {
            deviceContactContainerVisibility.set(View.GONE)
            conversation?.getOtherParticipant(getApplication<Application>())?.metadata?.let { metadata ->
                contactInfoVisibility.set(View.VISIBLE)
                contactSettingsVisibility.set(View.VISIBLE)
                conversation?.let {
                    TextMeUp.getBus().post(
                        ConversationInfoArgs.ConversationWithResponses(
                            it,
                            parseListfromJson(metadata)
                        )
                    )
                }
            }
        }
    }

    /**
     * Does nothing when there is no conversation or no other participant; the picture loads with
     * the application context, not a view context.
     */
    fun loadContactPicture(contactPictureView: HeadView) {
        conversation?.getOtherParticipant(getApplication<Application>())
            ?.let {contact->
                contact.loadPictureInto(TextMeUp.getAppContext(), contactPictureView)
            }

    }


    /**
     * A TypeToken subclass keeps the generic List<StoreLayoutResponse> type, which Gson needs
     * because the element type is erased at run time.
     */
    private inner class ResponseListTypeToken : TypeToken<List<StoreLayoutResponse>>()

    /**
     * Returns null for null-free empty input; malformed JSON makes Gson's fromJson throw, and
     * nothing here catches it.
     */
    fun parseListfromJson(jsonData: String): List<StoreLayoutResponse>? {
        if (TextUtils.isEmpty(jsonData)) {
            return null
        }

        val listType = ResponseListTypeToken().type
        /**
         * Custom adapters for Date, UIConfigResponse and Boolean are registered so nested fields
         * of those types decode the way the rest of the app's responses do.
         */
        val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, VariableDateDeserializer())
            .registerTypeAdapter(
                UIConfigResponse::class.java,
                UIConfigResponse.UIConfigResponseDeserializer()
            )
            .registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            .create()
        return gson.fromJson(jsonData, listType)
    }



    /**
     * Only hides contactInfoVisibility when a device contact exists and only shows contact
     * settings when none does; it never sets the opposite values.
     */
    private fun setContactSettingsVisibility() {
        val otherParticipantsInContacts: DeviceContact? = conversation?.getOtherParticipant(getApplication<Application>())?.getDeviceContact(getApplication<Application>())
        otherParticipantsInContacts?.let {
            contactInfoVisibility.set(View.GONE)
        } ?: run {
            // Not in contact :(
            contactSettingsVisibility.set(View.VISIBLE)
        }
    }

    /**
     * Three texts: muted until turned back on, muted until a given date and time, or the plain
     * mute label when not muted.
     */
    private fun setMuteSettingsText() {
        if (conversation != null && conversation!!.isMuted) {
            if (conversation != null && conversation!!.mutedUntilITurnItBack()) {
                muteSettingsText.set(getApplication<Application>().getString(R.string.mute_duration_until_i_turn_it_back_on_pstn))
            } else {
                // Joins the medium date and the time format of mutedUntil with a space, both in
                // the device's locale settings.
                muteSettingsText.set(getApplication<Application>().getString(R.string.muted_until_pstn,
                    DateFormat.getMediumDateFormat(getApplication<Application>()).format(if(conversation != null) conversation!!.mutedUntil() else null)
                            + " " +
                            DateFormat.getTimeFormat(getApplication<Application>()).format(if(conversation != null) conversation!!.mutedUntil() else null)
                ))
            }
        } else {
            muteSettingsText.set(getApplication<Application>().getString(R.string.mute))
        }
    }

    /**
     * The button offers the opposite of the current state: unblock for a blocked conversation,
     * block otherwise.
     */
    private fun setBlockButton() {
        if (conversation != null && conversation!!.isBlocked) {
            blockButtonText.set(getApplication<Application>().getString(R.string.unblock))
        } else {
            blockButtonText.set(getApplication<Application>().getString(R.string.block))
        }
    }

    /**
     * A null conversation skips the early return and still builds a request, with the sender from
     * getTextMePhoneNumber and a null recipient.
     */
    private fun getPricing() {
        if (conversation != null && !conversation!!.isToPSTN(getApplication<Application>())) {
            // This is a ToTextme Conversation, no need to get pricing
            callActionEnabled.set(true)
            textButtonText.set(getApplication<Application>().resources.getString(R.string.free))
            textActionEnabled.set(true)
            callButtonText.set(getApplication<Application>().resources.getString(
                R.string.free
            ))
            return
        }

        // The request is handed the pricing bus; the result is handled by onPricingReceived on the
        // bus this view model registered with.
        val pricingRequest = PricingRequest(getApplication<Application>(), TextMeUp.getPricingBus())
        // The sender must match the one onPricingReceived looks up, since the response maps are
        // keyed by it.
        pricingRequest.textmeNumbers = ArrayList(listOf(getSenderNumber()))

        val toNumber = conversation?.getOtherParticipant(getApplication<Application>())?.phoneNumber
        pricingRequest.phoneNumbers = ArrayList(listOf(toNumber))
        // Both text and voice rates are requested, so one response can fill both buttons.
        pricingRequest.setTextRate(true)
        pricingRequest.setVoiceRate(true)
        PricingService.getPricing(pricingRequest)
    }

    /**
     * The number priced from, in the request and in the response's lookup: a withdrawn or expired
     * number on the conversation is not used, the first unexpired number is used instead.
     */
    private fun getSenderNumber() = conversation?.phoneNumber.let { ownNumber ->
        if (ownNumber != null && !ownNumber.isWithdrew && !ownNumber.isExpired) ownNumber.number else getTextMePhoneNumber()
    }

    /**
     * Takes the first number in the list getUnexpiredPhoneNumbers returns, and an empty string
     * when that list is empty.
     */
    private fun getTextMePhoneNumber(): String {
        val phoneNumbers: List<PhoneNumber> =
            PhoneNumber.getUnexpiredPhoneNumbers(TextMeUp.getAppContext())
        return if (phoneNumbers.size > 0) {
            phoneNumbers[0].number
        } else ""
    }

    /**
     * Ignored for groups and for a participant without a phone number; a response missing voice or
     * text rates disables that action.
     */
    @Subscribe
    fun onPricingReceived(pricingResponse: PricingResponse) {
        Log.d(TAG, "onPricingReceived")

        var contact: Contact? = null
        conversation?.apply {
            contact = getOtherParticipant(getApplication())
        }
        if (conversation != null && !conversation!!.isGroup && contact != null && contact!!.phoneNumber != null) {
            // The same sender as getPricing's request, by which the response map is keyed.
            val fromNumber = getSenderNumber()
            val toNumber = contact!!.phoneNumber
            if (pricingResponse.voiceRates != null) {
                setVoiceRates(pricingResponse, fromNumber, toNumber)
            } else {
                callActionEnabled.set(false)
            }
            if (pricingResponse.textRates != null) {
                setTextRates(pricingResponse, fromNumber, toNumber)
            } else {
                textActionEnabled.set(false)
            }
        }
    }

    /**
     * Rates are nested by sender and then by recipient: the sender picks a map and the recipient's
     * number must be a key in it, or calling is disabled.
     */
    private fun setVoiceRates(
        pricingResponse: PricingResponse,
        fromNumber: String,
        toNumber: String
    ) {
        val voiceRatesMap: MutableMap<String, Float>? = pricingResponse.getVoiceRateMap(fromNumber)
        if (voiceRatesMap != null) {
            if (voiceRatesMap.containsKey(toNumber)) {
                callActionEnabled.set(true)
                // Enables calling before the rate is formatted; getCallRateAsString may set it
                // again but never clears it.
                callButtonText.set(getCallRateAsString(voiceRatesMap[toNumber]!!))
            } else {
                Log.e(TAG, "PhoneNumberUtil not in VoiceRates !")
                callActionEnabled.set(false)
            }
        } else {
            Log.e(TAG, "Voice rates are null for -> $fromNumber")
            callActionEnabled.set(false)
        }
    }

    /**
     * Same two-level lookup as setVoiceRates, for text rates and textActionEnabled.
     */
    private fun setTextRates(pricingResponse: PricingResponse, fromNumber: String, toNumber: String) {
        val textRatesMap: MutableMap<String, Float>? = pricingResponse.getTextRateMap(fromNumber)
        if (textRatesMap != null) {
            if (textRatesMap.containsKey(toNumber)) {
                textActionEnabled.set(true)
                textButtonText.set(getTextRateAsString(textRatesMap[toNumber]!!))
            } else {
                Log.e(TAG, "PhoneNumberUtil not in TextRates !")
                textActionEnabled.set(false)
            }
        } else {
            Log.e(TAG, "Text rates are null for -> $fromNumber")
            textActionEnabled.set(false)
        }
    }

    /**
     * Rates below 1 show as units per credit, for example 0.25 gives 1/0.25 = 4 and 0.3 gives 3.33
     * truncated to 3; rates of 1 or more are truncated, so 2.7 shows as 2 credits. Zero shows
     * free; a negative rate returns null text while callActionEnabled keeps the true set by
     * setVoiceRates.
     */
    private fun getCallRateAsString(rate: Float): String? {
        if (rate > 0) {
            callActionEnabled.set(true)
            if (rate < 1) {
                return getApplication<Application>().getString(
                    R.string.call_price_minutes_per_credit,
                    (1 / rate).toInt()
                )
            }
            return getApplication<Application>().resources.getQuantityString(
                R.plurals.call_price_credit_per_minute_pstn,
                rate.toInt(),
                rate.toInt()
            )
        }
        return if (rate == 0f) {
            callActionEnabled.set(true)
            getApplication<Application>().getString(R.string.free)
        } else null
    }

    /**
     * Same rules as getCallRateAsString; the zero case does not touch textActionEnabled, which
     * setTextRates already set to true.
     */
    private fun getTextRateAsString(rate: Float): String? {
        if (rate > 0) {
            textActionEnabled.set(true)
            if (rate < 1) {
                return getApplication<Application>().getString(
                    R.string.text_price_messages_per_credit,
                    (1 / rate).toInt()
                )
            }
            return getApplication<Application>().resources.getQuantityString(
                R.plurals.text_price_credit_per_message_pstn,
                rate.toInt(),
                rate.toInt()
            )
        }
        return if (rate == 0f) {
            getApplication<Application>().getString(R.string.free)
        } else null
    }

    // On Call clicked
    fun onCallClicked(view: View) {
        // Posted on the request bus with an origin tag, even when conversation is null.
        TextMeUp.getRequestBus()
            .post(OutboundCallEvent(conversation).withOrigin("from_convo_info"))
    }

    // On Text Clicked
    fun onTextClicked(view: View) {
        // Posted as a bundle that names the conversation, asks for no automatic call and requests
        // a back stack pop, for a bus listener to open the thread.
        val args = Bundle()
        args.putString("conversation_id", if (conversation != null) conversation!!.conversationId else null)
        args.putBoolean("auto_call", false)
        args.putBoolean("POP_BACKSTACK_REQUESTED", true)
        TextMeUp.getBus().post(BundleHolder(args))
    }

    // On Delete Clicked
    fun onDeleteClicked(view: View) {
        // Only signals the request; the database row is removed by deleteConversation, which this
        // handler does not call.
        conversation?.let {
            TextMeUp.getBus().post(ConversationInfoArgs.ConversationCarrier(it))
        }
    }

    fun deleteConversation(conversation: Conversation?, context: Context?) {
        // Skips silently when the database manager or its DAO is null.
        DatabaseManager.getInstance(context)?.conversationDao?.delete(conversation)
    }

    // On Block Clicked
    fun onBlockClicked(view: View) {
        // Posts the conversation so a listener can run blocking; the button text updates later
        // when onConversationResponse calls setBlockButton.
        conversation?.let {
            TextMeUp.getBus().post(ConversationInfoArgs.ConversationContainer(it))
        }
    }

    // On Contact Settings clicked
    fun onContactSettingsClicked(view: View) {

        // Posts the link request only when the other participant has no lookup key; the analytics
        // event is sent in every case.
        val otherPersonInConversation: Contact? = conversation?.getOtherParticipant(getApplication())
        if (otherPersonInConversation?.lookUpKey == null) {
            // No look up key on the other participant
            conversation?.let {
                TextMeUp.getBus().post(ConversationInfoArgs.ConversationWrapper(it))
            }
        }

        TextMeUp.getAnalyticsBus().post(AnalyticsEvent("convo_info_contact").putParam("action", "link"))
    }

    // On Wallpaper Settings clicked
    fun onWallpaperSettingsClicked(view: View) {
        // Posts the conversation for a listener to open wallpaper settings.
        conversation?.let {
            TextMeUp.getBus().post(ConversationInfoArgs.ConversationRef(it))
        }
    }

    // On Mute Settings clicked
    fun onMuteSettingsClicked(view: View) {
        // A muted conversation sends a muted_until update with the value "0" straight away; an
        // unmuted one posts an event so a listener can ask for a duration.
        if (conversation != null && conversation!!.isMuted) {
            MessagingService.updateConversationProperty(
                ConversationPropertyRequest(
                    getApplication<Application>(),
                    TextMeUp.getRequestBus()
                )
                    .setValue(if(conversation != null) conversation!!.conversationId else null)
                    .setProperty(ConversationPropertyRequest.ConversationProperty2.muted_until)
                    .setTitle("0")
            )
        } else {
            conversation?.let {
                TextMeUp.getBus().post(ConversationInfoArgs.ConversationHolder(it))
            }
        }
    }

    /**
     * Reads the background color saved on the conversation, or null when there is no conversation.
     */
    fun getBackgroundColorSetting(): String? {
        return conversation?.backgroundColor
    }

    fun saveBackgroundColorSetting(context: Context, colorId: String?) {
        // The analytics flag is true only for a non-null, non-blank color id.
        TextMeUp.getAnalyticsBus().post(AnalyticsEvent("convo_tint").putParam("enabled", !colorId.isNullOrBlank()))

        // Keyed by the conversationId field, not by conversation, so that field must be set for
        // the update to name a conversation.
        MessagingService.updateConversationProperty(
            ConversationPropertyRequest(context, TextMeUp.getRequestBus()).setValue(conversationId)
                .setProperty(ConversationPropertyRequest.ConversationProperty2.background_color)
                .setTitle(colorId)
        )
    }

    fun getConversationColorSetting(): String? {
        return conversation?.color
    }

    /**
     * The analytics event carries the raw color id, which may be null.
     */
    fun saveConversationColorSetting(context: Context, colorId: String?) {
        TextMeUp.getAnalyticsBus().post(AnalyticsEvent("convo_color").putParam("color", colorId))

        MessagingService.updateConversationProperty(
            ConversationPropertyRequest(context, TextMeUp.getRequestBus()).setValue(conversationId)
                .setProperty(ConversationPropertyRequest.ConversationProperty2.color)
                .setTitle(colorId)
        )
    }

    /**
     * The code falls back from the argument to conversation.color and then to the color set's code
     * when each is null or blank. "DEFAULT" in any case becomes conversation.color for PSTN or the
     * color set's code otherwise, and a code equal to the business number's color set code becomes
     * "DEFAULT". For example, an argument matching that number's code is passed on as "DEFAULT".
     */
    fun getConversationColorResourceId(colorCode: String?): Int {

        var colorCodeParam = colorCode

        if (colorCodeParam.isNullOrBlank()) {
            // Recheck
            colorCodeParam = getConversationColorSetting()

            if (colorCodeParam.isNullOrBlank()) {
                colorCodeParam = conversation?.colorSet?.colorCode
            }
        }

        if (colorCodeParam.equals("DEFAULT", ignoreCase = true)) {
            colorCodeParam = if (conversation != null && conversation!!.isToPSTN(getApplication<Application>()))
                conversation?.color
            else
                conversation?.colorSet?.colorCode
        } else if (colorCodeParam != null && conversation != null && conversation?.phoneNumber != null && colorCodeParam.equals(conversation?.phoneNumber?.colorSet?.colorCode, true)) {
            colorCodeParam = "DEFAULT"
        }

        return ColorMD.getPrimaryColorId(getApplication<Application>(), colorCodeParam)
    }

    /**
     * Works from the conversation field as it stands; no lookup happens here.
     */
    @Subscribe
    fun onConversationResponse(conversationResponse: ConversationResponse) {
        Log.d(TAG, "conv response")

        setBlockButton()
        setMuteSettingsText()

        // The count event, live data post and background update all depend on the dark color id,
        // so none run when it is missing.
        conversation?.colorSet?.primaryDarkColorId?.let {
            TextMeUp.getBus().post(ConversationInfoArgs.CountHolder(it))
            conversationLiveData.postValue(conversation)
            conversationTypeBackgroundColor.setBackgroundColorResource(it)
        }

        conversation?.colorSet?.let { conversationColor ->
            iconColorTint.set(
                ColorUtils.getColor(
                    getApplication(),
                    conversationColor.primaryColorId
                )
            )
        }

    }

    /**
     * Trims first, so " Team " becomes "Team"; a title equal to the current one, compared
     * case-sensitively, sends nothing.
     */
    fun setConversationTitle(newTitle: String) {

        val trimmedTile = newTitle.trim()

        if (trimmedTile.equals(conversation?.getTitle(), false)) return

        // The local title changes before the request is sent, so the screen shows it whether or
        // not the update succeeds.
        conversation?.setTitle(trimmedTile)

        // A non-empty title is sent as custom_title and an empty one as title; this request is
        // built with the main bus, where the other updates use the request bus.
        MessagingService.updateConversationProperty(
            ConversationPropertyRequest(
                getApplication<Application>(),
                TextMeUp.getBus()
            )
                .setValue(if (conversation != null) conversation!!.conversationId else null)
                .setProperty(if (trimmedTile.isNotEmpty()) ConversationPropertyRequest.ConversationProperty2.custom_title else ConversationPropertyRequest.ConversationProperty2.title)
                .setTitle(trimmedTile)
        )

    }

    /**
     * Balances the registration in init; a failing unregister is printed, not thrown.
     */
    override fun onCleared() {
        super.onCleared()
        try {
            TextMeUp.getBus().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object

}
