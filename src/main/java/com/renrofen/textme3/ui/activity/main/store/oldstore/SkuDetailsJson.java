/*
 * Serialises a SkuDetails into a JSON string using Play-style keys, and marks subscriptions "subs"
 * and everything else "inapp". putOpt skips null values, so a missing field is omitted rather than
 * written as null.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import com.anjlab.android.iab.v3.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetailsJson {

    public static String toJson(SkuDetails skuDetail) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt( "type", skuDetail.isSubscription ? "subs" : "inapp" );
            object.putOpt( "productId", skuDetail.productId );
            object.putOpt( "title", skuDetail.title );
            object.putOpt( "description", skuDetail.description );
            object.putOpt( "price_currency_code", skuDetail.currency);
            // Price in whole micros, e.g. 2.5 becomes 2500000.
            object.putOpt( "price_amout_micros", Math.round( skuDetail.priceValue * 1e6 ) );
            object.putOpt( "price", skuDetail.priceText );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
