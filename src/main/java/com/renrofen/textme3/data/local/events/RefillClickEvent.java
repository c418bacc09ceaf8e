package com.renrofen.textme3.data.local.events;

/**
 * A bare click signal from the call forward screen's refill button; it carries no data. The
 * screen answers it by opening the store.
 */
public class RefillClickEvent {
}
