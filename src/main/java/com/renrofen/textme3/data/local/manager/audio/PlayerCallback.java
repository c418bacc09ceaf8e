package com.renrofen.textme3.data.local.manager.audio;

/**
 * an interface used by {@link AudioPlayerManager} to
 * communicate with the hosting class
 */

public interface PlayerCallback {

    /**
     * provide a position update
     *
     * @param progress current position in milliseconds
     */
    void onPositionUpdate(long progress);

    /**
     * notify second changes
     *
     * @param secondElapsed current position in seconds
     */
    void onSecondElapsed(long secondElapsed);

}
