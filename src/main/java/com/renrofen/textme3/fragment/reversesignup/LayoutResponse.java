/*
 * Holds a layout choice parsed by Gson from the JSON keys age_field and gender, and passes it
 * between Android components as a Parcelable. The three is-methods sort ageField into
 * "input_text", "picker" or anything else, so for a non-null value exactly one of them is true.
 * The parcel constructor reads in the order writeToParcel writes: the string, a presence byte,
 * then the list only when that byte is 1.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LayoutResponse implements Parcelable{

    @Expose
    @SerializedName("age_field")
    String ageField;
    @Expose
    @SerializedName("gender")
    List<String> gender;

    /**
     * Requires ageField to be set, since each check calls equals on it.
     */
    public boolean isInputText() {
        return ageField.equals("input_text");
    }

    /**
     * Fallback case: for "picker" this returns false while isPicker returns true.
     */
    public boolean isOtherInput() {
        return !ageField.equals("input_text") && !ageField.equals("picker");
    }

    public boolean isPicker() {
        return ageField.equals("picker");
    }

    public List<String> getGender() {
        return this.gender;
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

    protected LayoutResponse(Parcel in) {
        ageField = in.readString();
        // A flag byte of 1 means a list follows. Any other value leaves gender null, so a null
        // list comes back as null rather than as an empty list.
        if (in.readByte() == 0x01) {
            gender = new ArrayList<String>();
            in.readList(gender, String.class.getClassLoader());
        } else {
            gender = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ageField);
        if (gender == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(gender);
        }
    }
}
