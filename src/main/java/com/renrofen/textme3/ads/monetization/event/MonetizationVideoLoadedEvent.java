package com.renrofen.textme3.ads.monetization.event;

/**
 * Event sent when a Video Offer has its content loaded.
 */
public class MonetizationVideoLoadedEvent {
}
