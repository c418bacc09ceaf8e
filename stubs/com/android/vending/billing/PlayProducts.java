/*
 * Not a Play Store class: the products a developer lists for the app on Play, which the Play
 * billing service stand-in (InAppBillingService) answers. Plain Java, so that the API server
 * replacement, which lists its store's products here as it starts, also runs outside Android.
 */
package com.android.vending.billing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlayProducts {

    /** Each listed product by id: type, title, price, currency, subscription period. */
    static final Map<String, String[]> LISTED = new ConcurrentHashMap<>();

    private PlayProducts() {
    }

    /**
     * Lists a product: type "inapp" (bought once) or "subs" (a subscription, renewed every
     * subscriptionPeriod, an ISO-8601 period), its title and price text such as "$1.99".
     */
    public static void list(String productId, String type, String title, String price, String currency, String subscriptionPeriod) {
        LISTED.put(productId, new String[] {type, title, price, currency, subscriptionPeriod});
    }
}
