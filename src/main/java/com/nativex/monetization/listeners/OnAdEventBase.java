package com.nativex.monetization.listeners;

/**
 * The OnAdEventBase is the base interface for all OnAdEvent listeners.
 */
public interface OnAdEventBase {

}
