/*
 * Picks a preview bitmap for an attachment by its type string and posts it, possibly null, into
 * the LiveData the caller passes in. Images are decoded from the local preview path. Location
 * previews are decoded scaled to 180dp. Movies get a 120dp thumbnail, and sounds use a bundled
 * icon.
 */
package com.renrofen.textme3.ui.activity.main.chat2

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.R
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.util.dimen.DimensionUtils
import files.FileManager
import java.io.File
import video.VideoThumbnailUtils

fun ChatViewModel2.getBitmap(incomingAttachment: Attachment, imageBitmap: MutableLiveData<Bitmap?>) {

    val context = getApplication<Application>()

    // Any other type string yields null, and that null is still posted.
    val bitmap: Bitmap? = when (incomingAttachment.type) {
        "image" -> FileManager.decodeImage(incomingAttachment.getLocalPreviewPath(context)).bitmap
        "movie" -> VideoThumbnailUtils.createThumbnail(
            File(incomingAttachment.path),
            DimensionUtils.dpToPx(context.resources, 120f),
            DimensionUtils.dpToPx(context.resources, 120f),
            incomingAttachment.getLocalPreviewPath(context),
            Bitmap.CompressFormat.JPEG,
            75
        )
        "sound" -> BitmapFactory.decodeResource(context.resources, R.drawable.icon_sound_attached)
        "location" -> FileManager.decodeImageScaled(incomingAttachment.getLocalPreviewPath(context), DimensionUtils.dpToPx(context.resources, 180f), DimensionUtils.dpToPx(context.resources, 180f)).bitmap
        else -> null
    }

    // postValue lets this be called from a background thread.
    imageBitmap.postValue(bitmap)
}
