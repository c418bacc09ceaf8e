package com.renrofen.textme3.billing.event;

/**
 * Event fired when the billing is initialized
 * @see ProductListLoadedEvent
 */
public class BillingInitializedEvent {
}
