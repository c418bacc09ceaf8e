/*
 * Maps Message entities to the MESSAGE table by way of the greenDAO base class. The untyped
 * overrides cast their argument to Message and hand off to the typed methods. bindValues turns an
 * entity into statement parameters, and readEntity or readEntityInto rebuild it from a cursor. All
 * of them rely on one column order, and that order is fixed by the Properties indices and the
 * CREATE TABLE statement. attachEntity gives loaded entities the session they need to resolve
 * relations, and queryByConversationId builds its query once and reuses it afterwards.
 */
package com.renrofen.textme3.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.c.i;
import de.greenrobot.dao.c.k;

import java.util.Date;
import java.util.List;

public class MessageDao extends de.greenrobot.dao.a_2 {

	public static final String TABLENAME = "MESSAGE";

	/**
	 * Properties of entity Message.Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each index is the column's position: 0 for ID up to 8 for CALL_ID. It must match
		 * createTable, the bind positions (index plus 1) and the cursor offsets (offset plus
		 * index).
		 */
		public final static de.greenrobot.dao.f id = new de.greenrobot.dao.f(0, Long.class, "id", true,
				"ID");
		public final static de.greenrobot.dao.f uuid = new de.greenrobot.dao.f(1, String.class, "uuid", false,
				"UUID");
		public final static de.greenrobot.dao.f body = new de.greenrobot.dao.f(2, String.class, "body", false,
				"BODY");
		public final static de.greenrobot.dao.f date = new de.greenrobot.dao.f(3, java.util.Date.class, "date", false,
				"DATE");
		public final static de.greenrobot.dao.f status = new de.greenrobot.dao.f(4, Integer.class, "status", false,
				"STATUS");
		public final static de.greenrobot.dao.f location = new de.greenrobot.dao.f(5, String.class, "location", false,
				"LOCATION");
		public final static de.greenrobot.dao.f conversationId = new de.greenrobot.dao.f(6, Long.class, "conversationId", false,
				"CONVERSATION_ID");
		public final static de.greenrobot.dao.f senderId = new de.greenrobot.dao.f(7, Long.class, "senderId", false,
				"SENDER_ID");
		public final static de.greenrobot.dao.f callId = new de.greenrobot.dao.f(8, Long.class, "callId", false,
				"CALL_ID");
	}

	private DaoSession daoSession;

	public MessageDao(de.greenrobot.dao.b.a_2 config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	// Untyped overrides of the base DAO, delegating to the typed methods below

	@Override
	public Object a(Object o) {
		// Returns the entity's id, or null when the entity is null.
		return getKey((Message) o);
	}

	@Override
	protected Object a(Object o, long l) {
		return updateKeyAfterInsert((Message) o, l);
	}

	@Override
	public void a(Cursor cursor, Object o, int offset) {
		readEntityInto(cursor, (Message) o, offset);
	}

	@Override
	protected void a(SQLiteStatement stmt, Object o) {
		bindValues(stmt, (Message) o);
	}

	@Override
	protected void b(Object o) {
		attachEntity((Message) o);
	}

	@Override
	public Object c(Cursor cursor, int offset) {
		return readKey(cursor, offset);
	}

	@Override
	public Object d(Cursor cursor, int offset) {
		return readEntity(cursor, offset);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Passing ifNotExists adds IF NOT EXISTS to the table and every index, so calling it on an
		// existing schema does not fail. UUID, CONVERSATION_ID, SENDER_ID, CALL_ID and STATUS get
		// indexes, which serve the uuid, sender and status lookups in Message.
		db.execSQL("CREATE TABLE " + constraint + "'MESSAGE' (" + //
				"'ID' INTEGER PRIMARY KEY ," + // 0: id
				"'UUID' TEXT NOT NULL ," + // 1: uuid
				"'BODY' TEXT," + // 2: body
				"'DATE' INTEGER," + // 3: date
				"'STATUS' INTEGER," + // 4: status
				"'LOCATION' TEXT," + // 5: location
				"'CONVERSATION_ID' INTEGER," + // 6: conversationId
				"'SENDER_ID' INTEGER," + // 7: senderId
				"'CALL_ID' INTEGER);"); // 8: callId
		// Add Indexes
		db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_UUID ON MESSAGE" +
				" (UUID);");
		db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_CONVERSATION_ID ON MESSAGE" +
				" (CONVERSATION_ID);");
		db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_SENDER_ID ON MESSAGE" +
				" (SENDER_ID);");
		db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_CALL_ID ON MESSAGE" +
				" (CALL_ID);");
		db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_STATUS ON MESSAGE" +
				" (STATUS);");
	}

	protected void bindValues(SQLiteStatement stmt, Message entity) {
		// Clearing first makes every nullable field skipped below bind as NULL rather than keep a
		// value from the statement's last use.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// UUID is NOT NULL in the table, so it is bound without a null check, unlike the other
		// columns.
		stmt.bindString(2, entity.getUuid());

		String body = entity.getBody();
		if (body != null) {
			stmt.bindString(3, body);
		}

		java.util.Date date = entity.getDate();
		if (date != null) {
			// Dates are stored as epoch milliseconds in an INTEGER column; readEntity rebuilds
			// them with new Date(millis).
			stmt.bindLong(4, date.getTime());
		}

		Integer status = entity.getStatus();
		if (status != null) {
			stmt.bindLong(5, status.intValue());
		}

		String location = entity.getLocation();
		if (location != null) {
			stmt.bindString(6, location);
		}

		Long conversationId = entity.getConversationId();
		if (conversationId != null) {
			stmt.bindLong(7, conversationId);
		}

		Long senderId = entity.getSenderId();
		if (senderId != null) {
			stmt.bindLong(8, senderId);
		}

		Long callId = entity.getCallId();
		if (callId != null) {
			stmt.bindLong(9, callId);
		}
	}

	/** Attaches the entity to this DAO and gives it the session for resolving relations. */
	protected void attachEntity(Message entity) {
		// Setting the session on each attached entity is what lets getContact, getCall,
		// getAttachments and update work without throwing DaoException.
		super.b(entity);
		entity.setDaoSession(daoSession);
	}

	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	public Message readEntity(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the cursor row, so column n of MESSAGE is
		// read at offset + n; uuid is read without a null check because the column is NOT NULL.
		Message entity = new Message( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getString(offset + 1), // uuid
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // body
				cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // date
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // location
				cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // conversationId
				cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // senderId
				cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // callId
		);
		return entity;
	}

	public void readEntityInto(Cursor cursor, Message entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setUuid(cursor.getString(offset + 1));
		entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
		entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setConversationId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
		entity.setSenderId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
		entity.setCallId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
	}

	protected Long updateKeyAfterInsert(Message entity, long rowId) {
		// Copies the row id from the insert into the entity, so that later updates and relation
		// lookups use it.
		entity.setId(rowId);
		return rowId;
	}

	public Long getKey(Message entity) {
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected boolean a() {
		return true;
	}

	/** Internal query to resolve the "messages" to-many relationship of Conversation. */
	public List<Message> queryByConversationId(Long conversationId) {
		synchronized (this) {
			// Built only once, under the DAO's lock, and stored in messagesQuery; later calls skip
			// construction and pass in the conversation id, sorting results newest date first.
			if (messagesQuery == null) {
				i<Message> queryBuilder = e();
				queryBuilder.a(Properties.conversationId.a((Object) null), new k[0]);
				queryBuilder.a("DATE DESC");
				messagesQuery = queryBuilder.a();
			}
		}
		de.greenrobot.dao.c.h<Message> query = messagesQuery.b();
		query.c(0, conversationId);
		return query.c();
	}

	private de.greenrobot.dao.c.h<Message> messagesQuery;

}
