package com.renrofen.textme3.ads.monetization.event;

/**
 * Event sent when the demo is ready to show
 */
public class MonetizationDemoReadyEvent {
}
