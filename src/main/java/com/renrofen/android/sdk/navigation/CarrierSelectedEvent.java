/*
 * Empty marker type: it carries no data, so only its type signals anything.
 */
package com.renrofen.android.sdk.navigation;

public class CarrierSelectedEvent {
}
