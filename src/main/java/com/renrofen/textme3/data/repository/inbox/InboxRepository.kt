/*
 * Turns stored conversations into InboxItem rows for the inbox list, deriving each row's title,
 * flags, colour, last message, sender name and avatar through the getters below. getInboxItems and
 * getMockInboxItems fetch conversations from ConversationRepository and send each one through
 * createInboxItem. formatInboxItems then walks the finished list in order and sets each
 * conversation's header flag. The getters branch on isDebugMode, which returns false, so the
 * non-debug branches read the conversation's own fields. getConversationsForTablet runs a database
 * query on mainScope, and onCleared cancels that scope.
 */
package com.renrofen.textme3.data.repository.inbox

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.push.R
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.db.dao.ConversationDao
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Call
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.ConversationParticipant
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.repository.TMRepository
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.message.MessageRepository
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxItem
import com.renrofen.android.sdk.util.DateUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

/**
 * Injected with Context plus the user, conversation, message and mock repositories. Context
 * resolves contact display names, profile picture URLs and relative dates.
 */
class InboxRepository @Inject constructor(
    val context: Context,
    val userRepository: UserRepository,
    val conversationRepository: ConversationRepository,
    val messageRepository: MessageRepository,
    val mockRepository: MockRepository

) : TMRepository {

    private var isDevModeOn: Boolean = false

    /**
     * MainScope runs on the main dispatcher by default. getConversationsForTablet switches it to
     * IO for each launch, and onCleared cancels it.
     */
    val mainScope: CoroutineScope = MainScope()

    fun isDebugMode(enable: Boolean = isDevModeOn): Boolean {
        this.isDevModeOn = enable
        return false
    }
    
    /**
     * Returns "" when the conversation or its participant list is null, and also when no names are
     * collected. For example, participants Ann, Bob and the signed-in user give "Ann, Bob".
     */
    fun buildConversationTitle(conversation: Conversation?, user: User?): String? {
        val participants = conversation?.conversationParticipantList ?: return ""
        val names = mutableListOf<String>()
        for (participant: ConversationParticipant in participants) {
            val contact = participant.contact
            if (contact != null) {
                if (contact.username != null) {
                    if (user != null) {
                        // exclude current user from the title
                        if (!participant.contact.username.equals(user.username, ignoreCase = true)
                            && !user.getId().toString()
                                .equals(contact.remoteId, ignoreCase = true)
                        ) {
                            // A participant is skipped when either its username matches the user's
                            // username ignoring case, or its remoteId equals the user's id as
                            // text. Everyone else is added.
                            names.add(contact.getDisplayName(context))
                        }
                    } else {
                        names.add(contact.getDisplayName(context))
                    }
                } else {
                    // A contact without a username can't be matched against the user, so it is
                    // always listed.
                    names.add(contact.getDisplayName(context))
                }
            } else {
                // A participant with no contact is only logged. It adds no name and does not stop
                // the loop.
                Log.wtf(
                    "",
                    "No Contact corresponding to the ConversationParticipant -> $participant"
                )
            }
        }
        return if (names.size > 0) {
            TextUtils.join(", ", names)
        } else {
            ""
        }
    }
    
    fun getTitle(conversation: Conversation): String {
        return if (isDebugMode()) {
            conversation.cachedTitle ?: ""
        } else {
            // buildConversationTitle declares a nullable return, so the elvis operator keeps this
            // method's result non-null.
            this.buildConversationTitle(conversation, this.userRepository.get()) ?: ""
        }
    }

    fun getRelativeDate(context: Context?, date: Date): String {
        return DateUtil.getRelativeDate(context?.resources, date)
    }



    fun getPhoneNumber(conversation: Conversation): PhoneNumber? {
        return if (isDebugMode()) {
            mockRepository.mockPhoneNumber()
        } else {
            conversation.phoneNumber
        }
    }

    fun isMuted(conversation: Conversation): Boolean {
        return if (isDebugMode()) {
            // In 0..7 only 0 and 5 are divisible by 5, so this is true for 2 of 8 draws (25%).
            // isGroup and isBlocked use the same odds.
            val nextBool = (0..7).random() % 5 == 0
            nextBool
        } else {
            conversation.isMuted
        }
    }

    fun isOutgoing(): Boolean {
        return if (isDebugMode()) {
            return false
        } else {
            false
        }
    }

    fun isGroup(conversation: Conversation): Boolean {
        return if (isDebugMode()) {
            val nextBool = (0..7).random() % 5 == 0
            nextBool
        } else {
            conversation.isGroup
        }
    }

    fun isBlocked(conversation: Conversation): Boolean {
        return if (isDebugMode()) {
            val nextBool = (0..7).random() % 5 == 0
            nextBool
        } else {
        conversation.isBlocked
        }
    }

    fun isSpam(conversation: Conversation): Boolean {
        return if (isDebugMode()) {
            // Only 0 and 7 in 0..7 are divisible by 7, so the mock spam flags come out true for 2
            // of 8 draws. isMaybeSpam and isDefinitelyNotSpam roll the same way.
            val nextBool = (0..7).random() % 7 == 0
            nextBool
        } else {
            conversation.isSpam
        }
    }

    fun isRead(message: Message): Boolean {
        // status holds an ordinal, so it is compared to READ's ordinal. Every other status counts
        // as unread.
        val isRead = message.status == Message.MessageStatus.READ.ordinal
        return isRead
    }

    fun isMaybeSpam(conversation: Conversation): Boolean {
        return if (isDebugMode()) {
            val nextBool = (0..7).random() % 7 == 0
            nextBool
        } else {
            conversation.maybeSpam()
        }
    }

    fun isDefinitelyNotSpam(conversation: Conversation): Boolean {
        return if (isDebugMode()) {
            val nextBool = (0..7).random() % 7 == 0
            nextBool
        } else {
            conversation.definitelyNotASpam()
        }
    }

    fun getLastMessage(conversation: Conversation): Message {
        return if (isDebugMode()) {
            conversation.getLastMessage()
        } else {
            conversation.getLastMessage()
        }
    }
    fun getLastSender(message: Message): Contact? {
        return if (isDebugMode()) {
            // Mock messages keep their cached sender. Any other message gets a contact from
            // mockRepository, which may differ between calls.
            if (message.isMock) {
                message.cachedSender
            } else {
                mockRepository.mockContact()
            }
        } else {
            message.sender
        }
    }

    fun getDisplayName(contact: Contact?): String {
        val displayName = contact?.getDisplayName(context)
        Timber.d("displayName: $displayName")
        // A null contact, or a name that looks like a phone number, becomes "#" (see
        // formatAvatarDisplayName).
        return this.formatAvatarDisplayName(displayName)
    }

    fun getAvatarUri(contact: Contact?): String {
        // Gives "" both when the contact is null and when it has no profile picture URL.
        val uri = contact?.getProfilePictureUrl(context) ?: ""
        return uri
    }

    fun getAvatarBitmap(context: Context?, contact: Contact?): Bitmap? {
        if (context == null) return null
        val displayName = contact?.getDisplayName(context)
        this.formatAvatarDisplayName(displayName)
        return null
    }

    fun getAttachment(message: Message): Attachment? {
        return if (isDebugMode()) {
            val attachment = if (message.isMock && message.attachments.isNotEmpty()) {
                message.attachments?.get(0)
            } else {
                null
            }
            attachment
        } else {
            // Only the first attachment is shown. A null or empty attachment list gives null.
            val attachment = if (message.attachments != null && message.attachments.isNotEmpty()) {
                message.attachments?.get(0)
            } else {
                null
            }
            attachment
        }
    }

    fun attachmentThumbnail(): Bitmap? {
        return null
    }
    
    fun getCall(message: Message): Call? {
        if (isDebugMode()) {
            if (message.isMock) {
                return null
            } else {
                return null
            }
        } else {
            return message.call
        }
    }
    
    fun getColorResource(conversation: Conversation): Int {
        return if (isDebugMode()) {
            // Draw from 0..15. Even numbers give green. Odd multiples of 3 (3, 9, 15) give orange,
            // so 15 never reaches red and red comes only from 5. The rest (1, 7, 11, 13) give
            // purple.
            val nextBool = (0..15).random()
            val colorResourceId = if (nextBool % 2 == 0) {
                R.color.green_700
            } else if (nextBool % 3 == 0) {
                R.color.orange_500
            } else if (nextBool % 5 == 0) {
                R.color.red_500
            } else {
                R.color.purple_400
            }
            colorResourceId
        } else {
            // A conversation without its own colour set falls back to the default set's primary
            // colour.
            val colorSet = conversation.colorSet ?: ColorSet.getDefault()
            colorSet.getPrimaryColorId()
        }
    }

    /**
     * Create Inbox Items
     */
    fun createInboxItem(conversation: Conversation, isActionMode: Boolean = false, searchQuery: String? = null
    ): InboxItem {
        // Each field calls its getter directly, so getLastMessage runs once per field that needs
        // it. In the mock branches each random flag is rolled on its own, so isSpam and
        // isMaybeSpam don't depend on each other.
        return InboxItem(
            phoneNumber = getPhoneNumber(conversation),
            isSpam = isSpam(conversation),
            isMaybeSpam = isMaybeSpam(conversation),
            definitelyNotASpam = isDefinitelyNotSpam(conversation),
            isMuted = isMuted(conversation),
            isGroup = isGroup(conversation),
            isBlocked = isBlocked(conversation),
            lastMessage = getLastMessage(conversation),
            attachment = getAttachment(getLastMessage(conversation)),
            call = getCall(getLastMessage(conversation)),
            lastSender = getLastSender(getLastMessage(conversation)),
            avatarUri = getAvatarUri(getLastSender(getLastMessage(conversation))),
            displayName = getDisplayName(getLastSender(getLastMessage(conversation))),
            conversation = conversation,
            conversationId = conversation.conversationId,
            title = getTitle(conversation),
            colorRes = getColorResource(conversation),
            isOutgoing = isOutgoing(),
            isRead = isRead(getLastMessage(conversation)),
            isActionMode = isActionMode,
            query = searchQuery
        )
    }
    
    /**
     * Get Inbox Items
     */
    fun getInboxItems(): List<InboxItem> {
        // Items keep the repository's order, one per conversation. An empty result gives an empty
        // list.
        val conversations = conversationRepository.getConversationsLocally(true)
        val inboxItems = mutableListOf<InboxItem>()

        for (i in 0 until conversations.size) {
            val conversation = conversations[i]
            val inboxItem = createInboxItem(conversation)
            inboxItems.add(inboxItem)
        }

        return inboxItems
    }

    fun getMockInboxItems(options: MockRepository.MessageOptions?) : List<InboxItem> {

        // Works like getInboxItems, but starts from mock conversations built with the given
        // options.
        val conversations = conversationRepository.getMockConversations(options)
        val inboxItems = mutableListOf<InboxItem>()

        for (i in 0 until conversations.size) {
            val conversation = conversations[i]
            val inboxItem = createInboxItem(conversation)
            inboxItems.add(inboxItem)
        }

        return inboxItems
    }


    internal fun formatAvatarDisplayName(displayName: String?): String {
        var name = displayName ?: "#"
        // The regex only needs a run of 3 or more digits or hyphens anywhere in the name. So "+44
        // 20" and "Call 555-1234" become "#", while "Room 12" stays as it is.
        if (displayName?.startsWith("+") == true || displayName?.contains("[0-9\\-]{3,7}".toRegex()) == true) {
            name = "#"
        }
        return name
    }
    
    fun formatInboxItems(list: List<InboxItem>) {
        // Mutates the conversations held by the items and returns nothing, so the list must
        // already be in display order.
        if (list.isEmpty()) return

        val count = list.size
        
        for (i in 0 until count) {
            // The first item is skipped, so its header flag is left as it was.
            if (i == 0) continue

            // check previous
            val previous = list[i - 1]
            val current = list[i]
            
            // Every item directly after a pinned one shows a header, even when that item is pinned
            // too.
            if (previous.conversation.isPinned) {
                current.conversation.setIsHeaderVisible(true)
                continue
            }
            
            val previousDate = getRelativeDate(context, previous.lastMessage.date)
            val currentDate = getRelativeDate(context, current.lastMessage.date)

            // The header shows only when the two last-message dates give different relative-date
            // strings. For example, two messages with the same label keep the second item's header
            // hidden.
            current.conversation.setIsHeaderVisible(previousDate != currentDate)
        }
    }

    /**
     * Get a LiveData containing all conversations following the id param
     *
     * @param conversationId the conversation id used for filter
     * @return the MutableLiveData object containing all conversations
     */
    fun getConversationsForTablet(conversationId: String): MutableLiveData<List<Conversation>> {
        // The LiveData is returned empty right away, and its value arrives later through postValue
        // from the IO thread.
        val conversations = MutableLiveData<List<Conversation>>()
        mainScope.launch(Dispatchers.IO) {
            // If the shared database, its DAO or the query gives null, an empty list is posted, so
            // observers always receive a list.
            conversations.postValue(
                Database.getShared(context)?.conversationDao?.queryBuilder()
                    ?.where(
                        ConversationDao.Properties.ConversationId.eq(
                            conversationId
                        )
                    )
                    ?.list() ?: ArrayList()
            )
        }
        return conversations
    }

    override fun onCleared() {
        // Cancels any query still running on the scope. After this, launches on mainScope don't
        // run, so getConversationsForTablet returns LiveData that never gets a value.
        mainScope.cancel()
    }


}
