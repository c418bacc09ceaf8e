package com.renrofen.textme3.data.remote.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;

import java.util.UUID;

/**
 * Core Api request carrying an ad unit id
 * and a random request id
 */
public class AdRequest extends AbstractCoreApiRequest {

    @Expose
    @SerializedName("adunit_id")
    private String adUnitId = null;

    /**
     * Each instance gets a new random UUID, so two requests built for the same ad unit still carry
     * different ids.
     */
    @Expose
    @SerializedName("request_id")
    private String requestId = UUID.randomUUID().toString(); // Generate random request id

    public AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
