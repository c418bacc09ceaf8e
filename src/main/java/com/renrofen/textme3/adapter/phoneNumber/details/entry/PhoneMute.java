/*
 * Mute-number row of type ENTRY_TYPE_MUTE_NUMBER that pairs a display title with the PhoneNumber
 * it concerns. Both are set once in the constructor and only read afterwards.
 */
package com.renrofen.textme3.adapter.phoneNumber.details.entry;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class PhoneMute extends PhoneDetail {

    private String title;

    private PhoneNumber phoneNumber;

    public PhoneMute(String title, PhoneNumber phoneNumber) {
        super(ENTRY_TYPE_MUTE_NUMBER);
        this.title = title;
        this.phoneNumber = phoneNumber;
    }

    public String getTitle() {
        return title;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
