/*
 * Gson model of one sponsored data product, also Parcelable so it can be passed between Android
 * components. It turns the raw reward into display text in GB or MB, and turns the hex color
 * string into a color int. Its hash is based only on productId.
 */
package com.renrofen.textme3.data.remote.retrofit.sponsoredData.response;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SponsoredDataProduct implements Parcelable {

    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("product_id")
    @Expose
    String productId;

    @SerializedName("carrier")
    @Expose
    String carrier;

    @SerializedName("reward")
    @Expose
    int reward = 0;

    @SerializedName("tm_price")
    @Expose
    int tmPrice = 0;

    @SerializedName("color")
    @Expose
    String color;

    @SerializedName("tc_url")
    @Expose
    String tcUrl; // Terms and Condition URL

    /**
     * Returns null instead of "0" when tm_price is missing or not positive, so callers can test
     * for no price.
     */
    public String getTmPriceString() {
        if (tmPrice > 0) {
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

    /**
     * Falls back to dark gray when no color is sent; Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public int getColorValue() {
        if (color == null) {
            return Color.DKGRAY;
        } else {
            return Color.parseColor(color);
        }
    }

    public String getTcUrl() {
        return tcUrl;
    }

    /**
     * Parcelable
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor field by field, or
     * values land in the wrong fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(reward);
        dest.writeString(name);
        dest.writeInt(tmPrice);
        dest.writeString(productId);
        dest.writeString(carrier);
        dest.writeString(color);
        dest.writeString(tcUrl);
    }
    public static final Parcelable.Creator<SponsoredDataProduct> CREATOR = new Parcelable.Creator<SponsoredDataProduct>() {
        public SponsoredDataProduct createFromParcel(Parcel in) {
            return new SponsoredDataProduct(in);
        }

        public SponsoredDataProduct[] newArray(int size) {
            return new SponsoredDataProduct[size];
        }
    };

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    public SponsoredDataProduct(Parcel in) {
        this.reward = in.readInt();
        this.name = in.readString();
        this.tmPrice = in.readInt();
        this.productId = in.readString();
        this.carrier = in.readString();
        this.color = in.readString();
        this.tcUrl = in.readString();
    }

    public String getUnit() {
        // Whole multiples of 1024 MB are shown in GB
        if (reward % 1024 == 0) {
            return "GB";
        }
        return "MB";
    }

    /**
     * This uses the same test as getUnit, so 2048 gives "2" to go with "GB", and 1500 gives "1500"
     * to go with "MB"; a reward of 0 also passes the test and shows as "0 GB".
     */
    public String getAmountText () {
        if (reward % 1024 == 0) {
            return String.valueOf(reward / 1024);
        } else {
            return String.valueOf(reward);
        }
    }

    public String getDisplayAmount() {
        return getAmountText() + " " + getUnit();
    }


    /**
     * A null productId hashes to 0, and products with the same productId get the same hash.
     */
    @Override
    public int hashCode() {
        if (productId == null) {
            return 0;
        } else {
            return productId.hashCode();
        }
    }

}
