/*
 * Turns a video attachment into a local image path for display. It prefers a stored preview, then
 * a thumbnail generated from a locally stored video, and finally a preview downloaded from the
 * attachment's thumbnail endpoint. getVideoLiveData checks the type, then runs the local check and
 * either branch on an IO coroutine, posting the resulting path or an error to the LiveData it
 * returns.
 */
package com.renrofen.textme3.data.repository.attachment.video

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Downloader

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import logging.Logger

import resource.Resource

import com.renrofen.textme3.util.bitmap.BitmapHelperUtil

open class VideoRepository @Inject constructor() {

    /**
     * Check if the video or its preview already exists locally
     */
    private fun doesVideoExistLocally(context: Context, attachment: Attachment): Boolean {
        try {
            // True when either the preview or the full video file exists; an IOException while
            // resolving the paths is logged and counted as absent.
            return File(attachment.getLocalPreviewPath(context)).exists() || File(
                attachment.getLocalPath(context)
            ).exists()
        } catch (e: IOException) {
            Logger.LOGGER.e(e)
        }
        return false
    }

    /**
     * Return the local preview path, generating the preview from the local video if needed
     */
    private fun getLocalVideo(context: Context, attachment: Attachment): String? {
        return when {
            // The stored preview is returned first, so a thumbnail is generated only when none
            // exists.
            File(attachment.getLocalPreviewPath(context)).exists() -> {
                attachment.getLocalPreviewPath(context)
            }
            File(attachment.getLocalPath(context)).exists() -> {
                val success = BitmapHelperUtil.INSTANCE.saveThumbnailToFile(
                    context,
                    attachment.getLocalPath(context),
                    attachment.getLocalPreviewPath(context)
                )

                // If writing the thumbnail fails, the video's own path is returned instead of the
                // preview path.
                if (success) {
                    attachment.getLocalPreviewPath(context)
                } else {
                    attachment.getLocalPath(context)
                }
            }
            else -> null
        }
    }

    /**
     * Download the video preview from network
     */
    private fun getRemoteVideo(context: Context, attachment: Attachment, callback: Callback) {
        // The thumbnail is saved to the local preview path, the same path getLocalVideo checks
        // first, so later calls find it locally.
        Downloader.getShared().download(
            context,
            attachment.getThumbnailEndpoint(context),
            attachment.getLocalPreviewPath(context),
            true,
            callback
        )
    }

    fun getVideoLiveData(context: Context, attachment: Attachment): LiveData<Resource<String?>> {
        val data = MutableLiveData<Resource<String?>>()

        // Only attachments of type "movie" are handled; any other type gets an immediate error.
        if (attachment.type != "movie") {
            data.postValue(Resource.error(null, "Attachment: ${attachment.name}, is not an image"))
            return data
        }

        // File checks and thumbnail generation run on the IO dispatcher, and postValue is used
        // because results are set from that background thread or from the download callback.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            if (doesVideoExistLocally(context, attachment)) {
                val localVideo = getLocalVideo(context, attachment)
                data.postValue(Resource.success(localVideo))
            } else {
                getRemoteVideo(context, attachment, object : Callback {
                    override fun onFailure(request: Request?, e: IOException?) {
                        data.postValue(Resource.error(null, "Attachment: ${attachment.name}, failed to download - $e"))
                    }

                    override fun onResponse(response: Response?) {
                        // Success reports the preview path the download wrote to, without reading
                        // the response.
                        val localPreviewPath = attachment.getLocalPreviewPath(context)
                        data.postValue(Resource.success(localPreviewPath))
                    }
                })
            }
        }
        return data
    }

    fun createThumbnail() {

    }

    companion object {
        private const val TAG = "VideoRepository"
    }
}
