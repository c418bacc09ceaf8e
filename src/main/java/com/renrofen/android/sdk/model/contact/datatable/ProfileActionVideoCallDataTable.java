/*
 * Represents the app's video-call action row in the contacts Data table; update sends the current
 * user name to updateProfileVideoCallAction for the row at Data.CONTENT_URI plus its _ID.
 */
package com.renrofen.android.sdk.model.contact.datatable;

import android.content.ContentUris;
import android.provider.ContactsContract;

import com.renrofen.textme3.data.local.entity.contact.operation.RawContactOperations;

/**
 * Profile Action Video Call Data Table Builder to manipulate Contact
 */
public class ProfileActionVideoCallDataTable extends DataTable {

    private String mUserRemoteId;
    private String mUserName;

    public ProfileActionVideoCallDataTable(int dataTableId, String userRemoteId, String username) {
        super(dataTableId);
        this.mUserRemoteId = userRemoteId;
        this.mUserName = username;
    }

    public void setUserName(String userName) {
        // Only changes what the next update call sends; nothing reaches the provider here.
        mUserName = userName;
    }

    @Override
    public RawContactOperations update(RawContactOperations contactOp) {
        return contactOp.updateProfileVideoCallAction(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, getDataTableId()), mUserName);
    }

    public String getMimeType() {
        return "vnd.android.cursor.item/vnd.com.renrofen.textme3.video";
    }
}
