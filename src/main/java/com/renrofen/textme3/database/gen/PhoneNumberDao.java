/*
 * Maps PhoneNumber entities to rows of the PHONE_NUMBER SQLite table for greenDAO's AbstractDao,
 * keyed by a Long ID. createTable issues the CREATE TABLE and CREATE INDEX statements. bindValues
 * writes an entity into a prepared statement, and readKey and the two readEntity methods read a
 * cursor row back. All of them use the same thirteen column positions listed in Properties.
 * Nullable wrapper types stay nullable end to end: a null field is left unbound and becomes SQL
 * NULL, and a NULL column is read back as null. After an insert, updateKeyAfterInsert stores the
 * new row id in the entity.
 */
package com.renrofen.textme3.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "PHONE_NUMBER".
 */
public class PhoneNumberDao extends de.greenrobot.dao.AbstractDao<PhoneNumber, Long> {

    /**
     * createTable spells the table name out in its SQL instead of using this constant, so the two
     * must be changed together.
     */
    public static final String TABLENAME = "PHONE_NUMBER";

    /**
     * Properties of entity PhoneNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the column's 0-based position, its Java type, the property name,
         * whether it is the primary key, and the column name. Positions 0 to 12 match the cursor
         * offsets in readEntity, and each plus one gives the bind index in bindValues.
         */
        public final static de.greenrobot.dao.Property id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "ID");
        public final static de.greenrobot.dao.Property number = new de.greenrobot.dao.Property(1, String.class, "number", false, "NUMBER");
        public final static de.greenrobot.dao.Property label = new de.greenrobot.dao.Property(2, String.class, "label", false, "LABEL");
        public final static de.greenrobot.dao.Property order = new de.greenrobot.dao.Property(3, Long.class, "order", false, "ORDER");
        /**
         * The property name colorCode differs from the column name COLOR, so hand-written SQL must
         * use COLOR.
         */
        public final static de.greenrobot.dao.Property colorCode = new de.greenrobot.dao.Property(4, String.class, "colorCode", false, "COLOR");
        /**
         * Date properties live in INTEGER columns as Date.getTime() milliseconds, the form
         * bindValues writes and readEntity rebuilds.
         */
        public final static de.greenrobot.dao.Property expiration = new de.greenrobot.dao.Property(5, java.util.Date.class, "expiration", false, "EXPIRATION");
        public final static de.greenrobot.dao.Property status = new de.greenrobot.dao.Property(6, Integer.class, "status", false, "STATUS");
        /**
         * Boolean flags are stored as INTEGER 1 or 0, and on read any nonzero value counts as
         * true.
         */
        public final static de.greenrobot.dao.Property smsEnabled = new de.greenrobot.dao.Property(7, Boolean.class, "sms_enabled", false, "SMS_ENABLED");
        public final static de.greenrobot.dao.Property callEnabled = new de.greenrobot.dao.Property(8, Boolean.class, "call_enabled", false, "CALL_ENABLED");
        public final static de.greenrobot.dao.Property mmsEnabled = new de.greenrobot.dao.Property(9, Boolean.class, "mms_enabled", false, "MMS_ENABLED");
        public final static de.greenrobot.dao.Property isoCountry = new de.greenrobot.dao.Property(10, String.class, "iso_country", false, "ISO_COUNTRY");
        public final static de.greenrobot.dao.Property mutedUntil = new de.greenrobot.dao.Property(11, java.util.Date.class, "muted_until", false, "MUTED_UNTIL");
        public final static de.greenrobot.dao.Property numberType = new de.greenrobot.dao.Property(12, Integer.class, "number_type", false, "NUMBER_TYPE");
    }


    /**
     * The config and session go straight to AbstractDao; this class keeps no state of its own.
     */
    public PhoneNumberDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, every statement gets IF NOT EXISTS, so rerunning on an existing
        // schema does nothing; with false, an existing table or index makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column name is double-quoted, which keeps ORDER, an SQL keyword, usable as a
        // column name. Column order here must match the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_NUMBER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NUMBER\" TEXT," + // 1: number
                "\"LABEL\" TEXT," + // 2: label
                "\"ORDER\" INTEGER," + // 3: order
                "\"COLOR\" TEXT," + // 4: colorCode
                "\"EXPIRATION\" INTEGER," + // 5: expiration
                "\"STATUS\" INTEGER," + // 6: status
                "\"SMS_ENABLED\" INTEGER," + // 7: smsEnabled
                "\"CALL_ENABLED\" INTEGER," + // 8: callEnabled
                "\"MMS_ENABLED\" INTEGER," + // 9: mmsEnabled
                "\"ISO_COUNTRY\" TEXT," + // 10: isoCountry
                "\"MUTED_UNTIL\" INTEGER," + // 11: mutedUntil
                "\"NUMBER_TYPE\" INTEGER);"); // 12: numberType
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHONE_NUMBER_NUMBER ON PHONE_NUMBER" +
                " (\"NUMBER\");");
        // Index names must be unique across the database, hence the table-name prefix on each one.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHONE_NUMBER_LABEL ON PHONE_NUMBER" +
                " (\"LABEL\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHONE_NUMBER_EXPIRATION ON PHONE_NUMBER" +
                " (\"EXPIRATION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHONE_NUMBER_STATUS ON PHONE_NUMBER" +
                " (\"STATUS\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHONE_NUMBER_NUMBER_TYPE ON PHONE_NUMBER" +
                " (\"NUMBER_TYPE\");");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PhoneNumber entity) {
        // The statement is reused between entities, so clearing first makes a field that is null
        // now bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // Bind indexes are 1-based, one more than the Property ordinal; for example, number at
        // ordinal 1 binds at index 2. A null id stays unbound, so the INTEGER PRIMARY KEY column
        // gets NULL and SQLite assigns a row id.
        Long id = entity.b();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String number = entity.c();
        if (number != null) {
            stmt.bindString(2, number);
        }

        String label = entity.d();
        if (label != null) {
            stmt.bindString(3, label);
        }

        Long order = entity.e();
        if (order != null) {
            stmt.bindLong(4, order);
        }

        String colorCode = entity.f();
        if (colorCode != null) {
            stmt.bindString(5, colorCode);
        }

        java.util.Date expiration = entity.g();
        if (expiration != null) {
            // Stored as epoch milliseconds; for example, a Date 1.5 seconds after the epoch is
            // bound as 1500.
            stmt.bindLong(6, expiration.getTime());
        }

        Integer status = entity.h();
        if (status != null) {
            stmt.bindLong(7, status);
        }

        Boolean smsEnabled = entity.i();
        if (smsEnabled != null) {
            // true binds 1 and false binds 0, while null stays NULL, so all three states survive a
            // round trip.
            stmt.bindLong(8, smsEnabled ? 1l : 0l);
        }

        Boolean callEnabled = entity.j();
        if (callEnabled != null) {
            stmt.bindLong(9, callEnabled ? 1l : 0l);
        }

        Boolean mmsEnabled = entity.k();
        if (mmsEnabled != null) {
            stmt.bindLong(10, mmsEnabled ? 1l : 0l);
        }

        String isoCountry = entity.l();
        if (isoCountry != null) {
            stmt.bindString(11, isoCountry);
        }

        java.util.Date mutedUntil = entity.m();
        if (mutedUntil != null) {
            stmt.bindLong(12, mutedUntil.getTime());
        }

        Integer numberType = entity.n();
        if (numberType != null) {
            stmt.bindLong(13, numberType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so the same code works when
        // these columns do not start at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PhoneNumber readEntity(Cursor cursor, int offset) {
        // Arguments follow Property ordinal order. Each column is checked with isNull first,
        // because the primitive getters cannot return null and would otherwise turn a missing
        // value into a number.
        PhoneNumber entity = new PhoneNumber( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // number
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // label
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // order
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // colorCode
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // expiration
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // smsEnabled
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // callEnabled
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // mmsEnabled
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // isoCountry
                cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // mutedUntil
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // numberType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhoneNumber entity, int offset) {
        // Fills an existing entity in the same column order as the constructor call above. The
        // setter names repeat across columns and are resolved by argument type, so swapping two
        // lines of the same type would still compile while writing the wrong field.
        entity.a(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.b(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.c(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.b(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.d(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.a(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.a(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.a(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.b(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.c(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.e(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.b(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.b(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(PhoneNumber entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key, so an
        // entity inserted with a null id afterwards carries its real key.
        entity.a(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhoneNumber entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.b();
        } else {
            return null;
        }
    }

    @Override
    protected boolean a() {
        return true;
    }

}
