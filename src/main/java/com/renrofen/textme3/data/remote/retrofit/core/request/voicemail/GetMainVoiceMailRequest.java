package com.renrofen.textme3.data.remote.retrofit.core.request.voicemail;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractGetVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

/**
 * <p/>
 * Request to get the voice mail to use from the server.
 */
public class GetMainVoiceMailRequest extends AbstractGetVoiceMailRequest {

    /**
     * Takes no arguments beyond the base ones; the phone variant adds a number.
     */
    public GetMainVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback) {
        super(context, bus, callback);
    }
}
