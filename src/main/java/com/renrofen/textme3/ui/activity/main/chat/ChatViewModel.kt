/*
 * Holds the state of one chat: recipient contacts, the cached conversation and its id, draft text
 * and the pending attachment, and answers questions about them through injected repositories.
 * Recipient contacts pass through getRecipientsAsString into checks such as
 * recipientsAreTextMeUsers and isConversingWithOwnNumber, and from there into createAttachment and
 * getDraftMessage. getConv looks up conversationId lazily and keeps the cached conversation and
 * the id in step. Emergency numbers are detected in recipient strings and handled by a dialog
 * whose buttons use CancelDialogListener and EmergencyRedirectListener, which calls back into
 * redirectEmergencyServices. Giphy lookups choose an image size from the device type and network
 * state before passing a URL to a callback.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ads.refactor.non_native.adapter.ChatBottomAdController
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.CallData
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.DraftMessage
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.data.local.entity.giphy.GiphyGif
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.AttachmentLoader
import com.renrofen.textme3.data.local.events.PhotoAttachmentLoader
import com.renrofen.textme3.data.local.events.StringPairEvent
import com.renrofen.textme3.data.local.events.TextBodyEvent
import com.renrofen.textme3.data.local.events.VideoAttachmentLoader
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.local.preferences.DraftStore
import com.renrofen.textme3.data.remote.retrofit.attachment.request.AttachmentRequest
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyResponse
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.ThemeUtils
import com.renrofen.textme3.util.bitmap.BitmapHelperUtil
import com.renrofen.textme3.util.bitmap.BitmapLoader
import com.renrofen.textme3.util.bitmap.ImageLoader2
import com.renrofen.textme3.util.dimen.DimensionUtils
import com.renrofen.textme3.util.phone.PhoneNumberUtils2
import de.greenrobot.dao.DaoException
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import timber.log.Timber
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository
import com.renrofen.textme3.data.remote.repository.message.MessageRepository
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository

/**
 * imageRepository is a public val whose JVM getter is renamed to imageRepositoryField, because its
 * default getter name would clash with the explicit getImageRepository() below.
 */
open class ChatViewModel @Inject constructor(
    application: Application,
    private val userRepository: SettingsRepository,
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
    @get:JvmName("imageRepositoryField") val imageRepository: ImageRepository,
    private val phoneNumberRepository: PhoneNumberRepository,
    private val stickerRepository: StickerRepository,
    private val giphyRepository: GiphyRepository,
    private val draftSharedPrefs: DraftStore
) : AndroidViewModel(application) {

    /**
     * Cache filled by getConv; it is reused only while its conversationId still equals the
     * conversationId field.
     */
    var conversation: Conversation? = null
    /**
     * Last result of getMessages; it is overwritten on each call.
     */
    var messages: List<Message>? = null
    /**
     * Current chat mode; setMode writes it only when the value changes, so observers are not
     * notified twice for the same mode.
     */
    var chatType = MutableLiveData<Int>()
    /**
     * Contacts being addressed. Every recipient check below reads this list, so edits to it change
     * isToPSTN, recipientsAreTextMeUsers, the emergency checks and the draft.
     */
    var recipientList = ArrayList<DeviceContact>()


    /**
     * Empty string means no conversation yet. getConv() rewrites this from the resolved
     * conversation; a lookup that finds nothing keeps it.
     */
    var conversationId: String? = ""

    open var fragmentRequest: ChatFragmentRequest? = null
    var displayName: String = ""
    var isRestoredFromBundle: Boolean = false
    /**
     * Observable flag for data binding, starting at false.
     */
    val isLoading: ObservableField<Boolean> = ObservableField(false)


    /**
     * Pending attachment for the next message; createAttachment replaces it and getDraftMessage
     * copies it into the draft.
     */
    var attachment: Attachment? = null

    var isGroupMMSAvailable: Boolean = false
    var isTextMeContact: Boolean = false

    /**
     * Defaults to a plain text send.
     */
    var action: AttachmentRequest.AttachmentAction = AttachmentRequest.AttachmentAction.TEXT
    /**
     * Draft text that getDraftMessage puts into the DraftMessage.
     */
    var message: String? = null
    var giphyQuery: String = ""

    val bgColorLiveData = MutableLiveData<Int>()
    val onShowInterstitialEvent = MutableLiveData<ChatBottomAdController.ShowPostSmsNonNativeEvent>()

    /**
     * Every repository use in this class goes through these open getters rather than the fields,
     * so overriding a getter in a subclass changes which repository all methods reach.
     */
    open fun getDraftSharedPrefs(): DraftStore {
        return draftSharedPrefs
    }

    open fun getUserRepository(): SettingsRepository {
        return userRepository
    }

    open fun getConversationRepository(): ConversationRepository {
        return conversationRepository
    }

    open fun getMessageRepository(): MessageRepository {
        return messageRepository
    }

    open fun getImageRepository(): ImageRepository {
        return imageRepository
    }

    open fun getPhoneNumberRepository(): PhoneNumberRepository {
        return phoneNumberRepository
    }

    open fun getStickerRepository(): StickerRepository {
        return stickerRepository
    }

    open fun getGiphyRepository(): GiphyRepository {
        return giphyRepository
    }

    fun getUser(): User? {
        return getUserRepository().getCurrentUser()
    }

    /**
     * Returns false for a null user, missing settings, or any exception thrown while reading them;
     * exceptions are logged, not rethrown.
     */
    fun isAdsEnabled(user: User?): Boolean {
        var enabled = false

        try {
            enabled = user?.getSettings()?.adsEnabled() ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
        return enabled
    }

    /**
     * Assigning through value is setValue, so this must run on the main thread.
     */
    fun setMode(mode: Int) {
        if (chatType.value == null || chatType.value != mode) {
            chatType.value = mode
        }
    }


    /**
     * Giphy URL carried into the draft by getDraftMessage.
     */
    var giphyPreview: String? = ""
        set(url) {
            field = url
        }

    fun isDarkModeEnabled(): Boolean {
        return ThemeUtils.INSTANCE.isDarkTheme(getApplication())
    }


    fun getMessages(conversationId: Long?): List<Message>? {
        // The result replaces any loaded messages, even when it is empty.
        this.messages = getMessageRepository().getMessages(conversationId)
        return this.messages
    }

    /**
     * A resolved conversation decides first. Without one, the first recipient contact decides:
     * true only if it has a non-empty phone number. An empty list gives false.
     */
    fun isToPSTN(context: Context): Boolean {
        getConv()?.let {
            return it.isToPSTN(context)
        }

        if (recipientList.size > 0) {
            return !recipientList[0].getPhoneNumber().isNullOrEmpty()
        }
        return false
    }

    /**
     * Looks up the repository only when nothing is cached or the cached conversation belongs to
     * another id. A DaoException from findConversation falls back to findFirstConversation with
     * the same id; any other exception is logged and gives null, leaving the cached field as it
     * was.
     */
    fun getConv(): Conversation? {
        when {
            conversation != null && conversation?.conversationId == this.conversationId -> {
            } // Cached version is the same
            else -> {
                // Check if there is a conversation using this id
                try {
                    conversation = getConversationRepository().findConversation(conversationId)
                } catch (e: DaoException) {
                    conversation = getConversationRepository().findFirstConversation(conversationId)
                } catch (e: Exception) {
                    Timber.e(e.message)
                    return null
                }
            }
        }

        // Keeps the id in line with what was found. A failed lookup that left conversation null
        // keeps the id.
        conversation?.let { conversationId = it.conversationId }

        return conversation
    }

    /**
     * Reads through the global context rather than getApplication(); only numbers that have not
     * expired are returned.
     */
    fun getUserPhoneNumberList(): List<PhoneNumber> {
        val phoneNumberList = PhoneNumber.getUnexpiredPhoneNumbers(TextMeUp.getGlobalContext())
        return phoneNumberList
    }

    /**
     * Checks the formatted recipient strings, not the contacts. It is true only when every string
     * starts with "+", so a "#..." entry or an unformatted number makes it false, and an empty
     * recipient list gives true.
     */
    fun recipientsAreTextMeUsers(): Boolean {
        for (contact in getRecipientsAsString()) {
            if (!contact.startsWith("+")) return false
        }

        return true
    }

    /**
     * True only with two or more unexpired numbers.
     */
    fun userHasMultipleNumbers(): Boolean {
        return getUserPhoneNumberList().size > 1
    }

    /**
     * Gives false when there is no shared user. Otherwise true if any recipient string equals the
     * user's username or "#" plus the userId, or if any of the user's unexpired numbers, in
     * formatted form, appears among the recipients.
     */
    fun isConversingWithOwnNumber(): Boolean {
        val user = User.getShared() ?: return false

        val isRecipientMyOwnNumber = getRecipientsAsString().any { it == User.getShared().username || it == "#${User.getShared().userId}" }
        if (!isRecipientMyOwnNumber) {
            return getUserPhoneNumberList().any { getRecipientsAsString().contains(it.formattedNumber) }
        }
        return true
    }

    /**
     * Exact string comparison, so "+15551234567" and "1 555 123 4567" do not match here, unlike in
     * isDuplicateContact.
     */
    fun recipientListContains(contact: DeviceContact): Boolean {
        for (recipient in recipientList) {
            // Only the same phone number counts as a match.
            if (recipient.phoneNumber == contact.phoneNumber) {
                return true
            }
        }
        return false
    }

    /**
     * Contacts with a null number are skipped. Numbers starting with "#" are kept as they are, and
     * numbers made only of digits are formatted through getFormatted. Any other number, such as
     * one with "+" or spaces, is kept unchanged. Blank or null results are dropped, so the list
     * can be shorter than recipientList.
     */
    fun getRecipientsAsString(): ArrayList<String> {
        val recipients = ArrayList<String>()

        for (recipient in recipientList) {
            recipient.phoneNumber?.let { phoneNumber ->
                var formattedNumber: String? = phoneNumber

                if (!phoneNumber.startsWith("#")) {
                    if (phoneNumber.matches(Regex("[0-9]+"))) {
                        formattedNumber = getFormatted(phoneNumber)
                    }
                }

                if (!formattedNumber.isNullOrBlank()) {
                    recipients.add(formattedNumber)
                }
                Timber.i("added ${recipient.displayName} ${recipient.phoneNumber}")
            }
        }

        return recipients
    }

    /**
     * After this, the next getConv does a fresh lookup with the empty id.
     */
    fun resetConversation() {
        conversation = null
        conversationId = ""
        displayName = ""
    }

    /**
     * Returns the whole per-type ad unit object from the user settings, or null if the user or
     * settings are missing; the overload below picks one id from it.
     */
    fun getAdUnitId(): BaseAdUnitId? {
        val adUnitId = getUser()?.getSettings()?.adUnitId
        return adUnitId
    }

    /**
     * The extension defaults to ".gif" and becomes ".png" only when the URI string ends with
     * "png". gifUri is set only when the string ends with "gif". The file name is a random UUID
     * plus that extension, and path and metadata both hold the URI string.
     */
    fun getAttachmentFromCommitContent(uri: Uri?, addContentUri: Boolean): Attachment? {
        com.orhanobut.logger.Logger.i("URI CONTENT  MIME : $uri, path: ${uri?.path}")

        val attachment = com.renrofen.textme3.data.local.entity.Attachment()
        var fileExtension = ".gif"

        val content = uri?.toString()

        if (content != null && content.endsWith("gif")) {
            attachment.gifUri = uri
        }

        if (content != null && content.endsWith("png")) {
            fileExtension = ".png"
        }

        attachment.isContentUriAvailable = addContentUri
        attachment.path = content
        attachment.type = "image"
        attachment.name = UUID.randomUUID().toString() + fileExtension
        attachment.metadata = uri.toString()
        return attachment
    }


    /**
     * Does nothing when the current attachment already has this event's path. Otherwise it always
     * builds a new attachment; an event of none of the four handled kinds leaves it empty.
     */
    fun createAttachment(event: AttachmentLoader) {

        if (attachment != null && attachment?.path == event.getPath()) {
            Timber.e("Failed to create attachment")
            return
        }
        attachment = Attachment()
        if (event is PhotoAttachmentLoader) {
            attachment?.path = event.getPath()

            attachment?.type = "image"

            attachment?.run {
                // Reads the new attachment's isGif after its path and type have been set.
                if (isGif) {
                    val giphy = event.getGiphy()
                    attachment?.name = UUID.randomUUID().toString() + ".gif"
                    // When every recipient has a "+" number, the Giphy URL is sent (an empty Uri
                    // if there is no URL); otherwise the local file path is sent.
                    if (recipientsAreTextMeUsers()) {
                        attachment?.gifUri = Uri.parse(giphy?.url ?: "")
                        attachment?.metadata = giphy?.url
                    } else {
                        attachment?.gifUri = Uri.parse(attachment?.path)
                        attachment?.metadata = attachment?.path
                    }
                } else {
                    attachment?.name = UUID.randomUUID().toString() + ".jpg"
                }
            }
        } else if (event is VideoAttachmentLoader) {
            attachment?.path = event.getPath()

            attachment?.type = "movie"

            attachment?.name = UUID.randomUUID().toString() + ".mp4"
        } else if (event is StringPairEvent) {
            attachment?.type = "sound"

            attachment?.name = event.getTitle()
            attachment?.path = event.getBody()
        } else if (event is TextBodyEvent) {
            // A sticker carries only its name, taken from the event text, and no path.
            attachment?.type = "sticker"

            attachment?.name = event.getText()
        }
    }

    /**
     * Decodes on the IO dispatcher and posts the result, since postValue is allowed off the main
     * thread. Each call returns a new LiveData, which gets null when nothing could be decoded or
     * the type is unknown.
     */
    fun getBitmap(attachment: Attachment): LiveData<Bitmap?> {
        val data = MutableLiveData<Bitmap?>()
        viewModelScope.launch(Dispatchers.IO) {
            var bitmap: Bitmap? = null
            Log.d("ChatFragment", "Bitmap type: " + attachment.getType())

            when (attachment.getType()) {
                "image" -> if (getImageRepository().isCachedLocally(getApplication(), attachment)) {
                    Log.d("ChatFragment", "Bitmap local preview path: " + attachment.getLocalPreviewPath(getApplication()))
                    val result = BitmapLoader.loadFromPath(attachment.getLocalPreviewPath(getApplication()))
                    bitmap = result.bitmap
                    if (bitmap == null) {
                        bitmap = BitmapLoader.loadFromFile(getApplication(), attachment.getLocalPreviewFile(getApplication()), DimensionUtils.dpToPx(getApplication<Application>().resources, 180f), DimensionUtils.dpToPx(getApplication<Application>().resources, 180f))
                    }
                } else {
                    // An image that is not cached needs a preview made first. A GIF's preview
                    // bitmap is built and returned directly. For other images a thumbnail is saved
                    // to the preview path and then loaded, and if saving fails the result stays
                    // null.
                    if (attachment.isGif()) {
                        bitmap = BitmapHelperUtil.INSTANCE.createPreviewBitmap(getApplication(), attachment.getPath(), attachment.getLocalPreviewPath(getApplication()))
                    } else {
                        if (BitmapHelperUtil.INSTANCE.saveThumbnailToFile(getApplication(), attachment.getPath(), attachment.getLocalPreviewPath(getApplication()))) {
                            bitmap = BitmapLoader.loadFromFile(getApplication(), attachment.getLocalPreviewFile(getApplication()), DimensionUtils.dpToPx(getApplication<Application>().resources, 180f), DimensionUtils.dpToPx(getApplication<Application>().resources, 180f))
                        }
                    }
                }
                "movie" -> {
                    // Video thumbnails are 120dp square and cached to the preview path as JPEG at
                    // quality 75.
                    bitmap = ImageLoader2.decodeCachedBitmap(File(attachment.getPath()), DimensionUtils.dpToPx(getApplication<Application>().resources, 120f), DimensionUtils.dpToPx(getApplication<Application>().resources, 120f), attachment.getLocalPreviewPath(getApplication()), Bitmap.CompressFormat.JPEG, 75)
                }
                "sound" -> {
                    // Sound attachments always show the fixed voice icon rather than content from
                    // the file.
                    bitmap = BitmapFactory.decodeResource(getApplication<Application>().resources, R.drawable.ic_call_voice)
                }
                "location" -> {
                    val result = BitmapLoader.loadFromPathScaled(attachment.getLocalPreviewPath(getApplication()), DimensionUtils.dpToPx(getApplication<Application>().resources, 180f), DimensionUtils.dpToPx(getApplication<Application>().resources, 180f))
                    bitmap = result.bitmap
                }
                else -> {
                }
            }

            data.postValue(bitmap)
        }
        return data
    }


    fun getLocationLiveData(attachment: Attachment): LiveData<LiveDataWrapper<String>> {
        return getImageRepository().getImgLiveData(getApplication(), attachment)
    }

    /**
     * Strips a leading "+1" and surrounding spaces before comparing. For example "+1 911" becomes
     * "911" and matches, "+19110" becomes "9110" and does not, and a null string gives false.
     */
    fun isEmergencyHotline(recipients: String?): Boolean {
        return recipients?.removePrefix("+1")?.trim() == EMERGENCY_SERVICES
    }

    /**
     * Does nothing for a null activity. The positive button's label and message depend on
     * isPhoneCall, and its listener calls redirectEmergencyServices.
     */
    fun showEmergencyServicesDialog(activity: Activity?, isPhoneCall: Boolean) {
        activity?.let { activity ->
            val alertDialog: AlertDialog =
                AlertDialog.Builder(activity, R.style.AlertDialogStyle).create()
            val appName = activity.getString(R.string.app_name)

            val messageStringId =
                if (isPhoneCall) R.string.emergency_service_call_redirection else R.string.emergency_service_text_redirection
            val dialogMessage = activity.getString(messageStringId, appName)

            val buttonStringId =
                if (isPhoneCall) R.string.call_911 else R.string.text_911
            val okayButtonLabel = activity.getString(buttonStringId)


            alertDialog.setMessage(dialogMessage)
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", CancelDialogListener.INSTANCE)
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, okayButtonLabel, EmergencyRedirectListener(activity, this, activity, isPhoneCall))
            alertDialog.show()
        }
    }

    /**
     * Same "+1"-stripping rule as isEmergencyHotline, applied to each string; an empty list gives
     * false.
     */
    fun isAnyRecipientForEmergencyServices(recipients: List<String>): Boolean {
        for (recipient in recipients) {
            val trimmedRecipient = recipient.removePrefix("+1").trim()
            if (trimmedRecipient == EMERGENCY_SERVICES) {
                return true
            }
        }

        return false
    }

    /**
     * True only when the user's smsCountry, lowercased, equals CANADA; a null user or country
     * gives false.
     */
    fun isEmergencyNumberSupported(user: User?): Boolean {
        return user?.smsCountry?.lowercase(Locale.getDefault()) == CANADA
    }

    /**
     * A call opens the dialer with tel:911 through ACTION_DIAL, which does not place the call
     * itself, while a text opens sms:911 through ACTION_VIEW. A null activity starts nothing.
     */
    fun redirectEmergencyServices(activity: Activity?, isPhoneCall: Boolean) {
        val uriText = if (isPhoneCall) "tel:911" else "sms:911"

        val action = if (isPhoneCall) {
            Intent.ACTION_DIAL
        } else {
            Intent.ACTION_VIEW
        }

        val uri = Uri.parse(uriText)
        val intent = Intent(action, uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION
        activity?.startActivity(intent)
    }


    fun getFormatted(phoneNumber: String?): String? {
        return PhoneNumberUtils2.formatNumber(phoneNumber)
    }

    /**
     * Keeps only ASCII letters and digits, so "+1 (555) 123-4567" becomes "15551234567".
     */
    fun removeNonAlphaNumericCharacters(text: String?): String? {
        return text?.replace("[^a-zA-Z0-9]".toRegex(), "")
    }

    /**
     * Both numbers are stripped, then a substring test is run: "5551234567" counts as a duplicate
     * of an existing "+1 555-123-4567" because "15551234567" contains it.
     */
    fun isDuplicateContact(contact: DeviceContact): Boolean {
        val cleanInContactNumber = removeNonAlphaNumericCharacters(contact.phoneNumber)

        for (existingContact in recipientList) {
            val cleanExistingNumber = removeNonAlphaNumericCharacters(existingContact.phoneNumber)
            if (cleanInContactNumber?.let { cleanExistingNumber?.contains(it) } == true) {
                return true
            }
        }
        return false
    }

    fun isInCallLiveData(): LiveData<Boolean> {
        return CallData.isInCallLiveData
    }

    fun getBackgroundColor(conversation: Conversation?): LiveData<Int> {
        return getConversationRepository().getBackgroundColorId(getApplication(), conversation)
    }

    fun extractGiphyId(url: String?): String? {
        return getGiphyRepository().extractSlug(url)
    }

    /**
     * Returns 2 for Wi-Fi and 1 for other transports. On API 23 and up, 1 is also returned when
     * there are no capabilities, so -1 appears only on older versions when nothing is connected.
     */
    fun getNetworkCondition(): Int {
        val connectivityManager =
            (getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network_type: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val nc =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            network_type = if (null != nc && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                2
            } else {
                1
            }
        } else {
            network_type =
                if (connectivityManager.activeNetworkInfo?.isConnected == true) {
                    // The last network in the list decides the result
                    var condition = -1
                    for (network in connectivityManager.allNetworks) {
                        val networkInfo = connectivityManager.getNetworkInfo(network)
                        condition = if (null != networkInfo && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                            2
                        } else {
                            1
                        }
                    }

                    condition
                } else {
                    -1
                }
        }

        return network_type
    }

    /**
     * 1 for a tablet, 0 otherwise; this is the screenTypeCondition input to getGiphyResolution.
     */
    fun getScreenDisplay(): Int {
        return if (DeviceHelper.isTablet()) 1 else 0
    }

    // Returns the image size passed to getGiphyUrl
    fun getGiphyResolution(screenTypeCondition: Int, networkCondition: Int): Int {
        // A phone gets the smaller sizes and a tablet the larger ones, with Wi-Fi (2) moving each
        // up one step. For example, a tablet on Wi-Fi gives 3 (original), and a phone with no
        // connection (-1) gives 0.
        return when (screenTypeCondition) {
            0 -> if (networkCondition <= 1) 0 else 1
            1 -> if (networkCondition <= 1) 2 else 3
            else -> -1
        }
    }

    // 0: fixed height, 1: downsized, 2: downsized medium, 3: original, otherwise fixed height
    fun getGiphyUrl(size: Int, gif: GiphyGif?): String? {
        return when (size) {
            0 -> gif?.giphyImages?.fixedHeight?.url
            1 -> gif?.giphyImages?.downsized?.url
            2 -> gif?.giphyImages?.downsizedMedium?.url
            3 -> gif?.giphyImages?.original?.url
            else -> gif?.giphyImages?.fixedHeight?.url
        }
    }

    /**
     * On success the size is chosen from the current screen and network. The callback runs only
     * when that size's URL is non-null; a failure is only logged and the callback never runs.
     */
    fun getGiphy(id: String, callback: GiphyUrlCallback) {
        val getGiphyCallback: Callback<GiphyResponse> = object : Callback<GiphyResponse> {
            override fun success(t: GiphyResponse?, response: Response?) {
                Log.d("giphy", "Success giphy")
                val screenCondition = getScreenDisplay()
                val networkCondition = getNetworkCondition()
                val giphyUrl = getGiphyUrl(getGiphyResolution(screenCondition, networkCondition), t?.data)

                giphyUrl?.let {
                    callback.onGiphyUrlReady(it)
                }
            }

            override fun failure(error: RetrofitError?) {
                Log.e("ChatViewModel", "Failed to get giphy")
            }
        }
        getGiphyRepository().fetchGifById(id, getGiphyCallback)
    }


    interface GiphyUrlCallback {
        fun onGiphyUrlReady(url: String?)
    }

    /**
     * Also true when there is no user or no settings, since a null key counts as blank.
     */
    fun isGiphyFeatureDisabled(): Boolean {
        return getUser()?.settings?.giphyApiKey.isNullOrBlank()
    }

    /**
     * colorId is used directly as the gradient's end color value, not as a resource id. The
     * gradient always runs top to bottom from black in dark mode, or from white otherwise, into
     * that color, with square corners.
     */
    fun getBackgroundGradient(colorId: Int): Drawable? {
        var startingColor = Color.WHITE
        var orientation = GradientDrawable.Orientation.TOP_BOTTOM

        if (isDarkModeEnabled()) {
            startingColor = Color.parseColor("#000000")
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
        } else {
            startingColor = Color.parseColor("#ffffff")
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
        }

        // Define the gradient colors and orientation
        val gradient = GradientDrawable(
            orientation,
            intArrayOf(startingColor, colorId)
        )

        gradient.cornerRadius = 0f

        return gradient
    }

    /**
     * Only a null id gives null, so the empty "no conversation yet" id still produces a draft.
     * recipientsAreTextMeUsers is worked out again on each call.
     */
    fun getDraftMessage(): DraftMessage? {
        conversationId?.let {
            val draftMessage = DraftMessage(
                it,
                this.message,
                this.attachment,
                getDraftSharedPrefs(),
                recipientsAreTextMeUsers(),
                giphyPreview
            )
            Timber.d("ChatDraft State: $draftMessage")
            return draftMessage
        }
        return null
    }

    /**
     * In the ad test mode checked here, the default CONVERSATION id is returned whatever
     * adUnitType asks for. Any exception is logged and gives null.
     */
    fun getAdUnitId(adUnitType: BaseAdUnitId.AdUnitType): String? {
        try {
            val adUnitId =
                if (TextMeUp.adTestMode == "testIfShowsTopAd") {
                    BaseAdUnitId.getDefaultAdUnitId(
                        getApplication(),
                        BaseAdUnitId.AdUnitType.CONVERSATION
                    )
                } else {
                    getUser()?.getSettings()?.adUnitId?.getAdUnitId(adUnitType)
                }
            return adUnitId
        } catch (e: Exception) {
            Timber.e("Error:" + e.localizedMessage)
        }

        return null
    }

    companion object {
        private const val CANADA: String = "ca"

        private const val TAG = "ChatViewModel"

        private const val EMERGENCY_SERVICES: String = "911"
    }
}
