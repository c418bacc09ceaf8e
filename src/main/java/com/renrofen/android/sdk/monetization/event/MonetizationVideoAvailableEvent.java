package com.renrofen.android.sdk.monetization.event;

/**
 * Published when a video is ready to be played
 */
public class MonetizationVideoAvailableEvent {



}
