/*
 * Holds only a color code string for a list row. It passes view type 0 to ListItem. Every title,
 * price, product and color-set getter returns null, so getColorCode is the only way to read the
 * code.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

import com.renrofen.textme3.data.local.entity.color.ColorSet;

public class PhoneColorDetail extends ListItem {

    String colorCode;

    public PhoneColorDetail(String colorCode) {
        super(0);
        this.colorCode = colorCode;
    }

    public String getColorCode() {
        return colorCode;
    }

    @Override
    public String toString() {
        return "PhoneColor{" +
                "mColorCode='" + colorCode + '\'' +
                '}';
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
