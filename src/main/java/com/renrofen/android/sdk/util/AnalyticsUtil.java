/*
 * Computes a bitmask of which apps from a bundled list are installed. getCompetitorsMap reads
 * competitors.json from the assets into a map from package name to binary mask text.
 * getInstalledCompetitorsMask asks the package manager for every launcher activity, ORs the masks
 * of matching packages and returns the result as a binary string. A JSON error makes the whole
 * result null.
 */
package com.renrofen.android.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Insights utility
 */
public class AnalyticsUtil {

    /**
     * Expects a top-level "competitors" array whose items each carry "package" and "mask" strings.
     * A later item with the same package replaces an earlier one, and any JSONException throws
     * away the whole map and returns null.
     */
    private static Map<String, String> getCompetitorsMap(Context context) {
        Map<String, String> map = new HashMap<String, String>();

        try {

            JSONObject obj = new JSONObject(JsonUtil.loadJSONFromAsset(context, "competitors.json"));
            JSONArray competitors = obj.getJSONArray("competitors");
            int m = competitors.length();
            for (int i = 0; i < m; i++) {
                JSONObject competitor = competitors.getJSONObject(i);
                map.put(competitor.getString("package"), competitor.getString("mask"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }

    public static String getInstalledCompetitorsMask(Context context) {
        String result = null;
        Map<String, String> competitorsList = getCompetitorsMap(context);
        List<String> installedApp = new ArrayList<String>();
        // With a null map no query runs and null is returned. If no listed package is installed,
        // the mask stays 0 and "0" is returned.
        if (competitorsList != null) {
            // Query the launcher activities of the installed apps
            final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
            int mask = 0;
            // A package with several launcher activities is matched once per activity, which does
            // not change the result because OR is idempotent.
            for (ResolveInfo resolveInfo : pkgAppsList) {
                String packageName = resolveInfo.activityInfo.packageName;
                String competitorMask = competitorsList.get(packageName);

                if (competitorMask != null) {
                    // Each mask is parsed as base-2 text and merged: "0101" and "0010" give 5 | 2
                    // = 7, returned as "111", so leading zeros never appear in the output. Mask
                    // text that is not valid binary throws NumberFormatException out of this
                    // method.
                    mask |= Integer.parseInt(competitorMask, 2);
                }
            }

            Log.d("TAG", Integer.toBinaryString(mask));

            result = Integer.toBinaryString(mask);
        }

        return result;
    }

}
