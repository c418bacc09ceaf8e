/*
 * Immutable event that carries the integer payout passed in when a survey is reported available.
 */
package com.renrofen.textme3.ads.monetization.event;

public class MonetizationSurveyAvailableEvent {


    private final int payout;

    public int getPayout() {
        return payout;
    }

    public MonetizationSurveyAvailableEvent(int payout) {
        this.payout = payout;
    }
}
