package com.renrofen.android.sdk.monetization.event;

/**
 * Published when an advertising point is loading a video.
 *
 */
public class MonetizationVideoLoadingEvent {


}
