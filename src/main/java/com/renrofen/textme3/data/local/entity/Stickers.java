/*
 * Represents one sticker of a sticker package; it is filled from server JSON through Gson names
 * and stored through StickersDao. batchUpdate merges a server list into the database on a
 * background thread. It reuses stored ids and downloads thumbnails for stickers that are new or
 * whose version went up. Download and path methods load the owning StickersPackage lazily through
 * packageId and cache it. They then build file paths inside the package's directories and reject
 * sticker ids that would land outside them.
 */
package com.renrofen.textme3.data.local.entity;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.StickersDao;
import com.renrofen.textme3.data.local.db.dao.StickersPackageDao;
import com.renrofen.textme3.util.api.ApiUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class Stickers {

    /** Id **/
    @SerializedName("internal_id")
    private Long id;
    /** Sticker ID in the Package **/
    @SerializedName("id")
    @Expose
    private String stickerId;
    /** Status **/
    @Expose
    private String status;
    /** Weight **/
    @Expose
    private Integer weight;
    /** Version of the sticker : Should increase each time a change has been made **/
    @Expose
    private Integer version;
    /** Type of the sticker **/
    @Expose
    private String type;
    /** Width of the sticker, in dp **/
    @Expose
    private Integer width;
    /** Height of the sticker, in dp **/
    @Expose
    private Integer height;
    /** Related Package **/
    private Long packageId;

    /** Size given to a sticker whose width or height the server did not send, in dp **/
    private static final int DEFAULT_SIZE_DP = 120;

    static private final String TAG = Stickers.class.getName();

    /**
     * getPackage loads this from packageId on first use and then keeps it, so a later change to
     * packageId does not reload the package.
     */
    private StickersPackage mStickerPackage;
    private String mStickerPackageId;
    private OkHttpClient httpClient;

    public Stickers() {
    }

    public Stickers(Long id) {
        this.id = id;
    }

    public Stickers(Long id, String stickerId, String status, Integer weight, Integer version, String type, Integer width, Integer height, Long packageId) {
        this.id = id;
        this.stickerId = stickerId;
        this.status = status;
        this.weight = weight;
        this.version = version;
        this.type = type;
        this.width = width;
        this.height = height;
        this.packageId = packageId;
    }

    /** Id **/
    public Long getId() {
        return id;
    }

    /** Id **/
    public void setId(Long id) {
        this.id = id;
    }

    /** Sticker ID in the Package **/
    public String getStickerId() {
        return stickerId;
    }

    /** Sticker ID in the Package **/
    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    /** Status **/
    public String getStatus() {
        return status;
    }

    /** Status **/
    public void setStatus(String status) {
        this.status = status;
    }

    /** Weight **/
    public Integer getWeight() {
        return weight;
    }

    /** Weight **/
    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /** Version of the sticker : Should increase each time a change has been made **/
    public Integer getVersion() {
        return version;
    }

    /** Version of the sticker : Should increase each time a change has been made **/
    public void setVersion(Integer version) {
        this.version = version;
    }

    /** Type of the sticker **/
    public String getType() {
        return type;
    }

    /** Type of the sticker **/
    public void setType(String type) {
        this.type = type;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public int getWidthOrDefault() {
        return width != null ? width : DEFAULT_SIZE_DP;
    }

    public int getHeightOrDefault() {
        return height != null ? height : DEFAULT_SIZE_DP;
    }

    /** Related Package **/
    public Long getPackageId() {
        return packageId;
    }

    /** Related Package **/
    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    /**
     * Batch Update / Insert of Stickers inside the {@link StickersPackage}
     * @param context
     * @param stickers
     * @param stickersPackage
     */
    public static void batchUpdate(final Context context, final List<Stickers> stickers, final StickersPackage stickersPackage) {
        // The work runs on a new plain thread, so the method returns before anything is written or
        // downloaded and gives the caller no completion signal. The stickers list is read from
        // that thread while it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StickersDao stickersDao = DatabaseManager.getInstance(context).getStickersDao();
                // Reset at the start of each pass, so one sticker's result never carries over to
                // the next.
                boolean needsToBeRefreshed = false;
                for(Stickers s : stickers) {
                    // Determine if an upgrade is needed
                    needsToBeRefreshed = false;

                    // Looks up the stored row by the sticker id from the package. unique() returns
                    // null when no row exists and throws if more than one row shares the id.
                    Stickers existingSticker = stickersDao.queryBuilder().where(StickersDao.Properties.StickerId.eq(s.getStickerId())).unique();

                    // Copying the stored id makes insertOrReplaceInTx overwrite that row instead
                    // of adding a second one for the same sticker.
                    if(existingSticker != null) {
                        // Set the id
                        s.id = existingSticker.id;

                        // Check if the existing sticker version need to be updated
                        if(existingSticker.version < s.version) {
                            // Only a strictly higher incoming version triggers a new download.
                            // Example: stored 2 and incoming 3 refreshes; incoming 2 skips the
                            // download, but the row is still rewritten.
                            needsToBeRefreshed = true;
                        }
                    } else {
                        // A sticker not yet stored always gets its thumbnail downloaded.
                        needsToBeRefreshed = true;
                    }

                    // Must be set before refreshSticker, because the download finds the package
                    // through packageId.
                    s.packageId = stickersPackage.getId();

                    // If there's a new version, it necessary to refresh the current sticker.
                    if(needsToBeRefreshed) {
                        s.refreshSticker(context);
                    }
                }

                Log.d(TAG, "insert Or Replace In Transaction");
                // Every sticker in the list, refreshed or not, is written in a single transaction
                // after the loop.
                stickersDao.insertOrReplaceInTx(stickers);
            }
        }).start();
    }

    /**
     * Refresh the sticker by calling necessary method.
     * @param context
     */
    private void refreshSticker(Context context) {
        // Refreshing fetches only the thumbnail. Full-size images are fetched on demand through
        // downloadFullSize.
        downloadThumb(context);
    }

    /**
     * Download the thumb
     * @param context
     */
    public void downloadThumb(final Context context) {
        downloadThumb(context, null);
    }

    /**
     * Download the thumb
     * @param context
     */
    public void downloadThumb(final Context context, final Callback callback) {
        String sourceUrl = ApiUtil.getBaseUrl(context, null);
        getPackage(context);

        // If the package row cannot be loaded, nothing is downloaded and the callback is never
        // called.
        if(mStickerPackage != null) {
            // The URL is the endpoint followed by /api/attachment/preview/sticker_, the sticker id
            // and a slash. The file goes to the package's thumbnail directory.
            sourceUrl = sourceUrl + "/api/attachment/preview/sticker_" + this.getStickerId() + "/";
            Downloader.getShared().download(context, sourceUrl, getThumbFilePath(context), true, callback);
        }
    }

    /**
     * Download the full size HD sticker (not a thumb)
     * @param context
     * @param callback
     */
    public void downloadFullSize(final Context context, final Callback callback) {
        String sourceUrl = ApiUtil.getBaseUrl(context, null);
        sourceUrl = sourceUrl + "/api/attachment/download/sticker_" + this.getStickerId() + "/";


        // If the package row cannot be loaded, nothing is downloaded and the callback is never
        // called.
        String filePath = getFilePath(context);
        if(filePath == null) {
            return;
        }

        // No need to download twice
        File destination = new File(filePath);

        // An existing file skips the download and calls onResponse(null) right away on the calling
        // thread, so callbacks must accept a null response.
        if(destination.exists()) {
            if(callback != null) {
                try {
                    callback.onResponse(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Downloader.getShared().download(context, sourceUrl, filePath, true, callback);
        }
    }

    /**
     * Get the stickers package which owns to current sticker
     * @param context
     */
    private StickersPackage getPackage(Context context) {
        // A loaded package is cached. A null result is not kept, so the load is tried again on the
        // next call.
        if(mStickerPackage == null) {
            StickersPackageDao stickersPackageDao = DatabaseManager.getInstance(context).getStickersPackageDao();
            mStickerPackage = stickersPackageDao.load(this.packageId);
        }
        return mStickerPackage;
    }

    /**
     * Return the file path of the current sticker thumb
     * @param context
     */
    public String getThumbFilePath(Context context) {
        // The path is the package's thumbnail directory followed directly by the sticker id,
        // checked by resolveInDirectory.
        String filePath = resolveInDirectory(getPackage(context).getThumbDirectoryPath(context), this.stickerId);
        Log.d(TAG, "getThumbFilePath -> " + filePath);

        return filePath;
    }

    /**
     * Return the file path of the current sticker HD size
     * @param context
     */
    public String getFilePath(Context context) {
        // Null when the package row cannot be loaded.
        if(getPackage(context) == null) {
            return null;
        }
        String filePath = resolveInDirectory(getPackage(context).getDirectoryPath(context), this.stickerId);
        Log.d(TAG, "getFilePath -> " + filePath);
        return filePath;
    }

    /**
     * Append the given name to the directory path, making sure the result stays inside that directory
     * @param directoryPath
     * @param name
     */
    private static String resolveInDirectory(String directoryPath, String name) {
        // Joins without adding a separator, so directoryPath must already end with one. Example:
        // "/data/p/" + "abc" gives "/data/p/abc".
        String filePath = directoryPath + name;
        try {
            String base = new File(directoryPath).getCanonicalPath();
            // The trailing separator on the prefix keeps a sibling such as /data/px from passing
            // as inside /data/p.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            String target = new File(filePath).getCanonicalPath();
            // A name such as ../x resolves outside the directory after canonicalization and is
            // rejected with IllegalArgumentException.
            if (!target.startsWith(prefix)) {
                throw new IllegalArgumentException("Invalid sticker id: " + name);
            }
        } catch (IOException e) {
            // A path that cannot be canonicalized is rejected the same way.
            throw new IllegalArgumentException("Invalid sticker id: " + name, e);
        }
        // Returns the joined, non-canonical path, not the canonical one used for the check.
        return filePath;
    }
}
