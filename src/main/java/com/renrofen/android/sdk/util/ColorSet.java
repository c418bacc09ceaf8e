/*
 * Parcelable holder for one color code. It resolves its primary, dark and accent resource ids
 * through ColorMD on every call, so a code with no match yields the default set's ids.
 */
package com.renrofen.android.sdk.util;

import android.os.Parcel;
import android.os.Parcelable;
import com.renrofen.textme3.data.local.entity.color.ColorMD;

public class ColorSet implements Parcelable {

    /**
     * The only state, and the only value written to a Parcel.
     */
    private String mColorCode;

    public ColorSet(String mColorCode) {
        this.mColorCode = mColorCode;
    }

    public String getColorCode() {
        return mColorCode;
    }

    public int getPrimaryColorId() {
        return ColorMD.getPrimaryColorId(mColorCode);
    }

    public int getPrimaryDarkColorId() {
        return ColorMD.getPrimaryDarkColorId(mColorCode);
    }

    public int getAccentColorId() {
        return ColorMD.getAccentColorId(mColorCode);
    }

    public static ColorSet getDefault() {
        return new ColorSet("");
    }

    /**
     * Unparceling reads back just the code string, so a copy resolves to the same ids as the
     * original.
     */
    public static final Parcelable.Creator<ColorSet> CREATOR = new Parcelable.Creator<ColorSet>() {
        @Override
        public ColorSet createFromParcel(Parcel in) {
            return new ColorSet(in);
        }

        @Override
        public ColorSet[] newArray(int size) {
            return new ColorSet[size];
        }
    };

    /**
     * Must read exactly what writeToParcel writes, in the same order; here that is a single
     * string.
     */
    public ColorSet(final Parcel in) {
        mColorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mColorCode);
    }

    @Override
    public String toString() {
        return "ColorSet{" +
                "mColorCode='" + mColorCode + '\'' +
                '}';
    }
}
