package com.renrofen.textme3.data.repository.conversation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.MismatchingConversationException
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.ConversationParticipant
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.manager.storage.StorageUtils
import com.renrofen.textme3.data.local.sharedprefs.ChatSettingsSharedPrefs
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest
import com.renrofen.textme3.data.remote.retrofit.event.response.GetConversationResponse
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.data.repository.settings.SettingsRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import com.renrofen.textme3.TextMe
import h5.AnalyticsRepository
import resource.Resource
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import timber.log.Timber
import java.io.File
import javax.inject.Inject

/**
 * The conversations of the current program: the local ones (greenDAO, through the queries of the
 * base repository), the pages the server sends (saved as they come), and the start of a new
 * conversation on the server. In debug mode the inbox and the chat read mock conversations from
 * [mockRepository] instead.
 */
open class ConversationRepository @Inject constructor(
    val context: Context,
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepository,
    val mockRepository: MockRepository,
    val chatSettingsSharedPrefs: ChatSettingsSharedPrefs,
    val devToolsSharedPrefs: DevToolsSharedPrefs,
    val analyticsRepo: AnalyticsRepository
) : com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository() {

    /** Told when a page of conversations sent by the server is stored. */
    interface DatabaseCallback {
        fun onSaveComplete()
    }

    /** The conversation with this server id, or null when none is stored. */
    fun getConversation(conversationId: String?): Conversation? = findConversation(conversationId)

    /**
     * The stored conversations, pinned first then newest first.
     *
     * @param withHeaders also marks which rows start a date (or pinned) header in the inbox
     */
    fun getConversationsLocally(withHeaders: Boolean): List<Conversation> {
        if (withHeaders) {
            return getConversations()
        }
        return Conversation.getConversations() ?: emptyList()
    }

    /** The [count] visible conversations with the newest last messages, newest first. */
    fun getMostRecentConversations(count: Int): List<Conversation> =
        Conversation.getConversations().orEmpty().take(count)

    /** Marks the header rows of a list that is already in inbox order. */
    fun formatConversationsForInbox(conversations: List<Conversation>) {
        updateHeaders(conversations.toMutableList())
    }

    fun getMockConversations(options: MockRepository.MessageOptions?): List<Conversation> =
        mockRepository.getMockConversations(options)

    fun insertOrReplace(conversation: Conversation?) {
        if (conversation == null) return
        DatabaseManager.getDefaultInstance()?.conversationDao?.insertOrReplace(conversation)
    }

    /**
     * Stores a page of conversations sent by the server (with their messages and statuses), then
     * tells the callback. The user's credits and message uuids are stored with it.
     *
     * @throws MismatchingConversationException when a conversation of the page does not match the
     * stored one; nothing after it is stored and the callback is not told
     */
    @Throws(MismatchingConversationException::class)
    fun saveConversations(user: User?, context: Context, syncEventResponse: SyncEventResponse, callback: DatabaseCallback) {
        syncEventResponse.saveToDatabase(context, false, true)
        callback.onSaveComplete()
    }

    /**
     * Who a message of the conversation goes to: "#" + remote id for a registered contact, else
     * the phone number. The current user is left out.
     */
    fun getRecipientsList(context: Context?, participants: List<ConversationParticipant>?): ArrayList<String> {
        val recipients = ArrayList<String>()
        for (contact in otherContacts(context ?: this.context, participants)) {
            if (contact.remoteId != null) {
                recipients.add("#" + contact.remoteId)
            } else {
                recipients.add(contact.phoneNumber)
            }
        }
        return recipients
    }

    /**
     * The message tokens, one for each participant reached by phone number (no username); null
     * when there are none, as a request takes tokens only if they exist.
     */
    fun getTokens(context: Context?, participants: List<ConversationParticipant>?, message: Message?, user: User?): ArrayList<String>? {
        val tokens = ArrayList<String>()
        if (message == null) return null
        val current = context ?: this.context
        for (contact in otherContacts(current, participants)) {
            if (contact.username == null) {
                tokens.add(Conversation.getToken(current, message, contact.phoneNumber))
            }
        }
        return tokens.takeIf { it.isNotEmpty() }
    }

    private fun otherContacts(context: Context, participants: List<ConversationParticipant>?): List<Contact> =
        participants.orEmpty().mapNotNull { it.contact }.filter { !it.isCurrentUser(context) }

    /**
     * The one-to-one conversation with this contact (by phone number, else by username), or null.
     */
    fun getConversationsByContact(phoneNumber: String?, username: String?): Conversation? {
        if (phoneNumber.isNullOrBlank() && username.isNullOrBlank()) return null
        return getConversationsLocally(false).firstOrNull { conversation ->
            val others = conversation.conversationParticipantList.orEmpty().mapNotNull { it.contact }
                .filter { !it.isCurrentUser(context) }
            others.size == 1 && matches(others[0], phoneNumber, username)
        }
    }

    /**
     * The group conversation, on the given line, whose other participants are exactly these
     * contacts; null when there is none.
     */
    fun getExistingGroupConversation(context: Context, phoneNumber: String?, participants: List<DeviceContact>): Conversation? {
        val wanted = participants.mapNotNull { it.phoneNumber }.toSet()
        if (wanted.isEmpty()) return null
        return getConversationsLocally(false).firstOrNull { conversation ->
            val line = conversation.phoneNumber?.number
            val others = conversation.conversationParticipantList.orEmpty().mapNotNull { it.contact }
                .filter { !it.isCurrentUser(context) }
            (phoneNumber == null || line == null || line == phoneNumber) &&
                others.size == wanted.size &&
                others.mapNotNull { it.phoneNumber }.toSet() == wanted
        }
    }

    private fun matches(contact: Contact, phoneNumber: String?, username: String?): Boolean =
        (!phoneNumber.isNullOrBlank() && contact.phoneNumber == phoneNumber) ||
            (!username.isNullOrBlank() && contact.username == username)

    /**
     * Asks the server for the conversation with the request's recipients (creating it there when
     * new). The live data goes loading, then success with the answer or error.
     */
    fun getConversationResponse(request: StartConversationRequest): LiveData<Resource<GetConversationResponse>> {
        val liveData = MutableLiveData<Resource<GetConversationResponse>>()
        liveData.postValue(Resource.loading(null, "loading"))
        val requestContext = request.context ?: context
        EventApiService.startConversationRequestWithCallback(request, requestContext, object : Callback<GetConversationResponse> {
            override fun success(response: GetConversationResponse, httpResponse: Response) {
                // The text and attachment waiting for this conversation go on with the answer, which the chat then sends.
                response.setPendingMessage(request.message)
                response.setPendingAttachment(request.attachment)
                liveData.postValue(Resource.success(response))
            }

            override fun failure(error: RetrofitError) {
                val body = try {
                    error.getBodyAs(GetConversationResponse::class.java) as? GetConversationResponse
                } catch (e: RuntimeException) {
                    null
                }
                liveData.postValue(Resource.error(body, error.message))
            }
        }, TextMe.getSettings().getEndPointType())
        return liveData
    }

    /**
     * Keeps locally the conversation the server answered with: its recipients become contacts,
     * and the conversation is created when it is new, else given these recipients.
     *
     * @return the local conversation, or null when the answer has no id or recipients
     */
    fun onOpenConversationRequested(context: Context, response: GetConversationResponse, user: User?): Conversation? {
        val conversationId = response.conversationId ?: return null
        val answered = response.recipients ?: return null
        val contactDao = DatabaseManager.getInstance(context).contactDao
        val recipients = mutableListOf<Contact>()
        for (contact in answered) {
            if (contact == null) continue
            try {
                val recipient = Contact.getOrCreate(contactDao, context, contact)
                if (!recipients.contains(recipient)) recipients.add(recipient)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        var conversation = findConversation(conversationId)
        if (conversation == null) {
            conversation = Conversation.createNew(context, recipients, conversationId, response.phoneNumber)
            conversation.conversationId = conversationId
        } else {
            conversation.updateRecipients(context, recipients)
        }
        return conversation
    }

    /** The wallpaper file of the conversation, or null when it has none. */
    fun getWallpaper(context: Context?, conversationId: String?): File? {
        if (context == null || conversationId.isNullOrBlank()) return null
        val file = StorageUtils.getWallpaperFile(context, conversationId)
        return if (file != null && file.exists()) file else null
    }

    /** The dark color id of the conversation's color, 0 when it has none. */
    fun getBackgroundColor(context: Context?, conversation: Conversation?): LiveData<Int> =
        getBackgroundColorId(context, conversation)
}
