/*
 * Translates a theme color code string into Android resource ids: a primary (500 shade), a dark
 * primary (700 shade), an accent, and a localized color name. Each lookup is a switch over the
 * code constants. Null or unrecognized codes fall back to the app's own color (TEXTME), so every
 * primary, dark or accent call yields some id. The Context overloads hand the chosen resource id to ContextCompat.getColor and return that instead.
 * allColors lists the codes in their offered order, and getPrimaryColorsIds builds a code-to-color
 * map for a subset of them.
 */
package com.renrofen.textme3.data.local.entity.color;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.renrofen.freetone.R;

import java.util.HashMap;

/**
 * Material colors helper
 *
 */
public class ColorMD {

    // Theme identifier
    public final static String COLOR_CODE_RED_500 = "RED";
    /**
     * The constant names carry a shade suffix, but the stored values are bare color words. Codes
     * held elsewhere, such as in a ColorSet, are matched on these values, so changing a value
     * sends those codes to the default set.
     */
    public final static String COLOR_CODE_PINK_500 = "PINK";
    public final static String COLOR_CODE_PURPLE_500 = "PURPLE";
    public final static String COLOR_CODE_DEEP_PURPLE_500 = "DEEP_PURPLE";
    public final static String COLOR_CODE_INDIGO_500 = "INDIGO";
    public final static String COLOR_CODE_BLUE_500 = "BLUE";
    public final static String COLOR_CODE_LIGHT_BLUE_500 = "LIGHT_BLUE";
    public final static String COLOR_CODE_CYAN_500 = "CYAN";
    public final static String COLOR_CODE_TEAL_500 = "TEAL";
    public final static String COLOR_CODE_GREEN_500 = "GREEN";
    public final static String COLOR_CODE_LIGHT_GREEN_500 = "LIGHT_GREEN";
    public final static String COLOR_CODE_LIME_500 = "LIME";
    public final static String COLOR_CODE_YELLOW_500 = "YELLOW";
    public final static String COLOR_CODE_AMBER_500 = "AMBER";
    public final static String COLOR_CODE_ORANGE_500 = "ORANGE";
    public final static String COLOR_CODE_DEEP_ORANGE_500 = "DEEP_ORANGE";
    public final static String COLOR_CODE_BROWN_500 = "BROWN";
    public final static String COLOR_CODE_GREY_500 = "GREY";
    public final static String COLOR_CODE_BLUE_GREY_500 = "BLUE_GREY";
    // Special case
    private final static String COLOR_CODE_TEXTME = "TEXTME";
    /**
     * The two special codes are private, so callers cannot name them directly. They still appear
     * in allColors and are handled by the primary, dark and accent switches.
     */
    private final static String COLOR_CODE_FREETONE = "FREETONE";

    /* ================ ALL COLOR CODES */
    public static final String[] allColors = {
            COLOR_CODE_GREY_500,
            COLOR_CODE_RED_500,
            COLOR_CODE_PINK_500,
            COLOR_CODE_PURPLE_500,
            COLOR_CODE_DEEP_PURPLE_500,
            COLOR_CODE_INDIGO_500,
            COLOR_CODE_BLUE_500,
            COLOR_CODE_LIGHT_BLUE_500,
            COLOR_CODE_CYAN_500,
            COLOR_CODE_TEAL_500,
            COLOR_CODE_GREEN_500,
            COLOR_CODE_LIGHT_GREEN_500,
            COLOR_CODE_LIME_500,
            COLOR_CODE_YELLOW_500,
            COLOR_CODE_AMBER_500,
            COLOR_CODE_ORANGE_500,
            COLOR_CODE_DEEP_ORANGE_500,
            COLOR_CODE_BROWN_500,
            COLOR_CODE_BLUE_GREY_500,
            COLOR_CODE_TEXTME,
            COLOR_CODE_FREETONE,
    };

    /**
     * Runs the same lookup as the String overload, then returns what ContextCompat.getColor gives for that
     * resource id and context, not the id itself.
     */
    public static int getPrimaryColorId(final Context context, final String mPrimaryColorCode) {
        return ContextCompat.getColor(context, getPrimaryColorId(mPrimaryColorCode));
    }

    /**
     * Picks the 500-shade resource for each standard code; for example, BLUE yields
     * R.color.blue_500. A String switch compares with equals, so matching is case-sensitive:
     * "blue" misses every case and falls to the default.
     */
    public static int getPrimaryColorId(final String mPrimaryColorCode) {
        // The guard is needed because a switch on a null String throws NullPointerException.
        if (mPrimaryColorCode != null) {
            switch (mPrimaryColorCode) {
                case COLOR_CODE_RED_500:
                    return R.color.red_500;
                case COLOR_CODE_PINK_500:
                    return R.color.pink_500;
                case COLOR_CODE_PURPLE_500:
                    return R.color.purple_500;
                case COLOR_CODE_DEEP_PURPLE_500:
                    return R.color.deep_purple_500;
                case COLOR_CODE_INDIGO_500:
                    return R.color.indigo_500;
                case COLOR_CODE_BLUE_500:
                    return R.color.blue_500;
                case COLOR_CODE_LIGHT_BLUE_500:
                    return R.color.light_blue_500;
                case COLOR_CODE_CYAN_500:
                    return R.color.cyan_500;
                case COLOR_CODE_TEAL_500:
                    return R.color.teal_500;
                case COLOR_CODE_GREEN_500:
                    return R.color.green_500;
                case COLOR_CODE_LIGHT_GREEN_500:
                    return R.color.light_green_500;
                case COLOR_CODE_LIME_500:
                    return R.color.lime_500;
                case COLOR_CODE_YELLOW_500:
                    return R.color.yellow_500;
                case COLOR_CODE_AMBER_500:
                    return R.color.amber_500;
                case COLOR_CODE_ORANGE_500:
                    return R.color.orange_500;
                case COLOR_CODE_DEEP_ORANGE_500:
                    return R.color.deep_orange_500;
                case COLOR_CODE_BROWN_500:
                    return R.color.brown_500;
                case COLOR_CODE_GREY_500:
                    return R.color.grey_500;
                case COLOR_CODE_BLUE_GREY_500:
                    return R.color.blue_grey_500;
                // The two special codes map to their own blue resources rather than a Material
                // shade.
                case COLOR_CODE_TEXTME:
                    return R.color.blue_textme;
                case COLOR_CODE_FREETONE:
                    return R.color.blue_freetone;
            }
        }
        // Reached for null and for any code with no case: the app's own color.
        return R.color.blue_textme;
    }

    /**
     * Dark-shade counterpart of the Context overload above, with the same ContextCompat.getColor step.
     */
    public static int getPrimaryDarkColorId(final Context context, final String mPrimaryColorCode) {
        return ContextCompat.getColor(context, getPrimaryDarkColorId(mPrimaryColorCode));
    }

    /**
     * Mirrors getPrimaryColorId case by case but returns the 700 shade; for example, RED gives
     * R.color.red_700. A new code must be added to this switch, the primary switch and the accent
     * switch. Otherwise it pairs its own primary with the default set's dark or accent color.
     */
    public static int getPrimaryDarkColorId(final String mPrimaryColorCode) {
        if (mPrimaryColorCode != null) {
            switch (mPrimaryColorCode) {
                case COLOR_CODE_RED_500:
                    return R.color.red_700;
                case COLOR_CODE_PINK_500:
                    return R.color.pink_700;
                case COLOR_CODE_PURPLE_500:
                    return R.color.purple_700;
                case COLOR_CODE_DEEP_PURPLE_500:
                    return R.color.deep_purple_700;
                case COLOR_CODE_INDIGO_500:
                    return R.color.indigo_700;
                case COLOR_CODE_BLUE_500:
                    return R.color.blue_700;
                case COLOR_CODE_LIGHT_BLUE_500:
                    return R.color.light_blue_700;
                case COLOR_CODE_CYAN_500:
                    return R.color.cyan_700;
                case COLOR_CODE_TEAL_500:
                    return R.color.teal_700;
                case COLOR_CODE_GREEN_500:
                    return R.color.green_700;
                case COLOR_CODE_LIGHT_GREEN_500:
                    return R.color.light_green_700;
                case COLOR_CODE_LIME_500:
                    return R.color.lime_700;
                case COLOR_CODE_YELLOW_500:
                    return R.color.yellow_700;
                case COLOR_CODE_AMBER_500:
                    return R.color.amber_700;
                case COLOR_CODE_ORANGE_500:
                    return R.color.orange_700;
                case COLOR_CODE_DEEP_ORANGE_500:
                    return R.color.deep_orange_700;
                case COLOR_CODE_BROWN_500:
                    return R.color.brown_700;
                case COLOR_CODE_GREY_500:
                    return R.color.grey_700;
                case COLOR_CODE_BLUE_GREY_500:
                    return R.color.blue_grey_700;
                case COLOR_CODE_TEXTME:
                    return R.color.blue_textme_dark;
                case COLOR_CODE_FREETONE:
                    return R.color.blue_freetone_dark;
            }
        }
        // Same fallback as above, this time the dark shade.
        return R.color.blue_textme_dark;
    }

    /**
     * Accent counterpart of the Context overloads, again returning ContextCompat.getColor's result for the
     * chosen id.
     */
    public static int getAccentColorId(final Context context, final String mPrimaryColorCode) {
        return ContextCompat.getColor(context, getAccentColorId(mPrimaryColorCode));
    }

    /**
     * Accents are a fixed pairing table, not derived from the primary, and several codes share one
     * accent. PINK, DEEP_PURPLE and BROWN all return R.color.teal_A700. RED, LIGHT_BLUE and GREY
     * return R.color.pink_A200. BLUE, GREEN and BLUE_GREY return R.color.red_A200.
     */
    public static int getAccentColorId(final String mPrimaryColorCode) {
        if (mPrimaryColorCode != null) {
            switch (mPrimaryColorCode) {
                case COLOR_CODE_RED_500:
                    return R.color.pink_A200;
                case COLOR_CODE_PINK_500:
                    return R.color.teal_A700;
                case COLOR_CODE_PURPLE_500:
                    return R.color.green_A700;
                case COLOR_CODE_DEEP_PURPLE_500:
                    return R.color.teal_A700;
                case COLOR_CODE_INDIGO_500:
                    return R.color.amber_A700;
                case COLOR_CODE_BLUE_500:
                    return R.color.red_A200;
                case COLOR_CODE_LIGHT_BLUE_500:
                    return R.color.pink_A200;
                case COLOR_CODE_CYAN_500:
                    return R.color.deep_orange_A200;
                case COLOR_CODE_TEAL_500:
                    return R.color.deep_orange_A200;
                case COLOR_CODE_GREEN_500:
                    return R.color.red_A200;
                case COLOR_CODE_LIGHT_GREEN_500:
                    // LIGHT_GREEN and LIME use 400-shade accents and ORANGE uses a 600 shade,
                    // while most other codes use an A-series value.
                    return R.color.pink_400;
                case COLOR_CODE_LIME_500:
                    return R.color.purple_400;
                case COLOR_CODE_YELLOW_500:
                    return R.color.deep_purple_A200;
                case COLOR_CODE_AMBER_500:
                    return R.color.indigo_A200;
                case COLOR_CODE_ORANGE_500:
                    return R.color.light_blue_600;
                case COLOR_CODE_DEEP_ORANGE_500:
                    return R.color.cyan_A700;
                case COLOR_CODE_BROWN_500:
                    return R.color.teal_A700;
                case COLOR_CODE_GREY_500:
                    return R.color.pink_A200;
                case COLOR_CODE_BLUE_GREY_500:
                    return R.color.red_A200;
                case COLOR_CODE_TEXTME:
                    return R.color.blue_textme_accent;
                case COLOR_CODE_FREETONE:
                    return R.color.blue_freetone_accent;
            }
        }
        // Fallback to the app's accent for null or unmatched codes.
        return R.color.blue_textme_accent;
    }

    /**
     * Builds a new map on each call, keyed by code, with each value taken from ContextCompat.getColor for the
     * 500 shade. It holds 17 entries: LIGHT_BLUE, YELLOW and the two special codes have none, so
     * get() on those keys returns null. HashMap keeps no order, so callers that need the display
     * order should walk allColors and look each code up here.
     */
    public static HashMap<String, Integer> getPrimaryColorsIds(final Context context) {
        HashMap<String, Integer> colors = new HashMap<String, Integer>();

        // Every put resolves its color right away, so the context must be able to load resources
        // when this method is called.
        colors.put(COLOR_CODE_RED_500, ContextCompat.getColor(context, R.color.red_500));
        colors.put(COLOR_CODE_PINK_500, ContextCompat.getColor(context, R.color.pink_500));
        colors.put(COLOR_CODE_PURPLE_500, ContextCompat.getColor(context, R.color.purple_500));
        colors.put(COLOR_CODE_DEEP_PURPLE_500, ContextCompat.getColor(context, R.color.deep_purple_500));
        colors.put(COLOR_CODE_INDIGO_500, ContextCompat.getColor(context, R.color.indigo_500));
        colors.put(COLOR_CODE_BLUE_500, ContextCompat.getColor(context, R.color.blue_500));
        colors.put(COLOR_CODE_CYAN_500, ContextCompat.getColor(context, R.color.cyan_500));
        colors.put(COLOR_CODE_TEAL_500, ContextCompat.getColor(context, R.color.teal_500));
        colors.put(COLOR_CODE_GREEN_500, ContextCompat.getColor(context, R.color.green_500));
        colors.put(COLOR_CODE_LIGHT_GREEN_500, ContextCompat.getColor(context, R.color.light_green_500));
        colors.put(COLOR_CODE_LIME_500, ContextCompat.getColor(context, R.color.lime_500));
        colors.put(COLOR_CODE_AMBER_500, ContextCompat.getColor(context, R.color.amber_500));
        colors.put(COLOR_CODE_ORANGE_500, ContextCompat.getColor(context, R.color.orange_500));
        colors.put(COLOR_CODE_DEEP_ORANGE_500, ContextCompat.getColor(context, R.color.deep_orange_500));
        colors.put(COLOR_CODE_BROWN_500, ContextCompat.getColor(context, R.color.brown_500));
        colors.put(COLOR_CODE_GREY_500, ContextCompat.getColor(context, R.color.grey_500));
        colors.put(COLOR_CODE_BLUE_GREY_500, ContextCompat.getColor(context, R.color.blue_grey_500));
        return colors;
    }

    /**
     * The same map; when {@code withAppColor} is set it also holds the app's own color under its
     * code, for conversations that are not tied to one of the user's phone numbers.
     */
    public static HashMap<String, Integer> getPrimaryColorsIds(final Context context, final boolean withAppColor) {
        HashMap<String, Integer> colors = getPrimaryColorsIds(context);
        if (withAppColor) {
            colors.put(COLOR_CODE_TEXTME, ContextCompat.getColor(context, R.color.blue_textme));
        }
        return colors;
    }

    /*
     * Mapping between color code and its name
     */
    public static int getColorNameResourceId(final String color) {
        // Only the 19 public codes have name resources. The two special codes, null and unknown
        // codes all reach the shared fallback name.
        if (color != null) {
            switch (color) {
                case COLOR_CODE_RED_500:
                    return R.string.red;
                case COLOR_CODE_PINK_500:
                    return R.string.pink;
                case COLOR_CODE_PURPLE_500:
                    return R.string.purple;
                case COLOR_CODE_DEEP_PURPLE_500:
                    return R.string.deep_purple;
                case COLOR_CODE_INDIGO_500:
                    return R.string.indigo;
                case COLOR_CODE_BLUE_500:
                    return R.string.blue;
                case COLOR_CODE_LIGHT_BLUE_500:
                    return R.string.light_blue;
                case COLOR_CODE_CYAN_500:
                    return R.string.cyan;
                case COLOR_CODE_TEAL_500:
                    return R.string.teal;
                case COLOR_CODE_GREEN_500:
                    return R.string.green;
                case COLOR_CODE_LIGHT_GREEN_500:
                    return R.string.light_green;
                case COLOR_CODE_LIME_500:
                    return R.string.lime;
                case COLOR_CODE_YELLOW_500:
                    return R.string.yellow;
                case COLOR_CODE_AMBER_500:
                    return R.string.amber;
                case COLOR_CODE_ORANGE_500:
                    return R.string.orange;
                case COLOR_CODE_DEEP_ORANGE_500:
                    return R.string.deep_orange;
                case COLOR_CODE_BROWN_500:
                    return R.string.brown;
                case COLOR_CODE_GREY_500:
                    return R.string.grey;
                case COLOR_CODE_BLUE_GREY_500:
                    return R.string.blue_grey;
            }
        }
        return R.string.textme_color_name;
    }
}
