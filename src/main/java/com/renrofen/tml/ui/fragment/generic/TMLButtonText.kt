package com.renrofen.tml.ui.fragment.generic

import android.util.TypedValue
import android.widget.Button
import com.renrofen.tml.data.local.model.text.TMLTextResponse

/** Shows a TML text on a button: its words, colour, size (sp, in pixels) and font. */
fun Button.setButtonText(response: TMLTextResponse) {
    text = response.getText(context)
    setTextColor(response.getTextColor(context))
    setTextSize(TypedValue.COMPLEX_UNIT_PX, response.getTextSize(context))
    response.getTypeFace(context)?.let { typeface = it }
}
