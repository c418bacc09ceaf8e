/*
 * Ad adapter that builds its own Amazon bid helper from the context and settings repository and
 * hands both to the four-argument base constructor. It keeps a local auto-refresh flag, enabled
 * from the start, that answers the base class's accessors.
 */
package com.renrofen.textme3.ads.refactor.non_native.adapter;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.ads.mopub.event.MoPubSDKInitializedEvent;
import com.renrofen.textme3.ads.refactor.non_native.adapter.aws.AmazonAdsHelper;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;

public final class ChatKeyboardAdViewAdapter extends BaseNonNativeAdAdapter {

    private static final String TAG = "ChatKeyboardAdapter";

    private boolean isAutoRefreshEnabled = true;

    public static final Companion Companion = new Companion();

    public ChatKeyboardAdViewAdapter(Context context,
                                     SettingsRepository userRepository) {
        super(
            context,
            userRepository,
            new AmazonAdsHelper(context, userRepository),
            true
        );
        Log.d(TAG, "init");
    }

    @Override
    public boolean isAutoRefreshEnabled() {
        return isAutoRefreshEnabled;
    }

    @Override
    public void setAutoRefreshEnabled(boolean isAutoRefreshEnabled) {
        this.isAutoRefreshEnabled = isAutoRefreshEnabled;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    @Subscribe
    @Override
    public void onMoPubSDKInitiliazedEvent(MoPubSDKInitializedEvent e) {
        super.onMoPubSDKInitiliazedEvent(e);
    }
}
