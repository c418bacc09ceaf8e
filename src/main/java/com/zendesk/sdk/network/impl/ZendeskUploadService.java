/*
 * Wraps a Retrofit-generated UploadService so that attachment uploads and deletions report back
 * through ZendeskCallback instead of Retrofit's Callback. The constructor builds the proxy from
 * the base URL once. Each method forwards its arguments and adapts both outcomes: failures are
 * logged and the RetrofitError is wrapped in a RetrofitErrorResponse. A null callback is allowed;
 * the request still runs, and its outcome is only logged when it fails.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.network.UploadResponseWrapper;
import com.zendesk.sdk.network.UploadService;
import com.zendesk.service.RetrofitErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Retrofit upload service, used to handle upload and deletion of attachments.
 * @hide
 */
public class ZendeskUploadService extends ZendeskService {

    private static final String LOG_TAG = "ZendeskUploadService";
    /**
     * Retrofit proxy created once per instance from the given base URL and shared by both request
     * methods.
     */
    private final UploadService mUploadService;

    public ZendeskUploadService(final String zendeskUrl) {
        super();
        mUploadService = getRestAdapter(zendeskUrl).create(UploadService.class);
    }

    /**
     * On success only the first Response reaches the caller; the second Response argument is not
     * used.
     */
    void deleteAttachment(final String attachmentToken, final String filename, final ZendeskCallback<Response> callback) {
        mUploadService.deleteAttachment(attachmentToken, filename, new Callback<Response>() {

            @Override
            public void success(final Response response, final Response response2) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                Logger.e(LOG_TAG, "Failed to delete attachment", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });

    }

    void uploadAttachment(final String token, final String filename, final File file, final String mimeType, final ZendeskCallback<UploadResponseWrapper> callback ) {
        // The file goes out as a TypedFile tagged with the given MIME type, and the caller
        // receives the parsed UploadResponseWrapper body rather than the HTTP Response.
        mUploadService.uploadAttachment(token, filename, new TypedFile(mimeType, file), new Callback<UploadResponseWrapper>() {
            @Override
            public void success(final UploadResponseWrapper uploadResponseWrapper, final Response response) {
                if (callback != null) {
                    callback.onSuccess(uploadResponseWrapper);
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                Logger.e(LOG_TAG, "Failed to upload attachment", error);
                if (callback != null) {
                    callback.onError(new RetrofitErrorResponse(error));
                }
            }
        });
    }
}
