/*
 * Carries a label and a flagged flag that starts false. markFlagged sets the flag and returns this
 * for chaining; no method clears it again.
 */
package com.renrofen.textme3.data.local.events;

public class FlaggedLabelEvent {

    private boolean flagged = false;
    private final String label;

    public FlaggedLabelEvent(String label) {
        this.label = label;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public FlaggedLabelEvent markFlagged() {
        this.flagged = true;
        return this;
    }

    public String getLabel() {
        return label;
    }
}
