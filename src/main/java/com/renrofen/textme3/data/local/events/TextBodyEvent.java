/*
 * Carries one text string; it extends AttachmentLoader through that class's no-argument
 * constructor.
 */
package com.renrofen.textme3.data.local.events;

public class TextBodyEvent extends AttachmentLoader {
    String text;

    public TextBodyEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
