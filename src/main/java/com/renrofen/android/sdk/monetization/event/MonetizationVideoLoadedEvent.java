package com.renrofen.android.sdk.monetization.event;

/**
 * Published when a video as been successfully loaded
 *
 */
public class MonetizationVideoLoadedEvent {

}
