/*
 * Process-wide singleton that remembers the latest help center search query and its result count.
 * A separate flag tells callers whether a search has been stored since the last clear.
 */
package com.zendesk.sdk.network.impl;

import android.support.annotation.NonNull;

import com.zendesk.sdk.model.helpcenter.LastSearch;

enum LastSearchStore {

    INSTANCE;

    public static final LastSearch emptySearch = new LastSearch("", 0);

    private LastSearch lastSearch;

    private boolean searchStored = false;

    @NonNull
    LastSearch getLastSearch() {
        // Never returns null; before any search is stored, the shared emptySearch with count 0 is
        // returned.
        return lastSearch != null ? lastSearch : emptySearch;
    }

    void storeSearch(String query, int resultCount) {
        this.lastSearch = new LastSearch(query, resultCount);
        this.searchStored = true;
    }

    /**
     * Only the flag is reset; the previous LastSearch is kept, and getLastSearch still returns it.
     */
    void clearSearch() {
        searchStored = false;
    }

    public boolean isSearchStored() {
        return searchStored;
    }

}
