/*
 * Gives the filter a constant posting delay that never depends on the typed sequence, even null.
 */
package com.renrofen.textme3.ui.activity.main.shared.dialpad

import com.renrofen.textme3.data.local.entity.filter.Filter

object DialpadFragmentSearchDelayer : Filter.Delayer {
    // Waits 500 ms before filtering
    override fun getPostingDelay(sequence: CharSequence?): Long {
        return 500
    }
}
