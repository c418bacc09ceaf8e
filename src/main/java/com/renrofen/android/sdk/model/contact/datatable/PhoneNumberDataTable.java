/*
 * Represents a phone row of the contacts Data table, whose number can be changed with
 * setPhoneNumber before update writes it.
 */
package com.renrofen.android.sdk.model.contact.datatable;

import android.content.ContentUris;
import android.provider.ContactsContract;

import com.renrofen.textme3.data.local.entity.contact.operation.RawContactOperations;

/**
 * Phone Number MIME data
 */
public class PhoneNumberDataTable extends DataTable {

    public static final String MIME_TYPE = "vnd.android.cursor.item/phone_v2";

    String mPhoneNumber;


    public PhoneNumberDataTable(int dataTableId, String phoneNumber) {
        super(dataTableId);
        mPhoneNumber = phoneNumber;
    }

    @Override
    public RawContactOperations update(RawContactOperations contactOp) {
        // The same number is passed for both phone arguments of updatePhone, and the row is
        // addressed as Data.CONTENT_URI plus the row id.
        return contactOp.updatePhone(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, getDataTableId()), mPhoneNumber, mPhoneNumber);
    }

    @Override
    public String getMimeType() {
        return MIME_TYPE;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

}
