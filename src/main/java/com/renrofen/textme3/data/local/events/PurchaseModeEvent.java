/*
 * Carries a purchase mode, CREDITS or NUMBERS. The field is package-private and no constructor
 * sets it, so getMode returns null unless code in this package assigns it.
 */
package com.renrofen.textme3.data.local.events;

public class PurchaseModeEvent {
    PurchaseMode mode;

    public PurchaseMode getMode() {
        return mode;
    }

    public enum PurchaseMode {
        CREDITS,
        NUMBERS
    }
}
