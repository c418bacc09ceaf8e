/*
 * Sends profile-picture change and delete requests to the core API and reports their outcome
 * through LiveData. Each public method creates a new MutableLiveData and wraps it in a callback
 * that posts to it. The request is handed to CoreApiService when the network is available, or to
 * NetworkErrorSnackbar otherwise. Both callbacks post a ChangeProfilePictureResponse, so observers
 * of either operation handle a single type, and the response carries the local file the result
 * concerns.
 */
package com.renrofen.textme3.data.remote.repository.profile

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.manager.network.NetworkErrorSnackbar
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.data.remote.retrofit.core.request.ChangeProfilePictureRequest
import com.renrofen.textme3.data.remote.retrofit.core.request.DeleteProfilePictureRequest
import com.renrofen.textme3.data.remote.retrofit.core.response.ChangeProfilePictureResponse
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteProfilePictureResponse
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback
import com.renrofen.textme3.util.connectivity.NetworkUtils
import retrofit.mime.TypedFile
import java.io.File

class ProfilePictureRepository {

    /**
     * On success the server response is given the local file; on failure an empty response
     * carrying the same file is posted together with the error message.
     */
    class ChangeProfilePictureCallback(val file: File?, private val data: MutableLiveData<LiveDataWrapper<ChangeProfilePictureResponse>>): CoreApiCallback<ChangeProfilePictureResponse> {
        override fun onSuccess(response: ChangeProfilePictureResponse) {
            response.file = file
            data.postValue(LiveDataWrapper.success(response))
        }

        override fun onFailure(error: ApiError) {
            val response = ChangeProfilePictureResponse()
            response.file = file
            data.postValue(LiveDataWrapper.error(response, error.message))
        }
    }

    /**
     * The server's delete response is not read; success is expressed as isAvatarDeleted set to
     * true with no file. Failure keeps the file, so the caller can still refer to the picture that
     * remains.
     */
    class DeleteProfilePictureCallback(private val data: MutableLiveData<LiveDataWrapper<ChangeProfilePictureResponse>>, private val file: File?): CoreApiCallback<DeleteProfilePictureResponse> {
        override fun onSuccess(response: DeleteProfilePictureResponse) {
            val deletedResponse = ChangeProfilePictureResponse()
            deletedResponse.isAvatarDeleted = true
            deletedResponse.file = null

            data.postValue(LiveDataWrapper.success(deletedResponse))
        }

        override fun onFailure(error: ApiError) {
            val response = ChangeProfilePictureResponse()
            response.file = file
            data.postValue(LiveDataWrapper.error(response, error.message))
        }
    }


    /**
     * Change account profile picture, will override the existing picture.
     */
    fun changeProfilePicture(context: Context?, typedFile: TypedFile, file: File): MutableLiveData<LiveDataWrapper<ChangeProfilePictureResponse>> {
        val data = MutableLiveData<LiveDataWrapper<ChangeProfilePictureResponse>>()
        // Observers see loading right away; deleteProfilePicture posts nothing until its callback
        // runs.
        data.postValue(LiveDataWrapper.loading(null, "loading"))

        val request = ChangeProfilePictureRequest(context, TextMeUp.getApiBus(), typedFile, ChangeProfilePictureCallback(file, data))
        // The request, with its callback, is built before the connectivity check, so the same
        // object reaches either the service or the snackbar.
        if (NetworkUtils.isNetworkAvailable(context)) {
            CoreApiService.changeProfilePicture(request)
        } else {
            // In this path nothing further is posted to data here, so it stays at loading.
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request)
        }

        return data
    }

    /**
     * Delete a profile picture files
     */
    fun deleteProfilePicture(context: Context?, file: File): MutableLiveData<LiveDataWrapper<ChangeProfilePictureResponse>> {
        val data = MutableLiveData<LiveDataWrapper<ChangeProfilePictureResponse>>()

        // Unlike changeProfilePicture, no loading value is posted first, so data stays empty until
        // the callback runs.
        val request = DeleteProfilePictureRequest(context, TextMeUp.getApiBus(), DeleteProfilePictureCallback(data, file))
        if (NetworkUtils.isNetworkAvailable(context)) {
            CoreApiService.deleteProfilePicture(request)
        } else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request)
        }

        return data
    }

    companion object
}
