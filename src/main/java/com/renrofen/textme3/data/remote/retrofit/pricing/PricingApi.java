package com.renrofen.textme3.data.remote.retrofit.pricing;

import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface PricingApi {

    /**
     * The path is relative to the adapter base, which already ends in /api/pricing. Each list
     * element becomes a repeated query parameter.
     */
    @GET("/")
    void getPricing(@Header("Authorization") String header,
                    @Query("textme_numbers") List<String> textmeNumbers,
                    @Query("phone_numbers") List<String> phoneNumbers,
                    @Query("text_rate") boolean textRate,
                    @Query("voice_rate") boolean voiceRate,
                    Callback<PricingResponse> callbackDataListener);

}
