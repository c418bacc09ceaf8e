/*
 * Holds a list of PhoneNumber entities that is set only through setPhoneNumbers; the class has no
 * JSON annotations and no getter.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

import java.util.List;

public class PhoneNumberListResponse extends EmptyErrorHolder {

    List<PhoneNumber> phoneNumbers;

    public void setPhoneNumbers(List<PhoneNumber> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

}
