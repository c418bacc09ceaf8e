/*
 * Wraps one label string that is given at construction and read through getLabel.
 */
package com.renrofen.textme3.data.local.events;

public class LabelHolder {

    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
