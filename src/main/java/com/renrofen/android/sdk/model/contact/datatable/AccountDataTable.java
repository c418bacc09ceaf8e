/*
 * Represents one account row in the contacts Data table, identified by its row _ID, and writes its
 * user name back through RawContactOperations.updateAccountData.
 */
package com.renrofen.android.sdk.model.contact.datatable;

import android.content.ContentUris;
import android.provider.ContactsContract;

import com.renrofen.textme3.data.local.entity.contact.operation.RawContactOperations;

/**
 * Account Data Table Builder to manipulate Contact
 */
public class AccountDataTable extends DataTable {

    private String mUserRemoteId;
    private String mUserName;

    public AccountDataTable(int dataTableId,  String remoteUserId, String userName) {
        super(dataTableId);
        this.mUserRemoteId = remoteUserId;
        this.mUserName = userName;
    }

    @Override
    public RawContactOperations update(RawContactOperations contactOp) {
        // Targets the exact Data row by appending the id to Data.CONTENT_URI, so id 42 gives
        // .../data/42; only mUserName is passed to the operation.
        return contactOp.updateAccountData(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, getDataTableId()), mUserName);
    }

    public String getMimeType() {
        return "vnd.android.cursor.item/vnd.com.renrofen.textme3.account";
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
