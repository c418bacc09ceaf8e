/*
 * Delete request for the main voice mail. It carries nothing beyond the context, bus and callback
 * that it forwards to its base.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request.voicemail;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractDeleteVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

public class DeleteMainVoiceMailRequest extends AbstractDeleteVoiceMailRequest {

    public DeleteMainVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback) {
        super(context, bus, callback);
    }
}
