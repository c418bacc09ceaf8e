/*
 * Reverse-number lookup reply. Gson fills the list of numbers, the timeout, the max timeout and
 * the terms URL, while the label and number the lookup was made for are set afterwards through
 * setters. All six values pass through the Parcelable pair, written and read in the same order.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetReverseNumbersResponse implements Parcelable {

    /**
     * Public and mutable. A missing key leaves it null, and a null list written with
     * writeStringList comes back as null from createStringArrayList.
     */
    @Expose
    @SerializedName("numbers")
    public List<String> numbers;

    /**
     * Like maxTimeout, it stays 0 when the key is absent from the JSON.
     */
    @Expose
    @SerializedName("timeout")
    public int timeout;

    @Expose
    @SerializedName("max_timeout")
    public int maxTimeout;

    @Expose
    @SerializedName("tc_url")
    String tcUrl;

    private String label;
    private String number;

    public String getTcUrl() {
        return tcUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLabel() {
        return label;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor: the string list, two ints, then three
     * strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(numbers);
        dest.writeInt(timeout);
        dest.writeInt(maxTimeout);
        dest.writeString(tcUrl);
        dest.writeString(label);
        dest.writeString(number);
    }

    /**
     * Reads in the write order; any mismatch would shift every later value into the wrong field.
     */
    protected GetReverseNumbersResponse(Parcel in) {
        numbers = in.createStringArrayList();
        timeout = in.readInt();
        maxTimeout = in.readInt();
        tcUrl = in.readString();
        label = in.readString();
        number = in.readString();
    }

    public static final Creator<GetReverseNumbersResponse> CREATOR = new Creator<GetReverseNumbersResponse>() {
        @Override
        public GetReverseNumbersResponse createFromParcel(Parcel in) {
            return new GetReverseNumbersResponse(in);
        }

        @Override
        public GetReverseNumbersResponse[] newArray(int size) {
            return new GetReverseNumbersResponse[size];
        }
    };
}
