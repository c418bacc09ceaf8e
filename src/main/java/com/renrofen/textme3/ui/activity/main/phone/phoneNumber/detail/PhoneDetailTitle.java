/*
 * Header row with view type 2 holding a title and an optional color code. getTitle returns the
 * stored title. getColorSet turns the code into a new ColorSet, or returns ColorSet.getDefault()
 * when the code is null. The subtitle, price and product getters return null.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

import com.renrofen.textme3.data.local.entity.color.ColorSet;

public class PhoneDetailTitle extends ListItem {

    private final String title;
    private final String colorCode;

    public PhoneDetailTitle(String title, String colorCode) {
        super(2);
        this.title = title;
        this.colorCode = colorCode;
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
        // Only null triggers the default; an empty or malformed string is still handed to the
        // ColorSet constructor.
        if (colorCode != null) {
            return new ColorSet(colorCode);
        }

        return ColorSet.getDefault();
    }

    @Override
    public String toString() {
        return "PhoneDetailTitle{" +
                "title='" + title + '\'' +
                ", colorCode='" + colorCode + '\'' +
                '}';
    }

    @Override
    public int getType() {
        return super.getType();
    }
}
