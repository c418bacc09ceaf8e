package com.renrofen.textme3.data.repository.attachment.img

import android.content.Context
import android.net.Uri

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

class ImageRepository @Inject constructor(
    val context: Context
) {

    companion object {
        private const val TAG = "ImageRepository"
    }

    /**
     * Returns the local image path if it exists, creating the preview from the attachment path
     * when possible, otherwise null
     *
     * @param context
     * @param attachment
     *
     * @return
     */
    private fun getLocalImg(context: Context, attachment: Attachment): String? {

        // The preview file wins over the full file, so a generated or downloaded thumbnail is
        // served before the original.
        if (File(attachment.getLocalPreviewPath(context)).exists()) {
            return attachment.getLocalPreviewPath(context)
        } else {
            if (attachment.path != null && !attachment.path.isNullOrBlank()) {
                // A null result from createPreview falls back to the full local path rather than
                // null, so callers still get a displayable file.
                with(BitmapHelperUtil.INSTANCE.createPreviewBitmap(context, attachment.path, attachment.getLocalPreviewPath(context))) {
                    return if (this != null) attachment.getLocalPreviewPath(context) else attachment.getLocalPath(context)
                }
            }
            // Null here makes getImgLiveData download the thumbnail even though
            // doesImageExistLocally returned true.
            return null
        }
    }

    /**
     * Will download the thumbnail of the [Attachment], running on an IO coroutine
     *
     * @param context
     * @param attachment
     *
     */
    private fun getRemoteImg(
        context: Context,
        attachment: Attachment,
        callback: Callback
    ) {

        var thumbUrl = attachment.getThumbnailEndpoint(context)
        var localPath = attachment.getLocalPreviewPath(context)

        // Each call gets its own unowned scope, so the download outlives any screen and is never
        // cancelled by this class.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // The result reaches the caller only through the callback, which runs on whatever
            // thread the downloader uses; postValue keeps LiveData updates safe from there.
            Downloader.getShared().download(context, thumbUrl, localPath, true, callback)
        }
    }


    /**
     * Check if image is saved in cache
     *
     * @param context
     * @param attachment
     * @return True if exist, false otherwise
     */
    fun doesImageExistLocally(context: Context, attachment: Attachment): Boolean {
        // File.exists does not throw IOException, so the catch branch only matters if the path
        // getters can throw it.
        try {
            return File(attachment.getLocalPreviewPath(context)).exists() || File(
                attachment.getLocalPath(
                    context
                )
            ).exists()
        } catch (e: IOException) {
            Logger.LOGGER.logException(e)
            return false
        }
    }

    /**
     *
     * Get the gif uri liveData.
     * LiveData contains either the gif path or an error if it can't be reached.
     *
     * @param context
     * @param attachment
     * @return
     */
    fun getGifLiveData(
        context: Context,
        attachment: Attachment
    ): LiveData<Resource<String>> {
        val gifUriData = MutableLiveData<Resource<String>>()

        // Image is sent, we take the uri directly
        if (attachment.gifUri != null) {
            // A sent gif keeps its uri, which takes priority over any local or remote copy.
            gifUriData.postValue(Resource.success(attachment.gifUri.toString()))
        } else if (File(attachment.getLocalPreviewPath(context)).exists()) { /// Otherwise, does the preview has already been downloaded
            // Reached only after the preview file exists, so the metadata branch is used only when
            // getLocalPreviewPath is null.
            val uri = if (attachment.getLocalPreviewPath(context) != null) {
                Uri.fromFile(attachment.getLocalPreviewFile(context))
            } else if (attachment.metadata != null) {
                Uri.parse(attachment.metadata)
            } else {
                null
            }

            uri?.let {
                // The posted value is the preview path, not the uri built above; the uri only
                // decides success or error.
                gifUriData.postValue(Resource.success(attachment.getLocalPreviewPath(context)))
            } ?: run {
                gifUriData.postValue(Resource.error(null, "Uri is null"))
            }

        } else if (File(attachment.getLocalPath(context)).exists()) { // Receiving file already downloaded
            Uri.parse(attachment.getLocalPath(context))
            gifUriData.postValue(Resource.success(attachment.getLocalPath(context)))
        } else if (attachment.path != null) { // Remote file previously sent
            val uriPath = Uri.parse(attachment.path)
            // The parsed Uri is posted in its string form, like the path strings of the other
            // branches.
            gifUriData.postValue(Resource.success(uriPath.toString()))
        } else { // File existence unknown (not downloaded, remote, or other)

            // Last resort: the thumbnail endpoint is downloaded into the preview path, and success
            // reports that path.
            getRemoteImg(context, attachment, object : Callback {
                override fun onFailure(request: Request?, e: IOException?) {
                    gifUriData.postValue(
                        Resource.error(
                            null,
                            "Attachment: ${attachment.name}, failed to download - $e"
                        )
                    )
                }

                // Any response, including an HTTP error status, is treated as success here.
                override fun onResponse(response: Response?) {
                    val filePath = attachment.getLocalPreviewPath(context)
                    gifUriData.postValue(Resource.success(filePath))
                }
            })
        }

        return gifUriData
    }

    /**
     * Identify and retrieve image is already saved locally, if not download it
     *
     * @param context
     * @param attachment
     * @return LiveData [String] local image path
     */
    fun getImgLiveData(
        context: Context,
        attachment: Attachment
    ): LiveData<Resource<String>> {

        val data = MutableLiveData<Resource<String>>()

        // Location attachments are accepted because they are shown as an image.
        if (attachment.type != "image" && attachment.type != "location") {
            data.postValue(Resource.error(null, "Attachment: ${attachment.name}, is not an image"))
            // Returned early with the error already posted, so no coroutine is started.
            return data
        }

        // Disk checks and preview creation run on IO to keep them off the calling thread.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            if (doesImageExistLocally(context, attachment)) {
                val localImg = getLocalImg(context, attachment)

                // Blank or null means no usable local file, so the thumbnail is fetched instead.
                if (localImg.isNullOrBlank()) {
                    // Download the file to the local storage
                    getRemoteImg(context, attachment, object : Callback {
                        override fun onFailure(request: Request?, e: IOException?) {
                            data.postValue(
                                Resource.error(
                                    null,
                                    "Attachment: ${attachment.name}, failed to download - $e"
                                )
                            )
                        }

                        override fun onResponse(response: Response?) {
                            val filePath = attachment.getLocalPreviewPath(context)
                            data.postValue(Resource.success(filePath))
                        }

                    })
                } else {
                    data.postValue(Resource.success(localImg))
                }
            } else {
                getRemoteImg(context, attachment, object : Callback {
                    override fun onFailure(request: Request?, e: IOException?) {
                        data.postValue(
                            Resource.error(
                                null,
                                "Attachment: ${attachment.name}, failed to download - $e"
                            )
                        )
                    }

                    override fun onResponse(response: Response?) {
                        val filePath = attachment.getLocalPreviewPath(context)
                        data.postValue(Resource.success(filePath))
                    }

                })
            }
        }


        // Returned before the coroutine posts, so observers see the result asynchronously.
        return data
    }
}
