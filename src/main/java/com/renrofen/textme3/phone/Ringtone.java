/*
 * Declares the contract for a playable ringtone: subclasses report and set their audio stream
 * type, expose title and Uri, and play, preview, stop or report playback.
 */
package com.renrofen.textme3.phone;

import android.net.Uri;

public abstract class Ringtone {
    public abstract int getStreamType();

    public abstract void setStreamType(int stream);

    public abstract String getTitle();

    public abstract void play();

    public abstract void preview();

    public abstract void stop();

    public abstract boolean isPlaying();

    public abstract Uri getUri();
}
