/*
 * Readies the recipient chips after a mode change. Touches on the keyboard toggle now hide the
 * keyboard. The chips are reset unless the single selected chip matches the localized "all" string
 * in both title and subtitle. The chips input then takes focus.
 */
package com.renrofen.textme3.ui.activity.main.chat

import com.renrofen.freetone.R

class ChipsFocusRunnable(val modeChange: ModeChangeRunnable) : Runnable {
    override fun run() {
        modeChange.fragment.binding.toggleKeyboard.setOnTouchListener(ChipsInputTouchListener(this@ChipsFocusRunnable))

        var defaultSelected = false

        if (modeChange.fragment.binding.chipsInput.selectedChipList != null && modeChange.fragment.binding.chipsInput.selectedChipList.size == 1) {
            // Check if its the default conversation
            if (modeChange.fragment.binding.chipsInput.selectedChipList.get(0).title.equals(modeChange.fragment.context?.getString(R.string.all)) &&
                    modeChange.fragment.binding.chipsInput.selectedChipList.get(0).subtitle.equals(modeChange.fragment.context?.getString(R.string.all))) {
                defaultSelected = true
            }

        }

        // Reset chips if Default is not selected
        if (!defaultSelected) {
            modeChange.fragment.resetChips()
        }

        modeChange.fragment.binding.chipsInput.requestFocus()
    }
}
