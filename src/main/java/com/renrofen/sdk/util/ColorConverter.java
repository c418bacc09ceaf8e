/*
 * Turns a color code (a name of the app's color palette, as the server sends it) into the colors of
 * its set: the primary color, the darker secondary one and the accent. An unknown or empty code gives
 * the default set, as the palette does.
 */
package com.renrofen.sdk.util;

import androidx.core.content.ContextCompat;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.color.ColorMD;

public final class ColorConverter {

    private ColorConverter() {
    }

    public static int getPrimaryColor(String colorCode) {
        return ContextCompat.getColor(TextMeUp.getAppContext(), ColorMD.getPrimaryColorId(colorCode));
    }

    public static int getSecondaryColor(String colorCode) {
        return ContextCompat.getColor(TextMeUp.getAppContext(), ColorMD.getPrimaryDarkColorId(colorCode));
    }

    public static int getAccentColor(String colorCode) {
        return ContextCompat.getColor(TextMeUp.getAppContext(), ColorMD.getAccentColorId(colorCode));
    }
}
