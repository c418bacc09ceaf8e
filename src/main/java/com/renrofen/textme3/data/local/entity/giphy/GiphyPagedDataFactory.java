/*
 * Builds paging sources of Giphy GIFs for the paging library and keeps the latest one so refresh()
 * can invalidate it. Each create() hands the context, the repository and the current query to a
 * new GiphyPagedDataSource. Set a query before calling refresh(), because the query is only read
 * when create() runs.
 */
package com.renrofen.textme3.data.local.entity.giphy;

import android.content.Context;

import androidx.paging.DataSource;

import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository;

public final class GiphyPagedDataFactory extends DataSource.Factory<Integer, GiphyGif> {

    private final Context context;

    private final GiphyRepository giphyRepository;

    /**
     * Read only in create(), so changing it has no effect on a source that already exists.
     */
    private String query;

    /**
     * Null until create() first runs; after that, the most recently created source.
     */
    public GiphyPagedDataSource dataSource;

    public GiphyPagedDataFactory(Context context, GiphyRepository giphyRepository) {
        super();
        this.context = context;
        this.giphyRepository = giphyRepository;
    }

    public final Context getContext() {
        return this.context;
    }

    public final GiphyRepository getGiphyRepository() {
        return this.giphyRepository;
    }

    public final String getQuery() {
        return this.query;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final GiphyPagedDataSource getDataSource() {
        return this.dataSource;
    }

    public final void setDataSource(GiphyPagedDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Does nothing before the first create(). Invalidating the current source lets the paging
     * library ask this factory for a new one.
     */
    public final void refresh() {
        if (this.dataSource != null) {
            this.dataSource.invalidate();
        }

    }

    @Override
    public DataSource<Integer, GiphyGif> create() {
        GiphyPagedDataSource source = new GiphyPagedDataSource(this.context, this.giphyRepository, this.query);
        // Stored before returning so that a later refresh() invalidates exactly this source.
        this.dataSource = source;

        return source;
    }
}
