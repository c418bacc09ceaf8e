/*
 * Loads Giphy GIFs page by page for the paging library, using item offsets as page keys. The
 * initial load starts at offset 0. It fetches trending GIFs when the query is null or blank and
 * search results otherwise. The pagination block of that first response sets count and totalCount,
 * which bound later loads. loadNext and loadPrevious shift key, previousKey and nextKey before
 * their requests and only page search results. Responses arrive through Retrofit callbacks that
 * add to the shared data list; failures are only logged, and no result is delivered.
 */
package com.renrofen.textme3.data.local.entity.giphy;

import android.content.Context;
import android.util.Log;

import androidx.paging.PageKeyedDataSource;

import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyListResponse;
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyPagination;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class GiphyPagedDataSource extends PageKeyedDataSource<Integer, GiphyGif> {

    private static final String TAG = "GiphyDataSource";
    public static final GiphyPagedDataSource.Companion Companion = new GiphyPagedDataSource.Companion(null);

    private final Context context;

    private final GiphyRepository giphyRepository;

    private final String query;

    /**
     * Holds every GIF received so far; next-page results are handed over as the new page alone,
     * not as this whole growing list.
     */
    private List<GiphyGif> data;
    /**
     * Offset of the page most recently requested; loadNext and loadPrevious move it to the key
     * they are given.
     */
    private int key;
    private int previousKey;
    /**
     * Offset given to the paging callback as the key of the following page; the initial load first
     * sets it to count.
     */
    private int nextKey;

    public final Context getContext() {
        return this.context;
    }

    public final GiphyRepository getGiphyRepository() {
        return this.giphyRepository;
    }

    public GiphyPagedDataSource(Context context, GiphyRepository giphyRepository, String query) {
        super();
        this.context = context;
        this.giphyRepository = giphyRepository;
        this.query = query;
        this.data = new ArrayList<>();
    }

    public final String getQuery() {
        return this.query;
    }

    public final List<GiphyGif> getData() {
        return this.data;
    }

    public final void setData(List<GiphyGif> data) {
        this.data = data;
    }

    public final int getKey() {
        return this.key;
    }

    public final void setKey(int key) {
        this.key = key;
    }

    public final int getPreviousKey() {
        return this.previousKey;
    }

    public final void setPreviousKey(int previousKey) {
        this.previousKey = previousKey;
    }

    public final int getNextKey() {
        return this.nextKey;
    }

    public final void setNextKey(int nextKey) {
        this.nextKey = nextKey;
    }

    private int count;
    /**
     * Upper bound checked by loadNext; it stays 0 until a first response with pagination arrives,
     * so any earlier loadNext returns at once.
     */
    private int totalCount;
    private int offset;
    private int pages;

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final int getPages() {
        return this.pages;
    }

    public final void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * The three paging entry points each delegate to a private loader with the same parameters.
     */
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, GiphyGif> callback) {
        this.loadInitialData(params, callback);
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, GiphyGif> callback) {
        this.loadNext(params, callback);
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, GiphyGif> callback) {
        this.loadPrevious(params, callback);
    }

    /**
     * Requests requestedLoadSize items from offset 0. On success it resets the keys and replaces
     * data with this first page.
     */
    private final void loadInitialData(PageKeyedDataSource.LoadInitialParams<Integer> params, final PageKeyedDataSource.LoadInitialCallback<Integer, GiphyGif> callback) {
        Log.d("GiphyDataSource", "loadInitialData");
        Callback responseCallback = new Callback<GiphyListResponse>() {

            // Logs the error text, or "null", and its stack trace; the paging callback is not
            // called, so this load gets no result.
            @Override
            public void failure(RetrofitError error) {
                StringBuilder message = new StringBuilder();
                message.append("FAILED - ");
                message.append(error != null ? error.toString() : null);
                Log.e("GiphyDataSource", message.toString());
                if (error != null) {
                    error.printStackTrace();
                }

            }

            @Override
            public void success(GiphyListResponse listResponse, Response response) {
                Log.d("GiphyDataSource", "SUCCESS");
                // A missing body or pagination skips everything. A missing data list still leaves
                // the counts and keys updated but delivers nothing.
                if (listResponse != null) {
                    GiphyPagination pagination = listResponse.getPagination();
                    if (pagination != null) {
                        Integer count = pagination.getCount();
                        // Absent pagination numbers fall back to 0.
                        GiphyPagedDataSource.this.setCount(count != null ? count : 0);
                        Integer totalCount = pagination.getTotalCount();
                        GiphyPagedDataSource.this.setTotalCount(totalCount != null ? totalCount : 0);
                        Integer offset = pagination.getOffset();
                        GiphyPagedDataSource.this.setOffset(offset != null ? offset : 0);
                        GiphyPagedDataSource.this.setKey(0);
                        // The next page starts right after the items received: a count of 25 gives
                        // a nextKey of 25.
                        GiphyPagedDataSource.this.setNextKey(GiphyPagedDataSource.this.getCount());
                        GiphyPagedDataSource.this.setPreviousKey(0);
                        List<GiphyGif> gifs = listResponse.getData();
                        if (gifs != null) {
                            // Clearing first keeps pages from an earlier load out of the new first
                            // page.
                            GiphyPagedDataSource.this.getData().clear();
                            GiphyPagedDataSource.this.getData().addAll(gifs);
                            // A null previous key tells the paging library there is nothing before
                            // this first page.
                            callback.onResult(GiphyPagedDataSource.this.getData(), null, GiphyPagedDataSource.this.getNextKey());
                        }
                    }
                }

            }
        };
        // Without a query the trending gifs are shown
        CharSequence query = this.query;
        // isBlank is true for an empty or whitespace-only query, so those also load trending GIFs.
        if (query == null || StringsKt.isBlank(query)) {
            Log.d("GiphyDataSource", "Loading trending gifs");
            this.giphyRepository.fetchTrendingGifs(params.requestedLoadSize, 0, responseCallback);
        } else {
            Log.d("GiphyDataSource", "Loading results of queried gifs");
            this.giphyRepository.searchGifs(this.query, params.requestedLoadSize, 0, responseCallback);
        }

    }

    /**
     * Moves the keys forward before any check, so they change even when no request is sent. On
     * success it delivers only the new page, with nextKey as the following key.
     */
    private final void loadNext(PageKeyedDataSource.LoadParams<Integer> params, final PageKeyedDataSource.LoadCallback<Integer, GiphyGif> callback) {
        Log.d("GiphyDataSource", "loadNext");
        this.previousKey = this.key;
        this.key = params.key;
        // For example a key of 25 with a load size of 25 gives a next key of 50.
        this.nextKey = this.key + params.requestedLoadSize;
        // For example, totalCount 60, key 50 and load size 25 give a nextKey of 75, which is more
        // than 60, so no request is made and the callback is never called.
        if (this.nextKey > this.totalCount) {
            return;
        }

        // Only search results are paged
        CharSequence query = this.query;
        // Trending results stop after the initial page of this source.
        if (query == null || StringsKt.isBlank(query)) {
            return;
        }

        Callback responseCallback = new Callback<GiphyListResponse>() {

            @Override
            public void failure(RetrofitError error) {
                StringBuilder message = new StringBuilder();
                message.append("FAILED - ");
                message.append(error != null ? error.toString() : null);
                Log.e("GiphyDataSource", message.toString());
                if (error != null) {
                    error.printStackTrace();
                }

            }

            @Override
            public void success(GiphyListResponse listResponse, Response response) {
                Log.d("GiphyDataSource", "SUCCESS");
                if (listResponse != null) {
                    List<GiphyGif> gifs = listResponse.getData();
                    if (gifs != null) {
                        // New items are appended, so data keeps every page received so far.
                        GiphyPagedDataSource.this.getData().addAll(gifs);
                        // nextKey is read from the field when the response arrives, so it reflects
                        // the latest loadNext call, not necessarily the one that sent this
                        // request.
                        callback.onResult(gifs, GiphyPagedDataSource.this.getNextKey());
                    }
                }

            }
        };
        // The request uses the requested key as its offset.
        this.giphyRepository.searchGifs(this.query, params.requestedLoadSize, this.key, responseCallback);
    }

    /**
     * Mirrors loadNext backwards: nextKey takes the old key, and previousKey lies one load size
     * before the given key. Key 50 with load size 25 gives a previousKey of 25; key 10 gives -15,
     * so the method returns without a request.
     */
    private final void loadPrevious(PageKeyedDataSource.LoadParams<Integer> params, final PageKeyedDataSource.LoadCallback<Integer, GiphyGif> callback) {
        Log.d("GiphyDataSource", "loadPrevious");
        this.nextKey = this.key;
        this.key = params.key;
        this.previousKey = this.key - params.requestedLoadSize;
        if (this.previousKey < 0) {
            return;
        }

        // Only search results are paged
        CharSequence query = this.query;
        if (query == null || StringsKt.isBlank(query)) {
            return;
        }

        Callback responseCallback = new Callback<GiphyListResponse>() {

            @Override
            public void failure(RetrofitError error) {
                StringBuilder message = new StringBuilder();
                message.append("FAILED - ");
                message.append(error != null ? error.toString() : null);
                Log.e("GiphyDataSource", message.toString());
                if (error != null) {
                    error.printStackTrace();
                }

            }

            @Override
            public void success(GiphyListResponse listResponse, Response response) {
                Log.d("GiphyDataSource", "SUCCESS");
                // Delivers the whole accumulated data list and the current previousKey, whatever
                // the response body contains.
                callback.onResult(GiphyPagedDataSource.this.getData(), GiphyPagedDataSource.this.getPreviousKey());
            }
        };
        // Uses previousKey as the offset, so the requested page ends where the given key begins.
        this.giphyRepository.searchGifs(this.query, params.requestedLoadSize, this.previousKey, responseCallback);
    }

    /**
     * Holds no members and is created once, as the static Companion field.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
