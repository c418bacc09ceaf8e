/*
 * Renders a link preview for a chat message by inflating a URL card into the item's attachment
 * container. The holder registers itself on the app's Otto bus when it is constructed and
 * unregisters in release, so release must run before the holder is dropped or the bus keeps a
 * reference to it. loadRenderedLink(event, message) fills the card's description, domain text and
 * image, and the message text, only when the event belongs to the bound message. metadataFetched
 * builds a block of text from an attachment metadata response and shows it in the message view.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.squareup.otto.Subscribe
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.events.LinkRenderedEvent
import com.renrofen.textme3.data.remote.retrofit.attachment.response.AttachmentMetadataResponse
import com.renrofen.textme3.databinding.ChatItemUrlBinding
import com.renrofen.textme3.databinding.ChatMsgItemBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.bumptech.glide.load.DataSource
import timber.log.Timber

class URLMsgViewHolder (
    val binding : ChatMsgItemBinding,
    val vm : ChatViewModel2) :
    BaseMessageViewHolder(binding.root){

    /**
     * Inflated with attachToRoot false, then added in init to chatItemAttachmentContainer rather
     * than to the root itself.
     */
    val urlBinding = ChatItemUrlBinding.inflate(LayoutInflater.from(binding.root.context),
            binding.root,
            false
        )

    data class FancyLink(
        val url : String,
        val imagePath : String,
        val description : String
    )

    init {
        // Registering is what makes the @Subscribe methods receive bus events; release undoes it.
        TextMe.Companion.getBus().register(this)
        binding.chatItemAttachmentContainer.addView(urlBinding.root)
        super.constrainMsgToAttachment()
    }

    @Subscribe
    fun loadRenderedLink(event : LinkRenderedEvent?) {
    }

    private fun setFancyDescription(title : String?, desc : String?){

        // The title is preferred. It falls back to desc when the title is null, blank, or starts
        // with either of two prefixes compared without regard to case. If desc is also null or
        // blank, a fixed sentence is used. Example: title null and desc "Free calls" shows "Free
        // calls".
        var description = title
        if (description == null || description.isBlank() || description.startsWith("twitter", true) || description.startsWith("textme", true)){
            if (desc != null && desc.isNotBlank()){
                description = desc
            } else{
                description = "No description available for this link."
            }
        }

        urlBinding.chatUrlDescription.text = description
    }

    private fun setFancyImage(imageUrl : String?){
        imageUrl?.let {
            // With a null URL nothing is requested, and the image view keeps whatever it showed
            // before.
            Glide.with(urlBinding.chatUrlFancyImage)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(imageUrl)
                .centerCrop()
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning true marks the failure as handled, so Glide's own error
                        // handling is skipped and the link icon set here stays.
                        urlBinding.chatUrlFancyImage.setImageResource(R.drawable.ic_baseline_link_24)
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide set the bitmap into the view itself.
                        return false
                    }

                })
                .into(urlBinding.chatUrlFancyImage)
        }
    }

    private fun setFancyUrl(url : String?){
        // A null or blank URL is replaced by a fixed default domain text.
        if (url == null || url.isBlank()){
            urlBinding.chatUrlDomain.text = "https://google.com"
        } else {
            urlBinding.chatUrlDomain.text = url
        }
    }

    fun loadFancyLink(fancyLink: FancyLink){
    }

    fun loadRenderedLink(event:LinkRenderedEvent?, message : Message?){

        // Matching is by id through safe calls. When the event and the message are both null, both
        // ids are null and still match.
        if (event?.message?.id == message?.id){
            setFancyDescription(event?.title, event?.description)
            setFancyUrl(event?.url)
            setFancyImage(event?.imageUrl)
            setText(event?.siteName)
        }
    }

    @Subscribe
    fun metadataFetched(response: AttachmentMetadataResponse) {
        // Builds up to five lines: the name, the address, then each of the first three body lines
        // that is non-empty and contains no "http". Example: name "Cafe", address null, and a body
        // of "Meet here" followed by a line containing "http" gives "Cafe\nMeet here".
        var message = ""

        if (response.name != null) {
            message += "" + response.name
        }

        if (response.address != null) {
            // A newline is added only when a name was already written, so an address on its own
            // starts the text.
            if (message.isNotEmpty())
                message += "\n"
            message += response.address
        }

        // Anything thrown while reading or splitting the body is logged, and the name and address
        // gathered so far are still shown.
        try {

            val messageParts = response.message.body.split("\n").toTypedArray()
            if (messageParts.isNotEmpty() && messageParts[0].isNotEmpty() && !messageParts[0].contains("http")) {
                // Body lines are always preceded by a newline, so with no name or address the text
                // begins with a line break.
                message += "\n"
                message = message + messageParts[0]
            }

            if (messageParts.size > 1 && messageParts[1].isNotEmpty() && !messageParts[1].contains("http")) {
                message += "\n"
                message = message + messageParts[1]
            }

            if (messageParts.size > 2 && messageParts[2].isNotEmpty() && !messageParts[2].contains("http")) {
                message += "\n"
                message = message + messageParts[2]
            }

        } catch (e: Exception) {
            Timber.e(e)
        }


        // The message view is shown only when something was collected. Otherwise its visibility is
        // left as it was.
        if (message.isNotEmpty()) {

            messageView.visibility = View.VISIBLE
            messageView.text = message

        }

    }
    
    /**
     * Unregisters from the bus after the base release, which stops events reaching a holder that
     * is no longer bound.
     */
    override fun release(){
        super.release()
        TextMe.Companion.getBus().unregister(this)
    }
}
