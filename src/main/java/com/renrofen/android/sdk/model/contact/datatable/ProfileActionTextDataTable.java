/*
 * Represents the app's text-action row in the contacts Data table, holding a user name and a
 * remote user id, both readable through getters; update writes only the name through
 * updateProfileTextAction.
 */
package com.renrofen.android.sdk.model.contact.datatable;

import android.content.ContentUris;
import android.provider.ContactsContract;

import com.renrofen.textme3.data.local.entity.contact.operation.RawContactOperations;

/**
 * Profile Action Text Data Table Builder to manipulate Contact
 */
public class ProfileActionTextDataTable extends DataTable {

    private String mUserName;
    private String mRemoteUserId;

    public ProfileActionTextDataTable(int dataTableId, String remoteUserId, String username) {
        super(dataTableId);
        // The constructor takes remoteUserId before username, so argument order differs from the
        // order the fields are assigned.
        this.mUserName = username;
        this.mRemoteUserId = remoteUserId;
    }

    @Override
    public RawContactOperations update(RawContactOperations contactOp) {
        // The row URI is Data.CONTENT_URI with the row _ID appended.
        return contactOp.updateProfileTextAction(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, getDataTableId()), mUserName);
    }

    public String getMimeType() {
        return "vnd.android.cursor.item/vnd.com.renrofen.textme3.text";
    }

    public String getUserName() {
        return mUserName;
    }

    public String getRemoteUserId() {
        return mRemoteUserId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
