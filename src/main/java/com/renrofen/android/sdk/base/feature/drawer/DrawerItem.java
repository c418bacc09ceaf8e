/*
 * Holds resource ids and an order for one drawer entry, identified solely by its item id.
 */
package com.renrofen.android.sdk.base.feature.drawer;

public class DrawerItem {

    private int mIconId, mTitleId, mItemId, mOrder;

    public DrawerItem(int iconId, int titleId, int itemId, int order) {
        mIconId = iconId;
        mTitleId = titleId;
        mItemId = itemId;
        mOrder = order;
    }

    /**
     * Leaves icon, title and order at 0, which suits building a key for lookups that compare by
     * item id.
     */
    public DrawerItem(int itemId) {
        this.mItemId = itemId;
    }

    public int getIconId() {
        return mIconId;
    }

    public int getTitleId() {
        return mTitleId;
    }

    public int getItemId() {
        return mItemId;
    }

    public int getOrder() {
        return mOrder;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DrawerItem)) {
            return false;
        }
        DrawerItem other = (DrawerItem) o;
        // Items with the same item id are equal even if their icon, title or order differ;
        // hashCode returns that id to stay consistent.
        return mItemId == other.getItemId();
    }

    @Override
    public int hashCode() {
        return mItemId;
    }

}
