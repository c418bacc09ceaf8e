/*
 * Base class for drawer entries that open something. It pairs an entry type with a fragment tag,
 * and with a flag that subclasses raise to mark the entry as initially selected.
 */
package com.renrofen.android.sdk.base.feature.drawer.model;

public class ClickableDrawerEntry extends DrawerEntry {

    private String mFragmentTag;
    /**
     * Protected so that each subclass's chainable isTheFirstSelectedItem can set it.
     */
    protected boolean mIsFirstSelectedItem = false;

    public ClickableDrawerEntry(int entryType, String fragmentTag) {
        super(entryType);
        mFragmentTag = fragmentTag;
    }

    /**
     * False by default
     */
    public boolean isFirstSelectedItem() {
        return mIsFirstSelectedItem;
    }

    public String getFragmentTag() {
        return mFragmentTag;
    }
}
