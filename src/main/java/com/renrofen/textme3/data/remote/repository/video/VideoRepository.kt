/*
 * Produces a local file path for a video attachment, preferring a small preview image over the
 * full file. getVideoLiveData checks the type, then works on an IO-dispatcher coroutine. There it
 * either resolves an existing local file through resolveLocalPath, or downloads the thumbnail into
 * the preview path and posts that path.
 */
package com.renrofen.textme3.data.remote.repository.video

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Downloader
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.bitmap.BitmapHelperUtil
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoRepository {

    companion object

    fun getVideoLiveData(context: Context, attachment: Attachment): LiveData<LiveDataWrapper<String>> {
        val videoLiveData = MutableLiveData<LiveDataWrapper<String>>()

        // Only attachments whose type is exactly movie are handled; anything else posts an error
        // and starts no coroutine.
        if (attachment.type != "movie") {
            val error = LiveDataWrapper.error(null, "Attachment: ${attachment.name}, is not an image")
            videoLiveData.postValue(error)
            return videoLiveData
        }

        val job = Job()
        // The file checks and thumbnail generation touch the disk, so they run on Dispatchers.IO;
        // postValue hands the result to the main thread.
        val scope = CoroutineScope(job + Dispatchers.IO)

        scope.launch{
            // A preview or full file on disk skips the network entirely; otherwise only the
            // thumbnail is fetched, not the full video.
            if(hasLocalFile(context, attachment)){
                val attachmentPath = resolveLocalPath(context, attachment)
                val success = LiveDataWrapper.success(attachmentPath) as LiveDataWrapper<String>
                videoLiveData.postValue(success)
            } else{
                downloadThumbnail(context, attachment, object: Callback {
                    override fun onFailure(request: Request?, e: IOException?) {
                        val error = LiveDataWrapper.error(null, "Attachment: ${attachment.name}, failed to download - $e")
                        videoLiveData.postValue(error)
                    }

                    override fun onResponse(response: Response?) {
                        // The Downloader was given this same preview path, so the posted value
                        // points at the downloaded thumbnail.
                        val attachmentPath = attachment.getLocalPreviewPath(context)

                        val success = LiveDataWrapper.success(attachmentPath)
                        videoLiveData.postValue(success)
                    }
                })
            }
        }

        return videoLiveData
    }

    private fun resolveLocalPath(context: Context, attachment: Attachment): String? {


        // Check if saved previously on a smaller size
        var attachmentPath: String? = null
        // An existing preview wins; otherwise a preview is made from the full file, the full file
        // path is used if that save fails, and with neither file present the result is null.
        val filePreview = File(attachment.getLocalPreviewPath(context))

        if (filePreview.exists()) {
            attachmentPath = attachment.getLocalPreviewPath(context)
        } else {
            val file = File(attachment.getLocalPath(context))

            if (file.exists()) {

                val filePath = attachment.getLocalPath(context)
                val imageSavePath = attachment.getLocalPreviewPath(context)

                // A successful save makes the preview path the result, so later calls take the
                // first branch without regenerating it.
                val isFileSaved = BitmapHelperUtil.INSTANCE.saveThumbnailToFile(context, filePath, imageSavePath)

                attachmentPath = if (isFileSaved) {
                    attachment.getLocalPreviewPath(context)
                } else{
                    attachment.getLocalPath(context)
                }
            }
        }

        return attachmentPath
    }

    private fun downloadThumbnail(context: Context, attachment: Attachment, callback: Callback?) {
        val url = attachment.getThumbnailEndpoint(context)
        val path = attachment.getLocalPreviewPath(context)
        val downloader = Downloader.getShared()
        downloader.download(context, url, path, true, callback)
    }

    private fun hasLocalFile(context: Context, attachment: Attachment): Boolean {
        return try{
            File(attachment.getLocalPreviewPath(context)).exists() || File(attachment.getLocalPath(context)).exists()
        } catch (e: IOException) {
            AppLogger.log(e)
            false
        }
    }
}
