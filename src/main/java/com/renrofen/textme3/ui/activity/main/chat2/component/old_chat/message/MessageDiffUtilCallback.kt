/*
 * Tells DiffUtil that two messages are the same row when their uuid matches, and that a row is
 * unchanged when six of its fields are equal.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message

import androidx.recyclerview.widget.DiffUtil
import com.renrofen.textme3.data.local.entity.Message

class MessageDiffUtilCallback  : DiffUtil.ItemCallback<Message>() {
    override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
        // A change in any Message field other than these six is not treated as a content change.
        // attachments is compared with list equality.
        return if (oldItem.id == newItem.id
                && oldItem.conversationId == newItem.conversationId
                && oldItem.body == newItem.body
                && oldItem.status == newItem.status
                && oldItem.date == newItem.date
                && oldItem.attachments == newItem.attachments
        ) true else false
    }

    override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
        return oldItem.uuid == newItem.uuid
    }
}
