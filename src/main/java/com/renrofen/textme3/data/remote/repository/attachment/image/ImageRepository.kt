/*
 * Resolves image and location attachments to local file path strings delivered through LiveData,
 * downloading a preview when no usable local file exists. getImgLiveData and getPreviewLiveData
 * each return a new MutableLiveData, look for local files (the preview path before the full local
 * path) and otherwise call downloadRemoteImg. Its Downloader callback posts the preview path on
 * success or an error message on failure. getImageLiveData and getGifLiveData only adapt those
 * results, by a cast and by a mapping to Resource. Values are set with postValue, so they can be
 * written from IO coroutines or download callbacks and still reach observers on the main thread.
 */
package com.renrofen.textme3.data.remote.repository.attachment.image

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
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
import resource.Resource

open class ImageRepository {

    companion object

    fun getImgLiveData(context: Context, attachment: Attachment) : LiveData<LiveDataWrapper<String>> {
        val imgLiveData = MutableLiveData<LiveDataWrapper<String>>()

        // Other types fail at once without starting a coroutine; for example, type "video" posts
        // an error naming the attachment.
        if (attachment.type != "image" && attachment.type != "location") {
            imgLiveData.postValue(LiveDataWrapper.error(null, "Attachment: ${attachment.name}, is not an image"))
            return imgLiveData
        }

        // Each call creates its own IO scope, so the file checks and any thumbnail generation stay
        // off the calling thread.
        val scope = CoroutineScope(Job() + Dispatchers.IO)
        scope.launch {
            if (isCachedLocally(context, attachment)) {
                // isCachedLocally has already found one of the two files, so getCachedPath
                // normally returns a preview or full path here.
                val localPath = getCachedPath(context, attachment)
                imgLiveData.postValue(LiveDataWrapper.success(localPath))
            } else {
                downloadRemoteImg(context, attachment, object: Callback {
                    override fun onFailure(request: Request, e: IOException) {
                        imgLiveData.postValue(LiveDataWrapper.error(null, "Attachment: ${attachment.name}, failed to download - $e"))
                    }

                    override fun onResponse(response: Response) {
                        // The preview path is the download target chosen in downloadRemoteImg, so
                        // the success value points at the file just written.
                        val localPath = attachment.getLocalPreviewPath(context)
                        imgLiveData.postValue(LiveDataWrapper.success(localPath))
                    }
                })
            }
        }
        return imgLiveData
    }

    /**
     * The same local path of an image or location attachment, under the name the inbox and the
     * chat's attachment cells call (their path may be null: a missing preview).
     */
    @Suppress("UNCHECKED_CAST")
    fun getImageLiveData(context: Context, attachment: Attachment): LiveData<LiveDataWrapper<String?>> =
        getImgLiveData(context, attachment) as LiveData<LiveDataWrapper<String?>>

    /**
     * The lookup order is an existing preview, then a thumbnail generated from the full file into
     * the preview path, then the full file itself if thumbnail saving fails, and null when neither
     * file exists.
     */
    private fun getCachedPath(context: Context, attachment: Attachment): String? {
        if (File(attachment.getLocalPreviewPath(context)).exists()) {
            return attachment.getLocalPreviewPath(context)
        }

        if (File(attachment.getLocalPath(context)).exists()) {
            val sourcefPath = attachment.getLocalPath(context)
            val destPath = attachment.getLocalPreviewPath(context)

            val saveThumb = BitmapHelperUtil.INSTANCE.saveThumbnailToFile(context, sourcefPath, destPath)
            if (saveThumb) {
                return attachment.getLocalPreviewPath(context)
            } else {
                return attachment.getLocalPath(context)
            }
        }
        return null
    }

    private fun downloadRemoteImg(context: Context, attachment: Attachment, callback: Callback) {
        // The thumbnail endpoint is fetched rather than the full image, which is why the result is
        // written to the preview path.
        val filepath = attachment.getThumbnailEndpoint(context)

        val localTarget = attachment.getLocalPreviewPath(context)
        val url = filepath

        val scope = CoroutineScope(Job() + Dispatchers.IO)
        // The download runs in yet another IO scope, and its result arrives only through the
        // callback.
        scope.launch {
            Downloader.getShared().download(context, url, localTarget, true, callback)
        }
    }

    fun isCachedLocally(context : Context, attachment: Attachment) : Boolean
    {
        return try {
            // True when either the preview or the full local file exists.
            File(attachment.getLocalPreviewPath(context)).exists() || File(attachment.getLocalPath(context)).exists()
        } catch (e: IOException) {
            AppLogger.log(e)
            false
        }
    }

    /**
     * The sources are tried in this order: gif uri, preview file, full local file, the
     * attachment's path, then a download. Unlike getImgLiveData, no thumbnail is generated and the
     * file checks run on the calling thread.
     */
    fun getPreviewLiveData(
        context: Context,
        attachment: Attachment
    ) : LiveData<LiveDataWrapper<String>> {
        val imgLiveData = MutableLiveData<LiveDataWrapper<String>>()

        if(attachment.gifUri != null) {
            imgLiveData.postValue(LiveDataWrapper.success(attachment.gifUri.toString()))
        } else if (File(attachment.getLocalPreviewPath(context)).exists()) {
            // The uri only decides between success and error; the success value is the preview
            // path string, not the uri.
            val uri = if (attachment.getLocalPreviewPath(context) != null) Uri.fromFile(attachment.getLocalPreviewFile(context)) else if (attachment.metadata != null) Uri.parse(attachment.metadata) else null
            if (uri != null) {
                imgLiveData.postValue(LiveDataWrapper.success(attachment.getLocalPreviewPath(context)))
            } else {
                imgLiveData.postValue(LiveDataWrapper.error(null, "Uri is null"))
            }
        }  else if(File(attachment.getLocalPath(context)).exists()) {
            Uri.parse(attachment.getLocalPath(context))
            imgLiveData.postValue(LiveDataWrapper.success(attachment.getLocalPath(context)))
        } else if (attachment.path != null) {
            // The path is parsed and turned back into a string, so the posted value is the uri's
            // string form.
            val uri = Uri.parse(attachment.path)
            imgLiveData.postValue(LiveDataWrapper.success(uri.toString()))
        } else {
            // With no gif uri, no local file and no path, the attachment's thumbnail is downloaded
            // into the preview path.
            downloadRemoteImg(context, attachment, object: Callback {
                override fun onFailure(request: Request, e: IOException) {
                    imgLiveData.postValue(LiveDataWrapper.error(null, "Attachment: ${attachment.name}, failed to download - $e"))
                }

                override fun onResponse(response: Response) {
                    val localPath = attachment.getLocalPreviewPath(context)
                    imgLiveData.postValue(LiveDataWrapper.success(localPath))
                }
            })
        }
        return imgLiveData
    }

    /**
     * The gif of a giphy attachment, looked up as its preview is (gif uri, local files, path, then a
     * download), under the Resource type the chat's giphy cells observe.
     */
    fun getGifLiveData(context: Context, attachment: Attachment): LiveData<Resource<String>> =
        getPreviewLiveData(context, attachment).map { result ->
            when (result.status) {
                // Any status other than SUCCESS or LOADING becomes a Resource error carrying the
                // same data and message.
                LiveDataWrapper.Status.SUCCESS -> Resource.success(result.data)
                LiveDataWrapper.Status.LOADING -> Resource.loading(result.data, result.msg)
                else -> Resource.error(result.data, result.msg)
            }
        }
}
