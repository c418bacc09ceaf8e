/*
 * Reads voicemail rows from the app's SQLite database with one join query and turns each row into
 * a VoicemailItem that holds its Conversation, Message and Attachment. loadVoicemails rebuilds the
 * list that an adapter reads through getVoicemails. Header items, which are copies whose group key
 * is set to the date text, are placed in front of the rows. removeItem edits that list in step
 * with the adapter and also drops a header once no row is left under it. deleteVoicemail removes
 * the message from storage but leaves the list unchanged. VoicemailItem is Parcelable and writes
 * and reads its five fields in one fixed order.
 */
package com.renrofen.textme3.voicemaillog;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.renrofen.sdk.base.application.AbstractBaseApplication;
import com.renrofen.sdk.util.DateFormatUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.DaoMaster;
import com.renrofen.textme3.database.gen.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.a.h;
import kotlin.h.f;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VoicemailLogViewModel extends AndroidViewModel {

    /**
     * The raw SQLiteDatabase comes from the shared AppDatabase's DaoMaster. Both lists start
     * empty, and loadVoicemails runs with a null adapter, so the list is already filled when a
     * view first asks for it and no adapter is notified.
     */
    public VoicemailLogViewModel(@NotNull Application application) {
        super(application);
        AppDatabase db = AppDatabase.getShared(application);
        DaoMaster daoMaster = db.getDaoMaster();
        database = daoMaster.getDatabase();
        voicemails = new ArrayList<>(0);
        receivedMessages = new ArrayList<>(0);

        loadVoicemails((VoicemailLogAdapter) null);
    }

    /**
     * Returns the field itself, not a copy. loadVoicemails assigns a new list to the field, so a
     * caller that kept the old reference goes on seeing the old contents.
     */
    @NotNull
    public final ArrayList<VoicemailItem> getVoicemails() {
        return voicemails;
    }

    /**
     * Keeps only voicemail attachments, one row per attachment name, newest message date first.
     * itemFromCursor reads this select * result by position: conversation columns 0 to 7, message
     * columns 8 to 16, attachment columns from 17. A column added to any of these tables shifts
     * the indexes that follow it.
     */
    @NotNull
    private String voicemailQuery = "select * from conversation join message on message.conversation_id = conversation.id "
            + "join attachment on attachment.message_id = message.id "
            + " where " + "attachment.type = 'voicemail' group by attachment.name order by message.date desc;";

    /**
     * Holds header copies (group key set) and voicemail rows (group key null) in query order.
     * removeItem relies on that order.
     */
    private ArrayList<VoicemailItem> voicemails;

    /**
     * Gets the message of each loaded row whose status ordinal is at most RECEIVED. Each load
     * appends to it, and this class never clears it.
     */
    private ArrayList<Message> receivedMessages;

    /**
     * The copy shares the same Conversation, Message and Attachment objects as the row, so the
     * header and its first row point at the same entities. The constructor formats dateText again
     * from the shared message date, so both items show the same text.
     */
    private VoicemailItem copyItem(VoicemailItem item) {
        VoicemailItem copy;

        Conversation conversation = item.getConversation();
        Message message = item.getMessage();
        Attachment attachment = item.getAttachment();
        // The copy serves as a date header: its group key is the item's date text
        String groupKey = item.getDateText();

        copy = new VoicemailItem(conversation, message, attachment, groupKey);
        return copy;
    }

    /**
     * Builds new entity objects from one joined row by column index, so the indexes must follow
     * the query's column order. Column 18 (attachment type) is not read, because the query already
     * keeps only 'voicemail'. The local path is set to an empty string instead of being read.
     */
    private VoicemailItem itemFromCursor(Cursor cursor) {

        VoicemailItem item = null;

        long conversationId = cursor.getLong(0);
        String conversationUUID = cursor.getString(1);
        String conversationName = cursor.getString(2);
        String thumbnail = cursor.getString(3);
        long lastMessageId = cursor.getLong(4);
        long propertyId = cursor.getLong(5);
        long phoneNumberId = cursor.getLong(6);
        boolean read = cursor.getInt(7) != 0;

        Conversation conversation = new Conversation((long) conversationId,
                (String) conversationUUID, (String) conversationName, (String) thumbnail,
                (long) lastMessageId, (long) propertyId, (long) phoneNumberId,
                (boolean) read);

        // This Conversation is built with new rather than loaded through the session, so the
        // shared session is attached here. deleteVoicemail later calls deleteMessages on this
        // object.
        conversation.attachDao(AppDatabase.getShared().getDaoSession());

        long messageId = cursor.getLong(8);
        String messageUUID = cursor.getString(9);
        String messageBody = cursor.getString(10);
        // The stored value is passed to Date(long), so it is taken as milliseconds since the
        // epoch.
        Date timestamp = new Date(cursor.getLong(11));
        int messageSatus = (int) cursor.getInt(12);
        String location = cursor.getString(13);

        long userId = cursor.getLong(14);
        long callId = cursor.getLong(15);
        long messageConversationId = cursor.getLong(16);

        Message message = new Message((long) messageId,
                (String) messageUUID, (String) messageBody,
                (Date) timestamp, (int) messageSatus,
                (String) location, (long) userId,
                (long) callId, (long) messageConversationId);

        message.setDaoSession(AppDatabase.getShared().getDaoSession());

        long attachmentId = cursor.getLong(17);
        String attachmentType = "voicemail";
        String attachmentName = cursor.getString(19);
        String attachmentLocalPath = "";
        long attachmentMessageId = messageId;

        Attachment attachment = new Attachment(attachmentId, attachmentType, attachmentName, attachmentLocalPath, attachmentMessageId);

        // Statuses are compared by ordinal, so this test depends on the declaration order of
        // MessageStatus. Any status above RECEIVED is only logged.
        if (message.getStatus() <= Message.MessageStatus.RECEIVED.ordinal()) {
            receivedMessages.add(message);
        } else {
            Log.d("Model", "STATUS > " + message.getStatus());
        }

        // Rows get a null group key. Only copies made by copyItem carry one, and removeItem uses
        // that difference to tell headers from rows.
        item = new VoicemailItem(conversation, message, attachment, null);

        return item;
    }

    /**
     * Raw handle used by loadVoicemails through rawQuery.
     */
    private SQLiteDatabase database;

    /**
     * Runs the query on the calling thread and replaces the whole list. A header copy goes in
     * front of the first row and in front of any row that the date check separates from the row
     * before it. For example, rows dated A, A, B give [header A, row, row, header B, row], five
     * entries. The adapter, if one is given, gets a single full data-set change.
     */
    public final void loadVoicemails(@Nullable VoicemailLogAdapter voicemailLogAdapter) {

        VoicemailItem previousItem = (VoicemailItem) null;

        Cursor cursor = database.rawQuery(voicemailQuery, new String[0]);
        int itemCount = cursor.getCount();
        // The row count only sets the starting capacity. Headers make the list longer than the
        // number of rows.
        voicemails = new ArrayList(itemCount);

        // moveToFirst returns false for an empty result, so an empty query leaves an empty list.
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                VoicemailItem item = itemFromCursor(cursor);
                // A header item is inserted whenever the date text changes
                if (previousItem == null || !f.a(item.getDateText(), previousItem.getDateText(), false, 2, (Object) null)) {
                    voicemails.add(copyItem(item));
                }
                voicemails.add(item);

                //Gets the previous item
                previousItem = item;

            } while (cursor.moveToNext());
        }

        cursor.close();

        if (voicemailLogAdapter != null) {
            voicemailLogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The position is one greater than the list index: the row is at position - 1 and the entry
     * before it at position - 2. This matches an adapter that shows one extra item ahead of the
     * list. A row always has a header before it, so its index is at least 1 and the position at
     * least 2.
     */
    public final void removeItem(@NotNull VoicemailLogAdapter voicemailLogAdapter, int itemToBeDeletedPosition) {
        Intrinsics.checkParameterIsNotNull(voicemailLogAdapter, "voicemailLogAdapter");
        VoicemailItem item = voicemails.get(itemToBeDeletedPosition - 1);
        VoicemailItem previousItem = voicemails.get(itemToBeDeletedPosition - 2);

        // The header is removed too when the entry before the row is a header and the entry after
        // it is either the end of the list or another header, meaning the row was the only one for
        // its date. Example: list [H1, R1, H2, R2] with position 2 gives R1 at index 1 and H1 at
        // index 0. Index 2 holds H2, whose key is set, so H1 and R1 are removed and adapter
        // positions 1 and 2 are reported.
        if (previousItem.getGroupKey() != (String) null && (voicemails.size() == itemToBeDeletedPosition || voicemails.get(itemToBeDeletedPosition).getGroupKey() != (String) null)) {

            // Both entries are removed by object, not by index, so removing the header first does
            // not move the row to the wrong slot.
            voicemails.remove(previousItem);
            voicemails.remove(item);

            //Removes previous and selected item
            voicemailLogAdapter.notifyItemRangeRemoved(itemToBeDeletedPosition - 1, 2);
        } else {

            // Removes by list index, and the adapter is told position, which is that index plus
            // one.
            voicemails.remove(itemToBeDeletedPosition - 1);

            //Removes selected item
            voicemailLogAdapter.notifyItemRemoved(itemToBeDeletedPosition);

        }
    }

    /**
     * Deletes only the stored message, through the item's Conversation, and shows the
     * deleting_voicemail string resource. The voicemails list is not changed here, so the caller
     * must also call removeItem.
     */
    public final void deleteVoicemail(@NotNull VoicemailItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        item.getConversation().deleteMessages(TextMeUp.getAppContext(),
                (List) h.b(new Message[]{item.getMessage()}), R.string.deleting_voicemail);
    }

    /**
     * Holds one row's three entities, a group key that is non-null only on header copies, and a
     * dateText. The first constructor formats dateText from the message date using the
     * application's resources.
     */
    public static final class VoicemailItem implements Parcelable {
        @NotNull
        private Conversation conversation;
        @NotNull
        private Message message;
        @NotNull
        private Attachment attachment;
        @Nullable
        private String groupKey;
        @Nullable
        private String dateText;
        /**
         * Android finds this static field by its name, CREATOR, when it rebuilds items from a
         * Parcel.
         */
        public static final VoicemailItem.VoicemailItemCreator CREATOR = new VoicemailItem.VoicemailItemCreator((DefaultConstructorMarker) null);

        @NotNull
        public final Conversation getConversation() {
            return this.conversation;
        }

        @NotNull
        public final Message getMessage() {
            return this.message;
        }

        @NotNull
        public final Attachment getAttachment() {
            return this.attachment;
        }

        @Nullable
        public final String getGroupKey() {
            return this.groupKey;
        }

        @Nullable
        public final String getDateText() {
            return this.dateText;
        }

        public VoicemailItem(@NotNull Conversation conversation, @NotNull Message message, @NotNull Attachment attachment, @Nullable String groupKey) {
            Intrinsics.checkParameterIsNotNull(conversation, "conversation");
            Intrinsics.checkParameterIsNotNull(message, "message");
            Intrinsics.checkParameterIsNotNull(attachment, "attachment");
            this.conversation = conversation;
            this.message = message;
            this.attachment = attachment;
            this.groupKey = groupKey;
            AbstractBaseApplication application = TextMeUp.getShared();
            Intrinsics.checkExpressionValueIsNotNull(application, "TextMeUp.getShared()");
            // dateText is computed once, here. It needs TextMeUp.getShared() to be non-null, and
            // it does not change if the message date changes later.
            this.dateText = DateFormatUtils.formatDate(application.getResources(), this.message.getDate());
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. dateText comes from the
         * parcel and is not formatted again, so this path never reads the application.
         */
        public VoicemailItem(@NotNull Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            Parcelable parcelable = parcel.readParcelable(Conversation.class.getClassLoader());
            Intrinsics.checkExpressionValueIsNotNull(parcelable, "parcel.readParcelable(Co…::class.java.classLoader)");
            Conversation conversation = (Conversation) parcelable;
            parcelable = parcel.readParcelable(Message.class.getClassLoader());
            Intrinsics.checkExpressionValueIsNotNull(parcelable, "parcel.readParcelable(Me…::class.java.classLoader)");
            Message message = (Message) parcelable;
            parcelable = parcel.readParcelable(Attachment.class.getClassLoader());
            Intrinsics.checkExpressionValueIsNotNull(parcelable, "parcel.readParcelable(At…::class.java.classLoader)");
            this.conversation = conversation;
            this.message = message;
            this.attachment = (Attachment) parcelable;
            this.groupKey = parcel.readString();
            this.dateText = parcel.readString();
        }

        /**
         * The write order here must match the read order in the Parcel constructor, or the fields
         * come back in the wrong slots.
         */
        public void writeToParcel(@NotNull Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeParcelable((Parcelable) this.conversation, flags);
            parcel.writeParcelable((Parcelable) this.message, flags);
            parcel.writeParcelable((Parcelable) this.attachment, flags);
            parcel.writeString(this.groupKey);
            parcel.writeString(this.dateText);
        }

        /**
         * Zero marks contents with no file descriptors.
         */
        public int describeContents() {
            return 0;
        }

        /**
         * readItem and newItems do the typed work, and createFromParcel and newArray are the
         * untyped Creator methods that pass calls on to them. The marker constructor lets CREATOR
         * be built even though the no-argument constructor is private.
         */
        public static final class VoicemailItemCreator implements Creator {
            private VoicemailItemCreator() {
            }

            public VoicemailItemCreator(DefaultConstructorMarker marker) {
                this();
            }

            @NotNull
            public VoicemailLogViewModel.VoicemailItem readItem(@NotNull Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "parcel");
                return new VoicemailLogViewModel.VoicemailItem(parcel);
            }

            @NotNull
            public VoicemailLogViewModel.VoicemailItem[] newItems(int size) {
                return new VoicemailLogViewModel.VoicemailItem[size];
            }

            public Object[] newArray(int size) {
                return (Object[]) this.newItems(size);
            }

            public Object createFromParcel(Parcel parcel) {
                return (Object) this.readItem(parcel);
            }
        }
    }
}
