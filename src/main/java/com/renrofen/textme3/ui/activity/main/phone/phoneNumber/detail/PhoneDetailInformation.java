/*
 * Information row with view type 8 in place of PhoneInformation's default 4, and a null capability
 * list.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

public class PhoneDetailInformation extends PhoneInformation {

    public PhoneDetailInformation(String title, String subtitle, int icon) {
        super(8, title, subtitle, icon, null);
    }
}
