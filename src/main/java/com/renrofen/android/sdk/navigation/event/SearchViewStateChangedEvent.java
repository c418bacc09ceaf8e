/*
 * Event reporting whether a search view collapsed or expanded, with chained setters that flip one
 * boolean.
 */
package com.renrofen.android.sdk.navigation.event;

public class SearchViewStateChangedEvent {

    /**
     * Defaults to false, so a fresh event reads as expanded.
     */
    private boolean mIsCollapsed;

    public SearchViewStateChangedEvent collapsed() {
        mIsCollapsed = true;
        return this;
    }

    public SearchViewStateChangedEvent expanded() {
        mIsCollapsed = false;
        return this;
    }

    public boolean isCollapsed() {
        return mIsCollapsed;
    }

    public boolean isExpanded() {
        return !mIsCollapsed;
    }
}
