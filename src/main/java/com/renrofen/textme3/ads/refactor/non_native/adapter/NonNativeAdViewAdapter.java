/*
 * Ad adapter that passes the context, settings repository and a fresh Amazon bid helper to the
 * three-argument base constructor.
 */
package com.renrofen.textme3.ads.refactor.non_native.adapter;

import android.content.Context;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent;
import com.renrofen.textme3.ads.refactor.non_native.adapter.aws.AmazonAdsHelper;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

public final class NonNativeAdViewAdapter extends BaseNonNativeAdAdapter {

    public NonNativeAdViewAdapter(Context context,
                                  SettingsRepository userRepository) {
        super(
            context,
            userRepository,
            new AmazonAdsHelper(context, userRepository)
        );
    }

    /**
     * Re-declared so Otto, which scans only the registered object's own class, finds this
     * subscriber; the base class does the work.
     */
    @Subscribe
    @Override
    public void onMoPubSDKInitiliazedEvent(MoPubSDKInitializedEvent e) {
        super.onMoPubSDKInitiliazedEvent(e);
    }

}
