package com.renrofen.textme3.data.remote.retrofit.pricing;

import android.support.annotation.Nullable;

import com.renrofen.textme3.data.remote.retrofit.pricing.response.GetPricingResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

/**
 * Pricing API interface
 *
 */
public interface IPricingApi {

    /**
     * Get the text and voice rates for the given numbers
     */
    @GET("/")
    void getPricing(
            @Header("Authorization") String authorization,
            @Query("textme_numbers") @Nullable List<String> textMeNumbers,
            @Query("phone_numbers") List<String> phoneNumbers,
            @Query("text_rate") @Nullable boolean textRate,
            @Query("voice_rate") @Nullable boolean voiceRate,
            Callback<GetPricingResponse> callback);

}
