/*
 * A package-private, final callback that keeps the ConversationParticipant given at construction
 * in owner.
 */
package com.nativex.msdk.rover;

final class CallbackAdapter extends AbstractCallback {

	final ConversationParticipant owner;

	CallbackAdapter (ConversationParticipant owner) {
		this.owner = owner;
	}
}
