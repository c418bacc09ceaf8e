/*
 * Sends Giphy search, trending and single-GIF requests whose results reach the caller
 * asynchronously through Retrofit callbacks. Each request method takes the same steps: it builds a
 * GiphyApi from the injected GiphyClient with the context and the client's base URL, resolves an
 * API key from the current user's settings via the SettingsRepository, and then calls the matching
 * endpoint with that key. No state is kept between calls beyond the three injected collaborators,
 * and a new GiphyApi is built for every request. extractSlug is a separate helper that pulls an
 * identifier out of a GIF URL.
 */
package com.renrofen.textme3.data.remote.repository.giphy;

import android.content.Context;

import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyApi;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyClient;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyListResponse;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyResponse;

import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import retrofit.Callback;

public class GiphyRepository {

    public static final Companion companion = new Companion();

private final Context context;
private final SettingsRepository userRepository;
private final GiphyClient api;

/* companion object methods section */
public static final class Companion {

    private Companion() {
    }
}

@Inject
public GiphyRepository(Context context, SettingsRepository userRepository, GiphyClient api) {
        this.context = context;
        this.userRepository = userRepository;
        this.api = api;
    }

    public Context getContext() {
        return context;
    }

    public SettingsRepository getUserRepository() {
        return userRepository;
    }

    public GiphyClient getApi() {
        return api;
    }

    public final void searchGifs(String query, int limit, int offset, Callback<GiphyListResponse> callback) {
        GiphyApi giphyApi = getApi().createApi(getContext(), getApi().getBaseUrl(), null);
        User user = getUserRepository().getCurrentUser();
        // With no current user, null settings are passed and the choice of key is left to
        // resolveApiKey.
        String apiKey = getApi().resolveApiKey(user != null ? user.getSettings() : null);

        giphyApi.getQuery(apiKey, query, limit, offset, callback);
    }

    public final void fetchTrendingGifs(int limit, int offset, Callback<GiphyListResponse> callback) {
        GiphyApi giphyApi = getApi().createApi(getContext(), getApi().getBaseUrl(), null);
        User user = getUserRepository().getCurrentUser();
        String apiKey = getApi().resolveApiKey(user != null ? user.getSettings() : null);

        giphyApi.getTrending(apiKey, limit, offset, callback);
    }

    public final void fetchGifById(String id, Callback<GiphyResponse> callback) {
        GiphyApi giphyApi = getApi().createApi(getContext(), getApi().getBaseUrl(), null);
        User user = getUserRepository().getCurrentUser();
        String apiKey = getApi().resolveApiKey(user != null ? user.getSettings() : null);

        giphyApi.getGiphy(apiKey, id, callback);
    }

    public final String extractSlug(String url) {
        if (url == null) {
            return "";
        }
        List dashParts = StringsKt.split(url, new String[]{"-"}, false, 0);
        return dashParts.size() == 1 ? (String) CollectionsKt.last(StringsKt.split(url, new String[]{"/"}, false, 0)) : (String) CollectionsKt.last(dashParts);
    }
}
