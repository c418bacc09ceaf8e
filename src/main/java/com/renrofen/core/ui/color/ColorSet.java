package com.renrofen.core.ui.color;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.color.ColorMD;

/**
 * Parcelable holder of one color code; every color int is recomputed from the code through
 * ColorMD and the app's resources on each call, never cached.
 */
public class ColorSet implements Parcelable {
    /**
     * The color code this set is built from
     */
    private String colorCode;

    public static ColorSet ofEmpty() {
        return new ColorSet("");
    }

    /**
     * Reads the single string that writeToParcel writes; any field added later must be read and
     * written in the same order.
     */
    public ColorSet(Parcel t) {
        colorCode = t.readString();
    }

    public ColorSet(String code) {
        this.colorCode = code;
    }

    /**
     * Get the color int associated to the color code
     */
    public int getColorInt() {
        return ColorMD.getPrimaryColorId(TextMe.getAppContext(), colorCode);
    }

    public String getColorCode() {
        return colorCode;
    }

    public int getColorAlt() {
        return ColorMD.getAccentColorId(TextMe.getAppContext(), colorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getColorShade() {
        return ColorMD.getPrimaryDarkColorId(TextMe.getAppContext(), colorCode);
    }

    @Override
    public String toString() {
        return "ColorSet{" +
                "mColorCode='" + colorCode + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colorCode);
    }

    public static final Parcelable.Creator<ColorSet> CREATOR = new Parcelable.Creator<ColorSet>() {

        @Override
        public ColorSet createFromParcel(Parcel source) {
            return new ColorSet(source);
        }

        @Override
        public ColorSet[] newArray(int size) {
            return new ColorSet[size];
        }
    };
}
