// Stand-in for Fyber's (Inneractive) MoPub mediation adapter configuration (not served by the
// registry), written from the app's callers. Fyber ads are a service that is not rebuilt here: the app
// only names this class to MoPub as an additional network with its app id, and MoPub is told that the
// network could not be set up, so it never asks Fyber for an ad.
package com.fyber.mediation.mopub;

import android.content.Context;

import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.OnNetworkInitializationFinishedListener;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

public class FyberAdapterConfiguration extends BaseAdapterConfiguration {

    @Override
    public String getAdapterVersion() {
        return "0";
    }

    @Override
    public String getBiddingToken(Context context) {
        return null;
    }

    @Override
    public String getMoPubNetworkName() {
        return "fyber";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "0";
    }

    @Override
    public void initializeNetwork(Context context, Map<String, String> configuration,
                                  OnNetworkInitializationFinishedListener listener) {
        listener.onNetworkInitializationFinished(FyberAdapterConfiguration.class,
                MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
    }
}
