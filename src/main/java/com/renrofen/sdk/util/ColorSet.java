package com.renrofen.sdk.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <code>ColorSet</code> describe a set of color used within an app
 */
public class ColorSet implements Parcelable {

    /**
     * Color code from which the colors of this set are derived
     */
    private String colorCode;

    /**
     * The color code is passed unchanged to ColorConverter for each derived color.
     */
    public ColorSet(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Get the primary color associated to this color set
     *
     * @return int
     */
    public int getPrimaryColor() {
        return ColorConverter.getPrimaryColor(colorCode);
    }

    /**
     * Get the sub-primary color associated to this color set
     *
     * @return int
     */
    public int getSecondaryColor() {
        return ColorConverter.getSecondaryColor(colorCode);
    }

    /**
     * Get the accent color associated to this colorset
     *
     * @return int
     */
    public int getAccentColor() {
        return ColorConverter.getAccentColor(colorCode);
    }

    /**
     * Create an empty set of color useful for default
     */
    public static ColorSet createEmpty() {
        return new ColorSet("");
    }

    /**
     * Must read exactly what writeToParcel writes, which is the color code alone.
     */
    public ColorSet(Parcel in) {
        colorCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colorCode);
    }

    @SuppressWarnings("unused")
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

    @Override
    public String toString() {
        return "ColorSet{" +
                "mColorCode='" + colorCode + '\'' +
                '}';
    }
}
