/*
 * Receives event, short-event and error reports, each with a tag, integer ids and string action
 * and parameter values; short events carry no interactionId.
 */
package com.nativex.msdk.rover;

public interface StatusListener {
	void reportEvent( String tag, int id, int sent, int interactionId, String actionId, String params );
	
	void reportShortEvent( String tag, int id, int sent, String actionId, String params );
	
	void reportError( String tag, int id, int sent, int interactionId, String actionId, String params );
}
