/*
 * Builds Giphy API requests for a single item, a paged search and a paged trending list, and pulls
 * Giphy ids out of URLs. Each request method creates a fresh endpoint from the injected client's
 * base URL and resolves the API key from the current settings. It then hands the caller's callback
 * straight to the endpoint, so results arrive asynchronously through that callback and nothing is
 * cached here.
 */
package com.renrofen.textme3.data.repository.giphy

import android.content.Context

import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyClient
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyListResponse
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyResponse
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import com.renrofen.textme3.data.repository.user.UserRepository

import javax.inject.Inject

import retrofit.Callback

open class GiphyRepository @Inject constructor(open val context: Context, open val userRepository: UserRepository, open val settingsRepository: SettingsRepo, open val api: GiphyClient) {

    companion object {
        private const val TAG = "GiphyRepo"
    }

    /**
     * Takes the text after the last hyphen, or the last path segment when there is no hyphen. For
     * example, ".../gifs/funny-cat-abc123" gives "abc123" and ".../media/xyz789" gives "xyz789". A
     * null URL gives an empty string.
     */
    fun extractGiphyId(url: String?): String {
        var id = ""
        if (url != null) {
            id = url.split("-").let { splitten ->
                if (splitten.size == 1) {
                    url.split("/").last()
                } else {
                    splitten.last()
                }
            }
        }
        return id
    }

    fun getGiphy(id: String, callback: Callback<GiphyResponse>) {
        val endpoint = api.createApi(context, api.getBaseUrl(), null)
        val key = api.resolveApiKey(settingsRepository.getSettings())
        endpoint.getGiphy(key, id, callback)
    }

    fun getPagedQuery(query: String, offset: Int, limit: Int, callback: Callback<GiphyListResponse>) {
        val endpoint = api.createApi(context, api.getBaseUrl(), null)
        val key = api.resolveApiKey(settingsRepository.getSettings())
        // The endpoint takes limit before offset, the reverse of this method's parameter order.
        endpoint.getQuery(key, query, limit, offset, callback)
    }

    fun getTrendingList(offset: Int, limit: Int, callback: Callback<GiphyListResponse>) {
        val endpoint = api.createApi(context, api.getBaseUrl(), null)
        val key = api.resolveApiKey(settingsRepository.getSettings())
        // Same limit-then-offset order as the search call.
        endpoint.getTrending(key, limit, offset, callback)
    }

}
