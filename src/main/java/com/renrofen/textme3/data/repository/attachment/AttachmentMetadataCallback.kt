package com.renrofen.textme3.data.repository.attachment

import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.remote.retrofit.attachment.request.FetchAttachmentMetadataRequest
import com.renrofen.textme3.data.remote.retrofit.attachment.response.AttachmentMetadataResponse
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import timber.log.Timber

/**
 * Receives the metadata of an attachment hosted by the attachment service
 * (AttachmentRepository.fetchAttachmentMetadata). For a location the link text in the message
 * body becomes the place's name and address; the response, tagged with its message and
 * attachment, then goes to the request's bus.
 */
class AttachmentMetadataCallback(
    private val attachment: Attachment,
    private val message: Message?,
    private val request: FetchAttachmentMetadataRequest
) : Callback<AttachmentMetadataResponse> {

    override fun success(metadata: AttachmentMetadataResponse, response: Response?) {
        if (attachment.isLocation && message != null) {
            // Name, newline, address; the body is only rewritten when there is some text.
            var address = metadata.name ?: ""
            if (metadata.address != null) {
                address += "\n" + metadata.address
            }
            if (address.isNotEmpty()) {
                message.body = message.body?.replace(attachment.name, address)
                message.update()
            }
        }
        metadata.setMessage(message)
        metadata.setAttachment(attachment)
        request.responseBus?.post(metadata)
    }

    override fun failure(error: RetrofitError?) {
        // The message keeps its link text; nothing is posted.
        Timber.w("Attachment metadata request failed: ${error?.message}")
    }
}
