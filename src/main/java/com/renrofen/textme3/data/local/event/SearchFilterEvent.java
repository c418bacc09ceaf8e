package com.renrofen.textme3.data.local.event;

/**
 * Posted when the search text of a contact list filter fully matches an entry.
 */
public class SearchFilterEvent {

    private final String query;

    public SearchFilterEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
