/*
 * Callback reporting that an operation finished, with a boolean outcome.
 */
package com.nativex.monetization.listeners;

public interface ResponseListener { 
	void onComplete(boolean result); 
}
