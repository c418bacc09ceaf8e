package com.renrofen.textme3.ui.custom.behavior.list.adapter.swipe.entry;

import com.renrofen.android.sdk.widget.list.adapter.common.data.AbstractDataProvider;

/**
 * The entries behind a reorderable list: a RecyclerView adapter reads them by index and hands
 * drag moves back through moveItem.
 */
public abstract class SwipeableListAdapter {

    /**
     * One entry of the list, with the id, view type and swipe reaction its row is built from.
     */
    public abstract static class FilterEntryHolder extends AbstractDataProvider.Data {
    }

    public abstract int getEntryCount();

    public abstract FilterEntryHolder getEntry(int index);

    public abstract void moveItem(int fromPosition, int toPosition);
}
