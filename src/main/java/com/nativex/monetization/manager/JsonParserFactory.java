/*
 * Turns raw JSON response strings into typed response objects, with one static method per response
 * kind, all built the same way: a default Gson maps the text onto the target class. No state is
 * shared between calls, so they may be made in any order and from any thread. Every parse failure
 * is logged and swallowed, so callers get null and must check for it instead of catching
 * exceptions.
 */
package com.nativex.monetization.manager;

import com.google.gson.Gson;
import com.nativex.common.Log;
import com.nativex.monetization.business.EndSessionResponseData;
import com.nativex.monetization.business.GetDeviceBalanceResponseData;
import com.nativex.monetization.business.GetOfferCacheResponseData;
import com.nativex.monetization.business.RedeemDeviceBalanceResponseData;
import com.nativex.monetization.business.RichMediaResponseData;
import com.nativex.monetization.business.SessionResponseData;
import com.nativex.monetization.smartoffers.GetSmartOffersResponseData;

public class JsonParserFactory {

    /**
     * The result stays at its initial null when parsing throws, so a null return signals unusable
     * text.
     */
    public static EndSessionResponseData getEndSessionResponse(String response) {
        EndSessionResponseData data = null;
        try {
            // A fresh default Gson per call means no custom naming policy or type adapters apply
            // beyond what the target class itself declares.
            Gson gson = new Gson();
            data = gson.fromJson(response, EndSessionResponseData.class);
        } catch (Exception e) {
            Log.d("Exception caught while deserializing response.");
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Uses the same null-on-failure contract as getEndSessionResponse, so callers must null-check
     * before reading session fields.
     */
    public static SessionResponseData getCreateSessionResponse(String response) {
        SessionResponseData data = null;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(response, SessionResponseData.class);
        } catch (Exception e) {
            Log.d("Exception caught while deserializing response.");
            e.printStackTrace();
        }
        return data;
    }

    public static GetDeviceBalanceResponseData getAvailableDeviceBalance(String response) {
        GetDeviceBalanceResponseData data = null;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(response, GetDeviceBalanceResponseData.class);
        } catch (Exception e) {
            Log.d("Exception caught while deserializing response.");
            e.printStackTrace();
        }
        return data;
    }

    public static RedeemDeviceBalanceResponseData getRedeemDeviceBalance(String response) {
        RedeemDeviceBalanceResponseData data = null;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(response, RedeemDeviceBalanceResponseData.class);
        } catch (Exception e) {
            Log.d("Exception caught while deserializing response.");
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Any parse error yields null here, the same as in the other methods.
     */
    public static GetOfferCacheResponseData getOfferCache(String response) {
        GetOfferCacheResponseData data = null;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(response, GetOfferCacheResponseData.class);
        } catch (Exception e) {
            Log.d("Exception caught while deserializing response.");
            e.printStackTrace();
        }
        return data;
    }

    public static RichMediaResponseData getRichMedia(String response) {
        RichMediaResponseData data = null;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(response, RichMediaResponseData.class);
        } catch (Exception e) {
            Log.d("Exception caught while deserializing response.");
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Follows the same pattern, with the target type taken from the smartoffers package rather
     * than business.
     */
    public static GetSmartOffersResponseData getSmartOffersResponse(String response) {
        GetSmartOffersResponseData data = null;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(response, GetSmartOffersResponseData.class);
        } catch (Exception e) {
            Log.d("Exception caught while deserializing response.");
            e.printStackTrace();
        }
        return data;
    }
}
