package com.nativex.monetization.listeners;

import com.nativex.monetization.enums.AdEvent;

/**
 * The OnAdEvent is notified based on the behavior of each specific event occurred, like closing the webview, click on fullscreen button etc. 
 * */
public interface OnAdEvent extends OnAdEventBase {
	/**
	 * The method is called in order to inform the partner application for the type of event occurred. The possible type of events are described in AdEvent enumeration.
	 * 
	 * @param event : The type of event occurred.
	 * @param data : Additional data for the event.
	 * 
	 * */
	public void onEvent(AdEvent event, String data);
}
