/*
 * Carries no data; its type alone signals a sync error.
 */
package com.renrofen.textme3.event;

public class SyncErrorEvent {

	public SyncErrorEvent() {
	}

}
