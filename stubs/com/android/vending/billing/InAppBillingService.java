/*
 * Stand-in for the Play Store app's in-app billing service (package com.android.vending, not on
 * this host), the IInAppBillingService that the billing library from the registry binds to.
 * Billing is not rebuilt: the service answers the details of the products listed in PlayProducts
 * (the API server replacement lists its store's products there as it starts, as a developer lists
 * them on Play), holds no purchase and takes no payment: each buy intent is refused, so a buy
 * ends unpaid.
 */
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class InAppBillingService extends IInAppBillingService.Stub {

    /** The action and package the billing library binds the service with. */
    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return RESULT_OK;
    }

    /** The details of the asked products (ITEM_ID_LIST) of that type that are listed. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        List<String> asked = skusBundle.getStringArrayList("ITEM_ID_LIST");
        for (String productId : asked != null ? asked : new ArrayList<String>()) {
            String[] listed = PlayProducts.LISTED.get(productId);
            if (listed != null && type.equals(listed[0])) details.add(details(productId, listed));
        }
        Bundle answer = answer(RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** Nothing is owned here. */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = answer(RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return answer;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    /** No payment can be taken: every buy is refused before any purchase screen. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return answer(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return answer(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return answer(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESULT_ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_BILLING_UNAVAILABLE;
    }

    /** A listed product's details as the service gives them (JSON). */
    private static String details(String productId, String[] listed) {
        try {
            JSONObject details = new JSONObject()
                    .put("productId", productId)
                    .put("type", listed[0])
                    .put("title", listed[1])
                    .put("description", listed[1])
                    .put("price", listed[2])
                    .put("price_currency_code", listed[3])
                    .put("price_amount_micros", new BigDecimal(listed[2].replaceAll("[^0-9.]", "")).movePointRight(6).longValueExact());
            if (listed[4] != null) details.put("subscriptionPeriod", listed[4]);
            return details.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }
}
