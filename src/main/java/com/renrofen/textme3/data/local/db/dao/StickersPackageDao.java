/*
 * Persists StickersPackage entities in the STICKERS_PACKAGE table through greenDAO's AbstractDao.
 * The base class calls bindValues to write the six fields into statements, readEntity and readKey
 * to rebuild entities from cursor rows, updateKeyAfterInsert to store the assigned row id, and
 * attachEntity to give each loaded entity the session. The column order ID, PACKAGE_ID, NAME,
 * STATUS, WEIGHT, VERSION links the Properties ordinals, CREATE TABLE, the bind indexes (ordinal +
 * 1) and the cursor offsets. This DAO defines no relationship query of its own.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renrofen.textme3.data.local.entity.StickersPackage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "STICKERS_PACKAGE".
 */
public class StickersPackageDao extends AbstractDao<StickersPackage, Long> {

    public static final String TABLENAME = "STICKERS_PACKAGE";

    /**
     * Properties of entity StickersPackage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * PACKAGE_ID here is a String stored as indexed TEXT; it is bound as parameter 2 and read
         * at offset + 1.
         */
        public final static Property PackageId = new Property(1, String.class, "packageId", false, "PACKAGE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property Weight = new Property(4, Integer.class, "weight", false, "WEIGHT");
        public final static Property Version = new Property(5, Integer.class, "version", false, "VERSION");
    }

    /**
     * Handed to each entity in attachEntity.
     */
    private final DaoSession daoSession;

    public StickersPackageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS applies to both the table and its PACKAGE_ID index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'STICKERS_PACKAGE' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'PACKAGE_ID' TEXT," + // 1: packageId
                "'NAME' TEXT," + // 2: name
                "'STATUS' TEXT," + // 3: status
                "'WEIGHT' INTEGER," + // 4: weight
                "'VERSION' INTEGER);"); // 5: version
        db.execSQL("CREATE INDEX " + constraint + "IDX_STICKERS_PACKAGE_PACKAGE_ID ON STICKERS_PACKAGE" +
                " (PACKAGE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STICKERS_PACKAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StickersPackage entity) {
        // The reused statement is cleared so that fields which are null below go in as NULL rather
        // than as the previous package's values.
        stmt.clearBindings();

        Long idValue = entity.getId();
        // Leaving the id unbound lets SQLite assign one on insert.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }

        String packageIdValue = entity.getPackageId();
        if (packageIdValue != null) {
            stmt.bindString(2, packageIdValue);
        }

        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(3, nameValue);
        }

        String statusValue = entity.getStatus();
        if (statusValue != null) {
            stmt.bindString(4, statusValue);
        }

        Integer weightValue = entity.getWeight();
        if (weightValue != null) {
            // Weight and version are Integer objects, widened to long for binding and read back
            // with getInt.
            stmt.bindLong(5, weightValue);
        }

        Integer versionValue = entity.getVersion();
        if (versionValue != null) {
            stmt.bindLong(6, versionValue);
        }
    }

    @Override
    protected void attachEntity(StickersPackage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of ID; the five other columns follow at offset + 1 through
        // offset + 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StickersPackage readEntity(Cursor cursor, int offset) {
        // Every column is null-checked because none is declared NOT NULL.
        StickersPackage entity = new StickersPackage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StickersPackage entity, int offset) {
        // Refreshes an existing instance field by field, matching the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeight(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(StickersPackage entity, long rowId) {
        // The row id SQLite assigned, for example 5, becomes the entity's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StickersPackage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class StickersPackage has setters, which the in-place readEntity and
        // updateKeyAfterInsert use.
        return true;
    }

}
