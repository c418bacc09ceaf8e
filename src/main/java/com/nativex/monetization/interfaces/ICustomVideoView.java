/*
 * Contract for a closable video player with source, playback, millisecond seeking, position
 * queries and release.
 */
package com.nativex.monetization.interfaces;

import android.view.View;

public interface ICustomVideoView {
	void setVideoSource(String url);
	void setOnCloseListener(View.OnClickListener l);
	void start();
	int getCurrentPosition();
	int getDuration();
	void seekTo(int msec);
	boolean isPlaying();
	void stopPlayback();
	void release();
}
