/*
 * Receives elapsed recording milliseconds often and whole elapsed seconds once per second.
 */
package com.renrofen.textme3.feature.recorder;

public interface IRecorderClient {

    void onProgressUpdate(long currentTime);

    void onTimerUpdate(long seconds);

}
