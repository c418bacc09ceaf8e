/*
 * Models one chat conversation as a greenDAO entity and holds most of the logic around it. It
 * lazily resolves its last message, property, phone number, messages and participants through an
 * attached DaoSession, syncs itself from backend conversation events, sends new or retried
 * messages, pushes status changes, counts unread messages and exports the history. The relation
 * getters, update, refresh and delete throw DaoException when they must reach the database and
 * attachDao has not set a session. In-memory caches sit beside the persisted columns: cachedTitle,
 * unreadCount (-1 means not yet counted), cachedMessage, cachedOtherParticipant and archiveShared.
 * Methods that change what a cache summarizes also reset it. Outgoing work is built as request
 * objects and passed to ApiRequestSender or the API bus, and progress goes to the UI bus as
 * ProgressDialogConfig instructions.
 */
package com.renrofen.textme3.database.gen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.batch.android.Batch;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.renrofen.sdk.api.core.response.ads.BannerPlacement;
import com.renrofen.sdk.authentication.AccountSessionManager;
import com.renrofen.sdk.base.feature.storage.AppStorage;
import com.renrofen.sdk.ui.dialog.ProgressDialogConfig;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.ContactNormalizer;
import com.renrofen.sdk.util.DateFormatUtils;
import com.renrofen.sdk.util.cache.BitmapCache;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.zip.ZipUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.activity.NewMainActivity;
import com.renrofen.textme3.adapter.inbox.InboxItem;
import com.renrofen.textme3.api.service.ApiRequestSender;
import com.renrofen.textme3.api.service.request.MessageContent;
import com.renrofen.textme3.api.service.request.SendAfterUploadRequest;
import com.renrofen.textme3.api.service.request.SendMessageRequest;
import com.renrofen.textme3.api.service.request.UpdateConversationRequest;
import com.renrofen.textme3.api.service.request.UpdateMessagesStatusRequest;
import com.renrofen.textme3.api.service.response.ApiMessage;
import com.renrofen.textme3.api.service.response.ApiRecipient;
import com.renrofen.textme3.api.service.response.ConversationUpdatedOnBackendEvent;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.event.AnalyticsEvent2;
import com.renrofen.textme3.event.ExportFailedEvent;
import com.renrofen.textme3.util.StorageUtils;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Conversation implements Parcelable {

    /**
     * Log tag, also passed to every ProgressDialogConfig built in this class, so each of those
     * instructions carries this class's name.
     */
    private static final String TAG = Conversation.class.getSimpleName();
    /**
     * Local database key that messages and participants point at. conversationId, by contrast,
     * comes from backend events and can sit on several rows until findMergedByConversationId folds
     * them into one.
     */
    private Long rowId;
    private String conversationId;
    private String subtitle;
    private String title;
    /**
     * Foreign keys for the to-one relations below. Each is paired with a cached* field that
     * records which key the loaded object was fetched for.
     */
    private Long lastMessageId;
    private Long propertyId;
    private Long phoneNumberId;
    /**
     * Holds true or null in practice. toggleMuted stores null instead of false, the parcel
     * constructor only ever sets true, and isMuted reads null as false.
     */
    private Boolean muted;
    private Message lastMessage;
    /**
     * Key that lastMessage was loaded for. When it differs from lastMessageId, getLastMessage
     * queries again.
     */
    private Long cachedLastMessageId;
    private ConversationProperty property;
    private Long cachedPropertyId;
    private PhoneNumber phoneNumber;
    private Long cachedPhoneNumberId;
    private List<Message> messages;
    private List<ConversationParticipant> participants;
    // KEEP FIELDS - put your custom fields here
    public String cachedTitle;
    private boolean pendingSync;
    /**
     * -1 means not counted yet. getUnreadCount fills it on demand, and sync, merge and read
     * operations put it back to -1.
     */
    private long unreadCount = -1;
    /**
     * Newest message from another sender in a group, kept by getLastSender. Sync and merge set it
     * back to null so it is queried again.
     */
    private Message cachedMessage = null;
    /**
     * First participant found who is not the current user, filled by findOtherParticipant. Later
     * calls return it without looking at the participants again.
     */
    private Contact cachedOtherParticipant = null;
    /**
     * Set once exportConversation's archive branch finishes, so deleteExportArchive knows a zip
     * file may exist at the export path.
     */
    private boolean archiveShared = false;
    // KEEP FIELDS END
    private transient DaoSession daoSession;
    private transient ConversationDao conversationDao;

    public Conversation() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each nullable field is preceded
     * by a presence byte, where 1 means a value follows. muted has no value after its byte: 1
     * yields true and 0 leaves it null, so a false muted comes back as null.
     */
    public Conversation(Parcel in) {
        rowId = in.readLong();
        conversationId = in.readString();
        if (in.readByte() == 1) {
            subtitle = in.readString();
        }
        if (in.readByte() == 1) {
            title = in.readString();
        }
        if (in.readByte() == 1) {
            lastMessageId = in.readLong();
        }
        if (in.readByte() == 1) {
            propertyId = in.readLong();
        }
        if (in.readByte() == 1) {
            phoneNumberId = in.readLong();
        }
        if (in.readByte() == 1) {
            muted = true;
        }
    }

    /**
     * Parcelable factory that Android uses to rebuild Conversation instances and arrays from a
     * Parcel.
     */
    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    /**
     * Full-field constructor. The relation caches start empty, so the first access to each
     * relation goes to the database.
     */
    public Conversation(Long rowId, String conversationId, String subtitle, String title, Long lastMessageId, Long propertyId, Long phoneNumberId, Boolean muted) {
        this.rowId = rowId;
        this.conversationId = conversationId;
        this.subtitle = subtitle;
        this.title = title;
        this.muted = muted;
        this.lastMessageId = lastMessageId;
        this.propertyId = propertyId;
        this.phoneNumberId = phoneNumberId;
    }

    /**
     * Must run before any relation getter, update, refresh or delete that needs the database.
     * Passing null detaches both the session and the conversation DAO.
     */
    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        conversationDao = daoSession != null ? daoSession.getConversationDao() : null;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getMuted() {
        return muted;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    public Long getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(Long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public Long getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Long propertyId) {
        this.propertyId = propertyId;
    }

    public Long getPhoneNumberId() {
        return phoneNumberId;
    }

    public void setPhoneNumberId(Long phoneNumberId) {
        this.phoneNumberId = phoneNumberId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Message getLastMessage() {
        // Queries again only when the cached key is unset or differs from lastMessageId. A null
        // foreign key therefore leads to a lookup on every call, because cachedLastMessageId stays
        // null. The lookup runs outside the lock; only the paired assignment of object and key is
        // synchronized, so the two change together.
        Long __key = this.lastMessageId;
        if (cachedLastMessageId == null || !cachedLastMessageId.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MessageDao targetDao = daoSession.getMessageDao();
            Message lastMessageNew = targetDao.c(__key);
            synchronized (this) {
                lastMessage = lastMessageNew;
                cachedLastMessageId = __key;
            }
        }
        return lastMessage;
    }

    /**
     * Sets a to-one relationship, similar to {@link #getLastMessage}, but without making a database roundtrip.
     */
    public void setLastMessage(Message lastMessage) {
        // Sets object, foreign key and cached key together under the lock. The next getLastMessage
        // then sees matching keys and returns this object without a query; passing null clears the
        // key.
        synchronized (this) {
            this.lastMessage = lastMessage;
            lastMessageId = lastMessage == null ? null : lastMessage.getId();
            cachedLastMessageId = lastMessageId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ConversationProperty getProperty() {
        // Same key-comparison cache as getLastMessage, applied to propertyId and the property DAO.
        Long __key = this.propertyId;
        if (cachedPropertyId == null || !cachedPropertyId.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConversationPropertyDao targetDao = daoSession.getConversationPropertyDao();
            ConversationProperty propertyNew = targetDao.c(__key);
            synchronized (this) {
                property = propertyNew;
                cachedPropertyId = __key;
            }
        }
        return property;
    }

    /**
     * Sets a to-one relationship, similar to {@link #getProperty}, but without making a database roundtrip.
     */
    public void setProperty(ConversationProperty property) {
        // Copies property.getId() into propertyId. A property that has no id yet therefore leaves
        // the foreign key null.
        synchronized (this) {
            this.property = property;
            propertyId = property == null ? null : property.getId();
            cachedPropertyId = propertyId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PhoneNumber getPhoneNumber() {
        // Same key-comparison cache as getLastMessage, applied to phoneNumberId and the phone
        // number DAO.
        Long __key = this.phoneNumberId;
        if (cachedPhoneNumberId == null || !cachedPhoneNumberId.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PhoneNumberDao targetDao = daoSession.getPhoneNumberDao();
            PhoneNumber phoneNumberNew = targetDao.c(__key);
            synchronized (this) {
                phoneNumber = phoneNumberNew;
                cachedPhoneNumberId = __key;
            }
        }
        return phoneNumber;
    }

    /**
     * Sets a to-one relationship, similar to {@link #getPhoneNumber}, but without making a database roundtrip.
     */
    public void setPhoneNumber(PhoneNumber phoneNumber) {
        // As in setProperty, the phone number's id becomes both phoneNumberId and the cache key.
        synchronized (this) {
            this.phoneNumber = phoneNumber;
            phoneNumberId = phoneNumber == null ? null : phoneNumber.getId();
            cachedPhoneNumberId = phoneNumberId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted,
     * make changes to the target entity.
     */
    public List<Message> getMessages() {
        // Double-checked loading: the query runs unlocked, and if another thread filled messages
        // in the meantime, that list is kept and this result dropped. The list stays cached until
        // resetMessages, so messages added later are not seen before a reset.
        if (messages == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MessageDao targetDao = daoSession.getMessageDao();
            List<Message> messagesNew = targetDao.queryByConversationId(rowId);
            synchronized (this) {
                if (messages == null) {
                    messages = messagesNew;
                }
            }
        }
        return messages;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetMessages() {
        messages = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted,
     * make changes to the target entity.
     */
    public List<ConversationParticipant> getParticipants() {
        // Same double-checked loading as getMessages, keyed on rowId, and cached until
        // resetParticipants.
        if (participants == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConversationParticipantDao targetDao = daoSession.getConversationParticipantDao();
            List<ConversationParticipant> participantsNew = targetDao.queryByConversationId(rowId);
            synchronized (this) {
                if (participants == null) {
                    participants = participantsNew;
                }
            }
        }
        return participants;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetParticipants() {
        participants = null;
    }

    /**
     * Clears only the cache key, so the next getPhoneNumber reloads by phoneNumberId even when the
     * id has not changed.
     */
    public synchronized void resetPhoneNumberCache() {
        cachedPhoneNumberId = null;
    }

    /**
     * update, refresh and delete work only through the conversation DAO that attachDao set, and
     * throw DaoException without it.
     */
    public void update() {
        if (conversationDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        conversationDao.f(this);
    }

    public void refresh() {
        if (conversationDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        conversationDao.i(this);
    }

    public void delete() {
        if (conversationDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        conversationDao.h(this);
    }

    // KEEP METHODS - put your custom methods here

    public static ConversationResult createOrUpdateFromApi(Context context, DaoSession session, ConversationUpdatedOnBackendEvent evt) {

        // Defaults are useMessages false, which means the event's messages are synced, and
        // updateSubtitle true.
        return createOrUpdateFromApi(context, session, evt, false, true);
    }

    /**
     * Create or update a conversation from a Conversation loaded from the API
     */
    public static ConversationResult createOrUpdateFromApi(Context context, DaoSession session, ConversationUpdatedOnBackendEvent evt,
                                                           boolean useMessages, boolean updateSubtitle) {

        ConversationDao conversationDao = session.getConversationDao();
        ConversationParticipantDao conversationParticipantDao = session.getConversationParticipantDao();
        ContactDao contactDao = session.getContactDao();
        session.getMessageDao();
        PhoneNumberDao phoneNumberDao = session.getPhoneNumberDao();
        ConversationPropertyDao conversationPropertyDao = session.getConversationPropertyDao();

        // Stays null when the event's messages are not processed, and the returned
        // ConversationResult then carries null.
        List<Message> messages = null;

        // Merge conversations duplicate
        Conversation conversation = Conversation.findMergedByConversationId(evt.getConversationId(), session);

        // The event is accepted only if some participant id matches the current user's recipient
        // id, ignoring case. Without a SessionManager no id can match, so the method returns null
        // before the conversation is created or changed.
        boolean isSelfFound = false;

        for (ApiRecipient each : evt.getParticipants()) {

            SessionManager user = SessionManager.getInstance(context);
            if (user != null) {

                if (each.getId() != null) {
                    // The recipient Id matches with the current user Id, we are part of the conversation.
                    if (each.getId().equalsIgnoreCase(user.getRecipientId())) {
                        isSelfFound = true;
                    }
                }

            } else {
                Log.e(TAG, "User is null, unable to compare with recipient");
            }
        }

        // Returning here still leaves in place any duplicate rows already merged by
        // findMergedByConversationId, because the merge runs before this check.
        if (!isSelfFound) {
            // Avoid conversation not intended for the current user
            SessionManager user = SessionManager.getInstance(context);
            if (user != null) {
                Log.e(TAG, user.getRecipientId() + " not in the recipient list");
            } else {
                Log.e(TAG, "User is null, unable to check is in conversation");
            }
            return null;
        }

        // Create the Conversation if needed
        if (conversation == null) {
            // A new row gets only the backend id at this point. Property, title, participants and
            // messages are filled in below, and the row goes to the DAO again at the end.
            conversation = new Conversation();
            conversation.setConversationId(evt.getConversationId());
            conversationDao.e(conversation);
        }

        // Update properties
        ConversationProperty property = conversation.getProperty();
        // A conversation with no property gets a fresh one. mutedUntil keeps its previous value
        // when the event carries none, while hidden and blocked are always overwritten.
        if (property == null) {
            property = new ConversationProperty();
        }
        // Hidden attribute
        property.setHidden(evt.isHidden());
        // Blocked attribute
        property.setBlocked(evt.isBlocked());

        // Muted until
        if (evt.getMutedUntil() != null) {
            Date mutedUntil = DateFormatUtils.parseDate(evt.getMutedUntil());
            property.setMutedUntil(mutedUntil);
        }

        // Set title
        if (evt.canChangeTitle()) {
            // When the backend allows it, the event's title replaces the stored one. Otherwise
            // resolveTitle with force true rebuilds cachedTitle from the current participants
            // before comparing.
            conversation.setTitle(evt.getTitle());
        } else {

            // The title cannot be changed: send the current one back to the backend
            if (conversation.resolveTitle(context, true) != null) {
                // If the local display title differs from the event's title, ignoring case, an
                // UpdateConversationRequest sends the local title back as the title field.
                if (!conversation.getDisplayTitle(context).equalsIgnoreCase(evt.getTitle())) {
                    UpdateConversationRequest updateConversationAPI = new UpdateConversationRequest(context, null);
                    updateConversationAPI = updateConversationAPI.setConversationId(conversation.getConversationId()).setField(UpdateConversationRequest.Field.title).setValue(conversation.getDisplayTitle(context));
                    ApiRequestSender.send(updateConversationAPI);
                }

            }

        }

        // The property is passed to its DAO before setProperty, which copies property.getId() into
        // propertyId.
        conversationPropertyDao.e(property);


        conversation.setProperty(property);

        // Recreate all participants
        conversationParticipantDao.b(conversation.getParticipants());
        // The old participant list goes to the participant DAO first. The cached list is then
        // dropped so the rebuild below does not reuse it.
        conversation.resetParticipants();
        for (ApiRecipient each : evt.getParticipants()) {

            // Each recipient is turned into a Contact through the contact DAO, and that contact's
            // id links the new participant row.
            Contact contact = each.toContact(contactDao);
            ConversationParticipant conversationParticipant = new ConversationParticipant();
            conversationParticipant.setContact(contact);
            conversationParticipant.setConversation(conversation);
            conversationParticipant.setContactId(contact.getId());
            conversationParticipantDao.e(conversationParticipant);

            // Rebuilds cachedTitle after each insertion. resolveTitle nulls participants, so it
            // re-queries and sees the rows added so far, unless a stored title makes it return
            // early.
            conversation.resolveTitle(context, true);
        }
        // Drops the list left by the last resolveTitle call, so callers load the final set of
        // participants.
        conversation.resetParticipants();

        // Messages are synced only when the event includes a list and useMessages is false.
        if (evt.getMessages() != null && !useMessages) {

            UUID previousUUID = null;
            if (conversation.getSubtitle() != null) {
                // subtitle holds the UUID of the newest message from the previous sync and serves
                // as the baseline here. UUID.fromString throws IllegalArgumentException if it
                // holds anything else.
                previousUUID = UUID.fromString(conversation.getSubtitle());
            }

            messages = new ArrayList<>(evt.getMessages().size());

            // Starting from the previous baseline means only messages with a later timestamp move
            // it.
            UUID latestMessageUUID = previousUUID;
            PhoneNumber phoneNumber = null;
            // Sync all messages
            for (ApiMessage each : evt.getMessages()) {

                // Each API message is converted with this conversation as its owner and collected
                // for the returned result.
                Message message = Message.fromApiMessage(context, each, session, conversation);
                messages.add(message);

                // Keep last phone number used in conversation in cache
                if (phoneNumber == null && each.getPhoneNumber() != null) {
                    // Only the first message that carries a phone number triggers a lookup by
                    // number in the phone number table. The conversation keeps that number for
                    // replies.
                    QueryBuilder<PhoneNumber> qb = phoneNumberDao.e();
                    qb.a(PhoneNumberDao.Properties.Number.a(each.getPhoneNumber()));
                    phoneNumber = qb.d();
                }

                // UUID.timestamp works only for time-based (version 1) UUIDs and throws
                // UnsupportedOperationException otherwise, so every message UUID here must be of
                // that kind.
                UUID uuid = UUID.fromString(message.getUuid());

                // Example: a baseline with timestamp 100 and messages at 90 and 120. The 90
                // message leaves the baseline alone and the 120 message replaces it, so
                // latestMessageUUID ends as the 120 message.
                if (latestMessageUUID == null || latestMessageUUID.timestamp() < uuid.timestamp()) {
                    latestMessageUUID = uuid;
                }

                // The last message is chosen by date, not by UUID timestamp. A current last
                // message with no date is always replaced.
                if (conversation.getLastMessage() == null || conversation.getLastMessage().getDate() == null || conversation.getLastMessage().getDate().before(message.getDate())) {
                    conversation.setLastMessage(message);
                }

            }

            // Save last phone number used in conversation messages for replying
            if (phoneNumber != null) {
                conversation.setPhoneNumber(phoneNumber);
            }

            if (updateSubtitle) {
                // With a previous baseline, an equal timestamp means nothing newer arrived, and
                // the subtitle is cleared to null; otherwise the newer UUID becomes the baseline.
                // Example: baseline 100 with messages at 90 and 100 leaves latest at 100, so
                // subtitle becomes null. Without a baseline, the newest UUID is stored if any
                // message came in.
                if (previousUUID != null) {

                    if (previousUUID.timestamp() == latestMessageUUID.timestamp()) {
                        // No new messages
                        conversation.setSubtitle((String) null);
                    } else {

                        // We save a baseline for the next, only if there is a change
                        conversation.setSubtitle(latestMessageUUID.toString());
                    }
                } else if (latestMessageUUID != null) {
                    conversation.setSubtitle(latestMessageUUID.toString());
                }
            }
            // Reset counter
            conversation.unreadCount = -1;
            // Setting unreadCount to -1 and cachedMessage to null makes getUnreadCount and
            // getLastSender query again after the new messages.
            conversation.cachedMessage = null;
        }
        // The conversation goes to the DAO again so the title, subtitle, last message, phone
        // number and property set above are included.
        conversationDao.e(conversation);

        // Mark the synced messages as received
        if (messages != null) {
            // Synced messages are reported to the server as RECEIVED with cleaning scope 0. No
            // progress dialog appears, because messageRes 0 fails the greater-than-zero test.
            conversation.updateMessagesStatus(context, messages, Message.MessageStatus.RECEIVED, 0, 0);
        }

        // messages is null here when the sync branch was skipped.
        return new ConversationResult(conversation, messages);
    }

    /**
     * Find a conversation returned by the backend, merge the duplicates if needed
     */
    private static Conversation findMergedByConversationId(String conversationId, DaoSession session) {

        ConversationDao dao = session.getConversationDao();
        MessageDao messageDao = session.getMessageDao();
        QueryBuilder<Conversation> cb = dao.e();
        cb.a(ConversationDao.Properties.ConversationId.a(conversationId));
        // Loads every local row that carries this backend id; more than one row means earlier
        // syncs created duplicates.
        List<Conversation> conversationList = cb.c();

        if (conversationList != null) {
            if (conversationList.size() == 0) {
                return null;
            } else if (conversationList.size() == 1) {
                return conversationList.get(0);
            } else {
                // The first row returned is kept. Each later row's messages are re-pointed to the
                // kept rowId and passed to the message DAO, then the duplicate row is passed to
                // the conversation DAO. Example: rows 5, 9 and 12 share one id, so messages of 9
                // and 12 get conversation id 5.
                Conversation merged = conversationList.get(0);

                for (int i = 1; i < conversationList.size(); i++) {

                    Conversation duplicate = conversationList.get(i);
                    // Attach this conversation messages to the merged one
                    for (Message message : duplicate.getMessages()) {
                        message.setConversationId(merged.getRowId());
                    }
                    messageDao.c(duplicate.getMessages());
                    dao.h(duplicate);
                }

                // Reset messages to load new data
                merged.resetMessages();
                // The message list, unread count and last-sender cache of the kept row are
                // cleared, because the moved messages change all three.
                merged.unreadCount = -1;
                merged.cachedMessage = null;
                return merged;
            }

        }

        return null;
    }

    /**
     * Fetch the last non deleted Message from the database
     */
    public Message fetchLastMessage() {
        // Same as queryLastMessage(false): the result replaces lastMessage, but the entity is not
        // refreshed afterwards.
        return queryLastMessage(false);
    }

    public Message queryLastMessage(boolean refresh) {

        // Uses daoSession directly, so a session must be attached. It orders this conversation's
        // messages by date, keeps one row, and applies the status condition built from DELETED.
        // setLastMessage then stores the result, so a null result clears lastMessageId.
        QueryBuilder<Message> mQueryBuilder = daoSession.getMessageDao().e();
        mQueryBuilder.a(
                MessageDao.Properties.ConversationId.a(this.getRowId()),
                MessageDao.Properties.Status.b(Message.MessageStatus.DELETED));
        mQueryBuilder.b(MessageDao.Properties.Date).a(1);

        Message lastMessage = mQueryBuilder.d();
        setLastMessage(lastMessage);

        // refresh needs conversationDao to be set and throws DaoException otherwise.
        if (refresh)
            refresh();

        return lastMessage;

    }

    /**
     * This is the public method used by UI to retrieve
     * the conversation title. It will use the title stored
     * in cache.
     */
    @NonNull
    public String getDisplayTitle(@NonNull Context context) {
        // Not forced, so a cached participant title is reused whenever no stored title exists.
        return resolveTitle(context, false);
    }

    /**
     * A method to get the display title of a conversation
     * By default, it is using the cached title
     */
    @NonNull
    public String resolveTitle(@NonNull Context context, boolean force) {

        String dbTitle = getTitle();

        // Order of preference: a non-empty stored title, then cachedTitle unless force is true,
        // else a fresh build. Example: empty title, cachedTitle 'Ann, Bob' and force false returns
        // 'Ann, Bob'; with force true the title is rebuilt from participants.
        if (dbTitle != null && dbTitle.length() > 0) {
            // Use conversation title
            return getTitle();
        } else if (!force && cachedTitle != null && cachedTitle.length() > 0) {
            // Use cached title
            return cachedTitle;
        }

        // Clearing participants makes buildTitleFromParticipants query them again, so participant
        // changes show up in the rebuilt title.
        participants = null;
        // Reset contacts
        cachedTitle = buildTitleFromParticipants(context);
        return cachedTitle;
    }

    @NonNull
    public String buildTitleFromParticipants(@NonNull Context context) {

        // The current user is left out by matching either the username or the user id, ignoring
        // case. Contacts with no username are always kept, and participants with no Contact are
        // logged and skipped.
        List<ConversationParticipant> participants = getParticipants();
        List<String> displayNames = new ArrayList<>();
        for (ConversationParticipant participant : participants) {

            Contact contact = participant.getContact();

            // Check if that participant is a contact already resolved, potentially the owner, else skip it!
            if (contact != null) {

                // Check if the other party has an existing account
                if (contact.getUsername() != null) {

                    // Without a SessionManager there is nothing to compare against, so the
                    // participant is kept.
                    SessionManager user = SessionManager.getInstance(context);

                    if (user != null) {
                        // Make sure that the account's id is not from the current user
                        if (!participant.getContact().getUsername().equalsIgnoreCase(user.getUsername())
                                && !(String.valueOf(user.getUserId())).equalsIgnoreCase(contact.getUserId())) {
                            displayNames.add(contact.getDisplayName(context));
                        }
                    } else {
                        // No current user, keep the participant
                        displayNames.add(contact.getDisplayName(context));
                    }
                } else {
                    // No account associated with this participant, use directly it's display name

                    displayNames.add(contact.getDisplayName(context));

                }

            } else {
                Log.wtf(TAG, "No Contact corresponding to the ConversationParticipant -> " + participant);
            }

        }

        // Names are joined with ', ', so 'Ann' and 'Bob' give 'Ann, Bob'. When no names remain the
        // result is an empty string rather than null, which keeps the @NonNull contract.
        String title = "";
        if (displayNames.size() > 0) {
            title = TextUtils.join(", ", displayNames);
        }

        return title;
    }

    /**
     * Builds and stores a new conversation for the given backend id through the application
     * database rather than a passed session. The phone number is linked before the first DAO call,
     * so its id goes with the row.
     */
    public static Conversation create2(Context context, List<Contact> participants, String conversationId, @Nullable PhoneNumber phoneNumber) {

        // Create the Conversation
        ConversationDao conversationDao = AppDatabase.getInstance(context).getConversationDao();
        ConversationParticipantDao conversationParticipantDao = AppDatabase.getInstance(context).getConversationParticipantDao();

        Conversation conversation = new Conversation();
        conversation.setConversationId(conversationId);

        if (phoneNumber != null) {
            conversation.setPhoneNumber(phoneNumber);
        }

        conversationDao.e(conversation);

        // Add the participants
        if (participants != null) {
            // The fresh row's existing participant list goes to the DAO first, then each given
            // contact gets its own participant row.
            conversationParticipantDao.b(conversation.getParticipants());
            for (Contact contact : participants) {
                if (!conversation.getParticipants().contains(contact)) {
                    ConversationParticipant conversationParticipant = new ConversationParticipant();
                    conversationParticipant.setContact(contact);
                    conversationParticipant.setConversation(conversation);
                    conversationParticipantDao.e(conversationParticipant);
                }
            }
        }
        // Runs even when participants is null, so the next getParticipants reads whatever was
        // stored.
        conversation.resetParticipants();

        return conversation;
    }

    /**
     * Send a message to the current conversation
     */
    public Message sendMessage(Context context, String text, Attachment attachment) {
        return sendMessage(context, text, attachment, null);
    }

    /**
     * Send a message to the current conversation
     */
    public Message sendMessage(Context context, String text, Attachment attachment, BannerPlacement adBanner) {
        // adBanner null and notificationConfig -1 mean neither value is added to the request.
        return sendMessage(context, text, attachment, adBanner, -1);
    }

    /**
     * Send a message to the current conversation
     */
    public Message sendMessage(Context context, String text, Attachment attachment, BannerPlacement adBanner, int notificationConfig) {

        // Save message
        Message message = new Message();
        // A fresh random UUID identifies the message to the server and in later status maps. The
        // status starts as SENDING's ordinal.
        message.setBody(text);
        message.setConversationId(getRowId());
        message.setUuid(UUID.randomUUID().toString());
        message.setStatus(Message.MessageStatus.SENDING.ordinal());
        Date messageDate = new Date();

        // Keep the new message after the last one
        if (getLastMessage() != null && getLastMessage().getDate().after(messageDate)) {
            // Keeps the new message dated strictly after the current last message even when the
            // device clock lags. Example: last message at 5000 ms and the clock reading 4000 ms
            // gives the new message 5001 ms.
            messageDate.setTime(getLastMessage().getDate().getTime() + 1);
        }

        message.setDate(messageDate);

        // A missing session is only logged, so the message is stored without a sender contact.
        SessionManager user = SessionManager.getInstance(context);
        if (user != null) {
            message.setContact(user.getContact(context));
        } else {
            Log.e(TAG, "User is null, unable to set sender in message");
        }

        // The id returned for the stored message ties the attachment to this message row.
        final Long offlineMessageId = AppDatabase.getInstance(context).getMessageDao().e(message);

        // Update the conversation Last Message
        setLastMessage(message);

        // Resynchronize the conversation with the session
        daoSession.a(this);

        // Prepare the API
        MessageContent apiMessage = new MessageContent();
        apiMessage.setBody(text);

        // A location attachment is not sent as a file: its name is appended to the body, after a
        // newline when the body has text. Example: body 'Meet here' with attachment name N becomes
        // 'Meet here' + newline + N.
        if (attachment != null) {
            attachment.setMessageId(offlineMessageId);
            AppDatabase.getInstance(context).getAttachmentDao().e(attachment);
            if (attachment.isLocation()) {

                // Add the url in place of the body

                String body = apiMessage.getBody();

                if (body != null && body.length() > 0) {
                    body += "\n";
                }

                body += attachment.getName();

                apiMessage.setBody(body);

            } else {
                apiMessage.addAttachment(attachment);
            }
        }

        // The request carries the device id, the content, the backend conversation id when one
        // exists, recipients, share URLs and this message's UUID.
        SendMessageRequest sendConversationAPI = new SendMessageRequest(context, TextMeUp.getApiBus());
        sendConversationAPI.setDeviceId(DeviceUtils.getDeviceId(context));
        sendConversationAPI.setContent(apiMessage);

        // Add conversation Id if it exists
        List<String> conversationIds = new ArrayList<>(1);
        // A conversation not yet known to the backend has no conversationId, so only the
        // recipients identify where the message goes.
        if (getConversationId() != null) {
            conversationIds.add(getConversationId());
            sendConversationAPI.setConversationIds(conversationIds);
        }

        List<String> shareUrls = new ArrayList<>();
        if (getParticipants() != null && getParticipants().size() > 0) {
            // Every participant with a contact other than the current user becomes a recipient. It
            // is '#' plus the user id when the contact has one, else the raw phone number; user id
            // 42 gives '#42'.
            List<String> recipients = new ArrayList<>(getParticipants().size());

            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

            for (ConversationParticipant participant : getParticipants()) {

                if (participant.getContact() != null && !participant.getContact().isCurrentUser(context)) {

                    Contact contact = participant.getContact();

                    if (contact.getUserId() == null) {
                        // Use phone number if there is no userid
                        recipients.add(contact.getPhoneNumber());
                    } else {
                        // Or use user id if possible
                        recipients.add("#" + contact.getUserId());
                    }

                    Contact otherParticipant = participant.getContact();
                    // A contact with no username gets a share URL signed for its phone number, and
                    // its region is recorded in a dest_countries tag.
                    if (otherParticipant.getUsername() == null) {
                        shareUrls.add(buildShareUrl(context, message, participant.getContact().getPhoneNumber()));

                        // This participant is going to be invited, tag the region of the invited number
                        try {
                            CharSequence numberToParse = participant.getContact().getPhoneNumber();
                            // The number and an empty region string go to the phone-number
                            // utility, and the returned country code, upper-cased, is saved as a
                            // Batch user tag. A NumberParseException only prints a stack trace and
                            // the send continues.
                            Phonenumber.PhoneNumber pn = phoneUtil.a(numberToParse, "");
                            String countryCode = phoneUtil.d(pn);
                            if (countryCode != null) {
                                Batch.User.editor()
                                        .addTag("dest_countries", countryCode.toUpperCase())
                                        .save();
                            }
                        } catch (NumberParseException e) {
                            e.printStackTrace();
                        }

                    }

                }

            }
            sendConversationAPI.setRecipients(recipients);
        }
        if (shareUrls.size() > 0) {
            sendConversationAPI.setShareUrls(shareUrls);
        }

        List<String> messageIds = new ArrayList<>(1);
        messageIds.add(message.getUuid());
        // A single-item list holding this message's UUID, the same id that was stored locally.
        sendConversationAPI.setMessageIds(messageIds);

        // Save the attachment again
        if (attachment != null) {
            attachment.setMessageId(offlineMessageId);
            AppDatabase.getInstance(context).getAttachmentDao().e(attachment);
        }

        if (getPhoneNumber() != null) {
            sendConversationAPI.setPhoneNumber(getPhoneNumber());
        }

        if (adBanner != null) {
            // The banner placement's enum name, lower-cased, is sent as the ad placement.
            sendConversationAPI.setAdPlacement(adBanner.name().toLowerCase());
        }

        // Negative values, including the -1 default, leave the notification config unset.
        if (notificationConfig >= 0) {
            sendConversationAPI.setNotificationConfig(notificationConfig);
        }

        // While the attachment is still uploading, the request is wrapped in a
        // SendAfterUploadRequest and handed to the API bus instead of being sent now.
        if (attachment != null && attachment.isUploading()) {
            // The file is being uploaded concurrently, wait until the upload it finished to send the message with the corrected URL
            SendAfterUploadRequest jobElement = new SendAfterUploadRequest(sendConversationAPI);

            TextMeUp.getApiBus().c(jobElement);

        } else {
            ApiRequestSender.send(sendConversationAPI);
        }

        // Returns the locally stored message, still marked with the SENDING status.
        return message;
    }

    /**
     * Send a message to the current conversation.
     * If the message aldready exists will be sent again.
     */
    public Message sendExistingMessage(Context context, @NonNull Message message) {

        // An inactive phone number opens its details screen, which requires the context to be a
        // NewMainActivity; sending then continues anyway.
        if (getPhoneNumber() != null && getPhoneNumber().isInactive()) {

            NewMainActivity activity = (NewMainActivity) context;
            activity.showPhoneNumberDetails(getPhoneNumber());
        }

        // The same Message row and UUID are reused, so the server sees the existing id again. Only
        // status, date and sender are refreshed before the row is stored again.
        String textContent = message.getBody();

        message.setStatus(Message.MessageStatus.SENDING.ordinal());
        Date messageDate = new Date();

        // Keep the new message after the last one
        if (getLastMessage() != null && getLastMessage().getDate().after(messageDate)) {
            // Same date bump as in sendMessage, keeping the resent message after the current last
            // one.
            messageDate.setTime(getLastMessage().getDate().getTime() + 1);
        }

        message.setDate(messageDate);

        SessionManager user = SessionManager.getInstance(context);
        message.setContact(user.getContact(context));

        final Long offlineMessageId = AppDatabase.getInstance(context).getMessageDao().e(message);

        // Update the conversation Last Message
        setLastMessage(message);

        // Resynchronize the conversation with the session
        daoSession.a(this);

        // Prepare the API
        MessageContent apiMessage = new MessageContent();
        apiMessage.setBody(textContent);

        // Set the attachment id
        Attachment attachment = null;

        // Only the first attachment of the message is resent.
        if (message.getAttachments() != null && message.getAttachments().size() > 0) {
            attachment = message.getAttachments().get(0);
        }

        if (attachment != null) {

            // The attachment is tied again to the returned id and stored, so its state is saved
            // before the resend.
            attachment.setMessageId(offlineMessageId);

            // Update status
            AppDatabase.getInstance(context).getAttachmentDao().e(attachment);

            if (attachment.isLocation()) {

                // Add the url in place of the body

                String body = apiMessage.getBody();

                if (body != null && body.length() > 0) {
                    body += "\n";
                }

                body += attachment.getName();

                apiMessage.setBody(body);

            } else {

                apiMessage.addAttachment(attachment);

                // Upload media attachments
                if (attachment.isImage() || attachment.isMovie() || attachment.isSound()) {
                    // Image, movie and sound attachments start a new upload here. Other
                    // non-location attachments are only referenced in the content.
                    attachment.upload(context);
                }

            }


        }

        SendMessageRequest sendConversationAPI = new SendMessageRequest(context, TextMeUp.getApiBus());
        sendConversationAPI.setDeviceId(DeviceUtils.getDeviceId(context));
        sendConversationAPI.setContent(apiMessage);

        // Add conversation Id if it exists
        List<String> conversationIds = new ArrayList<>(1);
        if (getConversationId() != null) {
            conversationIds.add(getConversationId());
            sendConversationAPI.setConversationIds(conversationIds);
        }

        List<String> shareUrls = new ArrayList<>();
        if (getParticipants() != null && getParticipants().size() > 0) {
            List<String> recipients = new ArrayList<>(getParticipants().size());

            for (ConversationParticipant participant : getParticipants()) {

                // Recipients and share URLs are chosen as in sendMessage, but no region tag is
                // recorded for invited numbers.
                if (!participant.getContact().isCurrentUser(context)) {

                    Contact contact = participant.getContact();

                    if (contact.getUserId() == null) {
                        // Use phone number if there is no userid
                        recipients.add(contact.getPhoneNumber());
                    } else {
                        // Or use user id if possible
                        recipients.add("#" + contact.getUserId());
                    }

                    if (contact.getUsername() == null) {
                        shareUrls.add(buildShareUrl(context, message, participant.getContact().getPhoneNumber()));
                    }

                }

            }
            sendConversationAPI.setRecipients(recipients);
        }
        if (shareUrls.size() > 0) {
            sendConversationAPI.setShareUrls(shareUrls);
        }

        List<String> messageIds = new ArrayList<>(1);
        messageIds.add(message.getUuid());
        sendConversationAPI.setMessageIds(messageIds);

        if (getPhoneNumber() != null) {
            sendConversationAPI.setPhoneNumber(getPhoneNumber());
        }

        // The test here is isReady rather than isUploading: any attachment that is not ready yet
        // defers the send until its upload finishes.
        if (attachment != null && !attachment.isReady()) {
            // The file is being uploaded concurrently, wait until the upload it finished to send the message with the corrected URL
            SendAfterUploadRequest jobElement = new SendAfterUploadRequest(sendConversationAPI);

            TextMeUp.getApiBus().c(jobElement);

        } else {
            ApiRequestSender.send(sendConversationAPI);
        }

        return message;

    }

    /**
     * Compute the share signature for a recipient who does not have any account and that has to be invited
     */
    public static String buildShareUrl(Context context, Message message, String recipient) {

        // A null body becomes empty, so the signature still covers the attachment names.
        String text = message.getBody();

        if (text == null) {
            text = "";
        }

        // Escape lone % so that Uri.decode keeps them
        text = text.replace("%", "%25");

        // Attachment names are appended after the escaping step, so a percent sequence inside a
        // name is still decoded below.
        if (message.getAttachments() != null) {
            for (Attachment each : message.getAttachments()) {
                text += each.getName();
            }
        }

        String p1_p2 = text;

        try {
            // Uri.decode turns the escaped '%25' back into '%'. Example: '50% off' becomes '50%25
            // off' and decodes back to '50% off'. Any exception leaves the undecoded text as the
            // signature input.
            p1_p2 = Uri.decode(p1_p2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null association makes computeSignature use the association id that
        // AccountSessionManager holds.
        String sig = computeSignature(context, p1_p2, recipient, null);

        return sig;

    }

    /**
     * Compute the share signature from hashed parts of the inputs
     */
    public static String computeSignature(Context context, String p1, String recipient, String association) {

        // When no association is given, the one stored by AccountSessionManager for this context
        // is used.
        if (association == null) {
            association = AccountSessionManager.getAssociationId(context);
        }

        // Each input is hashed with ContactNormalizer.md5 before combining. The shared secret from
        // the app config is hashed the same way.
        p1 = ContactNormalizer.md5(p1);
        recipient = ContactNormalizer.md5(recipient);
        String ag_ss_value = ContactNormalizer.md5(TextMeUp.getConfig().getSharedSecret());

        // The three string resources are concatenated, passed through ContactNormalizer.decode and
        // then hashed; their content is not interpreted here.
        String s_token_str = ContactNormalizer.decode(context.getString(R.string.p1) + context.getString(R.string.p2) + context.getString(R.string.p3));
        s_token_str = ContactNormalizer.md5(s_token_str);

        // The order of the pieces matters: hashed association, then message, recipient, shared
        // secret and resource token.
        String final_md5tp_str = ContactNormalizer.md5(association) + p1 + recipient + ag_ss_value + s_token_str;

        final_md5tp_str = ContactNormalizer.md5(final_md5tp_str);

        String final_md5tp_str2 = "";
        // Three fixed slices of the digest, [4,29), [6,36) and [5,12), are concatenated and hashed
        // again. The slice ending at 36 needs a digest string at least 36 characters long.
        final_md5tp_str2 += final_md5tp_str.substring(4, 29);
        final_md5tp_str2 += final_md5tp_str.substring(6, 36);
        final_md5tp_str2 += final_md5tp_str.substring(5, 12);

        String final_final = ContactNormalizer.md5(final_md5tp_str2);

        // Five rounds, i = 2 to 6, each rehash three slices of the previous digest. For i = 2 the
        // slices are [6,12), [10,31) and [4,26); for i = 6 they are [10,20), [18,51) and [12,58),
        // so the md5 output must be at least 58 characters.
        for (int i = 2; i < 7; i++) {

            String part1 = final_final.substring((4 + i), ((4 + i) * 2));
            String part2 = final_final.substring((3 + i) * 2, ((3 + i) * 2) + ((3 + i) * 5) - (i) * 2);
            String part3 = final_final.substring((i) * 2, ((i) * 3) + ((i + 2) * 5));

            String phase_part1 = "";
            // Only i = 5 satisfies i % 5 == 0, so that round orders the slices part3, part1,
            // part2. Every other round uses part2, part3, part1.
            if (i % 5 != 0) {
                phase_part1 = part2 + part3 + part1;
            } else {
                phase_part1 = part3 + part1 + part2;
            }

            final_final = ContactNormalizer.md5(phase_part1);
        }

        return final_final;

    }

    /**
     * Build query for the unread messages of this conversation
     */
    private QueryBuilder<Message> buildUnreadQuery(Context context) {

        // Needs a SessionManager whose contact has an id, because the sender conditions are built
        // from it. The other conditions are the status against READ's ordinal and this
        // conversation's row id.
        SessionManager user = SessionManager.getInstance(context);
        return AppDatabase.getInstance(context).getMessageDao().e()
                .a(
                        MessageDao.Properties.SenderId.b(user.getContact(context).getId()),
                        MessageDao.Properties.SenderId.a(),
                        MessageDao.Properties.Status.c(Message.MessageStatus.READ.ordinal()),
                        MessageDao.Properties.ConversationId.a(rowId)
                );
    }

    public long getUnreadCount(Context context) {

        // -1 triggers a count query. Any other value, including 0, is returned from the cache
        // until it is reset.
        if (unreadCount == -1) {
            unreadCount = buildUnreadQuery(context).f();
        }

        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Get all unread messages for this conversation
     */
    public List<Message> getUnreadMessages(Context context) {
        // Runs the unread query fresh each time and leaves the cached count alone.
        return buildUnreadQuery(context).c();
    }

    public void deleteAllMessages(Context context) {
        // A null list means every message of this conversation.
        deleteMessages(context, null);
    }

    public void deleteMessages(Context context, @Nullable List<Message> messages) {
        // Uses the deleting_conversation text for the progress dialog.
        deleteMessages(context, messages, R.string.deleting_conversation);
    }

    public void deleteMessages(Context context, @Nullable List<Message> messages, int messageRes) {
        // A cleaning scope of 0 is later replaced by 2.
        deleteMessages(context, messages, messageRes, 0);
    }

    public void deleteMessages(Context context, @Nullable List<Message> messages, int messageRes, int cleaningData) {
        String message = null;
        // messageRes -1 means no progress text; any other value is looked up as the dialog
        // message.
        if (messageRes != -1) {
            message = context.getString(messageRes);
        }

        deleteMessages(context, messages, message, cleaningData);
    }

    public void deleteMessages(Context context, @Nullable List<Message> messages, @Nullable String message, int cleaningData) {

        // With text, a ProgressDialogConfig carrying it goes to the UI bus before any other work.
        if (message != null) {
            ProgressDialogConfig instruction = new ProgressDialogConfig(TAG).setMessage(message);
            TextMeUp.getUiBus().c(instruction);
        }

        MessageDao messageDao = AppDatabase.getInstance(context).getMessageDao();
        // Scope 2 is the default for a given message list, and a null list forces scope 1 whatever
        // the argument. Example: deleteAllMessages ends with scope 1, while
        // deleteMessages(context, list) ends with 2.
        if (cleaningData == 0) {
            cleaningData = 2;
        }

        if (messages == null) {
            cleaningData = 1;
            // delete all
            QueryBuilder<Message> mQueryBuilder = messageDao.e();
            mQueryBuilder.a(MessageDao.Properties.ConversationId.a(rowId));
            messages = mQueryBuilder.c();

        }

        // Keys are message UUIDs, so duplicate messages collapse into one entry. Every value is
        // this conversation's backend id.
        HashMap<String, String> map = new HashMap<>(messages.size());
        for (Message each : messages) {

            map.put(each.getUuid(), conversationId);

        }

        // The request asks for the DELETED status, and showProgress is true only when a dialog
        // text was given. With nothing to delete, a dismiss instruction closes any dialog opened
        // above.
        if (map.size() > 0) {
            UpdateMessagesStatusRequest deleteAPI = new UpdateMessagesStatusRequest(context, TextMeUp.getApiBus());
            deleteAPI.setDeviceId(DeviceUtils.getDeviceId(context));
            deleteAPI.setCleaningScope(cleaningData);
            deleteAPI.setMessages(map);
            deleteAPI.setStatus(Message.MessageStatus.DELETED);
            deleteAPI.setConversation(this);
            deleteAPI.setShowProgress(message != null);
            ApiRequestSender.send(deleteAPI);

        } else {
            ProgressDialogConfig instruction = new ProgressDialogConfig(TAG).dismiss();
            TextMeUp.getUiBus().c(instruction);
        }

    }

    /**
     * Change the status on the server for all the message provided
     */
    public void updateMessagesStatus(Context context, @Nullable List<Message> messages, Message.MessageStatus messageStatus, int cleaningScope, int messageRes) {

        // Only positive resource ids show a progress dialog; createOrUpdateFromApi passes 0.
        if (messageRes > 0) {
            ProgressDialogConfig instruction = new ProgressDialogConfig(TAG).setMessageRes(messageRes);
            TextMeUp.getUiBus().c(instruction);
        }

        HashMap<String, String> map = new HashMap<>(messages.size());
        for (Message each : messages) {

            map.put(each.getUuid(), conversationId);

        }

        // An empty list sends nothing.
        if (map.size() > 0) {
            UpdateMessagesStatusRequest updateAPI = new UpdateMessagesStatusRequest(context, TextMeUp.getApiBus());
            updateAPI.setDeviceId(DeviceUtils.getDeviceId(context));
            updateAPI.setCleaningScope(cleaningScope);
            updateAPI.setMessages(map);
            updateAPI.setStatus(messageStatus);
            updateAPI.setConversation(this);
            ApiRequestSender.send(updateAPI);
        }

    }

    /**
     * Mark all unread messages of the conversation as read
     */
    public void markAsRead(Context context) {

        // Runs the unread query and sends READ for those UUIDs if there are any. The cached count
        // is reset to -1 either way, so the next getUnreadCount queries again.
        List<Message> messages = getUnreadMessages(context);

        HashMap<String, String> map = new HashMap<>(messages.size());
        for (Message each : messages) {

            map.put(each.getUuid(), conversationId);

        }

        if (map.size() > 0) {

            UpdateMessagesStatusRequest apiMessageStatusUpdate = new UpdateMessagesStatusRequest(context, TextMeUp.getApiBus());
            apiMessageStatusUpdate.setDeviceId(DeviceUtils.getDeviceId(context));
            apiMessageStatusUpdate.setMessages(map);
            apiMessageStatusUpdate.setStatus(Message.MessageStatus.READ);
            apiMessageStatusUpdate.setConversation(this);
            ApiRequestSender.send(apiMessageStatusUpdate);

        }

        unreadCount = -1;
    }

    public static void markConversationsAsRead(Context context, List<InboxItem> conversations) {

        // All unread messages of the given inbox items go into one request, keyed by UUID and
        // mapped to each message's own conversation id. Unlike markAsRead, no conversation is
        // attached to the request.
        if (conversations != null && conversations.size() != 0) {

            HashMap<String, String> map = new HashMap<>();
            for (InboxItem conversationItem : conversations) {

                Conversation conversation = conversationItem.getConversation();
                List<Message> messages = conversation.getUnreadMessages(context);

                for (Message each : messages) {
                    map.put(each.getUuid(), conversation.getConversationId());
                    // Only conversations that actually had unread messages get their cached count
                    // reset.
                    conversation.unreadCount = -1;
                }

            }

            if (map.size() > 0) {

                // The progress text appears only when there is at least one message to mark.
                ProgressDialogConfig instruction = new ProgressDialogConfig(TAG).setMessageRes(R.string.marking_as_read);
                TextMeUp.getUiBus().c(instruction);

                UpdateMessagesStatusRequest apiMessageStatusUpdate = new UpdateMessagesStatusRequest(context, TextMeUp.getApiBus());
                apiMessageStatusUpdate.setDeviceId(DeviceUtils.getDeviceId(context));
                apiMessageStatusUpdate.setMessages(map);
                apiMessageStatusUpdate.setStatus(Message.MessageStatus.READ);
                ApiRequestSender.send(apiMessageStatusUpdate);

            }

        }

    }

    /**
     * Get the conversation colorset from the number
     */
    public ColorSet getColorSet() {
        // Colors come from the linked phone number; with no number linked, an empty ColorSet is
        // returned.
        PhoneNumber phoneNumber = getPhoneNumber();
        if (phoneNumber != null) {

            return phoneNumber.getColorSet();
        }
        return ColorSet.createEmpty();
    }

    public void addParticipants(Context context, List<Contact> newContacts) {

        ConversationParticipantDao conversationParticipantDao = AppDatabase.getInstance(context).getConversationParticipantDao();

        for (Contact contact : newContacts) {

            // Contacts that already take part are skipped, so passing a contact twice adds no
            // second row. The participant cache is cleared at the end so new rows are seen.
            if (!contact.isParticipantOf(getParticipants())) {

                ConversationParticipant participant = new ConversationParticipant();
                participant.setContact(contact);
                participant.setConversation(this);
                conversationParticipantDao.e(participant);

            }
        }

        resetParticipants();
    }

    /**
     * Check if the notifications are muted for the current conversation
     */
    public boolean isTemporarilyMuted() {
        // True only while the current time is before mutedUntil. A missing property or date means
        // not muted.
        ConversationProperty mutedConversationProperty = getProperty();
        if (mutedConversationProperty != null && mutedConversationProperty.getMutedUntil() != null) {
            Date lastDate = mutedConversationProperty.getMutedUntil();
            Date nowDate = new Date();
            return nowDate.before(lastDate);

        } else {
            return false;
        }
    }

    public Date getMutedUntil() {
        // Returns null once the mute has expired, even though mutedUntil is still stored.
        if (!isTemporarilyMuted()) return null;

        ConversationProperty mutedConversationProperty = getProperty();
        if (mutedConversationProperty != null && mutedConversationProperty.getMutedUntil() != null) {
            return mutedConversationProperty.getMutedUntil();

        } else {
            return null;
        }
    }

    /**
     * Check if the notifications are muted definitely, for the current conversation
     */
    public boolean isPermanentlyMuted() {

        // Requires an active mute whose muteDuration time equals 60*60*24*365*1000000 =
        // 31,536,000,000,000. Any other duration counts as temporary.
        if (!isTemporarilyMuted())
            return false;

        ConversationProperty mutedConversationProperty = getProperty();
        return mutedConversationProperty != null
                && mutedConversationProperty.getMutedUntil() != null
                && mutedConversationProperty.getMuteDuration().getTime() == (60l * 60l * 24l * 365l * 1000000l);
    }

    /**
     * Check if this conversation is blocked
     */
    public boolean isBlocked() {
        // Reads the property's blocked flag; no property means not blocked.
        ConversationProperty conversationProperty = getProperty();
        if (conversationProperty != null) {
            return conversationProperty.isBlocked();
        }
        return false;
    }

    /**
     * Check if the current conversation is a group with multiple participants
     */
    public boolean isGroup() {
        // Requires more than two participants, because the current user is counted too. The user
        // plus one other is 2 and not a group; the user plus two others is 3.
        return getParticipants() != null && getParticipants().size() > 2;
    }

    /**
     * Get the last sender of a conversation
     */
    public Contact getLastSender(Context context) {

        SessionManager user = SessionManager.getInstance(context);

        // In groups, the newest message matching the sender conditions for the current user's
        // contact is cached and its contact returned; with no such message the current user is
        // returned. In other conversations, the first participant who is not the current user is
        // returned, or null.
        if (isGroup()) {

            // Once cached, the message is reused until createOrUpdateFromApi or a merge clears it.
            if (cachedMessage != null) {
                return cachedMessage.getContactCached();
            } else {
                QueryBuilder<Message> builder = daoSession.getMessageDao().e();
                builder.a(
                        MessageDao.Properties.ConversationId.a(getRowId()),
                        MessageDao.Properties.SenderId.a(),
                        MessageDao.Properties.SenderId.b(user.getContact(context).getId()));
                builder.b(MessageDao.Properties.Date).a(1);

                cachedMessage = builder.d();

                if (cachedMessage != null) {
                    return cachedMessage.getContactCached();
                }

                // Default to the owner
                return user.getContact(context);
            }


        } else {
            // Iterate over the participants
            for (ConversationParticipant participant : getParticipants()) {
                if (participant.getContact() != null && !participant.getContact().isCurrentUser(context)) {
                    return participant.getContact();
                }
            }
        }

        return null;

    }

    /**
     * Show the block/unblock dialog
     */
    public void showBlockDialog(Context context, final String screen) {
        // The message and the positive label depend on isBlocked when the dialog is built.
        // Confirming sends the opposite blocked value plus an analytics event named block with the
        // given screen; cancel does nothing.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        if (isBlocked()) {
            alertDialog.setMessage(context.getResources().getString(R.string.confirm_unblock_message));
        } else {
            alertDialog.setMessage(context.getResources().getString(R.string.confirm_block_message));
        }
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, isBlocked() ? context.getResources().getString(R.string.unblock) : context.getResources().getString(R.string.block), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                postBlockUpdate();
                TextMeUp.getAnalyticsBus().c(new AnalyticsEvent2("block").addProperty("from", screen));
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();

    }

    public void postBlockUpdate() {
        UpdateConversationRequest postConversationAPI = new UpdateConversationRequest(TextMeUp.getInstance(), TextMeUp.getApiBus());
        // The local blocked flag is not changed here; the request only carries the negation of the
        // current value. The application instance serves as the context.
        postConversationAPI = postConversationAPI.setConversationId(getConversationId()).setField(UpdateConversationRequest.Field.blocked).setBooleanValue(!isBlocked());
        ApiRequestSender.send(postConversationAPI);
    }

    /**
     * Load unread count for the given conversations
     */
    public static void loadUnreadCounts(LazyList<Conversation> conversations, Context context) {

        // Counts are set by assignUnreadCounts.
        Conversation.assignUnreadCounts(conversations, context);

        for (Conversation conversation : conversations) {
        }
    }

    private static void assignUnreadCounts(LazyList<Conversation> conversations, Context context) {

        List<Message> unreads = null;
        SessionManager user = SessionManager.getInstance(context);

        if (user != null) {
            // One query loads every unread message across all conversations instead of running one
            // count per conversation. Without a SessionManager the list stays null and every count
            // becomes 0.
            QueryBuilder<Message> unreadQueryBuilder = AppDatabase.getInstance(context).getMessageDao().e().a(
                    MessageDao.Properties.SenderId.b(user.getContact(context).getId()),
                    MessageDao.Properties.SenderId.a(),
                    MessageDao.Properties.Status.c(Message.MessageStatus.READ.ordinal()));

            unreads = unreadQueryBuilder
                    .c();

        }

        if (unreads != null && unreads.size() != 0) {

            // Counts are tallied by comparing each unread message's conversation id with the row
            // id. Example: unread messages in conversations 4, 4 and 7 give 4 a count of 2, 7 a
            // count of 1 and the rest 0.
            for (Conversation conversation : conversations) {

                long unreadCount = 0;

                for (Message message : unreads) {
                    if (message.getConversationId().equals(conversation.getRowId()))
                        unreadCount++;
                }

                conversation.setUnreadCount(unreadCount);

            }

        } else {

            for (Conversation conversation : conversations) {

                conversation.setUnreadCount(0);

            }

        }
    }

    public void resetUnreadCount() {
        unreadCount = -1;
    }


    /**
     * Returns at most number messages, newest first, ordered by date descending.
     */
    public List<Message> getRecentMessages(Context context, int number) {
        SessionManager.getInstance(context);
        QueryBuilder<Message> builder = AppDatabase.getInstance(context).getMessageDao().e().a(
                MessageDao.Properties.ConversationId.a(rowId));
        builder.b(MessageDao.Properties.Date).a(number);
        return builder.c();
    }


    /**
     * Builds a SQL fragment for the conversation DAO that joins each conversation to its last
     * message row, puts the newest message first and adds ' LIMIT ' plus limit. The JOIN is inner,
     * so conversations without a matching last message drop out.
     */
    public static List<Conversation> findRecent(Context context, int limit) {

        // Join each conversation to its last message
        String joinMessage = "JOIN MESSAGE"
                + " ON " + ConversationDao.Properties.LastMessageId.e + " = MESSAGE." + MessageDao.Properties.Id.e;
        String orderByDate = "ORDER BY " + MessageDao.Properties.Date.e + " DESC";
        String whereCommand = ConversationDao.Properties.PhoneNumberId.e + " = ? ";
        String orWhereCommand = ConversationDao.Properties.PhoneNumberId.e + " IS NULL";

        StringBuilder stringBuilder = new StringBuilder(128);
        stringBuilder.append(joinMessage).append(' ');
        stringBuilder.append(orderByDate);

        stringBuilder.append(" LIMIT " + limit);

        Log.d(TAG, stringBuilder.toString());

        QueryBuilder.b = false;
        QueryBuilder.a = false;

        return AppDatabase.getInstance(context).getConversationDao().a(stringBuilder.toString()).c();

    }

    /**
     * Same join and ordering, restricted to conversations whose last message has a status below
     * READ and was sent by someone other than the current user's contact. Only the last message is
     * tested, and the contact id is concatenated into the SQL text.
     */
    public static List<Conversation> findRecentUnread(Context context, int limit) {

        // Join each conversation to its last message
        String joinMessage = "JOIN MESSAGE"
                + " ON " + ConversationDao.Properties.LastMessageId.e + " = MESSAGE." + MessageDao.Properties.Id.e;
        String orderByDate = "ORDER BY " + MessageDao.Properties.Date.e + " DESC";
        String whereCommand = " WHERE " + MessageDao.Properties.Status.e + " < " + Message.MessageStatus.READ.ordinal();
        String orWhereCommand = " AND " + MessageDao.Properties.SenderId.e + " != " + SessionManager.getInstance().getContact(context).getId();

        StringBuilder stringBuilder = new StringBuilder(128);
        stringBuilder.append(joinMessage).append(' ');
        stringBuilder.append(whereCommand);
        stringBuilder.append(orWhereCommand).append(' ');
        stringBuilder.append(orderByDate);

        stringBuilder.append(" LIMIT " + limit);

        Log.d(TAG, stringBuilder.toString());

        // To debug raw SQL
        QueryBuilder.b = false;
        QueryBuilder.a = false;

        return AppDatabase.getInstance(context).getConversationDao().a(stringBuilder.toString()).c();

    }

    public static List<Conversation> findByConversationIds(List<String> conversationIds) {
        // Null or empty input returns null rather than an empty list.
        if (conversationIds == null || conversationIds.size() == 0)
            return null;

        QueryBuilder<Conversation> qb = AppDatabase.getInstance(TextMeUp.getInstance()).getConversationDao().e();
        qb.a(ConversationDao.Properties.ConversationId.a(conversationIds));
        List<Conversation> conversations = qb.c();

        return conversations;
    }

    public static Conversation findByConversationId(Context context, String conversationId) {
        Conversation conversation = null;

        // A DaoException from the single-result query is treated as several rows sharing the id.
        // It is logged and answered with the first row of a list query.
        try {
            QueryBuilder<Conversation> qb = AppDatabase.getInstance(context).getConversationDao().e();
            qb.a(ConversationDao.Properties.ConversationId.a(conversationId));
            conversation = qb.d();
        } catch (DaoException e) {
            Log.e(TAG, "Found more than one conversation for conversation Id: " + conversationId, e);
            // Get the first one in that case
            QueryBuilder<Conversation> qb = AppDatabase.getInstance(context).getConversationDao().e();
            qb.a(ConversationDao.Properties.ConversationId.a(conversationId));
            conversation = qb.c().get(0);

        }

        return conversation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must mirror the Parcel constructor field by field. rowId and conversationId get no
        // presence byte, and rowId is unboxed to a long, so it must be set when parcelling. For
        // muted, only isMuted() is written, as a byte.
        parcel.writeLong(rowId);
        parcel.writeString(conversationId);
        parcel.writeByte((byte) (subtitle == null ? 0 : 1));
        if (subtitle != null) {
            parcel.writeString(subtitle);
        }
        parcel.writeByte((byte) (title == null ? 0 : 1));
        if (title != null) {
            parcel.writeString(title);
        }
        parcel.writeByte((byte) (lastMessageId == null ? 0 : 1));
        if (lastMessageId != null) {
            parcel.writeLong(lastMessageId);
        }
        parcel.writeByte((byte) (propertyId == null ? 0 : 1));
        if (propertyId != null) {
            parcel.writeLong(propertyId);
        }
        parcel.writeByte((byte) (phoneNumberId == null ? 0 : 1));
        if (phoneNumberId != null) {
            parcel.writeLong(phoneNumberId);
        }
        parcel.writeByte((byte) (isMuted() ? 1 : 0));
    }


    private static String htmlEncode(Object value) {
        // String.valueOf turns null into 'null' and a Date into its toString text before
        // HTML-escaping.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Sends the progress dialog from the calling thread, then does all export work on a new
     * thread.
     */
    public void exportConversation(final Context context, final boolean archive) {

        ProgressDialogConfig instruction = new ProgressDialogConfig(TAG).setMessageRes(R.string.please_wait);
        TextMeUp.getUiBus().c(instruction);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                ProgressDialogConfig instruction;

                // Copies the lazily loaded messages and reverses their order before writing;
                // getMessages needs an attached session.
                List<Message> messages = new ArrayList<>(getMessages());
                Collections.reverse(messages);

                // When archive is true, an HTML page plus the attachment files is zipped and
                // shared; when false, plain text lines are shared.
                if (archive) {

                    List<String> files = new ArrayList<String>(0);
                    StringBuilder sb = new StringBuilder();


                    // Create HTML file
                    {
                        sb.append("" +
                                "<!DOCTYPE html>" +
                                "            \n" +
                                "    <html lang=\"en\">" +
                                "            \n" +
                                "    <head>" +
                                "            \n" +
                                "        <meta charset=\"UTF-8\">" +
                                "            \n" +
                                "        <title>\n" +
                                htmlEncode(getDisplayTitle(context)) +
                                "        </title>" +
                                "            \n" +
                                "        <style>" +
                                "            \n" +
                                "        img {" +
                                "            \n" +
                                "            width: 100px;" +
                                "            \n" +
                                "            height: auto;" +
                                "            \n" +
                                "            }" +
                                "            \n" +
                                "        table, th, td {" +
                                "            \n" +
                                "            border: 1px solid black;" +
                                "            \n" +
                                "            border-collapse: collapse;" +
                                "            \n" +
                                "            }" +
                                "            \n" +
                                "        th, td {" +
                                "            \n" +
                                "            padding: 5px;" +
                                "            \n" +
                                "            text-align: left;" +
                                "            \n" +
                                "            }" +
                                "            \n" +
                                "        table tr#in {" +
                                "            \n" +
                                "            background-color: #eee;" +
                                "            \n" +
                                "        }" +
                                "            \n" +
                                "        table tr#out {" +
                                "\n" +
                                "            background-color:#fff;" +
                                "            \n" +
                                "            }" +
                                "            \n" +
                                "        </style>" +
                                "            \n" +
                                "    </head>" +
                                "            \n" +
                                "    <body>" +
                                "            \n" +
                                "        <table>" +
                                "            \n" +
                                "            ");

                        int total = messages.size();
                        int current = 0;
                        for (Message each : messages) {

                            current++;

                            // If there are attachments
                            String path = null;

                            instruction = new ProgressDialogConfig(TAG);
                            instruction = instruction.setMessage(context.getString(R.string.exporting_message, current, total));
                            TextMeUp.getUiBus().c(instruction);

                            // Each message becomes a table row with id out for the current user's
                            // messages and in for everyone else's, which the CSS above shades.
                            // Date, sender name and body are HTML-escaped.
                            sb.append(" <tr id=\"" + ((each.getContact().isCurrentUser(context)) ? "out" : "in") + "\">" + "\n" + "<td>" + htmlEncode(each.getDate()) + "</td>" + "<td>" + htmlEncode(each.getContact().getDisplayName(context)) + "</td><td>");

                            if (each.getBody() != null) {
                                sb.append(htmlEncode(each.getBody()));
                            }

                            if (each.getAttachments() != null && each.getAttachments().size() > 0) {

                                // Only the first attachment of a message is exported.
                                Attachment attachment = each.getAttachments().get(0);
                                // A sticker is looked up by using the attachment name as its
                                // sticker id. The first match's file is added if it exists and is
                                // referenced as attachments/ plus the part of its path after the
                                // last slash.
                                if (attachment.isSticker()) {
                                    // Put the sticker in the file
                                    QueryBuilder<Sticker> qb = AppDatabase.getInstance(context).getStickersDao().e();
                                    qb.a(StickersDao.Properties.StickerId.a(attachment.getName()));
                                    List<Sticker> stickers = qb.c();
                                    if (stickers != null && stickers.size() >= 1) {
                                        Sticker sticker = stickers.get(0);
                                        File stickerFile = new File(sticker.getFilePath(context));
                                        if (stickerFile.exists()) {

                                            files.add(sticker.getFilePath(context));

                                            String stickerPath = sticker.getFilePath(context);
                                            // Generate a tag for the sticker
                                            sb.append("<img src=\"" + "attachments/" + htmlEncode(stickerPath.substring(stickerPath.lastIndexOf("/") + 1)) + "\" />");

                                        }

                                    }
                                } else {
                                    // Use the first existing file of the attachment, so it can be put in the ZIP
                                    int localFileType = 0;

                                    // The full file is preferred; if it is missing, the preview is
                                    // used and localFileType becomes 1, so a movie is then shown
                                    // as an image of its preview. If neither file exists, the
                                    // message gets no attachment tag.
                                    if (new File(each.getAttachments().get(0).getFilePath(context)).exists()) {
                                        path = each.getAttachments().get(0).getFilePath(context);
                                    } else if (new File(each.getAttachments().get(0).getPreviewPath(context)).exists()) {
                                        localFileType = 1;
                                        path = each.getAttachments().get(0).getPreviewPath(context);
                                    }

                                    // Else we cant do much about it

                                    if (path != null) {
                                        files.add(path);

                                        if (attachment.isMovie()) {

                                            if (localFileType == 0) {
                                                // Generate a tag for the video
                                                sb.append("<video width=\"640\" height=\"360\" preload controls>");
                                                sb.append("<source src=\"" + "attachments/" + htmlEncode(attachment.getName()) + "\" />" + "</video>");
                                            } else {
                                                // Generate an image tag for the preview
                                                sb.append("<img src=\"" + "attachments/" + htmlEncode(attachment.getName()) + "\" />");
                                            }

                                        } else if (attachment.isImage()) {

                                            sb.append("<img src=\"" + "attachments/" + htmlEncode(attachment.getName()) + "\" />");

                                        } else if (attachment.isSound() || attachment.isVoicemail()) {

                                            // Generate a tag for the audio
                                            sb.append("<audio controls>");
                                            sb.append("<source src=\"" + "attachments/" + htmlEncode(attachment.getName()) + "\" />" + "</audio>");

                                        } else {

                                            // Attachments of any other type become a link labelled
                                            // with the attachment type.
                                            sb.append("<a href=\"" + "attachments/" + htmlEncode(attachment.getName()) + "\">" + htmlEncode(attachment.getType()) + "</a>");

                                        }


                                    }

                                }

                            } else if (each.getCall() != null) {

                                // A call without attachments is labelled by the first matching
                                // state, checked in the order incoming, missed, outgoing,
                                // voicemail.
                                if (each.getCall().isIncoming()) {
                                    sb.append("Inbound Call");
                                } else if (each.getCall().isMissed()) {
                                    sb.append("Missed Call");
                                } else if (each.getCall().isOutgoing()) {
                                    sb.append("Outbound Call");
                                } else if (each.getCall().isVoicemail()) {
                                    sb.append("Voicemail");
                                }

                            }

                            sb.append("</td></tr>");

                        }

                        sb.append("</table></body></html>");

                    }
                    // The archive name comes from the display title with spaces and slashes
                    // replaced by underscores. Example: 'Ann/Bob team' gives 'Ann_Bob_team.zip' in
                    // the export directory. deleteExportArchive rebuilds the same path.
                    String archive = StorageUtils.getExportDirectory(context) + "/" + getDisplayTitle(context).replace(" ", "_").replace("/", "_") + ".zip";

                    instruction = new ProgressDialogConfig(TAG);
                    instruction = instruction.setMessageRes(R.string.creating_archive);
                    TextMeUp.getUiBus().c(instruction);

                    // Remove duplicates stickers
                    Set<String> set = new HashSet<String>(files);
                    // Passing the paths through a HashSet drops those added twice, such as a
                    // sticker sent several times, but loses their order.
                    files.clear();
                    files.addAll(set);

                    // On success, the zip is shared through FileProvider with the authority
                    // package name plus '.provider'. On failure, an ExportFailedEvent goes to the
                    // UI bus.
                    if (ZipUtils.createArchive(context, sb.toString(), files, archive)) {

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);

                        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(archive));

                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                uri);
                        shareIntent.setType("application/zip");
                        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_using)));
                    } else {
                        TextMeUp.getUiBus().c(new ExportFailedEvent());
                    }

                    // Set whether or not the zip was created, so deleteExportArchive will check
                    // the path in both cases.
                    archiveShared = true;

                } else {
                    StringBuilder sb = new StringBuilder();

                    int total = messages.size();
                    int current = 0;

                    for (Message each : messages) {

                        current++;

                        instruction = new ProgressDialogConfig(TAG);
                        instruction = instruction.setMessage(context.getString(R.string.exporting_message, current, total));
                        TextMeUp.getUiBus().c(instruction);

                        // Get the message body
                        if (!TextUtils.isEmpty(each.getBody())) {
                            // The text export writes lines of 'date - sender: body', using
                            // getContactCached for the sender. Messages with neither a body nor a
                            // call are skipped.
                            sb.append(each.getDate());
                            sb.append(" - ");
                            sb.append(each.getContactCached().getDisplayName(context));
                            sb.append(": ");
                            sb.append(each.getBody());
                            sb.append("\n");
                        } else if (each.getCall() != null) {
                            sb.append(each.getDate());
                            sb.append(" - ");
                            sb.append(each.getContactCached().getDisplayName(context));
                            sb.append(": ");

                            if (each.getCall().isIncoming()) {
                                sb.append("Inbound Call");
                            } else if (each.getCall().isMissed()) {
                                sb.append("Missed Call");
                            } else if (each.getCall().isOutgoing()) {
                                sb.append("Outbound Call");
                            } else if (each.getCall().isVoicemail()) {
                                sb.append("Voicemail");
                            }

                            sb.append("\n");

                        }

                    }

                    // The display title becomes the share subject and the collected lines the
                    // share text.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getDisplayTitle(context));
                    intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                    context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_using)));
                }

                // Runs after either branch and dismisses the progress dialog.
                instruction = new ProgressDialogConfig(TAG).dismiss();
                TextMeUp.getUiBus().c(instruction);
            }

        });
        thread.start();
    }

    public void deleteExportArchive(final Context context) {

        // Acts only after exportConversation has run. If the display title has changed since then,
        // the rebuilt path no longer names the exported file.
        if (archiveShared) {

            String archive = StorageUtils.getExportDirectory(context) + "/" + getDisplayTitle(context).replace(" ", "_").replace("/", "_") + ".zip";
            File zipFile = new File(archive);
            if (zipFile.exists()) {
                zipFile.delete();
            }
            archiveShared = false;
        }
    }

    public void toggleMuted() {

        // Flips the flag, then stores null instead of false. update needs an attached DAO and
        // throws otherwise.
        muted = !isMuted();

        if (!muted) {
            muted = null;
        }

        update();
    }

    public boolean isMuted() {
        // Null reads as not muted.
        return muted == null ? false : muted;
    }

    public List<Contact> getOtherParticipants(Context context) {
        // Keeps every participant whose contact is not the current user. The capacity assumes the
        // user is one of the participants.
        List<Contact> contacts = new ArrayList<>(getParticipants().size() - 1);

        for (ConversationParticipant participant : getParticipants()) {
            if (!participant.getContact().isCurrentUser(context)) {
                contacts.add(participant.getContact());
            }
        }

        return contacts;
    }

    /**
     * Find the other participant of the conversation
     * Null if none available
     */
    @Nullable
    public Contact getOtherParticipant() {
        // Uses the application instance as the context.
        return findOtherParticipant(TextMeUp.getInstance());
    }

    /**
     * Find the other participant of the conversation
     * Null if none is available
     */
    @Nullable
    public Contact findOtherParticipant(@NonNull Context context) {
        // Return cache first
        if (cachedOtherParticipant != null) {
            return cachedOtherParticipant;
        }

        // Not cached try to find in db
        for (ConversationParticipant participant : getParticipants()) {
            // The first participant whose contact is not the current user is cached and returned.
            // Participants without a contact are logged and skipped.
            Contact contact = participant.getContact();
            if (contact != null) {
                if (!contact.isCurrentUser(context)) {
                    cachedOtherParticipant = participant.getContact();
                    return cachedOtherParticipant;
                } else {
                    Log.d(TAG, "ConversationParticipant is current user");
                }
            } else {
                Log.e(TAG, "No contact for this ConversationParticipant -> " + participant);
            }
        }
        // No other participant found
        return null;
    }

    /**
     * Check if this group Conversation has only known participants:
     * each participant has a phone number or is the current user
     *
     * @return <code>true</code> if this conversation have only known participants, <code>false</code> otherwise
     */
    public boolean hasOnlyKnownParticipants() {
        // Only a group is checked
        if (!isGroup()) {
            // Conversations that are not groups always answer false.
            return false;
        }

        // Check if all participants are known
        for (ConversationParticipant participant : getParticipants()) {
            // Check if there's at least one unknown and not current user participant
            if (participant.getContact() == null || (participant.getContact().getPhoneNumber() == null && !participant.getContact().isCurrentUser(TextMeUp.getInstance()))) {
                // A participant fails the check when it has no contact, or when it has no phone
                // number and is not the current user.
                return false;
            }
        }

        // All participants are known
        return true;
    }

    /**
     * Check if the conversation s going to be a phone to phone conversation through the PSTN network or not
     */
    public boolean isToPstn(Context context) {

        try {

            Contact otherParticipant = findOtherParticipant(context);



            if (otherParticipant == null) {
                Log.e(TAG, "Unable to determine isToPSTN -> otherParticipant is null");
                return false;
            }

            // True only for a conversation that is not a group and whose other participant has a
            // phone number but no user id. No other participant, or any exception, gives false.
            boolean isFromPstn = !isGroup()
                    && otherParticipant.getUserId() == null
                    && otherParticipant.getPhoneNumber() != null;

            return isFromPstn;



        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void deleteCachedAvatar(Context context) {
        // Works only when the file exists. The cached bitmap for this conversation id is recycled
        // and evicted before the file is deleted, so the cache no longer hands out that bitmap.
        File avatar = AppStorage.getConversationFile(context, conversationId);

        if (avatar.exists()) {

            // Remove previous bitmap from cache
            if (BitmapCache.get(conversationId) != null) {
                BitmapCache.get(conversationId).recycle();
                BitmapCache.remove(conversationId);
            }

            avatar.delete();
        }
    }

    /**
     * Find the conversations that are not hidden and whose last message is not deleted
     */
    public static List<Conversation> findActiveConversations() {

        // Find their last message
        String joinLastMessage = "JOIN MESSAGE"
                + " ON " + ConversationDao.Properties.LastMessageId.e + " = MESSAGE." + MessageDao.Properties.Id.e;

        // LEFT OUTER JOIN keeps conversations with no property row, and the IS NULL test counts
        // them as not hidden. The inner JOIN on the last message drops conversations without one,
        // and a DELETED last message excludes the conversation.
        String joinProperty = "LEFT OUTER JOIN CONVERSATION_PROPERTY"
                + " ON " + ConversationDao.Properties.PropertiesId.e + " = CONVERSATION_PROPERTY." + ConversationPropertyDao.Properties.Id.e;


        String whereNotHidden = " WHERE ("
                + ConversationPropertyDao.Properties.Hidden.e + "= 0"
                + " OR " + ConversationDao.Properties.PropertiesId.e + " IS NULL)" +
                " AND (MESSAGE." + MessageDao.Properties.Status.e + " != " + Message.MessageStatus.DELETED.ordinal() + ")";

        String orderByDate = "ORDER BY " + MessageDao.Properties.Date.e + " DESC";


        StringBuilder stringBuilder = new StringBuilder(128);
        stringBuilder.append(joinLastMessage).append(' ');
        stringBuilder.append(joinProperty);

        stringBuilder.append(whereNotHidden).append(' ');

        stringBuilder.append(orderByDate);

        Log.d(TAG, stringBuilder.toString());

        // To debug raw SQL
        QueryBuilder.b = false;
        QueryBuilder.a = false;

        List<Conversation> conversations = AppDatabase.getInstance(TextMeUp.getInstance()).getConversationDao().a(stringBuilder.toString()).c();

        return conversations;
    }

    public File getOrCreateExportFile(Context context) {

        // Uses the same AppStorage path as deleteCachedAvatar. Missing parent directories and an
        // empty file are created, failures are only logged, and the File is returned either way.
        File exportFile = AppStorage.getConversationFile(context, conversationId);

        if (!exportFile.exists()) {

            if (!exportFile.getParentFile().exists()) {
                if (!exportFile.getParentFile().mkdirs()) {
                    Log.e(TAG, "Not able to create directory");
                }
            }

            try {

                if (!exportFile.createNewFile()) {
                    Log.e(TAG, "Unable to create file -> " + exportFile.getPath());
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return exportFile;
    }

    public File getExportFile(Context context) {

        // Returns the path without creating anything.
        File exportFile = AppStorage.getConversationFile(context, conversationId);

        return exportFile;
    }

    // KEEP METHODS END

    @Override
    public String toString() {
        // Prints the lastMessage and phoneNumber fields as already loaded, without resolving them.
        // getParticipants, however, may query and then needs an attached session.
        StringBuilder sb = new StringBuilder();
        sb.append("\n_____________ Conversation { \nId = " + conversationId + '\n');
        sb.append("Title = " + title + '\n');
        sb.append("Title (In Cache) = " + cachedTitle + '\n');

        sb.append(phoneNumber != null ? "PhoneNumber = " + phoneNumber + "\n" : "");

        sb.append(lastMessage != null ? "*********** LastMessage  *********** \n" + lastMessage + "" : "NULL");

        sb.append('\n');

        sb.append(getParticipants() != null && getParticipants().size() > 0 ? "*********** Participant(s)  *********** \n" + getParticipants() + "\n**********************\n" : "");
        sb.append("_____________ }");
        sb.append('\n');

        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {

        // Compares persisted columns, relation caches, DAO references and in-memory counters, then
        // lets cachedTitle decide the result. The getDisplayTitle calls used for logging can
        // rebuild cachedTitle and query participants on both objects before the comparison.
        if (this == o) {
            Log.d(TAG, "SAME OBJECTS");
            return true;
        }
        if (o == null || getClass() != o.getClass()) return false;

        Conversation that = (Conversation) o;

        Log.d(TAG, "Compare " + getDisplayTitle(TextMeUp.getInstance()) + " vs " + that.getDisplayTitle(TextMeUp.getInstance()));

        // unreadCount takes part, so the same row with a counted and an uncounted value is not
        // equal.
        if (unreadCount != that.unreadCount) return false;
        if (pendingSync != that.pendingSync) return false;
        if (!rowId.equals(that.rowId)) return false;
        if (!conversationId.equals(that.conversationId)) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (lastMessageId != null ? !lastMessageId.equals(that.lastMessageId) : that.lastMessageId != null)
            return false;
        if (propertyId != null ? !propertyId.equals(that.propertyId) : that.propertyId != null)
            return false;
        if (phoneNumberId != null ? !phoneNumberId.equals(that.phoneNumberId) : that.phoneNumberId != null)
            return false;
        if (daoSession != null ? !daoSession.equals(that.daoSession) : that.daoSession != null)
            return false;
        if (conversationDao != null ? !conversationDao.equals(that.conversationDao) : that.conversationDao != null)
            return false;
        if (lastMessage != null ? !lastMessage.equals(that.lastMessage) : that.lastMessage != null)
            return false;
        if (cachedLastMessageId != null ? !cachedLastMessageId.equals(that.cachedLastMessageId) : that.cachedLastMessageId != null)
            return false;
        if (property != null ? !property.equals(that.property) : that.property != null)
            return false;
        if (cachedPropertyId != null ? !cachedPropertyId.equals(that.cachedPropertyId) : that.cachedPropertyId != null)
            return false;
        // Phone numbers are compared with isSame rather than equals.
        if (phoneNumber != null ? !phoneNumber.isSame(that.phoneNumber) : that.phoneNumber != null)
            return false;
        if (cachedPhoneNumberId != null ? !cachedPhoneNumberId.equals(that.cachedPhoneNumberId) : that.cachedPhoneNumberId != null)
            return false;
        if (messages != null ? !messages.equals(that.messages) : that.messages != null)
            return false;
        if (participants != null ? !participants.equals(that.participants) : that.participants != null)
            return false;
        if (cachedMessage != null ? !cachedMessage.equals(that.cachedMessage) : that.cachedMessage != null)
            return false;
        boolean isMuted = isMuted() != that.isMuted();
        if (isMuted) return false;


        boolean isEqual = cachedTitle != null ? cachedTitle.equals(that.cachedTitle) : that.cachedTitle == null;

        Log.d(TAG, getDisplayTitle(TextMeUp.getInstance()) + " vs " + that.getDisplayTitle(TextMeUp.getInstance()) + " --> " + isEqual);

        return isEqual;

    }

    @Override
    public int hashCode() {

        Log.d(TAG, "Hashcode for " + getDisplayTitle(TextMeUp.getInstance()));

        // rowId and conversationId are dereferenced, so both must be set. getMessages and
        // getParticipants load their relations as a side effect and need an attached session when
        // not yet loaded.
        int result = rowId.hashCode();
        result = 31 * result + conversationId.hashCode();

        Log.d(TAG, "Hashcode for " + getDisplayTitle(TextMeUp.getInstance()) + " conversationId>" + result);

        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (lastMessageId != null ? lastMessageId.hashCode() : 0);
        result = 31 * result + (propertyId != null ? propertyId.hashCode() : 0);
        result = 31 * result + (phoneNumberId != null ? phoneNumberId.hashCode() : 0);
        result = 31 * result + (daoSession != null ? daoSession.hashCode() : 0);
        result = 31 * result + (conversationDao != null ? conversationDao.hashCode() : 0);
        result = 31 * result + (lastMessage != null ? lastMessage.hashCode() : 0);

        Log.d(TAG, "Hashcode for " + getDisplayTitle(TextMeUp.getInstance()) + " lastMessage>" + result);

        result = 31 * result + (cachedLastMessageId != null ? cachedLastMessageId.hashCode() : 0);
        result = 31 * result + (property != null ? property.hashCode() : 0);
        result = 31 * result + (cachedPropertyId != null ? cachedPropertyId.hashCode() : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (cachedPhoneNumberId != null ? cachedPhoneNumberId.hashCode() : 0);
        result = 31 * result + (getMessages() != null ? messages.hashCode() : 0);
        Log.d(TAG, "Hashcode for " + getDisplayTitle(TextMeUp.getInstance()) + " messages>" + result);


        result = 31 * result + (getParticipants() != null ? participants.hashCode() : 0);
        Log.d(TAG, "Hashcode for " + getDisplayTitle(TextMeUp.getInstance()) + " conversationParticipantList>" + result);
        // Folds the long into an int by xoring its high and low 32-bit halves.
        result = 31 * result + (int) (unreadCount ^ (unreadCount >>> 32));

        result = 31 * result + (cachedMessage != null ? cachedMessage.hashCode() : 0);
        result = 31 * result + (cachedTitle != null ? cachedTitle.hashCode() : 0);
        result = 31 * result + (pendingSync ? 1 : 0);
        result = 31 * result + (isMuted() ? 1 : 0);


        Log.d(TAG, "Hashcode for " + getDisplayTitle(TextMeUp.getInstance()) + " >" + result);

        return result;


    }

    /**
     * Pairs the conversation with the messages synced from the event, or with null when no
     * messages were processed.
     */
    public static class ConversationResult {
        private final Conversation conversation;
        private final List<Message> messages;

        public ConversationResult(Conversation conversation, List<Message> messages) {
            this.conversation = conversation;
            this.messages = messages;
        }

        public Conversation getConversation() {
            return conversation;
        }

        public List<Message> getMessages() {
            return messages;
        }
    }

}
