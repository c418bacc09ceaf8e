/*
 * Base drawer entry that carries only an int type; the four constants are the values the
 * subclasses pass.
 */
package com.renrofen.android.sdk.base.feature.drawer.model;

/**
 * Item expected to be inserted inside the Drawer
 */
public class DrawerEntry {

    public static final int ENTRY_TYPE_HEADER = 0;
    public static final int ENTRY_TYPE_CREDIT = 1;
    public static final int ENTRY_TYPE_ITEM = 2;
    public static final int ENTRY_TYPE_SEPARATOR = 3;

    private int mEntryType;

    /**
     * Any int is accepted here; nothing checks it against the constants above.
     */
    public DrawerEntry(int type) {
        mEntryType = type;
    }

    public int getType() {
        return mEntryType;
    }
}
