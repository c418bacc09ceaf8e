/*
 * Maps four ad placements to ad unit ids, either from server JSON read by Gson or from bundled
 * string resources. Callers pick a placement with AdUnitType and can use getDefaultAdUnitId when
 * getAdUnitId returns null.
 */
package com.renrofen.android.sdk.api.core.response;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.R;

public class BaseAdUnitId {
    /**
     * Each constant selects one JSON field in getAdUnitId and one string resource in
     * getDefaultAdUnitId, so a new constant needs a case in both switches.
     */
    public enum AdUnitType { INBOX, CONVERSATION, FULLSCREEN, INCALL_FB };

    @SerializedName("inbox")
    String inboxId;

    @SerializedName("discussion")
    String conversationId;

    @SerializedName("interstitial")
    String fullscreenId;

    @SerializedName("incall_fb")
    String incallFBId;

    public static String getDefaultAdUnitId(Context context, AdUnitType unitType) {
        String defaultAdUnitId = null;
        switch (unitType) {
            case INBOX:
                defaultAdUnitId = context.getString(R.string.ad_unit_id_inbox);
                break;
            case CONVERSATION:
                defaultAdUnitId = context.getString(R.string.ad_unit_id_conversation);
                break;
            case FULLSCREEN:
                defaultAdUnitId = context.getString(R.string.ad_unit_id_fullscreen);
                break;
            case INCALL_FB:
                defaultAdUnitId = context.getString(R.string.ad_unit_id_incall_fb);
                break;
        }

        return  defaultAdUnitId;
    }

    /**
     * Returns null for a placement whose key was absent from the JSON. unitType must not be null,
     * because switching on a null enum throws NullPointerException.
     */
    public String getAdUnitId(AdUnitType unitType) {
        String unitId = null;
        switch (unitType) {
            case INBOX:
                unitId = inboxId;
                break;
            case CONVERSATION:
                unitId = conversationId;
                break;
            case FULLSCREEN:
                unitId = fullscreenId;
                break;
            case INCALL_FB:
                unitId = incallFBId;
                break;
        }

        return  unitId;
    }
}
