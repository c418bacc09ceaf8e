/*
 * Callbacks for playback position in milliseconds and elapsed whole seconds.
 */
package com.renrofen.textme3.feature.reader;

public interface IPlayerClient {
    void onProgressUpdate(long progress);
    void onTimerUpdate(long timeInSeconds);
}
