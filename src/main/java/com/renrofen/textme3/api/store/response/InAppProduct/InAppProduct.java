/*
 * Gson model of a store product whose behavior is mostly derived from its sku string. The sku is
 * set after parsing through setSku. The helpers parse the sku's last segment for a quantity ("100"
 * or "3x100") or a plan length ("1m", "3m", "1y"/"12m"), and pick a display color from the sku
 * hash. Parcelling writes sku, duration, optional dataReward and batch, imageUrl and
 * productTemplate, then info and productInfo as JSON strings; type is not written. Renewable skus
 * are equal and hash the same regardless of letter case.
 */
package com.renrofen.textme3.api.store.response.InAppProduct;

import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.DataReward;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.textme3.R;
import com.renrofen.textme3.billing.BillingManager;
import com.renrofen.textme3.store.billing.model.ProductDetails;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InAppProduct implements Parcelable {

    @Expose
    @SerializedName("data_reward")
    DataReward dataReward = null;

    @Expose
    @SerializedName("type")
    String type;

    @Expose
    @SerializedName("info")
    ProductInfo info = null;

    @Expose
    @SerializedName("product_info")
    ProductDetails productInfo = null;

    @Expose
    @SerializedName("duration")
    int duration;

    @Expose
    @SerializedName("image_url")
    String imageUrl;

    @Expose
    @SerializedName("batch")
    String batch = "unnamed_products";

    @Expose
    @SerializedName("product_template")
    String productTemplate;

    /**
     * Starts empty so the sku parsing helpers work before setSku.
     * ChoosePhoneNumberResponse.getInAppProducts fills it from the map key.
     */
    String sku = "";

    /**
     * getColorName indexes these 12 names by the sku hash, so the same sku always gets the same
     * color.
     */
    public static final String[] COLORS = new String[]{
            "PINK",
            "PURPLE",
            "DEEP_PURPLE",
            "LIGHT_BLUE",
            "CYAN",
            "TEAL",
            "GREEN",
            "LIGHT_GREEN",
            "LIME",
            "YELLOW",
            "AMBER",
            "ORANGE"
    };


    public static final Creator<InAppProduct> CREATOR = new Creator<InAppProduct>() {
        @Override
        public InAppProduct createFromParcel(Parcel source) {
            return new InAppProduct(source);
        }

        @Override
        public InAppProduct[] newArray(int size) {
            return new InAppProduct[size];
        }
    };

    public String getType() {
        return type;
    }


    public InAppProduct(Parcel in) {
        sku = in.readString();
        duration = in.readInt();
        // Each flag byte tells whether a dataReward or batch value follows. When the batch flag is
        // 0, batch keeps its initializer value.
        if (in.readByte() == 1) {
            dataReward = in.readParcelable(DataReward.class.getClassLoader());
        }
        if (in.readByte() == 1) {
            batch = in.readString();
        }
        imageUrl = in.readString();
        productTemplate = in.readString();
        // info and productInfo are not Parcelable; they travel as the JSON Gson reads them from.
        Gson gson = new Gson();
        info = gson.fromJson(in.readString(), ProductInfo.class);
        productInfo = gson.fromJson(in.readString(), ProductDetails.class);
    }

    public String getBatch() {
        return batch;
    }


    public String getProductTemplate() {
        return productTemplate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sku);
        dest.writeInt(duration);
        dest.writeByte((byte) (dataReward != null ? 1 : 0));
        if (dataReward != null) {
            dest.writeParcelable(dataReward, 0);
        }
        // A null batch writes flag 0, so the reader keeps the default "unnamed_products" rather
        // than null.
        dest.writeByte((byte) (batch == null ? 0 : 1));
        if (batch != null) {
            dest.writeString(batch);
        }
        dest.writeString(imageUrl);
        dest.writeString(productTemplate);
        Gson gson = new Gson();
        // Gson writes a null object as the string "null", which fromJson reads back as null.
        dest.writeString(gson.toJson(info));
        dest.writeString(gson.toJson(productInfo));
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public boolean isCredit() {
        return "credit".equalsIgnoreCase(type);
    }

    public String getSku() {
        return sku;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public boolean isPlan() {
        return "plan".equalsIgnoreCase(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreditCount() {

        if (isCredit()) {
            return getQuantity();
        }

        return null;
    }

    public String getQuantity() {

        // Parse digits ==> marketplace.sms.[100,3x100]

        Pattern pattern = Pattern.compile("[a-z0-9\\.]+\\.(([0-9]*)x)?([0-9]+)$", Pattern.CASE_INSENSITIVE); // case insensitive to catch first letters.
        // matches() must consume the whole sku. "marketplace.sms.100" yields 1 * 100 = "100", and
        // "marketplace.sms.3x100" yields 3 * 100 = "300". A sku that does not match, or "x100"
        // with an empty multiplier that fails parsing, returns "0".
        Matcher matcher = pattern.matcher(sku);
        int multiplier = 1;
        int count = 1;
        if (matcher.matches()) {

            if (matcher.group(2) != null) {
                try {
                    multiplier = Integer.parseInt(matcher.group(2));
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            }

            count = Integer.parseInt(matcher.group(3));

            return String.valueOf(multiplier * count);
        }

        return "0";
    }

    public String getColorName() {
        // Same sku gives the same index; for example, hash -25 gives abs 25 % 12 = 1, which is
        // "PURPLE".
        int digit = sku.hashCode();
        return COLORS[Math.abs(digit) % COLORS.length];
    }

    public ColorSet getColorSet() {
        return new ColorSet(getColorName());
    }

    public boolean isRenewable() {
        // A plan type counts as renewable even when its sku lacks the "renewable." marker.
        return isPlan() || sku.contains("renewable.");
    }

    /**
     * With cleanCheck set, non-renewable products return -1. Only the last dot segment is
     * inspected: "x.renewable.3m" gives 3, and "x.renewable.1y" or "....12m" gives 12.
     */
    private int parseMonths(boolean cleanCheck) {

        if (cleanCheck && !isRenewable()) {
            return -1;
        }

        String[] parts = sku.split("\\.");
        if (parts != null && parts.length > 0) {
            String lastPart = parts[parts.length - 1];
            if (lastPart.startsWith("1m")) {
                return 1;
            } else if (lastPart.startsWith("3m")) {
                return 3;
            } else if (lastPart.startsWith("1y") || lastPart.startsWith("12m")) {
                return 12;
            }
        }

        return -1;
    }

    public int getMonths() {
        return parseMonths(true);
    }

    public boolean isPurchasable(Activity activity) {
        // Delegates the decision to the BillingManager singleton for this activity.
        return BillingManager.getInstance(activity).canPurchase(this);
    }

    public boolean isPhoneNumberChange() {
        return sku != null && sku.endsWith(".phonenumber.change");
    }

    @Override
    public String toString() {
        return "\n----- InAppProduct { type : " + type + "\n" +
                "Expiry = " + duration + "\n" +
                "ImageUrl = " + imageUrl + "\n" +
                "Sku = " + sku + " } -----\n";
    }

    public boolean hasDataReward() {
        return dataReward != null;
    }

    public DataReward getDataReward() {
        return dataReward;
    }

    public String getMonthsText() {
        // This skips the renewable check. A yearly plan gives "1", to be paired with R.string.year
        // from getDurationStringRes, as in "1 year".
        switch (parseMonths(false)) {
            case 1:
                return "1";
            case 3:
                return "3";
            case 12:
                return "1";
            default:
                break;
        }
        return null;
    }

    public int getDurationStringRes() {
        // Returns -1 when the sku carries no recognised length, so callers must check before
        // resolving the resource.
        switch (parseMonths(false)) {
            case 1:
            case 3:
                return R.string.month;
            case 12:
                return R.string.year;
            default:
                break;
        }

        return -1;
    }

    public ProductInfo getInfo() {
        return info;
    }

    public ProductDetails getProductInfo() {
        return productInfo;
    }

    @Override
    public boolean equals(Object o) {
        InAppProduct product = (InAppProduct) o;
        // Renewable skus compare case-insensitively. Any other product equals only itself, through
        // Object.equals.
        if (product != null && product.sku.equalsIgnoreCase(sku) && sku.contains("renewable.")) {
            return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folding each character to lower case makes skus that differ only in case hash alike,
        // matching the case-insensitive equals for renewable skus. For example, "A" and "a" both
        // contribute 'a' = 97.
        if (sku != null && sku.toLowerCase(Locale.ROOT).contains("renewable.")) {
            int h = 0;
            for (int i = 0; i < sku.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(sku.charAt(i)));
            }
            return h;
        }
        return super.hashCode();
    }


}
