/*
 * Request telling a receiver whether to show or hide the balance banner, built by chaining visible
 * or invisible.
 */
package com.renrofen.android.sdk.navigation.request;

/**
 * mIsVisible starts false, so a request built without either call asks to hide the banner; the
 * last call made wins.
 */
public class BalanceBannerConfiguration {

    /**
     * Defines if the request is to show the balance banner
     */
    private boolean mIsVisible;

    /**
     * Set the request to display the banner
     * @return
     */
    public BalanceBannerConfiguration visible() {
        mIsVisible = true;
        return this;
    }

    /**
     * Set the request to hide the banner
     * @return
     */
    public BalanceBannerConfiguration invisible() {
        mIsVisible = false;
        return this;
    }

    /**
     * Return banner visibility configuration
     * @return
     */
    public boolean isVisible() {
        return mIsVisible;
    }

}
