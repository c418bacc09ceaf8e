/*
 * After the HTTP call completes, loads the attachment's local preview image, picks a color swatch
 * from it with Palette, and stores the swatch's background, body and title colors in both the
 * metadata map and the LinkRenderedEvent. The map is then written as JSON onto the attachment. The
 * attachment is tied to the message and saved, and the event is posted on the app bus as a
 * success. A failed call, a missing bitmap or no swatch posts nothing.
 */
package com.renrofen.textme3.data.repository.attachment

import android.content.Context
import androidx.palette.graphics.Palette
import com.google.gson.Gson
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.events.LinkRenderedEvent
import com.renrofen.textme3.util.bitmap.BitmapLoader
import java.io.IOException
import java.util.HashMap

class OpenGraphCallback(private val attachment: Attachment, private val context: Context?, private val metadata: HashMap<String, String>, private val event: LinkRenderedEvent, private val message: Message?) : Callback {

    override fun onFailure(request: Request, e: IOException) {

    }

    override fun onResponse(response: Response) {
        // The body is closed unread; the colors come from the local preview file, not from this
        // response.
        response.body()?.close()

        val imageResponse = attachment.getLocalPreviewPath(context)
        val imageResource = BitmapLoader.loadFromPathScaled(imageResponse, 84, 84)

        val bitmap = imageResource.bitmap
        if (bitmap != null) {
            val palette = Palette.from(bitmap).generate()
            // Use the first swatch the palette could extract to color the link preview
            val swatch: Palette.Swatch? = palette.darkVibrantSwatch ?: palette.darkMutedSwatch ?: palette.lightMutedSwatch ?: palette.lightVibrantSwatch
            // With no swatch, the attachment is not saved and no event is posted, so listeners get
            // nothing for this link.
            if (swatch == null) {
                return
            }

            // Colors are stored as decimal strings of the packed ARGB int; opaque black, for
            // example, becomes -16777216.
            metadata["backgroundColor"] = swatch.rgb.toString()
            event.backgroundColor = swatch.rgb

            metadata["bodyColor"] = swatch.bodyTextColor.toString()
            event.bodyColor = swatch.bodyTextColor

            metadata["titleColor"] = swatch.titleTextColor.toString()
            event.titleColor = swatch.titleTextColor

            val gson = Gson()
            val json = gson.toJson(metadata)
            // The whole map, including entries the caller put there, replaces any metadata the
            // attachment had.
            attachment.metadata = json
            attachment.messageId = message?.id
            // If getShared returns null, the save is skipped without error, but the event below is
            // still posted as a success.
            Database.getShared(context)?.attachmentDao?.insertOrReplace(attachment)

            if (message != null) {
                message.resetAttachments()
            }

            event.setSuccess(true)
            TextMe.getBus().post(event)
        }
    }
}
