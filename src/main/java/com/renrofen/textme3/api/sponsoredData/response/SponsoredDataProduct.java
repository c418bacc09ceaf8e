/*
 * Gson model of a carrier data bundle that can also be parcelled. Its helpers format values for
 * display. reward is read as megabytes and shown in GB when it is a multiple of 1024. tmPrice is
 * shown only when positive. color becomes an Android color int, and hashCode depends only on
 * productId.
 */
package com.renrofen.textme3.api.sponsoredData.response;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Object the represents a Sponsored Data Product
 */
public class SponsoredDataProduct implements Parcelable {

    /**
     * Price and reward start at 0, so a JSON reply without them yields no price text and a "0 GB"
     * label.
     */
    @Expose
    @SerializedName("tm_price")
    int tmPrice = 0;

    @Expose
    @SerializedName("reward")
    int reward = 0;

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("carrier")
    String carrier;

    @Expose
    @SerializedName("product_id")
    String productId;

    @Expose
    @SerializedName("color")
    String color;

    @Expose
    @SerializedName("tc_url")
    String tcUrl;

    public static final Creator<SponsoredDataProduct> CREATOR = new Creator<SponsoredDataProduct>() {
        @Override
        public SponsoredDataProduct createFromParcel(Parcel source) {
            return new SponsoredDataProduct(source);
        }

        @Override
        public SponsoredDataProduct[] newArray(int size) {
            return new SponsoredDataProduct[size];
        }
    };

    public SponsoredDataProduct(Parcel source) {
        // The reads follow writeToParcel order: reward, name, tmPrice, productId, carrier, color,
        // tcUrl.
        this.reward = source.readInt();
        this.name = source.readString();
        this.tmPrice = source.readInt();
        this.productId = source.readString();
        this.carrier = source.readString();
        this.color = source.readString();
        this.tcUrl = source.readString();
    }

    public String getPriceText() {
        // A zero or negative price returns null rather than "0".
        if (this.tmPrice > 0) {
            return String.valueOf(tmPrice);
        }
        return null;
    }

    public int getTmPrice() {
        return tmPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getCarrier() {
        return carrier;
    }

    public int getColor() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. A missing
        // color falls back to dark gray.
        if (color != null)
            return Color.parseColor(color);
        return Color.DKGRAY;
    }

    public String getTcUrl() {
        return tcUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(reward);
        dest.writeString(name);
        dest.writeInt(tmPrice);
        dest.writeString(productId);
        dest.writeString(carrier);
        dest.writeString(color);
        dest.writeString(tcUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRewardUnit() {
        // Convert count
        if (reward % 1024 == 0) {
            return "GB";
        }

        return "MB";
    }

    public String getRewardAmount() {
        // Matches getRewardUnit: 2048 gives "2", 1500 gives "1500", and 0 gives "0" with unit
        // "GB".
        if (reward % 1024 == 0) {
            return String.valueOf(reward / 1024);
        }

        return String.valueOf(reward);
    }

    public String getRewardLabel() {
        return getRewardAmount() + " " + getRewardUnit();
    }

    @Override
    public int hashCode() {
        // Products without a productId all hash to 0.
        if (productId == null)
            return 0;
        return productId.hashCode();
    }
}
