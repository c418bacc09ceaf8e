/*
 * Gson model of a reverse-number lookup reply: candidate numbers, two timeouts and a terms URL.
 * lookupNumber and lookupCountry have no JSON mapping; callers set them to record which query
 * produced the reply. All six fields round-trip through the parcel.
 */
package com.renrofen.textme3.api.phoneNumber.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parse the Phone Number result
 *
 */
public class GetReverseNumbersResponse implements Parcelable {

    @Expose
    @SerializedName("numbers")
    public List<String> numbers;

    @Expose
    @SerializedName("max_timeout")
    public int maxTimeout;

    @Expose
    @SerializedName("timeout")
    public int timeout;

    @Expose
    @SerializedName("tc_url")
    String tcUrl;

    /**
     * Set only through the setters below, and preserved across parcelling.
     */
    private String lookupCountry;
    private String lookupNumber;

    public static final Parcelable.Creator<GetReverseNumbersResponse> CREATOR
            = new Parcelable.Creator<GetReverseNumbersResponse>() {
        @Override
        public GetReverseNumbersResponse createFromParcel(Parcel in) {
            return new GetReverseNumbersResponse(in);
        }

        @Override
        public GetReverseNumbersResponse[] newArray(int size) {
            return new GetReverseNumbersResponse[size];
        }
    };

    protected GetReverseNumbersResponse(Parcel in) {
        // Pairs with writeStringList, so a null list comes back as null and a list keeps its
        // order.
        numbers = in.createStringArrayList();
        // timeout is written before maxTimeout, and the reads match that order.
        timeout = in.readInt();
        maxTimeout = in.readInt();
        tcUrl = in.readString();
        lookupNumber = in.readString();
        lookupCountry = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(numbers);
        dest.writeInt(timeout);
        dest.writeInt(maxTimeout);
        dest.writeString(tcUrl);
        dest.writeString(lookupNumber);
        dest.writeString(lookupCountry);
    }

    public String getTcUrl() {
        return tcUrl;
    }

    public void setLookupNumber(String number) {
        this.lookupNumber = number;
    }

    public void setLookupCountry(String country) {
        this.lookupCountry = country;
    }

    public String getLookupNumber() {
        return lookupNumber;
    }

    public String getLookupCountry() {
        return lookupCountry;
    }
}
