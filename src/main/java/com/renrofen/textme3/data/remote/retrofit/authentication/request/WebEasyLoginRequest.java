package com.renrofen.textme3.data.remote.retrofit.authentication.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

/**
 * Web sign-in: the id read from the QR code that the web page shows.
 */
public class WebEasyLoginRequest extends AbstractApiRequest {

    private final String qrCodeId;

    public WebEasyLoginRequest(Context context, Bus bus, String qrCodeId) {
        super(context, bus);
        this.qrCodeId = qrCodeId;
    }

    public String getQRCodeId() {
        return qrCodeId;
    }
}
