/*
 * Extends AvatarCache for the user's own picture, stored as a JPEG named after the user in the
 * user directory, or at a default picture path when no name is set. getPngPath and getExistingPath
 * both go through getPictureFile, and setName moves an existing picture file to the path for the
 * new name. A signature string is read from the user's SharedPreferences by loadSignature and kept
 * in the object; the other fields are plain state changed through setters.
 */
package com.renrofen.avatar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.renrofen.database.DatabaseManager;

import java.io.File;
import java.util.Date;

public class UserPicture extends AvatarCache {

    private static final String defaultPicturePath = DatabaseManager.resolveDefaultPath("/textme/user/picture.jpg");
    private static final String logTag = UserPicture.class.getName();
    private boolean hasCustomPicture = false;
    private String cachedSignature = null;
    private Date lastUpdated = null;
    private boolean uploading = false;
    private boolean downloading = false;
    private boolean failed = false;
    private String mimeType = null;
    private boolean synced = false;
    private boolean visible = true;
    private String remoteUrl = null;
    private String localUrl = null;
    SharedPreferences prefs = null;
    private Integer pictureSize = null;
    private Integer pictureQuality = -1;
    private boolean hasChanged = false;
    private String userKey = null;
    private Integer retryCount = null;
    private boolean renamed = false;
    private String remoteSignature = null;
    private boolean pendingSignature = false;
    private String uploadId = null;
    private String thumbnailUrl = null;
    private String extraUrl = null;
    private String fullName = null;
    private String phone = null;
    private boolean autoDownload = true;
    private ProgressDialog progressDialog = null;
    private int cacheVersion = 7;

    public UserPicture(Context c, String userKey) {
        super(c, userKey);
        // Load the signature from the preferences
        this.loadSignature(c);
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    /**
     * Preference key for the signature, e.g. user key "u42" gives "u42_signature".
     */
    public String getSignatureKey() {
        return this.getUserKey() + "_signature";
    }

    /**
     * Reads the preferences at most once per object: once cachedSignature is non-null it is
     * returned directly. A read failure falls back to an empty string, and when the key is absent
     * that value is written back with apply(), so later reads find it. Returns null while no user
     * key is set.
     */
    public String loadSignature(Context c) {
        if (this.cachedSignature == null && this.getUserKey() != null) {
            final SharedPreferences prefs = DatabaseManager.getInstance().getUser().getPreferences(c);
            try {
                this.cachedSignature = prefs.getString(this.getSignatureKey(), "");
            } catch (Exception e) {
                this.cachedSignature = "";
            }
            if (!prefs.contains(this.getSignatureKey())) {
                prefs.edit().putString(this.getSignatureKey(), this.cachedSignature).apply();
            }

        }
        return this.cachedSignature;
    }

    /**
     * Unlike the parent, this checks only the single JPEG path and ignores the Facebook variant.
     */
    @Override
    public String getExistingPath() {
        if (new File(getPictureFile()).exists())
            return getPictureFile();
        return null;
    }

    @Override
    public String getPngPath() {
        return getPictureFile();
    }


    /**
     * Returns early when the name is unchanged, so setting the same name never touches the file.
     */
    @Override
    public void setName(String name) {
        if (this.getName() != null && this.getName().equals(name))
            return;

        // Rename picture
        File file = null;
        // The existing file must be captured before super.setName, because afterwards
        // getPictureFile already points at the new name's path.
        if (getExistingPath() != null) {
            file = new File(getExistingPath());
        }
        super.setName(name);

        if (file != null) {
            // renamed is set whenever a file existed before the change, whatever renameTo returns.
            file.renameTo(new File(getPictureFile()));
            this.renamed = true;
        }

    }

    /**
     * A null or empty name falls back to the default picture path; e.g. name "bob" gives the
     * resolved user directory plus "bob.jpg".
     */
    public String getPictureFile() {
        if (this.getName() != null && this.getName().length() > 0) {
            return DatabaseManager.resolveDefaultPath("/textme/user/")
                    + this.getName() + ".jpg";
        }
        return UserPicture.defaultPicturePath;
    }

    public String getRemoteSignature() {
        return remoteSignature;
    }

    public void setRemoteSignature(String remoteSignature) {
        this.remoteSignature = remoteSignature;
    }

    public void setPendingSignature(boolean pendingSignature) {
        this.pendingSignature = pendingSignature;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setRenamed(boolean renamed) {
        this.renamed = renamed;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /**
     * Opens the SharedPreferences file named by userKey in mode 0 (private) on first use and
     * returns the same object afterwards.
     */
    public SharedPreferences getPreferences(Context context) {
        if (this.prefs == null)
            this.prefs = context.getSharedPreferences(this.userKey, 0);
        return prefs;
    }
}
