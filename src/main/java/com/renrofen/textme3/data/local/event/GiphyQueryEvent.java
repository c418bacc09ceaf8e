package com.renrofen.textme3.data.local.event;

/**
 * Bus event with the text typed in the chat's GIF search, tagged with the sender; a null query
 * means the search was closed.
 */
public final class GiphyQueryEvent {

    private final String query;

    private final String tag;

    public GiphyQueryEvent(String query, String tag) {
        this.query = query;
        this.tag = tag;
    }

    public String getQuery() {
        return query;
    }

    public String getTag() {
        return tag;
    }
}
