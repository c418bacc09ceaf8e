package com.renrofen.textme3.event;

/**
 * Event fired to notify that you can show interstitials
 */
public class InterstitialShowEvent {
}
