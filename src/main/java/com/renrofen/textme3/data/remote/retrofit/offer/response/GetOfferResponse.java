/*
 * Holds the reply to an offer lookup. Gson fills offerUrl and exchangeRate from the url and
 * exchange_rate JSON keys, while originalUrl and context are only set afterwards by code through
 * the setters. toString prints all four fields, including the Context's own toString.
 */
package com.renrofen.textme3.data.remote.retrofit.offer.response;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOfferResponse {


    @Expose
    @SerializedName("url")
    String offerUrl;

    @Expose
    @SerializedName("exchange_rate")
    String exchangeRate;

    /**
     * Has no JSON annotation, so parsing leaves it null until setOriginalUrl is called.
     */
    private String originalUrl;

    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public void setOfferUrl(String offerUrl) {
        this.offerUrl = offerUrl;
    }

    public void setOriginalUrl(String url) {
        this.originalUrl = url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    @Override
    public String toString() {
        return "GetOfferResponse{" +
                "offerUrl='" + offerUrl + '\'' +
                ", exchangeRate='" + exchangeRate + '\'' +
                ", originalUrl='" + originalUrl + '\'' +
                ", context=" + context +
                '}';
    }
}
