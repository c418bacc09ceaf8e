package com.renrofen.tml.data.local.model.product

import android.graphics.Color

/** Reads a color written in hex ("#RRGGBB", "#AARRGGBB", "RRGGBB"); [isValidColor] tells whether it parsed. */
class ColorBuilder(val color: HexColor? = null) {

    val isValidColor: Boolean
        get() = color != null

    /** A builder holding [hex]'s color, or no color when [hex] is not a hex color. */
    fun setHexColor(hex: String?): ColorBuilder =
        ColorBuilder(hex?.trim()?.removePrefix("#")?.let {
            try {
                HexColor(Color.parseColor("#$it"))
            } catch (e: IllegalArgumentException) {
                null
            }
        })

    class HexColor(val intColor: Int)
}
