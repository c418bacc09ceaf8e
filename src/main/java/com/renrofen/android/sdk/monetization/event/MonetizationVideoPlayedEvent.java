package com.renrofen.android.sdk.monetization.event;

/**
 * Published when a video has been successfully been played.
 *
 */
public class MonetizationVideoPlayedEvent {

}
