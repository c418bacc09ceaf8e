package com.renrofen.tml.data.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.renrofen.tml.data.local.model.page.TMLPagesResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import resource.Resource
import timber.log.Timber

/**
 * Fetches a server-described (TML) url and reads its answer: the pages to show, or the phone number
 * a flow ended on. The answer is posted as loading, then success or error.
 */
class TMLPageLoader(private val client: OkHttpClient = OkHttpClient(), private val gson: Gson = Gson()) {

    fun load(scope: CoroutineScope, url: String): LiveData<Resource<TMLPagesResponse>> {
        val result = MutableLiveData<Resource<TMLPagesResponse>>(Resource.loading(null, null))
        scope.launch(Dispatchers.IO) {
            result.postValue(fetch(url))
        }
        return result
    }

    private fun fetch(url: String): Resource<TMLPagesResponse> = try {
        client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            val body = response.body()?.string()
            if (!response.isSuccessful || body.isNullOrBlank()) {
                Resource.error(null, "TML request failed: ${response.code()}", Resource.ErrorType.SERVER_ERROR)
            } else {
                Resource.success(gson.fromJson(body, TMLPagesResponse::class.java))
            }
        }
    } catch (error: Exception) {
        Timber.e(error, "TML request failed: $url")
        Resource.error(null, error.message, Resource.ErrorType.NO_NETWORK)
    }
}
