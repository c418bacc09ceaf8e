/*
 * Reads and updates conversations in the local database for the inbox, checks outgoing calls, and
 * stores sync results. The inbox lists come from one raw SQL suffix built by buildQuery. It joins
 * each conversation to its last message, drops hidden conversations and those whose last message
 * is deleted, and sorts pinned first and then newest. Header flags are then set by walking that
 * sorted list. saveSyncResponse stores the sync cursors on the user, creates or updates each
 * conversation, merges status changes into the response's per-conversation message map, and
 * finally saves the user with the caller's listener. The color helpers and the call checks return
 * their results through LiveData or status values.
 */
package com.renrofen.textme3.data.remote.repository.conversation

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.db.dao.ContactDao
import com.renrofen.textme3.data.local.db.dao.ConversationDao
import com.renrofen.textme3.data.local.db.dao.ConversationParticipantDao
import com.renrofen.textme3.data.local.db.dao.ConversationPropertyDao
import com.renrofen.textme3.data.local.db.dao.MessageDao
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.color.ColorMD
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.manager.network.NetworkSync
import com.renrofen.textme3.data.remote.retrofit.messaging.MessagingService
import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse
import com.renrofen.textme3.data.remote.retrofit.sync.SyncResponse2
import com.renrofen.textme3.util.DateUtils2
import de.greenrobot.dao.query.QueryBuilder

/**
 * Open, and getConversations and loadConversations are open, so subclasses can replace how the
 * inbox list is loaded.
 */
open class ConversationRepository {

    /**
     * Resolved once, when the repository is created. If no default database exists, every query
     * below that uses this field returns null or an empty result.
     */
    private val conversationDao = DatabaseManager.getDefaultInstance()?.conversationDao;

    fun findConversation(conversationId: String?): Conversation? {

        // unique() expects at most one row per conversation id; findFirstConversation is the
        // variant that tolerates duplicates by taking the first row.
        return conversationDao?.queryBuilder()?.where(ConversationDao.Properties.ConversationId.eq(conversationId))?.unique();
    }

    fun findFirstConversation(conversationId: String?): Conversation? {

        val conversations = conversationDao?.queryBuilder()?.where(ConversationDao.Properties.ConversationId.eq(conversationId))?.list();
        return if (conversations.isNullOrEmpty()) null else conversations[0];
    }

    /**
     * Return true if Conversation list is empty
     */
    fun hasConversations(): Boolean {
        // A missing DAO or a null result also counts as empty, so this returns true in those
        // cases.
        val query = buildQuery(false, false)
        return conversationDao?.queryRawCreate(query)?.list().isNullOrEmpty()
    }

    /**
     * Return a list of Conversation
     */
    open fun getConversations(): MutableList<Conversation> {
        val query = buildQuery(false, false)
        val list = conversationDao?.queryRawCreate(query)?.list();

        // When there are no rows, this returns a fresh empty list rather than null, so callers can
        // always add to it.
        if (list.isNullOrEmpty()) {
            return mutableListOf();
        }

        updateHeaders(list);
        return list;
    }

    /**
     * Update header visibility, according to pinning events
     * @param list of Conversation
     */
    fun updateHeaders(list: MutableList<Conversation>) {

        // Depends on the list being in buildQuery's order, with pinned rows first and newest first
        // within each group. Example: pinned A, pinned B, unpinned C (today), unpinned D (today),
        // unpinned E (yesterday) gives headers on A, C and E only.
        if (list.isNotEmpty()) {
            val size = list.size


            // The range includes size - 1, so every element, including the last, gets a flag.
            for (i in 0..(size - 1)) {

                if (i == 0) {
                    list[i].setIsHeaderVisible(true)
                    continue
                }

                val previous = list[i - 1]
                val conversation = list[i]

                // Only the first pinned row shows a header, so all pinned conversations sit under
                // one header.
                if (previous.isPinned && conversation.isPinned) {
                    conversation.setIsHeaderVisible(false)
                    continue
                } else if (previous.isPinned != conversation.isPinned) {
                    conversation.setIsHeaderVisible(true)
                    continue
                } else {

                    // Same pin group: show a header only when the date label changes
                    conversation.setIsHeaderVisible(DateUtils2.formatHeaderDate(TextMeUp.getInstance().baseContext.resources, previous.lastMessage.date) != DateUtils2.formatHeaderDate(
                        TextMeUp.getInstance().baseContext.resources,
                        conversation.lastMessage.date
                    ))

                }
            }

        }

    }

    /**
     * Return a list of all Conversation with headers
     */
    open fun loadConversations(context: Context?): MutableList<Conversation> {
        // Runs the same query and header pass as getConversations, but when nothing is stored
        // locally it starts a network sync before returning an empty list.
        val query = buildQuery(false, false)
        val list = conversationDao?.queryRawCreate(query)?.list();

        if (list.isNullOrEmpty()) {
            NetworkSync.startSync(context, false)
            return mutableListOf();
        }

        // Building header visibility to know if present in the item view
        val size = list.size


        for (i in 0..(size - 1)) {

            if (i == 0) {
                list[i].setIsHeaderVisible(true)
                continue
            }

            val previous = list[i - 1]
            val conversation = list[i]

            if (previous.isPinned && conversation.isPinned) {
                conversation.setIsHeaderVisible(false)
                continue
            } else if (previous.isPinned != conversation.isPinned) {
                conversation.setIsHeaderVisible(true)
                continue
            } else {

                // Same pin group: show a header only when the date label changes
                conversation.setIsHeaderVisible(DateUtils2.formatHeaderDate(TextMeUp.getInstance().baseContext.resources, previous.lastMessage.date) != DateUtils2.formatHeaderDate(
                    TextMeUp.getInstance().baseContext.resources,
                    conversation.lastMessage.date
                ))

            }
        }

        return list;
    }

    /**
     * Build query for SQL request.
     * @param singleResult true if only a single result among the line is needed
     * @param excludeProperties true if no property needed
     * @return the SQl query as a String
     */
    private fun buildQuery(singleResult: Boolean, excludeProperties: Boolean): String {

        // The inner JOIN keeps only conversations whose last message id matches an existing
        // MESSAGE row.
        val joinMessage = "JOIN MESSAGE ON " + ConversationDao.Properties.LastMessageId.columnName + " = MESSAGE." + MessageDao.Properties.Id.columnName;
        // The LEFT OUTER JOIN keeps conversations with no property row, which pass through the IS
        // NULL branch. The deleted check compares against the enum ordinal, so reordering
        // MessageStatus changes which rows are filtered.
        val whereMessage = "LEFT OUTER JOIN CONVERSATION_PROPERTY ON " + ConversationDao.Properties.PropertiesId.columnName + " = CONVERSATION_PROPERTY." + ConversationPropertyDao.Properties.Id.columnName + " WHERE (" + ConversationPropertyDao.Properties.Hidden.columnName + "= 0" + " OR " + ConversationDao.Properties.PropertiesId.columnName + " IS NULL) AND (MESSAGE." + MessageDao.Properties.Status.columnName + " != " + Message.MessageStatus.DELETED.ordinal + ")";
        // COALESCE treats a null pinned value as 0, so unpinned conversations sort after pinned
        // ones and then by last message date, newest first. The header logic relies on this order.
        val orderMessage = "ORDER BY COALESCE(" + ConversationDao.Properties.Pinned.columnName + ",0) DESC, " + MessageDao.Properties.Date.columnName + " DESC";

        val query = StringBuilder(128);

        query.append(joinMessage);
        if (!excludeProperties) {
            // Exclude archive and delete conversation
            query.append(" ").append(whereMessage);
        }
        query.append(" ").append(orderMessage);

        if (singleResult) {
            // The trailing LIMIT comes after ORDER BY, so it returns the top row of the sorted
            // list.
            query.append(" LIMIT 1 ");
        }

        Log.d("InboxViewModel", query.toString());
        // These are static greenDAO flags, so every call turns SQL and value logging off for all
        // queries in the process.
        QueryBuilder.LOG_VALUES = false;
        QueryBuilder.LOG_SQL = false;
        return query.toString();
    }

    /**
     * Send message through messaging API
     */
    fun sendRequest(request: OutgoingMessage) {
        MessagingService.sendMessagesToRecipients(request);

    }

    // CALL
    fun sendCallRequest(context: Context?, request: OutgoingMessage): MutableLiveData<LiveDataWrapper<Boolean>> {
        // validateCall runs synchronously, so any toast it shows appears before the result is
        // posted. postValue delivers the wrapper to observers on the main thread later.
        val liveData = MutableLiveData<LiveDataWrapper<Boolean>>()
        val status = validateCall(context, request)
        when (status) {
            LiveDataWrapper.Status.NO_911 -> liveData.postValue(LiveDataWrapper.error(false, "Calls to 911 is not supported"))
            LiveDataWrapper.Status.CALL_DISABLED -> liveData.postValue(LiveDataWrapper.error(false, "Calls are disabled"))
            LiveDataWrapper.Status.IS_VALIDATED -> liveData.postValue(LiveDataWrapper.success(true))
            else -> {
                // Any status other than the three handled above becomes an error whose text
                // includes the status.
                liveData.postValue(LiveDataWrapper.error(false, "unknown state $status"))
                Log.d("ConversationRepository", "unhandled status: " + status)
            }
        }
        return liveData

    }


    /**
     * The 911 check comes before the voice check, so an emergency call outside Canada reports
     * NO_911 even from a number that cannot place calls. Non-call requests skip both checks and
     * are always IS_VALIDATED.
     */
    fun validateCall(context: Context?, request: OutgoingMessage): LiveDataWrapper.Status {
        if (Contact.contains911(request.recipients) && request.kind === OutgoingMessage.MessageKind.CALL) {
            // When the request carries a phone number, its country must be CA, compared ignoring
            // case, so "ca" passes. The user's SMS country below must be CA as well.
            request.phoneNumber?.let {
                if (!"CA".equals(it.isoCountry, ignoreCase = true)) {
                    Toast.makeText(context, context?.getString(R.string.emergency_service_dialog_title), Toast.LENGTH_SHORT).show()
                    return LiveDataWrapper.Status.NO_911
                }
            }
            val user: com.renrofen.textme3.data.local.entity.user.User = User.getShared()

            if (!"CA".equals(user.smsCountry, ignoreCase = true)) {
                Toast.makeText(context, context?.getString(R.string.emergency_service_dialog_title), Toast.LENGTH_SHORT).show()
                return LiveDataWrapper.Status.NO_911
            }
        }

        request.phoneNumber?.let {
            if (request.kind === OutgoingMessage.MessageKind.CALL) {
                if (!it.isVoiceCapable()) {
                    // This toast uses request.context, whereas the 911 toasts use the context
                    // parameter, which may be null.
                    Toast.makeText(request.context, request.context.getString(R.string.this_number_doesnt_support_calling), Toast.LENGTH_LONG).show()
                    return LiveDataWrapper.Status.CALL_DISABLED;
                }
            }
        }

        return LiveDataWrapper.Status.IS_VALIDATED;
    }

    interface DatabaseListener {
        fun onComplete()
    }

    /**
     * Does nothing when syncResponse.events is null. Each cursor is copied to the user only when
     * both the user and that value are non-null.
     */
    fun saveSyncResponse(user: User?, context: Context, syncResponse: SyncResponse2, databaseListener: DatabaseListener) {

        // -- The bulk sync event
        if (syncResponse.events != null) {

            if (syncResponse.lastMessageUUID != null && user != null) {
                user.lastMessageUUID = syncResponse.lastMessageUUID;
            }

            if (syncResponse.nextMessageUUID != null && user != null) {
                user.nextMessageUUID = syncResponse.nextMessageUUID;
            }

            // -- Save information to the database with the DAO

            var conversationResponse: ConversationResponse;
            var conversationResponses = syncResponse.events.conversations;
            var response: Conversation.CreateOrUpdateResponse;

            for (tuple in conversationResponses.orEmpty()) {

                conversationResponse = tuple;

                // A null result skips this conversation; later conversations in this batch are
                // still saved.
                response = Conversation.createOrUpdatewithResponse(context, DatabaseManager.getInstance(context)?.daoSession, conversationResponse, false, true, true) ?: continue;

                // Keyed by the local conversation id; a later response for the same id replaces
                // the earlier message list.
                syncResponse.messagesByConversation.put(response.conversation.id, response.messages);

                response.conversation;
            }
                // The statuses are applied once, after all conversations have been saved.
                var data = syncResponse.events.statuses;
                // Update message status for response
                for (currentData in data) {
                    for (messageStatusResponse in currentData.messages) {
                        // Statuses for messages that updateStatus cannot resolve, and so returns
                        // null for, are skipped.
                        val message: Message = Message.updateStatus(DatabaseManager.getInstance(context)?.daoSession, messageStatusResponse.messageId, messageStatusResponse.status) ?: continue;

                        // Appends the updated message to its conversation's list in the map, or
                        // creates a one-element list when that conversation has no entry yet.
                        if (syncResponse.messagesByConversation.get(message.conversationId) != null) {
                            if (syncResponse.messagesByConversation.get(message.conversationId) == null) {
                                val list = ArrayList<Message>(1);
                                list.add(message);
                                syncResponse.messagesByConversation.put(message.conversationId, list);
                            } else {
                                syncResponse.messagesByConversation.get(message.conversationId).add(message);
                            }
                        } else {
                            val list = ArrayList<Message>(1);
                            list.add(message);
                            syncResponse.messagesByConversation.put(message.conversationId, list);
                        }
                    }
                }


            Logger.d("saving conversations");

            // The user is saved last, after all conversations and statuses are written. If user is
            // null, nothing is saved here and databaseListener is not called.
            user?.save(context, databaseListener);

        }
    }

    /**
     * Returns the first non-group conversation that includes the contact stored under exactly this
     * destination number and whose phone number is in possibleOriginList. Returns null when there
     * is no such contact, the contact has no participants, or no conversation matches.
     */
    fun findConversationForDestination(context: Context?, destination: String, possibleOriginList: List<PhoneNumber>): Conversation? {
        val contact = DatabaseManager.getInstance(context)
                ?.contactDao
                ?.queryBuilder()
                ?.where(ContactDao.Properties.PhoneNumber.eq(destination))
                ?.unique() ?: return null

        Log.d("ConversationRepository", "Found a matching Contact");
        val participants = DatabaseManager.getInstance(context)
                ?.conversationParticipantDao
                ?.queryBuilder()
                ?.where(ConversationParticipantDao.Properties.ContactId.eq(contact.id))
                ?.list();

        if (participants.isNullOrEmpty()) return null;

        for (p in participants) {
            Log.d("ConversationRepository", "Participant: " + p)

            val conversation = DatabaseManager.getInstance(context)
                    ?.conversationDao
                    ?.queryBuilder()
                    ?.where(ConversationDao.Properties.Id.eq(p.conversationId))
                    ?.unique();

            conversation?.let {

                Log.d("ConversationRepository", "Conversation found.");

                val firstNumber = it.phoneNumber;

                // contains uses PhoneNumber equality, so the origin list must hold values equal to
                // the conversation's stored number.
                if (!it.isGroup && (firstNumber != null) && possibleOriginList.contains(firstNumber)) {
                    Log.d("ConversationRepository", "Found a matching PhoneNumber");

                    return it;
                }
            }

        }

        return null;
    }

    /**
     * Needs both a background color and a color. The value is the primary dark id of color, not of
     * backgroundColor, and 0 means no custom background. For a null conversation the LiveData is
     * returned with no value. setValue is used, so this must run on the main thread.
     */
    fun getBackgroundColorId(context: Context?, conversation: Conversation?): LiveData<Int> {

        val liveData = MutableLiveData<Int>();
        if (conversation != null) {

            val hasBackgroundColor = conversation.backgroundColor != null
            val color = conversation.color

            if (hasBackgroundColor && color != null) {
                liveData.setValue(ColorMD.getPrimaryDarkColorId(context, color))
            } else
                liveData.setValue(0);
        }

        return liveData;
    }

    /**
     * Only color matters here; the value is its primary dark id, or 0 when no color is set. A null
     * conversation gives LiveData with no value, and setValue again requires the main thread.
     */
    fun getPrimaryColorId(context: Context?, conversation: Conversation?): LiveData<Int> {

        val liveData = MutableLiveData<Int>();

        if (conversation != null) {

            val hasColor = conversation.color != null
            val color = conversation.color

            if (hasColor) {
                liveData.setValue(ColorMD.getPrimaryDarkColorId(context, color))
            } else
                liveData.setValue(0);
        }

        return liveData;
    }

    companion object

}
