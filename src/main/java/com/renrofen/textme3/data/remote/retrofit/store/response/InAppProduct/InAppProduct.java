/*
 * Holds one store product as Gson reads it from the server response, and carries it between
 * Android components as a Parcelable. The SKU is not part of the JSON. It is set through setSku
 * and then drives most derived answers: the credit amount, the tile colour, renewability, the
 * duration in months and the equality rules. The type field adds the "credit" and "plan" checks,
 * and subscription state comes from asking the billing manager whether this product is purchased.
 * The constructor reads fields back in exactly the sequence writeToParcel emits them, so the two
 * must change together.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.data.remote.retrofit.store.response.section.ProductInfoResponse;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Store product. Every field but type goes through a Parcel; type is null after unparceling.
 */
public class InAppProduct implements Parcelable {

    /**
     * getColorName picks from this list by SKU hash, so changing its length or order changes the
     * colour every existing SKU maps to.
     */
    public static final String[] COLOR_NAMES = {"PINK", "PURPLE", "DEEP_PURPLE", "LIGHT_BLUE", "CYAN", "TEAL", "GREEN", "LIGHT_GREEN", "LIME", "YELLOW", "AMBER", "ORANGE"};


    @Expose
    @SerializedName("type")
    String type;

    @Expose
    @SerializedName("data_reward")
    DataReward dataReward = null;

    @Expose
    @SerializedName("info")
    InAppProductInfo info = null;

    @Expose
    @SerializedName("product_info")
    ProductInfoResponse productInfo = null;

    @Expose
    @SerializedName("duration")
    int duration;

    @Expose
    @SerializedName("image_url")
    String imageUrl;

    /**
     * When batch is null, writeToParcel writes a 0 flag and no string, so the reader leaves this
     * initialiser in place and the product comes back as "unnamed_products".
     */
    @Expose
    @SerializedName("batch")
    String batch = "unnamed_products";

    @Expose
    @SerializedName("product_template")
    String productTemplate;

    @Expose
    @SerializedName("alias")
    String alias;

    @Expose
    @SerializedName("price")
    String price;

    /**
     * Not read from JSON, so setSku must give it a value first. Most SKU-based methods call
     * methods on it with no null check, so it must be non-null when they run.
     */
    String sku= "";

    public String getType() {
        return type;
    }

    public InAppProduct(Parcel in) {
        sku = in.readString();
        duration = in.readInt();
        // A flag byte comes before dataReward and batch; every read must match the order used in
        // writeToParcel.
        if (in.readByte() == 0x01) {
            dataReward = in.readParcelable(DataReward.class.getClassLoader());
        }
        if (in.readByte() == 0x01) {
            batch = in.readString();
        }
        imageUrl = in.readString();
        productTemplate = in.readString();
        alias = in.readString();
        price = in.readString();
        // info and productInfo are not Parcelable; they travel as the JSON Gson reads them from.
        Gson gson = new Gson();
        info = gson.fromJson(in.readString(), InAppProductInfo.class);
        productInfo = gson.fromJson(in.readString(), ProductInfoResponse.class);
    }

    public String getBatch() {
        return batch;
    }

    public String getProductTemplate() { return productTemplate; }

    public static final Creator<InAppProduct> CREATOR = new Creator<InAppProduct>() {
        @Override
        public InAppProduct createFromParcel(Parcel in) {
            return new InAppProduct(in);
        }

        @Override
        public InAppProduct[] newArray(int size) {
            return new InAppProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sku);
        dest.writeInt(duration);
        dest.writeByte((byte) (dataReward != null ? 0x01 : 0x00));
        if (dataReward != null) {
            dest.writeParcelable(dataReward, 0);
        }
        dest.writeByte((byte) (batch == null ? 0x00 : 0x01));
        if (batch != null) {
            dest.writeString(batch);
        }
        dest.writeString(imageUrl);
        dest.writeString(productTemplate);
        dest.writeString(alias);
        dest.writeString(price);
        Gson gson = new Gson();
        // Gson writes a null info or productInfo as the text "null", which fromJson reads back as
        // null, so these two fields need no flag byte.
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

    public String getCredits() {
        // Returns null for any product that is not a credit, unlike getCreditAmount, which parses
        // the SKU whatever the type.
        return isCredit() ? getCreditAmount() : null;
    }

    public String getCreditAmount() {
        // The SKU must end in a dot, an optional multiplier ending in "x", and digits. For
        // example, "pack.credits.2x500" gives group 2 = "2" and group 3 = "500", so the result is
        // "1000". "pack.credits.500" has no multiplier and gives "500".
        String regex = "[a-z0-9\\.]+\\.(([0-9]*)x)?([0-9]+)$";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(sku);
        if (matcher.matches()) {
            int speedCount = 1;
            if (matcher.group(2) != null) {
                // An empty multiplier, as in "pack.credits.x500", makes parseInt fail on "", and
                // the method then returns "0".
                try {
                    speedCount = Integer.parseInt(matcher.group(2));
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            }
            return String.valueOf(speedCount * Integer.parseInt(matcher.group(3)));
        }
        return "0";
    }

    public String getColorName() {
        // The same SKU always maps to the same colour. For example, SKU "a" hashes to 97, and 97 %
        // 12 = 1, which gives "PURPLE".
        int hashCode = sku.hashCode();
        return COLOR_NAMES[Math.abs(hashCode) % COLOR_NAMES.length];
    }

    public ColorSet getColorSet() {
        return new ColorSet(getColorName());
    }

    public boolean isRenewable() {
        return isPlan() || sku.contains("renewable.");
    }

    /**
     * With renewableOnly set, a non-renewable product returns -1 before any parsing.
     * getDurationText and getDurationResId pass false, so they read a duration from any SKU.
     */
    private int parseDurationMonths(boolean renewableOnly) {
        // Duration in months, read from the last segment of the SKU


        if (renewableOnly && !isRenewable()) {
            return -1;
        }

        // Only the prefix of the last dot-separated segment counts, so "app.renewable.3m_promo"
        // gives 3. "12m" does not start with "1m", so it reaches the 12-month branch.
        String[] parts = this.sku.split("\\.");
        if (parts != null && parts.length > 0) {
            String last = parts[parts.length -1];
            if (last.startsWith("1m")) {
                return 1;
            } else if (last.startsWith("3m")) {
                return 3;
            } else if (last.startsWith("1y") || last.startsWith("12m")) {
                return 12;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * @return the duration in months, or -1 if not renewable or unknown
     */
    public int getDurationMonths() {
        return parseDurationMonths(true);
    }

    public boolean canPurchase(Activity activity) {
        boolean isAllowed = BillingManager.getInstance().isPurchased(this);

        return isAllowed;
    }


    /** The short name other screens and deep links use for this product. */
    public String getAlias() {
        return alias;
    }

    /** The price the server lists for this product. */
    public String getPrice() {
        return price;
    }

    /** A renewable product is bought as a store subscription. */
    public boolean isSubscription() {
        return isRenewable();
    }

    /** Bought once (consumable or not), not renewed. */
    public boolean isOneTime() {
        return !isSubscription();
    }

    /** A subscription that the server lists among the user's purchases. */
    public boolean isActiveSubscription() {
        return isSubscription() && BillingManager.getInstance().isPurchased(this);
    }

    public boolean isPhoneNumberChange() {
        // Unlike the other SKU checks, this one tolerates a null SKU. It matches only a SKU ending
        // exactly in ".phonenumber.change", case-sensitively.
        return (sku != null && sku.endsWith(".phonenumber.change"));
    }

    @Override
    public String toString() {
        return "\n----- InAppProduct { type : " + type + "\n" +
                "Expiry = " + duration + "\n" +
                "ImageUrl = " + imageUrl + "\n" +
                "Sku = " + sku + " } -----\n";
    }

    public boolean hasDataReward() {
        return (dataReward != null);
    }

    public DataReward getDataReward() {
        return dataReward;
    }

    /**
     * @return a text for the duration of the subscription
     */
    public String getDurationText() {

        int months = parseDurationMonths(false);

        // 12 months yields "1" because getDurationResId pairs 12 with the year unit, so the two
        // together read as one year. 1 and 3 pair with the month unit.
        switch(months) {
            case 1: {
                return "1";
            }
            case 3: {
                return "3";
            }
            case 12: {
                return "1";
            }
            default:
                return null;
        }

    }

    /**
     * @return the string resource for the duration unit of the subscription, or -1
     */
    public int getDurationResId() {

        int months = parseDurationMonths(false);

        // Keep this in step with getDurationText. Both call parseDurationMonths(false), so a SKU
        // with no known suffix gives null text there and -1 here.
        switch(months) {
            case 1:
            case 3: {
                return R.string.month;
            }
            case 12: {
                return R.string.year;
            }
        default:
            return -1;
            }

    }


    public InAppProductInfo getInfo() {
        return info;
    }

    public ProductInfoResponse getProductInfo() {
        return productInfo;
    }



    @Override
    public boolean equals(Object o) {
        // Throws ClassCastException for a non-InAppProduct argument. Equal SKUs, ignoring case,
        // count as equal only for renewable SKUs; otherwise this is identity. hashCode matches.
        InAppProduct other = (InAppProduct) o;

        if (other != null && other.sku.equalsIgnoreCase(sku)) {
            if (sku.contains("renewable.")) {
                return true;
            }
        }

        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Only renewable SKUs hash by value, so SKUs that equals treats as equal hash alike. Other
        // products keep the identity hash, matching the identity equality in equals.
        if (sku != null && sku.toLowerCase(Locale.ROOT).contains("renewable.")) {
            int h = 0;
            for (int i = 0; i < sku.length(); i++) {
                // Each char is folded through upper and then lower case, so SKUs that differ only
                // in letter case, such as "RENEWABLE.1M" and "renewable.1m", get the same 31-based
                // hash.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(sku.charAt(i)));
            }
            return h;
        }
        return super.hashCode();
    }
}
