/*
 * Supplies the Giphy base URL, builds a GiphyApi on ApiClient's rest adapter for whichever
 * endpoint the caller passes, and reads the Giphy key from either of two settings response types,
 * never returning null.
 */
package com.renrofen.textme3.data.remote.retrofit.giphy;

import android.content.Context;

import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;

public final class GiphyClient {

    private final String apiKey = "YOUR_GIPHY_API_KEY";

    private final String baseUrl = "https://api.giphy.com/v1/gifs/";

    public final String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * The adapter targets endPoint exactly as given; baseUrl is used only through getBaseUrl, so
     * callers decide which URL to pass.
     */
    public final GiphyApi createApi(Context context, String endPoint, RequestInterceptor userAgentInterceptor) {
        return ApiClient.createRestAdapter(context, endPoint,
                userAgentInterceptor).create(GiphyApi.class);
    }

    /**
     * Returns the key from the settings, or an empty string when the settings or the key is null.
     */
    public final String resolveApiKey(SettingsResponse settings) {
        String result;
        if (settings != null) {
            String giphyApiKey = settings.getGiphyApiKey();
            if (giphyApiKey != null) {
                result = giphyApiKey;
                return result;
            }
        }

        result = "";
        return result;
    }

    /** The key from the settings' "giphy" block, or empty when there are no settings or no key. */
    public final String resolveApiKey(com.renrofen.settings.model.response.user.SettingsResponse settings) {
        if (settings != null && settings.getGiphySettings() != null && settings.getGiphySettings().getApiKey() != null) {
            return settings.getGiphySettings().getApiKey();
        }
        return "";
    }
}
