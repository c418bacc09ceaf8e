package com.renrofen.textme3.data.local.events;

/**
 * Immutable; tag is passed to kotlin.f.b.l.d before being stored.
 */
public final class TagEvent2 {

    private final String tag;

    public TagEvent2(String tag) {
        kotlin.f.b.l.d(tag, "tag");
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }
}
