/*
 * Carries the downloaded voicemail File; isSuccessful treats a null file as a failed download.
 */
package com.renrofen.textme3.event;

import java.io.File;

public class VoiceMailDownloadedEvent {

    File mFile;

    public VoiceMailDownloadedEvent(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }

    /**
     * Success means only that a non-null File was passed in; the file on disk is not checked.
     */
    public boolean isSuccessful() {
        return (mFile != null) ? true : false;
    }

}
