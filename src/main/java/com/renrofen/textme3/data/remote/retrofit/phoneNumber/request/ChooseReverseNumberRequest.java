/*
 * Carries the inputs for choosing a number: the constructor stores a country code, number, device
 * uid, bundle id, app version and a result callback in final fields, and each getter returns its
 * field as set. The context and bus go to the base request. Nothing here checks for null, so a
 * missing value reaches whoever reads it.
 */
package com.renrofen.textme3.data.remote.retrofit.phoneNumber.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetReverseNumbersResponse;

import retrofit.Callback;

/**
 * Chooses, before sign-up, one of the free numbers of a country. With no account yet, the device
 * is named by its uid, the app's bundle id and version.
 */
public class ChooseReverseNumberRequest extends AbstractApiRequest {

    private final String countryCode;
    private final String phoneNumber;
    private final String deviceUid;
    private final String bundleId;
    private final String appVersion;
    /**
     * Typed to GetReverseNumbersResponse; this class only stores it and never invokes it, nor
     * posts anything to the bus.
     */
    private final Callback<GetReverseNumbersResponse> callback;

    public ChooseReverseNumberRequest(Context context, Bus bus, String countryCode, String phoneNumber, String deviceUid,
                                      String bundleId, String appVersion, Callback<GetReverseNumbersResponse> callback) {
        // The base constructor must run first and receives the context and bus; each remaining
        // argument is stored in its own field.
        super(context, bus);
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.deviceUid = deviceUid;
        this.bundleId = bundleId;
        this.appVersion = appVersion;
        this.callback = callback;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Callback<GetReverseNumbersResponse> getCallback() {
        return callback;
    }
}
