/*
 * Maps a stored chat message to and from its database row, its Parcel form and the server's
 * message model. Scalar fields hold the row's columns. The contact, call and attachment relations
 * are looked up lazily through the DaoSession injected by setDaoSession, so those getters need an
 * attached entity. fromApiMessage either reuses the row with the same uuid or creates one, then
 * fills in content, call, date and sender before saving the message and any new attachments. The
 * status column holds MessageStatus ordinals, which the status setters and checks read and write.
 */
package com.renrofen.textme3.database.gen;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.api.response.model.ApiAttachment;
import com.renrofen.textme3.api.response.model.ApiMessage;
import com.renrofen.textme3.database.AppDatabase;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.c.k;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Message implements Parcelable {

	private final static String TAG = Message.class.getSimpleName();

	private Long id;
	private String uuid;
	private String body;
	private Date date;
	/**
	 * Holds a MessageStatus ordinal, not the enum itself, so the enum's declaration order is part
	 * of the stored data.
	 */
	private Integer status;
	private String location;
	private Long conversationId;
	private Long senderId;
	private Long callId;

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient MessageDao myDao;

	private Contact contact;
	/**
	 * The senderId value that contact was loaded for; getContact compares the two to tell whether
	 * its cache is stale.
	 */
	private Long contactKey;
	private Call call;
	private Long callKey;
	private List<Attachment> attachments;

	/**
	 * Filled once by getContactCached and never cleared, so it is separate from the key-checked
	 * contact cache.
	 */
	private Contact contactCache = null;

	public Message() {
	}


	/**
	 * Reads fields in exactly the order writeToParcel writes them; each nullable field is preceded
	 * by a flag byte, and 1 means a value follows.
	 */
	public Message(Parcel in) {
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
		this.senderId = in.readLong();
		if (in.readByte() == 1) {
			this.callId = in.readLong();
		}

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

	/** called by internal mechanisms, do not call yourself. */
	public void setDaoSession(DaoSession daoSession) {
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

	/** To-one relationship, resolved on first access. */
	public Contact getContact() {

		final Long __key = senderId;


		// Reloads only when the key changed since the last load; for example with contactKey 5 and
		// senderId now 7 it reloads, and with both 5 it returns the cached contact. A null key
		// never matches, so it is looked up on every call.
		if (contactKey == null || !contactKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			Contact contactNew = (Contact) daoSession.getContactDao().c(__key);
			synchronized (this) {
				contact = contactNew;
				contactKey = __key;
			}
		}
		return contact;
	}

	public void setContact(Contact contact) {
		synchronized (this) {
			this.contact = contact;
			// Keeps senderId and contactKey in step under the lock, so the next getContact treats
			// this contact as current and does no lookup.
			senderId = contact == null ? null : contact.getId();
			contactKey = senderId;
		}
	}

	/** To-one relationship, resolved on first access. */
	public Call getCall() {

		final Long __key = callId;


		// Same key-checked caching as getContact, keyed on callId and callKey.
		if (callKey == null || !callKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			Call callNew = (Call) daoSession.getCallDao().c(__key);
			synchronized (this) {
				call = callNew;
				callKey = __key;
			}
		}
		return call;
	}

	public void setCall(Call call) {
		synchronized (this) {
			this.call = call;
			callId = call == null ? null : call.getId();
			callKey = callId;
		}
	}

	/** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
	public List<Attachment> getAttachments() {

		if (attachments == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			List<Attachment> attachmentsNew = daoSession.getAttachmentDao().findByMessageId(id);
			synchronized (this) {
				// Checked again under the lock so that when two threads load at the same time, the
				// first stored list wins and later callers see one list.
				if(attachments == null) {
					attachments = attachmentsNew;
				}
			}
		}
		return attachments;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetAttachments() {
		attachments = null;
	}

	/** Updates this entity through its DAO.
	 * Entity must attached to an entity context.
	 */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.i(this);
	}

	public static Message fromApiMessage(final Context context, final ApiMessage apiMessage, DaoSession session, final Conversation localConversation) {

		final MessageDao messageDao = session.getMessageDao();
		final ContactDao contactDao = session.getContactDao();
		final AttachmentDao attachmentDao = session.getAttachmentDao();
		final CallDao callDao = session.getCallDao();

		// Finds any existing rows with the same uuid so that importing a message again updates a
		// row rather than duplicating it; when several match, only the first is used.
		List<Message> messages = messageDao.e().a(MessageDao.Properties.Uuid.a(apiMessage.getUuid()), new k[0]).c();

		Message message = null;
		if (messages != null && messages.size() != 0) {
			// Take the first one
			message = messages.get(0);
		}
		else { // We only create a message if does not exists
			message = new Message();
		}

		// Attachments are gathered here and only saved after the message has its id, because each
		// one needs that id as its message id.
		List<Attachment> attachments = new ArrayList<>();

		message.setUuid(apiMessage.getUuid());
		message.setConversationId(localConversation.getId());

		if (apiMessage.getContent() != null) {

			if (apiMessage.getContent().getBody() != null) {
				// Body is only overwritten when the server sends one, so a reused message keeps
				// its earlier body otherwise.
				message.setBody(apiMessage.getContent().getBody());
			}

			if (apiMessage.getContent().getAttachments() != null && apiMessage.getContent().getAttachments().size() > 0) {
				for (ApiAttachment apiAttachment : apiMessage.getContent().getAttachments()) {
					Attachment attachment = new Attachment();
					attachment.setType(apiAttachment.getType());
					attachment.setName(apiAttachment.getName());
					attachments.add(attachment);
				}
			}

			if (apiMessage.getContent().getVoicemail() != null) {
				Attachment attachment = new Attachment();
				attachment.setType("voicemail");
				attachment.setName(apiMessage.getContent().getVoicemail().getName());
				attachments.add(attachment);
			}

			if (apiMessage.getContent().getCall() != null) {

				// Let's create a call too
				Call call = message.getCallId() != null ? message.getCall() : null;
				// A call already linked through callId is reused and updated; otherwise a new one
				// is created, and it is saved before setCall copies its id.
				if (call == null) {
					call = new Call();
				}
				call.setDuration(Integer.valueOf(apiMessage.getContent().getCall().getDuration()));
				call.setType(apiMessage.getContent().getCall().getType());
				callDao.e(call);

				message.setCall(call);
			}

		}

		// Convert date
		Date utcDate = null;

		// Tries three formats in turn, all read as GMT: with milliseconds, without them, and
		// finally a space-separated form.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			utcDate = simpleDateFormat.parse(apiMessage.getDate());
		} catch (ParseException e) {

			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.getDefault());
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			try {
				utcDate = simpleDateFormat.parse(apiMessage.getDate());
			} catch (ParseException e1) {

				simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
				simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
				try {
					// The pattern removes any character followed by six digits, such as a
					// six-digit fraction with its separator, before parsing.
					utcDate = simpleDateFormat.parse(apiMessage.getDate().replaceAll(".[0-9]{6}", ""));
				} catch (ParseException e2) {
					Log.e(TAG, "Unable to parse "+apiMessage.getDate()+" as a Date object");
				}
			}
		}

		// When no format matches, the date is stored as null and the failure is only logged.
		message.setDate(utcDate);

		// Without a sender in the server data, the message is treated as sent by the current user
		// and linked to that user's contact.
		if (apiMessage.getSender() != null) {
			message.setContact(apiMessage.getSender().toContact(contactDao));
		}
		else { // Sent by the current user
			message.setContact(SessionManager.getInstance(context).getUserContact(context));
		}

		final Long id = messageDao.e(message);
		// New attachments are written only when getAttachments reports none, so importing a
		// message again does not add its attachments twice; getAttachments caches its list until
		// resetAttachments.
		if (message.getAttachments() == null || message.getAttachments().size() == 0 ) {
			for (Attachment attachment : attachments) {
				attachment.setMessageId(id);
				attachmentDao.e(attachment);
			}
		}

		return message;
	}

	/**
	 * Find any message with a specific uuid, then update its status
	 *
	 * @param session
	 * @param uuid
	 * @param status
	 * @return the last message
	 */
	public static Message updateStatusByUuid(DaoSession session, String uuid, String status) {
		List<Message> messages = session.getMessageDao().e().a(MessageDao.Properties.Uuid.a(uuid), new k[0]).c();

		Message lastMessage = null;
		if (messages != null && messages.size() > 0) {
			if (status != null) {
				for (Message message : messages) {
					// The text is upper-cased in Locale.US and matched to an enum name, so
					// "too_long" gives TOO_LONG, ordinal 6; a name matching no constant makes
					// valueOf throw. A null status changes nothing, and the method returns null.
					message.setStatus(Message.MessageStatus.valueOf(status.toUpperCase(Locale.US)).ordinal());
					session.getMessageDao().e(message);
					lastMessage = message;
				}
			}
		}
		return lastMessage;
	}

	public void setStatus(Message.MessageStatus status) {
		this.status = status.ordinal();
		// Needs daoSession to be set, so it only works on an attached entity.
		daoSession.a(this);
	}

	/**
	 * Verify status
	 *
	 * @return boolean
	 */
	public boolean isFailed() {
		// Compares the stored ordinal with FAILED's ordinal, 3; isTooLong does the same with
		// TOO_LONG's ordinal, 6.
		return this.status == Message.MessageStatus.FAILED.ordinal();
	}

	/**
	 * Verify status
	 *
	 * @return boolean
	 */
	public boolean isTooLong() {
		return this.status == Message.MessageStatus.TOO_LONG.ordinal();
	}

	/**
	 * Get message status
	 */
	public enum MessageStatus {

		/**
		 * Rows store ordinals, so inserting or reordering constants here changes what existing
		 * rows mean; for example READ is 2 and SENDING is 5.
		 */
		SENT("sent"), RECEIVED("received"), READ("read"), FAILED("failed"), DELETED("deleted"), SENDING("sending"), TOO_LONG("too_long");

		public String value;

		private MessageStatus(String value) {
			this.value = value;
		}
	}

	/**
	 * Count messages from other senders, filtered on the read status
	 *
	 * @param context
	 *
	 * @return long
	 */
	public static long countRead(Context context) {

		SessionManager sessionManager = SessionManager.getInstance(context);

		MessageDao messageDao = AppDatabase.getInstance(context).getMessageDao();

		// Combines three conditions on SenderId and Status, built from the current user's contact
		// id and READ's ordinal, 2.
		return messageDao.e().a(MessageDao.Properties.SenderId.b(sessionManager.getUserContact(context).getId()), MessageDao.Properties.SenderId.a(), MessageDao.Properties.Status.c(Message.MessageStatus.READ.ordinal())).f();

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

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The write order and flag bytes must match the Parcel constructor field for field, or
		// every later field is read from the wrong place.
		dest.writeLong(this.id);
		dest.writeString(this.uuid);

		if (this.body == null) {
			dest.writeByte((byte) 0);
		}
		else {
			dest.writeByte((byte) 1);
			dest.writeString(this.body);
		}

		if (this.date == null) {
			dest.writeByte((byte) 0);
		}
		else {
			dest.writeByte((byte) 1);
			dest.writeSerializable(this.date);
		}

		// id, status, conversationId and senderId are written as primitives with no flag byte.
		dest.writeInt(this.status);

		if (this.location == null) {
			dest.writeByte((byte) 0);
		}
		else {
			dest.writeByte((byte) 1);
			dest.writeString(this.location);
		}

		dest.writeLong(this.conversationId);
		dest.writeLong(this.senderId);

		if (this.callId == null) {
			dest.writeByte((byte) 0);
		}
		else {
			dest.writeByte((byte) 1);
			dest.writeLong(this.callId);
		}
	}

	/**
	 * Both creation paths go through helper methods that call the Parcel constructor and allocate
	 * the array.
	 */
	public static final Creator<Message> CREATOR = new Creator<Message>() {
		public Message createFromParcel(Parcel parcel) {
			return createMessage(parcel);
		}

		public Message[] newArray(int i) {
			return newMessageArray(i);
		}

		public Message createMessage(Parcel in) {
			return new Message(in);
		}

		public Message[] newMessageArray(int i) {
			return new Message[i];
		}
	};

	public Contact getContactCached(){
		// Unlike getContact, this keeps its first result even if senderId changes later.
		if (contactCache == null) {
			this.contactCache = this.getContact();
		}
		return contactCache;
	}
}
