package com.renrofen.textme3.data.remote.retrofit.pricing2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.util.phone.PhoneNumberUtils2;

import java.util.HashMap;

/**
 * Pricing response
 */
public class PricingResponse extends EmptyErrorHolder {

    /**
     * Outer key is the source code and inner key the destination; getTextRatesForCode reads it by
     * destination instead.
     */
    @Expose
    @SerializedName("text_rates")
    HashMap<String, HashMap<String, Float>> textRates;

    @Expose
    @SerializedName("sum_text_rate")
    HashMap<String, Float> sumTextRates;

    @Expose
    @SerializedName("voice_rates")
    HashMap<String, HashMap<String, Float>> voiceRates;


    /**
     * Returns null when no voice rates were parsed or the code is absent. The returned map is the
     * stored inner map, not a copy.
     */
    public HashMap<String, Float> getVoiceRateMap(String voiceCode) {
        if (voiceRates == null) {
            return null;
        }
        if (!voiceRates.containsKey(voiceCode)) {
            return null;
        }
        HashMap<String, Float> rateMap = voiceRates.get(voiceCode);
        return rateMap;
    }

    /**
     * Same rules as getVoiceRateMap, applied to text rates.
     */
    public HashMap<String, Float> getTextRateMap(String toCountryCode) {
        if (textRates == null) {
            return null;
        }
        if (!textRates.containsKey(toCountryCode)) {
            return null;
        }
        HashMap<String, Float> rateMap = textRates.get(toCountryCode);
        return rateMap;
    }


    /**
     * Return an hashmap of rates to be paid for this specific country. This map inject only
     * to existing rate for the country, instead of giving all rates for incomplete data.
     */
    public HashMap<String, Float> getVoiceRatesForCode(String toCountryCode) {
        if (voiceRates == null) {
            return null;
        }
        // The argument is reduced to dialable characters first, so formatting in the caller's code
        // does not block a match.
        String fromCountryCodeTrimmed = PhoneNumberUtils2.INSTANCE.keepDialableChars(toCountryCode);

        // Maps each source key to its rate for this destination. Sources without that destination
        // are left out, so an empty map means no matching rate, while null means no voice data at
        // all.
        HashMap<String, Float> rateForCode = new HashMap<String, Float>();
        for (String fromVoiceCode : voiceRates.keySet()) { // for each existing rate
            // A null inner map from the JSON would throw here.
            HashMap<String, Float> rateMap = voiceRates.get(fromVoiceCode);
            if (rateMap.containsKey(fromCountryCodeTrimmed)) { // if there is a rate for this item
                // we store it
                Float rate = rateMap.get(fromCountryCodeTrimmed);
                rateForCode.put(fromVoiceCode, rate);
            }
        }
        return rateForCode;
    }



    /**
     * Return an hashmap of rates to be paid for this specific country. This map inject only
     * to existing rate for the country, instead of giving all rates for incomplete data.
     */
    public HashMap<String, Float> getTextRatesForCode(String toCountryCode) {
        if (textRates == null) {
            return null;
        }
        // Same normalization as the voice lookup.
        String fromCountryCodeTrimmed = PhoneNumberUtils2.INSTANCE.keepDialableChars(toCountryCode);

        // Empty result means no source has a text rate for this destination; null was already
        // returned when no text data exists.
        HashMap<String, Float> rateForCode = new HashMap<String, Float>();
        for (String fromCountryCode : textRates.keySet()) { // for each existing rate
            HashMap<String, Float> rateMap = textRates.get(fromCountryCode);
            if (rateMap.containsKey(fromCountryCodeTrimmed)) { // if there is a rate for this item
                // we store it
                Float rate = rateMap.get(fromCountryCodeTrimmed);
                rateForCode.put(fromCountryCode, rate);
            }
        }
        return rateForCode;
    }


    /** All voice rates, by source then destination; null when the reply has none. */
    public HashMap<String, HashMap<String, Float>> getCallPrices() {
        return voiceRates;
    }

    /** All text rates, by source then destination; null when the reply has none. */
    public HashMap<String, HashMap<String, Float>> getTextPrices() {
        return textRates;
    }

    public HashMap<String, Float> getSumTextRates() {
        return sumTextRates;
    }

    public HashMap<String, HashMap<String, Float>> getVoiceRates() {
        return voiceRates;
    }

    public HashMap<String, HashMap<String, Float>> getTextRates() {
        return textRates;
    }

    @Override
    public String toString() {
        return "\n---------- { GetPricingResponse \n"
                + ((this.voiceRates != null && this.voiceRates.size() > 0) ? "VoiceRates = " + this.voiceRates + "\n" : "")
                + ((this.textRates != null && this.textRates.size() > 0) ? "TextRates = " + this.textRates + "\n" : "")
                + ((this.sumTextRates != null && this.sumTextRates.size() > 0) ? "SumTextRates = " + this.sumTextRates + "\n" : "")
                + "---------- }";
    }
}
