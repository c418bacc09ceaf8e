/*
 * Persists Stickers entities in the STICKERS table through greenDAO's AbstractDao. The base class
 * calls bindValues to write an entity's nine fields as statement parameters, readEntity and
 * readKey to turn cursor rows back into objects, and updateKeyAfterInsert to record the row id
 * SQLite assigned. Every column is nullable. One column order ties the Properties ordinals, CREATE
 * TABLE, the bind indexes (ordinal + 1) and the cursor offsets together.
 * _queryStickersPackage_Stickers lists the stickers with a given PACKAGE_ID in order of weight,
 * through a query compiled once and then reused on each thread.
 */
package com.renrofen.textme3.data.local.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renrofen.textme3.data.local.entity.Stickers;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "STICKERS".
 */
public class StickersDao extends AbstractDao<Stickers, Long> {

    public static final String TABLENAME = "STICKERS";

    /**
     * Properties of entity Stickers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property StickerId = new Property(1, String.class, "stickerId", false, "STICKER_ID");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        /**
         * Ordinal 3 means WEIGHT is bound as parameter 4 and read at offset + 3; changing the
         * order in one place without the others shifts every later column.
         */
        public final static Property Weight = new Property(3, Integer.class, "weight", false, "WEIGHT");
        public final static Property Version = new Property(4, Integer.class, "version", false, "VERSION");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Width = new Property(6, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(7, Integer.class, "height", false, "HEIGHT");
        /**
         * PACKAGE_ID holds a Long and is the column the relationship query below filters on.
         */
        public final static Property PackageId = new Property(8, Long.class, "packageId", false, "PACKAGE_ID");
    }

    /**
     * No session is stored and attachEntity is not overridden, so loaded Stickers are never handed
     * a DaoSession here.
     */
    public StickersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the table and both indexes are created only where they are
        // missing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'STICKERS' (" + //
                "'ID' INTEGER PRIMARY KEY," + // 0: id
                "'STICKER_ID' TEXT," + // 1: stickerId
                "'STATUS' TEXT," + // 2: status
                "'WEIGHT' INTEGER," + // 3: weight
                "'VERSION' INTEGER," + // 4: version
                "'TYPE' TEXT," + // 5: type
                "'WIDTH' INTEGER," + // 6: width
                "'HEIGHT' INTEGER," + // 7: height
                "'PACKAGE_ID' INTEGER);"); // 8: packageId
        // The STICKER_ID index serves lookups by sticker id; the PACKAGE_ID index serves the
        // per-package query below.
        db.execSQL("CREATE INDEX " + constraint + "IDX_STICKERS_STICKER_ID ON STICKERS" +
                " (STICKER_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_STICKERS_PACKAGE_ID ON STICKERS" +
                " (PACKAGE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STICKERS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Stickers entity) {
        // greenDAO reuses the statement, so old bindings are cleared first; every field that is
        // null below is then written as NULL.
        stmt.clearBindings();

        Long idValue = entity.getId();
        // An unbound id lets SQLite assign the row id on insert.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }

        String stickerIdValue = entity.getStickerId();
        if (stickerIdValue != null) {
            stmt.bindString(2, stickerIdValue);
        }

        String statusValue = entity.getStatus();
        if (statusValue != null) {
            stmt.bindString(3, statusValue);
        }

        Integer weightValue = entity.getWeight();
        if (weightValue != null) {
            // The Integer weight is widened to long for binding and read back with getInt.
            stmt.bindLong(4, weightValue);
        }

        Integer versionValue = entity.getVersion();
        if (versionValue != null) {
            stmt.bindLong(5, versionValue);
        }

        String typeValue = entity.getType();
        if (typeValue != null) {
            stmt.bindString(6, typeValue);
        }

        Integer widthValue = entity.getWidth();
        if (widthValue != null) {
            stmt.bindLong(7, widthValue);
        }

        Integer heightValue = entity.getHeight();
        if (heightValue != null) {
            stmt.bindLong(8, heightValue);
        }

        Long packageIdValue = entity.getPackageId();
        if (packageIdValue != null) {
            stmt.bindLong(9, packageIdValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of ID; the other eight columns follow at offset + 1 through
        // offset + 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Stickers readEntity(Cursor cursor, int offset) {
        // Every column, STICKER_ID included, is null-checked, since none of them is declared NOT
        // NULL.
        Stickers entity = new Stickers( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Stickers entity, int offset) {
        // Refreshes an existing instance with the same order and null handling as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStickerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeight(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWidth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHeight(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPackageId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(Stickers entity, long rowId) {
        // The row id SQLite picked, for example 17, becomes the entity's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Stickers entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class Stickers has setters, which the in-place readEntity and
        // updateKeyAfterInsert need.
        return true;
    }

    /**
     * Created on first use inside synchronized (this) and reused afterwards.
     */
    private Query<Stickers> stickersPackage_StickersQuery;

    /** Internal query to resolve the "stickers of StickersPackage" to-many relationship. */
    public List<Stickers> _queryStickersPackage_Stickers(Long packageId) {
        synchronized (this) {
            if (stickersPackage_StickersQuery == null) {
                QueryBuilder<Stickers> queryBuilder = queryBuilder();
                // The null is a placeholder that setParameter(0, packageId) replaces on each call.
                queryBuilder.where(Properties.PackageId.eq(null));
                // Lower weights come first: weights 3, 1, 2 are returned as 1, 2, 3, and SQLite
                // sorts a NULL weight before all of them.
                queryBuilder.orderRaw("WEIGHT ASC");
                stickersPackage_StickersQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own instance, so concurrent callers cannot overwrite each other's
        // parameter 0.
        Query<Stickers> query = stickersPackage_StickersQuery.forCurrentThread();
        query.setParameter(0, packageId);
        return query.list();
    }

}
