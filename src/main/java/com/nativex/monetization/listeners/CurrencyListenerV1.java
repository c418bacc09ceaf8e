package com.nativex.monetization.listeners;

import com.nativex.monetization.business.Balance;

import java.util.List;

/**
 * The CurrencyListenerV1 is notified when a currency is redeemed.
 */

public interface CurrencyListenerV1 extends CurrencyListenerBase {
	
	/**
	 * Called when a currency is redeemed.
	 * 
	 * @param balances : A list of currencies which describe the credited amount after a redeem.
	 */
	public void onRedeem(List<Balance> balances);

}
