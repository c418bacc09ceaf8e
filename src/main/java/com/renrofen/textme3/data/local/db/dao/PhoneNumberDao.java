/*
 * Maps PhoneNumber entities to and from the PHONE_NUMBER SQLite table through greenDAO's
 * AbstractDao. createTable builds the table with fourteen columns and four indexes. bindValues
 * writes an entity's fields into a prepared statement by 1-based position, and the readEntity and
 * readKey methods read them back from a cursor at 0-based offsets, in the same column order as
 * Properties. Dates are stored as epoch milliseconds and Booleans as 0/1 integers. After an
 * insert, the new row id is written back into the entity as its key.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PHONE_NUMBER".
 */
public class PhoneNumberDao extends AbstractDao<PhoneNumber, Long> {

    public static final String TABLENAME = "PHONE_NUMBER";

    /**
     * Properties of entity PhoneNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal. It must match the column
         * order in createTable, the bind index minus one in bindValues, and the cursor offset in
         * both readEntity methods, so adding or moving a column means changing all four together.
         * Only Id is marked as the primary key, by its fourth argument being true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Number = new Property(1, String.class, "number", false, "NUMBER");
        public final static Property Label = new Property(2, String.class, "label", false, "LABEL");
        public final static Property Order = new Property(3, Long.class, "order", false, "ORDER");
        /**
         * The entity field colorCode lives in the column COLOR, so queries built from this
         * property use the last argument, not the field name.
         */
        public final static Property ColorCode = new Property(4, String.class, "colorCode", false, "COLOR");
        public final static Property Expiration = new Property(5, java.util.Date.class, "expiration", false, "EXPIRATION");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Sms_enabled = new Property(7, Boolean.class, "smsEnabled", false, "SMS_ENABLED");
        public final static Property Call_enabled = new Property(8, Boolean.class, "callEnabled", false, "CALL_ENABLED");
        public final static Property Mms_enabled = new Property(9, Boolean.class, "mmsEnabled", false, "MMS_ENABLED");
        public final static Property Iso_country = new Property(10, String.class, "isoCountry", false, "ISO_COUNTRY");
        public final static Property Muted_until = new Property(11, java.util.Date.class, "mutedUntil", false, "MUTED_UNTIL");
        public final static Property NumberType = new Property(12, Integer.class, "numberType", false, "NUMBER_TYPE");
        public final static Property Region = new Property(13, String.class, "region", false, "REGION");
    }

    public PhoneNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, every CREATE statement below gets "IF NOT EXISTS ", so a
        // repeat call leaves the table and its indexes untouched. When it is false, a second call
        // fails on the existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because ID is declared INTEGER PRIMARY KEY, SQLite uses it as the rowid and assigns one
        // when an insert leaves it NULL. Column names are quoted because ORDER is an SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "'PHONE_NUMBER' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'NUMBER' TEXT," + // 1: number
                "'LABEL' TEXT," + // 2: label
                "'ORDER' INTEGER," + // 3: order
                "'COLOR' TEXT," + // 4: colorCode
                "'EXPIRATION' INTEGER," + // 5: expiration
                "'STATUS' INTEGER," + // 6: status
                "'SMS_ENABLED' INTEGER," + // 7: smsEnabled
                "'CALL_ENABLED' INTEGER," + // 8: callEnabled
                "'MMS_ENABLED' INTEGER," + // 9: mmsEnabled
                "'ISO_COUNTRY' TEXT," + // 10: isoCountry
                "'MUTED_UNTIL' INTEGER," + // 11: mutedUntil
                "'NUMBER_TYPE' INTEGER," + // 12: numberType
                "'REGION' TEXT);"); // 13: region
        // These indexes cover the columns queries filter on: number, expiration, status and number
        // type.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHONE_NUMBER_NUMBER ON PHONE_NUMBER" +
                " (NUMBER);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHONE_NUMBER_EXPIRATION ON PHONE_NUMBER" +
                " (EXPIRATION);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHONE_NUMBER_STATUS ON PHONE_NUMBER" +
                " (STATUS);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHONE_NUMBER_NUMBER_TYPE ON PHONE_NUMBER" +
                " (NUMBER_TYPE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an error.
        // SQLite removes the table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PHONE_NUMBER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PhoneNumber entity) {
        // The statement is reused across entities and null fields are skipped below. Without this
        // clear, a value bound for the previous entity would stay at that position; a cleared
        // parameter binds as NULL.
        stmt.clearBindings();

        Long idValue = entity.getId();
        if (idValue != null) {
            // A null id stays NULL, so an insert lets SQLite pick the rowid, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, idValue);
        }

        String numberValue = entity.getNumber();
        if (numberValue != null) {
            stmt.bindString(2, numberValue);
        }

        String labelValue = entity.getLabel();
        if (labelValue != null) {
            stmt.bindString(3, labelValue);
        }

        Long orderValue = entity.getOrder();
        if (orderValue != null) {
            stmt.bindLong(4, orderValue);
        }

        String colorCodeValue = entity.getColorCode();
        if (colorCodeValue != null) {
            stmt.bindString(5, colorCodeValue);
        }

        java.util.Date expirationValue = entity.getExpiration();
        if (expirationValue != null) {
            // The Date is stored as milliseconds since the epoch, so a Date 1500 ms after the
            // epoch is written as 1500, and readEntity rebuilds it with new Date(1500).
            stmt.bindLong(6, expirationValue.getTime());
        }

        Integer statusValue = entity.getStatus();
        if (statusValue != null) {
            stmt.bindLong(7, statusValue);
        }

        Boolean smsEnabledValue = entity.getSmsEnabled();
        if (smsEnabledValue != null) {
            // true is stored as 1 and false as 0; on reading, any non-zero value counts as true.
            stmt.bindLong(8, smsEnabledValue ? 1L : 0L);
        }

        Boolean callEnabledValue = entity.getCallEnabled();
        if (callEnabledValue != null) {
            stmt.bindLong(9, callEnabledValue ? 1L : 0L);
        }

        Boolean mmsEnabledValue = entity.getMmsEnabled();
        if (mmsEnabledValue != null) {
            stmt.bindLong(10, mmsEnabledValue ? 1L : 0L);
        }

        String isoCountryValue = entity.getIsoCountry();
        if (isoCountryValue != null) {
            stmt.bindString(11, isoCountryValue);
        }

        java.util.Date mutedUntilValue = entity.getMutedUntil();
        if (mutedUntilValue != null) {
            stmt.bindLong(12, mutedUntilValue.getTime());
        }

        Integer numberTypeValue = entity.getNumberType();
        if (numberTypeValue != null) {
            stmt.bindLong(13, numberTypeValue);
        }

        String regionValue = entity.getRegion();
        if (regionValue != null) {
            stmt.bindString(14, regionValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns. offset lets those columns start partway
        // into a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PhoneNumber readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL becomes a null field instead of the
        // cursor's default. For example, a NULL STATUS reads as null rather than 0, and a NULL
        // EXPIRATION stays null instead of becoming the epoch.
        PhoneNumber entity = new PhoneNumber( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0,
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0,
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0,
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)),
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhoneNumber entity, int offset) {
        // Fills an existing entity in place, using the same offsets and null handling as the
        // constructing readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setColorCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExpiration(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSmsEnabled(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCallEnabled(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setMmsEnabled(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsoCountry(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMutedUntil(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setNumberType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRegion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(PhoneNumber entity, long rowId) {
        // The rowid SQLite returned for the insert becomes the entity's id, so later updates and
        // deletes through getKey find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhoneNumber entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on rows of this table.
        return true;
    }

}
