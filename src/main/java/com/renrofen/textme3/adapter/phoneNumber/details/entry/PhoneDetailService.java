/*
 * In-app purchase row of type ENTRY_TYPE_IN_APP that wraps a SkuDetails and an optional color
 * code. Each getter reads one SkuDetails field and returns null when no sku was given. The title
 * is the exception: it is built by StoreFragment.getCleanTitle.
 */
package com.renrofen.textme3.adapter.phoneNumber.details.entry;

import android.support.annotation.Nullable;

import com.anjlab.android.iab.v3.SkuDetails;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.textme3.store.StoreFragment;

public class PhoneDetailService extends PhoneDetail {
    private final String colorCode;
    private final SkuDetails sku;

    public PhoneDetailService(SkuDetails sku, String colorCode) {
        super(ENTRY_TYPE_IN_APP);
        this.sku = sku;
        this.colorCode = colorCode;
    }

    @Nullable
    public String getTitle() {
        // The sku is passed on without a null check here, unlike the other getters.
        return StoreFragment.getCleanTitle(sku);
    }

    @Nullable
    public String getDescription() {
        return sku == null ? null : sku.description;
    }

    @Nullable
    public String getPrice() {
        return sku == null ? null : sku.priceText;
    }

    @Nullable
    public String getProductId() {
        return sku == null ? null : sku.productId;
    }

    /**
     * Builds a new ColorSet on every call, or returns null when no color code was supplied, so
     * callers must handle null.
     */
    public ColorSet getColorSet() {
        return colorCode != null ? new ColorSet(colorCode) : null;
    }

    @Override
    public String toString() {
        return "PhoneDetailService{" +
                "sku=" + sku +
                ", colorCode='" + colorCode + '\'' +
                '}';
    }
}
