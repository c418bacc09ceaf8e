/*
 * Builds the call history list shown in the call log screen from a SQL join of conversations,
 * messages and calls, newest first, optionally filtered by call type. loadCallLogs walks the
 * cursor, turns each row into a CallLogItem through itemFromCursor, inserts header copies between
 * dates and folds consecutive rows of the same conversation into one item. While rows are read,
 * unread missed-call messages collect in pendingMessages, which sendReadStatus flushes at the end
 * of each load. Every change to callLogs then posts an empty-state event on the bus through
 * postEvent, and the adapter passed in, if any, is notified.
 */
package com.renrofen.textme3.calllog;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.util.DateFormatUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Call;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.DaoMaster;
import com.renrofen.textme3.database.gen.Message;
import com.renrofen.textme3.database.gen.MessageDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.d.b.k;
import kotlin.h.f;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallLogViewModel extends AndroidViewModel {

    /**
     * Rows must come ordered by message date, descending, because loadCallLogs only groups and
     * merges rows that are next to each other.
     */
    @NotNull
    private String query = "select * from conversation join message on message.conversation_id = conversation.id " +
            "join call on call.ID = message.call_id order by message.date desc;";

    /**
     * Empty because the default query has no placeholder; the constructor replaces both fields
     * together when a type filter is given.
     */
    @NotNull
    private String[] queryArgs = new String[0];

    private SQLiteDatabase database;
    @NotNull
    private ArrayList<CallLogItem> callLogs;

    /**
     * Filled by itemFromCursor during a load and replaced with a fresh list by sendReadStatus, so
     * each message is reported at most once per load.
     */
    @NotNull
    private ArrayList<Message> pendingMessages;

    private boolean notifyEnabled;

    public CallLogViewModel(@NotNull Application application, @Nullable String type) {
        super(application);
        DaoMaster daoMaster = Database.getShared(application).getDaoMaster();
        this.database = daoMaster.getDatabase();
        this.callLogs = new ArrayList<>(0);
        this.pendingMessages = new ArrayList<>(0);
        this.notifyEnabled = true;

        // A null type keeps the unfiltered query; any other value is bound to the single
        // placeholder in the filtered query.
        if (type != null) {
            this.query = "select * from conversation join message on message.conversation_id = conversation.id " +
                    "join call on call.ID = message.call_id where call.type = ? order by message.date desc;";
            this.queryArgs = new String[]{type};
        }
        // Loads right away with no adapter, so the first fill only posts the empty-state event.
        this.loadCallLogs(null);
    }

    @NotNull
    public final ArrayList<CallLogItem> getCallLogs() {
        return this.callLogs;
    }

    /**
     * An item is either a header row, whose header holds its date text, or a call row with a null
     * header; a call row starts with its own message and call in messages and calls, and merge
     * appends more.
     */
    public static final class CallLogItem implements Parcelable {
        @NotNull
        private Conversation conversation;
        @NotNull
        private Message message;
        @NotNull
        private Call call;
        @Nullable
        private String header;

        @Nullable
        private String dateText;
        @NotNull
        private ArrayList<Message> messages;
        @NotNull
        private ArrayList<Call> calls;

        public CallLogItem(@NotNull Conversation conversation, @NotNull Message message, @NotNull Call call, @Nullable String date) {
            super();
            this.conversation = conversation;
            this.message = message;
            this.call = call;
            this.header = date;
            // The date text comes from the message date and is the grouping key loadCallLogs uses
            // for headers and merges.
            this.dateText = DateFormatUtils.formatDate(TextMeUp.getShared().getResources(), message.getDate());
            this.messages = new ArrayList();
            this.calls = new ArrayList();
            this.messages.add(this.message);
            this.calls.add(this.call);
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @NotNull
        public final Conversation getConversation() {
            return this.conversation;
        }

        @NotNull
        public final Message getMessage() {
            return this.message;
        }

        @NotNull
        public final Call getCall() {
            return this.call;
        }

        @Nullable
        public final String getHeader() {
            return this.header;
        }

        @Nullable
        public final String getDateText() {
            return this.dateText;
        }

        @NotNull
        public final ArrayList<Message> getMessages() {
            return this.messages;
        }

        @NotNull
        public final ArrayList<Call> getCalls() {
            return this.calls;
        }

        // Parcelling

        public CallLogItem(@NotNull Parcel readParcel) {
            // Reads fields in exactly the order writeToParcel writes them, so the two must change
            // together.
            this(
                    (Conversation) readParcel.readParcelable(Conversation.class.getClassLoader()),
                    (Message) readParcel.readParcelable(Message.class.getClassLoader()),
                    (Call) readParcel.readParcelable(Call.class.getClassLoader()),
                    (String) readParcel.readString());

            // Replaces the date text, messages and calls that the chained constructor computed,
            // restoring the parcelled values rather than a reformatted date and single-entry
            // lists.
            this.dateText = (String) readParcel.readString();

            ArrayList messageProvider = new ArrayList();
            readParcel.readTypedList(messageProvider, (Parcelable.Creator<Message>) Message.CREATOR);
            this.messages = messageProvider;

            ArrayList callProvider = new ArrayList();
            readParcel.readTypedList(callProvider, Call.CREATOR);
            this.calls = callProvider;
        }

        public final void merge(@NotNull CallLogItem logItem) {
            this.messages.add(logItem.message);
            this.calls.add(logItem.call);
        }

        @Override
        public void writeToParcel(@NotNull Parcel writeParcel, int flags) {
            writeParcel.writeParcelable(this.conversation, flags);
            writeParcel.writeParcelable(this.message, flags);
            writeParcel.writeParcelable(this.call, flags);
            writeParcel.writeString(this.header);
            writeParcel.writeString(this.dateText);
            writeParcel.writeTypedList(this.messages);
            writeParcel.writeTypedList(this.calls);
        }

        public static final class CallLogItemCreator implements Parcelable.Creator {

            private CallLogItemCreator() {
            }

            @Override
            public Object createFromParcel(Parcel source) {
                return this.createItem(source);
            }

            @Override
            public Object[] newArray(int size) {
                return this.newItemArray(size);
            }

            @NotNull
            public CallLogItem createItem(@NotNull Parcel source) {
                return new CallLogItem(source);
            }

            @NotNull
            public CallLogItem[] newItemArray(int size) {
                return new CallLogItem[size];
            }
        }

        /**
         * Android finds the parcel factory through this static CREATOR field.
         */
        public static final CallLogItemCreator CREATOR = new CallLogItemCreator();
    }

    private final void sendReadStatus() {
        // Only runs when something was loaded and at least one message is waiting. The update goes
        // through the first item's conversation for all pending messages.
        if(this.callLogs.size() > 0 && this.pendingMessages.size() > 0) {
            (this.callLogs.get(0).getConversation()).updateMessagesStatus(TextMeUp.getAppContext(), (List) this.pendingMessages, Message.MessageStatus.READ,
                    4, -1);
            this.pendingMessages = new ArrayList(0);
        }
    }

    private final CallLogItem copyItem(CallLogItem item) {
        // Passing the date text as the header argument is what makes the copy a header row; it
        // shares the same conversation, message and call objects.
        return new CallLogItem(item.getConversation(), item.getMessage(),
                item.getCall(), item.getDateText());

    }

    private final CallLogItem itemFromCursor(Cursor cursor) {
        // Column indexes follow the select * join order: conversation columns 0 to 7, message
        // columns 8 to 16, call columns 17 to 19. Any schema change shifts them.
        long idConv = cursor.getLong(0);
        String remoteId = cursor.getString(1);
        String localId = cursor.getString(2);
        String name = cursor.getString(3);
        long messageId = cursor.getLong(4);
        long simCardId = cursor.getLong(5);
        long phonenumberId = cursor.getLong(6);
        boolean muted = cursor.getInt(7) != 0;
        Conversation conversation = new Conversation(idConv, remoteId, localId, name, messageId, simCardId, phonenumberId, muted);
        conversation.attachDao(Database.getShared().getDaoSession());

        long idMsg = cursor.getLong(8);
        String remoteIdMsg = cursor.getString(9);
        String body = cursor.getString(10);
        Date date = new Date(cursor.getLong(11));
        int status = cursor.getInt(12);
        String data = cursor.getString(13);
        long convId = cursor.getLong(14);
        long senderId =  cursor.getLong(15);
        long callId =  cursor.getLong(16);
        Message msg = new Message(idMsg, remoteIdMsg, body, date, status, data, convId, senderId, callId);
        msg.setDaoSession(Database.getShared().getDaoSession());

        long idCall = cursor.getLong(17);
        int duration = cursor.getInt(18);
        String type = cursor.getString(19);
        Call call = new Call(idCall , duration, type);

        // A message at or below the RECEIVED ordinal counts as unread, so for example a RECEIVED
        // missed call is queued while statuses above it are only logged.
        if (call.isMissed() &&  // Only update missed calls
                msg.getStatus().compareTo(Message.MessageStatus.RECEIVED.ordinal()) <= 0) { // Check if the message status is not read yet

            this.pendingMessages.add(msg);

        } else {
            Log.d("Model", "STATUS > " +msg.getStatus());
        }
        // Call rows get a null header; only copies made by copyItem carry one.
        return new CallLogItem(conversation, msg, call, null);
    }

    public final void deleteCallHistory(){
        // Does nothing on an empty list. Otherwise the messages returned by the CallId query are
        // deleted through the first item's conversation, with the deleting_call_history string
        // passed along.
        if(this.callLogs.size() > 0) {
            Conversation firstConv = callLogs.get(0).getConversation();
            List<Message> messages = Database.getShared().getMessageDao().e().a(MessageDao.Properties.CallId.a(), new de.greenrobot.dao.c.k[0]).a().c();
            firstConv.deleteMessages(TextMeUp.getAppContext(), messages, R.string.deleting_call_history, 3);
        }

    }

    public final void clearHistory(@Nullable CallLogRecyclerViewAdapter adapter) {
        // Keyed by conversation id, so a conversation that appears in many items is handled once.
        HashMap conversationMap = new HashMap();

        for (CallLogViewModel.CallLogItem item : this.callLogs) {
            conversationMap.put(item.getConversation().getConversationId(), item.getConversation());
        }

        for (Conversation loopItem : (Collection<Conversation>) conversationMap.values()) {
            // Each distinct conversation gets queryLastMessage(false) before the whole set is
            // handed to the conversation DAO.
            loopItem.queryLastMessage(false);
        }

        Database.getShared().getConversationDao().c((Iterable) conversationMap.values());
        // Clears the list before posting the empty state, so the event reports an empty log.
        this.callLogs = new ArrayList(0);
        postEmptyState();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        postEvent(TextMeUp.getBus(), new HistoryClearedCallback(adapter));
    }

    public final void loadCallLogs(@Nullable CallLogRecyclerViewAdapter adapter) {
        // Holds the last call row added, never a header copy, so merges always go into a real
        // item.
        final CallLogItem[] last = {null};
        Cursor cursor = this.database.rawQuery(this.query, this.queryArgs);
        int size = cursor.getCount();
        this.callLogs = new ArrayList(size);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                CallLogViewModel.CallLogItem item = this.itemFromCursor(cursor);
                // A copy of the item carrying its date text serves as the header of a new day
                if (last[0] == null || (!f.a(item.getDateText(), last[0].getDateText(), false, 2, null))) {
                    this.callLogs.add(this.copyItem(item));
                }

                // Merging needs both the same conversation row id as last and the same date text.
                // For example, two calls from one conversation on one day become a single item
                // with two messages, while a different conversation in between starts a new item.
                if ((last[0] != null) && (k.a(last[0].getConversation().getRowId(), item.getConversation().getRowId())) && (f.a(item.getDateText(), last[0].getDateText(), false, 2, null))) {
                    last[0].merge(item);
                } else {
                    this.callLogs.add(item);
                    last[0] = item;
                }
            } while(cursor.moveToNext());
        }
        cursor.close();

        // Runs after the cursor is closed so the status update covers every unread missed call
        // found in this load.
        this.sendReadStatus();
        this.postEmptyState();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Posts true when any item remains and false on an empty list. notifyEnabled is only set, to
     * true, in the constructor.
     */
    public final void postEmptyState() {
        if (notifyEnabled) {
            postEvent(TextMeUp.getBus(), new CallLogEvents.CallLogChanged(this.callLogs.size() > 0));
        }
    }

    public final void removeItem(@NotNull CallLogRecyclerViewAdapter callLogRecyclerViewAdapter, int position) {
        // Adapter positions are one ahead of list indexes here, so the item at index position - 1
        // is the one removed. position must be at least 2, since index position - 2 is read.
        if (!this.callLogs.isEmpty()) {
            CallLogItem itemToBeDeleted = (CallLogItem)this.callLogs.get(position - 1);
            CallLogItem pendingHeader = (CallLogItem)this.callLogs.get(position - 2);
            // When the row before is a header and nothing follows in the same day, because the
            // list ends or the next row is a header, the header is removed with the item so no
            // empty date group is left.
            if(pendingHeader.getHeader() != null && (this.callLogs.size() == position || this.callLogs.get(position).getHeader() != null)) {
                this.callLogs.remove(pendingHeader);
                this.callLogs.remove(itemToBeDeleted);
                callLogRecyclerViewAdapter.notifyItemRangeRemoved(position - 1, 2);
            } else {
                this.callLogs.remove(position - 1);
                callLogRecyclerViewAdapter.notifyItemRemoved(position);
            }

        }

        this.postEmptyState();
    }

    // Posts the event on the bus only when the Otto SDK is enabled, measuring the call
    public static void postEvent(com.squareup.b.b bus, Object event) {
        // The same signature string is logged, passed to startMeasure and to stopMeasure, so the
        // measurement pairs match up.
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

}
