/*
 * Information row of type ENTRY_TYPE_INFORMATION whose title, subtitle and icon resource id are
 * fixed at construction. PhoneDetailExpiration extends it, so both kinds share this entry type and
 * differ only by class.
 */
package com.renrofen.textme3.adapter.phoneNumber.details.entry;

public class PhoneInformation extends PhoneDetail {

    /**
     * Android resource id for the row icon; nothing here checks that it is valid.
     */
    private final int iconResourceId;
    private final String title;
    private final String subtitle;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public PhoneInformation(String title, String subtitle, int iconResourceId) {
        super(ENTRY_TYPE_INFORMATION);
        this.title = title;
        this.subtitle = subtitle;
        this.iconResourceId = iconResourceId;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    @Override
    public String toString() {
        return "PhoneInformation{" +
                "iconResourceId=" + iconResourceId +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }
}
