/*
 * Carries a title and body pair. It extends AttachmentLoader, whose constructor receives false
 * before the two strings are stored.
 */
package com.renrofen.textme3.data.local.events;

public class StringPairEvent extends AttachmentLoader {
    String title;
    String body;

    public StringPairEvent(String title, String body) {
        super(false);
        this.title = title;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }
}
