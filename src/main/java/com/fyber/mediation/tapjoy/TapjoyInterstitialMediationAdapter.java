/*
 * Wraps a TJPlacement for interstitials. The constructor calls checkForAds, which builds and
 * requests a placement on the main thread using the parent adapter's interstitial placement name.
 * Placement callbacks then become availability, error, impression and close events, and show
 * displays whatever content the latest placement holds.
 */
package com.fyber.mediation.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

import java.util.Map;

public class TapjoyInterstitialMediationAdapter extends InterstitialMediationAdapter<TapjoyMediationAdapter> implements TJPlacementListener {

    private static final String TAG = TapjoyInterstitialMediationAdapter.class.getSimpleName();

    /**
     * Replaced on every checkForAds run, so show and the callbacks use the latest placement.
     */
    private TJPlacement tjPlacement;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity = null;

    private final Map<String, Object> configs;

    public TapjoyInterstitialMediationAdapter(TapjoyMediationAdapter mediationAdapter, Activity context, Map<String, Object> configs) {
        super(mediationAdapter);
        mActivity = context;
        this.configs = configs;

        checkForAds(context);
    }

    @Override
    protected boolean show(Activity activity) {
        FyberLogger.i(TAG, "show()");
        // Returns true without checking readiness; availability is signalled only by
        // setAdAvailable in onContentReady.
        tjPlacement.showContent();
        return true;
    }

    @Override
    protected void checkForAds(final Context context) {
        FyberLogger.i(TAG, "checkForAds()");
        // Posted to the main looper, so the placement is created and requested there, with this
        // adapter as its listener.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                tjPlacement = new TJPlacement(context, mAdapter.getInterstitialPlacementName(), TapjoyInterstitialMediationAdapter.this);
                tjPlacement.setMediationSource("fyber");
                tjPlacement.setAdapterVersion("1.0");
                tjPlacement.requestContent();
            }
        });
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        // Unlike with rewarded video, sendValidationEvent is not used here
        if (!tjPlacement.isContentAvailable()) {
            // With content present nothing is sent here; onContentReady marks the ad available
            // later.
            fireValidationErrorEvent("No Tapjoy interstitials available");
        }
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        // Every failure gets the same message; the TJError is not passed on.
        fireValidationErrorEvent("Tapjoy interstitial request failed");
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        setAdAvailable();
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        fireImpressionEvent();
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        fireCloseEvent();
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

    }
}
