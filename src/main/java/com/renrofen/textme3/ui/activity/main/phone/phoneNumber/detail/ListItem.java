package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

import com.renrofen.textme3.data.local.entity.color.ColorSet;

/**
 * One row of the phone number details list. The row type is fixed at construction and is the
 * adapter's view type; each row kind answers the texts, product id and colors it shows (null where
 * it shows none).
 */
public abstract class ListItem {

    private final int type;

    protected ListItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getPriceText();

    public abstract String getProductId();

    public abstract ColorSet getColorSet();
}
