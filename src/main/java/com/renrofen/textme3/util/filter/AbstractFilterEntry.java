/*
 * Base data for one row of the filter list. Each entry fixes its id, view type and swipe reaction
 * when built and reports them through the AbstractDataProvider.Data accessors. Subclasses pick one
 * of the ENTRY_TYPE view types and, for rows not backed by a phone number, one of the negative
 * ENTRY_ID ids.
 */
package com.renrofen.textme3.util.filter;

import com.renrofen.textme3.ui.custom.behavior.list.adapter.swipe.entry.SwipeableListAdapter;

public abstract class AbstractFilterEntry extends SwipeableListAdapter.FilterEntryHolder {

    public static final int ENTRY_TYPE_ALL = 0;

    public static final int ENTRY_TYPE_PHONE_NUMBER = 1;

    public static final int ENTRY_TYPE_ADD_PHONE_NUMBER = 2;

    public static final int ENTRY_TYPE_TEXTMEUP = 3;

    /**
     * These reserved ids mark fixed rows, unlike phone-number rows, which take their id from the
     * number.
     */
    public static final int ENTRY_ID_ALL = -2;

    public static final int ENTRY_ID_ADD_PHONE_NUMBER = -3;

    public static final int ENTRY_ID_TEXTMEUP = -4;

    protected final int mSwipeReaction;

    protected final int mViewType;

    protected final long mId;

    public AbstractFilterEntry(long id, int viewType, int swipeReaction) {
        super();
        mId = id;
        mViewType = viewType;
        mSwipeReaction = swipeReaction;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public long getId() {
        return mId;
    }

    /**
     * Pinning is ignored: this setter does nothing and isPinnedToSwipeLeft always returns false.
     */
    @Override
    public void setPinnedToSwipeLeft(boolean pinned) {

    }

    @Override
    public boolean isPinnedToSwipeLeft() {
        return false;
    }

    @Override
    public int getSwipeReactionType() {
        return mSwipeReaction;
    }
}
