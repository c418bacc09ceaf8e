/*
 * Receives elapsed recording time, in milliseconds and in whole seconds.
 */
package com.renrofen.textme3.data.local.manager.recorder;

public interface RecordingCallback {

	public void onProgress(long mElaspedMS);

	public void onSecondElapsed(long mElaspedSeconds);
	
}
