/*
 * Generates a color palette from a bitmap synchronously and posts it through generatedPalette.
 */
package com.renrofen.textme3.ui.activity.main.chat2

import android.graphics.Bitmap
import androidx.palette.graphics.Palette

private suspend fun ChatViewModel2.createPalette(pictureBitmap: Bitmap) {
    val palette = Palette.from(pictureBitmap).generate()
    generatedPalette.postValue(palette)
}
