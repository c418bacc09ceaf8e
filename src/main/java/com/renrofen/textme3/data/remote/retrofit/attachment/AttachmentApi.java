/*
 * Builds a Retrofit client for the attachment endpoints by appending /api/attachment/ to the given
 * endpoint, so the IAttachmentApi paths resolve under that base. A new adapter is created on every
 * call, and the interceptor may be null.
 */
package com.renrofen.textme3.data.remote.retrofit.attachment;

import android.content.Context;
import android.support.annotation.Nullable;

import com.renrofen.textme3.util.api.ApiUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class AttachmentApi {

    public static IAttachmentApi getInterface(Context context, String endpoint, @Nullable RequestInterceptor authenticationRequestInterceptor) {
        RestAdapter restAdapter = ApiUtil.createDefaultRestAdapter(context, endpoint + "/api/attachment/", authenticationRequestInterceptor, false);

        return restAdapter.create(IAttachmentApi.class);
    }

}
