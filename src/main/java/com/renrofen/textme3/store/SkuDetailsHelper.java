/*
 * Serializes a SkuDetails into a JSON string. putOpt skips null values, so a missing title or
 * description simply leaves that key out.
 */
package com.renrofen.textme3.store;

import com.anjlab.android.iab.v3.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetailsHelper {

    public static String toJsonString(SkuDetails sku) {

        JSONObject json = new JSONObject();
        try {
            json.putOpt("type", sku.isSubscription ? "subs":"inapp");
            json.putOpt("productId", sku.productId);
            json.putOpt("title", sku.title);
            json.putOpt("description", sku.description);
            json.putOpt("price_currency_code", sku.currency);
            // The decimal price is scaled to micros; for example, 2.5 becomes 2500000.
            json.putOpt("price_amout_micros", Math.round(sku.priceValue * 1000000));
            json.putOpt("price", sku.priceText);


        } catch (JSONException e) {
            // On a JSONException, the fields added so far are kept and the partial object is still
            // returned.
            e.printStackTrace();
        }

        return json.toString();
    }
}
