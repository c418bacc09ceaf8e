/*
 * Declares a field-free event type that is identified only by its class.
 */
package com.renrofen.textme3.data.local.events;

public class NullEvent {

	public NullEvent() {
	}
}
