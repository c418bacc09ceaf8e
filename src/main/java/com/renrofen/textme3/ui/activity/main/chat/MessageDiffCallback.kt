/*
 * Tells DiffUtil how two lists of Message differ: items match by id and contents by equality. The
 * constructor takes the new list first, then the old one.
 */
package com.renrofen.textme3.ui.activity.main.chat

import androidx.recyclerview.widget.DiffUtil
import com.renrofen.textme3.data.local.entity.Message
import logging.Logger

class MessageDiffCallback(val newList: List<Message>, val oldList: List<Message>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // If there are any case when this function would throw, we still don't want to crash
        try {

            if (oldList[oldItemPosition].id == newList[newItemPosition].id) {
                return true
            }

        } catch (npe: NullPointerException) {
            val message: String = "MessageDiffCallback: $npe"
            Logger.LOGGER.d(message)
            Logger.LOGGER.logException(npe)
            return false
        }
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Relies on Message's equals; a false here for items with the same id makes DiffUtil
        // report a change to that item.
        return (oldList[oldItemPosition] == newList[newItemPosition])
    }

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size

}
