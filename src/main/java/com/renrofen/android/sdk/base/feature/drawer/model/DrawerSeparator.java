package com.renrofen.android.sdk.base.feature.drawer.model;

public class DrawerSeparator extends DrawerEntry {

    public DrawerSeparator() {
        super(ENTRY_TYPE_SEPARATOR);
    }
}
