/*
 * Uploads attachments to an upload URL and resolves search-attachment links found in messages.
 * uploadAttachment is an Otto subscriber. It marks the attachment uploading and asks the
 * attachment service for an upload URL. It then builds a request body: a GIF from the file Glide
 * downloads, another image from a re-encoded bitmap, or any other file from disk. enqueueRequest
 * PUTs that body with OkHttp, and the attachment ends up uploaded or upload-failed; a successful
 * upload is posted as an AttachmentHolder on the app event bus. resolveLocationAttachment fetches
 * a link's metadata and posts it on the same bus. Service errors go to CoreApiErrorManager first,
 * and errors it does not handle go to the request's response bus.
 */
package com.renrofen.textme3.data.remote.retrofit.attachment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.otto.Subscribe;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.error.GetSettingsError;
import com.renrofen.textme3.data.local.entity.error.manager.CoreApiErrorManager;
import com.renrofen.textme3.data.local.events.AttachmentHolder;
import com.renrofen.textme3.data.local.manager.network.NetworkErrorSnackbar;
import com.renrofen.textme3.data.remote.retrofit.message.response.LocationPayload;
import com.renrofen.textme3.data.remote.retrofit.message.response.UrlAttachmentPayload;
import com.renrofen.textme3.data.remote.retrofit.message.request.AttachmentRequest;
import com.renrofen.textme3.data.remote.retrofit.message.request.MessageRequest;
import com.renrofen.textme3.data.remote.retrofit.callback.ErrorHandler;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AttachmentUploader {

    /**
     * Tag for the android Log calls in this class and in its logging interceptor.
     */
    private static final String logTag = "com.renrofen.textme3.data.remote.retrofit.b.b";

    static String getLogTag() {
        return logTag;
    }

    /**
     * A new service is built on each call from the current base URL and a user agent interceptor,
     * so a changed base URL applies to the next request.
     */
    private static AttachmentService createAttachmentService(Context context) {
        return AttachmentServiceFactory.createAttachmentService(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context));
    }

    /**
     * Fetches the metadata of a search attachment linked in the message and replaces the link in its body.
     */
    public static void resolveLocationAttachment(final MessageRequest request) {

        final Context context = request.getContext();
        final Message message = request.getMessage();
        // When no attachment can be extracted from the message, the method does nothing.
        final Attachment attachment = Attachment.extractAttachmentFromMessage(context, message);
        if (attachment != null) {

            String name = attachment.getName();

            // Only links that start with the fixed search-attachment prefix are resolved. The
            // prefix test uses the name as it is, while the parsing below trims it.
            if (name.startsWith("https://search.messaging.example/attachment/")) {

                // The attachments are cleared before any check that can stop the method. They stay
                // cleared even when the link has too few segments or there is no network.
                message.resetAttachments();

                Uri uri = Uri.parse(name.trim());

                final List<String> paths = uri.getPathSegments();
                // The last three path segments give id, provider and type in that order; a link
                // with fewer than three path segments is not resolved.
                if (paths.size() < 3) {
                    return;
                }
                // Example: for the path /attachment/location/p1/42 the segments are attachment,
                // location, p1 and 42, which gives id 42, provider p1 and type location.
                final String attachment_id = paths.get(paths.size() - 1);
                final String provider = paths.get(paths.size() - 2);
                final String type = paths.get(paths.size() - 3);

                // Without a connection no request is made; a no-network snackbar is shown for the
                // request instead.
                if (NetworkUtils.isConnected(context)) {

                    final AttachmentService service = createAttachmentService(context);

                    service.getAttachmentMetadata(
                            getAuthorization(context),
                            type, provider, attachment_id,
                            new Callback<LocationPayload>() {
                                @Override
                                public void success(LocationPayload locationPayload, Response response) {

                                    // Request has been a success //
                                    if (attachment.isLocation()) {
                                        // The replacement text is the name, then a newline and the
                                        // address. Example: name Cafe and address 1 Main St give
                                        // "Cafe\n1 Main St"; a null name with an address gives
                                        // text that starts with a newline.
                                        String body = message.getBody();
                                        String attachmentName = "";
                                        if (locationPayload.getName() != null) {
                                            attachmentName = locationPayload.getName();
                                        }
                                        if (locationPayload.getAddress() != null) {
                                            attachmentName += "\n" + locationPayload.getAddress();
                                        }
                                        // replace swaps every occurrence of the link in the body,
                                        // not only the first.
                                        body = body.replace(attachment.getName(), attachmentName);
                                        // When both name and address are null the text is empty,
                                        // and the stored body keeps the link.
                                        if (attachmentName.length() > 0) {
                                            // Change Message content.
                                            message.setBody(body);
                                            // The new body is only persisted when it is non-empty,
                                            // which matches the check above.
                                            message.update();
                                        }
                                    }
                                    // Complete Metadata
                                    locationPayload.setMessage(message);
                                    // The payload is posted whether or not the attachment is a
                                    // location. It carries the message and the attachment so that
                                    // subscribers can tell which message it belongs to.
                                    locationPayload.setAttachment(attachment);
                                    // Send it back
                                    TextMeUp.getEventBus().post(locationPayload);
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                    // Request has failed //
                                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                                    try {
                                        // The error body is read as a GetSettingsError. The
                                        // manager gets the first chance, and only an error it does
                                        // not handle is posted to the request's response bus. Any
                                        // exception raised while doing this is only printed.
                                        GetSettingsError internalError = ErrorHandler.extractInternalError(GetSettingsError.class, error);
                                        if(!errorManager.handleError(internalError, request)){
                                            request.getResponseBus().post(internalError);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
                }
            }
        }
    }

    /**
     * The attachment is marked uploading before the connectivity check. Without a connection it is
     * marked failed at once and no request is made.
     */
    @Subscribe
    public static void uploadAttachment(final AttachmentRequest request) {

        Log.d(logTag, "uploadAttachment");

        final Context context = request.getContext();
        final Attachment attachment = request.getAttachment();
        attachment.uploading(); // Mark as uploading

        if (NetworkUtils.isConnected(context)) {

            final AttachmentService service = createAttachmentService(context);

            // First step: the upload URL is requested by the attachment's name and content type,
            // with the JWT authorization header.
            service.getUploadUrl(getAuthorization(context), request.getAttachment().getName(), request.getAttachment().getContentType(), new Callback<UrlAttachmentPayload>() {
                // The returned URL is stored on the attachment. isImage then chooses between the
                // image body and the file body. The IOException that the image path declares is
                // only logged.
                public void handleUrlPayload(UrlAttachmentPayload urlAttachmentPayload, Response response) {

                    Log.d(getLogTag(), "Success: " + urlAttachmentPayload.getUrl());

                    urlAttachmentPayload.setAttachment(request.getAttachment());
                    attachment.setUrl(urlAttachmentPayload.getUrl());

                    Log.d(getLogTag(), "Success: " + urlAttachmentPayload.getAttachment().getName());

                    if (attachment.isImage()) {
                        try {
                            sendImageRequestBody(context, request, urlAttachmentPayload, attachment);
                        } catch (IOException e) {
                            Logger.e( e.toString());
                        }
                    } else {
                        sendFileRequestBody(context, request, urlAttachmentPayload, attachment);
                    }
                }

                @Override
                public void success(UrlAttachmentPayload urlAttachmentPayload, Response response) {
                    handleUrlPayload(urlAttachmentPayload, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.i(getLogTag(), "Attachment upload failed, " +
                            " error :  " + error.toString());
                    // Marked failed before the error is routed, so the attachment's state does not
                    // depend on how the error is handled.
                    attachment.uploadFailed();
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {
                        GetSettingsError internalError = ErrorHandler.extractInternalError(GetSettingsError.class, error);
                        if(!errorManager.handleError(internalError, request)){
                            request.getResponseBus().post(internalError);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            attachment.uploadFailed();
        }
    }

    /**
     * Both branches hand their body to enqueueRequest from inside a Glide callback, so the PUT
     * starts only when Glide delivers the resource. GIFs are sent byte for byte from the file
     * Glide downloads; other images are decoded to a bitmap and encoded again.
     */
    private static void sendImageRequestBody(final Context context, final AttachmentRequest request,
                                             final UrlAttachmentPayload payload, final Attachment attachment)
            throws IOException {
        Log.d(getLogTag(), "sendImageRequestBody");

        if (request.getAttachment().isGif()) { // Treat gif differently

            final String path = attachment.getPath();

            // A GIF without a path returns here without a request and without changing the
            // attachment's state.
            if (path == null) {
                return;
            } else {
                Log.d(getLogTag(), "Uploading Gif");
                Uri imageUri = Uri.parse(path);

                // Resolve temp file.
                Glide
                        .with(TextMeUp.getAppContext())
                        .downloadOnly()
                        .load(imageUri)
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File file, Transition<? super File> transition) {
                                enqueueRequest(new RequestBody() {
                                    @Override
                                    public MediaType contentType() {
                                        // The content type is always image/gif here, whatever type
                                        // the attachment carries.
                                        return MediaType.parse("image/gif");
                                    }

                                    @Override
                                    public long contentLength() {
                                        // The length is taken from the downloaded file, which is
                                        // the same file that writeTo copies.
                                        return file.length();
                                    }

                                    @Override
                                    public void writeTo(BufferedSink sink) throws IOException {
                                        // An error while copying is logged and not rethrown. The
                                        // source is closed in every case.
                                        Source source = null;
                                        try {
                                            source = Okio.source(file);
                                            sink.writeAll(source);
                                        } catch (Exception e) {
                                            Log.e(getLogTag(), "Failed to write attachment to response body", e);
                                        } finally {
                                            com.squareup.okhttp.internal.Util.closeQuietly(source);
                                        }
                                    }
                                }, payload, attachment);
                            }
                        });

            }

        } else {
            Log.d(getLogTag(), "Uploading Image");

            Glide
                    .with(TextMeUp.getAppContext())
                    .asBitmap()
                    .load(request.getAttachment().getPath())
                    .into(new SimpleTarget<Bitmap>(1024, 1024) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();

                            // The PNG content type keeps its format; every other type is
                            // re-encoded as JPEG at quality 100, while the content type sent is
                            // still the attachment's own.
                            final String imageType = request.getAttachment().getContentType();
                            if ("image/png".equalsIgnoreCase(imageType)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            } else {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            }

                            // The whole compressed image is held in memory, and the body reads it
                            // from this stream.
                            final ByteArrayInputStream imageStream = new ByteArrayInputStream(stream.toByteArray());

                            enqueueRequest(new RequestBody() {

                                @Override
                                public MediaType contentType() {
                                    return MediaType.parse(request.getAttachment().getContentType());
                                }

                                @Override
                                public long contentLength() {
                                    // available() counts the bytes not yet read. Before any write
                                    // this equals the full compressed size.
                                    return imageStream.available();
                                }

                                @Override
                                public void writeTo(BufferedSink sink) throws IOException {
                                    Source source = null;
                                    try {
                                        source = Okio.source(imageStream);
                                        sink.writeAll(source);
                                    } catch (Exception e) {
                                        Log.e(getLogTag(), "Failed to write attachment to response body", e);
                                    } finally {
                                        com.squareup.okhttp.internal.Util.closeQuietly(source);
                                    }
                                }

                            }, payload, attachment);
                        }
                    });
        }
    }

    /**
     * Location attachments upload their local preview file; every other type uploads the file at
     * its path.
     */
    private static void sendFileRequestBody(final Context context, final AttachmentRequest request,
                                            final UrlAttachmentPayload payload, final Attachment attachment) {

        final String path;
        if(attachment.getType().equals("location")){
            path = attachment.getLocalPreviewPath(context);
        } else {
            path = attachment.getPath();
        }

        // A missing path or file marks the upload as failed.
        if (path == null) {
            attachment.uploadFailed();
            return;
        }

        final File file = new File(path);

        if (file.exists()) {
            try {
                final FileInputStream fileStream = new FileInputStream(file);
                // Opening the file checks it can be read; the body reopens it for each write.
                com.squareup.okhttp.internal.Util.closeQuietly(fileStream);
                enqueueRequest(new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaType.parse(attachment.getContentType());
                    }

                    @Override
                    public long contentLength() {
                        // The length is taken from the file itself.
                        return file.length();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        Source source = null;
                        try {
                            // Each write opens the file again.
                            source = Okio.source(file);
                            sink.writeAll(source);
                        } finally {
                            com.squareup.okhttp.internal.Util.closeQuietly(source);
                        }
                    }

                }, payload, attachment);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                attachment.uploadFailed();
            }
        } else {
            // A path that names no existing file marks the upload as failed without a request.
            attachment.uploadFailed();
        }
    }

    /**
     * Second step: a new OkHttpClient with the logging interceptor PUTs the body to the payload's
     * URL, and the outcome sets the attachment's state. A null body marks the attachment failed
     * without a request.
     */
    private static void enqueueRequest(RequestBody request, UrlAttachmentPayload payload, final Attachment attachment) {

        OkHttpClient okClient = new OkHttpClient();
        okClient.interceptors().add(new LoggingInterceptor());

        if (request != null) {
            okClient.newCall(new Request.Builder().url(payload.getUrl()).put(request).build()).enqueue(new com.squareup.okhttp.Callback() {
                // A transport failure is logged and marks the attachment failed.
                @Override
                public void onFailure(Request requestBody, IOException e) {

                    if (e.getMessage() != null)
                        Logger.e("onFailure Message: " + e.getMessage());
                    e.printStackTrace();
                    attachment.uploadFailed();
                }

                @Override
                public void onResponse(com.squareup.okhttp.Response response) throws IOException {

                    // onResponse fires for any HTTP status, so only a successful reply marks the
                    // attachment uploaded and announces it.
                    Logger.d(response.body().string());

                    if (!response.isSuccessful()) {
                        attachment.uploadFailed();
                        return;
                    }
                    attachment.uploaded();
                    // The AttachmentHolder tells app event bus subscribers that this attachment
                    // has finished uploading.
                    TextMeUp.getEventBus().post(new AttachmentHolder(attachment));
                }
            });
        } else {
            attachment.uploadFailed();
        }
    }

    /**
     * Logs the URL, connection and headers before the request goes on, then the elapsed time and
     * the response headers. The response is returned unchanged. Example: a difference of
     * 12,300,000 ns between t1 and t2 is logged as 12.3ms.
     */
    static class LoggingInterceptor implements Interceptor {
        @Override
        public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            Log.i(getLogTag(), String.format("Sending request %s on %s%n%s",
                    request.urlString(), chain.connection(), request.headers()));

            com.squareup.okhttp.Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            Log.i(getLogTag(), String.format("Received response for %s in %.1fms%n%s",
                    response.request().urlString(), (t2 - t1) / 1e6d, response.headers()));

            return response;
        }
    }

    /**
     * The attachment calls here send the JWT header from ApiClient as their Authorization value.
     */
    private static String getAuthorization(final Context context) {
        return ApiClient.getJwtHeader(context);
    }

}
