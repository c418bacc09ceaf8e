/*
 * Carries a selected phone number with its ISO code. Both are set once in the constructor and
 * exposed through getters.
 */
package com.renrofen.textme3.event;

public class NewPhoneNumberSelectedEvent {

    private String mIsoCode;
    private String mSelectedNumber;

    public NewPhoneNumberSelectedEvent(String isoCode, String number){
        mIsoCode = isoCode;
        mSelectedNumber = number;
    }

    public String getSelectedNumber() {
        return mSelectedNumber;
    }
    public String getIsoCode(){
        return mIsoCode;
    }

}
