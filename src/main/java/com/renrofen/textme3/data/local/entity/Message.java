package com.renrofen.textme3.data.local.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.DaoSession;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.sync.AttachmentResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.MessageContent;
import com.renrofen.textme3.data.remote.retrofit.sync.MessageResponse;
import com.renrofen.textme3.util.DateUtils2;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Entity mapped to table "MESSAGE": one chat message. The DAO keeps its columns, the relations
 * (sender, call, attachments) resolve lazily through the attached session, and it can be sent
 * across processes as a Parcelable.
 */
public class Message implements Parcelable {

    private Long id;
    private String uuid;
    private String body;
    private Date date;
    private Integer status;
    private String location;
    private Long conversationId;
    private Long senderId;
    private Long callId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MessageDao myDao;

    private Contact sender;
    private Long sender__resolvedKey;
    private Call call;
    private Long call__resolvedKey;
    private List<Attachment> attachments;

    private Contact senderCache = null;

    /** A message made up for the debug inbox, never stored. */
    private transient boolean mock;

    public Message() {
    }

    public Message(Long id) {
        this.id = id;
    }

    public Message(Long id, String uuid, String body, Date date, Integer status, String location, Long conversationId, Long senderId, Long callId) {
        this.id = id;
        this.uuid = uuid;
        this.body = body;
        this.date = date;
        this.status = status;
        this.location = location;
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.callId = callId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each one-byte flag of 1 means
     * the nullable field that follows was written.
     */
    protected Message(Parcel in) {
        this.id = in.readLong();
        this.uuid = in.readString();
        if (in.readByte() == 1) {
            this.body = in.readString();
        }
        if (in.readByte() == 1) {
            this.date = (Date) in.readSerializable();
        }
        this.status = in.readInt();
        if (in.readByte() == 1) {
            this.location = in.readString();
        }
        this.conversationId = in.readLong();
        if (in.readByte() == 1) {
            this.senderId = in.readLong();
        }
        if (in.readByte() == 1) {
            this.callId = in.readLong();
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMessageDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }

    public Long getSenderId() {
        return senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public Long getCallId() {
        return callId;
    }

    public void setCallId(Long callId) {
        this.callId = callId;
    }

    public boolean isMock() {
        return mock;
    }

    public void setMock(boolean mock) {
        this.mock = mock;
    }

    /** To-one relationship, resolved on first access and again when senderId changes. */
    public Contact getSender() {
        Long __key = this.senderId;
        if (sender__resolvedKey == null || !sender__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Contact senderNew = daoSession.getContactDao().load(__key);
            synchronized (this) {
                sender = senderNew;
                sender__resolvedKey = __key;
            }
        }
        return sender;
    }

    public void setSender(Contact sender) {
        synchronized (this) {
            this.sender = sender;
            senderId = sender == null ? null : sender.getId();
            sender__resolvedKey = senderId;
        }
    }

    /** The sender, looked up once and kept; unlike getSender it is not refreshed when senderId changes. */
    public Contact getCachedSender() {
        if (senderCache == null) {
            senderCache = getSender();
        }
        return senderCache;
    }

    /** To-one relationship, resolved on first access and again when callId changes. */
    public Call getCall() {
        Long __key = this.callId;
        if (call__resolvedKey == null || !call__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Call callNew = daoSession.getCallDao().load(__key);
            synchronized (this) {
                call = callNew;
                call__resolvedKey = __key;
            }
        }
        return call;
    }

    public void setCall(Call call) {
        synchronized (this) {
            this.call = call;
            callId = call == null ? null : call.getId();
            call__resolvedKey = callId;
        }
    }

    /** Whether this message stands for a call (placed, received, missed or a voicemail). */
    public boolean isCall() {
        return callId != null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many
     * relations are not persisted, make changes to the target entity.
     */
    public List<Attachment> getAttachments() {
        if (attachments == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Attachment> attachmentsNew = daoSession.getAttachmentDao().findByMessageId(id);
            synchronized (this) {
                if (attachments == null) {
                    attachments = attachmentsNew;
                }
            }
        }
        return attachments;
    }

    /** Gives a message not stored yet (no DAO to query) its attachments. */
    public synchronized void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAttachments() {
        attachments = null;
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
     * Finds the messages with the given uuid and stores the given status ("sent", "read", ...) on
     * each of them.
     *
     * @return the last message updated, or null when no message has that uuid or the status is null
     */
    public static Message updateStatus(DaoSession session, String uuid, String status) {
        List<Message> messages = session.getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Uuid.eq(uuid))
                .list();

        Message lastMessage = null;
        if (messages != null && status != null) {
            // Status is stored as the enum ordinal; valueOf throws if the upper-cased text matches
            // no constant.
            int ordinal = MessageStatus.valueOf(status.toUpperCase(Locale.US)).ordinal();
            for (Message message : messages) {
                message.setStatus(ordinal);
                session.getMessageDao().update(message);
                lastMessage = message;
            }
        }
        return lastMessage;
    }

    /**
     * The stored message with the response's uuid, updated from it, or a new one: body, date,
     * sender (the remote user, or the current user when the response names none), call, the status
     * RECEIVED for a message not stored before, and
     * the attachments and voicemail as attachment rows once the message has its row id.
     */
    public static Message getOrCreate(Context context, MessageResponse response, DaoSession session, Conversation conversation) {
        MessageDao messageDao = session.getMessageDao();
        List<Message> stored = messageDao.queryBuilder()
                .where(MessageDao.Properties.Uuid.eq(response.getMessageId()))
                .list();
        Message message = stored != null && !stored.isEmpty() ? stored.get(0) : new Message();

        List<Attachment> attachments = new ArrayList<>();
        message.setUuid(response.getMessageId());
        message.setConversationId(conversation.getId());

        MessageContent content = response.getContent();
        if (content != null) {
            if (content.getBody() != null) {
                message.setBody(content.getBody());
            }
            if (content.getAttachments() != null) {
                for (AttachmentResponse attachmentResponse : content.getAttachments()) {
                    Attachment attachment = new Attachment();
                    attachment.setType(attachmentResponse.getType());
                    attachment.setName(attachmentResponse.getName());
                    attachments.add(attachment);
                }
            }
            if (content.getVoicemail() != null) {
                Attachment attachment = new Attachment();
                attachment.setType("voicemail");
                attachment.setName(content.getVoicemail().getName());
                attachments.add(attachment);
            }
            if (content.getCall() != null) {
                // A message saved again keeps its one call row
                Call call = message.getCallId() != null ? message.getCall() : null;
                if (call == null) call = new Call();
                call.setDuration(content.getCall().getDuration());
                call.setType(content.getCall().getType());
                session.getCallDao().insertOrReplace(call);
                message.setCall(call);
            }
        }

        message.setDate(DateUtils2.parseDate(response.getTimestamp()));

        if (response.getRemote() != null) {
            message.setSender(response.getRemote().syncContact(session.getContactDao()));
        } else {
            User user = User.getShared(context);
            message.setSender(user != null ? user.getContact(context) : null);
        }

        if (message.getStatus() == null) {
            message.setStatus(MessageStatus.RECEIVED.ordinal());
        }

        long id = messageDao.insertOrReplace(message);
        // Attachments are only added to a message that has none yet.
        if (message.getAttachments() == null || message.getAttachments().isEmpty()) {
            for (Attachment attachment : attachments) {
                attachment.setMessageId(id);
                session.getAttachmentDao().insertOrReplace(attachment);
            }
            message.resetAttachments();
        }
        return message;
    }

    /** Stores the new status at once through the session, so the entity must be attached. */
    public void setStatus(MessageStatus status) {
        this.status = status.ordinal();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public boolean hasFailed() {
        return status != null && status == MessageStatus.FAILED.ordinal();
    }

    public boolean isTooLong() {
        return status != null && status == MessageStatus.TOO_LONG.ordinal();
    }

    /** Message status, stored as its ordinal. */
    public enum MessageStatus {

        SENT("sent"), RECEIVED("received"), READ("read"), FAILED("failed"), DELETED("deleted"), SENDING("sending"), TOO_LONG("too_long");

        public String value;

        MessageStatus(String value) {
            this.value = value;
        }
    }

    /** Counts the messages from other senders that are not read yet, in every conversation. */
    public static long getOverallUnreadMessagesCount(Context context) {
        return getOverallUnreadMessagesCount(context, null);
    }

    /**
     * Counts the messages from other senders that are not read yet, in every conversation,
     * leaving out those sent by {@code avoid} when given.
     */
    public static long getOverallUnreadMessagesCount(Context context, Contact avoid) {
        User user = User.getShared(context);
        MessageDao messageDao = DatabaseManager.getInstance(context).getMessageDao();
        QueryBuilder<Message> query = messageDao.queryBuilder()
                .where(MessageDao.Properties.SenderId.isNotNull(),
                        MessageDao.Properties.Status.lt(MessageStatus.READ.ordinal()));
        if (user != null && user.getContact(context) != null) {
            query.where(MessageDao.Properties.SenderId.notEq(user.getContact(context).getId()));
        }
        if (avoid != null && avoid.getId() != null) {
            query.where(MessageDao.Properties.SenderId.notEq(avoid.getId()));
        }
        return query.count();
    }

    @Override
    public String toString() {
        return "\n---------- { Message\n" +
                "Id = " + this.id + '\n' +
                "Uuid = " + this.uuid + '\n' +
                "Date = " + this.date + '\n' +
                "Status = " + this.status + '\n' +
                "SenderId = " + this.senderId + '\n' +
                (this.body != null ? "Body = " + this.body + '\n' : "") +
                "---------- }";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * id, status and conversationId carry no null flag, so a message must be stored (and have a
     * status and a conversation) before it is parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.uuid);
        writeFlagged(dest, this.body != null);
        if (this.body != null) {
            dest.writeString(this.body);
        }
        writeFlagged(dest, this.date != null);
        if (this.date != null) {
            dest.writeSerializable(this.date);
        }
        dest.writeInt(this.status);
        writeFlagged(dest, this.location != null);
        if (this.location != null) {
            dest.writeString(this.location);
        }
        dest.writeLong(this.conversationId);
        writeFlagged(dest, this.senderId != null);
        if (this.senderId != null) {
            dest.writeLong(this.senderId);
        }
        writeFlagged(dest, this.callId != null);
        if (this.callId != null) {
            dest.writeLong(this.callId);
        }
    }

    private static void writeFlagged(Parcel dest, boolean present) {
        dest.writeByte((byte) (present ? 1 : 0));
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel parcel) {
            return new Message(parcel);
        }

        @Override
        public Message[] newArray(int i) {
            return new Message[i];
        }
    };
}
