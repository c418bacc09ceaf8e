/*
 * Wraps one URL string that is marked not null both at construction and on read. No setter exists.
 */
package com.renrofen.textme3.data.local.events;

import org.jetbrains.annotations.NotNull;

public final class UrlHolder {
    private String url;

    public UrlHolder(@NotNull String url) {
        this.url = url;
    }

    @NotNull
    public final String getUrl() {
        return this.url;
    }
}
