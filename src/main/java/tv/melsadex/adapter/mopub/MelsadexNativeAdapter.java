/*
 * Starts a native ad load for MoPub. The "PID" server extra is checked and parsed into a numeric
 * placement id. A placement is then created with a NativeAdListener that relays results to MoPub's
 * listener, and a request built from the local extras is loaded. A missing or non-numeric id
 * reports a configuration error and loads nothing.
 */
package tv.melsadex.adapter.mopub;

import android.content.Context;

import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;

import java.util.Map;

import tv.melsadex.sdk.android.infeed.AdPlacement;
import tv.melsadex.sdk.android.infeed.NativeAdRequest;
import tv.melsadex.sdk.android.infeed.Template;

/**
 * Adapter that loads a Melsadex native ad for MoPub from the "PID" server extra.
 */
public class MelsadexNativeAdapter extends CustomEventNative {

    /**
     * Kept in a field so the placement stays referenced after this method returns; each call
     * replaces it.
     */
    private AdPlacement placement;

    @Override
    protected void loadNativeAd(final Context context, final CustomEventNative.CustomEventNativeListener listener,
                                final Map<String, Object> localExtras, final Map<String, String> serverExtras) {
        if (!MopubUtils.isValidPlacementId(serverExtras)) {
            listener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        // Parsed again after validation; the catch maps any exception from the lookup to the same
        // configuration error.
        int placementId = 0;

        try {
            placementId = Integer.parseInt(serverExtras.get(MopubUtils.publisherIdKey));
        } catch (Exception e) {
            listener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        placement = new AdPlacement(context, placementId, new NativeAdListener(context, listener));

        final NativeAdRequest nativeAdRequest = new NativeAdRequest(Template.MEDIATION_MOPUB, MopubUtils.buildSettings(localExtras));
        placement.loadAd(nativeAdRequest);

    }
}
