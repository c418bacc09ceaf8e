/*
 * Callback given the URL and media identifier of downloaded rich media.
 */
package com.nativex.monetization.listeners;

public interface onRichMediaDownloadedListener 
{
	void downloadComplete(String url, String mediaIdentifier);
}
