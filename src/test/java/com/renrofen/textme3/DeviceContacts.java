package com.renrofen.textme3;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The device's address book for the tests, which Robolectric leaves out: a contacts provider
 * (authority com.android.contacts) whose data rows, one name row and one mobile number row per
 * person, sit in an in-memory SQLite table that answers the app's queries on any of its URIs.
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
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return data.query("data", projection, selection, selectionArgs, null, null, sortOrder);
        } catch (SQLiteException unknownColumn) {
            // a query this address book has no column for finds nothing
            return new MatrixCursor(projection == null ? COLUMNS : projection);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
