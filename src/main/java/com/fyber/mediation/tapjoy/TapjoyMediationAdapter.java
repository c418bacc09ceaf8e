/*
 * Starts the network SDK and creates the per-format adapters from the configuration map.
 * startAdapter requires an SDK key and at least one placement name, and connects the SDK only when
 * it is not already connected. It builds an interstitial adapter and a rewarded-video adapter only
 * for the placement names that are present. The getters then return these, or null for a format
 * that was not configured, and the sub-adapters read their placement names back from this object.
 */
package com.fyber.mediation.tapjoy;

import android.app.Activity;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

@AdapterDefinition(apiVersion = 3, name = "Tapjoy", version = "11.3.0-r1")
public class TapjoyMediationAdapter extends MediationAdapter {

    public static final String TAG = TapjoyMediationAdapter.class.getSimpleName();
    public static final String ADAPTER_NAME = "Tapjoy";

    public static final String SDK_KEY = "sdkKey";
    public static final String DEBUG_ENABLED = "debugEnabled";
    public static final String USER_ID = "userId";
    public static final String INTERSTITIAL_PLACEMENT_NAME = "interstitialPlacementName";
    public static final String VIDEO_PLACEMENT_NAME = "videoPlacementName";

    /**
     * Each stays null unless startAdapter built it, and the matching getter then returns null.
     */
    private TapjoyInterstitialMediationAdapter interstitialAdapter;
    private TapjoyRewardedVideoMediationAdapter rewardedVideoAdapter;

    /**
     * Set by startAdapter before the sub-adapters are constructed, since their placement requests
     * read these names through the getters.
     */
    private String mInterstitialPlacementName;
    private String mVideoPlacementName;

    @Override
    public boolean startAdapter(Activity context, Map<String, Object> configs) {
        FyberLogger.i(TAG, "startAdapter()");
        String sdkKey = getConfiguration(configs, SDK_KEY, String.class);
        mInterstitialPlacementName = getConfiguration(configs, INTERSTITIAL_PLACEMENT_NAME, String.class);
        mVideoPlacementName = getConfiguration(configs, VIDEO_PLACEMENT_NAME, String.class);

        // A missing key returns false, and a key with both names empty returns false. Otherwise
        // the result is true even with one format; for example, a key plus only videoPlacementName
        // starts with interstitialAdapter left null.
        boolean adapterStarted = true;
        if (StringUtils.nullOrEmpty(sdkKey)) {
            FyberLogger.w(TAG, "You need to provide the parameter: '" + SDK_KEY + " . Adapter won\u2019t start");
            adapterStarted = false;

        } else if (StringUtils.nullOrEmpty(mInterstitialPlacementName) && StringUtils.nullOrEmpty(mVideoPlacementName)) {
            FyberLogger.w(TAG, "You need to provide one of the parameters: '" + INTERSTITIAL_PLACEMENT_NAME + " or " + VIDEO_PLACEMENT_NAME + ". Adapter won\u2019t start");
            adapterStarted = false;

        } else {
            // Connecting if needed
            if (!Tapjoy.isConnected()) {
                // Setting debug flag
                boolean debugEnabled = getConfiguration(configs, DEBUG_ENABLED, false, Boolean.class);
                // debugEnabled defaults to false when the key is absent.
                Tapjoy.setDebugEnabled(debugEnabled);

                // Setting user id
                String userId = getConfiguration(configs, USER_ID, String.class);
                Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
                // The user id goes into the connect flags only when non-empty; otherwise an empty
                // table is passed to connect.
                if (!StringUtils.nullOrEmpty(userId)) {
                    connectFlags.put("TJC_OPTION_USER_ID", userId);
                }

                // Connecting
                Tapjoy.connect(context, sdkKey, connectFlags);
            }

            if (!StringUtils.nullOrEmpty(mInterstitialPlacementName)) {
                interstitialAdapter = new TapjoyInterstitialMediationAdapter(this, context, configs);
            }

            if (!StringUtils.nullOrEmpty(mVideoPlacementName)) {
                rewardedVideoAdapter = new TapjoyRewardedVideoMediationAdapter(this, context, configs);
            }

            adapterStarted = true;
        }

        return adapterStarted;
    }

    @Override
    public String getName() {
        return ADAPTER_NAME;
    }

    @Override
    public String getVersion() {
        return "11.3.0-r1";
    }

    @Override
    public RewardedVideoMediationAdapter<? extends MediationAdapter> getVideoMediationAdapter() {
        return rewardedVideoAdapter;
    }

    @Override
    public InterstitialMediationAdapter<? extends MediationAdapter> getInterstitialMediationAdapter() {
        return interstitialAdapter;
    }

    @Override
    protected Set<?> getListeners() {
        return null;
    }

    public String getInterstitialPlacementName() {
        return mInterstitialPlacementName;
    }

    public String getVideoPlacementName() {
        return mVideoPlacementName;
    }
}
