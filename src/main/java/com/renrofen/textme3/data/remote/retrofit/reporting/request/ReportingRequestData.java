package com.renrofen.textme3.data.remote.retrofit.reporting.request;

import android.content.Context;

import java.io.File;

/**
 * Class containing the logfile information
 */
public class ReportingRequestData {

    /**
     * The context used to create the api and get the authorization
     */
    Context context;


    /**
     * The file to be uploaded
     */
    File file;

    /**
     * the file name
     */
    String name;

    private final File originalFile;

    /**
     * The file is what gets uploaded and the original file is the one it came from; both are kept
     * so that the observer can reach either.
     */
    public ReportingRequestData(Context context, File reportingFile, String filename, File originalFile) {
        this.context = context;
        this.file = reportingFile; // The actual data to upload
        this.name = filename; //the file name
        this.originalFile = originalFile; // The original file
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public File getOriginalFile() {
        return originalFile;
    }
}
