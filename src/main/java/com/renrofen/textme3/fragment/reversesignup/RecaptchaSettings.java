/*
 * Carries the use_safetynet flag parsed by Gson from JSON, and sends it through a Parcel as a
 * single byte.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecaptchaSettings implements Parcelable{
    @Expose
    @SerializedName("use_safetynet")
    boolean useSafetyNet;

    public boolean isUseSafetyNet() {
        return useSafetyNet;
    }

    protected RecaptchaSettings(Parcel in) {
        // Any nonzero byte reads as true. writeToParcel writes 1 for true and 0 for false, so the
        // value survives the round trip.
        useSafetyNet = in.readByte() != 0x00;
    }

    public static final Creator<RecaptchaSettings> CREATOR = new Creator<RecaptchaSettings>() {
        @Override
        public RecaptchaSettings createFromParcel(Parcel in) {
            return new RecaptchaSettings(in);
        }

        @Override
        public RecaptchaSettings[] newArray(int size) {
            return new RecaptchaSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (useSafetyNet ? 0x01 : 0x00));
    }
}
