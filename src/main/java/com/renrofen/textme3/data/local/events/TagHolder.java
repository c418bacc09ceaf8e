/*
 * Wraps one tag string. The field is package-visible and not final, so same-package code can
 * change it.
 */
package com.renrofen.textme3.data.local.events;

public class TagHolder {

    String tag;

    public TagHolder(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }
}
