/*
 * Tells DiffUtil how two lists of TMLLayoutResponse differ. Entries are the same item when their
 * identifiers match, and they are unchanged when equals reports them equal.
 */
package com.renrofen.tml.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse

class TMLDiffCallback(
    private val oldData: List<TMLLayoutResponse>,
    private val newData: List<TMLLayoutResponse>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldData.size

    override fun getNewListSize() = newData.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // Positions outside either list count as different items instead of throwing.
        return if (oldItemPosition < oldListSize && newItemPosition < newListSize) {
            oldData[oldItemPosition].identifier == newData[newItemPosition].identifier
        } else false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData[oldItemPosition] == newData[newItemPosition]
    }

}
