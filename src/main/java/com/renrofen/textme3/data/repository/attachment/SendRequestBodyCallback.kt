/*
 * Turns the outcome of the OkHttp upload call into a final Resource on the attachment's LiveData.
 * An IOException becomes an error carrying the exception message, and a completed response becomes
 * success or error depending on its HTTP status.
 */
package com.renrofen.textme3.data.repository.attachment

import androidx.lifecycle.MutableLiveData
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.renrofen.textme3.data.local.entity.Attachment
import timber.log.Timber
import resource.Resource
import java.io.IOException

class SendRequestBodyCallback(private val attachment: Attachment, private val data: MutableLiveData<Resource<Attachment>>) : Callback {

    override fun onFailure(request: Request, e: IOException) {
        if (e.message != null) {
            Timber.d("onFailure Message: " + e.message)
        }

        e.printStackTrace()
        // The message may be null and is passed on unchanged.
        val uploadStatus = Resource.error(attachment, e.message)
        data.postValue(uploadStatus)
    }

    override fun onResponse(httpResponse: Response) {
        // string() reads the whole body and closes it, so the body cannot be read again
        // afterwards.
        Timber.d(httpResponse.body().string())
        // Only a successful HTTP status counts as success.
        val uploadStatus = if (httpResponse.isSuccessful) Resource.success(attachment) else Resource.error(attachment, httpResponse.message())
        data.postValue(uploadStatus)
    }
}
