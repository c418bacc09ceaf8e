/*
 * Shows an image attachment in a chat row. The image layout is inflated once into the row's
 * attachment container, and loadImage hands a URI string to Glide, which shows a placeholder until
 * the image is ready.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh

import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.renrofen.push.R
import com.renrofen.textme3.databinding.ChatItemImageBinding
import com.renrofen.textme3.databinding.ChatMsgItemBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2

class ImageMsgViewHolder(val binding: ChatMsgItemBinding, val vm: ChatViewModel2) :
    BaseMessageViewHolder(binding.root) {

    val imageBinding = ChatItemImageBinding.inflate(
        LayoutInflater.from(binding.root.context),
        binding.root,
        false
    )

    init {
        binding.chatItemAttachmentContainer.addView(imageBinding.root)
        super.constrainMsgToAttachment()
    }

    /**
     * Loading into the same ImageView replaces any earlier Glide request, so rebinding a recycled
     * holder swaps the image.
     */
    fun loadImage(uri: String?) {
        Glide.with(imageBinding.chatImageView)
            .asDrawable()
            .load(uri)
            .placeholder(R.drawable.ic_baseline_image_24)
            .into(imageBinding.chatImageView)
    }

}
