/*
 * Models one message attachment (image, sound, video, sticker, location, voicemail or link
 * preview) and moves its files between the server, app directories and the message store. The type
 * string selects the local file path, the preview path and the server endpoint, and downloads are
 * handed to Downloader, whose callbacks post AttachmentDownloadedEvent on the app bus. Metadata is
 * a JSON object string that is parsed once into a shared map, which location, voicemail and
 * sticker lookups all read. Static helpers scan a message body for location links or a web URL,
 * store a new attachment through the DAO and rewrite the body. Link previews are resolved on an
 * AsyncTask, which posts a LinkRenderedEvent. Parcels carry six fields in a fixed order.
 */
package com.renrofen.textme3.data.local.entity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.palette.graphics.Palette;

import timber.log.Timber;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.StickersDao;
import com.renrofen.textme3.data.local.entity.opengraph.MetaElement;
import com.renrofen.textme3.data.local.entity.opengraph.OpenGraph;
import com.renrofen.textme3.data.local.entity.phone.UIThreadDispatcher;
import com.renrofen.textme3.data.local.events.AttachmentDownloadedEvent;
import com.renrofen.textme3.data.local.events.LinkRenderedEvent;
import com.renrofen.textme3.data.local.manager.common.FileDirectories;
import com.renrofen.textme3.data.remote.retrofit.attachment.AttachmentUploader;
import com.renrofen.textme3.data.remote.retrofit.message.request.AttachmentRequest;
import com.renrofen.textme3.data.remote.retrofit.message.request.MessageRequest;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.bitmap.BitmapLoader;
import com.renrofen.textme3.util.dimen.DimensionUtils;
import com.renrofen.textme3.util.ui.StringUtils;

import de.greenrobot.dao.query.WhereCondition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Values derived from metadata (the parsed map, coordinates and transcripts) are cached in fields
 * on first read and reused on later calls.
 */
public class Attachment implements Parcelable {

    private static final String TAG = Attachment.class.getSimpleName();

    /**
     * Upload states held in mUploadStatus; uploading(), uploaded() and uploadFailed() move between
     * them, and a new instance starts at STATUS_FRESH.
     */
    public static int STATUS_FRESH = 0x00;
    public static int STATUS_UPLOADING = 0x01;
    public static int STATUS_UPLOADED = 0x02;
    public static int STATUS_ERROR = 0x03;

    private static final boolean DEBUG = false;

    /**
     * Set together by the five-argument constructor. Type drives every path and endpoint branch
     * below. Name is a file name, a sticker id or the link text itself, and metadata is a JSON
     * object string.
     */
    private Long id;
    private String type;
    private String name;
    private String metadata;
    private Long messageId;

    /**
     * Path of a source file chosen on the device, set through setPath. isGif and isGiphy read it,
     * and SaveLocalCopyTask copies from it; it differs from getLocalPath, which is derived from
     * type and name.
     */
    private String mLocalPath;

    private int mUploadStatus = STATUS_FRESH;

    /**
     * Only stored, read back and parcelled here.
     */
    private String mUrl;

    /**
     * Lazily parsed form of metadata. It stays null until parseMetadata, getThumbnailEndpoint or
     * isFancy first fills it, and after that all of them reuse the same map.
     */
    protected HashMap<String, String> mParsedMetadata;

    /**
     * Cache filled by getLatitude from the parsed map.
     */
    private String mLatitude;

    /**
     * Cache filled by getLongitude from the parsed map.
     */
    private String mLongitude;

    // Metadata keys
    public static final String METADATA_LATITUDE = "lat";
    /**
     * Location keys in the metadata JSON. extractAttachmentFromMessage writes them, and
     * getThumbnailEndpoint and getLatitude/getLongitude read them.
     */
    public static final String METADATA_LONGITUDE = "long";
    public static final String METADATA_NAME = "name";

    public static final String METADATA_ADDRESS = "address";

    /**
     * Exposed only through getMetadataGifUriType.
     */
    private static final String METADATA_GIF_URI_TYPE = "IS_CONTENT_URI";

    @SuppressWarnings("unused")
    private Uri gifUri;

    /**
     * Only stored and read back through its accessors.
     */
    private boolean isContentUriAvailable = false;

    /**
     * Cache for getVoicemailTranscript; an empty value counts as not cached.
     */
    private String voicemailTranscript = null;

    /**
     * Cache for getTruncatedVoicemailTranscript, handled the same way as the full transcript.
     */
    private String truncatedVoicemailTranscript = null;

    /**
     * Keys read from a voicemail's metadata map for the full and the shortened transcript.
     */
    static final String METADATA_VOICEMAIL_TRANSCRIPT = "transcript";
    static final String METADATA_VOICEMAIL_TRANSCRIPT_TRUNC = "transcript_trunc";

    // Types
    public static final String TYPE_IMAGE = "image";
    /**
     * Type strings compared by the is* checks, mostly ignoring case, and matched exactly by
     * getPreviewDrawableResourceId.
     */
    public static final String TYPE_SOUND = "sound";
    public static final String TYPE_LOCATION = "location";
    public static final String TYPE_VIDEO = "movie";
    public static final String TYPE_STICKER = "sticker";
    public static final String TYPE_VOICEMAIL = "voicemail";

    /**
     * Type given to the link-preview attachments that attachmentMetadataFetcher creates.
     */
    private static final String TYPE_URL = "url";

    public Attachment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. id, messageId and every cache
     * are not in the parcel, so they are null or empty after unparcelling.
     */
    public Attachment(Parcel in) {
        type = in.readString();
        name = in.readString();
        mUploadStatus = in.readInt();
        mLocalPath = in.readString();
        metadata = in.readString();
        mUrl = in.readString();
    }

    public Attachment(Long id, String type, String name, String metadata,
            Long messageId) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.metadata = metadata;
        this.messageId = messageId;
    }
    
	/**
	 * Prefers the explicit gifUri. Otherwise it parses the raw metadata string as a URI, and it
	 * returns null only when both are null.
	 */
	public Uri getGifUri() {

        if (gifUri == null) {

            if (metadata != null) {
                return Uri.parse(metadata);
            }

        } else {
            return gifUri;
        }

        return null;
    }

    /**
     * Checks in order and returns true on the first hit: an explicit gifUri, a ".gif" or giphy
     * suffix/host in name, a giphy host or ".gif" suffix in mLocalPath, then a ".gif" suffix in
     * metadata. Suffix checks are case-sensitive, so "CAT.GIF" does not match.
     */
    public boolean isGif() {

        if (gifUri != null) {
            return true;
        }

        if (name != null && name.endsWith(".gif")) {
            return true;
        }

        if (name != null && name.contains("https://giphy.com")) {
            return true;
        }

        if (mLocalPath != null && mLocalPath.contains("giphy.com")) {
            return true;
        }

        if (mLocalPath != null && mLocalPath.endsWith(".gif")) {
            return true;
        }

        if (metadata != null && metadata.endsWith(".gif")) {
            return true;
        }

        return false;
    }

    /**
     * Looks only at mLocalPath, whereas isGif also checks the name for the giphy host.
     */
    public boolean isGiphy() {
        if (mLocalPath != null && mLocalPath.contains("giphy.com"))
            return true;
        return false;
    }

    public void setGifUri(Uri gifUri) {
        this.gifUri = gifUri;
    }

    public boolean isContentUriAvailable() {
        return isContentUriAvailable;
    }

    public void setContentUriAvailable(boolean isContentUriAvailable) {
        this.isContentUriAvailable = isContentUriAvailable;
    }

    public Attachment(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    ////////////////////////////////////////////////////////////////
    // Type check
    ////////////////////////////////////////////////////////////////

    public boolean isImage() {
        // equalsIgnoreCase, so "IMAGE" matches too; a null type gives false here and in the checks
        // below.
        return TYPE_IMAGE.equalsIgnoreCase(type);
    }

	public boolean isSticker() {
		return TYPE_STICKER.equalsIgnoreCase(type);
	}

	public boolean isSound() {
		return TYPE_SOUND.equalsIgnoreCase(type);
	}

    public boolean isUrl() {
        return TYPE_URL.equalsIgnoreCase(type);
    }

    public boolean isVideo() {
        return TYPE_VIDEO.equalsIgnoreCase(type);
    }

    public boolean isLocation() {
        return TYPE_LOCATION.equalsIgnoreCase(type);
    }

    public boolean isVoicemail() {
        // Unlike the other checks this one is case-sensitive, so only exactly "voicemail" matches.
        return TYPE_VOICEMAIL.equals(type);
    }

    /**
     * Returns the cached transcript if it is non-empty. Otherwise, for voicemails with metadata,
     * it reads the "transcript" key from the parsed map and caches it. It returns null for other
     * types, for empty metadata or for a missing key.
     */
    public String getVoicemailTranscript() {

        Timber.tag(TAG).d("getVoicemailTranscript() => %s", voicemailTranscript);

        if (!TextUtils.isEmpty(voicemailTranscript)) {
            return voicemailTranscript;
        }

        Timber.tag(TAG).d("isVoicemail ? %s", isVoicemail());

        if (isVoicemail()) {

            Timber.tag(TAG).d("Metadata for voicemail: %s", metadata);

            if (TextUtils.isEmpty(metadata)) {
                return null;
            }

            // Parse metada
            parseMetadata();

            // A missing key leaves the cache null, so the next call repeats the lookup against the
            // already-parsed map.
            voicemailTranscript = mParsedMetadata.get(METADATA_VOICEMAIL_TRANSCRIPT);

            Timber.tag(TAG).d("Found a transcription: %s", voicemailTranscript);

            return voicemailTranscript;
        }

        return null;

    }

    /**
     * Same steps as getVoicemailTranscript, but it reads the "transcript_trunc" key into its own
     * cache.
     */
    public String getTruncatedVoicemailTranscript() {

        Timber.tag(TAG).d("getTruncatedVoicemailTranscript() =>  %s", truncatedVoicemailTranscript);

        if (!TextUtils.isEmpty(truncatedVoicemailTranscript)) {
            return truncatedVoicemailTranscript;
        }

        Timber.tag(TAG).d("isVoicemail? %s", isVoicemail());

        if (isVoicemail()) {

            Timber.tag(TAG).d("Metadata for voicemail: %s", metadata);

            if (TextUtils.isEmpty(metadata)) {
                return null;
            }

            // Parse metada
            parseMetadata();

            truncatedVoicemailTranscript = mParsedMetadata.get(METADATA_VOICEMAIL_TRANSCRIPT_TRUNC);

            Timber.tag(TAG).d("Found a truncated transcription: %s", truncatedVoicemailTranscript);

            return truncatedVoicemailTranscript;
        }

        return null;

    }

    /**
     * Download the preview image of an attachment
     *
     * @param context - caller context to retrieve files directories
     */
    public void downloadImage(final Context context, final Message message) {

        // Stickers are fetched through their Stickers row; every other type goes through the
        // preview-file logic below.
        if (isSticker()) {

            // Looks up rows whose StickerId equals this attachment's name.
            List<Stickers> stickers = DatabaseManager.getInstance(context).getStickersDao().queryBuilder().where(StickersDao.Properties.StickerId.eq(this.getName()), new WhereCondition[0]).list();

            // Keeps the first row and deletes every other matching row, so that later lookups find
            // a single sticker.
            if (stickers != null && stickers.size() >= 1) {
                Stickers sticker = stickers.get(0);
                if (stickers.size() > 1) {
                    Log.e(TAG, "Duplicate stickers in database, clean it Up");
                    for (int i = 1; i < stickers.size(); i++) {
                        DatabaseManager.getInstance(context).getStickersDao().delete(stickers.get(i));
                    }
                }

                if (sticker != null) {

                    // Both outcomes post an AttachmentDownloadedEvent for this attachment. Success
                    // carries the message, and failure is marked failed.
                    sticker.downloadFullSize(context, new Callback() {
                        @Override
                        public void onFailure(Request call, IOException e) {
                            Log.e(TAG, "onFailure sticker");
                            TextMe.getBus().post(new AttachmentDownloadedEvent(Attachment.this).markFailed());
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            TextMe.getBus().post(new AttachmentDownloadedEvent(Attachment.this).setMessage(message));
                        }
                    });
                }

            } else {
                // When no sticker row exists, this only logs and posts no event.
                String error = "No sticker in database corresponding to " + this.getName();
                Log.e(TAG, error);
            }

        } else {

            // Computed up front, but used only by the remote download at the end, when neither the
            // preview nor the full file exists.
            String url = this.getThumbnailEndpoint(context);

            // Shared by every branch below. Local shortcuts call it directly on the caller's
            // thread with a null Response or Request, which is safe because neither method reads
            // its arguments.
            final Callback callback = new Callback() {
                @Override
                public void onResponse(Response response) throws IOException {
                    TextMe.getBus().post(new AttachmentDownloadedEvent(Attachment.this).setMessage(message));
                }

                @Override
                public void onFailure(Request request, IOException error) {
                    Log.e(TAG, "onFailure " + this);
                    TextMe.getBus().post(new AttachmentDownloadedEvent(Attachment.this).markFailed());
                }
            };

            String savePath = getLocalPreviewPath(context);

            // check if file is stored locally on the phone or on distant server
            File tmp = new File(savePath);
            // An existing preview file counts as a finished download.
            if (tmp.exists()) {

                try {
                    callback.onResponse(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {

                // Find local file on the phone with attachment name
                File file = new File(getLocalPath(context));

                if (file.exists()) {

                    // Open a bitmap decoder
                    Bitmap bitmap = BitmapLoader.loadFromPathScaled(getLocalPath(context),
                            DimensionUtils.dpToPx(context.getResources(), 300),
                            DimensionUtils.dpToPx(context.getResources(), 300)).getBitmap();

                    if (bitmap != null && !bitmap.isRecycled()) {

                        // create a scaled copy here
                        Bitmap mangledBitmap = ThumbnailUtils.extractThumbnail(bitmap,
                                DimensionUtils.dpToPx(context.getResources(), 180),
                                DimensionUtils.dpToPx(context.getResources(), 180),
                                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

                        if (mangledBitmap != null && !mangledBitmap.isRecycled()) {

                            FileOutputStream out = null;
                            boolean written = false;
                            try {

                                out = new FileOutputStream(savePath);
                                written = mangledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (out != null) {
                                        out.close();
                                    }
                                } catch (IOException e) {
                                    // A failed close may leave a truncated PNG, so the write is
                                    // treated as failed.
                                    written = false;
                                    e.printStackTrace();
                                }
                            }

                            // Send fake download event, or a failure when the preview was not written
                            if (written) {
                                try {
                                    callback.onResponse(null);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Deletes the partial file. Otherwise the exists() shortcut above
                                // would report success for a broken preview on the next call.
                                new File(savePath).delete();
                                callback.onFailure(null, new IOException("unable to write thumbnail"));
                            }
                        } else {
                            Log.e(TAG, "unable to decode thumbnail");
                            callback.onFailure(null, new IOException("unable to decode thumbnail"));
                        }
                    } else {
                        Log.e(TAG, "Error decoding bitmap file, bitmap is null");
                        callback.onFailure(null, new IOException("Error decoding bitmap file"));
                    }

                } else {
                    // No local data at all, so the preview is fetched from the thumbnail endpoint
                    // straight into savePath.
                    Downloader.getShared().download(context, url, savePath, true, callback);
                }
            }
        }
    }

    /**
     * Builds the preview URL. For locations with metadata it looks like base +
     * "/api/attachment/venue/image/?scale=2&ll=48.85,2.35&width=150&height=100". With null
     * metadata only the bare venue path is returned, and a missing key is concatenated as "null".
     * Other types use "/api/attachment/preview/<name>/", with stickers prefixed by
     * getNameForDownload.
     */
    public String getThumbnailEndpoint(Context context) {

        String endpoint = ApiClient.getBaseUrl(context);

        if (isLocation()) {
            endpoint += "/api/attachment/venue/image/";
            // Fills the shared parsed-map cache that parseMetadata also uses.
            if (mParsedMetadata == null && metadata != null) {
                mParsedMetadata = new Gson().fromJson(metadata, HashMap.class);
            }

            if (mParsedMetadata != null) {

                // Scale ratio from the screen density
                Resources r = context.getResources();
                // Truncates the density: 2.625 gives 2, and 0.75 gives 0, which is raised to 1.
                int scale = Math.max(1, (int) r.getDisplayMetrics().density);

                endpoint += "?scale=" + scale + "&ll=" +
                        mParsedMetadata.get(METADATA_LATITUDE) +
                        "," +
                        mParsedMetadata.get(METADATA_LONGITUDE);

                // A density below 1 is raised to 1, so this division never sees 0.
                int width = r.getDimensionPixelSize(R.dimen.attachment_location_width) / scale;
                int height = r.getDimensionPixelSize(R.dimen.attachment_location_height) / scale;
                endpoint += String.format("&width=%d&height=%d", width, height);
            }

        } else {
            endpoint += "/api/attachment/preview/" + getNameForDownload() + "/";
        }

        return endpoint;
    }

    /**
     * Download the full version of an attachment
     *
     * @param context - caller context to retrieve files directories
     */
    public void download(Context context) {

        // Always requests the full file from the server; unlike downloadImage, it makes no
        // local-file check first.
        String url = ApiClient.getBaseUrl(context) + "/api/attachment/download/" + getNameForDownload() + "/";

        Callback callback = new Callback() {
            @Override
            public void onFailure(Request request, IOException error) {
                // Events are posted through UIThreadDispatcher so that bus subscribers receive
                // them on the UI thread, whatever thread the callback runs on.
                UIThreadDispatcher.dispatch(() -> TextMe.getBus().post(new AttachmentDownloadedEvent(Attachment.this).markFailed()));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // setFullscreen(true) separates this full download from the preview events posted
                // by downloadImage.
                UIThreadDispatcher.dispatch(() -> TextMe.getBus().post(new AttachmentDownloadedEvent(Attachment.this).setFullscreen(true)));
            }
        };

        // The full file is written to getLocalPath, the same path downloadImage checks before it
        // builds a preview locally.
        Downloader.getShared().download(context, url, getLocalPath(context), true, callback);
    }

    public String getLocalPreviewPath(Context context) {

        String picture;

        // Links and locations have URL names with slashes, so their previews are stored under the
        // SHA-1 of the name plus ".png", which gives a flat file name. Stickers use their package
        // thumb path, and other types use the name inside the hidden thumbs directory.
        if (isSticker()) {
            picture = FileDirectories.getPackageThumbsDirectoryPath(context, name);
        } else if (isUrl()) {
            picture = FileDirectories.getLinksDirectoryPath(context) + "/" + StringUtils.sha1(name) + ".png";
        } else if (isLocation()) {
            picture = FileDirectories.getHiddenThumbsDirectoryPath(context) + "/" + StringUtils.sha1(name) + ".png";
        } else {
            picture = pathInDirectory(FileDirectories.getHiddenThumbsDirectoryPath(context), name);
        }

        return picture;
    }

    /**
     * Joins dir and fileName, but only when the canonical result stays inside dir. For example,
     * "/d" with "a/b.png" gives "/d/a/b.png", while "../x/y.png" resolves outside "/d/" and falls
     * back to "/d/y.png". An empty name resolves to "/d" itself, which fails the prefix test, and
     * becomes "/d/_".
     */
    private static String pathInDirectory(String dir, String fileName) {
        if (dir == null || fileName == null) {
            // With a null argument no check is possible, and the concatenation spells it out, for
            // example "/d/null".
            return dir + "/" + fileName;
        }
        try {
            File base = new File(dir);
            String basePath = base.getCanonicalPath() + File.separator;
            // The trailing separator in basePath prevents a sibling such as "/dx" from passing as
            // inside "/d".
            if (new File(base, fileName).getCanonicalPath().startsWith(basePath)) {
                return dir + "/" + fileName;
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable to resolve path for " + fileName);
        }
        // Keeps only the last path segment. Names that would still point at the directory itself
        // or at its parent are replaced by "_".
        String baseName = new File(fileName).getName();
        if (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName)) {
            baseName = "_";
        }
        return dir + "/" + baseName;
    }

    /**
     * The attachment's picture decoded from its local file; null when it isn't downloaded or
     * can't be decoded.
     */
    public Bitmap getBitmap(Context context) {
        String path = getLocalPath(context);
        // Checks for the file first, so that a missing download returns null without calling the
        // loader.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapResult result = BitmapLoader.loadFromPath(path);
        return result != null ? result.getBitmap() : null;
    }

    public File getLocalPreviewFile(Context context) {
        return new File(getLocalPreviewPath(context));
    }

    public String getLocalPath(Context context) {

        String path;

        if (isSticker()) {
            // Stickers live in the internal accounts directory, voicemails in its subdirectory
            // named by the string resource, sounds in the sounds directory, and every other type
            // in the attachments directory; each name is confined by pathInDirectory.
            path = pathInDirectory(String.valueOf(FileDirectories.getInternalAccountsDir(context)), name);
        } else if (isSound()) {
            path = pathInDirectory(FileDirectories.getSoundsDirectoryPath(context), name);
        } else if (isVoicemail()) {
            path = pathInDirectory(FileDirectories.getOrCreateInternalAccountsSubdir(context, context.getString(R.string.internal_directory_accounts_voicemails)).getPath(), name);
        } else {
            path = pathInDirectory(FileDirectories.getAttachmentsDirectoryPath(context), name);
        }

        return path;
    }

    /**
     * Sets the source path (mLocalPath), not the location that getLocalPath derives.
     */
    public void setPath(String path) {
        mLocalPath = path;
    }

    public String getPath() {
        return mLocalPath;
    }

    /**
     * Upload an attachment
     * @param context - caller context used to deal with local files
     * @see AttachmentUploader
     */
    public void upload(Context context) {
        // Hands the attachment and the app bus to the uploader. The status setters below are what
        // change mUploadStatus.
        AttachmentUploader.uploadAttachment(new AttachmentRequest(context, TextMe.getBus(), this));
    }

    /**
     * Requires a non-null type, and a non-null name for images. Images map by name suffix ("x.png"
     * gives image/png, and anything other than gif or png gives image/jpg); every non-image type
     * is reported as video/mp4.
     */
    public String getContentType() {
        if (type.equalsIgnoreCase(TYPE_IMAGE)) {
            if (getName().endsWith("gif")) {
                return "image/gif";
            } else if (getName().endsWith("png")) {
                return "image/png";
            }
            return "image/jpg";
        }
        return "video/mp4";
    }

    public void uploadFailed() {
        mUploadStatus = STATUS_ERROR;
    }

    public void uploaded() {
        mUploadStatus = STATUS_UPLOADED;
    }

    public void uploading() {
        mUploadStatus = STATUS_UPLOADING;
    }

    public boolean isUploaded() {
        // Stickers and locations count as uploaded whatever mUploadStatus holds.
        return mUploadStatus == STATUS_UPLOADED || isSticker() || isLocation();
    }

    public boolean isUploading() {
        return mUploadStatus == STATUS_UPLOADING;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Name used in download URLs; stickers get a "sticker_" prefix.
     *
     * @return name to download
     */
    public String getNameForDownload() {
        return isSticker() ? "sticker_" + name : name;
    }

    /**
     * Location links in the body go to the uploader's location resolver. Otherwise the first web
     * URL is resolved for OpenGraph data on an AsyncTask, and a URL attachment is stored for the
     * message.
     */
    public static void attachmentMetadataFetcher(final Context context, final Message message) {

        // Parse body looking for locations
        final String body = message.getBody();
        if (bodyContainsLocation(body)) {
            AttachmentUploader.resolveLocationAttachment(new MessageRequest(context, TextMe.getBus()).setMessage(message));
        } else {
            // Resolve opengraph metadata
            class OpengraphResolverTask extends AsyncTask<Message, Void, OpenGraph> {

                String mUrl;

                Message mMessage;

                @Override
                protected OpenGraph doInBackground(Message... params) {

                    mMessage = params[0];

                    String body = params[0].getBody();
                    // Only the first URL found in the body is previewed.
                    Matcher webUrl = Patterns.WEB_URL.matcher(body);
                    if (webUrl.find()) {

                        String url = webUrl.group();

                        try {

                            // Keeps the URL exactly as typed; it becomes the event URL and the
                            // attachment name.
                            mUrl = url;

                            String URLPrefix = url;
                            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                                URLPrefix = "http://" + url;
                            }

                            // Runs off the main thread. Any exception, or a body with no URL,
                            // yields null, and then onPostExecute posts no event.
                            return new OpenGraph(URLPrefix, true);

                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(final OpenGraph result) {

                    // Created for every result, but posted only after an attachment has been saved
                    // below.
                    final LinkRenderedEvent linkRenderedEvent = new LinkRenderedEvent(mMessage);

                    if (result != null) {

                        linkRenderedEvent.setUrl(mUrl);

                        final HashMap<String, String> metadata = new HashMap<String, String>();

                        // In each property loop, later elements overwrite earlier ones, so the
                        // last non-null content wins in both the event and the metadata map.
                        // Contents are HTML-decoded first.
                        if (null != result.getProperties("site_name")) {
                            MetaElement[] metaElement = result.getProperties("site_name");

                            for (MetaElement metaElem : metaElement) {
                                if (metaElem.getContent() != null) {
                                    String siteName = Html.fromHtml(metaElem.getContent()).toString();
                                    linkRenderedEvent.setSiteName(siteName);
                                    metadata.put("og:site_name", siteName);

                                } else {
                                    // A null site_name element clears the event's site name but
                                    // leaves any earlier map entry in place.
                                    linkRenderedEvent.setSiteName(null);
                                }
                            }
                        }

                        if (null != result.getProperties("type")) {
                            MetaElement[] metaElement = result.getProperties("type");

                            for (MetaElement metaElem : metaElement) {
                                // A null content is skipped, as for site_name and
                                // description.
                                if (metaElem.getContent() != null) {
                                    String type = Html.fromHtml(metaElem.getContent()).toString();
                                    linkRenderedEvent.setOpengraphType(type);
                                    metadata.put("og:type", type);
                                }
                            }
                        }

                        if (null != result.getProperties("title")) {
                            MetaElement[] metaElement = result.getProperties("title");

                            for (MetaElement metaElem : metaElement) {
                                if (metaElem.getContent() != null) {
                                    String title = Html.fromHtml(metaElem.getContent()).toString();
                                    linkRenderedEvent.setTitle(title);
                                    metadata.put("og:title", title);
                                }
                            }
                        }

                        if (null != result.getProperties("description")) {
                            MetaElement[] metaElement = result.getProperties("description");

                            for (MetaElement metaElem : metaElement) {
                                if (metaElem.getContent() != null) {
                                    String description = Html.fromHtml(metaElem.getContent()).toString();
                                    linkRenderedEvent.setDescription(description);
                                    metadata.put("og:description", description);
                                }
                            }
                        }

                        if (null != result.getProperties("image")) {
                            MetaElement[] metaElement = result.getProperties("image");

                            for (MetaElement metaElem : metaElement) {
                                // The image content is taken without a null check, so a null
                                // element replaces an earlier URL.
                                linkRenderedEvent.setImageUrl(metaElem.getContent());
                                metadata.put("og:image", metaElem.getContent());
                            }
                        }

                        // The name is the link text, so its preview path is the SHA-1 of that text
                        // under the links directory.
                        final Attachment attachment = new Attachment();
                        attachment.setType(Attachment.TYPE_URL);
                        attachment.setName(mUrl);

                        Log.d(TAG, "Picture " + linkRenderedEvent.getImageUrl());

                        if (linkRenderedEvent.getImageUrl() != null) {

                            // apple.news images are fetched over plain http
                            if (linkRenderedEvent.getImageUrl().contains("apple.news") && linkRenderedEvent.getImageUrl().startsWith("https://")) {
                                linkRenderedEvent.setImageUrl(linkRenderedEvent.getImageUrl().replace("https://", "http://"));
                            }

                            // Downloads the OpenGraph image into the preview path. onFailure is
                            // empty, so a failed image download saves nothing and posts no event.
                            Downloader.getShared().download(context, linkRenderedEvent.getImageUrl(),
                                    attachment.getLocalPreviewPath(context), false, new Callback() {
                                        @Override
                                        public void onFailure(Request request, IOException error) {
                                        }

                                        @Override
                                        public void onResponse(Response response) throws IOException {

                                            // Decoded at a small 84px bound, which is enough for
                                            // Palette to pick colours.
                                            Bitmap bitmap = BitmapLoader.loadFromPathScaled(attachment.getLocalPreviewPath(context), 84, 84).getBitmap();
                                            if (bitmap != null) {
                                                Palette p = Palette.from(bitmap).generate();

                                                // Swatches are tried in this order: vibrant, muted,
                                                // dark vibrant, dominant. If none exists, the method
                                                // returns without saving or posting.
                                                Palette.Swatch swatch = p.getVibrantSwatch();
                                                if (swatch == null) {
                                                    swatch = p.getMutedSwatch();
                                                }

                                                if (swatch == null) {
                                                    swatch = p.getDarkVibrantSwatch();
                                                }

                                                if (swatch == null) {
                                                    swatch = p.getDominantSwatch();
                                                }

                                                if (swatch == null) {
                                                    return;
                                                }

                                                // Colours are stored as decimal ARGB ints; for
                                                // example, opaque black is stored as "-16777216".
                                                int bgColor = swatch.getRgb();
                                                metadata.put("backgroundColor", String.valueOf(bgColor));
                                                linkRenderedEvent.setBackgroundColor(bgColor);

                                                bgColor = swatch.getBodyTextColor();
                                                metadata.put("bodyColor", String.valueOf(bgColor));
                                                linkRenderedEvent.setBodyColor(bgColor);

                                                bgColor = swatch.getTitleTextColor();
                                                metadata.put("titleColor", String.valueOf(bgColor));
                                                linkRenderedEvent.setTitleColor(bgColor);

                                                Gson gson = new Gson();
                                                String json = gson.toJson(metadata);

                                                // The stored JSON holds the og:* fields plus the
                                                // three colours, and the row links to the message by
                                                // id.
                                                attachment.setMetadata(json);
                                                attachment.setMessageId(message.getId());

                                                // Save Attachment
                                                DatabaseManager.getInstance(context).getAttachmentDao().insertOrReplace(attachment);

                                                message.resetAttachments();

                                                // Show link
                                                linkRenderedEvent.setSuccess(true);
                                                TextMe.getBus().post(linkRenderedEvent);
                                            }
                                        }
                                    });

                        } else {

                            // Without an image, the text-only metadata is stored and the event is
                            // posted straight away on the main thread.
                            Gson gson = new Gson();
                            String json = gson.toJson(metadata);

                            attachment.setMetadata(json);
                            attachment.setMessageId(message.getId());

                            // Save Attachment
                            DatabaseManager.getInstance(context).getAttachmentDao().insertOrReplace(attachment);

                            message.resetAttachments();

                            // Show link
                            linkRenderedEvent.setSuccess(true);
                            TextMe.getBus().post(linkRenderedEvent);

                        }
                    }
                }
            }

            // The message is passed as the task parameter and read back as params[0] in
            // doInBackground.
            new OpengraphResolverTask().execute(message);
        }
    }

    /**
     * True only for a sticker whose metadata parses to a non-empty map. Null metadata becomes an
     * empty map, and "{}" also gives false. The parsed map is cached in the shared field.
     */
    public boolean isFancy() {

        if (!isSticker()) {
            return false;
        }

        if (mParsedMetadata == null) {
            Gson gson = new Gson();
            if (metadata == null) {
                mParsedMetadata = new HashMap<>();
            } else {
                mParsedMetadata = gson.fromJson(metadata, HashMap.class);
            }
        }

        return mParsedMetadata.size() > 0;

    }

    public static String getCameraShotFilename() {
        // A random UUID makes camera-shot names unique without checking the directory.
        return UUID.randomUUID().toString() + ".jpg";
    }

    public static String getCameraShotDirname(Context context) {
        // Returns null when the attachments directory can't be obtained.
        if (FileDirectories.getAttachmentsDirectory(context) != null) {
            return FileDirectories.getAttachmentsDirectory(context).getPath();
        } else {
            Log.e(TAG, "Couldn't find attachments directory");
            return null;
        }
    }

    public static File getCameraShotDir(Context context) {
        return new File(getCameraShotDirname(context));
    }

    /**
     * Uses the same path that downloadImage treats as a finished preview.
     */
    public boolean thumbExists(Context context) {
        return new File(getLocalPreviewPath(context)).exists();
    }

    public void show(Context context) {

        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        Intent newIntent = new Intent();
        newIntent.setAction(android.content.Intent.ACTION_VIEW);

        File f = new File(getLocalPath(context));
        // Takes the text after the last dot in lower case, so "clip.MP4" gives "mp4" and
        // video/mp4. A name without a dot uses the whole name as its extension, and an unknown
        // extension leaves mimeType null.
        String extension = f.getName().substring(f.getName().lastIndexOf(".") + 1).toLowerCase();
        String mimeType = myMime.getMimeTypeFromExtension(extension);

        // On N and later the file is shared through the app's FileProvider authority with a read
        // grant; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            newIntent.setDataAndType(Uri.fromFile(f), mimeType);
        } else {
            newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", f);
            newIntent.setDataAndType(apkURI, mimeType);
        }

        try {
            // Starting an activity from a context that isn't an Activity throws a RuntimeException
            // without FLAG_ACTIVITY_NEW_TASK, so the start is retried with that flag.
            context.startActivity(newIntent);
        } catch (RuntimeException re) {
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(newIntent);
        }
    }

    /**
     * Tries three location link formats in order, and the first match wins. A match builds a
     * location attachment, saves it for the message, removes the link from the body and updates
     * the message. Returns null for a null message, an empty body or no match.
     */
    public static Attachment extractAttachmentFromMessage(Context context, Message message) {

        if (message == null || message.getBody() == null || message.getBody().length() == 0) {
            return null;
        }

        Attachment attachment = null;

        // Parse body looking for locations
        final String pattern1 = "(?i)http:\\/\\/maps.google.com\\/maps\\?q=(.)*@[\\.\\-0-9,]*&z=18( ){0,2}(\\n){0,1}"; // Android Location sharing

        Pattern pattern = Pattern.compile(pattern1);

        Matcher matcher = pattern.matcher(message.getBody());

        if (matcher.find()) {

            attachment = new Attachment();
            attachment.setType(Attachment.TYPE_LOCATION);

            String url = matcher.group();
            attachment.setName(url);

            Uri uri = Uri.parse(url);
            // The q parameter holds "label@lat,long".
            final String uriString = uri.getQueryParameter("q");

            if (uriString != null) {

                int lastAtSignPos = uriString.lastIndexOf('@');

                HashMap<String, String> metadata = new HashMap<>();

                int startOfCoords = lastAtSignPos == uriString.length() ? lastAtSignPos : (lastAtSignPos + 1);
                String coords = uriString.substring(startOfCoords);

                // Add coordinates to metadata
                String[] coord = coords.split(",");
                // Coordinates are stored only when there are exactly two comma-separated parts.
                if (coord.length == 2) {
                    metadata.put(Attachment.METADATA_LATITUDE, coord[0]);         // Latitude
                    metadata.put(Attachment.METADATA_LONGITUDE, coord[1]);        // Longitude
                }

                if (lastAtSignPos >= 0) {
                    metadata.put(Attachment.METADATA_NAME, uriString.substring(0, lastAtSignPos));
                } else {
                    metadata.put(Attachment.METADATA_NAME, uriString);
                }

                Gson gson = new Gson();
                String json = gson.toJson(metadata);

                attachment.setMetadata(json);
                attachment.setMessageId(message.getId());

                // Save Attachment
                DatabaseManager.getInstance(context).getAttachmentDao().insertOrReplace(attachment);

                // When q is absent, nothing is stored, but the link is still removed from the body
                // below.
                message.resetAttachments();
            }

            // Remove URL from body
            matcher = pattern.matcher(message.getBody());
            String body = matcher.replaceFirst("");

            message.setBody(body);

            message.update();

        } else {

            // Venue links with three lowercase alphanumeric path segments. They carry no metadata,
            // so their thumbnail endpoint is the bare venue path.
            final String pattern2 = "(?i)https:\\/\\/search.chatapp.example\\/attachment\\/[a-z]+\\/[a-z0-9]+\\/[a-z0-9]+\\/( ){0,2}(\\n){0,1}"; // Venue API
            pattern = Pattern.compile(pattern2);
            matcher = pattern.matcher(message.getBody());

            if (matcher.find()) {

                attachment = new Attachment();
                attachment.setType(Attachment.TYPE_LOCATION);

                String url = matcher.group();
                attachment.setName(url.trim());
                attachment.setMessageId(message.getId());

                // Save Attachment
                DatabaseManager.getInstance(context).getAttachmentDao().insertOrReplace(attachment);

                message.resetAttachments();

                // Remove URL from body
                message.setBody(message.getBody().replace(url, "").trim());
                message.update();

            } else {

                // Group 2 is place or search, group 3 the label, groups 4 and 5 latitude and
                // longitude, and group 6 the zoom. Trailing characters up to a space or newline
                // belong to the match.
                final String pattern3 = "(?i)(https:\\/\\/www.google.com\\/maps\\/(place|search)\\/(.*)\\/@([\\.\\-0-9]*),([\\.\\-0-9]*),([0-9]+z)\\/)[^ \\n]*"; // Google shared location link
                pattern = Pattern.compile(pattern3);
                matcher = pattern.matcher(message.getBody());

                if (matcher.find()) {

                    attachment = new Attachment();
                    attachment.setType(Attachment.TYPE_LOCATION);

                    HashMap<String, String> metadata = new HashMap<>();

                    // For example, "…/maps/place/Cafe/@48.85,2.35,17z/data=x" stores the name
                    // "Cafe" and the coordinates. Search links store coordinates only, and the
                    // label is kept as it appears in the URL.
                    if (matcher.group(2) != null && matcher.group(2).equals("place")) {
                        metadata.put(Attachment.METADATA_NAME, matcher.group(3));
                    }
                    metadata.put(Attachment.METADATA_LATITUDE, matcher.group(4));
                    metadata.put(Attachment.METADATA_LONGITUDE, matcher.group(5));

                    Gson gson = new Gson();
                    String json = gson.toJson(metadata);

                    attachment.setMetadata(json);
                    attachment.setName(matcher.group().trim());
                    attachment.setMessageId(message.getId());

                    // Save Attachment
                    DatabaseManager.getInstance(context).getAttachmentDao().insertOrReplace(attachment);

                    message.resetAttachments();

                    // Remove URL from body
                    message.setBody(message.getBody().replace(matcher.group(), "").trim());
                    message.update();
                }
            }
        }

        return attachment;
    }

    /**
     * Parses metadata at most once. Null metadata becomes an empty map, so later calls reuse the
     * same map even if metadata changes.
     */
    protected HashMap<String, String> parseMetadata() {

        if (mParsedMetadata == null) {
            if (metadata == null) {
                mParsedMetadata = new HashMap<String, String>();
            } else {
                mParsedMetadata = new Gson().fromJson(metadata, HashMap.class);
            }
        }

        return mParsedMetadata;
    }

    /**
     * Throws for non-location attachments. A missing key leaves the cache null, so the next call
     * looks it up again.
     */
    public String getLatitude() throws InvalidObjectException {

        if (!isLocation()) {
            throw new InvalidObjectException("Attachment shoud be a location");
        }

        if (mLatitude == null) {
            parseMetadata();
            mLatitude = mParsedMetadata.get(METADATA_LATITUDE);
        }

        return mLatitude;
    }

    public String getLongitude() throws InvalidObjectException {

        if (!isLocation()) {
            throw new InvalidObjectException("Attachment shoud be a location");
        }

        if (mLongitude == null) {
            parseMetadata();
            mLongitude = mParsedMetadata.get(METADATA_LONGITUDE);
        }

        return mLongitude;
    }

    /**
     * Any key can be read, for example METADATA_ADDRESS or the og:* keys stored for links.
     */
    public String getValueFromMetadata(String key) {
        parseMetadata();
        return mParsedMetadata.get(key);
    }

    /**
     * Decides whether attachmentMetadataFetcher takes the location path. It is true for the
     * Android sharing link anywhere, for a body that starts with the venue prefix, or for a body
     * containing a short or full maps link anywhere.
     */
    public static boolean bodyContainsLocation(String body) {

        if (body == null || body.length() == 0) {
            return false;
        }

        final String androidMapPattern = "(?i)http:\\/\\/maps.google.com\\/maps\\?q=(.)*@[\\.\\-0-9,]*&z=18( ){0,2}(\\n){0,1}"; // Android Location sharing
        final Pattern pattern1 = Pattern.compile(androidMapPattern);

        Matcher matcher = pattern1.matcher(body);
        if (matcher.find()) {
            return true;
        }

        if (body.startsWith("https://search.chatapp.example/attachment/venue/foursquare/")) {
            return true;
        } else if (body.contains("https://goo.gl/maps/") || body.contains("https://www.google.com/maps/")) {
            return true;
        }

        return false;
    }

    /**
     * Save a local copy of an image attachment and its thumbnail
     *
     * @param context - caller context used to get necessary files directories
     */
    public void saveLocalCopy(Context context) {

        com.orhanobut.logger.Logger.i("Saving local copy of attachment");
        // Copying and thumbnailing run on an AsyncTask; the event is posted when the task
        // finishes.
        new SaveLocalCopyTask(context).execute(this);

    }

    /**
     * Returns 0 for a null type and -1 for an unknown one. The switch matches exactly, so "Image"
     * gives -1 even though isImage accepts it.
     */
    public int getPreviewDrawableResourceId() {

        if (type == null) return 0;

        int res;
        switch (type) {
            case TYPE_STICKER:
                res = R.drawable.ic_support_stickers;
                break;
            case TYPE_VOICEMAIL:
                res = R.drawable.ic_mic_attach_24dp;
                break;
            case TYPE_LOCATION:
                res = R.drawable.ic_attach_location;
                break;
            case TYPE_SOUND:
                res = R.drawable.ic_attach_music;
                break;
            case TYPE_VIDEO:
                res = R.drawable.ic_attach_video;
                break;
            case TYPE_IMAGE:
                res = R.drawable.ic_attach_photo_polished;
                break;
            case TYPE_URL:
                res = R.drawable.ic_attach_link;
                break;
            default:
                res = -1;
                break;
        }
        return res;
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {

        @Override
        public Attachment createFromParcel(Parcel source) {
            return new Attachment(source);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: type, name, status, local path, metadata,
        // URL.
        dest.writeString(type);
        dest.writeString(name);
        dest.writeInt(mUploadStatus);
        dest.writeString(mLocalPath);
        dest.writeString(metadata);
        dest.writeString(mUrl);
    }

    @Override
    public String toString() {
        return "\n---------- { Attachment " + "Id = " + id + "\ntype = " + type + "\nname = " + name + "\nmetadata = " + metadata + "\nmessageId = " + messageId + "\nmLocalPath = " + mLocalPath + "\nmUploadStatus = " + mUploadStatus + "\nmUrl = " + mUrl + "\nmParsedMetadata = " + mParsedMetadata + "\nmLatitude = " + mLatitude + "\nmLongitude = " + mLongitude + "\n---------- }";
    }

    public static String getMetadataGifUriType() {
        return METADATA_GIF_URI_TYPE;
    }

    /**
     * Holds the context weakly so that the task does not keep an activity alive while the copy
     * runs.
     */
    private static class SaveLocalCopyTask extends AsyncTask<Attachment, Void, Attachment> {

        private final WeakReference<Context> weakRef;

        private SaveLocalCopyTask(Context context) {
            this.weakRef = new WeakReference<>(context);
        }

        @SuppressWarnings("ResultOfMethodCallIgnored")
        @Override
        protected Attachment doInBackground(Attachment... params) {

            // Get the original attachment
            Attachment attachment = params[0];

            // Check validity
            if (attachment.getPath() == null || attachment.getName() == null || !attachment.isImage() || attachment.getName().endsWith("gif")) {
                return attachment;
            }

            // The copy goes to the derived local path, where download, show and getBitmap look for
            // the full file.
            File savedFile = new File(attachment.getLocalPath(weakRef.get()));

            // Do the IO task
            InputStream in = null;
            OutputStream out = null;
            boolean success = false;

            try {

                File file = new File(attachment.getPath());
                in = new FileInputStream(file);

                // Marks that the source file opened.
                success = true;

            } catch (FileNotFoundException e) {
                com.orhanobut.logger.Logger.e(e.toString());
            }

            // An existing destination is never overwritten; the copy then only regenerates the
            // thumbnail below.
            if (success && !savedFile.exists()) {

                try {

                    out = new FileOutputStream(savedFile);
                    byte[] buffer = new byte[1024];
                    int read;
                    // Copies in 1 KiB chunks until read returns -1 at end of stream.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    in = null;
                    // write the output file
                    out.close();
                    out = null;

                } catch (IOException e) {
                    com.orhanobut.logger.Logger.e(e.toString());
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Removes a partial copy, so that a truncated file does not count as the
                    // downloaded original.
                    savedFile.delete();
                }
            }

            // Closes the source when the copy was skipped because the destination existed, or when
            // the copy failed before closing it.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    com.orhanobut.logger.Logger.e(e.toString());
                }
            }

            // Builds the preview the same way downloadImage does: decode within 300dp, crop to
            // 180dp, then write a PNG to the preview path. It runs whenever a copy exists, even
            // one that was already there.
            if (savedFile.exists()) {
                File file = new File(savedFile.getPath());
                // Open a bitmap decoder
                Bitmap bitmap = BitmapLoader.loadFromPathScaled(file.getPath(), DimensionUtils.dpToPx(weakRef.get().getResources(), 300), DimensionUtils.dpToPx(weakRef.get().getResources(), 300)).getBitmap();

                if (bitmap != null && !bitmap.isRecycled()) {

                    // build clean bitmap
                    Bitmap mangledBitmap;

                    try {
                        mangledBitmap = ThumbnailUtils.extractThumbnail(bitmap, DimensionUtils.dpToPx(weakRef.get().getResources(), 180), DimensionUtils.dpToPx(weakRef.get().getResources(), 180), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    } catch (Exception e) {
                        com.orhanobut.logger.Logger.e(Log.getStackTraceString(e));
                        mangledBitmap = null;
                    }
                    if (mangledBitmap != null) {
                        // save it
                        FileOutputStream streamOut = null;
                        try {
                            // Create output stream
                            streamOut = new FileOutputStream(attachment.getLocalPreviewPath(weakRef.get()));

                            // Finally write the bytes into the output stream
                            mangledBitmap.compress(Bitmap.CompressFormat.PNG, 100, streamOut);
                        } catch (Exception e) {
                            com.orhanobut.logger.Logger.e(e.toString());
                        } finally {
                            try {
                                if (streamOut != null) {
                                    streamOut.close();
                                }
                            } catch (IOException e) {
                                com.orhanobut.logger.Logger.e(e.toString());
                            }
                        }
                    } else {
                        com.orhanobut.logger.Logger.e("unable to extract thumbnail from bitmap");
                    }

                } else {
                    com.orhanobut.logger.Logger.e("unable to decode bitmap from -> " + file.getPath());
                }
            }

            return attachment;
        }

        @Override
        protected void onPostExecute(Attachment result) {
            // Notify that the local copy is ready
            TextMe.getBus().post(new AttachmentDownloadedEvent(result));

            if (result.isImage()) {

            }
        }
    }

}
