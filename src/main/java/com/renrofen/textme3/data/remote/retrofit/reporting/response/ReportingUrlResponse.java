/*
 * Holds the reply to the upload-url request. Gson fills only url from JSON. ReportingUrlRepository
 * then attaches the file, name and original file through the setters, so one object carries both
 * the target URL and the data to upload.
 */
package com.renrofen.textme3.data.remote.retrofit.reporting.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

import java.io.File;

public class ReportingUrlResponse extends EmptyErrorHolder {

    @Expose
    @SerializedName("url")
    String url;

    /**
     * Not mapped from JSON; ReportingUrlRepository sets it, and stays null until then.
     */
    File file;

    String name;
    public void setFile(File file) {
        this.file = file;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public File getOriginalFile() {
        return originalFile;
    }

    public void setOriginalFile(File originalFile) {
        this.originalFile = originalFile;
    }

    private File originalFile;
}
