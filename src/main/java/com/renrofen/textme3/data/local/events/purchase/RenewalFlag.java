/*
 * Carries an immutable renewable flag; the no-argument constructor defaults it to true, while the
 * other constructor sets it explicitly.
 */
package com.renrofen.textme3.data.local.events.purchase;

/**
 * Flag to represent a renewal event.
 *
 */
public final class RenewalFlag {

    private final boolean renewable;

    public final boolean isRenewable() {
        return this.renewable;
    }

    public RenewalFlag() {
        this.renewable = true;
    }

    public RenewalFlag(boolean renewable) {
        this.renewable = renewable;
    }

}
