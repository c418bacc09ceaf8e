/*
 * Retrofit 1 interface for the pricing endpoint, plus a static helper that builds a client. The
 * helper creates an IPricingApi, not this interface, from an ApiUtil rest adapter rooted at
 * endPoint plus /api/pricing, using the given interceptor.
 */
package com.renrofen.textme3.data.remote.retrofit.pricing;

import android.content.Context;

import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse;
import com.renrofen.textme3.util.api.ApiUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface PricingApi {

    /**
     * Asynchronous GET on the adapter root. It returns nothing, and the parsed PricingResponse or
     * a RetrofitError comes back only through the callback.
     */
    @GET("/")
    void getPricing(@Header("Authorization") String header,
                    @Query("textme_numbers") List<String> textmeNumbers,
                    @Query("phone_numbers") List<String> phoneNumbers,
                    @Query("text_rate") boolean textRate,
                    @Query("voice_rate") boolean voiceRate,
                    Callback<PricingResponse> callbackDataListener);

    /** The pricing API (the service's IPricingApi) on endpoint + "/api/pricing". */
    static IPricingApi getInterface(Context context, String endPoint, RequestInterceptor requestInterceptor) {
        return ApiUtil.createDefaultRestAdapter(context, endPoint + "/api/pricing", requestInterceptor, false)
                .create(IPricingApi.class);
    }
}
