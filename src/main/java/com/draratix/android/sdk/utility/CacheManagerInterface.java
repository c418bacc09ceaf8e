/*
 * Declares the cache operations callers use: applying preload directives, loading and clearing the
 * stored cache state, reading offer entries, marking assets incomplete, pausing and resuming disk
 * IO, and looking up a cached asset's file path.
 */
package com.draratix.android.sdk.utility;

import android.content.Context;

import com.draratix.android.sdk.api.data.OfferCacheEntity;
import com.draratix.android.sdk.api.data.OfferToPreload;

import java.util.List;

/**
 * Implemented by CacheManager, whose methods expect main-thread callers and return disk results
 * through posted listeners.
 */
public interface CacheManagerInterface {

    /**
     * Handle offers to preload this defines the cache offers to preload its loads and handles cache journals
     * as well as handle each directive we select and delete and cashing files
     *
     * @param offersToPreload offers to preload
     */
    void handleOffersToPreloadDirective(List<OfferToPreload> offersToPreload);

    /**
     * Loads cache journal from disk
     *
     * @param context  context
     * @param listener the listener
     */
    void loadCacheJournalFromDisk(final Context context, final CacheManager.CacheLoadListener listener);

    /**
     * Pauses the disk io executor and retrieves the asset file path
     *
     * @param assetKey           asset key
     * @param resultListener     result listener
     * @param applicationContext context
     */
    void pauseAndRetrieveAssetFilePath(String assetKey, RetrieveAssetFileListener resultListener, Context applicationContext);

    /**
     * Get offer cache entity
     *
     * @param offerId offer id
     * @return cache offer entity
     */
    OfferCacheEntity getOfferCacheEntity(String offerId);

    /**
     * Wipes the disk cache and clears the offer/vast maps
     *
     * @param context context
     */
    void clearCache(Context context);

    /**
     * Pause disk io executor
     *
     */
    void pauseDiskIOExecutor();

    /**
     * resume disk io executor
     *
     */
    void resumeDiskIOExecutor();

    /**
     * Updates the asset cache entity and saves the state
     * 
     * @param assetKey asset key
     */
    void setAssetIncomplete(String assetKey);

    /**
     * Result callback
     */
    public interface RetrieveAssetFileListener {
        /**
         * Receives the cached file path on the main thread, or null when the asset is not on disk.
         */
        void onResult(String result);
    }

}
