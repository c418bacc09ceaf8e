/*
 * Carries a message with two flags, persistent and sticky, which both start false. markSticky and
 * markPersistent set their flag to true and return this, so they can be chained. No method clears
 * a flag once it is set.
 */
package com.renrofen.textme3.data.local.events;

public class FlaggedEvent {

    boolean persistent = false;
    boolean sticky = false;
    String message = null;

    public FlaggedEvent(String message) {
        this.message = message;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean isSticky() {
        return sticky;
    }

    public FlaggedEvent markSticky() {
        this.sticky = true;
        return this;
    }

    public FlaggedEvent markPersistent() {
        this.persistent = true;
        return this;
    }

    public String getMessage() {
        return this.message;
    }
}
