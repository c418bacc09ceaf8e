package com.renrofen.textme3.data.repository.attachment

import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.events.AttachmentDownloadedEvent
import timber.log.Timber
import java.io.IOException

/**
 * Callback of AttachmentRepository.downloadLocationImage: once the map preview of a location
 * attachment is on disk (downloaded, or already there when called with a null response), the
 * attachment is announced as downloaded on the bus so the chat shows the preview; a failed
 * download is announced as failed.
 */
class LocationImageDownloadCallback(private val attachment: Attachment?) : Callback {

    override fun onFailure(request: Request?, e: IOException?) {
        Timber.d("Location preview download failure: $e")
        TextMe.getBus().post(AttachmentDownloadedEvent(attachment).markFailed())
    }

    @Throws(IOException::class)
    override fun onResponse(response: Response?) {
        TextMe.getBus().post(AttachmentDownloadedEvent(attachment))
    }
}
