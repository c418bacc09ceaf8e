/*
 * Backs the conversation info screen with observable fields for data binding, filled from one
 * Conversation that is loaded by id when the view model is built. refresh recomputes the fields
 * from that conversation: labels, colors, the contact section, action button visibility and rates.
 * It ends by passing a Sticker event with the secondary color to the UI bus's c method. Rates for
 * conversations to PSTN arrive asynchronously: updateRates starts a PricingApi request, and
 * onPricingReceived, an Otto subscriber, turns the response into text. Click handlers send events
 * or ConversationUpdate requests over the app buses, and onConversationResponse redraws the block,
 * mute and title labels when a backend update event arrives.
 */
package com.renrofen.textme3.fragment.conversationinfo

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.databinding.ObservableField
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.squareup.otto.Subscribe
import com.renrofen.sdk.api.core.response.UIConfigResponse
import com.renrofen.sdk.api.core.response.deserializer.VariableDateDeserializer
import com.renrofen.sdk.api.core.response.deserializer.BooleanDeserializer
import com.renrofen.sdk.base.application.AbstractBaseApplication
import com.renrofen.sdk.model.contact.DeviceContact
import com.renrofen.sdk.util.support.color.ColorResolver
import com.renrofen.sdk.widget.HeadView
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.api.conversation.request.ConversationUpdate
import com.renrofen.textme3.api.conversation.request.ConversationUpdate.UpdateField
import com.renrofen.textme3.api.conversation.response.ConversationUpdatedOnBackendEvent
import com.renrofen.textme3.api.conversation.ApiRequestSender
import com.renrofen.textme3.api.pricing.PricingApi
import com.renrofen.textme3.api.pricing.request.PricingRequest
import com.renrofen.textme3.api.pricing.response.PricingResponse
import com.renrofen.textme3.calllog.CallLogViewModel
import com.renrofen.textme3.model.AnalyticsEvent2
import com.renrofen.textme3.model.OpenConversationEvent
import com.renrofen.textme3.model.OutboundCallEvent
import com.renrofen.textme3.database.gen.Conversation
import com.renrofen.textme3.database.gen.PhoneNumber
import com.renrofen.textme3.store.model.StoreItem
import java.util.ArrayList
import java.util.Date

/**
 * Takes the application, the id of the conversation to show and an optional call log entry;
 * refresh shows the call log section only when callLogItem is non-null.
 */
class NewConversationInfoViewModel(application: AbstractBaseApplication, conversationId: String, var callLogItem: CallLogViewModel.CallLogItem?) : AndroidViewModel(application) {

    private val className = NewConversationInfoFragment.javaClass.name

    /**
     * Looked up once at construction, and every field and handler reads this same instance, so a
     * rename is applied to it directly.
     */
    val conversation = Conversation.findByConversationId(application, conversationId)

    val displayName = ObservableField<String>(conversation.getDisplayTitle(application))
    val conversationColor = ObservableField<Int>(ColorResolver.resolve(application, conversation.colorSet.primaryColor))
    val colorHolder = ColorHolder()
    /**
     * Starts as a single space until refresh fills it with the conversation's own number, or with
     * the app-to-app text when the conversation has no phone number.
     */
    val fromLabel = ObservableField<String>(" ")
    private val contactVisibility = ObservableField<Int>(View.GONE)

    val hasVoiceRates = ObservableField<Boolean>(false)
    val hasTextRates = ObservableField<Boolean>(false)
    /**
     * Despite its name, this field carries the Block or Unblock label set by updateBlockLabel, and
     * pricing never writes to it.
     */
    val placeholderPrice = ObservableField<String>("...")
    /**
     * Both rates show three dots until refresh marks them free or a pricing response replaces
     * them.
     */
    val voiceRate = ObservableField<String>("...")
    val textRate = ObservableField<String>("...")
    val muteLabel = ObservableField<String>(" ")
    val addContactVisibility = ObservableField<Int>(View.VISIBLE)
    val contactNameText = ObservableField<String>("")
    val contactPhoneText = ObservableField<String>("")
    val contactDetailsVisibility = ObservableField<Int>(View.VISIBLE)
    val extraOptionVisibility = ObservableField<Int>(View.VISIBLE)
    val callLogVisibility = ObservableField<Int>(View.GONE)


    val primaryActionVisibility = ObservableField<Int>(View.GONE) // For Only Group
    val secondaryActionVisibility = ObservableField<Int>(View.VISIBLE) // For Only 1-to-1
    val tertiaryActionVisibility = ObservableField<Int>(View.VISIBLE) // For Only 1-to-1


    /**
     * The fields hold only their initial values until this runs. It first passes this object to
     * the UI bus's a method and prints any exception from that call, then starts the rate lookup
     * before it fills the remaining fields.
     */
    fun refresh() {
        try {
            TextMeUp.getUiBus().a(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        updateRates()
        var number = conversation.phoneNumber
        if (number != null) {
            fromLabel.set(getApplication<Application>().getString(R.string.conversation_from, number!!.getDisplayNumber()))
        } else {
            fromLabel.set(getApplication<Application>().getString(R.string.textmeup_to_textmeup))
        }
        conversationColor.set(ColorResolver.resolve(getApplication<Application>(), conversation.colorSet.primaryColor))
        colorHolder.setColor(conversation.colorSet.secondaryColor)
        displayName.set(conversation.getDisplayTitle(getApplication<Application>()))
        // The call log section is visible only when the constructor received a call log entry.
        if (callLogItem == null) {
            callLogVisibility.set(View.GONE)
        } else {
            callLogVisibility.set(View.VISIBLE)
        }
        // updateAddContactVisibility runs after updateContactInfo, so for a conversation with a
        // device contact it leaves contactVisibility at GONE, even though updateContactInfo set it
        // to VISIBLE.
        updateContactInfo()
        updateBlockLabel()
        updateMuteLabel()
        updateAddContactVisibility()
        updateActionVisibility()
        TextMeUp.getUiBus().c(ConversationInfoEvents.Sticker(conversation.colorSet.secondaryColor))
    }

    /**
     * A group shows only the primary action and hides the extra options row. A one-to-one
     * conversation leaves extraOptionVisibility unchanged, so it keeps its initial VISIBLE unless
     * an earlier call changed it.
     */
    private fun updateActionVisibility() {
        if (conversation.isGroup) {
            primaryActionVisibility.set(View.VISIBLE)
            secondaryActionVisibility.set(View.GONE)
            tertiaryActionVisibility.set(View.GONE)
            extraOptionVisibility.set(View.GONE)
        } else {
            primaryActionVisibility.set(View.GONE)
            secondaryActionVisibility.set(View.VISIBLE)
            tertiaryActionVisibility.set(View.VISIBLE)
        }
    }

    /**
     * Works in two steps. If the other participant has a device contact, the screen shows the
     * contact name and that participant's phone and hides the add-contact button. If there is no
     * device contact, the details are hidden, and only when the participant has itemsJson are the
     * contact section and add-contact button shown and a LookupContact event with the parsed items
     * passed to the UI bus's c method. With no other participant, the second step only hides the
     * details.
     */
    private fun updateContactInfo() {
        var contactItem = conversation.findOtherParticipant(getApplication<Application>())
        contactItem?.let {
            var contact: DeviceContact? = contactItem?.getDeviceContact(getApplication<Application>())
            contact?.let {
                contactVisibility.set(View.VISIBLE)
                contactDetailsVisibility.set(View.VISIBLE)
                contactNameText.set(contact.displayName)
                contactPhoneText.set(conversation.findOtherParticipant(getApplication<Application>())?.phone)
                addContactVisibility.set(View.GONE)
            }
        }
        var contact = conversation.findOtherParticipant(getApplication<Application>())?.getDeviceContact(getApplication<Application>())
        if (contact == null) {
            contactDetailsVisibility.set(View.GONE)
            var contact = conversation.findOtherParticipant(getApplication<Application>())
            contact?.itemsJson?.let { json ->
                contactVisibility.set(View.VISIBLE)
                addContactVisibility.set(View.VISIBLE)
                // parseItemList returns null for an empty string, and Gson returns null for the
                // JSON literal null, so LookupContact can carry a null list.
                TextMeUp.getUiBus().c(ConversationInfoEvents.LookupContact(conversation, parseItemList(json)))
            }
        }
    }

    /**
     * Does nothing when the conversation has no other participant; otherwise the avatar is loaded
     * into the given view with the app context.
     */
    fun loadContactPicture(contactPictureView: HeadView) {
        conversation.findOtherParticipant(getApplication<Application>())?.loadAvatar(TextMeUp.getAppContext(), contactPictureView)
    }

    /**
     * Deserializes itemsJson into StoreItem objects with a Gson instance that has the SDK's date,
     * UI config and boolean deserializers registered. An empty string returns null before any
     * parsing. Malformed JSON is not caught here, so Gson's exception reaches the caller.
     */
    fun parseItemList(jsonData: String): List<StoreItem>? {
        if (TextUtils.isEmpty(jsonData)) {
            return null
        }

        // The TypeToken keeps the generic list type at runtime, which fromJson needs in order to
        // build StoreItem objects rather than generic maps.
        val listType = object : TypeToken<List<StoreItem?>?>() {}.type

        return GsonBuilder()
                .registerTypeAdapter(Date::class.java, VariableDateDeserializer())
                .registerTypeAdapter(UIConfigResponse::class.java, UIConfigResponse.UIConfigResponseDeserializer())
                .registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
                .create()
                .fromJson<List<StoreItem>>(jsonData, listType)
    }

    /**
     * Decides from the device contact alone. A missing contact shows the add-contact button. A
     * present contact hides the whole contact section and leaves the button as it was.
     */
    private fun updateAddContactVisibility() {
        val contact = conversation.findOtherParticipant(getApplication<Application>())?.getDeviceContact(getApplication<Application>())
        if (contact == null) {
            addContactVisibility.set(View.VISIBLE)
        } else {
            contactVisibility.set(View.GONE)
        }
    }

    /**
     * Permanent mute is checked only inside the temporary-mute branch, so the
     * until-I-turn-it-back-on text also needs isTemporarilyMuted to be true. Otherwise the label
     * joins the medium date and the time of getMutedUntil with a space; both follow the device
     * locale, and the time also follows the 12 or 24 hour setting.
     */
    private fun updateMuteLabel() {
        if (conversation.isTemporarilyMuted) {
            if (conversation.isPermanentlyMuted) {
                muteLabel.set(getApplication<AbstractBaseApplication>().getString(R.string.mute_duration_until_i_turn_it_back_on_pstn))
            } else {
                muteLabel.set(getApplication<AbstractBaseApplication>().getString(R.string.muted_until_pstn,
                        DateFormat.getMediumDateFormat(getApplication<Application>())
                                .format(conversation.getMutedUntil()) + " "
                                + DateFormat.getTimeFormat(
                                getApplication<Application>()
                        ).format(conversation.getMutedUntil())))
            }
        } else {
            muteLabel.set(getApplication<AbstractBaseApplication>().getString(R.string.mute))
        }
    }

    /**
     * The label names the action the button would take: Unblock for a blocked conversation and
     * Block otherwise.
     */
    private fun updateBlockLabel() {
        if (conversation.blocked) {
            placeholderPrice.set(getApplication<AbstractBaseApplication>().getString(R.string.unblock))
        } else {
            placeholderPrice.set(getApplication<AbstractBaseApplication>().getString(R.string.block))
        }
    }

    /**
     * A conversation that is not to PSTN gets the free text for both rates and both flags set to
     * true, with no request. For PSTN, one pricing request goes out with a single from number and
     * a single to number, the other participant's phone, which can be null inside the list.
     * Results arrive later in onPricingReceived, and until then the rate fields keep their
     * previous text.
     */
    private fun updateRates() {
        val isPstn = conversation.isToPstn(getApplication<Application>())
        if (!isPstn) {
            hasVoiceRates.set(true)
            textRate.set(getApplication<Application>().resources.getString(R.string.free))
            hasTextRates.set(true)
            voiceRate.set(getApplication<Application>().resources.getString(R.string.free))
        } else {
            val pricingRequest = PricingRequest(getApplication<AbstractBaseApplication>(), TextMeUp.getPricingBus())
            pricingRequest.setFromNumbers(ArrayList(listOf(getSendingPhoneNumber())))
            pricingRequest.setToNumbers(ArrayList(listOf(conversation.findOtherParticipant(getApplication<Application>())?.phone)))
            pricingRequest.setIncludeVoice(true)
            pricingRequest.setIncludeText(true)
            PricingApi.getPricing(pricingRequest)
        }
    }

    /**
     * The number pricing is asked for. A placeholder or shared conversation number is not sent as
     * the origin; the first stored phone number is used instead, or an empty string if there is
     * none.
     */
    private fun getSendingPhoneNumber(): String? {
        val phoneNumber = conversation.phoneNumber
        return if (phoneNumber != null && !phoneNumber.isPlaceholder && !phoneNumber.isShared) phoneNumber.number else getFromPhoneNumber()
    }

    /**
     * Returns an empty string rather than null when no phone numbers are stored.
     */
    private fun getFromPhoneNumber(): String {
        val phoneNumbers: List<PhoneNumber> = PhoneNumber.findAll(TextMeUp.getAppContext())
        return if (phoneNumbers.size > 0) phoneNumbers[0].number else ""
    }

    /**
     * Otto calls this for PricingResponse events on a bus that this object is registered with.
     * Group conversations, and conversations whose other participant has no phone, are ignored and
     * the rate fields stay as they were. If the response lacks a rate kind, the flag for that kind
     * is cleared.
     */
    @Subscribe
    fun onPricingReceived(pricingResponse: PricingResponse) {
        Log.d(className, "onPricingReceived")
        val currentPhoneItem = conversation.findOtherParticipant(getApplication<Application>())
        val currentPhone: String? = currentPhoneItem?.phone
        if (conversation.isGroup || currentPhone == null) {
            return
        }

        // The rates map is keyed by the sending number, so this lookup picks the same number
        // that updateRates sent.
        val fromPhoneNumber: String? = getSendingPhoneNumber()

        if (pricingResponse.getVoiceRates() != null) {
            applyVoiceRates(pricingResponse, fromPhoneNumber, currentPhone)
        } else {
            hasVoiceRates.set(false)
        }
        if (pricingResponse.getTextRates() != null) {
            applyTextRates(pricingResponse, fromPhoneNumber, currentPhone)
        } else {
            hasTextRates.set(false)
        }
    }

    /**
     * Looks up the rate map for the sending number, then the entry for the other participant's
     * phone. A missing map or a missing entry logs an error and clears hasVoiceRates, while
     * voiceRate keeps its old text.
     */
    private fun applyVoiceRates(pricingResponse: PricingResponse, fromPhoneNumber: String?, currentPhone: String) {
        val voiceRates = pricingResponse.getVoiceRatesFor(fromPhoneNumber!!)
        if (voiceRates != null) {
            if (voiceRates.containsKey(currentPhone)) {
                hasVoiceRates.set(true)
                val voiceRate = voiceRates[currentPhone]!!
                this.voiceRate.set(formatVoiceRate(voiceRate))
            } else {
                Log.e(className, "PhoneNumber not in VoiceRates !")
                hasVoiceRates.set(false)
            }
        } else {
            Log.e(className, "Voice rates are null for -> $fromPhoneNumber")
            hasVoiceRates.set(false)
        }
    }

    /**
     * Does the same lookup as applyVoiceRates, but on the text rates and hasTextRates.
     */
    private fun applyTextRates(pricingResponse: PricingResponse, fromPhoneNumber: String?, currentPhone: String) {
        val textRates = pricingResponse.getTextRatesFor(fromPhoneNumber!!)
        if (textRates != null) {
            if (textRates.containsKey(currentPhone)) {
                hasTextRates.set(true)
                val textRate = textRates[currentPhone]!!
                this.textRate.set(formatTextRate(textRate))
            } else {
                Log.e(className, "PhoneNumber not in TextRates !")
                hasTextRates.set(false)
            }
        } else {
            Log.e(className, "Text rates are null for -> $fromPhoneNumber")
            hasTextRates.set(false)
        }
    }

    /**
     * A rate below one is shown as minutes per credit, using the inverse with the fraction
     * dropped: 0.25 gives 1 / 0.25 = 4, and 0.3 gives 3.33, shown as 3. A rate of one or more is
     * shown as credits per minute with the fraction dropped: 2.7 gives 2, and the plural form for
     * 2 is chosen. Zero gives the free text. A negative rate returns null, which the caller then
     * sets into voiceRate.
     */
    private fun formatVoiceRate(rate: Float): String? {
        if (rate > 0) {
            hasVoiceRates.set(true)
            return if (rate < 1) {
                getApplication<AbstractBaseApplication>().getString(R.string.call_price_minutes_per_credit, (1 / rate).toInt())
            } else {
                val minutes = rate.toInt()
                getApplication<AbstractBaseApplication>().resources.getQuantityString(R.plurals.call_price_credit_per_minute_pstn,
                        minutes, minutes)
            }
        } else if (rate == 0f) {
            hasVoiceRates.set(true)
            return getApplication<AbstractBaseApplication>().getString(R.string.free)
        }
        return null
    }

    /**
     * Follows formatVoiceRate: 0.5 gives 1 / 0.5 = 2 messages per credit, 3.9 gives 3 through the
     * plural string, zero gives the free text and a negative rate returns null. In the zero case
     * this method does not set the flag itself; applyTextRates has already set it.
     */
    private fun formatTextRate(rate: Float): String? {
        if (rate > 0) {
            hasTextRates.set(true)

            return if (rate < 1) {
                getApplication<AbstractBaseApplication>().getString(R.string.text_price_messages_per_credit, (1 / rate).toInt())
            } else {
                val messages = rate.toInt()
                getApplication<AbstractBaseApplication>().resources.getQuantityString(R.plurals.text_price_credit_per_message_pstn,
                        messages, messages)
            }
        } else if (rate == 0f) {
            return getApplication<AbstractBaseApplication>().getString(R.string.free)
        }
        return null
    }

    /**
     * Resolves the primary color from the conversation's color set on each call instead of reading
     * conversationColor.
     */
    fun resolveConversationColor(): Int {
        return ColorResolver.resolve(getApplication<Application>(), conversation.colorSet.primaryColor)
    }

    /**
     * Despite the handler name, this passes an OutboundCallEvent for the conversation, tagged with
     * the from_convo_info source, to the request bus's c method.
     */
    fun onMessageClick(view: View) {
        TextMeUp.getRequestBus().c(OutboundCallEvent(conversation).withSource("from_convo_info"))
    }

    /**
     * The arguments carry the conversation id, auto_call set to false and POP_BACKSTACK_REQUESTED
     * set to true. The event holding them is passed to the UI bus's c method.
     */
    fun onOpenChatClick(view: View) {
        val args: Bundle = Bundle()
        args.putString("conversation_id", conversation.conversationId)
        args.putBoolean("auto_call", false)
        args.putBoolean("POP_BACKSTACK_REQUESTED", true)
        TextMeUp.getUiBus().c(OpenConversationEvent(args))
    }

    fun onCallClick(view: View) {
        TextMeUp.getUiBus().c(ConversationInfoEvents.StartCall(conversation))
    }

    fun onContactClick(view: View) {
        TextMeUp.getUiBus().c(ConversationInfoEvents.OpenContact(conversation))
    }

    /**
     * CreateContact is sent only when there is no other participant or the participant has no
     * deviceContactId. The analytics event with action link is sent in every case.
     */
    fun onContactLinkClick(view: View) {
        val hasContact = conversation.findOtherParticipant(getApplication<Application>())

        if (hasContact?.deviceContactId == null) {

            TextMeUp.getUiBus().c(ConversationInfoEvents.CreateContact(conversation))
        }

        TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("convo_info_contact").withParam("action", "link"))
    }

    fun onBlockClick(view: View) {
        TextMeUp.getUiBus().c(ConversationInfoEvents.ToggleBlock(conversation))
    }

    /**
     * A temporarily muted conversation, which includes a permanently muted one because of how
     * updateMuteLabel checks the flags, is unmuted here by sending muted_until with the value "0".
     * Any other conversation gets a ToggleMute event passed to the UI bus's c method.
     */
    fun onMuteClick(view: View) {
        if (conversation.isTemporarilyMuted) {
            ApiRequestSender.send(ConversationUpdate(getApplication<Application>(), TextMeUp.getRequestBus())
                    .withConversationId(conversation.conversationId)
                    .withField(UpdateField.muted_until)
                    .withValue("0"))
        } else {
            TextMeUp.getUiBus().c(ConversationInfoEvents.ToggleMute(conversation))
        }
    }

    /**
     * Redraws only the block label, the mute label, the sticker color and the title from the
     * in-memory conversation; contact info, rates and action visibility are not recomputed here.
     */
    @Subscribe
    fun onConversationResponse(conversationResponse: ConversationUpdatedOnBackendEvent) {
        Log.d(className, "conv response")
        updateBlockLabel()
        updateMuteLabel()
        TextMeUp.getUiBus().c(ConversationInfoEvents.Sticker(conversation.colorSet.secondaryColor))
        displayName.set(conversation.getDisplayTitle(getApplication<Application>()))
    }


    /**
     * Trims the input and compares it case-sensitively: "  Team " becomes "Team", which matches a
     * current title of "Team" and sends nothing, while "team" is sent. The local title is set
     * before the request. A non-empty title updates custom_title, and an empty one updates title
     * with an empty value. This request is built with the UI bus, while the unmute request uses
     * the request bus.
     */
    fun renameConversation(newTitle: String) {
        val title = newTitle.trim()
        if (!title.equals(conversation.title, false)) {
            conversation.title = title
            ApiRequestSender.send(ConversationUpdate(getApplication<Application>(), TextMeUp.getUiBus())
                    .withConversationId(conversation.conversationId)
                    .withField(if (title.length > 0) UpdateField.custom_title else UpdateField.title)
                    .withValue(title))
        }
    }


}
