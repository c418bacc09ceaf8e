/*
 * Caches Typefaces loaded from asset font files under fixed string keys. All four fonts are loaded
 * together on the first lookup, and unknown keys fall back to Typeface.DEFAULT.
 */
package com.renrofen.android.sdk.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontUtil {

    public static final String FONT_ROBOTO_LIGHT = "Roboto-Light";
    public static final String FONT_COURIER_NEW_BOLD = "COURIER_NEW_BOLD";
    public static final String FONT_ROBOTO_MEDIUM = "Roboto-Medium";
    public static final String FONT_BEBASNEUE_BOOK = "BebasNeue-Book";
    /**
     * A static map shared by every caller and filled only by loadFonts.
     */
    private static Map<String, Typeface> fonts = new HashMap<>();

    public static Typeface getFont(Context context, String fontName) {
        // Loading runs only while the map is empty. A null context, or a failure on the first
        // font, leaves it empty, so the next call tries again. A failure after some fonts are
        // stored keeps those fonts, and later lookups of the others return DEFAULT.
        if (fonts.size() <= 0) {
            loadFonts(context);
        }
        return (fonts.containsKey(fontName)) ? fonts.get(fontName) : Typeface.DEFAULT;
    }

    private static void loadFonts(Context context) {
        if (context != null) {
            try {
                fonts.put(FONT_ROBOTO_LIGHT, Typeface.createFromAsset(context.getAssets(), "roboto_light.ttf"));
                fonts.put(FONT_COURIER_NEW_BOLD, Typeface.createFromAsset(context.getAssets(), "courier_new_bold.ttf"));
                fonts.put(FONT_ROBOTO_MEDIUM, Typeface.createFromAsset(context.getAssets(), "roboto_medium.ttf"));
                fonts.put(FONT_BEBASNEUE_BOOK, Typeface.createFromAsset(context.getAssets(), "bebasneuebook.ttf"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
