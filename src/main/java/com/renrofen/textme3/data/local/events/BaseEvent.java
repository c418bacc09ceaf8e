/*
 * Defines an empty event type with no fields, so only its class carries meaning.
 */
package com.renrofen.textme3.data.local.events;

public class BaseEvent {

	public BaseEvent() {
	}
}
