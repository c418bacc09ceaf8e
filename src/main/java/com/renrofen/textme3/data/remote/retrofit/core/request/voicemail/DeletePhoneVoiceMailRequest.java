/*
 * Delete request tied to one phone number, which is fixed at construction and read through
 * getPhoneNumber.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request.voicemail;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractDeleteVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

public class DeletePhoneVoiceMailRequest extends AbstractDeleteVoiceMailRequest {
    /**
     * Stored exactly as given, with no null or format check, and no setter exists.
     */
    private String mPhoneNumber;

    public DeletePhoneVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback, String phoneNumber) {
        super(context, bus, callback);
        this.mPhoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }
}
