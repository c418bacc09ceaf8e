/*
 * Request for listing available numbers that stores an ISO country code and an area code exactly
 * as given. The getters read them back, and neither value is checked, so null or empty strings
 * pass through. The after-login form also carries the callback the answer goes to.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetAvailablePhoneNumberListResponse;

import retrofit.Callback;

public class GetAvailablePhoneNumberListRequest extends AbstractApiRequest {

    private String mIsoCode;

    private String mAreaCode;

    public GetAvailablePhoneNumberListRequest(Context context, Bus bus, String isoCode, String areaCode) {
        super(context, bus);
        this.mIsoCode = isoCode;
        this.mAreaCode = areaCode;
    }

    private Callback<GetAvailablePhoneNumberListResponse> mCallback;

    /**
     * The form whose answer goes straight to the given callback (the after-login number list).
     */
    public GetAvailablePhoneNumberListRequest(Context context, Bus bus, String isoCode, String areaCode, Callback<GetAvailablePhoneNumberListResponse> callback) {
        this(context, bus, isoCode, areaCode);
        this.mCallback = callback;
    }

    public Callback<GetAvailablePhoneNumberListResponse> getCallback() {
        return mCallback;
    }

    public String getIsoCode() {
        return mIsoCode;
    }

    public String getAreaCode() {
        return mAreaCode;
    }
}
