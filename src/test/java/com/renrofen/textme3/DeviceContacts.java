package com.renrofen.textme3;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The device's address book for the tests, which Robolectric leaves out: a contacts provider
 * (authority com.android.contacts) whose data rows, one name row and one mobile number row per
 * person, sit in an in-memory SQLite table that answers the app's queries on any of its URIs but
 * raw_contacts, which its own table answers. It keeps the raw contacts and data rows the app inserts,
 * and joins or splits raw contacts on an aggregation exception's update.
 */
public final class DeviceContacts extends ContentProvider {

    private static final String[] COLUMNS = {"_id", "contact_id", "raw_contact_id", "lookup", "display_name",
            "display_name_alt", "photo_uri", "mimetype", "data1", "data2", "data3", "data4", "data5", "data12",
            "in_visible_group", "has_phone_number", "sort_key", "sort_key_alt", "number", "type", "label"};

    private SQLiteDatabase data;

    /** Registers the provider with these people: given name, family name and mobile number each. */
    public static DeviceContacts with(String[]... people) {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        DeviceContacts contacts = Robolectric.buildContentProvider(DeviceContacts.class).create(info).get();
        long id = 0;
        for (String[] person : people) {
            id++;
            contacts.data.execSQL("INSERT INTO raw_contacts (_id, contact_id) VALUES (?, ?)", new Object[] {id, id});
            String name = person[0] + " " + person[1];
            contacts.add(id, name, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name, person[0], person[1]);
            contacts.add(id, name, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, person[2], "2", null);
        }
        return contacts;
    }

    private void add(long contactId, String name, String mimetype, String data1, String data2, String data3) {
        ContentValues row = new ContentValues();
        row.put("contact_id", contactId);
        row.put("raw_contact_id", contactId);
        row.put("lookup", "lookup-" + contactId);
        row.put("display_name", name);
        row.put("mimetype", mimetype);
        row.put("data1", data1);
        row.put("data2", data2);
        row.put("data3", data3);
        row.put("in_visible_group", 1);
        row.put("has_phone_number", 1);
        row.put("sort_key", name);
        row.put("sort_key_alt", name);
        if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
            row.put("number", data1);
            row.put("type", data2);
        }
        data.insert("data", null, row);
    }

    @Override
    public boolean onCreate() {
        data = SQLiteDatabase.create(null);
        StringBuilder table = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY");
        for (int i = 1; i < COLUMNS.length; i++) table.append(", ").append(COLUMNS[i]);
        data.execSQL(table.append(")").toString());
        data.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return data.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        } catch (SQLiteException unknownColumn) {
            // a query this address book has no column for finds nothing
            return new MatrixCursor(projection == null ? COLUMNS : projection);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The table a URI reads: raw contacts have theirs, every other URI reads the data rows. */
    private static String table(Uri uri) {
        return "raw_contacts".equals(uri.getPathSegments().get(0)) ? "raw_contacts" : "data";
    }

    /** A new raw contact is a contact of its own; a data row takes its raw contact's contact. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (!table.equals("raw_contacts") && !"data".equals(uri.getPathSegments().get(0))) return null;
        ContentValues row = new ContentValues(values);
        for (String column : values.keySet()) {
            try (Cursor columns = data.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
                if (columns.getColumnIndex(column) < 0) data.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + column + "\"");
            }
        }
        if (table.equals("data")) {
            row.put("in_visible_group", 1);
            if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))) {
                row.put("number", values.getAsString("data1"));
                row.put("type", values.getAsString("data2"));
                row.put("has_phone_number", 1);
            }
        }
        long id = data.insert(table, null, row);
        long raw = table.equals("data") ? values.getAsLong("raw_contact_id") : id;
        join(raw, table.equals("data") ? contactOf(raw) : id);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /** An aggregation exception: kept together, the second raw contact joins the first's contact; kept apart, each is its own. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!"aggregation_exceptions".equals(uri.getPathSegments().get(0))) return 0;
        long first = values.getAsLong(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1);
        long second = values.getAsLong(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2);
        if (values.getAsInteger(ContactsContract.AggregationExceptions.TYPE) == ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER) {
            join(second, contactOf(first));
        } else {
            join(first, first);
            join(second, second);
        }
        return 1;
    }

    private long contactOf(long raw) {
        return DatabaseUtils.longForQuery(data, "SELECT contact_id FROM raw_contacts WHERE _id = ?", new String[] {String.valueOf(raw)});
    }

    /** Puts the raw contact and its data rows in that contact, named by the contact's first name row (or the raw contact's own). */
    private void join(long raw, long contact) {
        data.execSQL("UPDATE raw_contacts SET contact_id = ? WHERE _id = ?", new Object[] {contact, raw});
        data.execSQL("UPDATE data SET contact_id = ?, lookup = ?, display_name = (SELECT data1 FROM data"
                        + " WHERE (contact_id = ? OR raw_contact_id = ?) AND mimetype = ? ORDER BY raw_contact_id LIMIT 1) WHERE raw_contact_id = ?",
                new Object[] {contact, "lookup-" + contact, contact, raw, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, raw});
    }
}
