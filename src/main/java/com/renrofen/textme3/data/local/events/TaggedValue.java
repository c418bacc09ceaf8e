/*
 * Pairs a value string with a tag string, and neither changes after construction. Only the value
 * is readable through a getter.
 */
package com.renrofen.textme3.data.local.events;

public final class TaggedValue {
    private final String value;
    private final String tag;

    public final String getValue() {
        return value;
    }

    public TaggedValue(String value, String tag) {
        this.value = value;
        this.tag = tag;
    }


}
