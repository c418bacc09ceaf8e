/*
 * Get request tied to one phone. The phone string is fixed at construction and read through
 * getPhone; unlike the sibling requests, it is named mPhone, not mPhoneNumber.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request.voicemail;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractGetVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

/**
 * <p/>
 * Request to get the voice mail of a specific phone.
 */
public class GetPhoneVoiceMailRequest extends AbstractGetVoiceMailRequest {
    /**
     * Stored exactly as given, with no null or format check.
     */
    private String mPhone;

    public GetPhoneVoiceMailRequest(Context context, Bus bus, CoreApiCallback callback, String phone) {
        super(context, bus, callback);
        this.mPhone = phone;
    }

    public String getPhone() {
        return mPhone;
    }
}
