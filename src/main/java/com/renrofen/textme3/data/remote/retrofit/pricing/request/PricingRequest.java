/*
 * Parameters for one pricing lookup, read by a bus subscriber: two lists of numbers and two flags
 * choosing which rates to fetch. The subscriber passes them unchanged to the API query.
 */
package com.renrofen.textme3.data.remote.retrofit.pricing.request;

import android.app.Activity;
import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import java.util.List;

public class PricingRequest  extends AbstractApiRequest {

    /**
     * Lists are stored by reference and stay null unless set; the service passes them straight
     * into the query.
     */
    private List<String> textmeNumbers;
    private List<String> phoneNumbers;
    /**
     * Both flags start true, so a fresh request asks for text and voice rates unless a setter
     * turns one off.
     */
    private boolean textRate = true; // Fetch by default
    private boolean voiceRate = true; // Fetch by default

    public PricingRequest(Activity activity, Bus pricingServiceBus) {
        super(activity, pricingServiceBus);
    }

    public PricingRequest(Context context, Bus responseBus) {
        super(context, responseBus);
    }

    public void setTextmeNumbers(List<String> textmeNumbers) {
        this.textmeNumbers = textmeNumbers;
    }

    public List<String> getTextmeNumbers() {
        return textmeNumbers;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }


    public boolean getTextRate() {
        return textRate;
    }

    public void setTextRate(boolean textRate) {
        this.textRate = textRate;
    }

    public void setVoiceRate(boolean voiceRate) {
        this.voiceRate = voiceRate;
    }

    public boolean getVoiceRate() {
        return voiceRate;
    }

}
