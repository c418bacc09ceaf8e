/*
 * Reports a finished recording by its name and file path, both given to the constructor and read
 * back unchanged.
 */
package com.renrofen.textme3.event;

public class SoundRecordedEvent extends AttachmentMediaEvent {

    String mName;
    String mFilePath;

    public SoundRecordedEvent(String name, String path){
        super(false);
        setPath(path);
        mName = name;
        mFilePath = path;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getName() {
        return mName;
    }
}
