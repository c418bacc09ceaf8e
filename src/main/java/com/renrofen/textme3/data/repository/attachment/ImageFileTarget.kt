/*
 * Receives the file Glide produced for an image attachment and passes it, wrapped in a
 * FileRequestBody, to the repository's sendRequestBody along with the upload URL response. If
 * Glide cannot produce the file, an error Resource is posted instead, so observers of the LiveData
 * hear of the failure either way.
 */
package com.renrofen.textme3.data.repository.attachment

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.remote.retrofit.attachment.response.GetUploadUrlResponse
import resource.Resource
import java.io.File

class ImageFileTarget(val attachment: Attachment, val data: MutableLiveData<Resource<Attachment>>, val repository: AttachmentRepository, val getUploadUrlResponse: GetUploadUrlResponse?) : SimpleTarget<File>() {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
            Log.e("AttachmentRepository", "onLoadFailed")
        // Same text FileRequestBody posts when writing fails, so observers cannot tell the two
        // failures apart by message.
        val uploadStatus = Resource.error(attachment, "Error: Failed to create request body" )
        data.postValue(uploadStatus)
    }

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        // The file's bytes are sent unchanged, with no re-encoding as in ImageBitmapTarget.
        FileRequestBody(resource, attachment, data).also { requestBody ->
            repository.sendRequestBody(
                requestBody,
                getUploadUrlResponse,
                attachment,
                data
            )
        }
    }
}
