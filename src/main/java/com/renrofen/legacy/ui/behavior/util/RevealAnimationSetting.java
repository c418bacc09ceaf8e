/*
 * Holds a reveal animation's center point and size as four immutable ints and makes them
 * Parcelable, so they can travel inside an Intent or Bundle and be rebuilt on the other side. The
 * Parcel constructor and writeToParcel must agree on field order, and CREATOR is the entry point
 * Android uses to turn a Parcel back into an instance.
 */
package com.renrofen.legacy.ui.behavior.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class RevealAnimationSetting implements Parcelable {

    private final int centerX;
    private final int centerY;
    private final int width;
    private final int height;

    /**
     * Reads the ints in exactly the order writeToParcel writes them (centerX, centerY, width,
     * height); reordering one method without the other silently swaps values on restore, for
     * example width and height.
     */
    protected RevealAnimationSetting(Parcel in) {
        centerX = in.readInt();
        centerY = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(centerX);
        dest.writeInt(centerY);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no special content flags are
        // reported.
        return 0;
    }

    /**
     * Android looks up this static field by name when unparceling, both for single objects and for
     * arrays of them.
     */
    public static final Creator<RevealAnimationSetting> CREATOR = new Creator<RevealAnimationSetting>() {
        @Override
        public RevealAnimationSetting createFromParcel(Parcel in) {
            return new RevealAnimationSetting(in);
        }

        @Override
        public RevealAnimationSetting[] newArray(int size) {
            return new RevealAnimationSetting[size];
        }
    };
    public RevealAnimationSetting(int centerX, int centerY, int width, int height) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.legacy.ui.behavior.util.RevealAnimationSetting: void <init>(int,int,int,int)");
        throw new RuntimeException("Shaking error: Missing method in com.renrofen.legacy.ui.behavior.util.RevealAnimationSetting: void <init>(int,int,int,int)");
    }

    public static RevealAnimationSetting with(int centerX, int centerY, int width, int height) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.legacy.ui.behavior.util.RevealAnimationSetting: com.renrofen.legacy.ui.behavior.util.RevealAnimationSetting with(int,int,int,int)");
        throw new RuntimeException("Shaking error: Missing method in com.renrofen.legacy.ui.behavior.util.RevealAnimationSetting: com.renrofen.legacy.ui.behavior.util.RevealAnimationSetting with(int,int,int,int)");
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
