/*
 * Row with view type 7 wrapping a PhoneNumber that callers read through getPhoneNumber. Every
 * title, subtitle, price, product and color getter returns null, so the number is the row's only
 * content.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.color.ColorSet;

public class PhoneNumberItem extends ListItem {

    /**
     * Not final, but nothing in the class reassigns it after the constructor.
     */
    private PhoneNumber phoneNumber;

    public PhoneNumberItem(PhoneNumber phoneNumber) {
        super(7);
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int getType() {
        return super.getType();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getPriceText() {
        return null;
    }

    @Override
    public String getProductId() {
        return null;
    }

    @Override
    public ColorSet getColorSet() {
        return null;
    }
}
