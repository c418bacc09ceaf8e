/*
 * Represents a contact's structured name row in the Data table, holding display, first and last
 * names that update passes together to updateName.
 */
package com.renrofen.android.sdk.model.contact.datatable;

import android.content.ContentUris;
import android.provider.ContactsContract;

import com.renrofen.textme3.data.local.entity.contact.operation.RawContactOperations;

/**
 * Name MIME Type to store the Name of Contact
 */
public class StructuredNameDataTable extends DataTable {

    public static final String MIME_TYPE = "vnd.android.cursor.item/name";

    String mDisplayName;
    String mFirstName;
    String mLastName;

    /**
     * Only the display name is set here; first and last name stay null until their setters are
     * called, and updateName receives null for any that were never set.
     */
    public StructuredNameDataTable(int dataTableId, String displayName) {
        super(dataTableId);
        mDisplayName = displayName;
    }

    @Override
    public RawContactOperations update(RawContactOperations contactOp) {
        return contactOp.updateName(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, getDataTableId()),
                mFirstName, mLastName, mDisplayName);
    }

    public String getMimeType() {
        return MIME_TYPE;
    }

    public void setUserName(String userName) {
        // Writes the same field as setDisplayName.
        mDisplayName = userName;
    }


    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }
}
