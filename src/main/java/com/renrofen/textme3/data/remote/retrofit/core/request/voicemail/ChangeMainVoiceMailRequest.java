/*
 * Change request for the main voice mail. It adds no fields, so its only payload beyond the
 * context, bus and callback is the TypedFile passed to the constructor.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request.voicemail;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractChangeVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

import retrofit.mime.TypedFile;

public class ChangeMainVoiceMailRequest extends AbstractChangeVoiceMailRequest {

    public ChangeMainVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback, TypedFile typedFile) {
        super(context, bus, callback, typedFile);
    }
}
