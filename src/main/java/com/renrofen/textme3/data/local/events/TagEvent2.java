package com.renrofen.textme3.data.local.events;

/**
 * Immutable; tag is passed to Intrinsics.checkNotNullParameter before being stored.
 */
public final class TagEvent2 {

    private final String tag;

    public TagEvent2(String tag) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }
}
