/*
 * Data-free event; posting an instance is the whole message.
 */
package com.renrofen.android.sdk.navigation.event;

public class FloatingActionButtonEvent {
}
