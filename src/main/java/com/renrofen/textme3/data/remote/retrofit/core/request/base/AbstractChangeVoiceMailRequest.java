/*
 * Base for voice mail change requests. It adds a Retrofit TypedFile to the context, bus and
 * callback kept by AbstractCoreApiRequest. The file is set once in the constructor, is read
 * through getTypedFile and has no setter.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request.base;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

import retrofit.mime.TypedFile;

/**
 * <p/>
 * Abstract Change Voice Mail Request
 */
public abstract class AbstractChangeVoiceMailRequest extends AbstractCoreApiRequest {
    private TypedFile mTypedFile;

    public AbstractChangeVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback, TypedFile typedFile) {
        super(context, bus, callback);
        this.mTypedFile = typedFile;
    }

    public TypedFile getTypedFile() {
        return mTypedFile;
    }
}
