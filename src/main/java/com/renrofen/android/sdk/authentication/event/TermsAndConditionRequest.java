/*
 * Empty marker event; only its type carries meaning when posted on a bus.
 */
package com.renrofen.android.sdk.authentication.event;

public class TermsAndConditionRequest {
}
