package com.renrofen.textme3.data.local.events;

/**
 * Posted when the billing service reports that purchases can't be made (billing unavailable or a
 * general error), so the store screen can tell the user.
 */
public class BillingErrorEvent {
}
