/*
 * Picks one colour swatch from a bitmap with the AndroidX Palette library.
 */
package com.renrofen.textme3.util;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

public class PaletteUtils {

    /**
     * generate() runs synchronously on the calling thread. Swatches are tried in the order
     * vibrant, muted, dark vibrant, dominant. The result is null if the palette yields none of
     * them.
     */
    public static Palette.Swatch extractSwatch(Bitmap bitmap) {
        Palette p = Palette.from(bitmap).generate();

        Palette.Swatch swatch = null;

        // Use the first swatch that is available, in order of preference.
        Palette.Swatch viewBG = p.getVibrantSwatch();
        if (viewBG == null) {
            viewBG = p.getMutedSwatch();
        }
        if (viewBG == null) {
            viewBG = p.getDarkVibrantSwatch();
        }
        if (viewBG == null) {
            viewBG = p.getDominantSwatch();
        }
        swatch = viewBG;
        return swatch;
    }
}
