package com.nativex.monetization.listeners;

/**
 * The CurrencyListenerBase is the base interface for all currency redeem listeners.
 */
public interface CurrencyListenerBase {

}
