package com.renrofen.android.sdk.monetization.event;

/**
 * Published when an error occurred with the video
 */
public class MonetizationVideoErrorEvent {


}
