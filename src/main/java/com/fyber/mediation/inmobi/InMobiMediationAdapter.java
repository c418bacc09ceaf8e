/*
 * Starts the InMobi network for mediation. startAdapter reads two property IDs from the network
 * configuration, initializes the InMobi SDK once with one of them, and creates the interstitial
 * and/or rewarded video sub-adapters for whichever IDs are present. The getters then expose those
 * sub-adapters; each stays null if its ID was missing, or if startAdapter has not run.
 */
package com.fyber.mediation.inmobi;

import android.app.Activity;

import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.inmobi.interstitial.InMobiInterstitialMediationAdapter;
import com.fyber.mediation.inmobi.rv.InMobiVideoMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;
import com.inmobi.commons.InMobi;

import java.util.Map;
import java.util.Set;

/**
 * Mediation adapter for the InMobi network
 */
@AdapterDefinition (apiVersion = 3, name = InMobiMediationAdapter.ADAPTER_NAME, version = "4.5.5-r3")
public class InMobiMediationAdapter extends MediationAdapter {

    public static final String TAG = InMobiMediationAdapter.class.getSimpleName();

    public static final String ADAPTER_NAME = "Inmobi";

    // Configuration keys looked up in networkData; the first also supplies the ID the interstitial
    // sub-adapter builds its ads with.
    public static final String INTERSTITIAL_PROPERTY_ID = "propertyId";
    public static final String REWARDED_VIDEO_PROPERTY_ID = "propertyId-rv";

    // Keeps the same map passed to startAdapter; it is only assigned there.
    private Map<String, Object> configs;

    // Video and interstitial components
    private InMobiInterstitialMediationAdapter mInterstitialAdapter;
    private InMobiVideoMediationAdapter mVideoAdapter;

    @Override
    public String getName() {
        return ADAPTER_NAME;
    }

    @Override
    public String getVersion() {
        return "4.5.5-r3";
    }

    @Override
    protected Set<?> getListeners() {
        return null;
    }

    @Override
    public InMobiVideoMediationAdapter getVideoMediationAdapter() {
        return mVideoAdapter;
    }

    @Override
    public InMobiInterstitialMediationAdapter getInterstitialMediationAdapter() {
        return mInterstitialAdapter;
    }

    @Override
    public boolean startAdapter(Activity context, Map<String, Object> networkData) {

        configs = networkData;
        FyberLogger.i(TAG, "Starting InMobi mediation adapter...");
        FyberLogger.i(TAG, "InMobi SDK version  " + InMobi.getVersion());

        // Both lookups ask for String values, and a null or empty result counts as absent in the
        // checks below.
        String interstitialId = getConfiguration(networkData, INTERSTITIAL_PROPERTY_ID, String.class);
        String videoId = getConfiguration(networkData, REWARDED_VIDEO_PROPERTY_ID, String.class);

        boolean verificationOK = true;

        // see if we can get both properties
       if (StringUtils.notNullNorEmpty(interstitialId) && StringUtils.notNullNorEmpty(videoId)) {
           // When both IDs exist, the SDK is initialized with the interstitial ID only; e.g.
           // propertyId "A" and propertyId-rv "B" call InMobi.initialize with "A" and still build
           // both sub-adapters.
           InMobi.initialize(context, interstitialId);
           mInterstitialAdapter = new InMobiInterstitialMediationAdapter(this, context, networkData);
           mVideoAdapter = new InMobiVideoMediationAdapter(this, context, networkData);
       } else if (StringUtils.notNullNorEmpty(interstitialId)) { // maybe you only got the interstitial data
           InMobi.initialize(context, interstitialId);
           mInterstitialAdapter = new InMobiInterstitialMediationAdapter(this, context, networkData);
       }  else if (StringUtils.notNullNorEmpty(videoId)){ // or only the video
           InMobi.initialize(context, videoId);
           mVideoAdapter = new InMobiVideoMediationAdapter(this, context, networkData);
       } else { // or you got nothing
           FyberLogger.w(TAG, "You need to provide at least one of the parameters: 'propertyId' or 'propertyId-rv'. Adapter won\u2019t start");
           // Returning false leaves both sub-adapters null.
           verificationOK = false;
       }

        return verificationOK;
    }


}
