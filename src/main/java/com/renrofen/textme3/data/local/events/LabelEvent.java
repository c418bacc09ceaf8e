/*
 * Carries one label string, set by the constructor and read through getLabel.
 */
package com.renrofen.textme3.data.local.events;

public class LabelEvent {

    private String label;

    public String getLabel() {
        return label;
    }

    public LabelEvent(String label) {
        this.label = label;
    }
}
