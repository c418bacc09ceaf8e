/*
 * Builds the attachment Retrofit service on the given host, with /api/attachment/ appended so
 * every endpoint path resolves under that prefix; requests pass through the given interceptor.
 */
package com.renrofen.textme3.data.remote.retrofit.attachment;

import android.content.Context;

import com.renrofen.textme3.util.api.ApiClient;

import retrofit.RequestInterceptor;

public class AttachmentServiceFactory {

    public static AttachmentService createAttachmentService(Context context, String host, RequestInterceptor userAgentInterceptor) {
        return ApiClient.createRestAdapter(context, host + "/api/attachment/", userAgentInterceptor).create(AttachmentService.class);
    }

}
