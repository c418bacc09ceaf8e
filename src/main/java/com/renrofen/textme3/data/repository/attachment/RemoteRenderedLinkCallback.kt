package com.renrofen.textme3.data.repository.attachment

import android.content.Context
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.events.LinkRenderedEvent
import java.io.IOException
import java.util.HashMap
import kotlin.jvm.internal.Ref

/**
 * Download callback of AttachmentRepository.getRemoteRenderedLink: the page's metadata is read
 * into the shared holder while the preview image downloads, so the map is taken when the image
 * has arrived; from there the work is OpenGraphCallback's (colours from the preview, attachment
 * saved with the metadata, event posted).
 */
class RemoteRenderedLinkCallback(
    private val attachment: Attachment,
    private val context: Context?,
    private val metadata: Ref.ObjectRef<HashMap<String, String?>>,
    private val event: LinkRenderedEvent,
    private val message: Message?
) : Callback {

    override fun onFailure(request: Request, e: IOException) {
        OpenGraphCallback(attachment, context, textMetadata(), event, message).onFailure(request, e)
    }

    override fun onResponse(response: Response) {
        OpenGraphCallback(attachment, context, textMetadata(), event, message).onResponse(response)
    }

    /**
     * The entries that hold a value (a property without content stores nothing).
     */
    private fun textMetadata(): HashMap<String, String> {
        val map = HashMap<String, String>()
        metadata.element.forEach { (key, value) -> if (value != null) map[key] = value }
        return map
    }
}
