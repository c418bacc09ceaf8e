// Stand-in for Smaato's MoPub mediation adapter configuration (the Smaato SDK and its MoPub adapter are
// not served by the registry), written from the app's callers. Smaato ads are a service that is not
// rebuilt here: the app only names this class to MoPub as an additional network with its settings, and
// MoPub is told that the network could not be set up, so it never asks Smaato for an ad.
package com.mopub.mobileads;

import android.content.Context;

import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.OnNetworkInitializationFinishedListener;

import java.util.Map;

public class SmaatoAdapterConfiguration extends BaseAdapterConfiguration {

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
        return "smaato";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "0";
    }

    @Override
    public void initializeNetwork(Context context, Map<String, String> configuration,
                                  OnNetworkInitializationFinishedListener listener) {
        listener.onNetworkInitializationFinished(SmaatoAdapterConfiguration.class,
                MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
    }
}
