/*
 * Handles the Retrofit reply to the request for an upload URL. A transport failure or an empty
 * reply posts an error Resource. Otherwise the returned URL is copied onto the attachment, and the
 * upload continues through the repository: as an image upload when the attachment is an image, and
 * as a file upload otherwise.
 */
package com.renrofen.textme3.data.repository.attachment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.remote.retrofit.attachment.response.GetUploadUrlResponse
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import timber.log.Timber
import resource.Resource

class UploadCallback(
    private val attachment: Attachment,
    private val data: MutableLiveData<Resource<Attachment>>,
    private val repository: AttachmentRepository,
    private val context: Context
) : Callback<GetUploadUrlResponse> {

    override fun failure(error: RetrofitError?) {
        Timber.d("failure")
        // A null error still posts a Resource, with the template rendering the text Error: null.
        val uploadStatus = Resource.error(attachment, "Error: ${error?.message}")
        data.postValue(uploadStatus)
    }

    override fun success(getUploadUrlResponse: GetUploadUrlResponse?, response: Response?) {
        Timber.d("success")
        if (getUploadUrlResponse == null) {
            val uploadStatus = Resource.error(attachment, "Error: getUploadUrlResponse is null")
            data.postValue(uploadStatus)
            return
        }

        // Links the response back to the attachment, and the attachment's url is overwritten with
        // the returned URL before either upload request runs.
        getUploadUrlResponse.attachment = attachment
        attachment.url = getUploadUrlResponse.url

        if (attachment.isImage) {
            repository.imageUploadRequest(context, attachment, getUploadUrlResponse, data)
        } else {
            repository.fileUploadRequest(context, attachment, getUploadUrlResponse, data)
        }
    }
}
