/*
 * Holds one Gson-mapped flag from the "use_safetynet" key and carries it through a Parcel as a
 * single byte. The flag defaults to false when the key is absent. AppSettingsResponse reads it to
 * decide whether a captcha is used.
 */
package com.renrofen.textme3.data.remote.retrofit.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecaptchaSettings implements Parcelable {

    @Expose
    @SerializedName("use_safetynet")
    boolean useSafetyNet;

    protected RecaptchaSettings(Parcel in) {
        // Any non-zero byte reads as true; writeToParcel only writes 0x01 or 0x00.
        useSafetyNet = in.readByte() != 0x00;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (useSafetyNet ? 0x01 : 0x00));
    }

    @Override
    public int describeContents() {
        return 0;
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

    public boolean isUseSafetyNet() {
        return useSafetyNet;
    }
}
