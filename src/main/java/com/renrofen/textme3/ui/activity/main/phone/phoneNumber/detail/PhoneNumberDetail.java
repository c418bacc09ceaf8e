/*
 * Row with view type 9 wrapping a PhoneNumber. Every ListItem getter returns null. The number sits
 * in a package-access field with no getter, so only code in this package can read it.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.color.ColorSet;

public class PhoneNumberDetail extends ListItem {

    PhoneNumber phoneNumber;

    public PhoneNumberDetail(PhoneNumber phoneNumber) {
        super(9);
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
