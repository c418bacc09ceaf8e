package com.renrofen.textme3.ads.monetization.event;

/**
 * Event sent when Offer Wall has its content loaded.
 */
public class MonetizationOfferwallContentReadyEvent {
}
