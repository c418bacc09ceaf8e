package com.renrofen.textme3.event.incall;

/**
 * Event for In-Call, to minimize the layout.
 */
public class MinimizeInCallLayoutEvent {
}
