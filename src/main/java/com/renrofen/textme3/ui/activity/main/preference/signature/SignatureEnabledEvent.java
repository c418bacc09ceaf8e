/*
 * Immutable message carrying the switch's new checked state, posted by the adapter and handled by
 * the fragment.
 */
package com.renrofen.textme3.ui.activity.main.preference.signature;

public class SignatureEnabledEvent {

    private final boolean enabled;

    public boolean isEnabled() {
        return this.enabled;
    }

    public SignatureEnabledEvent(final boolean enabled) {
        this.enabled = enabled;
    }
}
