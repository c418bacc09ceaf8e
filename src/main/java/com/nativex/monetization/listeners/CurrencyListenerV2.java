/*
 * Listener that receives a redeem as one RedeemCurrencyData object, a CurrencyListenerBase variant
 * beside the list-based CurrencyListenerV1.
 */
package com.nativex.monetization.listeners;

import com.nativex.monetization.communication.RedeemCurrencyData;

public interface CurrencyListenerV2 extends CurrencyListenerBase {

    /**
     * Called when a currency is redeemed.
     *
     * @param callbackData : An object containing info about the currency request.
     */
    public void onRedeem(RedeemCurrencyData callbackData);
}
