/*
 * Holds three integer log-collection settings that Gson fills from the JSON keys collect_period,
 * upload_interval and filesize, and that can be passed as a Parcelable. Field defaults are 60, 5
 * and -1.
 */
package com.renrofen.textme3.phone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogOptions implements Parcelable {

    @Expose
    @SerializedName("collect_period")
    int collectPeriod = 60;

    @Expose
    @SerializedName("upload_interval")
    int uploadInterval = 5;

    @Expose
    @SerializedName("filesize")
    int fileSize = -1;

    /**
     * Private, so other classes cannot create one with new; they get instances through CREATOR.
     */
    private LogOptions() {
    }

    /**
     * Reads in the order writeToParcel writes: collectPeriod, fileSize, uploadInterval. This is
     * not the field order, and changing one side alone would swap values.
     */
    protected LogOptions(Parcel in) {
        collectPeriod = in.readInt();
        fileSize = in.readInt();
        uploadInterval = in.readInt();
    }

    public int getCollectPeriod() { return collectPeriod; }
    public int getFileSize() { return fileSize; }
    public int getUploadInterval() { return uploadInterval; }

    //Parcelable
    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(collectPeriod);
        dest.writeInt(fileSize);
        dest.writeInt(uploadInterval);
    }

    public static final Creator<LogOptions> CREATOR = new Creator<LogOptions>() {
        @Override
        public LogOptions createFromParcel(Parcel in) {
            return new LogOptions(in);
        }

        @Override
        public LogOptions[] newArray(int size) {
            return new LogOptions[size];
        }
    };


}
