package com.renrofen.textme3.data.local.entity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;

import com.batch.android.Batch;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ContactDao;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.db.dao.ConversationParticipantDao;
import com.renrofen.textme3.data.local.db.dao.ConversationPropertyDao;
import com.renrofen.textme3.data.local.db.dao.DaoSession;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.db.dao.StickersDao;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.ContactsEvent;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.common.FileDirectories;
import com.renrofen.textme3.data.local.manager.storage.StorageUtils;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.textme3.data.remote.retrofit.messaging.MessagingService;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationPropertyRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.MessageContent;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.MessageRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.MessageStatusRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.MessageWrapper;
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.MessageResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.RemoteUserResponse;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.ConversationIdWrapper;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;
import com.renrofen.textme3.util.DateUtils2;
import com.renrofen.textme3.util.bitmap.BitmapCache;
import com.renrofen.textme3.util.files.FileUtils;
import com.renrofen.textme3.util.ui.StringUtils;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * The Conversation class is the Entity class mapped to the table named "CONVERSATION" in SQL
 */

public class Conversation implements Parcelable {

    private static final String TAG = Conversation.class.getSimpleName();
    private static final boolean DEBUG = false;
    private Long id;
    private String conversationId;
    private String nextTokenUuid;
    private String title;
    private Boolean pinned;
    private Long lastMessageId;
    private Long lastMessage__resolvedKey;
    private Long propertiesId;
    private Long properties__resolvedKey;

    private Long phoneNumberId;
    private Long phoneNumber__resolvedKey;

    /** Used for active entity operations. */
    private transient DaoSession daoSession;
    private transient ConversationDao myDao;

    private Message lastMessage;
    private ConversationProperty properties;
    private PhoneNumber phoneNumber;

    private List<Message> messages;

    private List<ConversationParticipant> conversationParticipantList;

    private boolean withdrawn;

    private long unreadMessagesCount = -1;

    public String cachedTitle;

    // Cached last message whose sender is not the current user
    private Message lastMessageNotFromUser = null;

    private boolean isHeaderVisible = false;

    private Contact cachedOtherParticipant = null;

    // Variable to check if the export file can be deleted
    private boolean okToDeleteExportFile = false;

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getConversationDao() : null;
    }

    public static final String EXTRA_PENDING_MESSAGE = "EXTRA_PENDING_MESSAGE";

    public static final String EXTRA_PENDING_ATTACHMENT = "EXTRA_PENDING_ATTACHMENT";

    public static final String EXTRA_CONVERSATION_ID = "conversation_id";

    public static final String EXTRA_IS_AUTO_CALL = "auto_call";

    public static final String EXTRA_RECIPIENTS_COUNT = "EXTRA_RECIPIENTS_COUNT";

    public static final String EXTRA_CONTACT_LOOKUP_KEY = "EXTRA_CONTACT_LOOKUP_KEY";

    public static final String WALLPAPER_PATH = "WALLPAPER_PATH";

    // Action for Reporting as Spam, Blocking and Unblocking
    public static final int BLOCK_ACTION_BLOCK = 1;

    public static final int BLOCK_ACTION_REPORT = 2;

    public static final int BLOCK_ACTION_UNBLOCK = 3;

    public static final int BLOCK_ACTION_TOGGLE_BLOCK = 4;

    /**
     * Parcelable Creator
     */
    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {

        @Override
        public Conversation createFromParcel(Parcel source) {
            return new Conversation(source);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    /**
     * Parcelable Constructor
     *
     * @param in The source parcel
     */
    public Conversation(Parcel in) {
        // The read order must match writeToParcel exactly: id, conversationId, then a presence
        // byte for each nullable field, with its value following only when the byte is 1. The
        // pinned byte is always written and only true is restored; otherwise pinned stays null.
        this.id = in.readLong();
        this.conversationId = in.readString();
        byte hasNextToken = in.readByte();
        if (hasNextToken == 0x01) {
            this.nextTokenUuid = in.readString();
        }
        byte hasTitle = in.readByte();
        if (hasTitle == 0x01) {
            this.title = in.readString();
        }
        byte hasLastMessage = in.readByte();
        if (hasLastMessage == 1) {
            this.lastMessageId = in.readLong();
        }
        byte hasProperties = in.readByte();
        if (hasProperties == 1) {
            this.propertiesId = in.readLong();
        }
        byte hasPhoneNumber = in.readByte();
        if (hasPhoneNumber == 1) {
            this.phoneNumberId = in.readLong();
        }
        byte hasPinned = in.readByte();
        if (hasPinned == 1) {
            this.pinned = true;
        }
    }

    public Conversation() {
    }

    public Conversation(Long id) {
        this.id = id;
    }

    public Conversation(Long id, String conversationId, String nextTokenUuid, String title, Long lastMessageId, Long properties, Long phoneNumber, Boolean pinned) {
        this.id = id;
        this.conversationId = conversationId;
        this.nextTokenUuid = nextTokenUuid;
        this.title = title;
        this.pinned = pinned;
        this.lastMessageId = lastMessageId;
        this.propertiesId = properties;
        this.phoneNumberId = phoneNumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Conversation UUID
     */
    public String getConversationId() {
        return conversationId;
    }

    /**
     * Set the conversation UID
     *
     * @param conversationId the conversation UUID
     */
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getNextTokenUuid() {
        return nextTokenUuid;
    }

    public void setNextTokenUuid(String nextTokenUuid) {
        this.nextTokenUuid = nextTokenUuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public Long getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(Long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public Long getPropertiesId() {
        return propertiesId;
    }

    public void setPropertiesId(Long properties) {
        this.propertiesId = properties;
    }

    public Long getPhoneNumberId() {
        return phoneNumberId;
    }

    public void setPhoneNumberId(Long phoneNumber) {
        this.phoneNumberId = phoneNumber;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Message getLastMessage() {
        // The cached relation is reused only while the resolved key equals the current foreign
        // key. Changing lastMessageId through the setter forces a reload on the next access.
        Long __key = this.lastMessageId;
        if (lastMessage__resolvedKey == null || !lastMessage__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MessageDao targetDao = daoSession.getMessageDao();
            // load runs outside the lock; only the assignment of the object and its key is
            // synchronized, so both always change together.
            Message lastMessageNew = targetDao.load(__key);
            synchronized (this) {
                lastMessage = lastMessageNew;
                lastMessage__resolvedKey = __key;
            }
        }
        return lastMessage;
    }

    /**
     * Setting the object also sets the id and marks it resolved, so the next getLastMessage does
     * not hit the database.
     */
    public void setLastMessage(Message lastMessage) {
        synchronized (this) {
            this.lastMessage = lastMessage;
            lastMessageId = lastMessage == null ? null : lastMessage.getId();
            lastMessage__resolvedKey = lastMessageId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ConversationProperty getProperties() {
        Long __key = this.propertiesId;
        if (properties__resolvedKey == null || !properties__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConversationPropertyDao targetDao = daoSession.getConversationPropertyDao();
            ConversationProperty propertiesNew = targetDao.load(__key);
            synchronized (this) {
                properties = propertiesNew;
                properties__resolvedKey = __key;
            }
        }
        return properties;
    }

    public void setProperties(ConversationProperty properties) {
        synchronized (this) {
            this.properties = properties;
            propertiesId = properties == null ? null : properties.getId();
            properties__resolvedKey = propertiesId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PhoneNumber getPhoneNumber() {
        Long __key = this.phoneNumberId;
        if (phoneNumber__resolvedKey == null || !phoneNumber__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PhoneNumberDao targetDao = daoSession.getPhoneNumberDao();
            PhoneNumber phoneNumberNew = targetDao.load(__key);
            synchronized (this) {
                phoneNumber = phoneNumberNew;
                phoneNumber__resolvedKey = __key;
            }
        }
        return phoneNumber;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        synchronized (this) {
            this.phoneNumber = phoneNumber;
            phoneNumberId = phoneNumber == null ? null : phoneNumber.getId();
            phoneNumber__resolvedKey = phoneNumberId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Message> getMessages() {
        if (messages == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MessageDao targetDao = daoSession.getMessageDao();
            // The query runs outside the lock. If another thread filled the list in the meantime,
            // its list wins and this result is discarded.
            List<Message> messagesNew = targetDao._queryConversation_Messages(id);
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
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ConversationParticipant> getConversationParticipantList() {
        if (conversationParticipantList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConversationParticipantDao targetDao = daoSession.getConversationParticipantDao();
            List<ConversationParticipant> conversationParticipantListNew = targetDao._queryConversation_ConversationParticipantList(id);
            synchronized (this) {
                if (conversationParticipantList == null) {
                    conversationParticipantList = conversationParticipantListNew;
                }
            }
        }
        return conversationParticipantList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetConversationParticipantList() {
        conversationParticipantList = null;
    }

    /**
     * Resets a to-one relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetPhoneNumber() {
        // Only the resolved key is cleared. The next getPhoneNumber reloads it because a null key
        // never counts as resolved.
        phoneNumber__resolvedKey = null;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * For Testing purpose
     * @param contact the contact to cache as the other participant
     */
    public void setCachedOtherParticipantForTesting(Contact contact) {
        this.cachedOtherParticipant = contact;
    }

    public static class CreateOrUpdateResponse {

        private final Conversation mConversation;

        private final List<Message> mMessages;

        public CreateOrUpdateResponse(Conversation conversation, List<Message> messages) {

            mConversation = conversation;
            mMessages = messages;

        }

        public Conversation getConversation() {
            return mConversation;
        }

        public List<Message> getMessages() {
            return mMessages;
        }
    }

    /**
     * Create or update a conversation from a sync result
     *
     * @param context              current context
     * @param response             current result
     *
     * @return Conversation object updated
     */

    public static CreateOrUpdateResponse createOrUpdatewithResponse(Context context, DaoSession daoSession, ConversationResponse response) {
        return createOrUpdatewithResponse(context, daoSession, response, false, true, false);
    }

    /**
     * Create or update a conversation from a sync result
     *
     * @param context              current context
     * @param response             current result
     * @param skipMessages         true to skip syncing the messages of the response
     * @return Conversation object updated
     */
    public static CreateOrUpdateResponse createOrUpdatewithResponse(Context context, DaoSession daoSession, ConversationResponse response, boolean skipMessages, boolean updateNextToken, boolean skipStatusUpdate) {

        // Get local DAO
        ConversationDao convDao = daoSession.getConversationDao();
        ConversationParticipantDao partDao = daoSession.getConversationParticipantDao();
        ContactDao contactDao = daoSession.getContactDao();
        MessageDao messageDao = daoSession.getMessageDao();
        PhoneNumberDao numberDao = daoSession.getPhoneNumberDao();
        ConversationPropertyDao propertyDao = daoSession.getConversationPropertyDao();

        // Use conversation ID to find matching conversation
        String conversationUUID = response.getConversationId();
        Conversation conversation = null;
        List<Message> messages = null;

        if (conversationUUID == null) {
            return null;
        }

        // Find conversation (or null if new - returned from remote server)
        conversation = deduplicateConversation(response.getConversationId(), daoSession);

        // Check whether current user is in conversation
        boolean isInConversation = false;
        // The shared user is looked up for each recipient. If it is null, the user never matches
        // and the method returns null below.
        for (RemoteUserResponse recipient : response.getRecipients()) {
            User shared = User.getShared(context);
            if (shared != null) {
                if (recipient.getUserId() != null && recipient.getUserId().equalsIgnoreCase(shared.getUserIdAsString())) {
                    isInConversation = true;
                }
            } else {
                Log.e(TAG, "User is null, unable to compare with recipient");
            }
        }

        if (!isInConversation) {

            User shared = User.getShared(context);
            if (shared != null) {
                Log.e(TAG, shared.getUserIdAsString() + " not in the recipient list");
            } else {
                Log.e(TAG, "User is null, unable to check is in conversation");
            }

            return null;
        }


        // If conversation not found, need to create it
        if (conversation == null) {
            // The new conversation is inserted right away so it has a local id before properties,
            // participants and messages reference it.
            conversation = new Conversation();
            conversation.setConversationId(response.getConversationId());
            convDao.insertOrReplace(conversation);
        }

        // Update flag
        ConversationProperty props = conversation.getProperties();
        if (props == null) {
            props = new ConversationProperty();
        }
        props.setBlocked(response.isBlocked());
        props.setHidden(response.isHidden());


        if (response.getMutedUntil() != null) {
            props.setMutedUntil(DateUtils2.parseDate(response.getMutedUntil()));
        }

        // A remote title wins. Without one, a non-empty local title that differs from the remote
        // one is pushed back to the server.
        if (response.isCustomTitle()) {
            conversation.setTitle(response.getTitle());
        } else if (!TextUtils.isEmpty(conversation.getTitle()) && !conversation.getTitle().equalsIgnoreCase(response.getTitle())) {
            // Update remote title since it has been changed locally
            ConversationPropertyRequest request = new ConversationPropertyRequest(context, null);
            request.setValue(conversation.getConversationId())
                    .setProperty(ConversationPropertyRequest.ConversationProperty2.title)
                    .setTitle(conversation.getTitle());
            MessagingService.updateConversationProperty(request);
        }

        props.setColor(response.getColor());
        props.setBackgroundColor(response.getBackgroundColor());

        props.setSpamLevel(response.getSpamLevel());

        // Properties are stored first so they have an id, then linked, which sets propertiesId.
        propertyDao.insertOrReplace(props);
        conversation.setProperties(props);

        // Remove all participants
        partDao.deleteInTx(conversation.getConversationParticipantList());
        // The cached list is cleared so the deleted participants are not reused by the title
        // computation in the loop.
        conversation.resetConversationParticipantList();

        for (RemoteUserResponse recipient : response.getRecipients()) {

            // Sync contact
            Contact contact = recipient.syncContact(contactDao);

            // Create participant
            ConversationParticipant participant = new ConversationParticipant();
            participant.setConversation(conversation);
            participant.setContact(contact);
            participant.setContactId(contact.getId());
            partDao.insertOrReplace(participant);

            // The title is recomputed ignoring the cache, so cachedTitle follows the participants
            // inserted so far.
            conversation.getTitle(context, true);

        }

        // Need to reset conversation participants for title to be updated (from contact)
        conversation.resetConversationParticipantList();

        // Sync messages
        if (response.getMessages() != null && !skipMessages) {

            UUID envelope = null;

            // uuid
            if (conversation.getNextTokenUuid() != null) {
                // An existing next token is the oldest message uuid from an earlier page. It must
                // parse as a UUID, or fromString throws.
                envelope = UUID.fromString(conversation.getNextTokenUuid());
            }

            UUID nextEnvelope = envelope;
            messages = new ArrayList<>(response.getMessages().size());
            PhoneNumber phoneNumber = null; // Track phone number found in message response

            for (MessageResponse msgResponse : response.getMessages()) {

                // UUID
                Message msg = Message.getOrCreate(context, msgResponse, daoSession, conversation);
                messages.add(msg);

                // Add phone number if not already found
                if (phoneNumber == null && msgResponse.getLocal() != null) {
                    phoneNumber = numberDao
                            .queryBuilder()
                            .where(PhoneNumberDao.Properties.Number.eq(msgResponse.getLocal()))
                            .unique();
                }

                // nextEnvelope tracks the oldest message of all pages so far, compared by the UUID
                // timestamp. timestamp() only works on time-based (version 1) UUIDs and throws
                // otherwise.
                if (nextEnvelope == null) {
                    // uuid
                    UUID uuid = UUID.fromString(msg.getUuid());
                    nextEnvelope = uuid;
                } else {

                    // Is UUID older than the older one from this batch
                    UUID uuid = UUID.fromString(msg.getUuid());
                    if (uuid.timestamp() < nextEnvelope.timestamp()) {
                        nextEnvelope = uuid;
                    }
                }

                // Update last message if needed
                if (conversation.getLastMessage() == null || conversation.getLastMessage().getDate() == null || conversation.getLastMessage().getDate().before(msg.getDate())) {
                    conversation.setLastMessage(msg);
                }
            }

            // Update phone number
            if (phoneNumber != null) {
                conversation.setPhoneNumber(phoneNumber);
            }

            if (updateNextToken) {
                if (envelope != null) {
                    // If no message in this batch is older than the stored token, paging has
                    // reached the oldest message, so the token is cleared. For example, a stored
                    // token at t=100 with a batch whose oldest message is at t=120 gives a
                    // timestamp of 100 again and clears it.
                    if (envelope.timestamp() == nextEnvelope.timestamp()) {
                        // The last Next Token is the oldest message for the conversation, stop the batch there
                        conversation.setNextTokenUuid(null);
                    } else {
                        conversation.setNextTokenUuid(nextEnvelope.toString());
                    }
                } else if (nextEnvelope != null) {
                    conversation.setNextTokenUuid(nextEnvelope.toString());
                }
            }

            // Reset cached counters
            conversation.unreadMessagesCount = -1l;
            conversation.lastMessageNotFromUser = null;
        }

        // Update to be associated to Message and Participants when creating
        convDao.insertOrReplace(conversation);

        // Update statuses to RECEIVED
        if (messages != null && skipStatusUpdate == false) {
            conversation.updateStatusOnBackend(context, messages, Message.MessageStatus.RECEIVED, 0, 0);
        }

        // Return response with both properties
        return new CreateOrUpdateResponse(conversation, messages);
    }

    /**
     * Remove duplication of a conversation by its uid.
     * Returns the deduplicated Conversation or null.
     *
     * @param uid the conversation UUID
     * @return Deduplicated Conversation instance or null in case no conversation has been found.
     */
    private static Conversation deduplicateConversation(String uid, DaoSession session) {

        ConversationDao convDao = session.getConversationDao();
        MessageDao messageDao = session.getMessageDao();
        List<Conversation> conversations = convDao
                .queryBuilder()
                .where(ConversationDao.Properties.ConversationId.eq(uid))
                .list();

        if (conversations == null || conversations.size() == 0) {
            return null;
        }

        if (conversations.size() == 1) {
            return conversations.get(0);
        }

        // Found more than 1 conversation
        Conversation mainConversation = conversations.get(0);
        for (int i = 1; i < conversations.size(); i++) {
            // Get duplicated Conversation
            Conversation convDuplicated = conversations.get(i);
            List<Message> items = convDuplicated.getMessages();
            for (Message message : items) {
                // Set the conversation to the master one
                message.setConversationId(mainConversation.getId());
            }

            // Save the reassigned messages
            messageDao.updateInTx(convDuplicated.getMessages());

            // Delete the duplicated conversation
            convDao.delete(convDuplicated);
        }

        // Reset the reference
        mainConversation.resetMessages();
        // The moved messages invalidate the cached counters of the kept conversation.
        mainConversation.unreadMessagesCount = -1l;
        mainConversation.lastMessageNotFromUser = null;

        return mainConversation;
    }

    public Message updateLastMessage() {
        return updateLastMessage(false);
    }

    /**
     * Update the last message
     *
     * @return Message as the last message in the conversation
     */

    public Message updateLastMessage(boolean update) {

        // Fetching last message
        MessageDao messageDao = daoSession.getMessageDao();
        Message lastMsg = messageDao.queryBuilder()
                .where(MessageDao.Properties.ConversationId.eq(getId()), MessageDao.Properties.Status.notEq(Message.MessageStatus.DELETED))
                .orderDesc(MessageDao.Properties.Date)
                .limit(1)
                .unique();

        setLastMessage(lastMsg);

        if (update) {
            update();
        }

        return lastMsg;
    }

    /**
     * Get or set the conversation's title
     *
     * @param context current context
     * @return the title
     */

    public String getTitle(Context context) {
        return this.getTitle(context, false);
    }

    /**
     * The title as seen by the signed-in user: the participants other than that user. The user is
     * the one the app is signed in with, which buildConversationTitle already leaves out.
     */
    public String getTitle(Context context, User user) {
        return this.getTitle(context, false);
    }

    /**
     * Get or set the conversation's title
     */
    public String getTitle(Context context, boolean ignoreCache) {

        if(isSpam()) {
            return context.getString(R.string.spam_call);
        }

        if (maybeSpam()) {
            return context.getString(R.string.maybe_spam_call);
        }

        if (this.title != null && this.title.length() > 0) {
            return this.title;
        }

        if (!ignoreCache && this.cachedTitle != null && cachedTitle.length() > 0) {
            return this.cachedTitle;
        }

        // The participant list is dropped so the computed title reflects the current participants
        // in the database.
        this.conversationParticipantList = null;

        // Compute title
        cachedTitle = buildConversationTitle(context);

        return cachedTitle;
    }

    /**
     * Joins the display names of all participants except the current user, separated by ", ". It
     * returns an empty string when there are none. A participant counts as the current user when
     * its username or its remote id matches the shared user.
     */
    public String buildConversationTitle(Context context) {
        List<ConversationParticipant> participants = getConversationParticipantList();

        // Empty title default
        if (participants == null) {
            return "";
        }

        List<String> names = new ArrayList<String>();
        for (ConversationParticipant participant : participants) {

            Contact contact = participant.getContact();
            if (contact != null) {
                if (contact.getUsername() != null) {
                    // App contact
                    User user = User.getShared(context);
                    if (user != null) {
                        if (!participant.getContact().getUsername().equalsIgnoreCase(user.getUsername())) {

                            if (!String.valueOf(user.getUserId()).equalsIgnoreCase(contact.getRemoteId())) {
                                names.add(contact.getDisplayName(context));
                            }

                        }
                    } else {
                        names.add(contact.getDisplayName(context));
                    }
                } else {
                    names.add(contact.getDisplayName(context));
                }
            } else {
                Log.wtf(TAG, "No Contact corresponding to the ConversationParticipant -> " + participant);
            }
        }

        if (names.size() > 0) {
            return TextUtils.join(", ", names);
        }
        return "";
    }

    /**
     * Create a new conversation with the given participants
     */
    public static Conversation createNew(Context context, List<Contact> contacts, String conversationUID, PhoneNumber phoneNumber) {
        ConversationDao dao = DatabaseManager.getInstance(context).getConversationDao();
        ConversationParticipantDao cpDao = DatabaseManager.getInstance(context).getConversationParticipantDao();

        Conversation conversation = new Conversation();
        conversation.setConversationId(conversationUID);

        if (phoneNumber != null) {
            conversation.setPhoneNumber(phoneNumber);
        }


        dao.insertOrReplace(conversation);

        if (contacts != null) {
            cpDao.deleteInTx(conversation.getConversationParticipantList());

            for (Contact contact : contacts) {
                // Only contacts that are not already participants are added as new rows.
                if (!contact.belongsTo(conversation.getConversationParticipantList())) {
                    ConversationParticipant cp = new ConversationParticipant();
                    cp.setContact(contact);
                    cp.setConversation(conversation);
                    cpDao.insertOrReplace(cp);
                    conversation.resetConversationParticipantList();
                }
            }
        }

        conversation.resetConversationParticipantList();

        return conversation;
    }

    public Message sendMessage(final Context context, final String body, final Attachment attachment) {
        return sendMessage(context, body, attachment, null);
    }

    /**
     * Send the message from the current conversation
     */
    public Message sendMessage(final Context context, final String body, final Attachment attachment, BaseAdUnitId.AdUnitType type) {
        return sendMessage(context, body, attachment, type, -1);
    }

    /**
     * Send the message from the current conversation
     */
    public Message sendMessage(final Context context, final String body, final Attachment attachment, BaseAdUnitId.AdUnitType type, int explicitCount) {

        // Create message
        Message message = new Message();
        message.setBody(body);
        message.setConversationId(getId());
        message.setUuid(UUID.randomUUID().toString());
        message.setStatus(Message.MessageStatus.SENDING.ordinal());
        Date date = new Date();


        // Verify the date is not after the last message date (time skew)
        if (getLastMessage() != null && getLastMessage().getDate().after(date)) {
            // Generate a new date
            date.setTime(getLastMessage().getDate().getTime() + 1);
        }

        message.setDate(date);
        User user = User.getShared(context);
        if (user != null) {
            message.setSender(user.getContact(context));
        } else {
            Log.e(TAG, "User is null, unable to set sender in message");
        }

        // Save message
        MessageDao dao = DatabaseManager.getInstance(context).getMessageDao();
        Long messageId = dao.insertOrReplace(message);
        // The conversation row is written so its last message id points at this message.
        setLastMessage(message);
        daoSession.update(this);

        // Send message to remote server
        MessageContent content = new MessageContent();
        content.setBody(body);

        // Attachment
        if (attachment != null) {

            attachment.setMessageId(messageId);
            DatabaseManager.getInstance(context).getAttachmentDao().insertOrReplace(attachment);

            // A location attachment is sent as text: its name is appended to the body on a new
            // line, or becomes the whole body when the body is empty.
            if (attachment.isLocation()) {
                // If it's a location update the message body with the location
                String body2 = content.getBody();
                if (body2 == null) {
                    body2 = "";
                }
                if (body2 != null && body2.length() > 0) {
                    body2 += "\n";
                }
                body2 += attachment.getName();
                content.setBody(body2);
            } else {
                content.setAttachment(attachment);
            }
        }

        // Set message content
        MessageRequest messageReq = new MessageRequest(context, TextMe.getBus());
        messageReq.setDeviceUid(DeviceHelper.getDeviceUuid2(context));
        messageReq.setContent(content);


        // Setting conversation Ids

        final List<String> conversationIds = new ArrayList<>(1);
        if (getConversationId() != null) {
            conversationIds.add(getConversationId());
            messageReq.setConversationIds(conversationIds);
        }

        // Tokenise message with whole message (text+attachment filenames)
        final List<String> tokens = new ArrayList<>();


        if (getConversationParticipantList() != null && getConversationParticipantList().size() > 0) {
            List<String> recipients = new ArrayList<>(getConversationParticipantList().size());

            final PhoneNumberUtil phoneUtil =
                    PhoneNumberUtil.getInstance();

            for (ConversationParticipant participant : getConversationParticipantList()) {

                if (participant.getContact() != null && !participant.getContact().isCurrentUser(context)) {
                    Contact contact = participant.getContact();
                    // Recipients with a remote id are addressed as "#" plus the
                    // remote id. Everyone else is addressed by phone number.
                    if (contact.getRemoteId() != null) {
                        // Registered contact, address it by its remote ID
                        recipients.add("#" + contact.getRemoteId());
                    } else {
                        // Add phone number, not other id to number
                        recipients.add(contact.getPhoneNumber());
                    }

                    // Only for contacts reached by phone number
                    if (participant.getContact().getUsername() == null) {
                        tokens.add(Conversation.getToken(context, message, participant.getContact().getPhoneNumber()));

                        // Add countries for batch analytics per country
                        try {
                            // The empty default region means only numbers in international format
                            // parse. Others raise NumberParseException and skip the country tag.
                            Phonenumber.PhoneNumber number = phoneUtil.parse(participant.getContact().getPhoneNumber(), "");
                            String countryCode = phoneUtil.getRegionCodeForNumber(number);
                            if (countryCode != null) {
                                Batch.User.editor().addTag("dest_countries", countryCode.toUpperCase()).save();
                            }
                        } catch (NumberParseException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            messageReq.setRecipients(recipients);
        }

        // Add tokens if exist
        if (tokens.size() > 0) {
            messageReq.setTokens(tokens);
        }


        // UUID
        List<String> uuids = new ArrayList<>(1);
        uuids.add(message.getUuid());
        messageReq.setUuids(uuids);

        // Attachment
        if (attachment != null) {

            attachment.setMessageId(messageId);
            DatabaseManager.getInstance(context).getAttachmentDao().insertOrReplace(attachment);
        }

        // Phone number
        if (getPhoneNumber() != null) {
            messageReq.setPhoneNumber(getPhoneNumber());
        }

        if (type != null) {
            messageReq.setDisplayedAd(type.name().toLowerCase());
        }

        if (explicitCount >= 0) {
            messageReq.setExplicitCount(explicitCount);
        }

        // Enqueue the message
        if (attachment != null && attachment.isUploading() == true) {
            // Wrap message, since the attachment is uploading
            MessageWrapper wrapper = new MessageWrapper(messageReq);
            TextMe.getBus().post(wrapper);
        } else {
            MessagingService.sendMessage(messageReq);
        }

        return message;
    }

    /**
     * Resending reuses the message row and its uuid, with a new date and the SENDING status. An
     * expired line number triggers an extension first, which needs the context to be the main
     * activity chosen by the feature flag.
     */
    public Message resend(final Context context, final Message message) {

        // Phone number
        if (getPhoneNumber() != null && getPhoneNumber().isExpired()) {

            if (ColdStartChecker.shouldShowColdStart()) {
                ((NewMainActivity2) context).extendPhoneNumber(getPhoneNumber());
            } else {

                // If activity is NewMainActivity then extend the phone number
                ((NewMainActivity) context).extendPhoneNumber(getPhoneNumber());
            }
        }

        String body = message.getBody();

        // Create message
        message.setStatus(Message.MessageStatus.SENDING.ordinal());
        Date date = new Date();


        // Verify the date is not after the last message date (time skew)
        if (getLastMessage() != null && getLastMessage().getDate().after(date)) {
            // Generate a new date
            date.setTime(getLastMessage().getDate().getTime() + 1);
        }

        message.setDate(date);
        message.setSender(User.getShared(context).getContact(context));

        // Save message
        MessageDao dao = DatabaseManager.getInstance(context).getMessageDao();
        Long messageId = dao.insertOrReplace(message);
        setLastMessage(message);
        daoSession.update(this);

        // Send message to remote server
        MessageContent content = new MessageContent();
        content.setBody(body);

        // Attachment
        Attachment attachment = null;
        if (message.getAttachments() != null && message.getAttachments().size() > 0) {
            attachment = message.getAttachments().get(0);
        }

        if (attachment != null) {

            attachment.setMessageId(messageId);
            DatabaseManager.getInstance(context).getAttachmentDao().insertOrReplace(attachment);

            if (attachment.isLocation()) {
                // If it's a location update the message body with the location
                String body2 = content.getBody();
                if (body2 == null) {
                    body2 = "";
                }
                if (body2 != null && body2.length() > 0) {
                    body2 += "\n";
                }
                body2 += attachment.getName();
                content.setBody(body2);
            } else {
                content.setAttachment(attachment);

                // Media attachments are uploaded again. Until the upload is done, the request is
                // wrapped below rather than queued.
                if (attachment.isImage() || attachment.isVideo() || attachment.isSound()) {

                    // Make sure to have attachment uploaded
                    attachment.upload(context);
                }
            }

        }

        // Set message content
        MessageRequest messageReq = new MessageRequest(context, TextMe.getBus());
        messageReq.setDeviceUid(DeviceHelper.getDeviceUuid2(context));
        messageReq.setContent(content);


        // Setting conversation Ids

        final List<String> conversationIds = new ArrayList<>(1);
        if (getConversationId() != null) {
            conversationIds.add(getConversationId());
            messageReq.setConversationIds(conversationIds);
        }

        // Tokenise message with whole message (text+attachment filenames)
        final List<String> tokens = new ArrayList<>();


        if (getConversationParticipantList() != null && getConversationParticipantList().size() > 0) {
            List<String> recipients = new ArrayList<>(getConversationParticipantList().size());


            for (ConversationParticipant participant : getConversationParticipantList()) {

                if (!participant.getContact().isCurrentUser(context)) {
                    Contact contact = participant.getContact();
                    if (contact.getRemoteId() != null) {
                        // Registered contact, address it by its remote ID
                        recipients.add("#" + contact.getRemoteId());
                    } else {
                        // Add phone number, not other id to number
                        recipients.add(contact.getPhoneNumber());
                    }

                    // Only for contacts reached by phone number
                    if (participant.getContact().getUsername() == null) {
                        tokens.add(Conversation.getToken(context, message, participant.getContact().getPhoneNumber()));
                    }
                }
            }

            messageReq.setRecipients(recipients);
        }

        // Add tokens if exist
        if (tokens.size() > 0) {
            messageReq.setTokens(tokens);
        }


        // UUID
        List<String> uuids = new ArrayList<>(1);
        uuids.add(message.getUuid());
        messageReq.setUuids(uuids);


        // Phone number
        if (getPhoneNumber() != null) {
            messageReq.setPhoneNumber(getPhoneNumber());
        }

        // Enqueue the message
        if (attachment != null && attachment.isUploaded() == false) {
            // Wrap message, since the attachment is uploading
            MessageWrapper wrapper = new MessageWrapper(messageReq);
            TextMe.getBus().post(wrapper);
        } else {
            MessagingService.sendMessage(messageReq);
        }

        return message;
    }


    /**
     * The body used for the token has '%' escaped to "%25", then every attachment name appended,
     * then the whole string URI-decoded. The escape step keeps a literal '%' in the text from
     * being decoded into another character. For example, "50%" becomes "50%25" and decodes back to
     * "50%". If decoding fails, the escaped and concatenated body is used as is.
     */
    public static String getToken(Context context, Message message, String to) {
        String body = message.getBody();
        if (body == null) {
            body = "";
        }

        // Escape percent signs
        body = body.replace("%", "%25");

        // Add attachement if exist to message body
        if (message.getAttachments() != null) {
            for (Attachment attachment : message.getAttachments()) {
                body += attachment.getName();
            }
        }

        try {
            // Decoding runs after the attachment names are appended, so percent sequences inside
            // those names are decoded too.
            body = Uri.decode(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getT(context, body, to, null);
    }



    /**
     * Derives the per-recipient token sent with a message. The sender side builds it from the
     * body, the recipient address, the app version, a salt and the account password, so both sides
     * must hash exactly the same inputs.
     */
    public static String getT(Context context, String body, String to, String password) {

        // Fall back to the application context
        if (context == null) {
            // A null context falls back to the application context, so this method can also run
            // outside a UI flow.
            context = TextMe.getShared().getApplicationContext();
        }

        // Use the stored password if none was provided
        if (password == null) {
            // A null password means "use the stored account password". Callers that pass their own
            // password skip this lookup.
            password = AuthenticationManager.getPassword(context);
        }

        // Compute token
        String hBody = StringUtils.hash(body);
        Log.d(TAG, "hBody:" + hBody);
        String hTo = StringUtils.hash(to);
        Log.d(TAG, "hTo:" + hTo);
        String hVersion = StringUtils.hash(TextMe.getShared().getAppVersion());
        Log.d(TAG, "hVersion:" + hVersion);

        // The salt comes from three string resources that are joined and then decoded before
        // hashing. The result depends on the exact content of all three resources.
        String hSalt = StringUtils.hash(StringUtils.decode(context.getString(R.string.p1) + context.getString(R.string.p2) + context.getString(R.string.p3)));
        String hPassword = StringUtils.hash(password);

        String baseToken = "";

        // The order of the five hashes is part of the token. Changing the order, or any input,
        // yields a different token for the same message.
        baseToken = hPassword + hBody + hTo + hVersion + hSalt;

        String hBaseToken = StringUtils.hash(baseToken);

        String token = "";
        // The three slices are 25, 30 and 7 characters long, so the joined string is 62 characters
        // before it is hashed again. hBaseToken must be at least 36 characters long, or substring
        // throws.
        token += hBaseToken.substring(4, 29);
        token += hBaseToken.substring(6, 36);
        token += hBaseToken.substring(5, 12);

        token = StringUtils.hash(token);

        String hKey;
        String hToken;
        String hMixKey;

        // Five mixing rounds run, for i from 2 to 6. Each round cuts three overlapping slices from
        // the current token and hashes them joined together. For i = 2 the slices are [6,12),
        // [10,31) and [4,26). For i = 6 they are [10,20), [18,51) and [12,58). This means every
        // hash output must be at least 58 characters long, or substring throws. Only the round
        // with i = 5 uses the other concatenation order.
        for (int i = 2; i < 7; i++) {
            hKey = token.substring(5 - 1 + i, (5 - 1 + i) * 2);
            hToken = token.substring((5 - 2 + i) * 2, (5 - 2 + i) * 5 + (5 - 2 + i) * 2 - 2 * i);
            hMixKey = token.substring(2 * i, i * 3 + (i + 2) * 5);
            if (i % 5 == 0) {
                token = StringUtils.hash(hMixKey + hKey + hToken);
            } else {
                token = StringUtils.hash(hToken + hMixKey + hKey);
            }
        }

        return token;
    }

    /**
     * Unread means messages in this conversation with a status below READ and a non-null sender
     * that is not the current user. This returns null when there is no shared user, and callers
     * then fail on the null.
     */
    private QueryBuilder<Message> getUnreadMessageQueryBuilder(Context context) {
        // Fetching unread messages count
        User user = User.getShared(context);
        MessageDao messageDao = DatabaseManager.getInstance(context).getMessageDao();

        if (user != null && messageDao != null) {

            QueryBuilder<Message> query = messageDao.queryBuilder()
                    .where(MessageDao.Properties.SenderId.notEq(user.getContact(context).getId()), // Not current user
                            MessageDao.Properties.SenderId.isNotNull(),
                            MessageDao.Properties.Status.lt(Message.MessageStatus.READ.ordinal()),
                            MessageDao.Properties.ConversationId.eq(id)); // Only for this conversation

            return query;
        }

        return null;
    }

    /**
     * Returns the number of unread messages, refresh needed
     *
     * @param context current context
     * @return The number of unread messages
     */
    public long getUnreadMessagesCount(Context context) {
        if (unreadMessagesCount == -1) {
            unreadMessagesCount = getUnreadMessageQueryBuilder(context).count();
        }
        return unreadMessagesCount;
    }


    /**
     * Return the potentially outdated unread message count (from cache)
     */
    public long getPreCachedUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    /**
     * Set value for precached value
     *
     * @param count the unread messages count
     */
    public void setUnreadMessagesCount(long count) {
        // The count is cached and the cache is only trusted while it is not -1, so setting -1 here
        // makes the next getUnreadMessagesCount call query the database again.
        unreadMessagesCount = count;
    }

    private List<Message> getMessagesWithStatus(Context context, Message.MessageStatus status) {

        MessageDao messageDao = DatabaseManager.getInstance(context).getMessageDao();
        return messageDao.queryBuilder().where(MessageDao.Properties.Status.eq(status.ordinal()), MessageDao.Properties.ConversationId.eq(id)).list();
    }

    /**
     * Get the conversation's unread messages
     *
     * @param context current context
     * @return List of Message
     */
    public List<Message> getUnreadMessages(Context context) {
        return getUnreadMessageQueryBuilder(context).list();
    }

    /**
     * The conversation's unread messages not sent by the given current-user contact; with no
     * contact (or one without an id), as getUnreadMessages(context).
     */
    public List<Message> getUnreadMessages(Context context, Contact currentUserContact) {
        if (currentUserContact == null || currentUserContact.getId() == null) {
            return getUnreadMessages(context);
        }
        MessageDao messageDao = DatabaseManager.getInstance(context).getMessageDao();
        return messageDao.queryBuilder()
                .where(MessageDao.Properties.SenderId.notEq(currentUserContact.getId()),
                        MessageDao.Properties.SenderId.isNotNull(),
                        MessageDao.Properties.Status.lt(Message.MessageStatus.READ.ordinal()),
                        MessageDao.Properties.ConversationId.eq(id))
                .list();
    }

    public void deleteOnBackend(Context context) {
        deleteOnBackend(context, null);
    }

    public void deleteOnBackend(Context context, List<Message> messages) {
        deleteOnBackend(context, messages, R.string.deleting_conversation);
    }

    public void deleteOnBackend(Context context, List<Message> messages, int messageResId) {
        deleteOnBackend(context, messages, messageResId, 0);
    }

    /**
     * A resource id of -1 means no progress message.
     */
    public void deleteOnBackend(Context context, List<Message> messages, int messageResId, int sequence) {
        String message = null;
        if (messageResId != -1) {
            message = context.getString(messageResId);
        }
        deleteOnBackend(context, messages, message, sequence);
    }

    public void deleteOnBackend(Context context, List<Message> messages, String messageResId, int sequence) {


        // Notify listeners that we are deleting messages
        if (messageResId != null) {
            TextMe.getBus().post(new ProgressDialogConfiguration(TAG).withMessage(messageResId));
        }

        // Prepare request
        MessageDao messageDao = DatabaseManager.getInstance(context).getMessageDao();

        // Determine which deletion mode to use
        if (sequence == 0) {
            sequence = 2;
        }

        // Now delete all
        if (messages == null) {
            sequence = 1;
            messages = messageDao.queryBuilder()
                    .where(MessageDao.Properties.ConversationId.eq(id))
                    .list();
        }

        // Prepare all message ids
        final HashMap<String, String> mids = new HashMap<>(messages.size());
        for (Message message : messages) {
            mids.put(message.getUuid(), conversationId);
        }

        if (mids.size() > 0) {

            MessageStatusRequest request = new MessageStatusRequest(context, TextMe.getBus());
            request.setDeviceUid(DeviceHelper.getDeviceUuid2(context));
            request.setSequence(sequence);
            request.setMessageIds(mids);
            request.setStatus(Message.MessageStatus.DELETED);
            request.setConversation(this);
            // The request is marked as pending sync only when a progress message was shown.
            request.setPendingSync(messageResId != null);

            MessagingService.updateMessages(request);

        } else {
            // Notify that dialog that we are done
            TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
        }
    }

    /**
     * Update messages status for the current conversation on the remote backend
     */
    public void updateStatusOnBackend(Context context, List<Message> messages, Message.MessageStatus status, int sequence, int progressMessageId) {

        if (progressMessageId > 0) {
            TextMe.getBus().post(new ProgressDialogConfiguration(TAG).withMessageId(progressMessageId));
        }


        // Prepare all message ids
        final HashMap<String, String> mids = new HashMap<>(messages.size());
        for (Message message : messages) {
            mids.put(message.getUuid(), conversationId);
        }

        if (mids.size() > 0) {

            MessageStatusRequest request = new MessageStatusRequest(context, TextMe.getBus());
            request.setDeviceUid(DeviceHelper.getDeviceUuid2(context));
            request.setSequence(sequence);
            request.setMessageIds(mids);
            request.setStatus(status);
            request.setConversation(this);
            MessagingService.updateMessages(request);
        }
    }

    /**
     * Mark as Read conversation's messages
     */
    public void markAsRead(Context context) {

        // List all messages
        List<Message> unreadMessages = getUnreadMessages(context);

        // Prepare all message ids
        final HashMap<String, String> mids = new HashMap<>(unreadMessages.size());

        // Updates status
        for (Message message : unreadMessages) {
            mids.put(message.getUuid(), conversationId);
        }

        if (mids.size() > 0) {
            MessageStatusRequest request = new MessageStatusRequest(context, TextMe.getBus());
            request.setDeviceUid(DeviceHelper.getDeviceUuid2(context));
            request.setMessageIds(mids);
            request.setStatus(Message.MessageStatus.READ);
            request.setConversation(this);

            MessagingService.updateMessages(request);
        }

        unreadMessagesCount = -1;
    }

    /**
     * Marks the unread messages of several conversations as read in a single request. The cached
     * count of a conversation is reset only when it had unread messages.
     */
    public static void markAsRead(Context context, List<ConversationIdWrapper> conversationIdentifiers) {

        if (conversationIdentifiers == null || conversationIdentifiers.size() == 0) {
            return;
        }
        // Prepare all message ids
        final HashMap<String, String> mids = new HashMap<>();

        // Updates status
        for (ConversationIdWrapper wrapper : conversationIdentifiers) {
            Conversation conversation = wrapper.getConversation();

            List<Message> unreadMessages = conversation.getUnreadMessages(context);

            for (Message message : unreadMessages) {
                mids.put(message.getUuid(), conversation.getConversationId());

                conversation.unreadMessagesCount = -1;
            }
        }

        if (mids.size() > 0) {
            TextMe.getBus().post(new ProgressDialogConfiguration(TAG).withMessageId(R.string.marking_as_read));

            MessageStatusRequest request = new MessageStatusRequest(context, TextMe.getBus());
            request.setDeviceUid(DeviceHelper.getDeviceUuid2(context));
            request.setMessageIds(mids);
            request.setStatus(Message.MessageStatus.READ);

            MessagingService.updateMessages(request);
        }
    }


    /**
     * The conversation's own color comes first, then the color of its line number, then the
     * default.
     */
    public ColorSet getColorSet() {

        // Conversation color
        if (!TextUtils.isEmpty(getColor())) {
            return new ColorSet(getColor());
        }

        // Phone color
        PhoneNumber number = getPhoneNumber();
        if (number != null) {
            return number.getColorSet();
        }

        // Default
        return ColorSet.getDefault();
    }

    /**
     * Update the recipients to this conversation
     */
    public void updateRecipients(Context context, List<Contact> recipients) {

        // Update recipients (without profile)
        ConversationParticipantDao cpDao = DatabaseManager.getInstance(context).getConversationParticipantDao();

        for (Contact contact : recipients) {
            // Only contacts that are not already participants are added. Existing participants are
            // kept.
            if (!contact.belongsTo(getConversationParticipantList())) {
                ConversationParticipant cp = new ConversationParticipant();
                cp.setContact(contact);
                cp.setConversation(this);
                cpDao.insertOrReplace(cp);
            }
        }

        resetConversationParticipantList();

    }

    public Message getLastMessageOrRefresh() {
        Message lastMessage = getLastMessage();

        // Make sure to have a last message
        if (lastMessage == null) {
            lastMessage = updateLastMessage(true);
        }

        return lastMessage;
    }

    // Returns true if the conversation is muted, false otherwise
    public boolean isMuted() {

        // Conversation is in a muted state
        ConversationProperty props = getProperties();
        if (props != null) {
            if (props.getMutedUntilLocalFormat() != null) {
                // Check if the muted until is after the current date, and later return true
                if (new Date().before(props.getMutedUntilLocalFormat())) {
                    return true;
                }
            }
        }

        // Not muted at all
        return false;
    }

    //returns the mute expiry date if the conversation is muted
    public Date mutedUntil() {
        if (!isMuted()) return null;

        ConversationProperty props = getProperties();
        if (props != null) {
            if (props.getMutedUntilLocalFormat() != null) {
                return props.getMutedUntilLocalFormat();
            }
        }
        return null;
    }

    public boolean mutedUntilITurnItBack() {
        if (!isMuted()) return false;

        ConversationProperty props = getProperties();
        if (props != null) {
            // Exactly this raw mutedUntil value marks a mute that lasts until the user turns it
            // off.
            if (props.getMutedUntilLocalFormat() != null && props.getMutedUntil().getTime() == 31536000000000l) {
                return true;
            }
        }
        return false;
    }

    // Returns true if the conversation is blocked, false otherwise
    public boolean isBlocked() {

        // Conversation is blocked
        ConversationProperty props = getProperties();
        if (props != null) {
            return props.isBlocked();
        }

        // Not blocked at all
        return false;
    }

    public int getSpamLevel() {
        ConversationProperty props = getProperties();
        if (props != null) {
            if (props.getSpamLevel() != null) {
                return props.getSpamLevel();
            }
        }
        return ConversationProperty.SPAM_LEVEL_UNKNOWN;
    }

    /**
     * The level changes only in memory, and only when the properties already have a level. Nothing
     * is persisted here.
     */
    public void setSpamLevel(int spamLevel) {
        ConversationProperty props = getProperties();
        if (props != null) {
            if (props.getSpamLevel() != null) {
                props.setSpamLevel(spamLevel);
            }
        }
    }

    public boolean isSpam() {
        return getSpamLevel() == ConversationProperty.SPAM_LEVEL_DANGER;
    }

    public boolean maybeSpam() {
        return getSpamLevel() == ConversationProperty.SPAM_LEVEL_CAUTION;
    }

    public boolean definitelyNotASpam() {
        return !(isSpam() || maybeSpam());
    }


    /**
     * Returns true if the conversation contains more than 2 participants.
     */
    public boolean isGroup() {
        // Two participants include the current user, so a group needs at least three.
        if (getConversationParticipantList() != null && getConversationParticipantList().size() > 2) {
            return true;
        }
        return false;
    }

    public Contact getLastSender(Context context) {
        final User user = User.getShared(context);

        // Conversation is a group (3 participants and more)
        if (isGroup()) {
            // Instead, take last message sent/received by user

            // Check if already loaded
            if (lastMessageNotFromUser != null) {
                return lastMessageNotFromUser.getCachedSender();
            }

            // Get last message for this conversation sent/received by user
            Message last = daoSession.getMessageDao()
                    .queryBuilder()
                    .where(MessageDao.Properties.ConversationId.eq(getId()), // Get all messages for this conversation
                            MessageDao.Properties.SenderId.isNotNull(), // Not null (no system/status messages)
                            MessageDao.Properties.SenderId.notEq(user.getContact(context).getId())) // Not sent by me
                    .orderDesc(MessageDao.Properties.Date) // Order by date desc
                    .limit(1) // Limit 1
                    .unique(); // Return message

            // Cache
            lastMessageNotFromUser = last;

            if (last != null) {
                return last.getCachedSender();
            } else {
                // When no one else has sent anything, the current user is returned.
                return user.getContact(context); // Return current user if no other contact found
            }
        }

        // Conversation is for two, get last sender
        for (ConversationParticipant participant : getConversationParticipantList()) {
            if (participant.getContact() != null && !participant.getContact().isCurrentUser(context)) {
                return participant.getContact();
            }
        }

        // Contact not found
        return null;
    }

    // Function to report a number as spam/block that number
    public void blockSpamDialog(final Context context, final String screenName, int action) {

        int actionMode = action;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        final boolean[] reportAsSpam = new boolean[1];
        String actionText = "";


        // Toggle resolves to unblock when the conversation is blocked or flagged as spam, and to
        // block otherwise.
        if (actionMode == BLOCK_ACTION_TOGGLE_BLOCK) {
            if (isBlocked() || maybeSpam() || isSpam()) {
                // Unblock directly
                actionMode = BLOCK_ACTION_UNBLOCK;
            } else {
                // Block directly
                actionMode = BLOCK_ACTION_BLOCK;
            }
        }


        // Choose the dialog based on what mode
        if (!isBlocked() && !maybeSpam() && !isSpam()) {
            // In the non-blocked state only BLOCK gets a title and view. In the blocked or spam
            // state only UNBLOCK and REPORT do. Any other combination shows a dialog with an empty
            // action label.
            if (actionMode == BLOCK_ACTION_BLOCK) {
                reportAsSpam[0] = true;
                View view = inflater.inflate(R.layout.dialog_block_spam_call, null);
                view.findViewById(R.id.report_call_as_spam).setOnClickListener(v -> reportAsSpam[0] = ((CheckBox) v).isChecked());
                builder.setView(view);
                builder.setTitle(context.getString(R.string.block_number, getTitle(context)));
                actionText = context.getString(R.string.block);
            }
        } else {
            if (actionMode == BLOCK_ACTION_UNBLOCK) {
                builder.setTitle(context.getResources().getString(R.string.unblock_recipient, getTitle(context)));
                builder.setMessage(context.getResources().getString(R.string.confirm_unblock_message));
                actionText = context.getString(R.string.unblock);
            } else if (actionMode == BLOCK_ACTION_REPORT) {
                builder.setTitle(context.getString(R.string.report_as_spam_title));
                actionText = context.getString(R.string.report);
            }
        }

        final int finalActionMode = actionMode;
        builder.setPositiveButton(actionText, (dialog, which) -> {

            if (finalActionMode == BLOCK_ACTION_BLOCK) {
                if (reportAsSpam[0]) {
                    flagSpam();
                    TextMe.getBus().post(new AnalyticsEvent("spam").putParam("from", screenName));
                } else {
                    blockConversation();
                    TextMe.getBus().post(new AnalyticsEvent("block").putParam("from", screenName));
                }
            } else if (finalActionMode == BLOCK_ACTION_UNBLOCK) {
                // Check if needs to unreport from Spam
                if (maybeSpam() || isSpam()) {
                    flagNotSpam();
                    TextMe.getBus().post(new AnalyticsEvent("unspam").putParam("from", screenName));
                } else {
                    unblockConversation();
                    TextMe.getBus().post(new AnalyticsEvent("unblock").putParam("from", screenName));
                }
            } else if (finalActionMode == BLOCK_ACTION_REPORT) {
                flagSpam();
                TextMe.getBus().post(new AnalyticsEvent("spam").putParam("from", screenName));
            }
        });

        builder.setNegativeButton(context.getString(com.tapjoy.android.R.string.cancel), null);
        builder.create().show();
    }

    /**
     * Both calls send the opposite of the current blocked state, so this only unblocks when the
     * conversation is blocked.
     */
    public void unblockConversation() {
        blockConversation();
    }

    public void blockConversation() {
        MessagingService.updateConversationProperty(new ConversationPropertyRequest(TextMe.getShared().getApplicationContext(), TextMe.getBus())
                .setValue(getConversationId())
                .setProperty(ConversationPropertyRequest.ConversationProperty2.blocked)
                .setEnabled(!isBlocked()));
    }

    // De-Flag a conversation remote number
    public void flagNotSpam() {
        MessagingService.updateConversationProperty(new ConversationPropertyRequest(TextMe.getShared().getApplicationContext(), TextMe.getBus())
                .setValue(getConversationId())
                .setProperty(ConversationPropertyRequest.ConversationProperty2.is_spam)
                .setEnabled(false));
    }

    // Flag a conversation remote number
    public void flagSpam() {
        MessagingService.updateConversationProperty(new ConversationPropertyRequest(TextMe.getShared().getApplicationContext(), TextMe.getBus())
                .setValue(getConversationId())
                .setProperty(ConversationPropertyRequest.ConversationProperty2.is_spam)
                .setEnabled(true));
    }

    public void resetUnreadMessageCount() {
        unreadMessagesCount = -1;
    }

    /**
     * Returns the N last messages from a conversation
     *
     * @param context current context
     * @param quantity maximum number of messages
     */
    public List<Message> getLastMessages(Context context, int quantity) {

        User user = User.getShared(context);

        // Query message list
        List<Message> messageList = DatabaseManager.getInstance(context).getMessageDao()
                .queryBuilder()
                .where(MessageDao.Properties.ConversationId.eq(id))
                .orderDesc(MessageDao.Properties.Date)
                .limit(quantity)
                .list();

        return messageList;
    }

    // Get the last conversations ordered by their last message
    public static List<Conversation> getLastConversations(Context context, int limit) {

        // The raw SQL is appended after greenDAO's own SELECT from the conversation table. The
        // join keeps only conversations whose last message exists.
        String joinWith = "JOIN MESSAGE ON " + ConversationDao.Properties.LastMessageId.columnName + " = MESSAGE." + MessageDao.Properties.Id.columnName;


        // Order by last messages at top
        String order = "ORDER BY " + MessageDao.Properties.Date.columnName + " DESC";

        String conversationTable = ConversationDao.Properties.PhoneNumberId.columnName;
        String conversationTableJoin = ConversationDao.Properties.PhoneNumberId.columnName;

        final StringBuilder sql = new StringBuilder(128);
        sql.append(joinWith).append(' ').append(order).append(" LIMIT " + limit);

        // Feedback query
        Log.d(TAG, sql.toString());

        // Disable query logging
        QueryBuilder.LOG_VALUES = false;
        QueryBuilder.LOG_SQL = false;

        // power query
        if (DatabaseManager.getInstance(context) != null && DatabaseManager.getInstance(context).getConversationDao() != null) {

            Query<Conversation> query = DatabaseManager.getInstance(context).getConversationDao().queryRawCreate(sql.toString());
            if (query != null) {
                return query.list();
            }
        }

        return new ArrayList<>(0);
    }

    /**
     * Query conversations having unread messages not sent
     * by the current user, sorted by last message.
     *
     * @param appContext
     * @param limit      The maximum number of conversations to return
     */
    public static List<Conversation> getUnreadConversations(Context appContext, int limit) {

        try {
            String joinWith = "JOIN MESSAGE ON " + ConversationDao.Properties.LastMessageId.columnName + " = MESSAGE." + MessageDao.Properties.Id.columnName;

            // Order by last messages at top
            String order = "ORDER BY " + MessageDao.Properties.Date.columnName + " DESC";

            // The current user's contact id is put directly into the SQL. Any failure, including a
            // missing user, returns null.
            String condition1 = " WHERE " + MessageDao.Properties.Status.columnName + " < " + Message.MessageStatus.READ.ordinal();
            String condition3 = " AND " + MessageDao.Properties.SenderId.columnName // Skip messages sent by the current user
                    + " != " + User.getShared().getContact(appContext).getId();

            final StringBuilder sql = new StringBuilder(128);
            sql.append(joinWith).append(' ').append(condition1).append(condition3).append(' ').append(order).append(" LIMIT " + limit);


            // Feedback query
            Log.d(TAG, sql.toString());

            // Disable query logging
            QueryBuilder.LOG_VALUES = false;
            QueryBuilder.LOG_SQL = false;

            // power query
            Query<Conversation> query = DatabaseManager.getInstance(appContext).getConversationDao().queryRawCreate(sql.toString());

            return query.list();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Query for conversations by their matching IDs
     *
     * @param conversationIds The conversation IDs to match (not the local database ids)
     * @return A List of conversations
     */
    public static List<Conversation> getConversationsFromConversationIDs(List<String> conversationIds) {
        if (conversationIds == null || conversationIds.size() == 0) {
            return null;
        }
        DatabaseManager databaseManager = DatabaseManager.getInstance(TextMe.getShared().getApplicationContext());

        return databaseManager.getConversationDao().queryBuilder().where(
                ConversationDao.Properties.ConversationId.in(conversationIds)).list();
    }

    public static Conversation get(Context context, String conversationUID) {

        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
        ConversationDao conversationDao = databaseManager.getConversationDao();

        Conversation conversation;

        try {

            // Try first version
            conversation = conversationDao.queryBuilder()
                    .where(ConversationDao.Properties.ConversationId.eq(conversationUID))
                    .unique();

        } catch (DaoException exception) {
            Log.e(TAG, "Found more than one conversation for conversation Id: " + conversationUID, exception);

            // Fallback
            conversation = conversationDao.queryBuilder().where(ConversationDao.Properties.ConversationId.eq(conversationUID)).list().get(0);
        }
        return conversation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable writeToParcel
     *
     * @param dest  destination
     * @param flags flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        // id is unboxed here, so this throws for a conversation that has not been inserted yet.
        // The order below mirrors the Parcel constructor.
        dest.writeLong(id);
        dest.writeString(conversationId);
        dest.writeByte((byte) (nextTokenUuid == null ? 0x00 : 0x01));
        if (nextTokenUuid != null) {
            dest.writeString(nextTokenUuid);
        }

        dest.writeByte((byte) (title == null ? 0x00 : 0x01));
        if (title != null)
            dest.writeString(title);
        dest.writeByte((byte) (lastMessageId == null ? 0x00 : 0x01));
        if (lastMessageId != null)
            dest.writeLong(lastMessageId);

        dest.writeByte((byte) (propertiesId == null ? 0x00 : 0x01));
        if (propertiesId != null)
            dest.writeLong(propertiesId);
        dest.writeByte((byte) (phoneNumberId == null ? 0x00 : 0x01));
        if (phoneNumberId != null)
            dest.writeLong(phoneNumberId);
        // Pinned is always written as one byte, with null treated as false.
        dest.writeByte((byte) (isPinned() ? 0x01 : 0x00));

    }

    public void export(final Context context, final boolean inc_media) {
        // Notify listeners that we are generating the archive
        TextMe.getBus().post(new ProgressDialogConfiguration(TAG).withMessageId(com.tapjoy.android.R.string.please_wait));

        new Thread(new Runnable() {
            @Override
            public void run() {

                // This runs on a background thread and reverses a copy of the cached message list,
                // so the list held by getMessages keeps its order.
                List<Message> messages = new ArrayList<>(getMessages());
                Collections.reverse(messages);

                if (inc_media) {

                    // Create html contents for export
                    List<String> paths = new ArrayList<>(0);
                    StringBuilder html = new StringBuilder();
                    html.append("<!DOCTYPE html>            \n" +
                            "    <html lang=\"en\">            \n" +
                            "    <head>            \n" +
                            "        <meta charset=\"UTF-8\">            \n" +
                            "        <title>\n" + escapeHtml(getTitle(context)) +
                            "        </title>            \n" +
                            "        <style>            \n" +
                            "        img {            \n" +
                            "            width: 100px;            \n" +
                            "            height: auto;            \n" +
                            "            }            \n" +
                            "        table, th, td {            \n" +
                            "            border: 1px solid black;            \n" +
                            "            border-collapse: collapse;            \n" +
                            "            }            \n" +
                            "        th, td {            \n" +
                            "            padding: 5px;            \n" +
                            "            text-align: left;            \n" +
                            "            }            \n" +
                            "        table tr#in {            \n" +
                            "            background-color: #eee;            \n" +
                            "        }            \n" +
                            "        table tr#out {\n" +
                            "            background-color:#fff;            \n" +
                            "            }            \n" +
                            "        </style>            \n" +
                            "    </head>            \n" +
                            "    <body>            \n" +
                            "        <table>            \n" +
                            "            ");

                    int total = messages.size();
                    int index = 0;
                    for (Message item : messages) {

                        // Update index
                        index++;

                        // Notify listeners that we are generating the archive
                        TextMe.getBus().post(new ProgressDialogConfiguration(TAG).withMessage(context.getString(R.string.exporting_message, index, total)));


                        Contact sender = item.getSender();
                        html.append(" <tr id=\"" + (sender != null && sender.isCurrentUser(context) ? "out" : "in") + "\">\n<td>")
                                .append(item.getDate())
                                .append("</td><td>")
                                .append(sender != null ? escapeHtml(sender.getDisplayName(context)) : "")
                                .append("</td><td>");

                        if (item.getBody() != null) {
                            Log.d(TAG, "body: " + item.getBody());
                            if (item.getAttachments() == null || item.getAttachments().size() <= 0) {
                                html.append(escapeHtml(item.getBody()));
                            } else {

                                if (item.getAttachments().get(0).isGif()) {
                                    StringBuilder sb = new StringBuilder();

                                    // For a GIF, the body is written only when its last word is a
                                    // giphy link, with that word removed.
                                    String[] words = item.getBody().split(" ");
                                    String lastWord = words[words.length - 1];

                                    if (lastWord.contains("https://giphy.com")) {
                                        words[words.length - 1] = "";
                                        for (String word : words) {
                                            sb = sb.append(word).append(" ");
                                        }
                                        html.append(escapeHtml(sb.toString().trim()));
                                        Log.d(TAG, "newbody: " + sb.toString().trim());
                                    }
                                }
                            }
                        }


                        if (item.getAttachments() != null && item.getAttachments().size() > 0) {

                            Attachment attachment = item.getAttachments().get(0);

                            if (attachment.isGif()) {
                                String destriptor = attachment.getName();
                                if (destriptor.startsWith("https")) {
                                    String Hyper = "<a href=\"" + escapeHtml(destriptor) + "\">" + escapeHtml(destriptor) + "</a>";
                                    Log.d(TAG, "Gif Col: " + Hyper);
                                    html.append(Hyper);

                                } else {
                                    String pictureTag = "<img src=\"" + escapeHtml(attachment.getLocalPreviewPath(context))
                                            + "\">" + escapeHtml(destriptor) + "</img>";
                                    Log.d(TAG, "Gif Col: " + pictureTag);
                                    html.append(pictureTag);
                                }
                            } else if (attachment.isSticker()) {
                                List<Stickers> attachList = DatabaseManager.getInstance(context).getStickersDao().queryBuilder()
                                        .where(StickersDao.Properties.StickerId.eq(attachment.getName())).list();
                                if (attachList != null && attachList.size() >= 1) {
                                    File pnfile = new File(attachList.get(0).getFilePath(context));
                                    if (pnfile.exists()) {
                                        paths.add(attachList.get(0).getFilePath(context));
                                        String path = attachList.get(0).getFilePath(context);
                                        html.append("<img src=\"attachments/" + escapeHtml(path.substring(path.lastIndexOf("/") + 1)) + "\" />");
                                    }
                                }

                            } else {
                                String pathString = null;
                                boolean isPreview = false;

                                // Check if the attachment for the message exists already in the filesystem
                                if (new File(item.getAttachments().get(0).getLocalPath(context)).exists()) {
                                    pathString = item.getAttachments().get(0).getLocalPath(context);

                                } else if (new File(item.getAttachments().get(0).getLocalPreviewPath(context)).exists()) {
                                    isPreview = true;
                                    pathString = item.getAttachments().get(0).getLocalPreviewPath(context);

                                }

                                if (pathString != null) {
                                    paths.add(pathString);
                                    if (attachment.isVideo()) {
                                        if (isPreview == false) {
                                            html.append("<video width=\"640\" height=\"360\" preload controls>");
                                            html.append("<source src=\"attachments/" + escapeHtml(attachment.getName()) + "\" /></video>");
                                        } else {
                                            // Only the preview is available, show it as an image
                                            html.append("<img src=\"attachments/" + escapeHtml(attachment.getName()) + "\" />");
                                        }
                                    } else if (attachment.isImage()) {
                                        html.append("<img src=\"attachments/" + escapeHtml(attachment.getName()) + "\" />");
                                    } else if (attachment.isSound() || attachment.isVoicemail()) {
                                        html.append("<audio controls>");
                                        html.append("<source src=\"attachments/" + escapeHtml(attachment.getName()) + "\" /></audio>");
                                        if (attachment.getVoicemailTranscript() != null) {
                                            html.append("<div>");
                                            html.append(escapeHtml(attachment.getVoicemailTranscript()));
                                            html.append("</div>");
                                        }
                                    } else {
                                        html.append("<a href=\"attachments/" + escapeHtml(attachment.getName()) + "\">" + escapeHtml(String.valueOf(attachment.getType())) + "</a>");
                                    }
                                }
                            }
                        } else if (item.getCall() != null) {
                            if (item.getCall().isInbound()) {
                                html.append("Inbound Call");
                            } else if (item.getCall().isMissed()) {
                                html.append("Missed Call");
                            } else if (item.getCall().isOutbound()) {
                                html.append("Outbound Call");
                            } else if (item.getCall().isVoicemail()) {
                                html.append("Voicemail");
                            }
                        }
                        html.append("</td></tr>");
                    }
                    html.append("</table></body></html>");


                    // Zip and share the archive
                    String zipFile = FileDirectories.getExportDirectory(context) + "/" + getTitle(context).replace(" ", "_").replace("/", "_") + ".zip";

                    // Notify listeners that we are generating the archive
                    TextMe.getBus().post(new ProgressDialogConfiguration(TAG).withMessageId(R.string.creating_archive));

                    // Remove duplicates
                    HashSet<String> set = new HashSet<>(paths);
                    paths.clear();
                    paths.addAll(set);

                    boolean isZipOK = FileUtils.createZip(context, html.toString(), paths, zipFile);
                    if (isZipOK) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(zipFile));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        shareIntent.setType("application/zip");
                        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_using)));
                    } else {
                        TextMe.getBus()
                                .post(new ContactsEvent());
                    }

                    // The flag is set even when zipping failed, so deleteExportFile tries to
                    // delete the file anyway.
                    okToDeleteExportFile = true;
                } else {

                    StringBuilder text = new StringBuilder();

                    int total = messages.size();
                    int index = 0;
                    for (Message item : messages) {

                        // Update index
                        index++;

                        // Notify listeners that we are generating the archive
                        TextMe.getBus().post(new ProgressDialogConfiguration(TAG).withMessage(context.getString(R.string.exporting_message, index, total)));

                        // A message with a body is exported as text only. Calls come next, then
                        // voicemail transcripts, and other messages are skipped.
                        if (!TextUtils.isEmpty(item.getBody())) {
                            if (item.getCachedSender() != null && context != null) {
                                text.append(item.getDate())
                                        .append(" - ")
                                        .append(item.getCachedSender().getDisplayName(context))
                                        .append(": ")
                                        .append(item.getBody())
                                        .append("\n");
                            }
                            continue;
                        }

                        if (item.getCall() != null) {

                            if (item.getCachedSender() != null && context != null) {
                                text.append(item.getDate())
                                        .append(" - ")
                                        .append(item.getCachedSender().getDisplayName(context))
                                        .append(": ");
                                if (item.getCall().isInbound()) {
                                    text.append("Inbound Call");
                                } else if (item.getCall().isMissed()) {
                                    text.append("Missed Call");
                                } else if (item.getCall().isOutbound()) {
                                    text.append("Outbound Call");
                                } else if (item.getCall().isVoicemail()) {
                                    text.append("Voicemail");
                                }
                                text.append("\n");
                            }
                            continue;
                        }

                        if (item.getAttachments() != null && item.getAttachments().size() > 0) {
                            // Voicemail
                            if (item.getAttachments().get(0).getVoicemailTranscript() != null) {
                                text.append(item.getDate())
                                        .append(" - ")
                                        .append(item.getCachedSender().getDisplayName(context))
                                        .append(": ")
                                        .append("Voicemail: ")
                                        .append(item.getAttachments().get(0).getVoicemailTranscript())
                                        .append("\n");
                            }
                        }
                    }


                    Intent txtFileIntent = new Intent(Intent.ACTION_SEND);
                    txtFileIntent.setType("text/plain");
                    txtFileIntent.putExtra(Intent.EXTRA_SUBJECT, getTitle(context));
                    txtFileIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
                    context.startActivity(Intent.createChooser(txtFileIntent, context.getResources().getString(R.string.share_using)));
                }

                // Hide progress dialog
                TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
            }
        }).start();

    }

    private static String escapeHtml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public void deleteExportFile(Context context) {
        if (okToDeleteExportFile) {
            String zipFile = FileDirectories.getExportDirectory(context) + "/" + getTitle(context).replace(" ", "_").replace("/", "_") + ".zip";
            File fileToDelete = new File(zipFile);
            if (fileToDelete.exists()) {
                fileToDelete.delete();
            }

            okToDeleteExportFile = false;
        }
    }


    public void togglePinState() {
        pinned = !isPinned();
        update();
    }

    public boolean isPinned() {
        return pinned != null && pinned;
    }

    public String getBackgroundColor() {
        ConversationProperty props = getProperties();
        if (props != null && !TextUtils.isEmpty(props.getBackgroundColor())) {
            return props.getBackgroundColor();
        }
        return null;
    }

    public void setBackgroundColor(String color) {
        ConversationProperty props = getProperties();
        if (props != null) {
            props.setBackgroundColor(color);
        }
    }


    public String getColor() {
        ConversationProperty props = getProperties();
        if (props != null && !TextUtils.isEmpty(props.getColor())) {
            return props.getColor();
        }
        return null;
    }

    public void setColor(String color) {
        ConversationProperty props = getProperties();
        if (props != null) {
            props.setColor(color);
        }
    }

    /**
     * Get the list of recipients excluding the current user
     */
    public List<Contact> getGroupMembers(Context context) {

        // This assumes the current user is among the participants. An empty list gives a capacity
        // of -1, and the ArrayList constructor throws on it.
        List<Contact> contacts = new ArrayList<>(getConversationParticipantList().size() - 1);
        for (ConversationParticipant participant : getConversationParticipantList()) {
            if (!participant.getContact().isCurrentUser(context)) {
                contacts.add(participant.getContact());
            }
        }

        return contacts;
    }

    /**
     * Retrieve the first participant different to the owner of the account (when 1 to 1)
     */
    public Contact getOtherParticipant() {
        return getOtherParticipant(TextMe.getShared().getApplicationContext());
    }

    /**
     * Retrieve the first participant different to the owner of the account (when 1 to 1)
     */
    public Contact getOtherParticipant(Context context) {

        // The first non-user participant is cached for the lifetime of this object and is not
        // cleared when the participants change.
        if (cachedOtherParticipant != null) {
            return cachedOtherParticipant;
        }

        for (ConversationParticipant participant : getConversationParticipantList()) {

            Contact contact = participant.getContact();
            if (contact != null) {
                if (!contact.isCurrentUser(context)) {
                    cachedOtherParticipant = participant.getContact();
                    return cachedOtherParticipant;
                } else {
                    // Current user contact found.
                    Log.d(TAG, "ConversationParticipant is current user");
                }

            } else {
                Log.e(TAG, "No contact for this ConversationParticipant -> " + participant);
            }

        }

        return null;
    }

    /**
     * For group conversations returns true if each participant
     * other than the current user uses a phone number
     */
    public boolean isGroupMMS() {
        // Must be more than 1 participant
        if (!isGroup()) {
            return false;
        }

        // Participants
        for (ConversationParticipant participant : getConversationParticipantList()) {

            Contact contact = participant.getContact();

            // The current user may lack a phone number. Any other participant without one makes
            // this not an MMS group.
            if (contact == null || (contact.getPhoneNumber() == null && contact.isCurrentUser(TextMe.getShared().getApplicationContext()) == false)) {
                // Contains an app contact
                return false;
            }
        }

        return true;
    }

    /**
     * Return if the current conversation is to be considered
     * to be towards a PSTN number.
     */
    public boolean isToPSTN(Context context) {
        try {

            // Group MMS conversations are to be considered as PSTN
            if (isGroupMMS()) {
                return true;
            }

            // Check if the contact has a remote id
            Contact contact = getOtherParticipant(context);
            if (contact != null) {
                // Check PhoneNumber and remote id
                return isGroup() == false && (contact.getRemoteId() == null && contact.getPhoneNumber() != null);
            }

            // Something is wrong with the conversation, it has no "other" participant
            Log.e(TAG, "Unable to determine isToPSTN -> otherParticipant is null");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public void deleteWallpaperFile(Context context) {
        File wallpaper = StorageUtils.getWallpaperFile(context, conversationId);
        if (wallpaper.exists()) {
            // The cached wallpaper bitmap is recycled and evicted before the file is deleted.
            if (BitmapCache.getBitmap(conversationId) != null) {
                BitmapCache.getBitmap(conversationId).recycle();
                BitmapCache.removeBitmap(conversationId);
            }
            wallpaper.delete();
        }
    }

    public static List<Conversation> getConversations() {

        String joinWith = "JOIN MESSAGE ON " + ConversationDao.Properties.LastMessageId.columnName + " = MESSAGE." + MessageDao.Properties.Id.columnName;


        String condition1 = "LEFT OUTER JOIN CONVERSATION_PROPERTY ON " + ConversationDao.Properties.PropertiesId.columnName
                + " = CONVERSATION_PROPERTY." + ConversationPropertyDao.Properties.Id.columnName;
        // Conversations without properties count as visible. Those whose last message is DELETED
        // are excluded.
        String condition2 = " WHERE (" + ConversationPropertyDao.Properties.Hidden.columnName + "= 0"
                + " OR " + ConversationDao.Properties.PropertiesId.columnName + " IS NULL)"
                + " AND (MESSAGE." + MessageDao.Properties.Status.columnName + " != " + Message.MessageStatus.DELETED.ordinal() + ")";

        // Order by last messages at top
        String order = "ORDER BY " + MessageDao.Properties.Date.columnName + " DESC";

        final StringBuilder sql = new StringBuilder(128);
        sql.append(joinWith).append(' ').append(condition1).append(condition2).append(' ').append(order);

        // Feedback query
        Log.d(TAG, sql.toString());

        // Disable query logging
        QueryBuilder.LOG_VALUES = false;
        QueryBuilder.LOG_SQL = false;

        // power query
        Query<Conversation> query = DatabaseManager.getInstance(TextMe.getShared().getApplicationContext()).getConversationDao().queryRawCreate(sql.toString());
        return query.list();
    }

    public File getOrCreateWallpaperFile(Context context) {
        File file = StorageUtils.getWallpaperFile(context, conversationId);
        if (!file.exists()) {
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                Log.e(TAG, "Not able to create directory");
            }
            try {

                if (!file.createNewFile()) {
                    Log.e(TAG, "Unable to create file -> " + file.getPath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public File getWallpaperFile(Context context) {
        return StorageUtils.getWallpaperFile(context, conversationId);
    }

    public void setIsHeaderVisible(boolean visible) {
        isHeaderVisible = visible;
    }

    public boolean getIsHeaderVisible() {
        return isHeaderVisible;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n_____________ ").append("Conversation").append(" { ").append('\n')
                .append("Id = ")
                .append(conversationId)
                .append('\n')
                .append("Title = ").append(title).append('\n')
                .append("Title (In Cache) = ").append(cachedTitle).append('\n')
                .append("Properties = ").append(getProperties())
                .append('\n')
                .append((phoneNumber != null ? "PhoneNumberUtil = " + phoneNumber + "\n" : ""))
                .append((lastMessage != null ? "*********** LastMessage  *********** \n" + lastMessage : "NULL"))
                .append('\n')
                .append((getConversationParticipantList() != null && getConversationParticipantList().size() > 0 ? "*********** Participant(s)  *********** \n" + conversationParticipantList + "\n**********************\n" : ""))
                .append("_____________ }").append('\n');

        return builder.toString();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            Log.d(TAG, "SAME OBJECTS");
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Conversation that = (Conversation) o;

        if (isHeaderVisible != that.isHeaderVisible) {
            return false;
        }

        // Equality also compares caches and session state, so the same row loaded twice can
        // compare unequal.
        if (unreadMessagesCount != that.unreadMessagesCount) {
            return false;
        }
        if (withdrawn != that.withdrawn) {
            return false;
        }

        if (!Objects.equals(id, that.id)) {
            return false;
        }
        if (!Objects.equals(conversationId, that.conversationId)) {
            return false;
        }
        if (!Objects.equals(nextTokenUuid, that.nextTokenUuid)) {
            return false;
        }
        if (!Objects.equals(title, that.title)) {
            return false;
        }
        if (!Objects.equals(lastMessageId, that.lastMessageId)) {
            return false;
        }
        if (!Objects.equals(propertiesId, that.propertiesId)) {
            return false;
        }
        if (!Objects.equals(phoneNumberId, that.phoneNumberId)) {
            return false;
        }
        if (!Objects.equals(daoSession, that.daoSession)) {
            return false;
        }
        if (!Objects.equals(myDao, that.myDao)) {
            return false;
        }
        if (!Objects.equals(lastMessage, that.lastMessage)) {
            return false;
        }
        if (!Objects.equals(lastMessage__resolvedKey, that.lastMessage__resolvedKey)) {
            return false;
        }
        if (!Objects.equals(properties, that.properties)) {
            return false;
        }
        if (!Objects.equals(properties__resolvedKey, that.properties__resolvedKey)) {
            return false;
        }
        if (!Objects.equals(phoneNumber, that.phoneNumber)) {
            return false;
        }
        if (!Objects.equals(phoneNumber__resolvedKey, that.phoneNumber__resolvedKey)) {
            return false;
        }

        if (!Objects.equals(messages, that.messages)) {
            return false;
        }
        if (!Objects.equals(conversationParticipantList, that.conversationParticipantList)) {
            return false;
        }
        if (!Objects.equals(lastMessageNotFromUser, that.lastMessageNotFromUser)) {
            return false;
        }

        if (isPinned() != that.isPinned()) {
            return false;
        }

        return Objects.equals(cachedTitle, that.cachedTitle);
    }

    @Override
    public int hashCode() {

        // hashCode uses only the fields already in memory, so it neither touches the database nor
        // needs an attached session, and accepts a null id or conversationId.
        Log.d(TAG, "Hashcode for " + title);
        int result = Objects.hashCode(id);
        result = 31 * result + Objects.hashCode(conversationId);
        Log.d(TAG, "Hashcode for " + title + " conversationId>" + result);
        result = 31 * result + (nextTokenUuid != null ? nextTokenUuid.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (lastMessageId != null ? lastMessageId.hashCode() : 0);
        result = 31 * result + (propertiesId != null ? propertiesId.hashCode() : 0);
        result = 31 * result + (phoneNumberId != null ? phoneNumberId.hashCode() : 0);
        result = 31 * result + (daoSession != null ? daoSession.hashCode() : 0);
        result = 31 * result + (myDao != null ? myDao.hashCode() : 0);
        result = 31 * result + (lastMessage != null ? lastMessage.hashCode() : 0);
        Log.d(TAG, "Hashcode for " + title + " lastMessage>" + result);
        result = 31 * result + (lastMessage__resolvedKey != null ? lastMessage__resolvedKey.hashCode() : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        result = 31 * result + (properties__resolvedKey != null ? properties__resolvedKey.hashCode() : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (phoneNumber__resolvedKey != null ? phoneNumber__resolvedKey.hashCode() : 0);
        result = 31 * result + (messages != null ? messages.hashCode() : 0);
        Log.d(TAG, "Hashcode for " + title + " messages>" + result);
        result = 31 * result + (conversationParticipantList != null ? conversationParticipantList.hashCode() : 0);
        Log.d(TAG, "Hashcode for " + title + " conversationParticipantList>" + result);
        result = 31 * result + (int) (unreadMessagesCount ^ (unreadMessagesCount >>> 32));
        result = 31 * result + (lastMessageNotFromUser != null ? lastMessageNotFromUser.hashCode() : 0);
        result = 31 * result + (cachedTitle != null ? cachedTitle.hashCode() : 0);
        result = 31 * result + (withdrawn ? 1 : 0);
        result = 31 * result + (isPinned() ? 1 : 0);
        Log.d(TAG, "Hashcode for " + title + " >" + result);

        return result;
    }


}
