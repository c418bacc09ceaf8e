/*
 * Holds the parsed pricing reply: Gson fills three maps from the JSON keys, and the accessors
 * either read a map directly or reshape it. The per-TextMe-number lookups return one inner map as
 * stored. The per-phone-number lookups instead walk every outer entry and collect the rate for a
 * single phone number across all TextMe numbers.
 */
package com.renrofen.textme3.data.remote.retrofit.pricing.response;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Pricing API: GetPricingResponse
 *
 * Rates are keyed by TextMe number, then by phone number.
 */
public class GetPricingResponse extends AbstractApiResponse {

    @SerializedName("voice_rates")
    HashMap<String, HashMap<String, Float>> voiceRates;
    @SerializedName("text_rates")
    HashMap<String, HashMap<String, Float>> textRates;
    /**
     * Flat map of totals, keyed by string; the shown code only returns it and prints it.
     */
    @SerializedName("sum_text_rate")
    HashMap<String, Float> sumTextRate;

    /**
     * Returns null both when no voice rates were parsed and when the TextMe number is absent, so
     * callers cannot tell these cases apart.
     */
    public HashMap<String, Float> getVoiceRateForTextMeNumber(final String textMePhoneNumber) {
        return voiceRates != null && voiceRates.containsKey(textMePhoneNumber) ? voiceRates.get(textMePhoneNumber) : null;
    }

    public HashMap<String, Float> getTextRateForTextMeNumber(final String textMePhoneNumber) {
        return textRates != null && textRates.containsKey(textMePhoneNumber) ? textRates.get(textMePhoneNumber) : null;
    }

    /**
     * Get the voice rates for each TextMe number for a specified phone number
     * @param phoneNumber the phoneNumber for which to get rates for
     * @return the rates keyed by TextMe number, or null if there are no voice rates
     */
    public HashMap<String, Float> getVoiceRateForPhoneNumber(final String phoneNumber) {
        HashMap<String, Float> result = null;

        if(voiceRates == null)
        {
            return result;
        }

        // From here the result is never null: a phone number with no rates yields an empty map.
        // For example, with voiceRates {"A": {"P": 0.02}, "B": {"Q": 0.05}} and phoneNumber "P",
        // only A matches and the result is {"A": 0.02}.
        result = new HashMap<>();
        for (Map.Entry<String, HashMap<String, Float>> entry: voiceRates.entrySet()) {
            final String key = entry.getKey();
            HashMap<String, Float> subHashMap = voiceRates.get(key);
            if (subHashMap.containsKey(phoneNumber)) {
                result.put(key, subHashMap.get(phoneNumber));
            }
        }
        return result;
    }

    /**
     * Get the text rates for each TextMe number for a specified phone number
     * @param phoneNumber the phoneNumber for which to get rates for
     * @return the rates keyed by TextMe number, or null if there are no text rates
     */
    public HashMap<String, Float> getTextRateForPhoneNumber(final String phoneNumber) {
        HashMap<String, Float> result = null;

        if(textRates == null)
        {
            return result;
        }

        // Same inversion as the voice lookup; inner maps lacking the phone number are skipped,
        // leaving an empty map when none match.
        result = new HashMap<>();
        for (Map.Entry<String, HashMap<String, Float>> entry: textRates.entrySet()) {
            final String key = entry.getKey();
            HashMap<String, Float> subHashMap = textRates.get(key);
            if (subHashMap.containsKey(phoneNumber)) {
                result.put(key, subHashMap.get(phoneNumber));
            }
        }
        return result;
    }

    public HashMap<String, Float> getSumTextRate() {
        return sumTextRate;
    }

    public HashMap<String, HashMap<String, Float>> getVoiceRates() {
        return voiceRates;
    }

    public HashMap<String, HashMap<String, Float>> getTextRates() {
        return textRates;
    }

    @Override
    public String toString() {

        // Null or empty maps are left out of the text, so a reply with no rates prints only the
        // two delimiter lines.
        return "\n" +
                "---------- { GetPricingResponse \n"
                + (voiceRates != null && voiceRates.size() > 0 ? "VoiceRates = " + voiceRates + "\n" : "")
                + (textRates != null && textRates.size() > 0 ? "TextRates = " + textRates + "\n" : "")
                + (sumTextRate != null && sumTextRate.size() > 0 ? "SumTextRates = " + sumTextRate + "\n" : "")
                + "---------- }";
    }
}
