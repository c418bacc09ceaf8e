package com.renrofen.textme3.data.local.events;

/**
 * Posted on the bus when a dialog or overlay shown over the main screen is dismissed.
 */
public class DialogDismissedEvent {
}
