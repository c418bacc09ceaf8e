/*
 * Keeps an on-device cache of ad offers and the videos they preload, driven by server directives.
 * handleOffersToPreloadDirective turns each directive into map edits and downloads. An offer's
 * VAST tag is fetched and parsed, the MD5 of its video URL becomes the key linking the offer to an
 * asset entry, and the video is then fetched into the disk cache. Two maps, offers by id and
 * assets by key, are read and changed on the main thread, which every public method asserts. All
 * file work goes to one disk-IO executor, which receives JSON snapshots from saveCacheJournal.
 * loadCacheJournalFromDisk must finish before directives are accepted, since it swaps in the
 * stored maps and raises the loaded flag.
 */
package com.draratix.android.sdk.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.hyprmx.Gson;
import com.draratix.android.sdk.DraraTixHelper;
import com.draratix.android.sdk.api.data.AssetCacheEntity;
import com.draratix.android.sdk.api.data.OfferCacheEntity;
import com.draratix.android.sdk.api.data.OfferToPreload;
import com.draratix.android.sdk.api.data.VastVideoTracking;
import com.draratix.android.sdk.vast.VastVideoDownloadTask;
import com.draratix.android.sdk.vast.VastXMLContent;
import com.draratix.android.sdk.vast.VastXMLDownloadTask;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheManager implements CacheManagerInterface {
    /**
     * Executor thread names
     */
    public static final String VAST_XML_DOWNLOAD_THREAD_NAME = "vast_xml_download_thread";
    public static final String VAST_ASSET_DOWNLOAD_THREAD_NAME = "vast_asset_download_thread";
    public static final String DISK_IO_THREAD_NAME = "disk_io_thread";

    /**
     * Thread executors
     */
    private static final PausableExecutor diskIoExecutor = new PausableExecutor(DISK_IO_THREAD_NAME, 1);
    /**
     * Tag downloads and video downloads each get their own pool, created with a size of 1, so tags
     * queue behind tags and videos behind videos, apart from each other and from disk IO.
     */
    private static final ExecutorService vastXmlDownloadExecutor = BaseThreadPoolExecutor.newFixedThreadPool(VAST_XML_DOWNLOAD_THREAD_NAME, 1);
    private static final ExecutorService vastAssetDownloadExecutor = BaseThreadPoolExecutor.newFixedThreadPool(VAST_ASSET_DOWNLOAD_THREAD_NAME, 1);

    /**
     * Singleton instance for {@link CacheManager}
     */
    private static CacheManager instance;

    /**
     * Futures of the tasks submitted to the disk io executor
     */
    private Future<Boolean> journalSaveTask;
    /**
     * Only the latest submission of each kind is kept; each new submit overwrites the handle.
     */
    private Future<Boolean> journalLoadTask;
    private Future<Boolean> assetRemoveTask;
    private Future<Boolean> assetRetrieveTask;

    /**
     * The 2 different caches. Essentially A `Map of maps`.  `OfferCache` contains the link back
     * to the asset.  The asset can be associated with many offers to preload.
     */
    LinkedHashMap<String, OfferCacheEntity> offerCacheMap = new LinkedHashMap<>(0);
    /**
     * Keys are offer ids in offerCacheMap and the MD5 of the video URL in assetCacheMap, and an
     * asset's offersToPreload holds the ids of the offers that share it. Both maps are replaced
     * wholesale when the journal loads, so no code should keep a map reference across that swap.
     */
    LinkedHashMap<String, AssetCacheEntity> assetCacheMap = new LinkedHashMap<>(0);

    /**
     * Serializer objects for cache map
     */
    private final CacheSerializer<OfferCacheEntity> offerCacheSerializer;
    /**
     * Each serializer owns one journal file in the app context, named by its third argument, so
     * offers and assets are written, read and deleted separately.
     */
    private final CacheSerializer<AssetCacheEntity> assetCacheSerializer;

    /**
     * When true, the cache journal has been loaded from disk.
     */
    private boolean cacheJournalLoaded;
    /**
     * Handler for dealing with main thread
     */
    private final Handler mainHandler;

    /**
     * Constructor
     */
    protected CacheManager() {
        Utils.assertRunningOnMainThread();

        // Bound to the main looper so results from the disk-IO thread can be posted back to the
        // thread that owns the maps.
        mainHandler = new Handler(Looper.getMainLooper());
        offerCacheSerializer = new CacheSerializer<>(OfferCacheEntity.class, DraraTixHelper.getContext(), "draratix_cache_journal_internal_vast");
        assetCacheSerializer = new CacheSerializer<>(AssetCacheEntity.class, DraraTixHelper.getContext(), "draratix_cache_journal_internal_asset");
    }

    /**
     * Singleton method
     * @return {@link #instance}
     */
    public static CacheManager getInstance() {
        Utils.assertRunningOnMainThread();

        // Lazy creation without locking, which depends on every caller being on the main thread,
        // as the assertion above checks.
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Iterate through the list of {@link OfferToPreload} and take specific action based on
     * the directive of each offer
     * @param offersToPreload - List of {@link OfferToPreload}
     */
    @Override
    public void handleOffersToPreloadDirective(List<OfferToPreload> offersToPreload) {
        Utils.assertRunningOnMainThread();
        Utils.assertRunningOnMainThread();

        // Directives are refused until the journal has been loaded and the disk cache is ready,
        // because a load in progress would replace the maps and discard these edits. A refusal is
        // only logged and reported; the directives are not kept for later.
        if (cacheJournalLoaded && DiskLruCacheHelper.getInstance().isInitialized()) {
            for (OfferToPreload offer : offersToPreload) {
                String directiveString = offer.getDirective();

                if (directiveString != null) {
                    // Directive names match case-insensitively. A value other than cache, retain,
                    // refresh or remove is skipped without any log.
                    if ("cache".equalsIgnoreCase(directiveString)) {
                        /*
                        Cache directive - stores a new offer entry and starts downloading its vast tag
                        */
                        Utils.assertRunningOnMainThread();
                        DraraTixLog.d("CACHE DIRECTIVE");
                        Utils.assertRunningOnMainThread();
                        OfferCacheEntity offerEntity = new OfferCacheEntity();
                        offerEntity.setUrl(offer.getVastTagUrl());
                        // put replaces any existing entry for this id, so a repeated cache
                        // directive drops the old parse state and failure counts and starts from a
                        // fresh entity.
                        getOfferCacheMap().put(offer.getId(), offerEntity);
                        downloadOfferVast(offer.getId());
                    } else if ("retain".equalsIgnoreCase(directiveString)) {
                        /*
                        Retain directive - do nothing - meaning we check if video has been cached
                        and if not we cache it
                        */
                        Utils.assertRunningOnMainThread();
                        DraraTixLog.d("RETAIN DIRECTIVE");
                        // For example, an offer parsed earlier whose asset entry exists but is not
                        // complete only downloads the video again. An offer not yet parsed, or
                        // whose asset entry is gone, fetches the tag again, which rebuilds the
                        // asset link.
                        OfferCacheEntity offerCacheEntity =  getOfferCacheEntity(offer.getId());
                        if (offerCacheEntity != null) {
                            if (!offerCacheEntity.isParsed()){
                                downloadOfferVast(offer.getId());
                            } else {
                                String assetKey = offerCacheEntity.getAssetKey();
                                AssetCacheEntity assetEntity = getAssetCacheEntity(assetKey);

                                if (assetEntity == null){
                                    downloadOfferVast(offer.getId());
                                } else if (!assetEntity.isCacheComplete()) {
                                    downloadVastVideo(assetKey, assetEntity.getAssetUrl(), offer.getId());
                                }
                            }
                        } else {
                            // For an unknown offer, removeOffer finds no entry and does nothing,
                            // so only the assertion fires.
                            removeOffer(offer.getId());
                            Utils.assertThisShouldNeverBeCalled("OfferCacheEntity is null for " + offer.getId() + " when retain method is called.");
                        }
                    } else if ("refresh".equalsIgnoreCase(directiveString)) {
                        /*
                        Refresh directive - download the vast tag and cache the video again
                        */
                        Utils.assertRunningOnMainThread();
                        DraraTixLog.d("REFRESH DIRECTIVE");
                        // The existing entry is reused, so its URL and failure counts carry over,
                        // and the new parse overwrites its asset key.
                        downloadOfferVast(offer.getId());

                    } else if ("remove".equalsIgnoreCase(directiveString)) {
                        /*
                        Remove directive - delete the offer and then iterate through the assets
                        and remove the offer from the `offerToPreload` list on the AssetCacheEntity
                        When the `offerToPreload` list on the AssetCacheEntity is 0, delete the asset
                        */
                        removeOffer(offer.getId());
                    }
                } else {
                    DraraTixLog.e("Directive is null for offer: " + offer.getId());
                }
            }
        } else {
            Utils.assertRunningOnMainThread();
            String errorMsg = "Loading Cache State: " + cacheJournalLoaded + ", DiskLruCache Init State: " + DiskLruCacheHelper.getInstance().isInitialized();
            DraraTixLog.e(errorMsg);
            ApiHelper.getInstance().sendClientError(DraraTixErrorType.HYPRErrorTypeVastCachingAssetError,
                    errorMsg, DraraTixLog.getLoggedMessages());
        }
    }

    /**
     * Requests new offers when no downloads are queued and the offer holder needs a refresh
     */
    private static void refreshOffersIfIdle() {
        Utils.assertRunningOnMainThread();

        // Offers are requested only when neither download queue has pending tasks, canShowAd has
        // been initiated, and either no offer is available or the inventory cache is no longer
        // valid.
        if (VastXMLDownloadTask.taskInQueue() == 0 &&
                VastVideoDownloadTask.taskInQueue() == 0 &&
                DraraTixOfferHolder.getInstance().isCanShowAdInitiated() &&
                (DraraTixOfferHolder.getInstance().isOfferAvailable() == false || DraraTixOfferHolder.getInstance().isInventoryCacheValid() == false)) {
            DraraTixOfferHolder.getInstance().requestOffers("postCacheRefresh");
        }
    }

    /**
     * Executed from main thread
     * @param offerId - offerId
     */
    private void removeOffer(String offerId) {
        Utils.assertRunningOnMainThread();
        DraraTixLog.d("REMOVE DIRECTIVE");
        // Unknown ids are ignored, so no asset is touched and nothing is saved.
        if (getOfferCacheMap().get(offerId) != null) {
            getOfferCacheMap().remove(offerId);
            // Passing null means no direct disk deletion happens when the asset map is already
            // empty.
            removeOfferFromAssets(offerId, null);
            saveCacheJournal(true, true);
        }
    }

    /**
     * Executed from main thread and on another thread.  Disk IO operations must occur on separate thread.
     * @param assetKey - key of the asset to remove
     */
    private void removeAssetFromDisk(final String assetKey) {
        Utils.assertRunningOnMainThread();
        DraraTixLog.d("Removing asset from disk with key: " + assetKey);
       // The deletion runs later on the disk-IO thread. A failure is logged and reported, and its
       // result is kept only in assetRemoveTask.
       assetRemoveTask = diskIoExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Boolean result = false;
                try {
                    DiskLruCacheHelper.getInstance().removeFromDiskCache(assetKey);
                    result = true;
                } catch (IOException e) {
                    DraraTixLog.e("There was an error removing the asset with assetKey: " + assetKey, e);
                    ApiHelper.getInstance().sendClientError(DraraTixErrorType.HYPRErrorTypeVastCachingVastTagError,
                            "Failed to remove asset with exception :" + e.getMessage(), DraraTixLog.getLoggedMessages());
                }
                return result;
            }
        });
    }

    protected final void downloadOfferVast(final String offerId) {
        Utils.assertRunningOnMainThread();

        final OfferCacheEntity offerEntity = getOfferCacheMap().get(offerId);

        // With no entry or no URL there is nothing to fetch, so any entry is dropped through
        // removeOffer before returning.
        if (offerEntity == null || offerEntity.getUrl() == null) {
            removeOffer(offerId);
            Utils.assertThisShouldNeverBeCalled("OfferCacheEntity or offer url is null for key: " + offerId);
            return;
        }

        VastXMLDownloadTask task = new VastXMLDownloadTask(new VastXMLDownloadTask.VastXmlDownloadListener() {
            @Override
            public final void onVastXmlDownloadComplete(VastXMLContent vastXMLContent) {
                // Every callback asserts the main thread, which lets it edit the maps directly.
                Utils.assertRunningOnMainThread();

                // Asset key passed on to the video download step below
                String assetKey = Utils.convertToMD5(vastXMLContent.getVideoURL());

                Utils.assertRunningOnMainThread();

                VastVideoTracking vastVideoTracking = VastVideoTracking.getVastVideoTracking(vastXMLContent.getTrackingPixels());
                String currentDate = Utils.getCurrentDateAsString();
                String videoMD5 = Utils.convertToMD5(vastXMLContent.getVideoURL());

                // If the offer was removed while its tag downloaded, no asset entry is created
                // here. The video step below then finds no asset, unless another offer already
                // created one for the same URL.
                OfferCacheEntity vastCacheEntity = getOfferCacheMap().get(vastXMLContent.getKey());

                if(vastCacheEntity != null){
                    vastCacheEntity.setLastParseDate(currentDate);
                    vastCacheEntity.setVastVideoTracking(vastVideoTracking);
                    vastCacheEntity.setAssetKey(videoMD5);
                    // A successful parse resets both tag failure counts, so the retry limit
                    // applies to a run of consecutive failures, not to the entry's lifetime.
                    vastCacheEntity.setTagDownloadFailures(0);
                    vastCacheEntity.setTagParseFailures(0);
                    vastCacheEntity.setParsed(true);

                    AssetCacheEntity assetCacheEntity = getAssetCacheMap().get(videoMD5);
                    // Offers whose tags point at the same video URL share one asset entry, since
                    // its key is the MD5 of that URL.
                    if(assetCacheEntity == null){
                        assetCacheEntity = new AssetCacheEntity();
                        assetCacheEntity.setAssetUrl(vastXMLContent.getVideoURL());
                        getAssetCacheMap().put(videoMD5, assetCacheEntity);
                    }

                    assetCacheEntity.addOffersToPreload(vastXMLContent.getKey());
                } else {
                    String errorMsg = "Cannot find vastCacheEntity inside the hashmap, something is wrong! PreloadOffer id: " + vastXMLContent.getKey();
                    DraraTixLog.e(errorMsg);
                    ApiHelper.getInstance().sendClientError(DraraTixErrorType.HYPRErrorTypeUnspecified,
                            errorMsg, DraraTixLog.getLoggedMessages());
                }

                // saveCacheJournal skips this save while any tag download is still queued.
                saveCacheJournal(true, true);

                downloadVastVideo(assetKey, vastXMLContent.getVideoURL(), offerId);
            }

            @Override
            public final void onVastXmlDownloadFailure(String errorMessage) {
                Utils.assertRunningOnMainThread();
                offerEntity.incrementTagDownloadFailures();
                // Starting from 0, failures 1 and 2 retry immediately and the third stops and
                // saves only the offer journal. That allows at most three attempts in a row, and
                // the count stays on the entry until a successful parse resets it.
                if (offerEntity.getTagDownloadFailures() <= 2) {
                    downloadOfferVast(offerId);
                } else {
                    saveCacheJournal(true, false);
                }
            }

            @Override
            public final void onVastXmlParseFailure(String msg, String vastTagRequest) {
                Utils.assertRunningOnMainThread();
                // Parse failures are never retried. The count is kept and the tag request is sent
                // with the error report.
                offerEntity.incrementTagParseFailures();
                ApiHelper.getInstance().sendClientError(DraraTixErrorType.HYPRErrorTypeVastParsingVastTagError, vastTagRequest, DraraTixLog.getLoggedMessages());

                saveCacheJournal(true, false);
            }

        }, offerId);
        // The offer's tag URL is the task argument, and the task runs on the tag-download pool.
        task.executeOnExecutor(vastXmlDownloadExecutor, offerEntity.getUrl());
    }

    protected final void removeOfferFromAssets(final String offerIdToRemove, final String assetKeyParam) {
        Utils.assertRunningOnMainThread();

        // The iterator is taken before the size check, and removals go through it so the map can
        // shrink while it is being walked.
        final Iterator<AssetCacheEntity> assetEntityIterator = getAssetCacheMap().values().iterator();
        if (getAssetCacheMap().size() > 0) {
            while (assetEntityIterator.hasNext()) {
                AssetCacheEntity assetEntity = assetEntityIterator.next();
                if (assetEntity != null) {
                    final Iterator<String> offerIdItr = assetEntity.getOffersToPreload().iterator();
                    // iterate through offers to preload and remove id
                    while (offerIdItr.hasNext()) {
                        String tempOfferId = offerIdItr.next();
                        // The inner loop stops at the first matching id in each asset.
                        if (tempOfferId.equals(offerIdToRemove)) {
                            offerIdItr.remove();
                            break;
                        }
                    }
                    // if asset has no more associated offers, remove the asset
                    if (assetEntity.getOffersToPreload().size() == 0) {
                        assetEntityIterator.remove();
                        removeAssetFromDisk(Utils.convertToMD5(assetEntity.getAssetUrl()));
                    }
                }
            }
        } else if (assetKeyParam != null) {
            removeAssetFromDisk(assetKeyParam);
        }
    }

    protected final void downloadVastVideo(final String assetKey, final String videoUrl, final String offerId) {
        Utils.assertRunningOnMainThread();

        final AssetCacheEntity assetEntity = getAssetCacheMap().get(assetKey);

        // An unknown asset key does nothing. A complete asset skips the download but still runs
        // the idle offer check.
        if(assetEntity != null){
            if(!assetEntity.isCacheComplete()){
                VastVideoDownloadTask task = new VastVideoDownloadTask(new VastVideoDownloadTask.VastVideoDownloadTaskListener() {
                    // Guards every callback below. If the offer was removed, or the asset entry
                    // vanished while the video downloaded, the offer is unlinked from all assets
                    // and null stops the callback. When the asset map is empty, the file under
                    // this key is also deleted.
                    private AssetCacheEntity resolveEntity(String assetKey) {
                        Utils.assertRunningOnMainThread();

                        if (!getOfferCacheMap().containsKey(offerId)) {
                            removeOfferFromAssets(offerId, assetKey);
                            return null;
                        }
                        AssetCacheEntity assetCacheEntity = assetCacheMap.get(assetKey);
                        if (assetCacheEntity == null) {
                            removeOfferFromAssets(offerId, assetKey);
                            return null;
                        }
                        return assetCacheEntity;
                    }

                    @Override
                    public void onVastVideoDownloadAlreadyCached(String assetKey, long videoLength) {
                        Utils.assertRunningOnMainThread();
                        AssetCacheEntity assetEntity = resolveEntity(assetKey);
                        if (assetEntity == null) {
                            return;
                        }
                        // The asset may already be complete through another offer; in that case
                        // only the link to this offer is added.
                        if (!assetEntity.isCacheComplete()) {
                            assetEntity.setLength(videoLength);
                            assetEntity.setLastCacheDate(Utils.getCurrentDateAsString());
                            assetEntity.setAssetCachingFailures(0);
                            assetEntity.setCacheComplete(true);
                        }

                        assetEntity.addOffersToPreload(offerId);
                        refreshOffersIfIdle();
                        // Only the asset journal is written, since the offer map is unchanged.
                        saveCacheJournal(false, true);
                    }

                    @Override
                    public void onVastVideoDownloadFailure(String assetKey) {
                        Utils.assertRunningOnMainThread();
                        DraraTixLog.w("Error caching vast video of key - " + assetKey);
                        AssetCacheEntity assetEntity = resolveEntity(assetKey);
                        if (assetEntity == null) {
                            return;
                        }
                        assetEntity.incrementAssetCachingFailures();
                        // Same limit as for tag downloads. Starting from 0, failures 1 and 2 retry
                        // and the third stops and saves the asset journal. A success or an
                        // already-cached result resets the count.
                        if (assetEntity.getAssetCachingFailures() <= 2) {
                            downloadVastVideo(assetKey, videoUrl, offerId);
                        } else {
                            saveCacheJournal(false, true);
                        }
                    }

                    @Override
                    public void onVastVideoDownloadSuccess(String assetKey, long videoLength) {
                        Utils.assertRunningOnMainThread();

                        AssetCacheEntity assetEntity = resolveEntity(assetKey);
                        if (assetEntity == null) {
                            return;
                        }
                        Utils.assertRunningOnMainThread();
                        Context context = DraraTixHelper.getContext();
                        // The downloaded file is checked for playback support on this device
                        // before the asset is counted as complete.
                        boolean isVideoPlayable = Utils.isMediaSupported(context, DiskLruCacheHelper.getFilePathDiskCache(assetKey, context));
                        if (isVideoPlayable) {
                            assetEntity.addOffersToPreload(offerId);
                            assetEntity.setLength(videoLength);
                            assetEntity.setLastCacheDate(Utils.getCurrentDateAsString());
                            assetEntity.setAssetCachingFailures(0);
                            assetEntity.setCacheComplete(true);
                            refreshOffersIfIdle();
                        } else {
                            // An unplayable file is deleted and counted as a failure but is not
                            // retried here. The entry stays incomplete, so a later retain
                            // downloads it again.
                            removeAssetFromDisk(assetKey);
                            String errorMsg = "Video NOT playable with asset key: " + assetKey;
                            DraraTixLog.e(errorMsg);
                            ApiHelper.getInstance().sendClientError(DraraTixErrorType.HYPRErrorTypeVastCachingAssetError,
                                    errorMsg, DraraTixLog.getLoggedMessages());
                            assetEntity.incrementAssetCachingFailures();
                        }
                        saveCacheJournal(false, true);
                    }
                }, assetKey);
                // The video URL is the task argument, and the task is keyed by the asset's MD5.
                task.executeOnExecutor(vastAssetDownloadExecutor, videoUrl);
            } else {
                refreshOffersIfIdle();
            }
        }
    }

    /**
     * Sets the {@link #cacheJournalLoaded} flag after checking that it runs on the main thread.
     * @param cacheJournalLoaded - bool param
     */
    final void setCacheJournalLoaded(boolean cacheJournalLoaded) {
        Utils.assertRunningOnMainThread();
        this.cacheJournalLoaded = cacheJournalLoaded;
    }

    /**
     * Executor in method
     * @param offerCache - offer cache map
     * @param assetCache - asset cache map
     */
    protected final void saveCacheJournal(final boolean offerCache, final boolean assetCache) {
        Utils.assertRunningOnMainThread();

        // No save happens while any tag download is queued, so edits made during that time reach
        // disk only with a later save.
        if (VastXMLDownloadTask.taskInQueue() > 0) {
            return;
        }

        String offerCacheStr = null;
        String assetCacheStr = null;
        if(offerCache) {
            // Serializing on the main thread takes a snapshot, so the disk thread never reads the
            // live maps while they change.
            offerCacheStr = new Gson().toJson(getOfferCacheMap());
        }
        if(assetCache) {
            assetCacheStr = new Gson().toJson(getAssetCacheMap());
        }

        final String offerCacheCopy = offerCacheStr;
        final String assetCacheCopy = assetCacheStr;

        journalSaveTask = diskIoExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lowers the disk-IO thread's priority before the file writes.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                Boolean result = false;
                try {
                    // A false flag leaves that journal file exactly as it was.
                    if(offerCache){
                        offerCacheSerializer.writeJournal(offerCacheCopy);
                    }

                    if(assetCache) {
                        assetCacheSerializer.writeJournal(assetCacheCopy);
                    }
                    DraraTixLog.d("Cache Journal saved to file");
                    result = true;
                }
                catch(Exception e){
                    DraraTixLog.e("There was an error saving the cache journal", e);
                    ApiHelper.getInstance().sendClientError(DraraTixErrorType.HYPRErrorTypeVastCachingVastTagError,
                            "Failed to save cache journal with exception :" + e.getMessage(), DraraTixLog.getLoggedMessages());
                }
                return result;
            }
        });
    }

    /**
     * Wipes the disk cache (assets) and clears the offer/vast maps and then saves the journal
     * Executed on another thread.  Disk IO operations must occur on separate thread.
     * @param context - context
     */
    @Override
    public void clearCache(final Context context) {
        Utils.assertRunningOnMainThread();

        // The keys are copied because the maps are cleared below, before the disk task gets to
        // run.
        final Set<String> keys = new HashSet<>();
        for (String key : getAssetCacheMap().keySet()) {
            keys.add(key);
        }
        diskIoExecutor.submit(new Runnable() {
            @Override
            public void run() {
                for (String key : keys) {
                    try {
                        DiskLruCacheHelper.getInstance().removeFromDiskCache(key);
                    } catch (IOException e) {
                        DraraTixLog.e("There was an error removing the asset with assetKey: " + key, e);
                    }
                }

                // Deleting the journals after the assets means a later load starts from empty
                // maps, unless a new save recreates them first.
                if (!offerCacheSerializer.deleteJournal()) {
                    DraraTixLog.d("Error deleting file in internal storage");
                }
                if (!assetCacheSerializer.deleteJournal()) {
                    DraraTixLog.d("Error deleting file in internal storage");
                }
            }
        });
        getOfferCacheMap().clear();
        getAssetCacheMap().clear();
        // This save is submitted after the deletion task on the same executor and writes the
        // now-empty maps back. If a tag download is queued, the save is skipped and the journals
        // stay deleted.
        saveCacheJournal(true, true);
    }

    /**
     * Getter method
     * @param assetKey (From {@link OfferCacheEntity}
     * @return AssetCacheEntity object or null if not available
     */
    public AssetCacheEntity getAssetCacheEntity(String assetKey) {
        Utils.assertRunningOnMainThread();

        return getAssetCacheMap().get(assetKey);

    }

    /**
     * Getter method.  While looping through {@link AssetCacheEntity#getOffersToPreload()}
     * it compares each iteration to parameters passed in.
     * @param parameter (offerId)
     * @return {@link AssetCacheEntity}
     */
    public AssetCacheEntity getAssetCacheEntityFromOfferId(String parameter) {
        Utils.assertRunningOnMainThread();

        AssetCacheEntity assetCacheEntity = null;
        // Returns the first asset, in map order, whose offersToPreload contains the id, or null
        // when none does.
        outerloop:
        for (AssetCacheEntity tempAssetCacheEntity : getAssetCacheMap().values()) {
            for (String id : tempAssetCacheEntity.getOffersToPreload()) {
                if (id.equals(parameter)) {
                    assetCacheEntity = tempAssetCacheEntity;
                    break outerloop;
                }
            }
        }
        return assetCacheEntity;
    }

    /**
     * @return hash map for asset cache
     */
    public LinkedHashMap<String, AssetCacheEntity> getAssetCacheMap() {
        Utils.assertRunningOnMainThread();

        return assetCacheMap;
    }

    /**
     * Getter method
     * @param key (OfferId)
     * @return {@link OfferCacheEntity}
     */
    @Override
    public OfferCacheEntity getOfferCacheEntity(String key) {
        Utils.assertRunningOnMainThread();

        return getOfferCacheMap().get(key);
    }

    /**
     * @return hash map for vast cache
     */
    public LinkedHashMap<String, OfferCacheEntity> getOfferCacheMap() {
        Utils.assertRunningOnMainThread();

        return offerCacheMap;
    }

    /**
     * Loads cache journal from disk
     *
     * @param context  context
     * @param listener the listener
     */
    @Override
    public void loadCacheJournalFromDisk(final Context context, final CacheLoadListener listener) {
        Utils.assertRunningOnMainThread();

        // The flag is cleared first so that directives arriving during the load are refused,
        // rather than applied to maps that are about to be replaced.
        setCacheJournalLoaded(false);

        journalLoadTask = diskIoExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DiskLruCacheHelper.getInstance();

                JSONObject tempOfferCacheMapJsonObject = null;
                JSONObject tempAssetCacheMapJsonObject = null;
                try {
                    tempOfferCacheMapJsonObject = offerCacheSerializer.readJournal();
                } catch (IOException e) {
                    DraraTixLog.e("IOException error in loading LinkedHashMap<String, OfferCacheEntity>.", e);
                } catch (JSONException e) {
                    DraraTixLog.e("JSONException error in loading LinkedHashMap<String, OfferCacheEntity>.", e);
                }
                try {
                    tempAssetCacheMapJsonObject = assetCacheSerializer.readJournal();
                } catch (IOException e) {
                    DraraTixLog.e("IOException error in loading LinkedHashMap<String, AssetCacheEntity>.", e);
                } catch (JSONException e) {
                    DraraTixLog.e("JSONException error in loading LinkedHashMap<String, AssetCacheEntity>.", e);
                }

                // A missing or unreadable journal is reported and treated as empty, so a first run
                // starts with empty maps.
                if (tempOfferCacheMapJsonObject == null) {
                    DraraTixLog.e("Error loading offer cache state from disk.");
                    ApiHelper.getInstance().sendClientError(DraraTixErrorType.HYPRErrorTypeFailureToLoad,
                            "Error loading offer cache state from disk.", DraraTixLog.getLoggedMessages());
                    tempOfferCacheMapJsonObject = new JSONObject();
                }
                if (tempAssetCacheMapJsonObject == null) {
                    DraraTixLog.e("Error loading asset cache state from disk.");
                    ApiHelper.getInstance().sendClientError(DraraTixErrorType.HYPRErrorTypeFailureToLoad,
                            "Error loading asset cache state from disk.", DraraTixLog.getLoggedMessages());
                    tempAssetCacheMapJsonObject = new JSONObject();
                }

                LinkedHashMap<String, OfferCacheEntity> tempOfferCacheMap = new LinkedHashMap<>(0);
                LinkedHashMap<String, AssetCacheEntity> tempAssetCacheMap = new LinkedHashMap<>(0);
                // If populating throws, the assignment never happens, so that map stays empty
                // instead of partly filled.
                try {
                    tempOfferCacheMap = offerCacheSerializer.populateCacheJournal(tempOfferCacheMapJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    tempAssetCacheMap = assetCacheSerializer.populateCacheJournal(tempAssetCacheMapJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final LinkedHashMap<String, OfferCacheEntity> offerCacheFinal = tempOfferCacheMap;
                final LinkedHashMap<String, AssetCacheEntity> assetCacheFinal = tempAssetCacheMap;
                // The maps are swapped and the flag is raised on the main thread, and only then is
                // the listener, if any, told.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.assertRunningOnMainThread();
                        offerCacheMap = offerCacheFinal;
                        assetCacheMap = assetCacheFinal;
                        setCacheJournalLoaded(true);

                        if (listener != null) {
                            listener.onCacheJournalLoaded();
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Checks disk cache for an asset
     *
     * @param assetKey         asset key
     * @param listener         result listener
     * @param applicationContext context
     */
    @Override
    public void pauseAndRetrieveAssetFilePath(final String assetKey, final RetrieveAssetFileListener listener, final Context applicationContext) {
        Utils.assertRunningOnMainThread();

        assetRetrieveTask = diskIoExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String filepath = null;
                try {
                    // The executor is paused from inside this task, before the lookup. Nothing
                    // here resumes it; that is left to resumeDiskIOExecutor.
                    pauseDiskIOExecutor();
                    if (DiskLruCacheHelper.getInstance().containsKeyDiskCache(assetKey)) {
                        filepath = DiskLruCacheHelper.getInstance().getFilePathDiskCache(assetKey, applicationContext);
                    }

                } finally {
                    // Posted from finally so the listener always gets an answer. The path is null
                    // when the key is not on disk or when the lookup throws.
                    final String filepathFinal = filepath;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(filepathFinal);
                        }
                    });
                }
                return true;
            }
        });
    }

    /**
     * Pause disk executor
     */
    @Override
    public void pauseDiskIOExecutor() {
        diskIoExecutor.pause();
    }

    /**
     * Resume disk io executor
     */
    @Override
    public void resumeDiskIOExecutor() {
        diskIoExecutor.resume();
    }

    /**
     * Set asset incomplete
     *
     * @param assetKey           asset key
     */
    @Override
    public void setAssetIncomplete(String assetKey) {
        Utils.assertRunningOnMainThread();

        if (getAssetCacheMap() != null) {
            AssetCacheEntity assetCacheEntity = getAssetCacheMap().get(assetKey);
            if (assetCacheEntity != null) {
                // An incomplete asset is downloaded again by a later retain directive. Only the
                // asset journal is saved.
                assetCacheEntity.setCacheComplete(false);
                saveCacheJournal(false, true);
            }
        }
    }

    /**
     * Stop download queue.  Tells all threads to cancel
     */
    public void stopDownloadQueue() {
        Utils.assertRunningOnMainThread();

        // Cancels both tag and video tasks. The maps and journals are left as they are.
        VastXMLDownloadTask.cancelAllTasks();
        VastVideoDownloadTask.cancelAllTasks();
    }

    /**
     * Callback invoked once the cache journal has been loaded from disk.
     */
    public interface CacheLoadListener {
        /**
         * Called on the main thread after both loaded maps have been swapped in and the loaded
         * flag is set.
         */
        void onCacheJournalLoaded();
    }
}
