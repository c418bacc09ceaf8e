package com.renrofen.textme3.event;

/**
 * Event fired to notify that you can start to load an interstitial
 */
public class InterstitialLoadEvent {
}
