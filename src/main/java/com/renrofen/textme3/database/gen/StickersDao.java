/*
 * Maps Sticker entities to rows of the STICKERS table for greenDAO's AbstractDao, keyed by a Long
 * ID. createTable, Properties, bindValues and both readEntity methods share the same column
 * positions. Unlike the other columns, STICKER_ID is declared NOT NULL, and it is bound and read
 * without a null check. getStickersByPackageId adds a lookup on PACKAGE_ID through a query that is
 * built once under this DAO's lock on the first call, kept in packageQuery, and reused by later
 * calls.
 */
package com.renrofen.textme3.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

/**
 * DAO for table "STICKERS".
 */
public class StickersDao extends de.greenrobot.dao.AbstractDao<Sticker, Long> {

    public static final String TABLENAME = "STICKERS";

    /**
     * Properties of entity Sticker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static de.greenrobot.dao.Property id = new de.greenrobot.dao.Property(0, Long.class, "id", true, "ID");
        /**
         * STICKER_ID is NOT NULL in the table, so bindValues binds it unconditionally and
         * readEntity reads it without isNull.
         */
        public final static de.greenrobot.dao.Property stickerId = new de.greenrobot.dao.Property(1, String.class, "stickerId", false, "STICKER_ID");
        public final static de.greenrobot.dao.Property status = new de.greenrobot.dao.Property(2, String.class, "status", false, "STATUS");
        public final static de.greenrobot.dao.Property weight = new de.greenrobot.dao.Property(3, Integer.class, "weight", false, "WEIGHT");
        public final static de.greenrobot.dao.Property version = new de.greenrobot.dao.Property(4, Integer.class, "version", false, "VERSION");
        public final static de.greenrobot.dao.Property type = new de.greenrobot.dao.Property(5, String.class, "type", false, "TYPE");
        public final static de.greenrobot.dao.Property width = new de.greenrobot.dao.Property(6, Integer.class, "width", false, "WIDTH");
        public final static de.greenrobot.dao.Property height = new de.greenrobot.dao.Property(7, Integer.class, "height", false, "HEIGHT");
        /**
         * PACKAGE_ID is indexed, and it is the column getStickersByPackageId filters on.
         */
        public final static de.greenrobot.dao.Property packageId = new de.greenrobot.dao.Property(8, Long.class, "packageId", false, "PACKAGE_ID");
    }

    /**
     * Null until the first getStickersByPackageId call assigns it; no later call rebuilds it.
     */
    private de.greenrobot.dao.query.Query<Sticker> packageQuery;

    public StickersDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the table and on every index, so true makes a rerun on an
        // existing schema a no-op, while false makes any existing object fail the call.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals 0 to 8 and the bind indexes 1 to 9.
        db.execSQL("CREATE TABLE " + constraint + "\"STICKERS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STICKER_ID\" TEXT NOT NULL ," + // 1: stickerId
                "\"STATUS\" TEXT," + // 2: status
                "\"WEIGHT\" INTEGER," + // 3: weight
                "\"VERSION\" INTEGER," + // 4: version
                "\"TYPE\" TEXT," + // 5: type
                "\"WIDTH\" INTEGER," + // 6: width
                "\"HEIGHT\" INTEGER," + // 7: height
                "\"PACKAGE_ID\" INTEGER);"); // 8: packageId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_STICKERS_STICKER_ID ON STICKERS" +
                " (\"STICKER_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_STICKERS_STATUS ON STICKERS" +
                " (\"STATUS\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_STICKERS_WEIGHT ON STICKERS" +
                " (\"WEIGHT\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_STICKERS_PACKAGE_ID ON STICKERS" +
                " (\"PACKAGE_ID\");");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Sticker entity) {
        // Clearing stops a reused statement from carrying a previous sticker's values into columns
        // whose field is now null.
        stmt.clearBindings();

        Long id = entity.a();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null check: Android's SQLiteStatement.bindString throws IllegalArgumentException on
        // null, so the value bound at index 2 must be set before insert or update.
        stmt.bindString(2, entity.b());

        String status = entity.c();
        if (status != null) {
            stmt.bindString(3, status);
        }

        Integer weight = entity.d();
        if (weight != null) {
            stmt.bindLong(4, weight);
        }

        Integer version = entity.e();
        if (version != null) {
            stmt.bindLong(5, version);
        }

        String type = entity.f();
        if (type != null) {
            stmt.bindString(6, type);
        }

        Integer width = entity.g();
        if (width != null) {
            stmt.bindLong(7, width);
        }

        Integer height = entity.h();
        if (height != null) {
            stmt.bindLong(8, height);
        }

        Long packageId = entity.i();
        if (packageId != null) {
            // Bind index 9 matches ordinal 8, the last column; binding past it would fail because
            // the statement has only nine parameters.
            stmt.bindLong(9, packageId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Sticker readEntity(Cursor cursor, int offset) {
        // The second column is read without isNull, relying on the NOT NULL constraint. The other
        // columns go through isNull first because getInt and getLong cannot return null.
        Sticker entity = new Sticker( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // stickerId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // weight
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // version
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // width
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // height
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // packageId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Sticker entity, int offset) {
        entity.a(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The second column is read unconditionally here too, matching the constructor call above.
        entity.a(cursor.getString(offset + 1));
        entity.b(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.a(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.b(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.c(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.c(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.d(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.b(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(Sticker entity, long rowId) {
        // Writes the SQLite row id back into the entity and returns it as the key, so a sticker
        // inserted with a null id afterwards carries its assigned key.
        entity.a(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Sticker entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.a();
        } else {
            return null;
        }
    }

    @Override
    protected boolean a() {
        return true;
    }

    /**
     * Returns the stickers whose package id equals the given one; the query is built once and reused.
     */
    public List<Sticker> getStickersByPackageId(Long packageId) {
        // Locking on this DAO means concurrent first calls build the query only once; the null
        // check and the assignment must stay together inside this block.
        synchronized (this) {
            if (packageQuery == null) {
                QueryBuilder<Sticker> queryBuilder = e();
                // The condition is created with a null value; the real package id is supplied on
                // each call as parameter index 0, the only parameter this single condition
                // introduces.
                queryBuilder.where(Properties.packageId.a((Object)null),
                        new WhereCondition[0]);
                packageQuery = queryBuilder.a();
            }
        }
        // The package id is set on the object returned by packageQuery.b(), not directly on the
        // stored packageQuery field.
        de.greenrobot.dao.query.Query<Sticker> query = packageQuery.b();
        // Index 0 refers to the one where condition added when the query was built, so adding
        // conditions there would shift which index holds the package id.
        query.setParameter(0, packageId);
        return query.c();
    }

}
