package com.renrofen.textme3.data.local.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.DaoSession;
import com.renrofen.textme3.data.local.db.dao.StickersPackageDao;
import com.renrofen.textme3.data.local.manager.common.FileDirectories;
import com.renrofen.textme3.data.remote.retrofit.store.StoreApi;
import com.renrofen.textme3.data.remote.retrofit.store.StoreService;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.api.ApiUtil;

import de.greenrobot.dao.DaoException;

import java.io.File;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Entity mapped to table "STICKERS_PACKAGE": a package of stickers the user owns, filled from the
 * store's JSON and stored with its stickers. Its icon and sticker files live in the package's own
 * directory.
 */
public class StickersPackage {

    private static final String TAG = StickersPackage.class.getSimpleName();

    /** Id **/
    @SerializedName("internal_id")
    private Long id;
    /** Package ID in the store **/
    @SerializedName("id")
    @Expose
    private String packageId;
    @Expose
    private String name;
    /** "owned" for the packages the user can send **/
    @Expose
    private String status;
    @Expose
    private Integer weight;
    /** Should increase each time a change has been made **/
    @Expose
    private Integer version;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StickersPackageDao myDao;

    private List<Stickers> stickers;

    public StickersPackage() {
    }

    public StickersPackage(Long id) {
        this.id = id;
    }

    public StickersPackage(Long id, String packageId, String name, String status, Integer weight, Integer version) {
        this.id = id;
        this.packageId = packageId;
        this.name = name;
        this.status = status;
        this.weight = weight;
        this.version = version;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStickersPackageDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many
     * relations are not persisted, make changes to the target entity.
     */
    public List<Stickers> getStickers() {
        if (stickers == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Stickers> stickersNew = daoSession.getStickersDao()._queryStickersPackage_Stickers(id);
            synchronized (this) {
                if (stickers == null) {
                    stickers = stickersNew;
                }
            }
        }
        return stickers;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStickers() {
        stickers = null;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** The package's directory, ending with a separator. */
    public String getDirectoryPath(Context context) {
        return FileDirectories.getPackageDirectoryPath(context, packageId) + File.separator;
    }

    /** The directory of the package's sticker thumbnails, ending with a separator. */
    public String getThumbDirectoryPath(Context context) {
        return FileDirectories.getPackageThumbsDirectoryPath(context, packageId) + File.separator;
    }

    /** Where the package's tab icon is stored. */
    public String getIconPath(Context context) {
        return getDirectoryPath(context) + "icon";
    }

    /** Where the package's tab icon is downloaded from. */
    public String getIconUrl(Context context) {
        return ApiUtil.getBaseUrl(context, null)
                + "/api/attachment/preview/sticker_package_" + packageId + "/";
    }

    /** The stored tab icon, or null when it is not downloaded yet. */
    public Bitmap getIconDrawable(Context context) {
        File icon = new File(getIconPath(context));
        return icon.exists() ? BitmapFactory.decodeFile(icon.getPath()) : null;
    }

    /**
     * Fetches the user's packages from the store, stores them, then fetches and stores each
     * package's stickers. Runs in the background; failures are only logged.
     */
    public static void refreshPackages(final Context context) {
        final StoreApi storeApi = StoreService.buildApi(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context));
        final String auth = ApiClient.getJwtHeader(context);
        storeApi.getStickersPackages(auth, new Callback<List<StickersPackage>>() {
            @Override
            public void success(List<StickersPackage> packages, Response response) {
                batchUpdate(context, packages);
                for (final StickersPackage stickersPackage : packages) {
                    storeApi.getStickers(auth, stickersPackage.getPackageId(), new Callback<List<Stickers>>() {
                        @Override
                        public void success(List<Stickers> stickers, Response response) {
                            Stickers.batchUpdate(context, stickers, stickersPackage);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e(TAG, "Unable to refresh the stickers of " + stickersPackage.getPackageId());
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Unable to refresh the stickers packages");
            }
        });
    }

    /**
     * Stores the packages the server sent, reusing the ids of the packages already stored, so each
     * package keeps one row.
     */
    public static void batchUpdate(Context context, List<StickersPackage> packages) {
        StickersPackageDao dao = DatabaseManager.getInstance(context).getStickersPackageDao();
        for (StickersPackage stickersPackage : packages) {
            StickersPackage existing = dao.queryBuilder()
                    .where(StickersPackageDao.Properties.PackageId.eq(stickersPackage.getPackageId()))
                    .unique();
            if (existing != null) {
                stickersPackage.setId(existing.getId());
            }
        }
        dao.insertOrReplaceInTx(packages);
    }
}
