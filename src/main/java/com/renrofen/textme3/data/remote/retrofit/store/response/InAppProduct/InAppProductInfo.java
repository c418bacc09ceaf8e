/*
 * Describes the text and colours a product screen shows, as Gson reads them from the product's
 * info JSON: a title, subtitle, description, item rows with deep links, and two colour sets.
 * Palette and Colors turn colour strings into ARGB ints on each call, giving 0 for a missing
 * value. replacePrice is the only mutator; it fills the price into the description once the price
 * is known.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct;

import android.graphics.Color;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InAppProductInfo {

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("subtitle")
    String subtitle;

    @Expose
    @SerializedName("description")
    String description;

    /**
     * Each row has a title and gives its deep link either through the flat deeplink_action and
     * deeplink_label keys or through the nested deeplink_v2 object.
     */
    @Expose
    @SerializedName("items")
    ArrayList<ProductItem> items;

    @Expose
    @SerializedName("palette")
    Palette palette;

    @Expose
    @SerializedName("colors")
    Colors colors;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<ProductItem> getItems() {
        return items;
    }

    public Palette getPalette() {
        return palette;
    }

    /**
     * The product screen's colours (header, call-to-action and subscribed price); null when the
     * JSON sends none, and the screen then keeps its default colours.
     */
    public Colors getColors() {
        return colors;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Replaces every "<PRICE>" placeholder. For example, "Only <PRICE>/month" with "4.99" becomes
     * "Only 4.99/month". The placeholder is gone after the first call, so later calls change
     * nothing, and a null description stays null.
     */
    public void replacePrice(CharSequence priceText) {
        if (this.description == null) {
            return;
        }

        this.description = description.replace("<PRICE>", priceText);
    }

    /**
     * ProductItem, Palette and Colors are inner (non-static) classes, so each instance belongs to
     * an enclosing InAppProductInfo.
     */
    public class ProductItem {

        @Expose
        @SerializedName("title")
        String title;

        @Expose
        @SerializedName("deeplink_action")
        String deeplinkAction;

        @Expose
        @SerializedName("deeplink_label")
        String deeplinkLabel;

        public String getTitle() {
            return title;
        }

        public String getDeeplinkAction() {
            return deeplinkAction;
        }

        public String getDeeplinkLabel() {
            return deeplinkLabel;
        }

        @Expose
        @SerializedName("deeplink_v2")
        Deeplink deeplinkV2;

        /**
         * alwaysVisible is a primitive, so it is false when the JSON has no always_visible key.
         */
        public class Deeplink {
            @Expose
            @SerializedName("action")
            String action;
            @Expose
            @SerializedName("label")
            String label;
            @Expose
            @SerializedName("always_visible")
            boolean alwaysVisible;
        }
    }

    /**
     * Each getter parses its string with Color.parseColor. That call accepts forms such as
     * "#RRGGBB" and "#AARRGGBB" and throws IllegalArgumentException on text it cannot parse.
     */
    public class Palette {
        @Expose
        @SerializedName("vibrant")
        String vibrant;

        @Expose
        @SerializedName("light")
        String light;

        @Expose
        @SerializedName("dark")
        String dark;

        @Expose
        @SerializedName("light_muted")
        String lightMuted;

        @Expose
        @SerializedName("dark_muted")
        String darkMuted;

        public int getVibrantColor() {
            return (parseColor(vibrant));
        }

        public int getLightColor() {
            return parseColor(light);
        }

        public int getDarkColor() {
            return parseColor(dark);
        }

        public int getLightMutedColor() {
            return parseColor(lightMuted);
        }

        public int getDarkMutedColor() {
            return parseColor(darkMuted);
        }

        private int parseColor (String color) {
            // A missing value gives 0, which as an ARGB int is fully transparent black.
            return color != null ? Color.parseColor(color) : 0;
        }

    }

    public class Colors {
        @Expose
        @SerializedName("header_background")
        String headerBackground;

        @Expose
        @SerializedName("cta_text")
        String ctaText;

        @Expose
        @SerializedName("cta_background")
        String ctaBackground;

        @Expose
        @SerializedName("subscribed_text")
        String subscribedText;

        @Expose
        @SerializedName("subscribed_background")
        String subscribedBackground;

        public int getHeaderBackgroundColor() {
            return parseColor(headerBackground);
        }

        public int getCtaTextColor() {
            return parseColor(ctaText);
        }

        public int getCtaBackgroundColor() {
            return parseColor(ctaBackground);
        }

        public int getSubscribedTextColor() {
            return parseColor(subscribedText);
        }

        public int getSubscribedBackgroundColor() {
            return parseColor(subscribedBackground);
        }

        /**
         * A missing color gives 0, as in Palette.
         */
        private int parseColor(String color) {
            return color != null ? Color.parseColor(color) : 0;
        }
    }

}
