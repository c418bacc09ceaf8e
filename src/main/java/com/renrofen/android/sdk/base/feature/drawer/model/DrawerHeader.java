/*
 * Clickable header entry with a fragment tag, plus a chainable call that marks it as the first
 * selected entry.
 */
package com.renrofen.android.sdk.base.feature.drawer.model;

public class DrawerHeader extends ClickableDrawerEntry {

    public DrawerHeader(String fragmentTag) {
        super(ENTRY_TYPE_HEADER, fragmentTag);
    }

    public DrawerHeader isTheFirstSelectedItem() {
        mIsFirstSelectedItem = true;
        return this;
    }
}
