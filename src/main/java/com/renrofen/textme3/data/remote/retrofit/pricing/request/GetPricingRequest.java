/*
 * Carries the inputs of one pricing lookup to PricingApiService: the context and response bus kept
 * by AbstractApiRequest, two number lists, and flags selecting which rates to ask for.
 */
package com.renrofen.textme3.data.remote.retrofit.pricing.request;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import java.util.List;

/**
 * API Request to retrieve pricing rates
 *
 *
 */
public class GetPricingRequest extends AbstractApiRequest {

    /**
     * Stays null until setTextMePhoneNumbers is called; it is forwarded unchanged as the
     * textme_numbers query.
     */
    private List<String> textMeNumber;
    private List<String> phoneNumbers;
    /**
     * Both rate flags default to true, so a request asks for voice and text rates unless a setter
     * turns one off.
     */
    private boolean voiceRate = true;
    private boolean textRate = true;


    /**
     * Construct a GetPricingRequest
     *
     * @param activity
     * @param responseBus
     */
    public GetPricingRequest(Activity activity, Bus responseBus) {
        super(activity, responseBus);

    }

    public GetPricingRequest(Context context, Bus bus) {
        super(context, bus);

    }

    public void setTextMePhoneNumbers(List<String> textMePhoneNumbers) {
        this.textMeNumber = textMePhoneNumbers;
    }

    public List<String> getTextMePhoneNumbers() {
        return textMeNumber;
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    /**
     * Returns the same field as getVoiceRate; the service reads getVoiceRate.
     */
    public boolean isVoiceRate() {
        return voiceRate;
    }

    public void setVoiceRate(boolean voiceRate) {
        this.voiceRate = voiceRate;
    }

    public void setTextRate(boolean textRate) {
        this.textRate = textRate;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public boolean getTextRate() {
        return textRate;
    }

    public boolean getVoiceRate() {
        return voiceRate;
    }
}
