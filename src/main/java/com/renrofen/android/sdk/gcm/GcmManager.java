/*
 * GcmManager declares no members and has no behavior of its own.
 */
package com.renrofen.android.sdk.gcm;

public class GcmManager {
}
