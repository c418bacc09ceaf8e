/*
 * Phone details list entry of type ENTRY_TYPE_BURN_NUMBER that carries the PhoneNumber a burn row
 * acts on, returned unchanged by getPhoneNumber.
 */
package com.renrofen.textme3.adapter.phoneNumber.details.entry;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class BurnNumber extends PhoneDetail {

    private PhoneNumber phoneNumber;

    public BurnNumber(PhoneNumber phoneNumber) {
        super(ENTRY_TYPE_BURN_NUMBER);
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
