/*
 * Stores chat messages and attachments in the shared local database, reads them back per
 * conversation, and sends message and read-status events to the backend. Sending takes two steps.
 * getSendMessageRequest stamps and saves the message, saves its first attachment, updates the
 * conversation's last message and builds a SendMessageRequest. sendMessage then posts that request
 * and reports the result through LiveData. For read receipts, updateMessageStatus marks a
 * conversation's unread messages and posts an update, while updateMessageStatusAsRead applies a
 * server patch to stored rows. Every method looks up Database.getShared on each call, and a
 * missing database gives empty lists, -1 ids or no action.
 */
package com.renrofen.textme3.data.repository.message

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.settings.AdsConversationSettings
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.db.dao.MessageDao
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.manager.device.Device
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService
import com.renrofen.textme3.data.remote.retrofit.event.request.SendMessageRequest
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateMessagesRequest
import com.renrofen.textme3.data.remote.retrofit.event.response.EventIdResponse
import com.renrofen.textme3.data.remote.retrofit.event.response.PatchEventResponse
import com.renrofen.textme3.data.remote.retrofit.event.response.PostEventResponse
import com.renrofen.textme3.data.remote.retrofit.event.response.SendMessageResponseError
import com.renrofen.textme3.data.repository.TMRepository
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import com.renrofen.textme3.data.repository.user.UserRepository
import com.renrofen.textme3.ui.activity.main.chat2.component.other.Chat
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ChatMessage
import de.greenrobot.dao.query.QueryBuilder
import com.renrofen.textme3.util.connectivity.NetworkUtils
import resource.Resource
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

/**
 * The collaborators are injected. onCleared, required by TMRepository, clears the database
 * session's entity cache.
 */
open class MessageRepository @Inject constructor(
    var context: Context,
    open var conversationRepository: ConversationRepository,
    open var mockRepository: MockRepository,
    var userRepository: UserRepository,
    var settingsRepository: SettingsRepo
) : TMRepository {

    companion object {
        private const val TAG = "MessageRepository"
    }

    /**
     * Links the attachment to its message through messageId before inserting it, so a later lookup
     * by message id finds it. A null attachment returns null and never touches the database. If no
     * database is available, the same object is still returned, just not stored.
     */
    private fun prepareAttachment(
        attachment: Attachment?,
        messageId: Long?
    ): Attachment? {

        attachment?.let {
            it.messageId = messageId

            val databaseService = Database.getShared()
            val id =
                databaseService?.attachmentDao?.insertOrReplace(attachment)

            Timber.d("Attachment inserted: $id")
        }

        return attachment
    }

    /**
     * Changes the message in place and returns the same instance, or null when the message is
     * null. The sender is replaced only when the current user's contact can be resolved, so
     * otherwise any existing sender is kept.
     */
    private fun prepareMessage(context: Context?, user: User?, message: Message?, lastMessage: Message?): Message? {

        message?.let {
            val date = Date()
            /*
            in case of consecutive messages to prevent out of order messages, date should be last message's + 1 millisecond
            * */
            if (lastMessage != null &&
                lastMessage.date.after(date)) {
                // For example, if the previous message is dated 12:00:00.900 and the clock reads
                // 12:00:00.850, the new date becomes 12:00:00.901. Sorting by date then still puts
                // the new message after the last one.
                date.time = lastMessage.date.time + 1
            }

            it.date = date

            userRepository
                .getContact(context)?.let { sender ->
                    it.sender = sender
                }

        }

        return message
    }

    /**
     * With the shared DAO session cleared, entities loaded afterwards are new instances rather
     * than cached ones. The method does nothing when no shared database exists.
     */
    fun clear() {
        // Release all memory used for the in memory cache
        val databaseService = Database.getShared() ?: return

        databaseService.daoSession?.clear()
    }

    /**
     * Returns the conversation's messages newest first, leaving out deleted ones. Status is
     * compared by enum ordinal, because the column stores ordinals. When two messages have the
     * same date, the higher id comes first. A null conversation id or a missing database gives an
     * empty list.
     */
    fun getMessagesByConversation(
        conversationId: Long?
    ): MutableList<Message> {

        if (conversationId == null)
            return mutableListOf()

        val databaseService = Database.getShared(context)
        return databaseService
            ?.messageDao
            ?.queryBuilder()
            ?.where(
                MessageDao.Properties.ConversationId.eq(conversationId),
                MessageDao.Properties.Status.notEq(Message.MessageStatus.DELETED.ordinal)
            )
            ?.orderRaw(MessageDao.Properties.Date.columnName + " DESC, "+MessageDao.Properties.Id.columnName+" DESC")
            ?.list()?.toMutableList() ?: mutableListOf()
    }

    /**
     * Unlike getMessagesByConversation, this sorts oldest first and has no id tie-breaker. The
     * offset skips startingIndex rows and the limit caps the result at count. For example,
     * startingIndex 50 with count 50 returns the 51st to 100th non-deleted messages. A null or
     * negative conversation id returns an empty list.
     */
    fun getPagedMessages(
        conversationId: Long?,
        startingIndex: Int = 0,
        count: Int = 50
    ): MutableList<Message> {
        if (conversationId == null || conversationId < 0)
            return mutableListOf()

        val databaseService = Database.getShared(context)

        return databaseService
                ?.messageDao
                ?.queryBuilder()
            ?.where(
                    MessageDao.Properties.ConversationId.eq(conversationId),
                    MessageDao.Properties.Status.notEq(Message.MessageStatus.DELETED.ordinal)
                )
                ?.orderAsc(MessageDao.Properties.Date)
                ?.limit(count)
                ?.offset(startingIndex)
                ?.list()?.toMutableList() ?: mutableListOf()
    }

    /**
     * Prepares the event to send to the backend
     */
    fun getSendMessageRequest(context: Context?,
                              user: User?,
                              lastPostSendAd: AdUnitId.AdUnitType?,
                              conversation: Conversation?,
                              message: Message?): SendMessageRequest? {

        // The date has to be fixed before saving, so the stored row already carries the adjusted
        // date and current sender.
        val message = prepareMessage(context, user, message, conversation?.lastMessage)
        // The id becomes -1 when no database is available, and that value is then passed to the
        // attachment as its message id.
        val messageId = saveMessage(context, message)

        /*
        Sending only first attachment and saving on db
        * */
        val attachment: Attachment? =
            if(message?.attachments?.isNotEmpty() == true)
                // Only the first attachment is linked and saved here. Any others on the message
                // are left as they are.
                message.attachments?.get(0)
            else
                null

        val savedAttachment = prepareAttachment(attachment, messageId)

        Timber.d("attachment: ${savedAttachment?.name}, " +
                "isSticker: ${savedAttachment?.isSticker}")

        // The conversation's last message is updated and stored before the next send, so that
        // send's prepareMessage compares against this message's date.
        conversation?.lastMessage = message
        conversationRepository.insertOrReplace(conversation)

        // Both recipients and tokens are derived from the same participant list. Tokens also
        // depend on the message and the user.
        val recipients = conversationRepository.getRecipientsList(context, conversation?.conversationParticipantList)
        val tokens = conversationRepository.getTokens(context, conversation?.conversationParticipantList, message, user)
        val deviceUUID = Device.getUUID(context)
        // A null conversation leaves the conversation id, participants and phone number unset in
        // the request.
        val sendMessageRequest = Chat.Request
            .MessageBuilder()
            .setMessage(message)
            .setConversationId(conversation?.conversationId)
            .setRecipients(recipients)
            .setParticipants(conversation?.conversationParticipantList)
            .setPhoneNumber(conversation?.phoneNumber)
            .setLastPostSendAd(lastPostSendAd)
            .setTokens(tokens)
            .setDeviceId(deviceUUID)
            .build()

        Timber.d("Created SendMessageRequest: $sendMessageRequest")

        return sendMessageRequest
    }

    /**
     * Save message locally
     */
    fun saveMessage(context: Context?, message: Message?) : Long {
        val databaseService = Database.getShared(context)
        val messageDao =
            databaseService?.messageDao
        val id = messageDao?.insertOrReplace(message) ?: -1L
        Timber.d("message id: $id")
        return id
    }

    /**
     * The LiveData is returned at once and receives exactly one Resource per call. That Resource
     * comes from the failure callback, the success callback or the offline branch. postValue
     * delivers it on the main thread, so the callbacks can run on any thread.
     */
    fun sendMessage(context: Context, request: SendMessageRequest?) : LiveData<Resource<PostEventResponse>> {

        val liveData = MutableLiveData<Resource<PostEventResponse>>()

        // Check network
        val isConnected = NetworkUtils.isConnected(context)

        // dont make any changes to message just send it.
        if (isConnected && request != null) {
            val callback = object : Callback<PostEventResponse> {

                // The error body is cast to PostEventResponse. A missing or different body throws,
                // and the catch block turns that into the generic failure below. In that case no
                // analytics event is posted.
                override fun failure(retrofitError: RetrofitError?) {
                    // The flag is set before the expired error is posted. Even if the analytics
                    // post later throws, the generic error is then not posted a second time.
                    var expired = false
                    try {
                        val failed = SendMessageResponseError(request)
                        val response = retrofitError?.body as PostEventResponse
                        val error = response.error

                        // The expired-number error is posted instead of the generic "Unknown
                        // Failure" below.
                        if ("EXPIRED_FROM_PHONE".equals(error, ignoreCase = true)) {
                            expired = true
                            failed.setExpiredPhone(request.fromPhone)
                            val resource = Resource.error(null, "Phone number is expired.", Resource.ErrorType.EXPIRED_NUMBER)
                            liveData.postValue(resource)
                        }


                        TextMe
                            .getBus()
                            .post(
                                AnalyticsEvent("failed_msg", arrayListOf("message","batch"))
                                .setLabel(error)
                                .addAttribute("error", error)
                            )

                    } catch (e: Exception) {
                        Timber.e(e)
                    }

                    // Report the failure to observers
                    if (!expired) {
                        val resource = Resource.error(null, "Unknown Failure")
                        liveData.postValue(resource)
                    }
                }

                // Analytics are sent only when the request has recipients and a non-zero count.
                // Country codes default to "TM". A negative count skips number parsing but still
                // logs the event with "TM" as the destination.
                override fun success(
                    sendMessageResponse: PostEventResponse?,
                    response: Response?
                ) {

                    val fromCountryCode = if (request.fromPhoneNumber == null) "TM" else request.fromPhoneNumber?.isoCountry
                    var toCountryCode = "TM"
                    if (request.recipientsCount != 0 && request.recipients != null && request.recipients.isNotEmpty()) {
                        val recipientsCount = request.recipientsCount
                        if (recipientsCount >= 1) {
                            val phoneUtil = PhoneNumberUtil.getInstance()
                            try {
                                // With an empty default region, only numbers in international form
                                // such as "+33…" parse; that one resolves to "FR". Digits-only
                                // input throws and leaves "TM".
                                val phoneNumberProto: Phonenumber.PhoneNumber = phoneUtil.parse(request.recipients[0], "")
                                toCountryCode = phoneUtil.getRegionCodeForNumber(phoneNumberProto)
                            } catch (e: NumberParseException) {
                                // No need to log here.
                                // Digits only entry is possible. For example : 123456789
                            }
                        }
                        val sendMessageEvent = AnalyticsEvent(
                            "send_message",
                            arrayListOf("message")
                        )
                            .addAttribute("from_iso_code", fromCountryCode)
                            .addAttribute("recipients_count", recipientsCount)
                        sendMessageEvent.addAttribute("to_iso_code", toCountryCode)

                        // An attachment type takes priority. A maps link in the body is tagged as
                        // a location only when there is no first attachment.
                        if (request.content != null && request.content.firstAttachment != null) {
                            sendMessageEvent.addAttribute("attachment", request.content.firstAttachment.type)
                        } else if (request.content != null && request.content.body != null) {
                            val messageBody = request.content.body
                            if (messageBody.contains("http://maps.google.com/maps?q")) {
                                sendMessageEvent.addAttribute("attachment", "location")
                            }
                        }

                        TextMe.getBus().post(sendMessageEvent)
                    }
                    // The response is given the request's message ids and its first conversation
                    // id, so observers can match it to local messages. A null response still posts
                    // success, with null data.
                    sendMessageResponse?.messageIds = request.messageIds
                    sendMessageResponse?.conversationId = if (request.conversationId != null && !request.conversationId.isEmpty()) request.conversationId[0] else null

                    val resource: Resource<PostEventResponse> = Resource.success(sendMessageResponse)
                    liveData.postValue(resource)
                }
            }

            // The endpoint type comes from the app settings, and a developer-tools preference can
            // override it. If no settings exist, null is passed.
            val settings = settingsRepository.getSettings()
            EventApiService.sendMessageWithCallback(context, request, callback, settings?.endPointType(overrideEndPointType = DevToolsSharedPrefs.getAPIEndpoint(context)))

        } else {
            // When there is no network or the request is null, this fails straight away and no
            // call is made.
            val resource: Resource<PostEventResponse> = Resource.error(null, "No network or null request")
            liveData.postValue(resource)
        }

        return liveData
    }

    /**
     * Collects the conversation's unread messages, as judged against the current user's contact,
     * and sets each one to READ. One update request covering all of them is sent only if at least
     * one exists. The unread count is reset in every case once both arguments are non-null.
     */
    fun updateMessageStatus(context: Context?, conversation: Conversation?) {

        if (context == null || conversation == null)
            return

        val currentUserContact = userRepository.getContact()

        val unreadMessages = conversation.getUnreadMessages(context, currentUserContact) ?: listOf()
        // The map is keyed by uuid, so duplicate uuids collapse into a single entry, and every
        // value is this conversation's id.
        val messageMapCopy = HashMap<String, String>(unreadMessages.size)

        for (i in unreadMessages) {
            messageMapCopy[i.uuid] = conversation.conversationId
            i.setStatus(Message.MessageStatus.READ)
        }

        if (messageMapCopy.size > 0) {
            val updateRequest =
                UpdateMessagesRequest(context, TextMe.getBus()).apply {
                    setDeviceUid(Device.getUUID(context))
                    messages = messageMapCopy
                    status = Message.MessageStatus.READ
                }

            val settings = settingsRepository.getSettings()
            EventApiService.updateMessages(updateRequest, settings?.endPointType(overrideEndPointType = DevToolsSharedPrefs.getAPIEndpoint(context)))
        }

        conversation.resetUnreadMessageCount()
    }

    fun updateMessage(message: Message?) {

    }

    fun saveSentMessage(postEventResponse: PostEventResponse) {
    }

    /**
     * Loads the stored messages whose uuid is among the patch's keys, sets them to READ and writes
     * them back in one transaction. A null or empty map does nothing, and so do uuids with no
     * stored row.
     */
    fun updateMessageStatusAsRead(patchEventResponse: PatchEventResponse) {
        if (patchEventResponse.messages != null && patchEventResponse.messages.size > 0) {

            val databaseService = Database.getShared()
            val messageDao =
                databaseService
                    ?.messageDao

            // These are static greenDAO flags, so SQL and value logging stays on for every later
            // query in the process.
            QueryBuilder.LOG_SQL = true
            QueryBuilder.LOG_VALUES = true
            val messages = messageDao?.queryBuilder()
                ?.where(MessageDao.Properties.Uuid.`in`(patchEventResponse.messages.keys))
                ?.list()
            if (messages != null) {
                for (message in messages) {
                    message.setStatus(Message.MessageStatus.READ)
                }

                messageDao?.updateInTx(messages)
            }
        }
    }


    /**
     * Prepares the event to send to the backend
     */
    fun getSendMessageRequest(context: Context?,
                                          user: User?,
                                          chatMessage: ChatMessage?,
                                          conversation: Conversation?
    ): SendMessageRequest? {

        // Returns null when the conversation is null, or when the chat message is null or carries
        // neither text nor an attachment.
        if ((chatMessage?.message == null && chatMessage?.attachment == null )|| conversation == null) {
            Timber.wtf("ChatMessage and Conversation objects cannot be null")
            return null
        }

        // The message is created with the conversation's local id. The ad type last shown in the
        // chat is forwarded as lastPostSendAd.
        val message = chatMessage.createMessage(conversation.id)
        return getSendMessageRequest(context, user, chatMessage.lastAdUnitTypeShown, conversation, message)
    }

    private fun saveSentMessage(
        mContext: Context,
        deviceUUID: String,
        sessionUUID: String,
        messageIds: Map<String, EventIdResponse>,
        participants: Map<String, String>,
        conversationUuid: String,
        sessionRecipientsList: List<String>,
        currentSettings: AdsConversationSettings,
    ) {
    }

    fun deleteMessage(message: Message?) {
        val messageDao =
            Database.getShared()?.messageDao
    }

    /**
     * Deletion is handed to the conversation. A null conversation does nothing.
     */
    fun deleteMessages(
        context: Context,
        conversation: Conversation?,
        selectedMessages: List<Message>) {

        conversation?.deleteOnBackend(context, selectedMessages)
    }


    /**
     * Returns 50 mock messages when the options or their size are null.
     */
    fun getMockData(options: MockRepository.MessageOptions?): List<Message> {

        return mockRepository.mockMessages(
            options?.size ?: 50,
            options
        )
    }

    /**
     * Compares the sender's remote id with the user's id text. A null sender and a null user
     * compare equal, so the result is true.
     */
    fun isOutgoingMessage(sender: Contact?, user: User?): Boolean {

        return sender?.remoteId == user?.getIdText()
    }

    /**
     * Called when the owning scope is cleared, this releases the session cache through clear.
     */
    override fun onCleared() {
        clear()
    }

    /**
     * Unlike prepareAttachment, this does not set messageId. It returns the row id, or -1 when no
     * database is available.
     */
    fun saveAttachment(attachment: Attachment?): Long {
        val databaseService = Database.getShared()
        return databaseService?.attachmentDao?.insertOrReplace(attachment) ?: -1
    }
}
