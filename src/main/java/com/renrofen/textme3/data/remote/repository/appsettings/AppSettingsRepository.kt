/*
 * Starts an app-settings request and returns a LiveData that first holds a loading state, then the
 * success or error that AppSettingsCallback posts when CoreApiService finishes.
 */
package com.renrofen.textme3.data.remote.repository.appsettings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.data.remote.retrofit.request.CallbackApiRequest
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse

class AppSettingsRepository {

    fun getAppSettingsLiveData(context: Context): LiveData<LiveDataWrapper<AppSettingsResponse>> {
        val appSettingsMutableLiveData = MutableLiveData<LiveDataWrapper<AppSettingsResponse>>()

        val loadingObj = LiveDataWrapper.loading(null, "loading")
        // postValue can be called from any thread; if the callback posts before the main thread
        // delivers this loading value, observers see only the later result.
        appSettingsMutableLiveData.postValue(loadingObj)

        val callback = AppSettingsCallback(appSettingsMutableLiveData)
        val callbackApiRequest = CallbackApiRequest(context, null, callback)

        CoreApiService.getAppSettings(callbackApiRequest)

        return appSettingsMutableLiveData
    }
}
