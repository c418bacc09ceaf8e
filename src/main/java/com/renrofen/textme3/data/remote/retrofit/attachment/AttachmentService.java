package com.renrofen.textme3.data.remote.retrofit.attachment;

import android.content.Context;
import android.net.Uri;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.remote.retrofit.attachment.request.FetchAttachmentMetadataRequest;
import com.renrofen.textme3.data.remote.retrofit.attachment.request.UploadAttachmentRequest;
import com.renrofen.textme3.data.remote.retrofit.attachment.response.AttachmentMetadataResponse;
import com.renrofen.textme3.data.remote.retrofit.attachment.response.GetUploadUrlResponse;
import com.renrofen.textme3.data.remote.retrofit.message.response.LocationPayload;
import com.renrofen.textme3.data.remote.retrofit.message.response.UrlAttachmentPayload;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;

import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.api.ApiUtil;

public interface AttachmentService {

    /**
     * Asks the server where to send the bytes; the reply's URL is where the body is later sent by
     * OkHttp.
     */
    @GET("/get-upload-url/")
    void getUploadUrl(@Header("Authorization") String authorizationHeader,
                      @Query("name") String name,
                      @Query("content_type") String contentType,
                      Callback<UrlAttachmentPayload> cb);

    /**
     * The three path values come from the last three segments of the search link, in the order
     * type, provider, id.
     */
    @GET("/{type}/{provider}/{attachment_id}/")
    void getAttachmentMetadata(@Header("Authorization") String authorizationHeader,
                               @Path("type") String type,
                               @Path("provider") String provider,
                               @Path("attachment_id") String id,
                               Callback<LocationPayload> cb);

    /**
     * The attachment API on the current server, built anew on each call with the app headers, so
     * that a changed endpoint or login applies to the next request.
     */
    static IAttachmentApi getAttachmentApi(Context context) {
        return AttachmentApi.getInterface(context, ApiClient.getBaseUrl(context), ApiUtil.createAppHeadersInterceptor(context));
    }

    /** The Authorization header value that the attachment calls carry. */
    static String getAuthorisationHeader(Context context) {
        return ApiUtil.getAuthorizationHeader(context);
    }

    /**
     * First step of an upload: asks for the URL to put the attachment's bytes to, by its name and
     * content type; the callback receives it.
     */
    static void getAttachmentUploadUrl(Context context, UploadAttachmentRequest request, Callback<GetUploadUrlResponse> callback) {
        Attachment attachment = request.getAttachment();
        getAttachmentApi(context).getUploadUrl(getAuthorisationHeader(context), attachment.getName(), attachment.getContentType(), callback);
    }

    /**
     * Second step of an upload: puts the body to the URL the service returned. The URL carries its
     * own authorisation, so no Authorization header is sent.
     */
    static void sendRequestBody(RequestBody body, GetUploadUrlResponse uploadUrl, com.squareup.okhttp.Callback callback) {
        Request httpRequest = new Request.Builder()
                .url(uploadUrl.getUrl())
                .put(body)
                .build();
        new OkHttpClient().newCall(httpRequest).enqueue(callback);
    }

    /**
     * Asks for the metadata of the attachment hosted by the attachment service that the request's
     * message carries; its URL ends with .../{type}/{provider}/{attachment_id}. Nothing is asked
     * when the message carries no attachment or its URL has fewer than three path segments.
     */
    static void fetchAttachmentMetadata2(FetchAttachmentMetadataRequest request, Callback<AttachmentMetadataResponse> callback) {
        Context context = request.getContext();
        Attachment attachment = Attachment.extractAttachmentFromMessage(context, request.getMessage());
        if (attachment == null) {
            return;
        }
        List<String> paths = Uri.parse(attachment.getName().trim()).getPathSegments();
        if (paths.size() < 3) {
            return;
        }
        String attachmentId = paths.get(paths.size() - 1);
        String provider = paths.get(paths.size() - 2);
        String type = paths.get(paths.size() - 3);
        getAttachmentApi(context).getAttachmentMetadata(getAuthorisationHeader(context), type, provider, attachmentId, callback);
    }
}
