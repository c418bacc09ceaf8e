/*
 * Row with view type 5 wrapping a PhoneNumber in a package-access field with no getter. All
 * ListItem getters return null, so it differs from PhoneNumberDetail only in its type code.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.color.ColorSet;

public class PhoneNumberSimple extends ListItem {

    PhoneNumber phoneNumber;

    public PhoneNumberSimple(PhoneNumber phoneNumber) {
        super(5);
        this.phoneNumber = phoneNumber;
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
