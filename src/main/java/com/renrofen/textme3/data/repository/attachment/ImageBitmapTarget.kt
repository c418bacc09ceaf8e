/*
 * Receives a bitmap Glide loaded for a 1024 by 1024 target, re-encodes it in memory and hands it
 * to the repository as a StreamRequestBody for upload. A load failure instead posts an error
 * Resource to the same LiveData the upload reports through.
 */
package com.renrofen.textme3.data.repository.attachment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.remote.retrofit.attachment.response.GetUploadUrlResponse
import resource.Resource
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class ImageBitmapTarget(
    private val attachment: Attachment,
    private val repository: AttachmentRepository,
    private val getUploadUrlResponse: GetUploadUrlResponse?,
    private val data: MutableLiveData<Resource<Attachment>>
) : SimpleTarget<Bitmap>(1024, 1024) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)

        val uploadStatus = Resource.error(attachment, "Error: Failed to create request body")
        data.postValue(uploadStatus)
    }

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {

        val bos = ByteArrayOutputStream()

        // A substring test on the whole path: any path containing png anywhere, even in a folder
        // name, gets PNG, and everything else becomes JPEG. PNG is lossless, so the quality of 100
        // only affects JPEG.
        if (attachment.path.contains("png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        }

        // The stream's available() count over these bytes becomes the body's content length.
        val bs = ByteArrayInputStream(bos.toByteArray())

        // Creating the body reads nothing yet; the bytes are streamed only when its writeTo is
        // called.
        StreamRequestBody(attachment, bs, data).also { requestBody ->
            repository.sendRequestBody(
                requestBody,
                getUploadUrlResponse,
                attachment,
                data
            )
        }
    }
}
