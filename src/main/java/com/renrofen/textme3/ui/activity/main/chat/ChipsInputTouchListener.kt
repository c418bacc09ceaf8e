/*
 * Hides the keyboard on every touch and returns false, leaving the event unconsumed for the view's
 * own handling.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.view.MotionEvent
import android.view.View

class ChipsInputTouchListener(val focusRunnable: ChipsFocusRunnable) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        focusRunnable.modeChange.fragment.hideKeyboardOnTouch()
        return false
    }

}
