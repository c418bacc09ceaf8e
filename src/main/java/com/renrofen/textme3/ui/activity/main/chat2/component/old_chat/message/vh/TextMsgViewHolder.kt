/*
 * Binds a plain text chat message: it keeps the item binding and the view model and adds nothing
 * to BaseMessageViewHolder.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh

import com.renrofen.textme3.databinding.ChatMsgItemBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2

class TextMsgViewHolder (
    val binding : ChatMsgItemBinding,
    val vm : ChatViewModel2) :
    BaseMessageViewHolder(binding.root){
}
