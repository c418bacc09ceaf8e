/*
 * Section header row of type ENTRY_TYPE_TITLE holding a title and an optional color code.
 * getColorCode gives the raw string, while getColorSet wraps it in a fresh ColorSet or returns
 * null when the code is null.
 */
package com.renrofen.textme3.adapter.phoneNumber.details.entry;

import com.renrofen.android.sdk.util.ColorSet;

public class PhoneDetailTitle extends PhoneDetail {

    private final String title;
    private final String colorCode;

    public PhoneDetailTitle(String title, String colorCode) {
        super(ENTRY_TYPE_TITLE);
        this.title = title;
        this.colorCode = colorCode;
    }

    public String getTitle() {
        return title;
    }

    public String getColorCode() {
        return colorCode;
    }
    
    public ColorSet getColorSet() {
        return colorCode != null ? new ColorSet(colorCode) : null;
    }

    @Override
    public String toString() {
        return "PhoneDetailTitle{" +
                "title='" + title + '\'' +
                ", colorCode='" + colorCode + '\'' +
                '}';
    }
}
