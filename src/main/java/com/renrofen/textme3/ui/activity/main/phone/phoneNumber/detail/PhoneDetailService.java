/*
 * Store product row built from a billing SkuDetails and an optional color code, with view type 3.
 * The price, subtitle and product id getters read fields of the sku and return null when the sku
 * is null. getColorSet builds a ColorSet from the code, or falls back to the default when no code
 * was given.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail;

import com.anjlab.android.iab.v3.SkuDetails;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.util.billing.StoreUtils;

public class PhoneDetailService extends ListItem {

    private final SkuDetails sku;
    private final String colorCode;

    public PhoneDetailService(SkuDetails sku, String colorCode) {
        super(3);
        this.sku = sku;
        this.colorCode = colorCode;
    }

    @Override
    public String getTitle() {
        return StoreUtils.getSkuTitle(sku);
    }

    @Override
    public String getPriceText() {
        if (sku == null) return null;
        return sku.description;
    }

    @Override
    public String getSubtitle() {

        if (sku == null) return null;

        return sku.priceText;
    }

    @Override
    public String getProductId() {
        if (sku == null) return null;
        return sku.productId;
    }

    @Override
    public ColorSet getColorSet() {
        // Only a null code selects the default. A fresh ColorSet is built on every call, so
        // repeated calls never return the same instance.
        if (colorCode != null) {
            return new ColorSet(colorCode);
        }

        return ColorSet.getDefault();
    }

    @Override
    public String toString() {
        return "PhoneDetailService{" +
                "sku=" + sku +
                ", colorCode='" + colorCode + '\'' +
                '}';
    }
}
