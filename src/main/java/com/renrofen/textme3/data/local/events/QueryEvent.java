package com.renrofen.textme3.data.local.events;

/**
 * Immutable; query is passed to kotlin.f.b.l.d before being stored.
 */
public final class QueryEvent {

    private final String query;

    public QueryEvent(String query) {
        kotlin.f.b.l.d(query, "query");
        this.query = query;
    }

    public final String getQuery() {
        return this.query;
    }
}
