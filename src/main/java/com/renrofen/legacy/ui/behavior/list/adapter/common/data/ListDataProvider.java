package com.renrofen.legacy.ui.behavior.list.adapter.common.data;

/**
 * The items of a list that can be moved, removed (with undo) and swiped, as its adapter reads
 * them.
 */
public abstract class ListDataProvider {

    /**
     * One item of the list.
     */
    public static abstract class ListItem {

        public abstract long getId();

        public abstract boolean isSectionHeader();

        public abstract int getViewType();

        public abstract int getSwipeReactionType();

        public abstract void setPinnedToSwipeLeft(boolean pinned);

        public abstract boolean isPinnedToSwipeLeft();
    }

    public abstract int getCount();

    public abstract ListItem getItem(int index);

    public abstract void addItem(ListItem item);

    public abstract void removeItem(int position);

    public abstract void moveItem(int fromPosition, int toPosition);

    /**
     * Puts the last removed item back and returns its position, or -1 when there is none.
     */
    public abstract int undoLastRemoval();
}
