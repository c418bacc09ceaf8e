/*
 * Shows a location attachment as text plus a map image. renderLink is the entry point: with no
 * metadata it asks the repository for a remote lookup, and otherwise it builds a response from
 * local metadata and passes it straight to onResponse. onResponse checks that the response belongs
 * to the bound message and builds display text. It stores name, address and coordinates as JSON on
 * the first attachment when that has no metadata yet, and then requests the map image download.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh

import android.app.Application

import android.content.Context
import android.view.LayoutInflater
import com.google.gson.Gson
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.events.AttachmentDownloadedEvent
import com.renrofen.textme3.data.remote.retrofit.attachment.response.AttachmentMetadataResponse
import com.renrofen.textme3.databinding.ChatItemImageBinding
import com.renrofen.textme3.databinding.ChatMsgItemBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import timber.log.Timber

class LocationMsgViewHolder(val binding: ChatMsgItemBinding, val vm: ChatViewModel2) :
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
     * We got a response for metadata request
     */
    fun onResponse(
        context: Context?,
        response: AttachmentMetadataResponse?,
        message: Message?
    ) {
        response?.let { res ->
            if (res.message.id == message?.id) {
                // Example: name "Cafe", address "1 Main St" and body "Turn left" followed by a
                // line containing http give the text "Cafe\n1 Main St\nTurn left".
                var text = ""
                res.name?.let {
                    text += it
                }
                res.address?.let {
                    // The newline is added only between parts, so an address with no name has no
                    // leading newline.
                    if (text.isNotEmpty()) {
                        text += "\n"
                    }
                    text += res.address
                }

                // get directions line if any
                try {
                    val body = res.message.body
                    val lines: List<String> = body.split("\n")
                    // split always returns at least one element, so lines[0] exists even for an
                    // empty body. Any exception here is logged, and the text built so far is kept.
                    val firstLine = lines[0]
                    // Lines that are empty or contain "http" are skipped, and at most the first
                    // three body lines are checked. Each kept line gets a newline before it, even
                    // when the text is still empty.
                    if (firstLine.isNotEmpty() && !firstLine.contains("http")) {
                        text += "\n"
                        text += lines[0]
                    }

                    if (lines.size > 1) {
                        val secondLine = lines[1]
                        if (secondLine.isNotEmpty() && !secondLine.contains("http")) {
                            text += "\n"
                            text += secondLine
                        }
                    }

                    if (lines.size > 2) {
                        val thirdLine =
                            lines[2]
                        if (thirdLine.isNotEmpty() && !thirdLine.contains("http")) {
                            text += "\n"
                            text += thirdLine
                        }
                    }
                } catch (e: Exception) {
                    Timber.d("error extracting message body: " + e.message)
                }
                // When the text is empty, the message's current text is left unchanged.
                if (text.isNotEmpty()) {
                    setText(text)
                }


                // Only the first attachment is read and written.
                val metadata = message?.attachments?.get(0)?.metadata
                // check if metadata already set
                if (metadata == null) {
                    val metaDataMap = HashMap<String, String>()
                    metaDataMap["long"] = res.longitude
                    metaDataMap["lat"] = res.latitude
                    metaDataMap["address"] = res.address
                    metaDataMap["name"] = res.name
                    // Gson serialises the map as a JSON object with the keys long, lat, address
                    // and name.
                    val json = Gson().toJson(metaDataMap)
                    message?.attachments?.get(0)?.metadata = json
                }

                // download image
                vm.attachmentRepository.downloadLocationImage(
                    vm.getApplication<Application>(),
                    message?.attachments?.get(0)
                )

            }
        }
    }


    /**
     * Handles location type attachments
     */
    fun renderLink(
        context: Context?,
        message: Message?,
        attachment: Attachment?
    ) {

        attachment?.let { att ->
            if (!att.isLocation()) {
                // Attachments that are not locations return without doing any work.
                return
            }

            // if we have metadata, we download map image
            if (att.metadata == null || att.metadata?.isBlank() == true) {
                vm.attachmentRepository.getRemoteLocationLink(context, message)
            } else {
                vm.attachmentRepository.getLocalLocationLink(message, attachment)
                    .let { response ->
                        onResponse(context, response, message)
                    }
            }


        }
    }

    /**
     * The body is empty, so download events have no effect in this holder.
     */
    fun attachmentLoaded(event: AttachmentDownloadedEvent) {
    }

}
