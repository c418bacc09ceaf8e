package com.renrofen.android.sdk.widget.list.adapter.common.data;

/**
 * The items of a list that can be moved, removed (with undo) and swiped, as its adapter reads
 * them.
 */
public abstract class AbstractDataProvider {

    /**
     * One item of the list.
     */
    public static abstract class Data {

        public abstract long getId();

        public abstract boolean isSectionHeader();

        public abstract int getViewType();

        public abstract int getSwipeReactionType();

        public abstract void setPinnedToSwipeLeft(boolean pinned);

        public abstract boolean isPinnedToSwipeLeft();
    }

    public abstract int getCount();

    public abstract Data getItem(int index);

    public abstract void addItem(Data item);

    public abstract void removeItem(int position);

    public abstract void moveItem(int fromPosition, int toPosition);

    /**
     * Puts the last removed item back and returns its position, or -1 when there is none.
     */
    public abstract int undoLastRemoval();
}
