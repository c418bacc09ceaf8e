/*
 * Uploads and deletes attachments in two asynchronous steps: first getAccessToken from
 * BaseProvider obtains a token, then a new ZendeskUploadService is called with a bearer
 * Authorization header built from it. A token failure goes straight to the caller's onError, so in
 * that case the upload or delete request is never sent. On success an upload hands back only the
 * UploadResponse inside the wrapper, while a delete hands back the raw Retrofit Response.
 * Callbacks may be null at every step.
 */
package com.zendesk.sdk.network.impl;

import android.support.annotation.Nullable;

import com.zendesk.sdk.model.network.AccessToken;
import com.zendesk.sdk.model.network.UploadResponse;
import com.zendesk.sdk.model.network.UploadResponseWrapper;
import com.zendesk.sdk.network.UploadProvider;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;

import retrofit.client.Response;

public class ZendeskUploadProvider extends BaseProvider implements UploadProvider {

    static final String LOG_TAG = "ZendeskGsonProvider";

    /**
     * Only reached from the token callback in uploadAttachment. The service takes fileName, then
     * the file, then contentType, unlike this method's order; fileName and contentType are both
     * Strings, so swapping them would still compile.
     */
    private void internalUploadAttachment(AccessToken accessToken, String fileName, final String contentType, File uploadFile, final ZendeskCallback<UploadResponse> callback) {
        ZendeskUploadService uploadService = new ZendeskUploadService(ZendeskConfig.INSTANCE.getZendeskUrl());
        uploadService.uploadAttachment(getBearerAuthorizationHeader(accessToken), fileName, uploadFile, contentType, new ZendeskCallback<UploadResponseWrapper>() {
            @Override
            public void onSuccess(UploadResponseWrapper uploadResponseWrapper) {
                if (callback != null) {
                    callback.onSuccess(uploadResponseWrapper.getUpload());
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void uploadAttachment(final String fileName, final File uploadFile, final String contentType, final ZendeskCallback<UploadResponse> callback) {
        // The parameters are final so this anonymous callback can still read them when the token
        // arrives later.
        getAccessToken(new ZendeskCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                internalUploadAttachment(accessToken, fileName, contentType, uploadFile, callback);
            }

            @Override
            public void onError(ErrorResponse error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void deleteAttachment(final String uploadToken, @Nullable final ZendeskCallback<Response> callback) {
        getAccessToken(new ZendeskCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                // The service is built inside the token callback, so the endpoint is read from
                // ZendeskConfig only once a token has been obtained.
                ZendeskUploadService service = new ZendeskUploadService(ZendeskConfig.INSTANCE.getZendeskUrl());
                service.deleteAttachment(getBearerAuthorizationHeader(accessToken), uploadToken, new ZendeskCallback<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
            }

            @Override
            public void onError(ErrorResponse error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }
}
