package com.renrofen.textme3.ads.monetization.event;

/**
 * Event sent when no demo is available for the User
 */
public class MonetizationDemoNotAvailableEvent {
}
