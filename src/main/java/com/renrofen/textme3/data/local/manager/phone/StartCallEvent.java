/*
 * Immutable value object that carries what is needed to place a call: a Linphone address, the
 * number to show and the Core to use. Equality and hashing cover all three fields, so two events
 * with the same contents compare equal.
 */
package com.renrofen.textme3.data.local.manager.phone;

import kotlin.jvm.internal.Intrinsics;

import org.linphone.core.Address;
import org.linphone.core.Core;

public final class StartCallEvent {
    private final Address address;
    private final String displayNumber;
    private final Core core;

    public StartCallEvent(Address lAddress, String displayNumber, Core core) {
        // A null address throws at construction. The display number and core may be null.
        Intrinsics.checkNotNullParameter(lAddress, "lAddress");
        this.address = lAddress;
        this.displayNumber = displayNumber;
        this.core = core;
    }

    public final Address getAddress() {
        return this.address;
    }

    public final String getDisplayNumber() {
        return this.displayNumber;
    }

    public final Core getCore() {
        return this.core;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StartCallEvent) {
                StartCallEvent event = (StartCallEvent) other;
                // Intrinsics.areEqual is null-safe, so two null display numbers or cores count as
                // equal.
                if (Intrinsics.areEqual(this.address, event.address) && Intrinsics.areEqual(this.displayNumber, event.displayNumber) && Intrinsics.areEqual(this.core, event.core)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Address address = this.address;
        // Combines the fields as (hash(address)*31 + hash(displayNumber))*31 + hash(core), with 0
        // for null. For example, hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
        int result = (address != null ? address.hashCode() : 0) * 31;
        String displayNumber = this.displayNumber;
        result = (result + (displayNumber != null ? displayNumber.hashCode() : 0)) * 31;
        Core core = this.core;
        return result + (core != null ? core.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "StartCallEvent(lAddress=" + this.address + ", displayNumber=" + this.displayNumber + ", core=" + this.core + ")";
    }
}
