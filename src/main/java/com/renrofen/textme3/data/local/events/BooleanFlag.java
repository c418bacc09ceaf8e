/*
 * Wraps one boolean set at construction; there is no setter, so the value never changes.
 */
package com.renrofen.textme3.data.local.events;

public final class BooleanFlag {

    private boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

}
