/*
 * Filter row backed by a PhoneNumber record, whose id becomes the row id. It also records whether
 * the number was replaced after construction.
 */
package com.renrofen.textme3.util.filter;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

/**
 * An entry for a real phone number
 */
public class FilterEntryPhoneNumber extends AbstractFilterEntry {

    private static final String TAG = FilterEntryPhoneNumber.class.getName();

    private PhoneNumber mPhoneNumber;

    private boolean mIsModified = false;

    /**
     * phoneNumber must not be null, since its id is read before the field is set.
     */
    public FilterEntryPhoneNumber(PhoneNumber phoneNumber) {
        super(phoneNumber.getId(), ENTRY_TYPE_PHONE_NUMBER, 131074);
        mPhoneNumber = phoneNumber;
    }

    @Override
    public boolean isSectionHeader() {
        return false;
    }

    public PhoneNumber getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * Any call marks the entry modified, even with the same object, and the row id stays that of
     * the first number.
     */
    public void setPhoneNumber(PhoneNumber phoneNumber) {
        mIsModified = true;
        mPhoneNumber = phoneNumber;
    }

    public boolean isModified() {
        return mIsModified;
    }

}
