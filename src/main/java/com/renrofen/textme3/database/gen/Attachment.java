/*
 * Models one message attachment (image, video, sound, voicemail, sticker, location or link) and
 * manages its files on disk. getLocalPath and getLocalPreviewPath derive storage paths from the
 * type and name. The download, thumbnail and local-copy routines fill those paths and then report
 * by posting an AttachmentDownloadedEvent on the event bus. Uploads hand this object to
 * AttachmentService, and the upload status field records progress. Static helpers scan a message
 * body for location or web links, store the resulting attachment through the attachment DAO and
 * remove the link from the body. The metadata JSON string is parsed lazily into a map cache that
 * several methods share.
 */
package com.renrofen.textme3.database.gen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.graphics.Palette;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Util;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.renrofen.android.sdk.api.util.ApiUtil;
import com.renrofen.android.sdk.util.ScreenUtil;
import com.renrofen.android.sdk.util.StringUtil;
import com.renrofen.android.sdk.util.bitmap.BitmapGenerator;
import com.renrofen.android.sdk.util.picasso.RoundedCornersTransformation;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.api.attachment.AttachmentService;
import com.renrofen.textme3.data.remote.retrofit.attachment.request.FetchAttachmentMetadataRequest;
import com.renrofen.textme3.data.remote.retrofit.attachment.request.UploadAttachmentRequest;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.event.AttachmentDownloadedEvent;
import com.renrofen.textme3.event.LinkRenderedEvent;
import com.renrofen.textme3.util.AppStorageManager;
import com.renrofen.textme3.util.Downloader;
import com.renrofen.textme3.util.opengraph.MetaElement;
import com.renrofen.textme3.util.opengraph.OpenGraph;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class Attachment implements Parcelable {

    /**
     * Values stored in the type field. The is* predicates compare them ignoring case, except
     * isVoicemail, which needs an exact match. getPreviewDrawableResourceId also needs an exact
     * match.
     */
    public final static String TYPE_IMAGE = "image";
    public final static String TYPE_VIDEO = "movie";
    public final static String TYPE_LOCATION = "location";
    public final static String TYPE_STICKER = "sticker";
    public final static String TYPE_SOUND = "sound";
    public final static String TYPE_VOICEMAIL = "voicemail";
    /**
     * Link attachments are only created inside this class, by the Open Graph resolver in
     * attachmentMetadataFetcher.
     */
    private final static String TYPE_URL = "url";

    /**
     * Keys of the location metadata JSON. extractAttachmentFromMessage writes them, and
     * getThumbnailEndpoint, getLatitude and getLongitude read them.
     */
    public static final String METADATA_NAME = "name";
    public static final String METADATA_ADDRESS = "address";
    public static final String METADATA_LATITUDE = "lat";
    public static final String METADATA_LONGITUDE = "long";
    private static final boolean DEBUG = false;
    private static final String TAG = Attachment.class.getSimpleName();
    /**
     * Values held in mUploadStatus. STATUS_FRESH is the starting value, and uploading(),
     * uploaded() and uploadFailed() move between the others.
     */
    public static int STATUS_FRESH = 0;
    public static int STATUS_UPLOADING = 1;
    public static int STATUS_UPLOADED = 2;
    public static int STATUS_ERROR = 3;

    /**
     * Rebuilds an attachment through the Parcel constructor, so only type, name and upload status
     * survive the trip through a Parcel.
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
    /**
     * Lazy cache of the metadata JSON, filled by parseMetadata, isFancy or getThumbnailEndpoint.
     * setMetadata does not clear it, so once it is filled it keeps the values it was parsed from.
     */
    protected HashMap<String, String> mParsedMetadata;
    private Long id;
    private String type;
    private String name;
    private String metadata;
    private Long messageId;
    /**
     * Source file path set by setPath. Uploads and saveLocalCopy read from it. It is separate from
     * the computed getLocalPath destination.
     */
    private String mLocalPath;
    private int mUploadStatus = Attachment.STATUS_FRESH;
    private String mUrl;
    /**
     * Caches filled by the first successful getLatitude or getLongitude call.
     */
    private String mLatitude;
    private String mLongitude;

    public Attachment() {
    }

    /**
     * Reads in the same order writeToParcel writes: type, name, then status. id, metadata,
     * messageId and the paths stay null.
     */
    public Attachment(Parcel source) {
        this.type = source.readString();
        this.name = source.readString();
        this.mUploadStatus = source.readInt();
    }

    public Attachment(Long id) {
        this.id = id;
    }

    /**
     * Builds a persisted row. The upload status is not part of the row and starts as STATUS_FRESH.
     */
    public Attachment(Long id, String type, String name, String metadata, Long messageId) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.metadata = metadata;
        this.messageId = messageId;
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

    public boolean isImage() {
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

    /**
     * Case-sensitive, unlike the other type predicates, so "Voicemail" does not match.
     */
    public boolean isVoicemail() {
        return TYPE_VOICEMAIL.equals(type);
    }

    /**
     * Download a thumbnail image
     *
     * @param context The context to use
     */
    public void downloadImage(final Context context, final Message message) {
        // Stickers are looked up in the stickers table by sticker id equal to name, and only the
        // first matching row is used. Every other type goes through the preview-file path below.
        // Both routes end by posting either an AttachmentDownloadedEvent that carries the message
        // or one marked as a failure.
        if (isSticker()) {
            List<Stickers> stickers = Database.getShared(context).getStickersDao().queryBuilder().where(StickersDao.Properties.StickerId.eq(getName())).list();
            if (stickers != null && stickers.size() >= 1) {
                Stickers sticker = stickers.get(0);

                // Any extra rows with the same sticker id are deleted as a side effect of the
                // download.
                if (stickers.size() > 1) {
                    Log.e(TAG, "Duplicate stickers in database, clean it Up");
                    for (int i = 1; i < stickers.size(); i++) {
                        Database.getShared(context).getStickersDao().delete(stickers.get(i));
                    }
                }

                if (sticker != null) {
                    sticker.downloadFullSize(context, new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.e(TAG, "onFailure sticker");
                            TextMeUp.getEventApiBus().post(new AttachmentDownloadedEvent(Attachment.this).failure());

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            TextMeUp.getEventApiBus().post(new AttachmentDownloadedEvent(Attachment.this).setMessage(message));
                        }
                    });
                }
            } else {
                // No event is posted here, so listeners waiting on this attachment get no reply
                // when the sticker row is missing.
                Log.e(TAG, "No sticker in database corresponding to " + getName());
            }
        } else {
            // Computed up front but only used by the final branch, which downloads from the
            // server.
            String endpoint = getThumbnailEndpoint(context);
            Callback callback = new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e(TAG, "onFailure " + this);
                    TextMeUp.getEventApiBus().post(new AttachmentDownloadedEvent(Attachment.this).failure());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    TextMeUp.getEventApiBus().post(new AttachmentDownloadedEvent(Attachment.this).setMessage(message));
                }
            };
            // Three tiers, cheapest first. An existing preview file gives immediate success. An
            // existing full-size file is shrunk locally into a preview. Otherwise the preview is
            // downloaded from the server into this path.
            String filepath = getLocalPreviewPath(context);

            // Best way is to return already downloaded file from db
            if (new File(filepath).exists()) {
                // At this point, it means it has been a correct download and then a copy from the original file. No worries
                try { // Should not throw any errors
                    // The callback is invoked synchronously with a null response, which only works
                    // because the handler above ignores the response and just posts the event.
                    callback.onResponse(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (new File(getLocalPath(context)).exists()) {
                // Decodes the full file within a 300dp square, then crops its centre to 180dp. At
                // density 2 that is a decode bounded to 600px and a 360x360px thumbnail.
                // OPTIONS_RECYCLE_INPUT recycles the larger bitmap once the crop exists.
                Bitmap bitmap = BitmapGenerator.generate(getLocalPath(context), ScreenUtil.dipsToPix(context.getResources(), 300), ScreenUtil.dipsToPix(context.getResources(), 300)).getBitmap();

                // Create a thumbnail from the bitmap
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, ScreenUtil.dipsToPix(context.getResources(), 180), ScreenUtil.dipsToPix(context.getResources(), 180), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

                    if (bitmap != null) {
                        FileOutputStream out = null;
                        boolean written = false;

                        try {
                            out = new FileOutputStream(filepath);
                            // PNG is lossless, so the quality value of 100 is ignored for this
                            // format.
                            written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } catch (IOException e) {
                                written = false;
                                e.printStackTrace();
                            }
                        }

                        if (written) {
                            try { // Should not throw any errors
                                // Success is posted only when the PNG was written.
                                callback.onResponse(null);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            new File(filepath).delete();
                            TextMeUp.getEventApiBus().post(new AttachmentDownloadedEvent(Attachment.this).failure());
                        }


                    } else {
                        // Both decode-failure branches only log, so no download event is posted
                        // for them.
                        Log.e(TAG, "unable to decode thumbnail");
                    }
                } else {
                    Log.e(TAG, "Error decoding bitmap file, bitmap is null");
                }

            } else {
                Downloader.getShared().download(context, endpoint, filepath, true, callback);
            }
        }
    }

    /**
     * Builds the server URL for a preview. Locations use the venue image endpoint with coordinates
     * and a size. All other types use the preview endpoint keyed by getNameForDownload.
     */
    private String getThumbnailEndpoint(final Context context) {
        String endpoint = ApiUtil.getEndPoint(context);

        // If location, then I need a preview of the location itself ( not of the location URL )
        if (isLocation()) {
            endpoint += "/api/attachment/venue/image/";
            /**
             * Resize image according to the ui
             * ?scale=[1|2]&amp;ll=[lat],[long]&amp;width=[w]&amp;height=[h]}
             */
            if (mParsedMetadata == null && metadata != null) {
                Gson gson = new Gson();
                mParsedMetadata = gson.fromJson(this.metadata, HashMap.class);
            }

            if (mParsedMetadata != null) {
                // The scale is the screen density truncated to an int and at least 1, so 0.75 and
                // 1.5 become 1 and 3.0 becomes 3. The size is in pixels divided by that scale. For
                // example, an attachment_width of 300px at density 2 sends width=150.
                int scale = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
                endpoint += "?scale=" + scale + "&ll=" + mParsedMetadata.get(Attachment.METADATA_LATITUDE) + "," + mParsedMetadata.get(Attachment.METADATA_LONGITUDE);

                int width = (context.getResources().getDimensionPixelSize(R.dimen.attachment_width) / scale);
                int height = (context.getResources().getDimensionPixelSize(R.dimen.attachment_height) / scale);

                endpoint += String.format("&width=%d&height=%d", width, height);
            }
        } else {
            endpoint += "/api/attachment/preview/" + getNameForDownload() + "/";
        }
        return endpoint;
    }

    /**
     * Stickers are addressed on the server with a prefix, so the name "42" is requested as
     * "sticker_42". Other types use the name unchanged.
     */
    public String getNameForDownload() {
        return isSticker() ? "sticker_"+name : name;
    }

    /**
     * Fetches the full-size file into getLocalPath. Success posts an event flagged as fullscreen,
     * and failure posts a failure event.
     */
    public void download(Context context) {
        String endpoint = ApiUtil.getEndPoint(context);

        endpoint += "/api/attachment/download/" + getNameForDownload() + "/";

        Callback callback = new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                TextMeUp.getEventApiBus().post(new AttachmentDownloadedEvent(Attachment.this).failure());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                TextMeUp.getEventApiBus().post(new AttachmentDownloadedEvent(Attachment.this).setFullscreen(true));
            }
        };
        Downloader.getShared().download(context, endpoint, getLocalPath(context), true, callback);
    }

    /**
     * Link and location names are whole URLs, so they are hashed with SHA-1 into a file name
     * ending in .png. Sticker previews come from the sticker package thumb path for the name.
     * Every other name goes through pathInDirectory into the thumbs directory.
     */
    public String getLocalPreviewPath(Context context) {
        String filepath;
        if(isSticker()) {
            filepath = AppStorageManager.getStickersPackageThumbDirectoryPath(context, name);
        } else if (isUrl()) {
            filepath = AppStorageManager.getAttachmentLinksDirectoryPath(context) + "/" + StringUtil.sha1(name) + ".png";
        } else if (isLocation()) {
            filepath = AppStorageManager.getAttachmentThumbsDirectoryPath(context) + "/" + StringUtil.sha1(name) + ".png";
        } else {
            filepath = pathInDirectory(AppStorageManager.getAttachmentThumbsDirectoryPath(context), name);
        }

        return filepath;
    }

    /**
     * Resolves both paths canonically and keeps the name only if the result stays under the
     * directory. Otherwise only the last path component is kept. In "/a/att", "sub/p.jpg" stays
     * "/a/att/sub/p.jpg", while "../x.jpg" resolves outside the directory and becomes
     * "/a/att/x.jpg".
     */
    private static String pathInDirectory(String directory, String fileName) {
        if (fileName == null) {
            // String concatenation turns a null name into the literal segment "null".
            return directory + "/" + fileName;
        }
        File base = new File(directory);
        try {
            String basePath = base.getCanonicalPath();
            String filePath = new File(base, fileName).getCanonicalPath();
            // Appending the separator stops a sibling such as "/a/attx" from passing as a child of
            // "/a/att".
            if (filePath.startsWith(basePath + File.separator)) {
                return directory + "/" + fileName;
            }
        } catch (IOException e) {
            // When canonical resolution fails, control falls through to the base-name fallback.
            e.printStackTrace();
        }
        return directory + "/" + new File(fileName).getName();
    }


    public File getLocalPreviewFile(Context context) {
        return new File(getLocalPreviewPath(context));
    }

    /**
     * Picks the destination directory by type: stickers, sounds, the account voicemail
     * subdirectory, or the general attachments directory, which is also the camera shot directory.
     * Every choice goes through pathInDirectory.
     */
    public String getLocalPath(Context context) {
        String filePath;
        if(isSticker()) {
            filePath = pathInDirectory(AppStorageManager.getStickersDirectoryPath(context), name);
        } else if(isSound()) {
            filePath = pathInDirectory(AppStorageManager.getAttachmentSoundsDirectoryPath(context), name);
        } else if(isVoicemail()) {
            filePath = pathInDirectory(AppStorageManager.getOrCreateAccountSubDirectory(context, context.getString(R.string.internal_directory_accounts_voicemails)).getPath(), name);
        } else {
            filePath = pathInDirectory(AppStorageManager.getAttachmentsDirectoryPath(context), name);
        }
        return filePath;
    }

    public void setPath(String mLocalPath) {
        this.mLocalPath = mLocalPath;

    }

    public String getPath() {
        return mLocalPath;
    }

    @DebugLog
    public void upload(Context context) {
        // Passes this instance to the service together with the attachment bus. This method does
        // not change mUploadStatus; callers do that through uploading, uploaded and uploadFailed.
        UploadAttachmentRequest request = new UploadAttachmentRequest(context, TextMeUp.getAttachmentApiBus(), this);
        AttachmentService.uploadAttachment(request);
    }

    public String getContentType() {
        // Any type that is not an image, sound included, is reported as video/mp4.
        return type.equalsIgnoreCase(TYPE_IMAGE) ? "image/jpg" : "video/mp4";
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
        // Stickers and locations count as uploaded whatever the status field holds.
        return mUploadStatus == STATUS_UPLOADED || isSticker() || isLocation();
    }

    public boolean isUploading() {
        return mUploadStatus == STATUS_UPLOADING;
    }

    /**
     * Returns null when no source path is set or the file cannot be opened. The stream is opened
     * here, when the body is built, not when it is written. writeTo drains and closes that stream,
     * so a body can be written only once.
     */
    public RequestBody getRequestBody() {
        // Open file from local path
        RequestBody requestBody = null;
        final String path = getPath();
        if (path != null) {
            File file = new File(getPath());
            try {
                FileInputStream inputStream = new FileInputStream(file);
                final FileInputStream finalInputStream = inputStream;
                requestBody = new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaType.parse(getContentType());
                    }

                    @Override
                    public long contentLength() {
                        // Reports the bytes the open stream says are available, or 0 if that query
                        // fails. It reflects the stream's position at the time of the call.
                        long size = 0;
                        try {
                            size = finalInputStream.available();
                        } catch (IOException ignored) {
                        }
                        return size;
                    }

                    @Override
                    public void writeTo(BufferedSink bufferedSink) throws IOException {

                        Source source = null;
                        try {
                            source = Okio.source(finalInputStream);
                            bufferedSink.writeAll(source);
                        } finally {
                            // Closing the Okio source also closes the underlying FileInputStream.
                            Util.closeQuietly(source);
                        }
                    }
                };
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return requestBody;
    }


    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }


    /**
     * Fetch the location metadata of the message, or resolve the Open Graph preview of its link
     *
     * @param message The message to attempt to extract the link attachment
     */
    public static void attachmentMetadataFetcher(final Context context, final Message message) {
        // Runs off the main thread to find the first web URL in the message body and fetch its
        // Open Graph tags. On the main thread it turns those tags into a link attachment and a
        // LinkRenderedEvent. If nothing is found or fetched, onPostExecute posts nothing.
        class OpengraphResolverTask extends AsyncTask<Message, Void, OpenGraph> {
            String mUrl;
            Message mMessage;

            @Override
            protected OpenGraph doInBackground(Message... params) {
                mMessage = params[0];
                // Only the first URL that Patterns.WEB_URL finds is used, and any later links in
                // the body are ignored.
                Matcher m = Patterns.WEB_URL.matcher(params[0].getBody());
                if (m.find()) {
                    String url = m.group();
                    try {

                        mUrl = url; // Remember the original url
                        if (!url.startsWith("https://") && !url.startsWith("http://")) {
                            url = "http://" + url;
                        }

                        // Any exception thrown while building the OpenGraph result is printed and
                        // becomes a null result.
                        return new OpenGraph(url, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(OpenGraph og) {

                // The event is always created, but it is posted only inside the non-null branch.
                LinkRenderedEvent event = new LinkRenderedEvent(mMessage);

                if (og != null) {
                    event.setUrl(mUrl);

                    HashMap<String, String> metadata = new HashMap<>();

                    // When a property appears more than once, each loop overwrites the event field
                    // and the map entry, so the last element wins. Html.fromHtml removes tags and
                    // decodes entities from the text values.
                    if (og.getProperties("site_name") != null) {
                        for (MetaElement e : og.getProperties("site_name")) {
                            String siteName = e.getContent();
                            siteName = Html.fromHtml(siteName).toString(); // Filters web markup
                            event.setSiteName(siteName);
                            metadata.put("og:site_name", siteName);
                        }
                    }
                    if (og.getProperties("type") != null) {
                        for (MetaElement e : og.getProperties("type")) {
                            String type = e.getContent();
                            type = Html.fromHtml(type).toString(); // Filters web markup
                            event.setOpengraphType(type);
                            metadata.put("og:type", type);
                        }
                    }
                    if (og.getProperties("title") != null) {
                        for (MetaElement e : og.getProperties("title")) {
                            String titleVal = e.getContent();
                            titleVal = Html.fromHtml(titleVal).toString(); // Filters web markup
                            event.setTitle(titleVal);
                            metadata.put("og:title", titleVal);
                        }
                    }
                    if (og.getProperties("description") != null) {
                        for (MetaElement e : og.getProperties("description")) {
                            String descriptionVal = e.getContent();
                            descriptionVal = Html.fromHtml(descriptionVal).toString(); // Filters web markup
                            event.setDescription(descriptionVal);
                            metadata.put("og:description", descriptionVal);
                        }
                    }
                    // Image URLs are stored as given, without the markup filtering applied to the
                    // text fields.
                    if (og.getProperties("image") != null) {
                        for (MetaElement e : og.getProperties("image")) {
                            event.setImageUrl(e.getContent());
                            metadata.put("og:image", e.getContent());
                        }
                    }

                    // Store into an url attachment
                    final Attachment attachment = new Attachment();
                    // Because the name is the original URL, getLocalPreviewPath maps this
                    // attachment to the SHA-1-named PNG in the links directory.
                    attachment.setType(Attachment.TYPE_URL);
                    attachment.setName(mUrl);

                    if (event.getImageUrl() != null) {

                        // The Open Graph image is saved straight to the link preview path. If the
                        // download fails, neither the attachment nor the event is stored or
                        // posted.
                        Downloader.getShared().download(context, event.getImageUrl(), attachment.getLocalPreviewPath(context), false, new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                // Do nothing if we don't get the image
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                // Extract the color from the thumbnail
                                Bitmap bitmap = BitmapGenerator.generate(attachment.getLocalPreviewPath(context), 84, 84).getBitmap();

                                if (bitmap != null) {
                                    // Swatches are tried in this order: dark vibrant, dark muted,
                                    // light muted, light vibrant. If none exists, nothing is saved
                                    // and no event is posted.
                                    Palette p = Palette.from(bitmap).generate();

                                    Palette.Swatch vibrant = p.getDarkVibrantSwatch();

                                    if (vibrant == null) {
                                        vibrant = p.getDarkMutedSwatch();
                                    }

                                    if (vibrant == null) {
                                        vibrant = p.getLightMutedSwatch();
                                    }

                                    if (vibrant == null) {
                                        vibrant = p.getLightVibrantSwatch();
                                    }

                                    if (vibrant != null) {
                                        int color = vibrant.getRgb();
                                        // Colours are stored as signed decimal ARGB ints. Opaque
                                        // black, 0xFF000000, is stored as "-16777216".
                                        metadata.put("backgroundColor", String.valueOf(color));
                                        event.setBackgroundColor(color);

                                        color = vibrant.getBodyTextColor();
                                        metadata.put("bodyColor", String.valueOf(color));
                                        event.setBodyColor(color);

                                        color = vibrant.getTitleTextColor();
                                        metadata.put("titleColor", String.valueOf(color));
                                        event.setTitleColor(color);

                                        Gson gson = new Gson();
                                        String json = gson.toJson(metadata);

                                        attachment.setMetadata(json); // Put it in database
                                        attachment.setMessageId(message.getId());

                                        // The row is written with no id set, and the message's
                                        // attachments are reset only after the insert. The event
                                        // is posted last.
                                        Database.getShared(context).getAttachmentDao().insertOrReplace(attachment);

                                        message.resetAttachments();
                                        event.setSuccess(true);
                                        // Message is the parent
                                        TextMeUp.getEventApiBus().post(event);
                                    }
                                }

                            }
                        });

                    } else {

                        // With no image, the link is saved right away with only the text tags and
                        // no colour keys.
                        Gson gson = new Gson();
                        String json = gson.toJson(metadata);

                        attachment.setMetadata(json); // Put it in database
                        attachment.setMessageId(message.getId());
                        Database.getShared(context).getAttachmentDao().insertOrReplace(attachment);

                        message.resetAttachments();
                        event.setSuccess(true);
                        // Message is the parent
                        TextMeUp.getEventApiBus().post(event);
                    }


                }
            }
        }
        // The two routes never overlap. Bodies with a recognised location link go to the server
        // metadata request, and every other body goes to the Open Graph resolver.
        if (bodyContainsLocation(message.getBody())) {
            FetchAttachmentMetadataRequest request = new FetchAttachmentMetadataRequest(context, TextMeUp.getEventApiBus());
            AttachmentService.fetchAttachmentMetadata(request.setMessage(message));
        } else {
            new OpengraphResolverTask().execute(message); // Set open graph
        }
    }

    /**
     * filename acts as a disk cache. If that file exists it is loaded from disk and the caller's
     * callback goes straight to Picasso. Otherwise the image is loaded from imageUrl and written
     * to filename after it has been shown. width and height are in dp. The two corner
     * transformations differ only in their fourth argument.
     */
    public static void loadFancyLinkPicture(final Context context, final ImageView photoAttachmentImageView, String imageUrl, final String filename, int width, int height, boolean bothCorners, final com.squareup.picasso.Callback callback) {
        final File destFile = new File(filename);

        Picasso picasso = Picasso.with(context);

        Transformation transformation;
        if (bothCorners) {
            transformation = new RoundedCornersTransformation(15, 0, 0, 15);
        } else {
            transformation = new RoundedCornersTransformation(15, 0, 0, 0);
        }

        // Check for file existance
        if (destFile.exists()) {
            RequestCreator requestCreator = picasso.load(destFile);

            // centerCrop only works after resize, which is why both loads set the size first.
            requestCreator
                    .resize(ScreenUtil.dipsToPix(context.getResources(), width), ScreenUtil.dipsToPix(context.getResources(), height))
                    .centerCrop()
                    .transform(transformation)
                    .into(photoAttachmentImageView, callback);
        } else {
            RequestCreator requestCreator = picasso.load(imageUrl);

            requestCreator
                    .resize(ScreenUtil.dipsToPix(context.getResources(), width), ScreenUtil.dipsToPix(context.getResources(), height))
                    .centerCrop()
                    .transform(transformation)
                    .into(photoAttachmentImageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // The PNG is written on a new thread, and the caller's onSuccess runs
                            // on that same thread, not the main thread, and only after the file is
                            // written.
                            final Drawable drawable = photoAttachmentImageView.getDrawable();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Uses the bitmap the view showed when loading finished, so
                                        // the cached file holds the resized, transformed image. Any
                                        // exception here, including a failed cast, means the
                                        // caller's onSuccess is never called.
                                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                                        destFile.createNewFile();
                                        FileOutputStream ostream = new FileOutputStream(destFile);

                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                                        ostream.flush();
                                        ostream.close();
                                        if (callback != null) {
                                            callback.onSuccess();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void onError() {
                            Log.d(TAG, "error");
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    });
        }
    }


    /**
     * Only stickers can be fancy. It is true when the metadata JSON holds at least one key, and a
     * null metadata counts as empty.
     */
    public boolean isFancy() {

        boolean result = false;

        if (isSticker()) {

            if (mParsedMetadata == null) {
                Gson gson = new Gson();
                if (metadata == null) {
                    this.mParsedMetadata = new HashMap<>();
                } else {
                    this.mParsedMetadata = gson.fromJson(this.metadata, HashMap.class);
                }
            }

            result = mParsedMetadata.size() > 0;
        }

        return result;
    }


    public static String getCameraShotFilename() {
        // A random UUID makes name collisions between shots practically impossible. The file lives
        // in the same attachments directory that getLocalPath uses for images.
        return UUID.randomUUID().toString() + ".jpg";
    }


    public static String getCameraShotDirname(Context context) {
        return AppStorageManager.getAttachmentsDirectory(context).getPath();
    }

    public static File getCameraShotDir(Context context) {
        return new File(getCameraShotDirname(context));
    }

    public boolean thumbExists(Context context) {
        File thumbFile = new File(getLocalPreviewPath(context));
        return thumbFile.exists();
    }

    public void show(Context context) {

        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);

        File file = new File(getLocalPath(context));

        if (isImage()) {
            intent.setDataAndType(Uri.fromFile(file), "image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "video/*");
        }
        context.startActivity(intent);

    }

    /**
     * Locations shared in TextMe messages can be a text or a url.
     *
     * @param message - TextMe message
     * @return - the attachment correspondant if it contains anything interesting  null if not
     */
    public static Attachment extractAttachmentFromMessage(final Context context, final Message message) {

        // Tries three location link forms in order, and the first match wins. A match creates a
        // location attachment, inserts it, resets the message's attachments, removes the link from
        // the body and calls update on the message. Returns null when the message or body is empty
        // or when no form matches.
        Attachment attachment = null;

        if (message == null || message.getBody() == null || message.getBody().length() == 0) {
            return null;
        }

        // A map link whose q parameter is name@coordinates and which ends with z=18. Up to two
        // trailing spaces and one newline are part of the match, so removing it leaves no gap.
        Pattern pattern = Pattern.compile("(?i)http:\\/\\/maps.google.com\\/maps\\?q=(.)*@[\\.\\-0-9,]*&z=18( ){0,2}(\\n){0,1}");
        Matcher matcher = pattern.matcher(message.getBody());
        if (matcher.find()) {

            attachment = new Attachment();
            attachment.setType(TYPE_LOCATION);
            String url = matcher.group();

            attachment.setName(url);

            Uri uri = Uri.parse(url);
            // extract location from uri: q=[name]@[lat],[long]

            String q = uri.getQueryParameter("q");

            if (q != null) {
                int lastIndexOfAt = q.lastIndexOf('@');
                // Get lat and long
                HashMap<String, String> locationMetadata = new HashMap<>();

                final String ll;

                if (lastIndexOfAt == q.length()) {
                    ll = "";
                } else {
                    // With no '@', lastIndexOfAt is -1, so substring(0) takes the whole of q as
                    // the coordinates and q is also stored as the name. With '@' as the last
                    // character, the coordinates are "" and split yields one element, so no
                    // coordinates are stored.
                    ll = q.substring(lastIndexOfAt + 1);
                }

                final String coords[] = ll.split(",");

                // Coordinates are kept only when the text splits into exactly two comma-separated
                // parts.
                if (coords.length == 2) {

                    locationMetadata.put(METADATA_LATITUDE, coords[0]);
                    locationMetadata.put(METADATA_LONGITUDE, coords[1]);

                }
                if (lastIndexOfAt >= 0) {
                    locationMetadata.put(METADATA_NAME, q.substring(0, lastIndexOfAt));
                } else {
                    locationMetadata.put(METADATA_NAME, q);
                }

                Gson gson = new Gson();
                String json = gson.toJson(locationMetadata);

                attachment.setMetadata(json); // Put it in database

                attachment.setMessageId(message.getId());
                Database.getShared(context).getAttachmentDao().insertOrReplace(attachment);
                message.resetAttachments();
            }

            // Remove the body location url
            message.setBody(matcher.replaceFirst(""));
            message.update();

        } else {
            // Try a venue url
            pattern = Pattern.compile("(?i)https:\\/\\/search.venues.example\\/attachment\\/[a-z]+\\/[a-z0-9]+\\/[a-z0-9]+\\/( ){0,2}(\\n){0,1}");
            matcher = pattern.matcher(message.getBody());

            if (matcher.find()) {
                // Store in database as a fancy link
                // Put body in a attachment message
                attachment = new Attachment();
                attachment.setType(TYPE_LOCATION);
                String url = matcher.group();
                attachment.setName(url.trim());
                attachment.setMessageId(message.getId());
                Database.getShared(context).getAttachmentDao().insertOrReplace(attachment);
                message.resetAttachments();

                // Remove the body location url
                message.setBody(message.getBody().replace(url, "").trim());
                message.update();
            } else {
                // Try the URL pattern
                pattern = Pattern.compile("(?i)(https:\\/\\/www.google.com\\/maps\\/(place|search)\\/(.*)\\/@([\\.\\-0-9]*),([\\.\\-0-9]*),([0-9]+z)\\/)[^ \\n]*");
                matcher = pattern.matcher(message.getBody());

                if (matcher.find()) {
                    attachment = new Attachment();
                    attachment.setType(TYPE_LOCATION);

                    HashMap<String, String> metadata = new HashMap<>();

                    // Only place links carry a name. It is stored exactly as it appears in the
                    // link, still URL-encoded. For ".../place/Cafe/@48.85,2.35,17z/" the name is
                    // "Cafe", the latitude "48.85" and the longitude "2.35".
                    if (matcher.group(2) != null && matcher.group(2).equals("place")) {
                        metadata.put(METADATA_NAME, matcher.group(3));
                    }
                    metadata.put(METADATA_LATITUDE, matcher.group(4));
                    metadata.put(METADATA_LONGITUDE, matcher.group(5));

                    Gson gson = new Gson();
                    String json = gson.toJson(metadata);

                    attachment.setMetadata(json); // Put it in database

                    attachment.setName(matcher.group().trim());
                    attachment.setMessageId(message.getId());
                    Database.getShared(context).getAttachmentDao().insertOrReplace(attachment);
                    message.resetAttachments();

                    // Remove the body location url
                    message.setBody(message.getBody().replace(matcher.group(), "").trim());
                    message.update();
                }

            }
        }

        return attachment;
    }

    /**
     * parse json associated with metadata
     *
     * @return a map of metadata associated with theirs values
     */
    protected HashMap<String, String> parseMetadata() {
        // A null metadata string gives an empty map, so callers can call get() without a null
        // check. Gson fills a raw HashMap, and the values this class writes are all JSON strings.
        if (mParsedMetadata == null) {
            if (metadata == null) {
                this.mParsedMetadata = new HashMap<>();
            } else {
                Gson gson = new Gson();
                this.mParsedMetadata = gson.fromJson(this.metadata, HashMap.class);
            }
        }
        return mParsedMetadata;
    }

    /**
     * Retrieve location latitude if it is a location attachment
     *
     * @return latitude
     * @throws InvalidObjectException Thrown if the attachment content is not and assoicated to a location
     */
    public String getLatitude() throws InvalidObjectException {
        // Only location attachments have coordinates. Any other type throws instead of returning
        // null.
        if (!isLocation()) {
            throw new InvalidObjectException("Attachment shoud be a location");
        }

        // A missing key leaves the cache null, so metadata is consulted again on every call until
        // a value appears.
        if (mLatitude == null) {
            parseMetadata();

            mLatitude = mParsedMetadata.get(Attachment.METADATA_LATITUDE);
        }

        return mLatitude;
    }

    /**
     * Retrieve location longitude if it is a location attachment
     *
     * @return longitude
     * @throws InvalidObjectException Thrown if the attachment content is not and assoicated to a location
     */
    public String getLongitude() throws InvalidObjectException {
        if (!isLocation()) {
            throw new InvalidObjectException("Attachment shoud be a location");
        }

        if (mLongitude == null) {
            parseMetadata();

            mLongitude = mParsedMetadata.get(Attachment.METADATA_LONGITUDE);
        }

        return mLongitude;
    }

    public String getValueFromMetadata(String key) {

        // Returns null for a key that is absent.
        parseMetadata();

        return mParsedMetadata.get(key);
    }

    /**
     * True when the body contains the z=18 map link anywhere, starts with the venue attachment
     * prefix, or contains either of two map URL prefixes. Null or empty bodies are false.
     */
    public static boolean bodyContainsLocation(String body) {

        if (body == null || body.length() == 0) {
            return false;
        }
        boolean result = true;
        Pattern pattern = Pattern.compile("(?i)http:\\/\\/maps.google.com\\/maps\\?q=(.)*@[\\.\\-0-9,]*&z=18( ){0,2}(\\n){0,1}");
        Matcher matcher = pattern.matcher(body);
        if (!matcher.find()) {
            if (!body.startsWith("https://search.venues.example/attachment/venue/foursquare/")) {
                if (!body.contains("https://goo.gl/maps/"))
                    if (!body.contains("https://www.google.com/maps/"))
                        result = false;
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: type, name, status. No other field is
        // written.
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeInt(this.mUploadStatus);
    }

    public void saveLocalCopy(final Context context) {

        // In the background, copies an image from the source path (getPath) to getLocalPath if
        // that file is not there yet. Whenever the destination exists, it rebuilds the 180dp
        // preview from it. onPostExecute then posts an AttachmentDownloadedEvent whatever the
        // outcome.
        class SaveLocalCopyTask extends AsyncTask<Attachment, Void, Attachment> {

            @Override
            protected Attachment doInBackground(Attachment... params) {

                Attachment attachment = params[0];

                // Only images with both a source path and a name are copied. Other attachments
                // skip straight to the event.
                if (attachment.getPath() != null && attachment.getName() != null && attachment.isImage()) {

                    // Copy attachment image to its local path
                    File source = new File(attachment.getPath());
                    File destination = new File(attachment.getLocalPath(context));

                    // An existing destination is never overwritten, but its preview is still
                    // regenerated below.
                    if (source.exists() && !destination.exists()) {

                        InputStream in = null;
                        OutputStream out = null;
                        try {

                            in = new FileInputStream(source);
                            out = new FileOutputStream(destination);

                            // Copies in 1 KB chunks until read returns -1, which ends the loop
                            // through the > 0 test.
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                            in.close();
                            out.close();

                        } catch (IOException e) {
                            e.printStackTrace();
                            Util.closeQuietly(out);
                            destination.delete();
                        } finally {
                            Util.closeQuietly(in);
                            Util.closeQuietly(out);
                        }

                    }


                    if (destination.exists()) {
                        Bitmap bitmap = BitmapGenerator.generate(destination.getPath(), ScreenUtil.dipsToPix(context.getResources(), 300), ScreenUtil.dipsToPix(context.getResources(), 300)).getBitmap();

                        // Create a thumbnail from the bitmap
                        if (bitmap != null && !bitmap.isRecycled()) {
                            Bitmap thumbnail = null;
                            try {
                                // Uses the same 300dp decode and 180dp centre crop as
                                // downloadImage, so both routes produce previews of the same size.
                                thumbnail = ThumbnailUtils.extractThumbnail(bitmap, ScreenUtil.dipsToPix(context.getResources(), 180), ScreenUtil.dipsToPix(context.getResources(), 180), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            } catch (Exception ex) {
                                Log.e(TAG, ex.toString());
                            }
                            if (thumbnail != null) {
                                FileOutputStream out = null;

                                try {
                                    out = new FileOutputStream(attachment.getLocalPreviewPath(context));
                                    thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        if (out != null) {
                                            out.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace(); // Do nothing
                                    }
                                }
                            } else {
                                Log.e(TAG, "unable to extract thumbnail from bitmap");
                            }
                        } else {
                            Log.e(TAG, "unable to decode bitmap from -> " + destination.getPath());
                        }
                    }
                }

                return attachment;
            }

            @Override
            protected void onPostExecute(Attachment attachment) {
                // The event has no failure flag and no message, so listeners cannot tell whether
                // the copy or the thumbnail worked.
                TextMeUp.getEventApiBus().post(new AttachmentDownloadedEvent(attachment));
                // Notify
                if (attachment.isImage()) {
                    // Do nothing for now
                }
            }

        }

        new SaveLocalCopyTask().execute(this);
    }

    /**
     * Get the id of the drawable to use as preview of this attachment
     *
     * @return a resource id representing the preview icon
     */
    public int getPreviewDrawableResourceId() {
        // Returns -1 when the type matches no case. The match is case-sensitive, and a switch on a
        // null String throws NullPointerException.
        int previewResId = -1;
        switch (type) {

            case TYPE_LOCATION:
                previewResId = R.drawable.ic_location_on_grey_700_24dp;
                break;
            case TYPE_IMAGE:
                previewResId = R.drawable.ic_photo_grey_700_24dp;
                break;
            case TYPE_SOUND:
                previewResId = R.drawable.ic_mic_grey_700_18dp;
                break;
            case TYPE_VIDEO:
                previewResId = R.drawable.ic_movie_grey_700_24dp;
                break;
            case TYPE_STICKER:
                previewResId = R.drawable.ic_insert_emoticon_grey_700_24dp;
                break;
            case TYPE_VOICEMAIL:
                previewResId = R.drawable.ic_voicemail_grey_700_18dp;
                break;
            case TYPE_URL:
                previewResId = R.drawable.ic_link_grey_700_18dp;
                break;
        }
        return previewResId;
    }

    @Override
    public String toString() {
        // Multi-line dump of every field, including the caches, meant for logs.
        String description = "\n";
        description += "---------- { Attachment Id = " + this.id;
        description += "\ntype = " + this.type;
        description += "\nname = " + this.name;
        description += "\nmetadata = " + this.metadata;
        description += "\nmessageId = " + this.messageId;
        description += "\nmLocalPath = " + this.mLocalPath;
        description += "\nmUploadStatus = " + this.mUploadStatus;
        description += "\nmUrl = " + this.mUrl;
        description += "\nmParsedMetadata = " + this.mParsedMetadata;
        description += "\nmLatitude = " + this.mLatitude;
        description += "\nmLongitude = " + this.mLongitude;
        description += "\n---------- }";
        return description;
    }
}
