/*
 * Maps ConversationProperty objects to and from the CONVERSATION_PROPERTY SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. bindValues writes an
 * entity's fields into a prepared statement, and the two readEntity methods rebuild fields from a
 * cursor row starting at a given offset. Column positions 0 to 6 must stay in step across
 * Properties, the CREATE statement, the bind indexes and the cursor offsets. After an insert, the
 * generated row id is written back into the entity as its key.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renrofen.textme3.data.local.entity.ConversationProperty;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION_PROPERTY".
 */
public class ConversationPropertyDao extends AbstractDao<ConversationProperty, Long> {

    public static final String TABLENAME = "CONVERSATION_PROPERTY";

    /**
     * Properties of entity ConversationProperty.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag mark Id as the key column. readKey and getKey rely on
         * this.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Blocked = new Property(1, Boolean.class, "blocked", false, "BLOCKED");
        /**
         * Dates are stored as INTEGER epoch milliseconds, not as text.
         */
        public final static Property MutedUntil = new Property(2, java.util.Date.class, "mutedUntil", false, "MUTED_UNTIL");
        public final static Property Hidden = new Property(3, Boolean.class, "hidden", false, "HIDDEN");
        public final static Property Color = new Property(4, String.class, "color", false, "COLOR");
        public final static Property BackgroundColor = new Property(5, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property SpamLevel = new Property(6, Integer.class, "spamLevel", false, "SPAM_LEVEL");
    }

    public ConversationPropertyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves an existing table alone instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CONVERSATION_PROPERTY' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'BLOCKED' INTEGER," + // 1: blocked
                "'MUTED_UNTIL' INTEGER," + // 2: mutedUntil
                "'HIDDEN' INTEGER," + // 3: hidden
                "'COLOR' TEXT," + // 4: color
                "'BACKGROUND_COLOR' TEXT," + // 5: backgroundColor
                "'SPAM_LEVEL' INTEGER);"); // 6: spamLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONVERSATION_PROPERTY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ConversationProperty entity) {
        // The statement may be reused across entities, and null fields are skipped below. Clearing
        // first makes skipped parameters bind as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long idValue = entity.getId();
        if (idValue != null) {
            // Bind indexes run one higher than the Properties ordinals because SQLite parameters
            // are 1-based. A null id leaves ID as NULL, so SQLite assigns a new rowid for the
            // INTEGER PRIMARY KEY.
            stmt.bindLong(1, idValue);
        }

        Boolean blockedValue = entity.isBlocked();
        if (blockedValue != null) {
            // Booleans are stored as 1 or 0. On read any nonzero value counts as true, so a stored
            // 2 reads back as true.
            stmt.bindLong(2, blockedValue ? 1L : 0L);
        }

        java.util.Date mutedUntilValue = entity.getMutedUntil();
        if (mutedUntilValue != null) {
            stmt.bindLong(3, mutedUntilValue.getTime());
        }

        Boolean hiddenValue = entity.isHidden();
        if (hiddenValue != null) {
            stmt.bindLong(4, hiddenValue ? 1L : 0L);
        }

        String colorValue = entity.getColor();
        if (colorValue != null) {
            stmt.bindString(5, colorValue);
        }

        String backgroundColorValue = entity.getBackgroundColor();
        if (backgroundColorValue != null) {
            stmt.bindString(6, backgroundColorValue);
        }

        Integer spamLevelValue = entity.getSpamLevel();
        if (spamLevelValue != null) {
            stmt.bindLong(7, spamLevelValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this table's columns start partway through a wider
        // row, such as in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ConversationProperty readEntity(Cursor cursor, int offset) {
        ConversationProperty entity = new ConversationProperty( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0,
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)),
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0,
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConversationProperty entity, int offset) {
        // Fills an existing object in place, overwriting all seven fields. NULL columns reset the
        // matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBlocked(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setMutedUntil(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setHidden(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setColor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackgroundColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpamLevel(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(ConversationProperty entity, long rowId) {
        // Since ID is an INTEGER PRIMARY KEY, the rowid SQLite returns is the stored ID, so
        // copying it makes the entity match its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConversationProperty entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update existing rows of this table, not only insert
        // them.
        return true;
    }

}
