/*
 * Carries one boolean flag, fixed at construction and read through isEnabled.
 */
package com.renrofen.textme3.data.local.events;

public final class BooleanEvent {
    private final boolean enabled;

    public BooleanEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
