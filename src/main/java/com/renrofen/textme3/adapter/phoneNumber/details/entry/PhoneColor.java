/*
 * List entry of type ENTRY_TYPE_COLOR that holds a raw color code string. getColorCode returns it
 * unchanged, and toString prints it for logging.
 */
package com.renrofen.textme3.adapter.phoneNumber.details.entry;

public class PhoneColor extends PhoneDetail {

    String mColorCode;

    public PhoneColor(String colorCode) {
        super(ENTRY_TYPE_COLOR);
        this.mColorCode = colorCode;
    }

    public String getColorCode() {
        return mColorCode;
    }

    @Override
    public String toString() {
        return "PhoneColor{" +
                "mColorCode='" + mColorCode + '\'' +
                '}';
    }
}
