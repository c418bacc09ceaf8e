/*
 * Supertype for every row of the phone details list. Each subclass passes one ENTRY_TYPE constant
 * to this constructor, and getType returns it so a consumer can branch on the kind of row.
 */
package com.renrofen.textme3.adapter.phoneNumber.details.entry;

/**
 * Base entry of the phone details list, identified by its entry type
 */
public class PhoneDetail {

    /**
     * The constants take the distinct values 0 to 7, so a new entry type needs a number not yet
     * used.
     */
    public static final int ENTRY_TYPE_COLOR = 0;
    public static final int ENTRY_TYPE_WALLPAPER = 1;
    public static final int ENTRY_TYPE_TITLE = 2;
    public static final int ENTRY_TYPE_IN_APP = 3;
    public static final int ENTRY_TYPE_INFORMATION = 4;
    public static final int ENTRY_TYPE_VOICE_MAIL = 5;
    public static final int ENTRY_TYPE_MUTE_NUMBER = 6;
    public static final int ENTRY_TYPE_BURN_NUMBER = 7;

    private int mEntryType;

    public PhoneDetail(int entryType) {
        this.mEntryType = entryType;
    }

    public int getType() {
        return mEntryType;
    }
}
