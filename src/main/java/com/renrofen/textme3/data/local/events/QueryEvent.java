package com.renrofen.textme3.data.local.events;

/**
 * Immutable; query is passed to Intrinsics.checkNotNullParameter before being stored.
 */
public final class QueryEvent {

    private final String query;

    public QueryEvent(String query) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "query");
        this.query = query;
    }

    public final String getQuery() {
        return this.query;
    }
}
