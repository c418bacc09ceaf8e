/*
 * A styled store text that also names a product, by ID or by template, and carries a corner
 * radius. It replaces the inherited padding with a fixed value and converts the radius from dp to
 * pixels, falling back to a default when the JSON gives none.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.util.dimen.DimensionUtils;

public class StoreValueResponse extends StoreTextResponse {

    @Expose
    @SerializedName("radius")
    int radius = 0;

    @Expose
    @SerializedName("product_id")
    String productId;

    @Expose
    @SerializedName("product_template")
    String productTemplate;

    public int getRadius() {
        // A radius of 0, which is also the value when the key is missing, falls back to 2 dp, so a
        // zero radius never reaches the conversion.
        if (radius == 0)
            return (DimensionUtils.dpToPx(2));
        return (DimensionUtils.dpToPx(radius));
    }

    public String getProductTemplate() {
        return productTemplate;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public int getPaddingPx() {
        // Always 4 dp: this override ignores the inherited padding value read from the JSON.
        return (DimensionUtils.dpToPx(4));
    }

    @Override
    public String toString() {
        return "StoreValueResponse{" +
                "radius=" + radius +
                ", productId='" + productId + '\'' +
                ", text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", maxLine=" + maxLine +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", style=" + style +
                ", textSize=" + textSize +
                ", fontFamily=" + fontFamily +
                ", marginStart=" + marginStart +
                '}';
    }

}
