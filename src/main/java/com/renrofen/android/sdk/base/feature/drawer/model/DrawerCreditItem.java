/*
 * Drawer entry of the credit type. isTheFirstSelectedItem sets the inherited flag and returns
 * this, so the call can chain after the constructor.
 */
package com.renrofen.android.sdk.base.feature.drawer.model;

/**
 * Item expected to be inserted inside the Drawer
 */
public class DrawerCreditItem extends ClickableDrawerEntry {

    public DrawerCreditItem(String fragmentTag) {
        super(ENTRY_TYPE_CREDIT, fragmentTag);
    }

    public DrawerCreditItem isTheFirstSelectedItem() {
        mIsFirstSelectedItem = true;
        return this;
    }

}
