/*
 * Loads every voicemail attachment from the local database into a flat list of date headers and
 * voicemail entries, and marks unread voicemail messages as read. reload runs one joined raw query
 * and turns each row into a VoicemailItem through getCallLogItemFromCursor. It inserts a header
 * item whenever the formatted date changes. It then sends one bulk status update for the messages
 * it queued while reading rows. The voicemails list is shared state that deletionDone edits by
 * adapter position, so every list change must be followed by the matching adapter notification.
 */
package com.renrofen.textme3.ui.activity.main.voicemaillog

import android.app.Application
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import timber.log.Timber
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.util.DateUtils2
import java.util.Date
import javax.inject.Inject

class VoicemailLogViewModel @Inject constructor(application: Application, var userRepository: SettingsRepository) : AndroidViewModel(application) {

    // Query to get joins of conversations with their messages : attachment
    var query = "select * from conversation join message on message.conversation_id = conversation.id join attachment on attachment.message_id = message.id  where attachment.type = 'voicemail' group by attachment.name order by message.date desc;"

    /**
     * Null when DatabaseManager yields no database; reload then returns without touching the list.
     */
    var db: SQLiteDatabase? = null
    /**
     * Holds header items, which have a non-null sectionDate, and voicemail items, which have a
     * null one, in query order.
     */
    var voicemails = ArrayList<VoicemailItem>(0)
    /**
     * Messages with a status at or below RECEIVED, collected during reload and cleared after the
     * bulk update is sent.
     */
    var messagesToMarkAsRead = ArrayList<Message>(0)

    init {
        db = DatabaseManager.getInstance(application)?.daoMaster?.database
        // The first load runs at construction, with no adapter to notify.
        this.reload()
    }

    /**
     * In charge of updating messages statuses to READ, this does a bulk update instead of each individually
     */
    private fun markAsMessagesRead() {
        // A non-empty list is needed only to borrow a conversation: the first entry's conversation
        // sends the update for every queued message. The queue is then replaced so the same
        // messages are not sent again on the next reload.
        if (voicemails.size > 0 && messagesToMarkAsRead.size > 0) {
            voicemails[0].conversation.updateStatusOnBackend(getApplication<Application>(), messagesToMarkAsRead, Message.MessageStatus.READ, 4, -1)
            messagesToMarkAsRead = ArrayList(0)
        }
    }

    /**
     * Create a section header item from the given item
     */
    private fun getSectionCallLogItem(item: VoicemailItem): VoicemailItem {
        Timber.d("title " + item.dateText)
        // The copy passes the item's dateText as dateSection, so the header's sectionDate is
        // non-null, which is how deletionDone tells headers from entries.
        return VoicemailItem(item.conversation, item.message, item.attachment, item.dateText)
    }

    /**
     * Build a voicemail item from the current cursor row, queuing unread messages to be marked as read
     */
    private fun getCallLogItemFromCursor(cursor: Cursor): VoicemailItem {
        // The code reads indices 0-7 as conversation columns, 8-16 as message columns and 17-20 as
        // attachment columns, so a column added to any of these tables shifts every later index.
        val conversation = Conversation(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getInt(7) != 0)
        // Entities built from raw columns are not loaded through a DAO, so the default DAO session
        // is attached here by hand.
        conversation.__setDaoSession(DatabaseManager.getDefaultInstance()?.daoSession)
        val messageId = cursor.getLong(8)
        val message = Message(messageId, cursor.getString(9), cursor.getString(10), Date(cursor.getLong(11)), cursor.getInt(12), cursor.getString(13), cursor.getLong(14), cursor.getLong(15), cursor.getLong(16))
        message.__setDaoSession(DatabaseManager.getDefaultInstance()?.daoSession)

        // Index 18 is not read; the type is given as the literal that the query's WHERE clause
        // already restricts rows to.
        val attachment = Attachment(cursor.getLong(17), "voicemail", cursor.getString(19), cursor.getString(20), messageId)
        // Statuses are compared by enum ordinal, so any status ordered at or before RECEIVED
        // counts as unread; message.status must be non-null or this throws.
        if (message.status!! <= Message.MessageStatus.RECEIVED.ordinal) {
            messagesToMarkAsRead.add(message)
        } else {
            Timber.d("STATUS > " + message.status)
        }
        return VoicemailItem(conversation, message, attachment)
    }

    /**
     * Load data
     */
    fun reload(adapter: VoicemailLogRecyclerViewAdapter? = null) {
        // Returns early, leaving voicemails and the adapter untouched, when no database is
        // available.
        var cursor = db?.rawQuery(query, arrayOf()) ?: return

        // The capacity is only a size hint; headers make the final list longer than the row count.
        voicemails = ArrayList(cursor.count)

        if (cursor.moveToFirst() && cursor.count > 0) {
            var callCursorItem: VoicemailItem? = null

            do {
                val item = getCallLogItemFromCursor(cursor)
                // A header is added before the first row and whenever dateText differs from the
                // previous row's. For example, dates A, A, B give header A, item, item, header B,
                // item.
                if (callCursorItem == null || !item.dateText.equals(callCursorItem.dateText, false)) {
                    voicemails.add(getSectionCallLogItem(item))
                }

                voicemails.add(item)

                callCursorItem = item
            } while (cursor.moveToNext())
        }
        cursor.close()
        // Runs after all rows are read, so the queue holds every unread message from this load.
        markAsMessagesRead()
        adapter?.notifyDataSetChanged()
    }

    /**
     * position is one more than the list index of the removed entry: the entry is
     * voicemails[position - 1], and the row before it, voicemails[position - 2], is checked as its
     * header.
     */
    fun deletionDone(voicemailLogAdapter: VoicemailLogRecyclerViewAdapter, position: Int) {
        val item = voicemails[position - 1]
        val header = voicemails[position - 2]
        // The header goes too only when it sits directly before the entry and the entry is last in
        // the list or followed by another header. For example, [H, A, H, B] with position 4
        // removes the second H and B and notifies two rows from index 3.
        if (header.sectionDate != null && (voicemails.size == position || voicemails[position].sectionDate != null)) {    // is last conversation for section, remove it as well
            // Last item of section or list, header should disappear too
            voicemails.remove(header)
            voicemails.remove(item)
            voicemailLogAdapter.notifyItemRangeRemoved(position - 1, 2)
        } else {
            // Otherwise only the entry is removed, and the adapter is notified at position.
            voicemails.removeAt(position - 1)
            voicemailLogAdapter.notifyItemRemoved(position)
        }
    }

    fun deleteVoicemail(item: VoicemailItem) {
        // Deletes only this item's message on the backend; the local list is changed separately
        // through deletionDone.
        item.conversation.deleteOnBackend(getApplication<Application>(), listOf(item.message), R.string.deleting_voicemail)
    }

    /**
     * Check whether current user has his premium versions
     */
    fun isUserPremium(): Boolean {
        return userRepository.hasPremium()
    }

    /**
     * Parcelable voicemail entry: conversation, message, attachment and section date
     */
    class VoicemailItem : Parcelable {

        val conversation: Conversation
        val message: Message
        val attachment: Attachment
        /**
         * Formatted from message.date on construction; the parcel constructor overwrites it with
         * the value that was written.
         */
        var dateText: String?
            private set
        /**
         * Non-null only for header items.
         */
        val sectionDate: String?

        constructor(conversation: Conversation, message: Message, attachment: Attachment, dateSection: String? = null) {
            this.conversation = conversation
            this.message = message
            this.attachment = attachment
            this.sectionDate = dateSection
            dateText = DateUtils2.formatDate(TextMeUp.getShared().resources, message.date)
        }

        /**
         * Reads fields in the order writeToParcel writes them: conversation, message, attachment,
         * sectionDate, then dateText. Changing one order without the other corrupts the read.
         */
        constructor(parcelIn: Parcel) : this(
            parcelIn.readParcelable<Parcelable>(Conversation::class.java.classLoader) as Conversation,
            parcelIn.readParcelable<Parcelable>(Message::class.java.classLoader) as Message,
            parcelIn.readParcelable<Parcelable>(Attachment::class.java.classLoader) as Attachment,
            parcelIn.readString()
        ) {
            // Replaces the date just computed from message.date with the value stored in the
            // parcel.
            dateText = parcelIn.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(conversation, flags)
            dest.writeParcelable(message, flags)
            dest.writeParcelable(attachment, flags)
            dest.writeString(sectionDate)
            dest.writeString(dateText)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VoicemailItem> {
            override fun createFromParcel(parcel: Parcel): VoicemailItem {
                return VoicemailItem(parcel)
            }

            override fun newArray(size: Int): Array<VoicemailItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
