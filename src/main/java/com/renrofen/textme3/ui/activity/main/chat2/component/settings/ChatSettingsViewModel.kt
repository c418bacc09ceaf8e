/*
 * Backs a chat settings screen. It holds one ChatSettingsBundle, which setState restores and
 * saveState writes back, and from its conversation it derives the titles, colors, mute and block
 * labels, contacts and call-log adapter the screen shows. getConversation is the hub: nearly every
 * method reads through it, and it fills the bundle's conversation from ConversationRepository on
 * first use. User actions such as color changes, compose, call, delete, retitling and leaving a
 * group go out as events on the TextMe bus or as API requests. Pricing runs in two steps:
 * initPricing either marks calls and texts free or sends a pricing request, and onPricingReceived
 * turns a GetPricingResponse into the enabled flags and titles held in LiveData.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.settings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.entity.color.ColorMD
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.push.R
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.app.AppSettingsResponse.EndPointType
import com.renrofen.settings.model.response.user.SettingsResponse
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Call
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.android.sdk.navigation.request.PopBackStackRequest
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.event.ConversationArgsReceivedEvent
import com.renrofen.textme3.data.local.events.OutboundCallEvent
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateConversationRequest
import com.renrofen.textme3.data.remote.retrofit.group.GroupApiService
import com.renrofen.textme3.data.remote.retrofit.group.request.LeaveGroupRequest
import com.renrofen.textme3.data.remote.retrofit.pricing.PricingApiService
import com.renrofen.textme3.data.remote.retrofit.pricing.request.GetPricingRequest
import com.renrofen.textme3.data.remote.retrofit.pricing.response.GetPricingResponse
import com.renrofen.textme3.data.repository.contact.ContactRepository
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.data.repository.settings.SettingsRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatSettingsModule
import com.renrofen.textme3.ui.activity.main.chat2.component.settings.adapter.CallDetailItemRecyclerViewAdapter
import com.renrofen.textme3.ui.activity.main.chat2.component.settings.adapter.ChatSettingsContactsAdapter
import com.renrofen.textme3.ui.activity.main.shared.ColorPickerDialogFragment
import com.renrofen.textme3.ui.custom.view.HeadView
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import colors.ColorNames
import java.util.Date
import javax.inject.Inject
import logging.Logger
import timber.log.Timber

/**
 * The `ChatSettingsViewModel` class of MVVM
 */
class ChatSettingsViewModel @Inject constructor(
    application: Application,
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepository,
    val conversationRepository: ConversationRepository,
    val contactRepository: ContactRepository,
    val chatSettingsModule: ChatSettingsModule,
    val mockRepository: MockRepository
) :
    AndroidViewModel(application) {

    /**
     * Cached on first getUser call and reused after that; setUser replaces it without touching the
     * repository.
     */
    private var user: User? = null
    /**
     * Cached on first getSettings call, which also needs getUser; setSettings overrides the cached
     * value.
     */
    private var settings: SettingsResponse? = null

    /**
     * Holds the conversation id, the cached Conversation, its color, and the calls and messages
     * for the call log. While it is null, getConversationId and getConversation return null, so
     * most getters fall back to their defaults.
     */
    var chatSettingsBundle: ChatSettingsBundle? = null

    /**
     * Neither read nor written by any method here.
     */
    var contacts: List<Contact>? = null

    /**
     * The JvmName keeps this property's generated getter from clashing on the JVM with the
     * explicit getCallLogsAdapter() function below, since both would otherwise be named
     * getCallLogsAdapter.
     */
    @get:JvmName("callLogsAdapterField") var callLogsAdapter: CallDetailItemRecyclerViewAdapter? = null


    /**
     * LiveData used to observe [conversationLiveData] current value from the UI ([ChatSettingsFragment])
     */
    val conversationLiveData = MutableLiveData<Conversation>()

    /**
     * LiveData used to observe [conversationColorLiveData] current value from the UI ([ChatSettingsFragment])
     */
    val conversationColorLiveData = MutableLiveData<Int>()

    /**
     * Set through postValue by the pricing methods, so they may run off the main thread; observers
     * see the last posted value.
     */
    val isTextActionEnabled = MutableLiveData<Boolean>()
    val isCallActionEnabled = MutableLiveData<Boolean>()

    /**
     * Holds the label under the call action: "free", a per-minute price, or the plain call label
     * when a number is required.
     */
    val callActionTitle = MutableLiveData<String>()
    val textActionTitle = MutableLiveData<String>()


    /**
     * Neither posted to nor read by any method here.
     */
    val navigationLiveData = MutableLiveData<String>()

    companion object {
        // Used both as the Log tag and as the source name in the SettingsChangedEvent instances
        // this class posts.
        const val TAG = "ChatSettings"
    } // companion object


    /**
     * Only restores when the bundle holds a ChatSettingsBundle under "CHAT_SETTINGS_BUNDLE_KEY". A
     * null Bundle or a missing key leaves chatSettingsBundle as it was and skips loadChatSettings.
     */
    fun setState(savedInstanceState: Bundle?) {
        Timber.d("loading state...")
        savedInstanceState?.let { bundle ->
            bundle.getParcelable<ChatSettingsBundle>("CHAT_SETTINGS_BUNDLE_KEY")?.let { settings ->
                chatSettingsBundle = settings
                // Runs only after chatSettingsBundle is set, because loadChatSettings reads the
                // conversation id and conversation through it.
                loadChatSettings()

            }
        }
    }


    /**
     * Writes under the same key setState reads, so the two must stay in step. The bundle may be
     * null, in which case null is stored.
     */
    fun saveState(outState: Bundle?) {
        outState?.let { bundle ->
            bundle.putParcelable("CHAT_SETTINGS_BUNDLE_KEY", chatSettingsBundle)
        }
    }


    /**
     * Load the chat settings.
     */
    private fun loadChatSettings() {
        // getConversation loads the conversation from the repository if the bundle does not hold
        // it yet, so the log line below already triggers that load.
        Timber.d("loading settings for conversation: ${getConversation()?.conversationId} ")
        conversationLiveData.postValue(getConversation())


        // The color is written into the bundle even when it is null. The apply receiver is the
        // returned value, not the module.
        chatSettingsModule.getChatColor(getConversationId()).apply {
            chatSettingsBundle?.conversationColor = this
        }

        // Posts only when a color resource is found; otherwise conversationColorLiveData keeps its
        // previous value.
        chatSettingsModule.getChatColorRes(getConversationId())?.apply {
            conversationColorLiveData.postValue(this)
        }

    }

    /**
     * Get the user {@link User}.
     */
    fun getUser(): User? {
        // Lazy load: the repository is queried on each call only while it returns null.
        if (this.user == null) {
            this.user = userRepository.get();
        }
        return this.user;
    }

    /**
     * Update the current user storage with an updated object.
     */
    fun setUser(user: User?) {
        this.user = user;
    }


    /**
     * Get the settings {@link SettingsResponse}.
     */
    fun getSettings(): SettingsResponse? {
        if (this.settings == null) {
            // Depends on getUser, so the first settings call may also load the user.
            this.settings = settingsRepository.getSettings(this.getApplication(), getUser());
        }
        return this.settings;
    }

    /**
     * Update the current settings storage with an updated object.
     */
    fun setSettings(settings: SettingsResponse?) {
        this.settings = settings;
    }


    /**
     * Stores the color through the module and then announces it with a BG_COLOR
     * SettingsChangedEvent so listeners can refresh. A null colorSelected is passed through
     * unchanged.
     */
    @SuppressLint("StringFormatInvalid")
    fun saveBackgroundColorSetting(context: Context, colorSelected: String?) {
        Timber.d("saveBackgroundColorSetting, colorSelected: $colorSelected")
        chatSettingsModule.saveBackgroundColorSetting(context, getConversationId(), colorSelected)
        val event = ChatSettingsModule.SettingsChangedEvent(
            TAG,
            ChatSettingsModule.ChatSetting.BG_COLOR, colorSelected
        )
        TextMe.Companion.getBus().post(event)
    }


    /**
     * Called from the color picker listener. It posts a COLOR event first and then, if a
     * background color is already set, a BG_COLOR event with the same value.
     */
    @SuppressLint("StringFormatInvalid")
    private fun saveConversationColorSetting(context: Context, colorSelected: String?) {
        chatSettingsModule.saveConversationColorSetting(context, getConversationId(), colorSelected)
        val event = ChatSettingsModule.SettingsChangedEvent(
            TAG,
            ChatSettingsModule.ChatSetting.COLOR, colorSelected
        )
        TextMe.Companion.getBus().post(event)
        // Keep an already set background color in line with the new conversation color
        if (!chatSettingsModule.getBackgroundColorSetting(getConversation()).isNullOrBlank()) {
            saveBackgroundColorSetting(context, colorSelected)
        }
    }

    /**
     * @return the background color as a String, or null.
     */
    fun getBackgroundColorSetting(): String? {
        // Any exception from reading the conversation's background color is logged and turned into
        // null.
        return try {
            getConversation()?.getBackgroundColor()
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * @return the chat color as an int.
     */
    fun getChatColor(): Int {
        // Derives the color from the background color string, not from the conversation color
        // setting; a null string is handed to the module as is.
        return getConversationColorInt(getBackgroundColorSetting())
    }

    /**
     * @return the [EndPointType]
     */
    fun endpoint(): EndPointType {
        // The inner return exits endpoint() directly with the resolved type, or PRODUCTION when it
        // resolves to null. The outer fallback returns PRODUCTION when there are no settings. The
        // developer endpoint preference is passed in as the override.
        return getSettings()?.let {
            return AppSettingsResponse.resolveEndPointType(
                it,
                false,
                DevToolsSharedPrefs.Companion.getAPIEndpoint(getApplication())
            ) ?: kotlin.run {
                EndPointType.PRODUCTION
            }
        }

            ?: kotlin.run {
                return EndPointType.PRODUCTION
            }
    }


    /**
     * @return the integer color coming from the hex string (like, #FF1234).
     */
    fun getConversationColorInt(color: String?): Int {
        // Delegates to the module with both the conversation, which may be null, and the hex
        // string.
        return chatSettingsModule.getConversationColorInt(getConversation(), color)
    }

    /**
     * @return the selected conversation color, or null when none is set
     */
    fun getConversationColorSetting(): String? {
        return chatSettingsModule.getConversationColorSetting(getConversation())
    }

    /**
     * Get the Giphy rating.
     */
    fun getGiphyRating(conversationId: String?): Int {
        // Thin pass-through to the module; the id is not checked against the bundle's conversation
        // id.
        return chatSettingsModule.getGiphyRating(conversationId)
    }

    fun saveGiphyRating(conversationId: String?, rating: Int) {
        chatSettingsModule.saveGiphyRating(conversationId, rating)
    }


    /**
     * Falls back to the generic conversation settings string when there is no conversation, no
     * title or an exception. Unlike getConversationTitle, it never returns an empty string.
     */
    fun getToolbarTitle(): String {
        try {
            getConversation()?.getTitle(getApplication())?.let {
                return it
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return getApplication<Application>().getString(R.string.conversation_settings)
    }


    /**
     * Returns an empty string in every fallback case: no conversation, null title or an exception.
     */
    fun getConversationTitle(): String {
        try {
            getConversation()?.let {
                it.getTitle(getApplication())?.let { title ->
                    return title
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return ""
    }

    /**
     * Null contact or null metadata gives null. Unlike parseListFromJson, a blank metadata string
     * is still handed to the parser.
     */
    fun getContactMetadata(contact: Contact?): List<TMLLayoutResponse>? {
        return contact?.let {
            it.metadata?.let { json ->
                return TMLLayoutResponse.parseList(json)
            }
        }
    }


    /**
     * Builds a list with at most one element: empty when the mock repository returns null.
     */
    private fun mockTML(): List<TMLLayoutResponse> {
        val mockUi = ArrayList<TMLLayoutResponse>()
        mockRepository.mockTML(getApplication())?.let {
            mockUi.add(it)
        }
        return mockUi
    }


    /**
     * With debug set, jsonData is ignored and the mock list is returned.
     */
    fun parseListFromJson(
        jsonData: String?,
        debug: Boolean = false
    ): List<TMLLayoutResponse>? {
        if (debug) {
            return mockTML()
        }

        return jsonData?.let { json ->
            if (json.isBlank())
                // A null or blank string yields null without reaching the parser, for example "
                // " gives null.
                return@let null

            TMLLayoutResponse.parseList(json)
        }
    }

    /**
     * The default color set is used when forceClear is set, when there is no conversation or color
     * set, and when reading the color set throws.
     */
    fun getStatusBarColor(forceClear: Boolean): Int {
        if (forceClear) {
            return ColorMD.getPrimaryDarkColorId(getApplication(), ColorSet.getDefault().colorCode)
        } else {
            try {
                getConversation()?.getColorSet()?.let {
                    return ColorMD.getPrimaryDarkColorId(getApplication(), it.colorCode)
                }
            } catch (e: Exception) {
                Timber.e(e)
                return ColorMD.getPrimaryDarkColorId(getApplication(), ColorSet.getDefault().colorCode)
            }
        }
        return ColorMD.getPrimaryDarkColorId(getApplication(), ColorSet.getDefault().colorCode)
    }


    /**
     * The color map is built with the flag set when the conversation has no phone number, so the
     * choice of colors can depend on the conversation type.
     */
    fun getColorPickerDialog(currentColor: String?): ColorPickerDialogFragment {
        val colors =
            ColorNames.getColorMap(getApplication(), getConversation()?.phoneNumber == null)
        // A null current color becomes an empty string. The clear value is shown, so the listener
        // may receive a clearing selection as well as a color.
        val dialog = ColorPickerDialogFragment.newInstance(
            R.string.choose_a_color,
            colors,
            currentColor ?: "",
            4,
            20
        ).showClearValue(true).setColorListener { colorSelected ->
            saveConversationColorSetting(getApplication(), colorSelected)
        }

        return dialog
    }


    /**
     * Get the conversation id.
     */
    fun getConversationId(): String? {
        // No fallback: null whenever the bundle is null.
        return chatSettingsBundle?.conversationId
    }

    /**
     * Get the bundled conversation. When the bundle holds none yet, the conversation
     * is loaded from the [ConversationRepository] and stored into the bundle.
     */
    fun getConversation(): Conversation? {
        // Because of the safe call on the left side, the repository is not queried at all while
        // the bundle is null. It is queried again on each call while it keeps returning null.
        if (this.chatSettingsBundle?.conversation == null) {
            this.chatSettingsBundle?.conversation = conversationRepository.getConversation(
                this.getConversationId()
            )
        }
        return chatSettingsBundle?.conversation;
    }

    /**
     * @return true when the conversation goes to a PSTN number, otherwise false.
     */
    fun isToPSTN(): Boolean {
        // A missing conversation counts as not PSTN, which makes initPricing take the free path.
        return getConversation()?.isToPSTN(getApplication()) ?: false
    }


    /**
     * @return true when the bundle holds both calls and messages.
     */
    fun isCallLogsEnabled(): Boolean {
        // Both lists must be non-empty. A null bundle or one empty list disables the call log.
        return !chatSettingsBundle?.calls.isNullOrEmpty() && !chatSettingsBundle?.messages.isNullOrEmpty()
    }

    fun loadAvatarInto(contact: Contact, imageTarget: HeadView) {
        // Passes the cached conversation, which may be null, along with the contact and the target
        // view.
        contactRepository.loadAvatar(getConversation(), contact, imageTarget)
    }

    fun getContactAvatarUri(contact: Contact): Uri? {
        return try {
            // Any parse or lookup exception is reported to the logger and gives null, so callers
            // must handle a missing avatar URI.
            Uri.parse(contact.getProfilePictureUrl(getApplication()))
        } catch (e: Exception) {
            Logger.LOGGER.logException(e)
            null
        }
    }

    /**
     * Get a number for a [Contact]. Returns the contact's phone number, or the contact username
     * when the contact has no phone number.
     *
     * @return the phone number or the username.
     */
    private fun getContactNumber(contact: Contact): String {
        // A blank phone number such as "  " counts as missing, so the username is returned.
        return if (contact.phoneNumber.isNullOrBlank())
            contact.username
        else
            contact.phoneNumber

    }


    /**
     * Get the group member at a position.
     *
     * @param position the position
     * @return the {@link Contact} found at the position
     */
    fun getContactAt(position: Int): Contact? {
        try {
            // An out-of-range position or a failure loading members is caught here and becomes
            // null. onPricingReceived relies on this when it asks for position 0.
            return getConversation()?.getGroupMembers(getApplication())?.get(position)

        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }

    // compute adapter.
    fun getContactsAdapter(): ChatSettingsContactsAdapter? {
        // Null when there is no conversation; otherwise the adapter gets the conversation, its
        // contacts and this view model.
        var adapter: ChatSettingsContactsAdapter? = null
        getConversation()?.let {
            adapter = ChatSettingsContactsAdapter(it, getContacts(it), this)
        }
        return adapter
    }

    fun getContacts(conversation: Conversation): List<Contact> {
        try {
            // Groups list all members. One-to-one conversations give a single-element list with
            // the other participant, or an empty list when there is none or loading throws.
            if (conversation.isGroup()) {
                return conversation.getGroupMembers(getApplication())
            } else {
                conversation.getOtherParticipant(getApplication())?.let {
                    return listOf(it)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        return emptyList()
    }

    /**
     * Get the formatted contact name.
     *
     * @return the name.
     */
    fun getContactName(contact: Contact): String {
        return contact.getDisplayName(getApplication())
    }

    /**
     * Get the contact display name.
     * Will try to return contact's TextMe Name, if not available will fallback on contact name
     */
    fun getContactDisplayName(contact: Contact): String {
        // The TextMe name wins whenever it is non-null, even if it is empty.
        return contact.textMeName ?: getContactName(contact)

    }

    fun isContactLinkedToDevice(): Boolean {
        try {
            // True only when the conversation, its other participant and that participant's device
            // contact all exist. Any exception gives false.
            getConversation()?.let {
                it.getOtherParticipant(getApplication())?.let { contact ->
                    contact.getDeviceContact(getApplication())?.let {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }
        return false
    }


    /**
     * Get the contact number.
     */
    fun getContactNumber(): String {
        // Empty string when there is no conversation or other participant; otherwise the phone
        // number, or the username when the number is blank.
        getConversation()?.let { conversation ->
            conversation.getOtherParticipant(getApplication())?.let { contact ->
                return getContactNumber(contact)
            }
        }
        return ""
    }

    fun isBlocked(): Boolean {
        // A missing conversation or a null block flag counts as not blocked.
        return getConversation()?.isBlocked == true
    }

    /**
     * @return true it's a group conversation, otherwise false.
     */
    fun isGroupConversation(): Boolean {
        try {
            return getConversation()?.isGroup() ?: false
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }
    }

    /**
     * @return true when the conversation is a TextMe group
     */
    fun isTextMeGroup(): Boolean {
        try {
            // A group whose MMS flag is null counts as neither a TextMe group nor an MMS group.
            return isGroupConversation() && getConversation()?.isGroupMMS() == false
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }
    }

    /**
     * @return true when the conversation is a group and an MMS conversation
     */
    fun isMMSGroup(): Boolean {
        try {
            return isGroupConversation() && getConversation()?.isGroupMMS() == true
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }
    }

    /**
     * @return the Group size
     */
    fun getGroupSize(): Int {
        try {
            // Zero covers no conversation, no members and an exception while loading them.
            return getConversation()?.getGroupMembers(getApplication())?.size ?: 0
        } catch (e: Exception) {
            Timber.e(e)
        }
        return 0
    }

    fun composeMessage() {
        // Keys read by the receiver of ConversationArgsReceivedEvent: the conversation id, no
        // automatic call, and a request to pop the back stack.
        val args = Bundle() // Message args
        args.putString("conversation_id", getConversation()?.getConversationId())
        args.putBoolean("auto_call", false)
        args.putBoolean("POP_BACKSTACK_REQUESTED", true)
        TextMe.Companion.getBus().post(ConversationArgsReceivedEvent(args))

    }

    /**
     * @return [Date]
     */
    fun mutedUntil(): Date? {
        return getConversation()?.mutedUntil()
    }

    /**
     * A missing conversation counts as not muted in any mode.
     */
    fun isMutedUntilITurnItBack(): Boolean {
        return getConversation()?.mutedUntilITurnItBack() ?: false
    }

    /**
     * @return true when muted, otherwise false.
     */
    fun isMuted(): Boolean {
        return getConversation()?.isMuted() ?: false
    }

    fun getMuteTitle(): String {
        if (isMuted()) {
            if (isMutedUntilITurnItBack()) {
                return getApplication<Application>().resources.getString(R.string.mute_duration_until_i_turn_it_back_on_pstn)
            } else {
                mutedUntil()?.let { mutedUntil ->
                    var mutedTitle = "";
                    // Builds the medium date, a space, then the locale time format, for example
                    // "Mar 3, 2024 5:30 PM", and feeds it into the muted-until string.
                    val longDate: String = DateFormat.getMediumDateFormat(getApplication()).format(mutedUntil)
                    mutedTitle += longDate
                    mutedTitle += " ";
                    mutedTitle += DateFormat.getTimeFormat(getApplication()).format(mutedUntil)
                    return getApplication<Application>().getString(R.string.muted_until_pstn, mutedTitle)
                }
            }
        }
        return getApplication<Application>().getString(R.string.mute)
    }

    fun getBlockIconText(): String {
        // The label names the opposite of the current state, so a blocked conversation shows the
        // unblock text.
        return if (isBlocked()) {
            getApplication<Application>().getString(R.string.unblock)
        } else {
            getApplication<Application>().getString(R.string.block)
        }
    }

    fun getChatTypeTitle(): String {
        return try {
            // With a phone number label, the "conversation from" text is formatted with that
            // label. Otherwise, and on any exception, the literal "TextMeUp" inside the fallback
            // string is replaced by the app name.
            getConversation()?.phoneNumber?.label?.let {
                getApplication<Application>().getString(R.string.conversation_from, it)
            } ?: getApplication<Application>()
                .getString(R.string.textmeup_to_textmeup).replace(
                    "TextMeUp",
                    getApplication<Application>().getString(com.renrofen.textme3.R.string.app_name)
                )
        } catch (e: Exception) {
            Timber.e(e)
            getApplication<Application>()
                .getString(R.string.textmeup_to_textmeup).replace(
                    "TextMeUp",
                    getApplication<Application>().getString(com.renrofen.textme3.R.string.app_name)
                )

        }
    }


    /**
     * Start a call to TextMe conversation.
     */
    fun startCall() {
        // The event carries the whole conversation; nothing is posted when there is none.
        try {
            getConversation()?.let {
                TextMe.Companion.getBus().post(OutboundCallEvent(it))
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Show the block dialog for this conversation.
     */
    fun blockConversation(context: Context) {
        // The context and the source "convo_info" are handed to the conversation's block dialog
        // together with a fixed value.
        try {
            getConversation()?.let { c ->
                c.blockSpamDialog(
                    context,
                    "convo_info",
                    4
                )
            }

        } catch (e: Exception) {
            Timber.e(e)

        }
    }

    /**
     * Delete this conversation
     */
    fun deleteConversation(conversation: Conversation?) {
        try {
            // If the backend call throws, the analytics event and the back stack request below are
            // skipped and only the exception is logged.
            conversation?.deleteOnBackend(this.getApplication())
            val app = TextMe.Companion
            // The analytics event records that the deletion came from the conversation info
            // screen; the pop request then closes ChatSettingsFragment.
            app.getBus().post(AnalyticsEvent("convo_delete").putParam("from", "convo_info"))
            app.getBus()
                .post(PopBackStackRequest("ChatSettingsFragment", false, true))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Leave a group.
     */
    @SuppressLint("StringFormatInvalid")
    fun leaveGroup(activityContext: Context) {
        // Needs an activity context for the themed dialog. Nothing is sent until the user
        // confirms.
        val alertDialog =
            AlertDialog.Builder(activityContext, com.renrofen.freetone.R.style.AlertDialogStyle).create()
        alertDialog.setTitle(activityContext.getString(R.string.leave_this_group))
        alertDialog.setMessage(activityContext.getString(R.string.leave_this_group_confirmation))

        // Setting Positive "Yes" Button
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            activityContext.getString(R.string.leave_this_group_yes)
        ) { _, _ ->
            // User clicked YES button
            val request =
                LeaveGroupRequest(activityContext, TextMe.Companion.getBus(), getConversationId())
            // The request is built when the button is pressed, so it reads the conversation id at
            // that moment.
            GroupApiService.leaveGroup(request)
        }

        // Setting Negative "No" Button
        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            activityContext.getString(com.renrofen.textme3.R.string.cancel)
        ) { _, _ ->
        }
        // The negative button has an empty handler and only dismisses the dialog.
        alertDialog.show()
    }




    /**
     * Change group title.
     */
    fun setTitle(groupTitle: String?) {
        // A null title becomes an empty string.
        val trimmed = (groupTitle ?: "").trim()
        val request = UpdateConversationRequest(getApplication(), TextMe.Companion.getBus())
        trimmed.trim()
        // A non-empty trimmed title is sent under custom_title; an empty one is sent under title
        // with an empty value. For example, "  Team  " becomes "Team" with custom_title, and null
        // becomes "" with title.
        EventApiService.updateConversation(
            request.setConversationId(getConversation()?.conversationId)
                .setKey(
                    if (trimmed.isNotEmpty()) UpdateConversationRequest.Key.custom_title else UpdateConversationRequest.Key.title
                ).setValue(trimmed),
            endpoint()
        )


    }

    /**
     * Built once and then reused. While the call log is disabled, the adapter stays null and
     * creation is tried again on the next call.
     */
    fun getCallLogsAdapter(): CallDetailItemRecyclerViewAdapter? {
        if (callLogsAdapter == null && isCallLogsEnabled()) {
            callLogsAdapter =
                CallDetailItemRecyclerViewAdapter(
                    chatSettingsBundle?.calls ?: ArrayList<Call>(),
                    chatSettingsBundle?.messages ?: ArrayList<Message>(),
                )
        }
        return callLogsAdapter
    }

    fun initPricing() {
        // PSTN conversations start an asynchronous pricing request whose result is not read here;
        // other conversations are marked free at once.
        if (isToPSTN()) {
            getPricing()
        } else {
            enableFreeActions()
        }
    }

    /**
     * True when the conversation's number is expired or withdrawn, or when it is a PSTN
     * conversation and the user has no unexpired number at all. Exceptions give false.
     */
    private fun isNumberRequired(): Boolean {
        try {
            if (getConversation()?.getPhoneNumber()?.isExpired == true) {
                return true
            }
            if (getConversation()?.getPhoneNumber()?.isWithdrew == true) {
                return true
            }
            if (getConversation()?.isToPSTN(getApplication()) == true && PhoneNumber.getUnexpiredPhoneNumbers(
                    getApplication()
                ).isEmpty()
            ) {
                return true
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return false
    }


    /**
     * Get the TextMe phone number to request credits.
     * @return the first unexpired phone number, or an empty string when none is found.
     */
    private fun getTextMePhoneNumber(): String {
        // Picks the first entry in the order the list is returned; an empty list gives "".
        val phoneNumberList = PhoneNumber.getUnexpiredPhoneNumbers(getApplication())
        if (phoneNumberList.size > 0) {
            return phoneNumberList[0].getNumber()
        }

        return ""
    }

    /**
     * Request the pricing.
     */
    private fun getPricing() {
        Timber.d("Requesting prices for calls and texts")

        // Only sends the request; the response is not handled in this method.
        PricingApiService.getPricing(getPricingRequest())

    }

    // Get Pricing request
    private fun getPricingRequest(): GetPricingRequest {
        // Any exception while filling the request is logged, and the request is still returned
        // with whatever fields were set before the failure.
        val request = GetPricingRequest(
            getApplication(),
            TextMe.Companion.getBus()
        )
        // Set numbers
        try {
            // The conversation's own number is used only when it exists and is neither withdrawn
            // nor expired; otherwise the first unexpired number is used, which may be "".
            val callerNumber =
                if (getConversation()?.getPhoneNumber() != null && getConversation()?.getPhoneNumber()?.isWithdrew == false && getConversation()?.getPhoneNumber()?.isExpired == false) listOf(
                    getConversation()?.getPhoneNumber()?.getNumber()
                ) else listOf(
                    getTextMePhoneNumber()
                )

            // Both the caller and the destination are sent as single-element lists.
            request.setTextMePhoneNumbers(ArrayList(callerNumber))

            // PSTN numbers
            val phoneNumbers = listOf(
                getConversation()?.getOtherParticipant(getApplication())?.getPhoneNumber()
            )
            request.setPhoneNumbers(ArrayList(phoneNumbers))

            // With types
            request.setVoiceRate(true)
            request.setTextRate(true)
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
        return request
    }

    private fun enableFreeActions() {
        // Both actions are enabled, with "free" as their titles.
        Timber.d("enabling free calls and text messaging for conversation: " + getConversationId())
        isCallActionEnabled.postValue(true)
        isTextActionEnabled.postValue(true)
        callActionTitle.postValue(getApplication<Application>().resources.getString(R.string.free))
        textActionTitle.postValue(getApplication<Application>().resources.getString(R.string.free))
    }

    private fun enablePricedActions() {
        Timber.d("enabling priced calls and text messaging for conversation: " + getConversationId())
        isCallActionEnabled.postValue(true)
        isTextActionEnabled.postValue(true)
        callActionTitle.postValue(getApplication<Application>().resources.getString(R.string.free))
        textActionTitle.postValue(getApplication<Application>().resources.getString(R.string.free))
    }

    /**
     * Get the call rate as a string to display it to the user.
     * @param voiceRate the voice rate value received from the server.
     * @return the call rate message. Can be null when unable to retrieve the rate.
     */
    private fun getCallRateAsString(voiceRate: Float?): String? {
        // A null rate returns null, and so does a negative one; neither posts the enabled flag.
        voiceRate?.let {
            if (it > 0F) {
                isCallActionEnabled.postValue(true)
                // Below one, the title counts minutes per credit: 0.25 gives (1 / 0.25).toInt() =
                // 4, and 0.3 gives 3. From one upward, the whole part is used for both the plural
                // quantity and the text, so 2.7 reads as 2 credits per minute.
                return if (it < 1F) {
                    getApplication<Application>().getString(
                        R.string.call_price_minutes_per_credit, (1 / it).toInt()
                    )
                } else {
                    getApplication<Application>().resources.getQuantityString(
                        R.plurals.call_price_credit_per_minute_pstn,
                        it.toInt(),
                        it.toInt()
                    )
                }
            } else if (it == 0F) {
                // A rate of exactly zero enables the call action and is shown as free.
                isCallActionEnabled.postValue(true)
                return getApplication<Application>().getString(R.string.free)
            }
        }
        return null
    }

    /**
     * Get the text rate as a string to display it to the user.
     * @param textRate the text rate value received from the server.
     * @return the text rate message. Can be null when unable to retrieve the rate.
     */
    private fun getTextRateAsString(textRate: Float?): String? {
        // Same rules as getCallRateAsString, e.g. 0.5 gives 2 messages per credit and 3.0 gives 3
        // credits per message. A zero rate returns "free" but does not post the text enabled flag.
        textRate?.let {
            if (it > 0F) {
                isTextActionEnabled.postValue(true)
                val descriptionStr = if (it < 1F) {
                    getApplication<Application>().getString(
                        R.string.text_price_messages_per_credit, (1 / it).toInt()
                    )
                } else {
                    getApplication<Application>().resources.getQuantityString(
                        R.plurals.text_price_credit_per_message_pstn,
                        it.toInt(),
                        it.toInt()
                    )
                }
                return descriptionStr
            } else if (it == 0F) {
                return getApplication<Application>().getString(R.string.free)
            }
        }
        return null
    }

    /**
     * Only a one-to-one conversation whose first contact has a phone number is priced. A missing
     * conversation, a group, no contact at index 0 or a null contact number returns without
     * posting anything.
     */
    fun onPricingReceived(response: GetPricingResponse) {

        getContactAt(0)?.let { contactSelected ->
            // Conversation exist
            try {
                if (getConversation()?.isGroup() != false ||
                    contactSelected.phoneNumber == null
                ) return

                // Number
                var numberToRequestCredits = getConversation()
                    ?.getPhoneNumber()
                    ?.getNumber()
                // When the conversation has no number of its own, credits are requested against
                // the first unexpired number, or "" when there is none.
                if (numberToRequestCredits == null) {
                    // Fetch a valid number to request credits
                    numberToRequestCredits = getTextMePhoneNumber()
                }

                val destinationNumber = contactSelected.getPhoneNumber()

                // Voice and text are handled separately. With no rate map, the action stays
                // enabled with the plain label only when a number is required, and is disabled
                // otherwise.
                response.getVoiceRates()?.let {
                    setCallRates(response, numberToRequestCredits, destinationNumber)
                } ?: kotlin.run {
                    if (isNumberRequired()) {
                        isCallActionEnabled.postValue(true)
                        callActionTitle.postValue(
                            getApplication<Application>().getString(R.string.call)
                        )
                    } else {
                        isCallActionEnabled.postValue(false)
                    }
                }
                response.getTextRates()?.let {
                    setTextRates(response, numberToRequestCredits, destinationNumber)
                } ?: kotlin.run {
                    if (isNumberRequired()) {
                        isTextActionEnabled.postValue(true)
                        textActionTitle.postValue(
                            getApplication<Application>().getString(R.string.text)
                        )
                    } else {
                        isTextActionEnabled.postValue(false)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }


    /**
     * The rate tree is looked up by caller number and then by destination. A destination missing
     * from the tree disables the action, and a missing tree falls back to the isNumberRequired
     * rule.
     */
    private fun setCallRates(
        response: GetPricingResponse,
        callerNumber: String,
        destinationNumber: String
    ) {
        val voiceRateTree = response.getVoiceRateForTextMeNumber(callerNumber)
        voiceRateTree?.let { voiceTree ->
            if (voiceTree.containsKey(destinationNumber)) {
                isCallActionEnabled.postValue(true)
                // The looked-up rate may still yield a null title, for example for a negative
                // rate.
                callActionTitle.postValue(getCallRateAsString(voiceTree[destinationNumber]))
            } else {
                Log.e(TAG, "PhoneNumberUtil not in VoiceRates !")
                isCallActionEnabled.postValue(false)
            }
        } ?: kotlin.run {
            Log.e(TAG, "Voice rates are null for -> $callerNumber")
            if (isNumberRequired()) {
                isCallActionEnabled.postValue(true)
                callActionTitle.postValue(
                    getApplication<Application>().getString(R.string.call)
                )
            } else {
                isCallActionEnabled.postValue(false)
            }
        }
    }

    /**
     * Mirrors setCallRates for texts: a lookup by caller, then by destination, with the same
     * fallbacks.
     */
    private fun setTextRates(
        response: GetPricingResponse,
        callerNumber: String,
        destinationNumber: String
    ) {
        val textRateTree = response.getTextRateForTextMeNumber(callerNumber)
        textRateTree?.let { textTree ->
            if (textTree.containsKey(destinationNumber)) {
                isTextActionEnabled.postValue(true)
                // The text action is enabled here before the title is computed, so a rate that
                // gives no title still leaves the action enabled.
                textActionTitle.postValue(getTextRateAsString(textTree[destinationNumber]))
            } else {
                Log.e(TAG, "PhoneNumberUtil not in TextRates !")
                isTextActionEnabled.postValue(false)
            }
        } ?: kotlin.run {
            Log.e(TAG, "Text rates are null for -> $callerNumber")
            if (isNumberRequired()) {
                isTextActionEnabled.postValue(true)
                textActionTitle.postValue(
                    getApplication<Application>().getString(R.string.text)
                )
            } else {
                isTextActionEnabled.postValue(false)
            }
        }

    }

    /**
     * A null input gives "".
     */
    private fun validatePhoneNumber(phoneNumber: String?): String {
        phoneNumber?.let { n ->
            if (n.isBlank()) return@let null
            return n.trim().let {
                // Number not E-164 formatted: add the leading '+'
                return if (!it.startsWith("+"))
                    "+$it"
                else
                    it
            }
        }
        return ""
    }


} // ChatSettingsViewModel
