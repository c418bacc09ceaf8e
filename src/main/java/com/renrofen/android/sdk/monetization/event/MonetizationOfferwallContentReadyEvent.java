package com.renrofen.android.sdk.monetization.event;

/**
 * Published when the content of the Offerwall is ready to show up.
 *
 */
public class MonetizationOfferwallContentReadyEvent {

}
