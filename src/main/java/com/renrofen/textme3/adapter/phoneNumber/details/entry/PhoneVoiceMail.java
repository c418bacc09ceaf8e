/*
 * Voicemail row of type ENTRY_TYPE_VOICE_MAIL that keeps the PhoneNumber given at construction and
 * returns it from getPhoneNumber.
 */
package com.renrofen.textme3.adapter.phoneNumber.details.entry;

import com.renrofen.textme3.data.local.entity.PhoneNumber;

public class PhoneVoiceMail extends PhoneDetail {

    PhoneNumber mPhoneNumber ;
    public PhoneVoiceMail(PhoneNumber phoneNumber) {
        super(ENTRY_TYPE_VOICE_MAIL);
        this.mPhoneNumber = phoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return mPhoneNumber;
    }

}
