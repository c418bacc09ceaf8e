/*
 * Holds the current Giphy search text and turns it into paged LiveData through the injected data
 * factory. Pages are fetched on the view model's own thread pool. Each call to getPagedGiphyList
 * writes the query into the shared factory and builds a new LiveData, which the caller must
 * observe in place of any older one. A selected gif becomes a PhotoAttachmentLoader posted on the
 * UI bus, and the pool is shut down when the view model is cleared.
 */
package com.renrofen.textme3.ui.activity.main.attachment;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.PhotoAttachmentLoader;
import com.renrofen.textme3.data.local.entity.giphy.GiphyGif;
import com.renrofen.textme3.data.local.entity.giphy.GiphyImageData;
import com.renrofen.textme3.data.local.entity.giphy.GiphyImages;
import com.renrofen.textme3.data.local.entity.giphy.GiphyPagedDataFactory;
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentViewModel extends AndroidViewModel {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "AttachmentViewModel";

    private final GiphyRepository giphyRepository;

    /**
     * One factory backs every LiveData built here, and its query is overwritten on each
     * getPagedGiphyList call.
     */
    private GiphyPagedDataFactory dataSourceFactory;
    private final ExecutorService executor;
    private final androidx.paging.PagedList.Config pagedListConfig;
    private String giphyQuery;

    public final GiphyRepository getGiphyRepository() {
        return this.giphyRepository;
    }

    @Inject
    public AttachmentViewModel(Application application, GiphyRepository giphyRepository,
                               GiphyPagedDataFactory dataSourceFactory) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(giphyRepository, "giphyRepository");
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");

        this.giphyRepository = giphyRepository;
        this.dataSourceFactory = dataSourceFactory;

        // Starts empty, so a first load before any query event is requested with "".
        this.giphyQuery = "";

        // Two threads fetch pages in the background; the pool is shut down in onCleared().
        this.executor = Executors.newFixedThreadPool(2);

        // paging configuration: sizes of 10, placeholders enabled
        androidx.paging.PagedList.Config pagedListConfig = new androidx.paging.PagedList.Config
                .Builder()
                .setPageSize(10)
                .setEnablePlaceholders(true)
                .setPrefetchDistance(10)
                .build();

        Intrinsics.checkNotNullExpressionValue(pagedListConfig, "PagedList.Config.Builder\u2026etch\n            .build()");

        // With a prefetch distance equal to the page size, the next 10 items are requested once
        // scrolling comes within 10 items of the loaded end, about one page ahead.
        this.pagedListConfig = pagedListConfig;
    }

    public final GiphyPagedDataFactory getDataSourceFactory() {
        return this.dataSourceFactory;
    }

    public final void setDataSourceFactory(GiphyPagedDataFactory dataSourceFactory) {
        Intrinsics.checkNotNullParameter(dataSourceFactory, "<set-?>");

        this.dataSourceFactory = dataSourceFactory;
    }

    public final String getGiphyQuery() {
        return this.giphyQuery;
    }

    public final void setGiphyQuery(String giphyQuery) {
        Intrinsics.checkNotNullParameter(giphyQuery, "<set-?>");

        this.giphyQuery = giphyQuery;
    }

    /**
     * Sets the query on the factory before building, so the first data source created for this
     * LiveData uses it. Each call returns a new LiveData, and calls after onCleared hand fetches
     * to a pool that has been shut down and no longer accepts tasks.
     */
    public final LiveData<androidx.paging.PagedList<GiphyGif>> getPagedGiphyList(String query) {
        dataSourceFactory.setQuery(query);
        LiveData pagedLiveData = (new androidx.paging.LivePagedListBuilder<>(
                this.dataSourceFactory, this.pagedListConfig))
                .setFetchExecutor(this.executor)
                .build();

        Intrinsics.checkNotNullExpressionValue(pagedLiveData, "LivePagedListBuilder(dat\u2026\n                .build()");

        return (LiveData<androidx.paging.PagedList<GiphyGif>>) pagedLiveData;
    }

    public final void onGiphySelected(GiphyGif giphy) {
        Log.d(TAG, "onGiphySelected");
        // A null gif is only logged and nothing is posted.
        if (giphy != null) {
            Log.d(TAG, "giphy : " + giphy);

            PhotoAttachmentLoader photoAttachmentLoader = new PhotoAttachmentLoader(false);
            photoAttachmentLoader.setGiphy(giphy);

            GiphyImages giphyImages = giphy.getGiphyImages();
            // The path stays null when the gif has no images or no fixed-height rendition; the
            // loader is posted either way.
            String url = null;
            if (giphyImages != null) {
                GiphyImageData giphyImageData = giphyImages.getFixedHeight();
                if (giphyImageData != null) {
                    url = giphyImageData.getUrl();
                }
            }
            photoAttachmentLoader.setPath(url);
            // Posted on the bus returned by TextMeUp.getUiBus(), which is not the bus used for toolbar
            // updates.
            TextMeUp.getUiBus().post(photoAttachmentLoader);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Fetches already queued may finish, but no new ones are accepted.
        this.executor.shutdown();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
