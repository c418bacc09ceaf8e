/*
 * Row with view type 6 that pairs a title with a PhoneNumber. getTitle and getPhoneNumber return
 * the constructor values. The subtitle, price, product and color getters return null.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.color.ColorSet;

public class PhoneNumberWithTitle extends ListItem {

    private String title;
    private PhoneNumber phoneNumber;

    /**
     * Neither argument is checked, so a null title or number passes straight through to the
     * getters.
     */
    public PhoneNumberWithTitle(String title, PhoneNumber phoneNumber) {
        super(6);
        this.title = title;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getTitle() {
        return title;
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

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int getType() {
        return super.getType();
    }
}
