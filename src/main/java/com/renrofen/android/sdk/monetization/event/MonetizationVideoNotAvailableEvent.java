/*
 * Marker event that video ad servers post when no video can be offered.
 */
package com.renrofen.android.sdk.monetization.event;

public class MonetizationVideoNotAvailableEvent {



}
