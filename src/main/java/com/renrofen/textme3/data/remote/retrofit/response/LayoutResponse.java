/*
 * Holds the layout options Gson reads for the sign-up form: the kind of age field, the gender
 * choices and a mode string. The predicates compare the age-field value with the exact strings
 * "input_text" and "picker". When placed in a Parcel, the fields are written in a fixed order with
 * a flag byte for the optional list.
 */
package com.renrofen.textme3.data.remote.retrofit.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LayoutResponse implements Parcelable {

    @Expose
    @SerializedName("age_field")
    String fieldType;

    public boolean isTextInput(){
        // Requires age_field to be present; the comparison is exact and case-sensitive.
        return fieldType.equals("input_text");
    }

    public boolean isNeitherTextNorPicker() {
        // True for any other value, for example "slider" or "".
        return !fieldType.equals("input_text") && !fieldType.equals("picker");
    }

    public boolean isPicker() {
        return fieldType.equals("picker");
    }

    @Expose
    @SerializedName("gender")
    List<String> options;

    public List<String> getOptions(){
        return options;
    }

    @Expose
    @SerializedName("mode")
    String mode;

    /**
     * The step of the sign-in/sign-up screen that the settings open it on, or null.
     */
    public String getMode() {
        return mode;
    }

    /**
     * Reads in the same order writeToParcel writes: fieldType, mode, flag byte, then the list.
     */
    protected LayoutResponse(Parcel in) {
        fieldType = in.readString();
        mode = in.readString();
        // The flag restores null as null, not as an empty list.
        if (in.readByte() == 0x01) {
            options = new ArrayList<String>();
            in.readList(options, String.class.getClassLoader());
        } else {
            options = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fieldType);
        dest.writeString(mode);
        // The flag byte keeps a null list distinct from an empty one when read back.
        if (options == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(options);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LayoutResponse> CREATOR = new Creator<LayoutResponse>() {
        @Override
        public LayoutResponse createFromParcel(Parcel in) {
            return new LayoutResponse(in);
        }

        @Override
        public LayoutResponse[] newArray(int size) {
            return new LayoutResponse[size];
        }
    };


}
