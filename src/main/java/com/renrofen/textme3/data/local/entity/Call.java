/*
 * Holds one call's id, duration and direction string, checks the direction by comparing that
 * string with the four constants, and moves through a Parcel by writing and reading its three
 * fields in one fixed order.
 */
package com.renrofen.textme3.data.local.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity mapped to table "CALL": the call a message stands for, with its direction ("in", "out",
 * "missed" or "voicemail") and its duration in seconds.
 */
public class Call implements Parcelable {

    public static final String TYPE_IN = "in";
    public static final String TYPE_OUT = "out";
    public static final String TYPE_MISSED = "missed";
    public static final String TYPE_VOICEMAIL = "voicemail";

    private Long id;
    private Integer duration;
    private String type;

    public Call() {
    }

    public Call(Long id) {
        this.id = id;
    }

    public Call(Long id, Integer duration, String type) {
        this.id = id;
        this.duration = duration;
        this.type = type;
    }

    /**
     * Reads id, duration, then type, the same order writeToParcel writes them; readValue returns
     * null for a field written as null, so a missing id or duration stays null.
     */
    protected Call(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        duration = (Integer) in.readValue(Integer.class.getClassLoader());
        type = in.readString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * equals is called on the constant, so a null or unknown type makes all four checks return
     * false instead of throwing.
     */
    public boolean isInbound() {
        return TYPE_IN.equals(type);
    }

    public boolean isOutbound() {
        return TYPE_OUT.equals(type);
    }

    public boolean isMissed() {
        return TYPE_MISSED.equals(type);
    }

    public boolean isVoicemail() {
        return TYPE_VOICEMAIL.equals(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used rather than writeLong or writeInt so that null boxed fields survive
        // the round trip.
        dest.writeValue(id);
        dest.writeValue(duration);
        dest.writeString(type);
    }

    public static final Creator<Call> CREATOR = new Creator<Call>() {
        @Override
        public Call createFromParcel(Parcel in) {
            return new Call(in);
        }

        @Override
        public Call[] newArray(int size) {
            return new Call[size];
        }
    };
}
