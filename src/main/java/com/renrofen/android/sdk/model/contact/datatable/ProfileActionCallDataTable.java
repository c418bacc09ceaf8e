/*
 * Represents the app's call-action row in the contacts Data table, identified by its _ID, whose
 * user name is written through updateProfileCallAction.
 */
package com.renrofen.android.sdk.model.contact.datatable;

import android.content.ContentUris;
import android.provider.ContactsContract;

import com.renrofen.textme3.data.local.entity.contact.operation.RawContactOperations;

/**
 * Profile Action Call Data Table Builder to manipulate Contact
 */
public class ProfileActionCallDataTable extends DataTable {

    private String mUserRemoteId;
    private String mUserName;

    public ProfileActionCallDataTable(int dataTableId, String remoteUserId, String userName) {
        super(dataTableId);
        this.mUserRemoteId = remoteUserId;
        this.mUserName = userName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public RawContactOperations update(RawContactOperations contactOp) {
        // setUserName can change the name before this call; the row is addressed as
        // Data.CONTENT_URI with the row id appended, and only the name is passed on.
        return contactOp.updateProfileCallAction(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, getDataTableId()), mUserName);
    }

    public String getMimeType() {
        return "vnd.android.cursor.item/vnd.com.renrofen.textme3.call";
    }


}
