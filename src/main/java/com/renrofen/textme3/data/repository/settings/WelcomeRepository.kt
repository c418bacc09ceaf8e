package com.renrofen.textme3.data.repository.settings

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renrofen.textme3.data.remote.retrofit.response.WelcomeSettings
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService

import javax.inject.Inject

import com.renrofen.textme3.util.connectivity.NetworkUtils

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

import timber.log.Timber

import resource.Resource

import x5.AppInfo

open class WelcomeRepository @Inject constructor(var context: Context, var appInfo: AppInfo) {
    /**
     * Get the Welcome Settings of the app as a [LiveData]
     *
     * @return LiveData instance of [WelcomeSettings]
     */
    fun getWelcomeSettings(): LiveData<Resource<WelcomeSettings>> {
        val localWelcomeSettings = getLocalWelcomeSettings()
        if (localWelcomeSettings != null) {
            // Cached settings are posted into a fresh LiveData, so every call returns its own
            // instance.
            Timber.i("WelcomeSettings cache available...")
            val liveData: MutableLiveData<Resource<WelcomeSettings>> = MutableLiveData()
            liveData.postValue(Resource.success(localWelcomeSettings))
            return liveData
        } else {
            return getRemoteWelcomeSettings()
        }
    }

    /**
     * Called with freshly received settings; only logs, nothing is stored
     *
     * @param settings the received settings model
     */
    private fun cache(settings: WelcomeSettings?) {
        // A null body is still reported as success to observers, but nothing is handed on for
        // caching.
        if (settings == null) {
            return
        }

        Timber.d("caching welcome settings...")
    }

    /**
     * No local cache is kept, so this always returns null
     *
     * @return Local cache
     */
    private fun getLocalWelcomeSettings(): WelcomeSettings? {
        // Because this always returns null, getWelcomeSettings always takes the remote path.
        return null
    }

    /**
     * Fetch from remote endpoint
     *
     * @return the welcome settings as live data
     */
    private fun getRemoteWelcomeSettings(): LiveData<Resource<WelcomeSettings>> {
        Timber.i("Requesting WelcomeSettings from backend...")

        val liveData = MutableLiveData<Resource<WelcomeSettings>>()

        // Without a network no request is made. Observers get a NO_NETWORK typed error instead, so
        // they can tell it apart from server failures.
        if (NetworkUtils.isNetworkAvailable(context)) {
            CoreApiService.getWelcomeSettings(context, appInfo, object : Callback<WelcomeSettings> {
                override fun failure(error: RetrofitError?) {
                    // The message is null when the error itself is null.
                    val resourceError: Resource<WelcomeSettings> = Resource.error(null, error?.localizedMessage)
                    liveData.postValue(resourceError)
                }

                override fun success(settings: WelcomeSettings?, response: Response?) {
                    // Runs before posting, so any caching finishes before observers react.
                    cache(settings)
                    val resourceSuccess: Resource<WelcomeSettings> = Resource.success(settings)
                    liveData.postValue(resourceSuccess)
                }
            })
        } else {
            liveData.postValue(Resource.errorWithType(null, "no network", Resource.ErrorType.NO_NETWORK))
        }
        return liveData
    }
}
