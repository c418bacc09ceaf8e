/*
 * Change request tied to one phone. It carries the TypedFile from the base class plus a phone
 * number, and both are fixed at construction.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request.voicemail;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractChangeVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

import retrofit.mime.TypedFile;

public class ChangePhoneVoiceMailRequest extends AbstractChangeVoiceMailRequest {
    /**
     * Stored exactly as given, with no null or format check.
     */
    private String mPhoneNumber;

    public ChangePhoneVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback, TypedFile typedFile, String phoneNumber) {
        super(context, bus, callback, typedFile);
        this.mPhoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }
}
