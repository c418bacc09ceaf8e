/*
 * Wraps the list of welcome screens that Gson reads from the "screens" key. The no-arg constructor
 * starts with an empty ArrayList, so the list is non-null unless Gson sets it otherwise. Equality
 * and hashing delegate to the list. When placed in a Parcel, it writes a count followed by a
 * marker and the screen data for each element, and WelcomeSettingsCreator reads that same format
 * back.
 */
package com.renrofen.textme3.data.remote.retrofit.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * List of welcome screens
 */
public final class WelcomeSettings implements Parcelable {
    public static final Parcelable.Creator<WelcomeSettings> CREATOR = new WelcomeSettingsCreator();
    @Expose
    @SerializedName("screens")
    private List<WelcomeScreen> screens;
    
    public WelcomeSettings(List<WelcomeScreen> screens) {
        // The list is checked for null (Intrinsics) before it is stored.
        Intrinsics.checkNotNullParameter(screens, "screens");
        this.screens = screens;
    }
    
    /**
     * Mask bit 1 replaces the list argument with a new empty ArrayList, so this(null, 1, null)
     * gives an empty list.
     */
    public WelcomeSettings(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? (List) new ArrayList() : list);
    }
    
    public final List<WelcomeScreen> getScreens() {
        return this.screens;
    }
    
    public WelcomeSettings() {
        this(null, 1, null);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof WelcomeSettings) {
                WelcomeSettings welcomeSettings = (WelcomeSettings) o;
                if (Intrinsics.areEqual(this.screens, welcomeSettings.screens)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        List<WelcomeScreen> screens = this.screens;
        // An equal list gives an equal hash, and a null list gives 0.
        return screens != null ? screens.hashCode() : 0;
    }
    
    @Override
    public String toString() {
        return "WelcomeSettings(screens=" + this.screens + ")";
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        List<WelcomeScreen> screens = this.screens;
        // The count comes first so the reader can size its list; screens must be non-null here.
        // For example, [a, null] becomes 2, 1, a's three strings, 0.
        parcel.writeInt(screens.size());
        for (WelcomeScreen welcomeScreen : screens) {
            if (welcomeScreen != null) {
                parcel.writeInt(1);
                welcomeScreen.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
        }
    }
    
    public static final class WelcomeSettingsCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }
        
        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
        
        public final WelcomeSettings readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Consumes one marker for each counted element, whether the element is null or not;
            // for example, a count of 0 yields an empty list.
            int count = parcel.readInt();
            ArrayList<WelcomeScreen> screens = new ArrayList<>(count);
            while (count != 0) {
                // a non-zero marker precedes each non-null screen
                screens.add(parcel.readInt() != 0 ? WelcomeScreen.CREATOR.createFromParcel(parcel) : null);
                count--;
            }
            // The list can contain null entries when a marker read was 0.
            return new WelcomeSettings(screens);
        }
        
        public final WelcomeSettings[] createArray(int size) {
            return new WelcomeSettings[size];
        }
    }
}
