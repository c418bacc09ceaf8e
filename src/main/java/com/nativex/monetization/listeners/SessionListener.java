/*
 * Callback reporting session creation: success, whether reused, and user id.
 */
package com.nativex.monetization.listeners;

public interface SessionListener { 
	void createSessionCompleted(boolean result, boolean reused, String userID);
}
