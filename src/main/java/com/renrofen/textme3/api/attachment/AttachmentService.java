/*
 * Static helpers that reach the attachment service through IAttachmentApi. fetchAttachmentMetadata
 * splits a message's hosted attachment link into type, provider and id, then fetches its metadata.
 * For location attachments it rewrites the message body, and it always posts the response on the
 * event bus. uploadAttachment first asks for an upload URL, then PUTs the attachment body there
 * with OkHttp and posts AttachmentUploadedEvent when the server accepts it. Both check connectivity
 * first and send the logged-in authorisation header. Both route Retrofit failures through
 * CoreApiErrorManager and post any unhandled error on the request's response bus.
 */
package com.renrofen.textme3.api.attachment;

import com.renrofen.textme3.data.remote.retrofit.attachment.AttachmentApi;
import com.renrofen.textme3.data.remote.retrofit.attachment.IAttachmentApi;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.api.core.error.GetSettingsError;
import com.renrofen.android.sdk.api.core.error.manager.CoreApiErrorManager;
import com.renrofen.android.sdk.api.util.AbstractApiErrorManager;
import com.renrofen.android.sdk.api.util.ApiUtil;
import com.renrofen.android.sdk.util.network.Network;
import com.renrofen.textme3.data.local.manager.network.NetworkManager;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.attachment.request.FetchAttachmentMetadataRequest;
import com.renrofen.textme3.data.remote.retrofit.attachment.request.UploadAttachmentRequest;
import com.renrofen.textme3.data.remote.retrofit.attachment.response.AttachmentMetadataResponse;
import com.renrofen.textme3.data.remote.retrofit.attachment.response.GetUploadUrlResponse;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.event.AttachmentUploadedEvent;

import java.io.IOException;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AttachmentService {

    private static final String TAG = AttachmentService.class.getName();

    /**
     * Builds a fresh Retrofit interface on each call from the stored endpoint and the logged-in
     * interceptor. A changed endpoint or login therefore applies to the next request.
     */
    private static IAttachmentApi getAttachmentApi(Context context) {
        return AttachmentApi.getInterface(context, ApiUtil.getEndPoint(context),
                ApiUtil.getLoggedInRequestInterceptor(context));
    }

    /**
     * Fetch the metadata of the attachment referenced in the request's message
     */
    public static void fetchAttachmentMetadata(final FetchAttachmentMetadataRequest request) {
        final Context context = request.getContext();
        final Message message = request.getMessage();
        // This is null when the message carries no attachment; the guard below then returns early.
        final Attachment attachment = Attachment.extractAttachmentFromMessage(context, message);

        // Only fetch attachments hosted by the attachment service
        if (attachment == null
                || !attachment.getName().startsWith("https://search.example/attachment/")) {
            return;
        }

        // This runs only for hosted attachments and before the connectivity check, so it also
        // happens when the device is offline.
        message.resetAttachments();

        // Url path ends with .../{type}/{provider}/{attachment_id}
        Uri uri = Uri.parse(attachment.getName().trim());
        // At least three path segments are required, or the get calls below throw
        // IndexOutOfBoundsException. Example: a path ending /location/p/42 gives attachmentId 42,
        // provider p and type location.
        List<String> paths = uri.getPathSegments();
        if (paths.size() < 3) {
            return;
        }
        final String attachmentId = paths.get(paths.size() - 1);
        final String provider = paths.get(paths.size() - 2);
        final String type = paths.get(paths.size() - 3);

        if (Network.isConnected(context)) {
            getAttachmentApi(context).getAttachmentMetadata(getAuthorisationHeader(context), type, provider, attachmentId, new Callback<AttachmentMetadataResponse>() {
                @Override
                public void success(final AttachmentMetadataResponse attachmentMetadataResponse, Response response) {

                    // Only location attachments rewrite the body; other types go straight to the
                    // event post.
                    if (attachment.isLocation()) {
                        String newBody = message.getBody();
                        String address = "";

                        // The address text is built as name, newline, address. Example: name Cafe
                        // and address 1 Main St give Cafe\n1 Main St. With only an address, the
                        // text starts with a newline.
                        if (attachmentMetadataResponse.getName() != null)
                            address = attachmentMetadataResponse.getName();

                        if (attachmentMetadataResponse.getAddress() != null)
                            address += "\n" + attachmentMetadataResponse.getAddress();

                        // The link text in the body is replaced by the address text. The message
                        // is saved only when that text is non-empty, so a response with neither
                        // field leaves the stored body unchanged.
                        newBody = newBody.replace(attachment.getName(), address);
                        if (address.length() > 0) {
                            message.setBody(newBody);
                            message.update();
                        }
                    }

                    // The message and attachment are set on the response so bus subscribers can
                    // tell which message the metadata belongs to.
                    attachmentMetadataResponse.setMessage(message);
                    attachmentMetadataResponse.setAttachment(attachment);
                    TextMeUp.getEventApiBus().post(attachmentMetadataResponse);
                }

                @Override
                public void failure(RetrofitError error) {
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();
                    try {
                        // The error body is parsed as GetSettingsError. If the manager does not
                        // handle it, it goes to the request's own response bus rather than the
                        // global event bus.
                        GetSettingsError errorResponse = (GetSettingsError) AbstractApiErrorManager.extractInternalError(GetSettingsError.class, error);

                        boolean handled = errorManager.handleError(errorResponse, request);

                        if (!handled) {
                            request.getResponseBus().post(errorResponse);
                        }
                    } catch (Exception e) {
                        // If extracting or handling the error throws, it is only logged and no
                        // error event is posted.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            NetworkManager
                    .get()
                    .showNoConnectionSnackBar(request);
        }
    }

    /**
     * Upload an attachment
     */
    @Subscribe
    public static void uploadAttachment(final UploadAttachmentRequest request) {
        final Context context = request.getContext();
        final Attachment attachment = request.getAttachment();

        // The attachment is marked as uploading before the connectivity check. Being offline, a
        // failed getUploadUrl call or a missing body each set uploadFailed instead.
        attachment.uploading();

        if (Network.isConnected(context)) {
            // Step one asks for an upload URL for the attachment's name and content type; the
            // bytes are sent in a second request.
            getAttachmentApi(context).getUploadUrl(getAuthorisationHeader(context), request.getAttachment().getName(), request.getAttachment().getContentType(), new Callback<GetUploadUrlResponse>() {
                @Override
                public void success(GetUploadUrlResponse getUploadUrlResponse, Response response) {

                    Log.d(TAG, "Success: " + getUploadUrlResponse.getUrl());
                    getUploadUrlResponse.setAttachment(request.getAttachment());
                    // The returned URL is stored on the attachment and is also the PUT target
                    // below.
                    attachment.setUrl(getUploadUrlResponse.getUrl());

                    Log.d(TAG, "Success: " + getUploadUrlResponse.getAttachment().getName());

                    // A new OkHttpClient with a LoggingInterceptor is made for each upload. The
                    // PUT carries no Authorization header, only the URL returned by the service.
                    OkHttpClient client = new OkHttpClient();
                    client.interceptors().add(new LoggingInterceptor());

                    // A null body means there is nothing to send, so the attachment is marked
                    // failed without any request.
                    RequestBody body = attachment.getRequestBody();
                    if (body != null) {
                        Request httpRequest = new Request.Builder()
                                .url(getUploadUrlResponse.getUrl())
                                .put(body)
                                .build();

                        Call call = client.newCall(httpRequest);
                        // enqueue runs the PUT asynchronously, and OkHttp calls these callbacks on
                        // a background thread, not the main thread.
                        call.enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e(TAG, "onFailure");
                                attachment.uploadFailed();
                            }

                            @Override
                            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                                // string() reads the whole response body into memory and closes
                                // it, so the body can be read only once.
                                Log.d(TAG, response.body().string());
                                if (!response.isSuccessful()) {
                                    attachment.uploadFailed();
                                    return;
                                }
                                attachment.uploaded();
                                TextMeUp.getEventApiBus().post(new AttachmentUploadedEvent(attachment));
                            }
                        });
                    } else {
                        attachment.uploadFailed();
                    }


                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure is marked before error handling, so the attachment state is updated
                    // even if extracting the error throws.
                    attachment.uploadFailed();
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();
                    try {
                        GetSettingsError errorResponse = (GetSettingsError) AbstractApiErrorManager.extractInternalError(GetSettingsError.class, error);

                        boolean handled = errorManager.handleError(errorResponse, request);

                        if (!handled) {
                            request.getResponseBus().post(errorResponse);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Offline uploads fail at once without the no-connection snackbar that
            // fetchAttachmentMetadata shows.
            attachment.uploadFailed();
        }
    }

    /**
     * Format the correct authentication header string.
     *
     * @return Formatted authentication request header value
     */
    private static String getAuthorisationHeader(Context context) {
        // Delegates to ApiUtil so both API calls send the same Authorization value.
        return ApiUtil.getAuthorisationHeader(context);
    }

    /**
     * Logs the URL, connection and headers before each call, and the response headers with the
     * elapsed time after it. When added through interceptors(), chain.connection() can be null and
     * is logged as such.
     */
    static class LoggingInterceptor implements Interceptor {
        @Override
        public com.squareup.okhttp.Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            Log.i(TAG, String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));

            com.squareup.okhttp.Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            // Elapsed nanoseconds divided by 1e6 give milliseconds; for example, 2,500,000 ns
            // prints as 2.5ms.
            Log.i(TAG, String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            // The response is returned unchanged so the caller can still read its body.
            return response;
        }
    }
}
