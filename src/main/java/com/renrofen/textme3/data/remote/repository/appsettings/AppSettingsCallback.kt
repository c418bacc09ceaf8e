/*
 * Turns the outcome of the app-settings API call into LiveDataWrapper states posted to the
 * LiveData it was given: success carries the response, and failure carries an error string with no
 * data.
 */
package com.renrofen.textme3.data.remote.repository.appsettings

import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse

class AppSettingsCallback(private val data: MutableLiveData<LiveDataWrapper<AppSettingsResponse>>): CoreApiCallback<AppSettingsResponse> {
    override fun onSuccess(response: AppSettingsResponse) {
        data.postValue(LiveDataWrapper.success(response))
    }

    override fun onFailure(error: ApiError?) {
        // A null error falls back to the fixed text AppSettingsError.
        val errorString = error?.toString() ?: "AppSettingsError"

        data.postValue(LiveDataWrapper.error(null, errorString))
    }
}
