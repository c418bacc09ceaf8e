/*
 * Reads rows of ContactsContract.Data through the content resolver and turns each into a
 * ContactItem. Both public loaders differ only in their selection and arguments: each hands them
 * to query, which sorts by display name in the device's locale and converts every cursor row with
 * toItem. toItem fills the fields common to all rows, then routes DATA1 (and DATA2 or the phone
 * type) into the nested part that matches the row's mimetype. The nested parts are mutable, so
 * they are set after the item is built.
 */
package com.renrofen.features.contacts.data.local.provider

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import com.renrofen.features.contacts.data.local.model.ContactItem

/**
 * Reads the device's contacts as [ContactItem] rows: the phone numbers and app accounts that the
 * contact list shows, and every row of one contact for its details.
 */
class ContactProvider(private val context: Context) {

    /** Which rows a contact list shows. */
    enum class FilterType { ALL, TEXT_ME }

    /**
     * The visible contacts' phone rows and the app's account rows, by display name.
     */
    fun loadContacts(): List<ContactItem> {
        // The parentheses tie the name, visibility and phone conditions to phone rows only, so
        // account rows match on their mimetype alone; for example, an account row with
        // HAS_PHONE_NUMBER=0 is still returned.
        val selection = "(${ContactsContract.Data.DISPLAY_NAME}<>'' AND ${ContactsContract.Data.IN_VISIBLE_GROUP}=1" +
                " AND ${ContactsContract.Data.HAS_PHONE_NUMBER}=1 AND ${ContactsContract.Data.MIMETYPE}=?)" +
                " OR ${ContactsContract.Data.MIMETYPE}=?"
        // The arguments fill the two ? placeholders in order: the phone mimetype first, then the
        // account mimetype.
        return query(selection, arrayOf(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ACCOUNT_MIMETYPE))
    }

    /**
     * The rows a contact picker suggests: the same rows as [loadContacts].
     */
    fun getContactItems(): List<ContactItem> = loadContacts()

    /**
     * Every data row of the contact with this lookup key.
     */
    fun queryContactData(lookupKey: String?): List<ContactItem> {
        // A null key returns an empty list without touching the content resolver.
        if (lookupKey == null) return emptyList()
        return query("${ContactsContract.Data.LOOKUP_KEY}=?", arrayOf(lookupKey))
    }

    private fun query(selection: String, selectionArgs: Array<String>): List<ContactItem> {
        val items = mutableListOf<ContactItem>()
        // When the resolver returns a null cursor, the ?. skips the loop and an empty list comes
        // back; use closes the cursor even if toItem throws.
        context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI, PROJECTION, selection, selectionArgs,
            "${ContactsContract.Data.DISPLAY_NAME} COLLATE LOCALIZED ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                items.add(toItem(cursor))
            }
        }
        return items
    }

    private fun toItem(cursor: Cursor): ContactItem {
        // Yields null when the column is absent from the cursor (index -1) or holds SQL NULL, so
        // optional columns never throw; uri builds on it.
        fun string(column: String) = cursor.getColumnIndex(column).takeIf { it >= 0 && !cursor.isNull(it) }?.let { cursor.getString(it) }
        fun uri(column: String) = string(column)?.let { Uri.parse(it) }
        val mimetype = string(ContactsContract.Data.MIMETYPE)
        // The two ids use getColumnIndexOrThrow, so a cursor without them fails here;
        // hasPhoneNumber is true only when the column reads exactly "1".
        val item = ContactItem(
            cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.Data.CONTACT_ID)),
            cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.Data.RAW_CONTACT_ID)),
            string(ContactsContract.Data.LOOKUP_KEY),
            string(ContactsContract.Data.DISPLAY_NAME),
            string(ContactsContract.Data.HAS_PHONE_NUMBER) == "1",
            uri(ContactsContract.Data.PHOTO_URI),
            uri(ContactsContract.Data.PHOTO_THUMBNAIL_URI),
            mimetype,
            string(ContactsContract.RawContacts.ACCOUNT_NAME),
            string(ContactsContract.RawContacts.ACCOUNT_TYPE)
        )
        // DATA1 means something different for each mimetype, so it is read once and routed below;
        // rows of any other mimetype keep the empty default parts.
        val data1 = string(ContactsContract.Data.DATA1)
        when (mimetype) {
            CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                item.phone.number = data1
                // A missing or non-numeric type becomes 0, e.g. "abc" gives 0.
                item.phone.type = string(CommonDataKinds.Phone.TYPE)?.toIntOrNull() ?: 0
            }
            CommonDataKinds.Email.CONTENT_ITEM_TYPE -> item.email.address = data1
            CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> item.organization.name = data1
            // Account rows put DATA1 in both phone.number and identity.username, so code reading
            // phone.number sees the account user name; DATA2 is the domain.
            ACCOUNT_MIMETYPE -> {
                item.phone.number = data1
                item.identity.username = data1
                item.identity.domain = string(ContactsContract.Data.DATA2)
            }
        }
        return item
    }

    companion object {
        /** The mimetype of the rows that the app's account adds to a contact. */
        const val ACCOUNT_MIMETYPE = "vnd.android.cursor.item/vnd.com.renrofen.textme3.account"

        /**
         * Every query fetches these columns; toItem looks each one up by name, so their order here
         * does not matter.
         */
        private val PROJECTION = arrayOf(
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.RAW_CONTACT_ID,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.HAS_PHONE_NUMBER,
            ContactsContract.Data.PHOTO_URI,
            ContactsContract.Data.PHOTO_THUMBNAIL_URI,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.RawContacts.ACCOUNT_NAME,
            ContactsContract.RawContacts.ACCOUNT_TYPE,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA2
        )
    }
}
