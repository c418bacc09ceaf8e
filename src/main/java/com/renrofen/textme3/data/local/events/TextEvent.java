/*
 * Carries one text string, fixed at construction, with no null check.
 */
package com.renrofen.textme3.data.local.events;

public class TextEvent {

    private final String text;

    public String getText() {
        return text;
    }

    public TextEvent(String text) {
        this.text = text;
    }
}
