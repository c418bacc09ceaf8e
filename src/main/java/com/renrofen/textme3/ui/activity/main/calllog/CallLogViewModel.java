/*
 * Loads the call log from the local database with one raw SQL join of conversations, messages and
 * calls, and turns the rows into a flat list of section headers and grouped call rows for a
 * recycler adapter. reload runs the SQL in query against db, builds each item through
 * getCallLogItenFromCursor and queues unread missed calls, which markAsMessagesRead then reports
 * to the backend. setCallType rewrites the query and reloads. clearCallHistoryDone, deletionDone
 * and updateConversation change callLogs after backend or sync results, and the first two call
 * toggleClearHistoryMenuItemVisibility. The adapter is passed in on each call and never held.
 */
package com.renrofen.textme3.ui.activity.main.calllog;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import ads.BannerAd;
import adsettings.AdSettings2;
import com.renrofen.ads.data.repository.AdsRepository;
import com.renrofen.freetone.R;
import com.renrofen.settings.model.response.user.SettingsResponse;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.db.dao.DaoMaster;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.entity.Call;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.call_log.CallLogItem;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse;
import com.renrofen.textme3.ui.activity.main.calllog.adapter.CallLogRecyclerViewAdapter;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public final class CallLogViewModel extends AndroidViewModel {

    private final SettingsRepository userRepository;
    private final AdsRepository adsRepository;
    private final User user;
    /**
     * SQL that reload runs: either the unfiltered join or, after setCallType, a join limited to
     * one call type, ordered newest message first.
     */
    private String query;
    /**
     * Stays null when the database manager or its DaoMaster is missing, and reload then does
     * nothing.
     */
    private SQLiteDatabase db;
    /**
     * Flat list the adapter indexes, with header copies and call rows interleaved in display
     * order.
     */
    private ArrayList<CallLogItem> callLogs;
    /**
     * Unread missed-call messages gathered during the last load, replaced with a new list once
     * they are sent.
     */
    private ArrayList<Message> messagesToMarkAsRead;
    String callType;
    /**
     * When false, toggleClearHistoryMenuItemVisibility posts nothing.
     */
    private boolean sendToggleClearHistoryMenuItemVisibilityEvent;

    @Inject
    public CallLogViewModel(Application application, SettingsRepository userRepository, AdsRepository adsRepository) {
        super(application);
        this.userRepository = userRepository;
        this.adsRepository = adsRepository;
        this.user = userRepository.getCurrentUser();
        this.query = "select * from conversation join message on message.conversation_id = conversation.id join call on call.ID = message.call_id order by message.date desc;";
        DatabaseManager databaseManager = DatabaseManager.getInstance(application);
        DaoMaster master;
        SQLiteDatabase db;
        // Each lookup can yield null, which leaves db null instead of throwing.
        if (databaseManager != null) {
            master = databaseManager.getDaoMaster();
        } else {
            master = null;
        }
        if (master != null) {
            db = master.getDatabase();
        } else {
            db = null;
        }
        this.db = db;
        this.callLogs = new ArrayList(0);
        this.messagesToMarkAsRead = new ArrayList(0);
        this.sendToggleClearHistoryMenuItemVisibilityEvent = true;
        String callType = this.callType;
        if (callType != null) {
            this.query = "select * from conversation join message on message.conversation_id = conversation.id join call on call.ID = message.call_id where call.type = " + DatabaseUtils.sqlEscapeString(callType) + " order by message.date desc;";
        }
        // Loads once at construction. No adapter exists yet, so only callLogs is filled.
        reload(null);
    }

    public final SettingsRepository getUserRepository() {
        return this.userRepository;
    }

    public final AdsRepository getAdsRepository() {
        return this.adsRepository;
    }

    /** The current user's settings (ad configuration, call log filters, promo). */
    public final SettingsResponse getSettings() {
        AdSettings2 settings = adsRepository.getAdSettings(null);
        // Any other settings type, or no settings, gives null.
        return settings instanceof SettingsResponse ? (SettingsResponse) settings : null;
    }

    /** Whether the settings give the call log's rectangle banner slot an ad unit. */
    public final boolean isMediumRectEnabled(BannerAd banner) {
        // A null banner is never enabled. Otherwise the repository decides from the current
        // settings and the banner's slot.
        return banner != null && adsRepository.isAdPlacementEnabled(getSettings(), banner.getBanner());
    }

    /**
     * A non-null type replaces the query with one limited to that call.type. sqlEscapeString wraps
     * the value in single quotes and doubles any quotes inside it. A null type keeps the earlier
     * query. The reload passes no adapter, so the caller must refresh the view.
     */
    public final void setCallType(String callType) {
        this.callType = callType;
        String currentCallType = this.callType;
        if (currentCallType != null) {
            this.query = "select * from conversation join message on message.conversation_id = conversation.id join call on call.ID = message.call_id where call.type = " + DatabaseUtils.sqlEscapeString(currentCallType) + " order by message.date desc;";
        }
        reload(null);
    }

    public final User getUser() {
        return this.user;
    }

    public final String getQuery() {
        return this.query;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final SQLiteDatabase getDb() {
        return this.db;
    }

    public final void setDb(SQLiteDatabase db) {
        this.db = db;
    }

    public final ArrayList<CallLogItem> getCallLogs() {
        return this.callLogs;
    }

    public final void setCallLogs(ArrayList<CallLogItem> callLogs) {
        this.callLogs = callLogs;
    }

    public final ArrayList<Message> getMessagesToMarkAsRead() {
        return this.messagesToMarkAsRead;
    }

    public final void setMessagesToMarkAsRead(ArrayList<Message> messagesToMarkAsRead) {
        this.messagesToMarkAsRead = messagesToMarkAsRead;
    }

    public final boolean getSendToggleClearHistoryMenuItemVisibilityEvent() {
        return this.sendToggleClearHistoryMenuItemVisibilityEvent;
    }

    public final void setSendToggleClearHistoryMenuItemVisibilityEvent(boolean sendToggleClearHistoryMenuItemVisibilityEvent) {
        this.sendToggleClearHistoryMenuItemVisibilityEvent = sendToggleClearHistoryMenuItemVisibilityEvent;
    }

    /**
     * Sends a READ status for every queued message through the first item's conversation, then
     * starts a new queue. That first item is the header copy, which shares the first row's
     * Conversation. Nothing happens when either list is empty.
     */
    private final void markAsMessagesRead() {
        if (this.callLogs.size() <= 0 || this.messagesToMarkAsRead.size() <= 0) {
            return;
        }
        Conversation conversation = this.callLogs.get(0).getConversation();
        Context context = getApplication();
        conversation.updateStatusOnBackend(context, this.messagesToMarkAsRead, Message.MessageStatus.READ, 4, -1);
        this.messagesToMarkAsRead = new ArrayList(0);
    }

    /**
     * Header copy with the same conversation, message and call. It carries the row's title in the
     * fourth slot, where rows pass null. deletionDone tells headers from rows by that section
     * title.
     */
    private final CallLogItem getSectionCallLogItem(CallLogItem callLogItem) {
        return new CallLogItem(callLogItem.getConversation(), callLogItem.getMessage(), callLogItem.getCall(), callLogItem.getTitle());
    }

    /**
     * Reads columns by position, in the order select * returns them: 0 to 7 for the conversation,
     * 8 to 16 for the message and 17 to 19 for the call. The order of the tables in the join and
     * the column order within each table must match these indexes. Column 11 is the message date
     * in epoch milliseconds, and a nonzero column 7 becomes true.
     */
    private final CallLogItem getCallLogItenFromCursor(Cursor cursor) {
        Conversation conversation = new Conversation(Long.valueOf(cursor.getLong(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), Long.valueOf(cursor.getLong(4)), Long.valueOf(cursor.getLong(5)), Long.valueOf(cursor.getLong(6)), Boolean.valueOf(cursor.getInt(7) != 0));
        DatabaseManager defaultInstance = DatabaseManager.getDefaultInstance();
        // Attaches the default DAO session, or null when there is no default manager.
        conversation.__setDaoSession(defaultInstance != null ? defaultInstance.getDaoSession() : null);
        Message message = new Message(Long.valueOf(cursor.getLong(8)), cursor.getString(9), cursor.getString(10), new Date(cursor.getLong(11)), Integer.valueOf(cursor.getInt(12)), cursor.getString(13), Long.valueOf(cursor.getLong(14)), Long.valueOf(cursor.getLong(15)), Long.valueOf(cursor.getLong(16)));
        DatabaseManager messageDatabaseManager = DatabaseManager.getDefaultInstance();
        message.__setDaoSession(messageDatabaseManager != null ? messageDatabaseManager.getDaoSession() : null);
        Call call = new Call(Long.valueOf(cursor.getLong(17)), Integer.valueOf(cursor.getInt(18)), cursor.getString(19));
        // A missed call whose message status ordinal is at most RECEIVED counts as unread and is
        // queued. The item is returned either way.
        if (call.isMissed() && message.getStatus().intValue() <= Message.MessageStatus.RECEIVED.ordinal()) {
            this.messagesToMarkAsRead.add(message);
        } else {
            Log.d("Model", "STATUS > " + message.getStatus());
        }
        return new CallLogItem(conversation, message, call, null);
    }

    /**
     * Does nothing on an empty list. Otherwise it selects every message with a non-null call id,
     * whatever call type the query filters on, and asks the first item's conversation to delete
     * them on the backend. The list is null when the manager, DAO, builder or built query is
     * missing.
     */
    public final void clearCallHistory() {
        List list;
        if (this.callLogs.size() > 0) {
            DatabaseManager defaultInstance = DatabaseManager.getDefaultInstance();
            MessageDao messageDao;
            QueryBuilder<Message> queryBuilder;
            Query<Message> callQuery = null;
            if (defaultInstance == null || (messageDao = defaultInstance.getMessageDao()) == null || (queryBuilder = messageDao.queryBuilder()) == null) {
                list = null;
            } else {
                Property property = MessageDao.Properties.CallId;
                QueryBuilder<Message> where = queryBuilder.where(property.isNotNull(), new WhereCondition[0]);
                if (where != null) {
                    callQuery = where.build();
                }
                if (callQuery != null) {
                    list = callQuery.list();
                } else {
                    list = null;
                }
            }
            Conversation conversation = this.callLogs.get(0).getConversation();
            Context context = getApplication();
            conversation.deleteOnBackend(context, list, R.string.deleting_call_history, 3);
        }
    }

    /**
     * Keys conversations by conversation id so each one is updated once, refreshes its last
     * message, and writes all of them back in one transaction. callLogs is emptied before the
     * visibility toggle, so the posted event reports false. A null adapter is not notified but is
     * still carried in the ClearHistoryDoneEvent.
     */
    public final void clearCallHistoryDone(CallLogRecyclerViewAdapter callLogRecyclerViewAdapter) {
        HashMap hashMap = new HashMap();
        Iterator it = this.callLogs.iterator();
        while (it.hasNext()) {
            CallLogItem callLogItem = (CallLogItem) it.next();
            hashMap.put(callLogItem.getConversation().getConversationId(), callLogItem.getConversation());
        }
        Iterator conversationIterator = hashMap.values().iterator();
        while (conversationIterator.hasNext()) {
            ((Conversation) conversationIterator.next()).updateLastMessage(false);
        }
        DatabaseManager defaultInstance = DatabaseManager.getDefaultInstance();
        ConversationDao conversationDao;
        if (!(defaultInstance == null || (conversationDao = defaultInstance.getConversationDao()) == null)) {
            conversationDao.updateInTx((Iterable) hashMap.values());
        }
        this.callLogs = new ArrayList(0);
        toggleClearHistoryMenuItemVisibility();
        if (callLogRecyclerViewAdapter != null) {
            callLogRecyclerViewAdapter.notifyDataSetChanged();
        }
        TextMeUp.getBus().post(new ClearHistoryDoneEvent(callLogRecyclerViewAdapter));
    }

    /**
     * With no database nothing changes, not even the adapter. Otherwise callLogs is rebuilt from
     * scratch, then the cursor is closed, queued messages are sent and the menu event is posted
     * before the adapter is notified.
     */
    public final void reload(CallLogRecyclerViewAdapter callLogRecyclerViewAdapter) {
        CallLogItem callLogItem = null;
        SQLiteDatabase database = this.db;
        Cursor cursor = database != null ? database.rawQuery(this.query, new String[0]) : null;
        if (cursor != null) {
            // The capacity is the row count, and headers can push the list past it.
            this.callLogs = new ArrayList(cursor.getCount());
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    // Rows A today, A today, B today and A yesterday become: header today, A
                    // holding two calls, B, header yesterday, A. callLogItem is the last row
                    // added, not the last cursor row, so each cluster keeps folding into its first
                    // row.
                    while (true) {
                        CallLogItem callLogItenFromCursor = getCallLogItenFromCursor(cursor);
                        // a section header precedes each new title
                        if (callLogItem == null || !kotlin.text.StringsKt.equals(callLogItenFromCursor.getTitle(), callLogItem.getTitle(), false)) {
                            // Titles are compared case-sensitively, and two null titles count as
                            // equal.
                            this.callLogs.add(getSectionCallLogItem(callLogItenFromCursor));
                        }
                        // consecutive calls of the same conversation under the same title are grouped
                        if (callLogItem == null || !Objects.equals(callLogItem.getConversation().getId(), callLogItenFromCursor.getConversation().getId()) || !kotlin.text.StringsKt.equals(callLogItenFromCursor.getTitle(), callLogItem.getTitle(), false)) {
                            this.callLogs.add(callLogItenFromCursor);
                            callLogItem = callLogItenFromCursor;
                        } else {
                            // Folds this call into the earlier row, and the new item is not added
                            // on its own.
                            callLogItem.clusterCall(callLogItenFromCursor);
                        }
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                }
            }
            cursor.close();
            // Runs after the loop because getCallLogItenFromCursor fills the queue one row at a
            // time.
            markAsMessagesRead();
            toggleClearHistoryMenuItemVisibility();
            if (callLogRecyclerViewAdapter != null) {
                callLogRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts true when callLogs holds any item, whether header or row.
     */
    public final void toggleClearHistoryMenuItemVisibility() {
        if (this.sendToggleClearHistoryMenuItemVisibilityEvent) {
            TextMeUp.getBus().post(new CallLogTabFragment.OverflowMenuVisibilityEvent(this.callLogs.size() > 0));
        }
    }

    /**
     * position is taken as the adapter position of the removed row, one past its index in
     * callLogs (index = position - 1). A row and its header are both removed when the header has
     * nothing left under it, meaning the next item is another header or the list ends there.
     * Requires position >= 2.
     */
    public final void deletionDone(CallLogRecyclerViewAdapter callLogRecyclerViewAdapter, int position) {
        // On an empty list only the menu event is posted. Otherwise the adapter is used without a
        // null check.
        if (!this.callLogs.isEmpty()) {
            CallLogItem callLogItem = this.callLogs.get(position - 1);
            CallLogItem previousItem = this.callLogs.get(position - 2);
            // For [H1, r1, H2, r2] at position 2, r1 sits at index 1 with H1 before it and the
            // header H2 after it, so H1 and r1 both go. For [H1, r1, r2] at position 2, only r1
            // goes.
            if (!(previousItem.getSectionTitle() == null || (this.callLogs.size() != position && this.callLogs.get(position).getSectionTitle() == null))) {
                this.callLogs.remove(previousItem);
                this.callLogs.remove(callLogItem);
                callLogRecyclerViewAdapter.notifyItemRangeRemoved(position - 1, 2);
            } else {
                this.callLogs.remove(position - 1);
                callLogRecyclerViewAdapter.notifyItemRemoved(position);
            }
        }
        toggleClearHistoryMenuItemVisibility();
    }

    /**
     * Only the first item whose conversation id matches is updated. A header copy shares its row's
     * Conversation, but items built from other cursor rows hold their own instances and keep their
     * old data. With no match there is no update and no notification.
     */
    public final void updateConversation(CallLogRecyclerViewAdapter callLogRecyclerViewAdapter, ConversationResponse conversationResponse) {
        Iterator it = this.callLogs.iterator();
        Object match;
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (Objects.equals(((CallLogItem) match).getConversation().getConversationId(), conversationResponse.getConversationId())) {
                break;
            }
        }
        CallLogItem callLogItem = (CallLogItem) match;
        if (callLogItem != null) {
            conversationResponse.applyTo(callLogItem.getConversation());
            if (callLogRecyclerViewAdapter != null) {
                callLogRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }
}
