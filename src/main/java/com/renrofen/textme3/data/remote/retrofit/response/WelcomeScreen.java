/*
 * Holds the image, title and subtitle of one welcome screen, filled by Gson from JSON or by the
 * three-argument constructor. The no-arg constructor goes through the mask constructor, so all
 * three fields start as "" and Gson overwrites only the keys it finds. Equality and hashing use
 * all three fields, treating null as an ordinary value. When placed in a Parcel, the three strings
 * are written and read back in a fixed order, and readString may return null for a field.
 */
package com.renrofen.textme3.data.remote.retrofit.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Welcome screen content
 */
public final class WelcomeScreen implements Parcelable {
    
    public static final Parcelable.Creator<WelcomeScreen> CREATOR = new WelcomeScreenCreator();
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("subtitle")
    private String subtitle;
    
    public WelcomeScreen(String image, String title, String subtitle) {
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }
    
    public final String getImage() {
        return image;
    }
    
    public final String getTitle() {
        return title;
    }
    
    /**
     * Each mask bit replaces one argument with "": bit 1 for image, 2 for title, 4 for subtitle;
     * for example, mask 5 keeps only title.
     */
    public WelcomeScreen(String image, String title, String subtitle, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : image, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : subtitle);
    }
    
    public final String getSubtitle() {
        return subtitle;
    }
    
    public WelcomeScreen() {
        // Mask 7 sets all three bits, giving "" for image, title and subtitle.
        this(null, null, null, 7, null);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof WelcomeScreen) {
                WelcomeScreen welcomeScreen = (WelcomeScreen) o;
                // Compares the three fields with Intrinsics.areEqual.
                if (Intrinsics.areEqual(this.image, welcomeScreen.image) && Intrinsics.areEqual(this.title, welcomeScreen.title) && Intrinsics.areEqual(this.subtitle, welcomeScreen.subtitle)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        String image = this.image;
        int i = 0;
        // Computes (h(image) * 31 + h(title)) * 31 + h(subtitle), where a null field counts as 0;
        // for example, all three null gives 0.
        int hashCode = (image != null ? image.hashCode() : 0) * 31;
        String title = this.title;
        int hashCode2 = (hashCode + (title != null ? title.hashCode() : 0)) * 31;
        String subtitle = this.subtitle;
        if (subtitle != null) {
            i = subtitle.hashCode();
        }
        return hashCode2 + i;
    }
    
    @Override
    public String toString() {
        return "WelcomeScreen(image=" + this.image + ", title=" + this.title + ", subtitle=" + this.subtitle + ")";
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Throws if parcel is null, before anything is written.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.image);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
    }
    
    public static final class WelcomeScreenCreator implements Creator {
        
        @Override
        public Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }
        
        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
        
        public final WelcomeScreen readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Arguments are evaluated left to right, so the strings are read in the order image,
            // title, subtitle, matching writeToParcel.
            return new WelcomeScreen(parcel.readString(), parcel.readString(), parcel.readString());
        }
        
        public final WelcomeScreen[] createArray(int size) {
            return new WelcomeScreen[size];
        }
    }
}
